/*
 * Stand-in for the messaging UI kit's "@ mention" helper
 * (com.vendor.hyphenate.easeui.model.EaseAtMessageHelper). A group message mentions the logged-in
 * user when its text holds "@" followed by the user's nick (as the user profile provider gives it)
 * or id. parseMessages remembers the groups where that happened; the conversation list marks them
 * until they are opened.
 */
package com.vendor.hyphenate.easeui.model;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.vendor.hyphenate.easeui.EaseUI;
import com.vendor.hyphenate.easeui.domain.EaseUser;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EaseAtMessageHelper {

    private static EaseAtMessageHelper instance;

    private final Set<String> atMeGroups = new HashSet<String>();

    private EaseAtMessageHelper() {
    }

    public static synchronized EaseAtMessageHelper get() {
        if (instance == null) {
            instance = new EaseAtMessageHelper();
        }
        return instance;
    }

    public boolean isAtMeMsg(EMMessage message) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null || message.getChatType() == EMMessage.ChatType.Chat) {
            return false;
        }
        String text = message.getBody().getMessage();
        if (text == null) {
            return false;
        }
        EaseUser user = EaseUI.getInstance().getUserProfileProvider().getUser(me);
        if (user != null && user.getNick() != null && text.contains("@" + user.getNick())) {
            return true;
        }
        return text.contains("@" + me);
    }

    public synchronized void parseMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            if (isAtMeMsg(message)) {
                atMeGroups.add(message.getTo());
            }
        }
    }

    public synchronized boolean hasAtMeMsg(String groupId) {
        return atMeGroups.contains(groupId);
    }

    public synchronized void removeAtMeGroup(String groupId) {
        atMeGroups.remove(groupId);
    }
}
