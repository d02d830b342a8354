/*
 * Shows the settings list with notice, sound and vibration switches from stored preferences, plus
 * a cache row. The cache row's size is computed by walking the audio, picture and image-loader
 * disk cache folders on a background thread. Clearing the cache and logging out also run off the
 * main thread or after a delay, and post their UI updates back through a main-thread handler. A
 * shared volatile flag set in onDestroy stops the walks and skips late updates.
 */
package com.mirotec.office.ui.me;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.cleanup.GroupContactsDao;
import com.mirotec.office.cleanup.GroupDao;
import com.mirotec.office.cleanup.LoginInfoDao;
import com.mirotec.office.cleanup.OrgContactsDao;
import com.mirotec.office.cleanup.OrgDao;
import com.mirotec.office.cleanup.PersonalInfoDao;
import com.mirotec.office.framework.adapter.SystemSettingAdapter;
import com.mirotec.office.framework.object.me.SystemSettingItem;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateActivity;
import com.mirotec.office.ui.im.ImManager;
import com.mirotec.office.util.AppStorage;
import com.mirotec.office.util.RunnableHandler;
import com.mirotec.office.util.SettingsPrefs;
import com.hyphenate.chat.EMClient;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我-系统设置界面
 */
public class SystemSettingActivity extends CommunicateActivity implements OnItemClickListener {
	/**
	 * 各选项条目名称资源ID.
	 */
	private static final int[] nameResIds = new int[] { /*0 */R.string.system_setting_new_msg_notice,
	        /*1 */R.string.system_setting_voice,
	        /*2 */R.string.system_setting_shock,
	        /*3 */R.string.system_setting_clear_cache };
	/**
	 * 选项列表.
	 */
	private ListView listView;
	/**
	 * 列表条目数据.
	 */
	private List<SystemSettingItem> items;
	/**
	 * 列表适配器.
	 */
	private SystemSettingAdapter adapter;
	/**
	 * 退出登录按钮.
	 */
	private Button logoutButton;
	/**
	 * 主线程Handler.
	 */
	private RunnableHandler handler = new RunnableHandler();
	/**
	 * 加载缓存线程.
	 */
	private Thread loadCacheThread = null;
	/**
	 * 清除缓存线程.
	 */
	private Thread clearCacheThread = null;

	/**
	 * 缓存尺寸，byte.
	 */
	private double cacheBytes = 0;
	/**
	 * 取消标识.
	 */
	private volatile boolean cancelled = false;

	/**
	 * 功能：递归处理Cache目录，以删除或计算磁盘占用量 .
	 * @param directoryPath 目录全路径
	 * @param isClearMode true-清除缓存；false-计算缓存尺寸
	 */
	private void processDirectory(String directoryPath, boolean isClearMode) {
		// Checked on entry and before every entry so a cancel stops a deep walk quickly.
		if (cancelled) {
			return;
		}
		File[] directory = new File(directoryPath).listFiles();

		// listFiles returns null for a missing or unreadable path, which counts as an empty
		// folder.
		if (directory == null) {
			return;
		}
		for (File file : directory) {
			if (cancelled) {
				return;
			}
			if (file.isDirectory()) {
				// Children are handled before the folder itself, because File.delete only removes
				// an empty directory.
				processDirectory(file.getAbsolutePath(), isClearMode);

				if (isClearMode) {
					file.delete();
				}
			} else {
				if (!isClearMode) {
					// Only file lengths are summed; folders add nothing themselves.
					cacheBytes += file.length();
				} else {
					file.delete();
				}
			}
		}
	}

	/**
	 * 功能：初始化标题栏 .
	 */
	private void initTitleBar() {
		// 标题
		TextView titleView = (TextView) findView(R.id.textview_title);
		titleView.setText(R.string.personal_title_system_setting);
		// Back
		ImageView backButton = (ImageView) findView(R.id.imageview_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
	}

	/**
	 * 功能：加载缓存尺寸 .
	 */
	private void loadCacheSize() {
		// The total is reset before counting, because processDirectory only adds to it.
		cacheBytes = 0;
		cancelled = false;

		if (loadCacheThread == null) {
			loadCacheThread = new Thread(new Runnable() {

				@Override
				public void run() {
					calcExternalCacheSize();
					calcPrivateCacheSize();
					calcImageCacheSize();

					// After cancellation the walk stops, and no UI update is posted.
					if (cancelled) {
						return;
					}
					handler.post(new Runnable() {

						@Override
						public void run() {
							// Bytes are divided twice by 1024 and rounded, e.g. 5,767,168 bytes is
							// 5.5 MB, which gives "6M".
							String mb = String.valueOf(Math.round(cacheBytes / 1024 / 1024) + "M");
							items.get(items.size() - 1).setCache(mb);
							adapter.notifyDataSetChanged();
						}
					});
				}
			});
		}
		loadCacheThread.start();
	}

	/**
	 * 功能：计算音频缓存路径 .
	 * @return 始终为0
	 */
	private long calcExternalCacheSize() {
		processDirectory(AppStorage.getAudioDir(), false);
		// The size goes into cacheBytes; the return value is always 0.
		return 0;
	}

	/**
	 * 功能：计算图片存储路径 .
	 * @return 始终为0
	 */
	private long calcPrivateCacheSize() {
		processDirectory(AppStorage.getPictureDir(), false);
		return 0;
	}

	/**
	 * 功能：计算图片缓存路径 .
	 * @return 始终为0
	 */
	private long calcImageCacheSize() {
		ImageLoader instance = ImageLoader.getInstance();
		File diskCache = instance.getDiskCache().getDirectory();
		// Counts the library's disk cache folder, which clearAllCaches empties through the library
		// instead.
		processDirectory(diskCache.getAbsolutePath(), false);
		return 0;
	}

	/**
	 * 功能：清除缓存--文件、图片、拍摄文件夹 .
	 */
	private void clearCache() {
		showProgress(getResources().getString(R.string.system_setting_clearing));
		clearCacheThread = null;
		clearCacheThread = new Thread(new Runnable() {

			@Override
			public void run() {
				clearAllCaches();

				if (cancelled) {
					return;
				}
				// The result shows one second after the work ends. Setting cacheBytes to 0 makes
				// the row read "0M", so a second tap only shows the nothing-to-clear toast.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						dismissProgress();
						cacheBytes = 0;
						items.get(items.size() - 1).setCache(String.valueOf(Math.round(cacheBytes)) + "M");
						adapter.notifyDataSetChanged();
						toast.show(R.string.system_setting_clear_success, true);
					}
				}, 1000);
			}
		});
		clearCacheThread.start();
	}

	/**
	 * 功能：清除所有缓存--文件、图片、拍摄文件夹.
	 */
	private void clearAllCaches() {
		// The image-loader cache is cleared through its own API, while the audio and picture
		// folders are deleted file by file. The picture folder is the same one PersonalActivity
		// writes captured photos to.
		ImageLoader.getInstance().clearDiskCache();

		String audioDir = AppStorage.getAudioDir();
		String picturePath = AppStorage.getPictureDir();

		processDirectory(audioDir, true);
		processDirectory(picturePath, true);
	}

	/**
	 * 功能：退出登录，释放资源、清空登录信息 .
	 */
	private void logout2() {
		// stop push service.
		PushManager.getInstance().stopService(getApplicationContext());

		// 退出环信.
		EMClient.getInstance().logout(true);
		// Push and IM sessions are stopped before local data is wiped.
		ImManager.getInstance().clearGroupListenerFlag();

		// clear all the notifications.
		((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		// clear all data.
		new LoginInfoDao().clearLoginInfo();
		new GroupDao().deleteAll();
		new GroupContactsDao().deleteAll();
		new OrgDao().deleteAll();
		new OrgContactsDao().deleteAll();
		new PersonalInfoDao().deleteAll();
		new SettingsPrefs(activity).clearAll();

		EdugateApplication.stopCommunication(getApplicationContext());

		// Restarts the app from its launch activity with a "logout" extra; the session is cleared
		// just before the activity starts.
		Intent intent = getApplicationContext().getPackageManager()
		        .getLaunchIntentForPackage(getApplicationContext().getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("logout", true);
		EdugateApplication.clearSession();
		dismissProgress();
		startActivity(intent);
	}

	@Override
	public Object getContentView() {
		return R.layout.activity_system_setting;
	}

	@Override
	public void initVars() {
	}

	@Override
	public void initViews() {
		// 标题栏.
		initTitleBar();
		// 选项列表.
		listView = (ListView) findView(R.id.system_setting_listview);
		// 退出登录.
		logoutButton = (Button) findView(R.id.system_setting_logout);
	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(this);
		logoutButton.setSelected(true);
		setOnClick(logoutButton);
	}

	@Override
	public void initData() {
		SettingsPrefs prefs = new SettingsPrefs(activity);
		items = new ArrayList<SystemSettingItem>();

		// Rows 0 to 2 show stored switch states; the default branch builds the cache row and
		// starts the background size count.
		for (int i = 0; i < nameResIds.length; i++) {
			SystemSettingItem item = new SystemSettingItem();
			item.setName(nameResIds[i]);

			switch (i) {
				case 0:
					item.setStatus(prefs.isNoticeEnabled());
					break;

				case 1:
					item.setMiddleDivider(true);
					item.setStatus(prefs.isVoiceEnabled());
					break;

				case 2:
					item.setMiddleDivider(true);
					item.setStatus(prefs.isShockEnabled());
					break;

				default:
					item.setCategoryDivider(true);
					item.setText(true);
					// The count starts while the list is still being built; its result is posted
					// to the main thread and applied to the last row after the adapter exists.
					loadCacheSize();
					break;
			}
			items.add(item);
		}
		adapter = new SystemSettingAdapter(activity, items);
		listView.setAdapter(adapter);
	}

	@Override
	public void onOrgFileFailure(int returnCode, String response) {
	}

	@Override
	protected void onDestroy() {
		// Stops any running walk and stops the pending cache update from touching the list.
		cancelled = true;
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the cache row reacts here; "0M" means nothing to clear.
		if (position == items.size() - 1) {
			String count = items.get(position).getCache();

			if ("0M".equals(count)) {
				toast.show(R.string.system_setting_no_clearing, true);
			} else {
				clearCache();
			}
		}
	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {
			case R.id.system_setting_logout:
				// The request and facade clear go out first; logout2 runs two seconds later on a
				// new handler, which also dismisses the progress.
				showProgress(getResources().getString(R.string.system_setting_toast_logout));
				CommunicationFacade.sendObject(1050, this);
				CommunicationFacade.clear();
				RunnableHandler rHandler = new RunnableHandler();
				rHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						logout2();
					}
				}, 2000);
				break;
			case R.id.imageview_back:
				finish();
				break;
		}
	}
}
