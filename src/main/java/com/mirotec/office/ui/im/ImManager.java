/*
 * Bridges the app to the Hyphenate chat SDK and its EaseUI layer through one shared instance.
 * init2 builds the client options and initialises EaseUI. Only when that succeeds does it store
 * the context and settings, install the profile, settings and notification providers, and register
 * connection, group and message listeners. Profile lookups turn chat ids into display names
 * through a lazily built map of contacts, groups and departments read from local DAOs, with the
 * current user supplied through setCurrentUser. Each incoming message raises a notification when
 * EaseUI reports no foreground activity, and then the home screen is asked to refresh its
 * conversation list.
 */
package com.mirotec.office.ui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.cleanup.GroupDao;
import com.mirotec.office.cleanup.OrgContactsDao;
import com.mirotec.office.cleanup.OrgDao;
import com.mirotec.office.framework.object.contacts.ContactsUser;
import com.mirotec.office.framework.object.contacts.DepartmentData;
import com.mirotec.office.framework.object.contacts.GroupData;
import com.mirotec.office.getui.NotificationReceiver;
import com.mirotec.office.util.SettingsPrefs;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.util.EMLog;
import com.vendor.hyphenate.easeui.EaseUI;
import com.vendor.hyphenate.easeui.domain.EaseAvatarOptions;
import com.vendor.hyphenate.easeui.domain.EaseUser;
import com.vendor.hyphenate.easeui.model.EaseAtMessageHelper;
import com.vendor.hyphenate.easeui.model.EaseNotifier;
import com.vendor.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ImManager {
	/**
	 * Created on the first getInstance call and then shared, so every caller reads and writes the
	 * same fields below.
	 */
	private static ImManager instance = null;

	private ImManager() {
	}

	public static ImManager getInstance() {
		if (instance == null) {
			instance = new ImManager();
		}
		return instance;
	}

	/**
	 * Guards registerGroupListener so the group adapter is added once, until
	 * clearGroupListenerFlag resets it.
	 */
	private boolean groupListenerAdded;
	/**
	 * Returned by getUserById for the logged-in account's own id; stays null until setCurrentUser
	 * is called, which the null check in getDisplayedText tolerates.
	 */
	private EaseUser currentUser;
	
	private EaseUI easeUI;

	private Context context;
	/**
	 * Maps a chat id to its profile; null means not built yet, which is what lets loadUserCache
	 * build it on demand.
	 */
	private ArrayMap<String, EaseUser> userCache;
	
	private SettingsPrefs settings;
	
	EMConnectionListener connectionListener;
	protected EMMessageListener messageListener = null;
	
	/**
	 * Resolves a chat id for the profile provider and the notification text. The own account comes
	 * first, then the cache, then a bare EaseUser carrying just the id and its initial letter. Any
	 * other id therefore gets a non-null user, even while logged out when loadUserCache returns
	 * null.
	 */
	private EaseUser getUserById(String id) {
		if (id.equals(EMClient.getInstance().getCurrentUser())) {
			return getCurrentUser2();
		}
		EaseUser user = null;
		// loadUserCache is called twice; the first call does any building and the second just
		// returns the same map.
		if (loadUserCache() != null) {
			user = loadUserCache().get(id);
		}
		if (user == null) {
			user = new EaseUser(id);
			EaseCommonUtils.setUserInitialLetter(user);
		}
		return user;
	}

	/**
	 * Auto-login lets the SDK resume a previous session, and acknowledgements are required for
	 * messages.
	 */
	private EMOptions createOptions() {
		EMOptions options = new EMOptions();
		options.setAutoLogin(true);
		options.setRequireAck(true);
		options.setMipushConfig(
				"YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
		return options;
	}
	
	/**
	 * Needs init2 to have succeeded, because easeUI is null until then; the same holds for
	 * popActivity and getNotifier.
	 */
	public void pushActivity(Activity activity){
		easeUI.pushActivity(activity);
	}

	public void popActivity(Activity activity){
		easeUI.popActivity(activity);
	}

	public void init2(final Context appContext) {
		EMOptions options = createOptions();
		// A false result leaves context, settings and easeUI unset and registers no listeners, so
		// every later call that reads them depends on this branch having run.
		boolean isInited = EaseUI.getInstance().init(appContext, options);
		if (isInited) {
			this.context = appContext;
			settings = new SettingsPrefs(context);
			easeUI = EaseUI.getInstance();
			setupProviders();
			registerListeners();
		}
	}

	/**
	 * A null argument empties the current map in place instead of dropping it. Because
	 * loadUserCache only builds when the field is null, the emptied map is then returned as is and
	 * is not reloaded from the DAOs. A non-null map replaces the field by reference.
	 */
	public void setUserCache(ArrayMap<String, EaseUser> users) {
		if (null == users) {
			if (userCache != null) {
				userCache.clear();
			}
		} else {
			userCache = users;
		}
	}

	public void setCurrentUser(EaseUser user) {
		this.currentUser = user;
	}

	public EaseNotifier getNotifier() {
		return easeUI.getNotifier();
	}

	/**
	 * Installs the providers EaseUI consults when it shows users and posts notifications; they
	 * read context and settings, so this runs only after init2 has set them.
	 */
	protected void setupProviders() {
		EaseAvatarOptions options = new EaseAvatarOptions();
		options.setAvatarShape(1);
		easeUI.setAvatarOptions(options);

		easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
			@Override
			public EaseUser getUser(String username) {
				return getUserById(username);
			}
		});

			easeUI.setSettingsProvider(new EaseUI.EaseSettingsProvider() {

				@Override
				public boolean isMsgNotifyAllowed(EMMessage message) {
					// Notifications themselves are always allowed; only sound and vibration follow
					// the user's SettingsPrefs switches.
					return true;
				}

				@Override
				public boolean isMsgSoundAllowed(EMMessage message) {
					return settings.isVoiceEnabled();
				}

				@Override
				public boolean isMsgVibrateAllowed(EMMessage message) {
					return settings.isShockEnabled();
				}

				@Override
				public boolean isSpeakerOpened() {
					return false;
				}
			});

			easeUI.getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {
				@Override
				public String getTitle(EMMessage message) {
					return context.getResources().getString(R.string.app_name);
				}

				@Override
				public int getSmallIcon(EMMessage message) {
					return R.mipmap.ic_edugate_office;
				}

				@Override
				public String getDisplayedText(EMMessage message) {
					String ticker = EaseCommonUtils.getMessageDigest(message, context);
					// For text messages, each bracketed run of two or three characters is replaced
					// by a fixed tag, so "ok[ab]" becomes "ok[表情]" while "[abcd]" is left alone.
					if (message.getType() == EMMessage.Type.TXT) {
						ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
					}
					// The sender name comes from getUserById, so a text "hi" from a cached user
					// with nick Ann shows as "Ann: hi". A message that mentions the current user
					// shows the at_your_in_group text instead of the preview.
					EaseUser user = getUserById(message.getFrom());
					if (user != null) {
						if (EaseAtMessageHelper.get().isAtMeMsg(message)) {
							return String.format(context.getString(R.string.at_your_in_group), user.getNick());
						}
						return user.getNick() + ": " + ticker;
					} else {
						if (EaseAtMessageHelper.get().isAtMeMsg(message)) {
							return String.format(context.getString(R.string.at_your_in_group), message.getFrom());
						}
						return message.getFrom() + ": " + ticker;
					}
				}

				@Override
				public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
					return null;
				}

				@Override
				public Intent getLaunchIntent(EMMessage message) {
						// Tapping a notification targets NotificationReceiver; the message itself
						// is not put into the intent.
						Intent intent = new Intent(context, NotificationReceiver.class);
					return intent;
				}
			});
	}

	/**
	 * Each call adds a fresh connection listener and message listener; only the group listener is
	 * protected against duplicates by groupListenerAdded.
	 */
	protected void registerListeners() {
		connectionListener = new EMConnectionListener() {

			@Override
			public void onDisconnected(int error) {

			}

			@Override
			public void onConnected() {
			}
		};
		EMClient.getInstance().addConnectionListener(connectionListener);

		registerGroupListener();

		registerMessageListener();
	}

	protected void registerMessageListener() {
		messageListener = new EMMessageListener() {
			@Override
			public void onMessageReceived(List<EMMessage> messages) {
				for (EMMessage message : messages) {
					EMLog.d("EdugateIM", "onMessageReceived id : " + message.getMsgId());
					Log.e("EdugateIM","onMessageReceived id : " + message.getMsgId());
					// A notification is posted for each message only while EaseUI reports no
					// foreground activity.
					if (!easeUI.hasForegroundActivies()) {
						getNotifier().onNewMsg(message);
					}
					
				}
				// The whole batch is parsed for mentions after the notification loop. The home
				// screen is refreshed only if EdugateApplication currently holds a HomeActivity.
				EaseAtMessageHelper.get().parseMessages(messages);
				if (EdugateApplication.getHomeActivity() != null) {
					EdugateApplication.getHomeActivity().refreshConversations();
				}
			}

			@Override
			public void onCmdMessageReceived(List<EMMessage> messages) {
				
			}

			@Override
			public void onMessageRead(List<EMMessage> messages) {
				
			}

			@Override
			public void onMessageDelivered(List<EMMessage> message) {
				
			}

			@Override
			public void onMessageRecalled(List<EMMessage> messages) {
				
			}

			@Override
			public void onMessageChanged(EMMessage message, Object change) {
				
			}
		};

		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}

	public void registerGroupListener() {
		if (!groupListenerAdded) {
			EMClient.getInstance().groupManager().addGroupChangeListener(new GroupChangeAdapter());
			groupListenerAdded = true;
		}
	}

	/**
	 * Every group callback is empty; the adapter only fills the listener registration.
	 */
	class GroupChangeAdapter implements EMGroupChangeListener {
		@Override
		public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {

		}

		@Override
		public void onRequestToJoinReceived(String groupId, String groupName, String applyer, String reason) {

		}

		@Override
		public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {

		}

		@Override
		public void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {

		}

		@Override
		public void onInvitationAccepted(String groupId, String invitee, String reason) {

		}

		@Override
		public void onInvitationDeclined(String groupId, String invitee, String reason) {

		}

		@Override
		public void onUserRemoved(String groupId, String groupName) {
		}

		@Override
		public void onGroupDestroyed(String groupId, String groupName) {
		}

		@Override
		public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
		}

		@Override
		public void onMuteListAdded(final String groupId, final List<String> mutes, final long muteExpire) {
		}

		@Override
		public void onMuteListRemoved(final String groupId, final List<String> mutes) {
		}

		@Override
		public void onAdminAdded(String groupId, String administrator) {
		}

		@Override
		public void onAdminRemoved(String groupId, String administrator) {
		}

		@Override
		public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {

		}

		@Override
		public void onMemberJoined(String groupId, String member) {
		}

		@Override
		public void onMemberExited(String groupId, String member) {

		}

		@Override
		public void onAnnouncementChanged(String groupId, String announcement) {

		}

		@Override
		public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {
		}

		@Override
		public void onSharedFileDeleted(String groupId, String fileId) {
		}
	}

	/**
	 * Lets a later registerGroupListener call add another adapter; any adapter already registered
	 * with the SDK is not removed here.
	 */
	synchronized public void clearGroupListenerFlag() {
		groupListenerAdded = false;
	}
	
	public EaseUser getCurrentUser2() {
		return this.currentUser;
	}

	/**
	 * Builds the map while the field is null and the SDK reports a previous login, and returns
	 * null when logged out and nothing was built. Contacts are keyed by user id, then groups and
	 * departments by their chat group id, so a later list overwrites an earlier entry with the
	 * same key. Null DAO results count as empty lists, and each entry gets the name as both
	 * nickname and nick.
	 */
	public ArrayMap<String, EaseUser> loadUserCache() {
		if (isLoggedIn() && userCache == null) {
			userCache = new ArrayMap<>();

			OrgContactsDao dao = new OrgContactsDao();
			List<ContactsUser> contactsList = dao.findAll();
			contactsList = contactsList == null ? new ArrayList<ContactsUser>() : contactsList;
			for (ContactsUser contact : contactsList) {
				EaseUser user = new EaseUser(contact.getUserId());
				user.setNickname(contact.getUserName());
				user.setNick(contact.getUserName());
				userCache.put(contact.getUserId(), user);
			}

			GroupDao groupDao = new GroupDao();
			List<GroupData> groupList = groupDao.findAll();
			groupList = groupList == null ? new ArrayList<GroupData>() : groupList;
			for (GroupData group : groupList) {
				EaseUser user = new EaseUser(group.getHxGroupid());
				user.setNickname(group.getGroupName());
				user.setNick(group.getGroupName());
				userCache.put(group.getHxGroupid(), user);
			}

			OrgDao orgDao = new OrgDao();
			List<DepartmentData> orgList = orgDao.findAll();
			orgList = orgList == null ? new ArrayList<DepartmentData>() : orgList;
			for (DepartmentData org : orgList) {
				EaseUser user = new EaseUser(org.getHxGroupid());
				user.setNickname(org.getDeptName());
				user.setNick(org.getDeptName());
				userCache.put(org.getHxGroupid(), user);
			}
		}
		return userCache;
	}

	/**
	 * Reflects the SDK's stored session, not the LoginInfo token check done in LoginActivity.
	 */
	public boolean isLoggedIn() {
		return EMClient.getInstance().isLoggedInBefore();
	}

}
