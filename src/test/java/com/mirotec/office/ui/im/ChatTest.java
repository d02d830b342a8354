/*
 * Drives the app under Robolectric through the Host rule to check chat end to end. Each test first
 * logs in with a saved account, then taps views and feeds incoming text messages to the messaging
 * client's chat manager. It then reads back the screen, the home badge and the notifications the
 * app has posted. Host calls such as tap, type, shows and texts act on whichever activity is on
 * top, so the order of taps decides which screen an assertion sees.
 */
package com.mirotec.office.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.mirotec.office.R;
import com.mirotec.office.host.Host;
import com.mirotec.office.ui.home.HomeActivity;
import com.vendor.hyphenate.easeui.EaseUI;
import com.vendor.hyphenate.easeui.domain.EaseUser;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chat: signing in to the messaging service, the conversation list and chatting. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

  /**
   * A fresh rule is made for each test instance, so every test starts from its own Host.
   */
  @Rule
  public final Host host = new Host();

  /**
   * Resolves a string resource from the app, so assertions follow the app's own text.
   */
  private String string(int id) {
    return RuntimeEnvironment.getApplication().getString(id);
  }

  /** Logs in as 李华 (102) and waits until the contacts' names are known to the chat screens. */
  private void logIn() {
    host.loggedIn("13800000002", "teacher123");
    // Polls for up to 20 seconds until the profile provider resolves user 103 to a nickname,
    // because later assertions expect names rather than raw ids.
    assertTrue(host.waitFor(20000, () -> {
      EaseUser user = EaseUI.getInstance().getUserProfileProvider().getUser("103");
      return "王芳".equals(user.getNick());
    }));
  }

  /** A text message from another user arrives, as the messaging service hands it over. */
  private void arrives(String from, String text) {
    // The message comes in through the client's chat manager; settle runs before returning so that
    // callers see the app's reaction.
    EMClient.getInstance().chatManager().deliverTextMessage(from, text);
    host.settle();
  }

  private List<Notification> notifications() {
    NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    return shadowOf(manager).getAllNotifications();
  }

  private String badge() {
    // An empty string stands for a hidden dot, so a cleared badge compares equal to "".
    return host.shows("home_tv_chat_msg_dot") ? ((TextView) host.find("home_tv_chat_msg_dot")).getText().toString() : "";
  }

  @Test
  public void afterLogInTheUserIsSignedInToChatAndAnArrivingMessageIsNotified() {
    logIn();
    // The chat identity is the account's user id 102, not the phone number used to log in.
    assertEquals("102", EMClient.getInstance().getCurrentUser());
    arrives("103", "你好");
    List<Notification> shown = notifications();
    assertEquals(1, shown.size());
    assertEquals(string(R.string.app_name), shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    // The notification text is the sender's nickname, a colon and the message, which relies on the
    // name lookup done in logIn.
    assertEquals("王芳: 你好", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
  }

  @Test
  public void theChatTabListsArrivingMessagesWithUnreadCountsAndOpensTheChatThatReadsThem() {
    logIn();
    // The list is already open when the messages arrive, so it must refresh itself as they come
    // in.
    host.tap("home_tab_chat_msg");
    arrives("103", "你好");
    arrives("103", "明天见");
    // Two messages from 103 give that row the name with a (2) count and the latest message as its
    // preview; the badge shows the same count.
    assertTrue(host.texts().containsAll(Arrays.asList("王芳 (2)", "明天见")));
    assertEquals("2", badge());

    // The row is tapped by its visible text and opens a ChatActivity for user 103.
    host.tap("王芳 (2)");
    assertTrue(host.top() instanceof ChatActivity);
    assertEquals("103", host.top().getIntent().getStringExtra("userId"));
    assertTrue(host.texts().containsAll(Arrays.asList("王芳", "你好", "明天见")));
    host.back();
    assertTrue(host.top() instanceof HomeActivity);
    assertTrue(host.shows("王芳"));
    // After the chat has been opened and left, the row loses its count and the badge hides.
    assertEquals("", badge());
  }

  @Test
  public void aSentMessageShowsInTheChatAndTheListWithoutCountingAsUnread() {
    logIn();
    host.tap("home_tab_contacts");
    assertTrue(host.waitForView("item_contacts_chat"));
    host.tap("item_contacts_chat");
    assertTrue(host.top() instanceof ChatActivity);
    assertEquals("103", host.top().getIntent().getStringExtra("userId"));

    // Input made only of spaces is not sent, so no conversation exists for 103 and getConversation
    // returns null.
    host.type("chat_input", "   ");
    host.tap("chat_send");
    assertEquals(null, EMClient.getInstance().chatManager().getConversation("103"));
    host.type("chat_input", "下午开会");
    host.tap("chat_send");
    assertTrue(host.shows("下午开会"));
    // A successful send clears the input field.
    assertEquals("", ((TextView) host.find("chat_input")).getText().toString());

    // Replies arrive in the open chat and are read there; another user's message stays unread.
    // Nothing is notified while the chat is shown.
    arrives("103", "好的");
    // User 104 has its own conversation, so this message is not shown in the open chat with 103.
    arrives("104", "在吗");
    assertTrue(host.shows("好的"));
    assertFalse(host.shows("在吗"));
    assertTrue(notifications().isEmpty());
    host.back();
    host.tap("home_tab_chat_msg");
    // Back on the list, the chat that was read shows no count, while 104's message counts as one
    // unread, which matches the badge.
    assertTrue(host.texts().containsAll(Arrays.asList("王芳", "好的", "赵强 (1)", "在吗")));
    assertEquals("1", badge());
  }

  @Test
  public void aDepartmentChatReopensFromTheListAsAGroupChat() {
    logIn();
    host.tap("home_tab_contacts");
    assertTrue(host.waitForView("组织"));
    host.tap("组织");
    host.tap("item_contacts_expandable_chat");
    // Chat type 2 marks a group chat; the default of 1 in getIntExtra makes a missing extra fail
    // the check.
    assertEquals(2, host.top().getIntent().getIntExtra("chatType", 1));
    host.type("chat_input", "教务处例会");
    host.tap("chat_send");
    host.back();

    host.tap("home_tab_chat_msg");
    // The department's conversation is found in the list by its name.
    host.tap("教务处");
    assertTrue(host.top() instanceof ChatActivity);
    assertEquals(2, host.top().getIntent().getIntExtra("chatType", 1));
    host.type("chat_input", "收到");
    host.tap("chat_send");
    // For a group, userId carries the group's id; index 1 is the reply just sent, which follows
    // the message sent from the contacts screen.
    List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation(host.top().getIntent().getStringExtra("userId")).getAllMessages();
    assertEquals(EMMessage.ChatType.GroupChat, sent.get(1).getChatType());
    assertEquals("收到", sent.get(1).getBody().getMessage());
  }
}
