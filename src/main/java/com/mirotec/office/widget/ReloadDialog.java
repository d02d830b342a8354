/*
 * Shows a message taken from the "reload_text" extra in a dialog-styled activity and, when its one
 * button is tapped, signs the user out and restarts the app. Sign-out stops the push service, logs
 * out the chat client, clears notifications, local tables and stored settings, then relaunches the
 * launcher activity on a cleared task. The back key is swallowed, so back cannot close the dialog.
 */
package com.mirotec.office.widget;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.cleanup.GroupContactsDao;
import com.mirotec.office.cleanup.GroupDao;
import com.mirotec.office.cleanup.LoginInfoDao;
import com.mirotec.office.cleanup.OrgContactsDao;
import com.mirotec.office.cleanup.OrgDao;
import com.mirotec.office.cleanup.PersonalInfoDao;
import com.mirotec.office.ui.im.ImManager;
import com.mirotec.office.util.SettingsPrefs;
import com.hyphenate.chat.EMClient;
import com.igexin.sdk.PushManager;

public class ReloadDialog extends Activity implements View.OnClickListener {

  private TextView relationText;

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Returning false without calling super drops the back key before it reaches onBackPressed, so
    // the dialog cannot be dismissed that way.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      return false;
    } else {
      return super.dispatchKeyEvent(event);
    }
  }

  @Override
  public void onClick(View v) {
    logout3();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_reload);
    // FLAG_NOT_TOUCH_MODAL passes touches outside this window on to the windows behind it instead
    // of consuming them.
    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    this.relationText = (TextView) this.findViewById(R.id.relation_text);
    this.findViewById(R.id.reload_button).setOnClickListener(this);
    // With no extra the text is null and the TextView shows nothing.
    String text = this.getIntent().getStringExtra("reload_text");
    this.relationText.setText(text);
  }

  /**
   * Runs on the UI thread from the button click; everything is torn down before the launcher
   * activity is started.
   */
  private void logout3() {
    //个推退出
    PushManager.getInstance().stopService(getApplicationContext());
    //环信退出
    EMClient.getInstance().logout(true);
    //清除注册群组监听标识
    ImManager.getInstance().clearGroupListenerFlag();
    //清除通知消息
    NotificationManager notifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    notifyManager.cancelAll();
    //清除数据库
    new LoginInfoDao().deleteAll();
    new GroupDao().deleteAll();
    new GroupContactsDao().deleteAll();
    new OrgDao().deleteAll();
    new OrgContactsDao().deleteAll();
    new PersonalInfoDao().deleteAll();
    //清楚配置
    SettingsPrefs settingsPrefs = new SettingsPrefs(this);
    settingsPrefs.clearAll();
    //清楚app中的回话信息
    EdugateApplication.stopCommunication(getApplicationContext());

    //清除现有的activity任务栈，重启首页activity
    Intent intent = getApplicationContext().getPackageManager()
        .getLaunchIntentForPackage(getApplicationContext().getPackageName());
    // CLEAR_TASK removes this dialog and the rest of its task; it takes effect together with
    // FLAG_ACTIVITY_NEW_TASK, which launch intents from the package manager carry.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.putExtra("logout", true);
    EdugateApplication.clearSession();
    startActivity(intent);
  }
}
