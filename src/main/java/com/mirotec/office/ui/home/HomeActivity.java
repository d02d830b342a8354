package com.mirotec.office.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.object.LoginInfo;
import com.mirotec.office.framework.object.home.AuthorityData;
import com.mirotec.office.framework.object.message.MsgCountData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.getui.EdugateIntentService;
import com.mirotec.office.getui.EdugatePushService;
import com.mirotec.office.ui.CommunicateActivity;
import com.mirotec.office.ui.im.ChatActivity;
import com.mirotec.office.ui.im.ImManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.igexin.sdk.PushManager;
import com.vendor.hyphenate.easeui.domain.EaseUser;
import com.vendor.hyphenate.easeui.model.EaseAtMessageHelper;
import com.vendor.hyphenate.easeui.ui.EaseConversationListFragment;

import java.util.List;

public class HomeActivity extends CommunicateActivity {
	
	private TextView titleView;

	private TextView appboxTab;

	private TextView chatMsgTab;

	private TextView contactsTab;

	private TextView messageTab;

	private TextView meTab;
	
	private TextView chatMsgDot;

	private TextView messageDot;

	private AppboxFragment appboxFragment;

	private EaseConversationListFragment conversationFragment;

	private ContactsFragment contactsFragment;

	private MessageFragment messageFragment;

	private MeFragment meFragment;

	private FragmentManager fragmentManager;

	private long lastBackPressTime = 0L;

	private int currentTab = 0;
	
	private int unreadMessageCount;
	
	private boolean registerGetuiClient;

	class ClientIdReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (registerGetuiClient) {
				String clientId = intent.getStringExtra("getui_clientId");
				CommunicationFacade.sendObject(1080, HomeActivity.this);
				CommunicationFacade.unregisterTwo(EdugateApplication.getLoginUserId(), clientId);
			}
		}
	};

	private ClientIdReceiver clientIdReceiver;

	EMMessageListener messageListener = new EMMessageListener() {

		@Override
		public void onMessageReceived(List<EMMessage> messages) {
			// notify new message
			for (EMMessage message : messages) {
				ImManager.getInstance().getNotifier().onNewMsg(message);
			}
			EaseAtMessageHelper.get().parseMessages(messages);
			refreshConversations();
		}

		@Override
		public void onCmdMessageReceived(List<EMMessage> messages) {
		}

		@Override
		public void onMessageRead(List<EMMessage> messages) {
		}

		@Override
		public void onMessageDelivered(List<EMMessage> messages) {
		}

		@Override
		public void onMessageChanged(EMMessage message, Object change) {
		}

		@Override
		public void onMessageRecalled(List<EMMessage> messages) {

		}
	};

	private void hideAllFragments(FragmentTransaction transaction) {
		if (appboxFragment != null) {
			transaction.hide(appboxFragment);
		}
		if (conversationFragment != null) {
			transaction.hide(conversationFragment);
		}
		if (contactsFragment != null) {
			transaction.hide(contactsFragment);
		}
		if (messageFragment != null) {
			transaction.hide(messageFragment);
		}
		if (meFragment != null) {
			transaction.hide(meFragment);
		}
	}

	private void showUnreadBadge(TextView dotView, int unreadCount) {
		if (dotView != null) {
			if (unreadCount > 0) {
				RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) dotView.getLayoutParams();
				par.height = getResources().getDimensionPixelSize(R.dimen.padding_15);
				if (unreadCount < 10) {
					par.width = getResources().getDimensionPixelSize(R.dimen.padding_15);
					dotView.setBackgroundResource(R.drawable.message_red_dot);
				} else {
					par.width = (int) (getResources().getDimensionPixelSize(R.dimen.padding_15) * 1.5);
					dotView.setBackgroundResource(R.drawable.message_red_bg);
				}
				dotView.setLayoutParams(par);
				dotView.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
				dotView.setVisibility(View.VISIBLE);
			} else {
				dotView.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void showAppboxTab() {
		appboxTab.setSelected(true);
		appboxFragment = new AppboxFragment();
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.home_container, appboxFragment);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public Object getContentView() {
		return R.layout.activity_home;
	}

	@Override
	public void initVars() {
		registerGetuiClient = getIntent().getBooleanExtra("regist_getui_clientId", true);
	}

	@Override
	public void initViews() {
		titleView = (TextView) findView(R.id.textview_title);
		titleView.setText(R.string.home_title_appbox);
		appboxTab = (TextView) findView(R.id.home_tv_appbox);
		chatMsgTab = (TextView) findView(R.id.home_tv_chat_msg);
		chatMsgDot = (TextView) findView(R.id.home_tv_chat_msg_dot);
		contactsTab = (TextView) findView(R.id.home_tv_contacts);
		messageTab = (TextView) findView(R.id.home_tv_message);
		messageDot = (TextView) findView(R.id.home_tv_message_dot);
		meTab = (TextView) findView(R.id.home_tv_me);
		showAppboxTab();
	}

	@Override
	public void initListeners() {
		findView(R.id.home_tab_appbox).setOnClickListener(this);
		findView(R.id.home_tab_chat_msg).setOnClickListener(this);
		findView(R.id.home_tab_contacts).setOnClickListener(this);
		findView(R.id.home_tab_message).setOnClickListener(this);
		findView(R.id.home_tab_me).setOnClickListener(this);
	}

	@Override
	public void initData() {
		if (registerGetuiClient) {
			registerClientIdReceiver();
		}
		requestMessageCount();
		loadUserInfo();
		syncData();
		loginIM();
	}
	
	public void requestMessageCount() {
		CommunicationFacade.sendObject(1071, this);
		CommunicationFacade.queryOne(EdugateApplication.getLoginUserId());
	}
	
	public void refreshConversations() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refreshUnreadBadge();
				if (currentTab == 1 && conversationFragment != null) {
					conversationFragment.refresh();
				}
			}
		});
	}

	@Override
	public void processClick(View v) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideAllFragments(transaction);
		resetTabSelection();
		switch (v.getId()) {
		case R.id.home_tab_appbox:
			titleView.setText(R.string.home_title_appbox);
			if (appboxFragment == null) {
				appboxFragment = new AppboxFragment();
				transaction.add(R.id.home_container, appboxFragment);
			} else {
				transaction.show(appboxFragment);
			}
			appboxTab.setSelected(true);
			currentTab = 0;
			break;
		case R.id.home_tab_chat_msg:
			titleView.setText(R.string.home_title_chat_msg);
			if (conversationFragment == null) {
				conversationFragment = new EaseConversationListFragment();
				transaction.add(R.id.home_container, conversationFragment);
			} else {
				transaction.show(conversationFragment);
			}
			conversationFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
                @Override
                public void onListItemClicked(EMConversation conversation) {
                	if (!ImManager.getInstance().isLoggedIn()) {
                        toast.show(R.string.login_im, true);
                        return;
                    }
                	Intent intent = new Intent(activity, ChatActivity.class);
                    if(conversation.isGroup()){
                        if(conversation.getType() == EMConversation.EMConversationType.ChatRoom){
                            intent.putExtra("chatType", 3);
                        }else{
                            intent.putExtra("chatType", 2);
                        }
                    }
                    intent.putExtra("userId", conversation.conversationId());
                    startActivityForResult(intent, 1033);
                }
            });
			chatMsgTab.setSelected(true);
			currentTab = 1;
			break;
		case R.id.home_tab_contacts:
			titleView.setText(EdugateApplication.getLoginInfo().getOrgName());
			if (contactsFragment == null) {
				contactsFragment = new ContactsFragment();
				transaction.add(R.id.home_container, contactsFragment);
			} else {
				transaction.show(contactsFragment);
			}
			if (contactsFragment.isFirstLoad()) {
				showProgress("");
			}
			contactsFragment.requestContacts();
			contactsTab.setSelected(true);
			currentTab = 2;
			break;
		case R.id.home_tab_message:
			titleView.setText(R.string.home_title_message);
			if (messageFragment == null) {
				messageFragment = new MessageFragment();
				transaction.add(R.id.home_container, messageFragment);
			} else {
				transaction.show(messageFragment);
			}
			if (messageFragment.isFirstLoad()) {
				showProgress("");
			}
			messageFragment.setPageIndex(1);
			messageFragment.loadMessages();
			messageTab.setSelected(true);
			requestMessageCount();
			currentTab = 3;
			break;
		case R.id.home_tab_me:
			titleView.setText(R.string.home_title_me);
			if (meFragment == null) {
				meFragment = new MeFragment();
				transaction.add(R.id.home_container, meFragment);
			} else {
				transaction.show(meFragment);
			}
			meTab.setSelected(true);
			currentTab = 4;
			break;
		default:
			break;
		}
		// At once: the tab's request is already out, and its reply must find the fragment attached.
		transaction.commitNowAllowingStateLoss();
	}

	private void registerClientIdReceiver() {
		clientIdReceiver = new ClientIdReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("BROADCASTRECEIVER_ACTION_HOME");
		registerReceiver(clientIdReceiver, filter);
	}

	private void resetTabSelection() {
		appboxTab.setSelected(false);
		chatMsgTab.setSelected(false);
		contactsTab.setSelected(false);
		messageTab.setSelected(false);
		meTab.setSelected(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			refreshUnreadBadge();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastBackPressTime > 2000) {
				toast.show(R.string.press_one_more_time_exit, false);
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onAuthoritiesLoaded(int rsCode, String failMsg, List<AuthorityData> data) {
		dismissProgress();
		if (rsCode == 1) {
			ArrayMap<String, String> map = new ArrayMap<String, String>();
			for (AuthorityData item : data) {
				map.put(item.getFun_code(), item.getMenu_name());
			}
			EdugateApplication.setParamMap(map);
		} else {
			toast.show("权限获取失败，请重新登录获取", true);
		}
	}

	private void loginIM() {
		if (!EMClient.getInstance().isLoggedInBefore()) {
			EMClient.getInstance().login(EdugateApplication.getLoginUserId(), "IM_PASSWORD_PLACEHOLDER", new EMCallBack() {
				@Override
				public void onSuccess() {
					EMClient.getInstance().groupManager().loadAllGroups();
					EMClient.getInstance().chatManager().loadAllConversations();
					refreshConversations();
					Log.e("loginEaseIM", "环信登录成功!");
				}

				@Override
				public void onProgress(int progress, String status) {
					Log.e("loginEaseIM", "onProgress");
				}

				@Override
				public void onError(int code, String message) {
					Log.e("loginEaseIM", "环信登录失败!");
				}
			});
		} else {
			refreshUnreadBadge();
			Log.e("loginEaseIM", "IM在登录状态中!");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initPush();
		EdugateApplication.setHomeActivity(this);
		ImManager.getInstance().pushActivity(this);
		LoginInfo info = EdugateApplication.getLoginInfo();
		EaseUser user = new EaseUser(EdugateApplication.getLoginUserId());
		user.setAvatar(info.getHeadurl());
		user.setNickname(info.getTeacherName());
		user.setNick(info.getTeacherName());
		ImManager.getInstance().setCurrentUser(user);
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        ImManager.getInstance().popActivity(this);
		super.onStop();
	}

	private void initPush() {
		PushManager.getInstance().initialize(getApplicationContext(), EdugatePushService.class);
		PushManager.getInstance().registerPushIntentService(getApplicationContext(), EdugateIntentService.class);
	}
	
	private void syncData() {
		showProgress("正在同步数据...");
		CommunicationFacade.sendObject(1100, this);
		CommunicationFacade.openOne(EdugateApplication.getLoginUserId());
	}
	
	private void loadUserInfo() {
		CommunicationFacade.sendObject(1030, this);
		CommunicationFacade.deleteOne(EdugateApplication.getLoginUserId());
	}
	
	private void refreshUnreadBadge() {
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation(EdugateApplication.getLoginUserId());
		int count = 0;
		if (conversation != null) {
			count = conversation.getUnreadMsgCount();
		} else {
			count = EMClient.getInstance().chatManager().getUnreadMsgsCount();
		}
		showUnreadBadge(chatMsgDot, count);
	}
	
	@Override
	public void onMsgCountLoaded(int rsCode, String failMsg, MsgCountData data) {
		if (rsCode == 1) {
			int unreadWorklist = Integer.parseInt(data.getUnreadMessage());
			unreadMessageCount = unreadWorklist;
			showUnreadBadge(messageDot, unreadMessageCount);
		} else {
			toast.show(failMsg, true);
		}
	}

	@Override
	public void onTaskListFailure(int rsCode, String failMsg) {
		if (rsCode == 1 && clientIdReceiver != null) {
			unregisterReceiver(clientIdReceiver);
		}
	}
}
