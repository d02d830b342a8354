package com.mirotec.office.ui.im;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mirotec.office.BaseActivity;
import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.util.DateUtils;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.vendor.hyphenate.easeui.EaseUI;
import com.vendor.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天界面。Started with the "userId" extra (a user, group or chat room id) and the "chatType"
 * extra: 1 or absent for a single chat, 2 for a group, 3 for a chat room.
 */
public class ChatActivity extends BaseActivity {

	private String userId;

	private int chatType;

	private ListView messageListView;

	private EditText inputText;

	private List<EMMessage> messages = new ArrayList<EMMessage>();

	private MessageAdapter adapter;

	/**
	 * Registered only while the screen is shown; every arriving message reloads the conversation.
	 */
	private EMMessageListener messageListener = new EMMessageListener() {

		@Override
		public void onMessageReceived(List<EMMessage> list) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshMessages();
				}
			});
		}

		@Override
		public void onCmdMessageReceived(List<EMMessage> list) {
		}

		@Override
		public void onMessageRead(List<EMMessage> list) {
		}

		@Override
		public void onMessageDelivered(List<EMMessage> list) {
		}

		@Override
		public void onMessageRecalled(List<EMMessage> list) {
		}

		@Override
		public void onMessageChanged(EMMessage message, Object change) {
		}
	};

	@Override
	public void initVars() {
		userId = getIntent().getStringExtra("userId");
		chatType = getIntent().getIntExtra("chatType", 1);
	}

	@Override
	public Object getContentView() {
		return R.layout.activity_chat;
	}

	@Override
	public void initViews() {
		((TextView) findView(R.id.textview_title)).setText(getDisplayName(userId));
		ImageView ivBack = (ImageView) findView(R.id.imageview_back);
		ivBack.setVisibility(View.VISIBLE);
		messageListView = (ListView) findView(R.id.chat_listview);
		inputText = (EditText) findView(R.id.chat_input);
	}

	@Override
	public void initListeners() {
		findView(R.id.imageview_back).setOnClickListener(this);
		findView(R.id.chat_send).setOnClickListener(this);
	}

	@Override
	public void initData() {
		adapter = new MessageAdapter();
		messageListView.setAdapter(adapter);
		// HomeActivity refreshes its unread badge on RESULT_OK.
		setResult(RESULT_OK);
	}

	/**
	 * While shown, the screen counts as a foreground activity, so ImManager raises no system
	 * notification for arriving messages.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ImManager.getInstance().pushActivity(this);
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
		refreshMessages();
	}

	@Override
	protected void onPause() {
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
		ImManager.getInstance().popActivity(this);
		super.onPause();
	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_back:
			finish();
			break;
		case R.id.chat_send:
			sendText();
			break;
		default:
			break;
		}
	}

	private void sendText() {
		String text = inputText.getText().toString().trim();
		if (text.isEmpty()) {
			return;
		}
		EMMessage message = EMMessage.createTxtSendMessage(text, userId);
		if (chatType == 2) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		} else if (chatType == 3) {
			message.setChatType(EMMessage.ChatType.ChatRoom);
		}
		EMClient.getInstance().chatManager().sendMessage(message);
		inputText.setText("");
		refreshMessages();
	}

	/**
	 * Reloads the conversation's messages and marks them read; the conversation does not exist
	 * before its first message. The home screen's badge is refreshed after marking.
	 */
	private void refreshMessages() {
		messages.clear();
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
		if (conversation != null) {
			messages.addAll(conversation.getAllMessages());
			conversation.markAllMessagesAsRead();
			if (EdugateApplication.getHomeActivity() != null) {
				EdugateApplication.getHomeActivity().refreshConversations();
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * The nick from the user provider ImManager sets in EaseUI, else the id itself.
	 */
	private String getDisplayName(String id) {
		EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
		if (provider != null) {
			EaseUser user = provider.getUser(id);
			if (user != null && user.getNick() != null) {
				return user.getNick();
			}
		}
		return id;
	}

	class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_chat_message, parent, false);
			}
			LinearLayout container = (LinearLayout) convertView.findViewById(R.id.item_chat_container);
			TextView nameView = (TextView) convertView.findViewById(R.id.item_chat_name);
			TextView textView = (TextView) convertView.findViewById(R.id.item_chat_text);

			EMMessage message = getItem(position);
			// Own messages on the right in light blue, others' on the left in grey.
			boolean own = message.getFrom() != null
					&& message.getFrom().equals(EMClient.getInstance().getCurrentUser());
			container.setGravity(own ? Gravity.RIGHT : Gravity.LEFT);
			textView.setBackgroundColor(getResources().getColor(own ? R.color.bg_score_color : R.color.bg_color));
			String name = message.getFrom() == null ? "" : getDisplayName(message.getFrom());
			nameView.setText(name + "  " + DateUtils.formatDate(new Date(message.getMsgTime()), "MM-dd HH:mm"));
			textView.setText(message.getBody().getMessage());
			return convertView;
		}
	}
}
