/*
 * Holds process-wide state in static fields and starts app services. onCreate stores the instance
 * first, then initializes the IM manager, file logger, database and image loader. It then starts
 * CommunicationService, installs a CrashHandler for uncaught exceptions, reads the version code
 * and initializes preferences. Login info is loaded lazily from LoginInfoDao and written through
 * to it under the class lock. paramMap backs getAuthorityState, which BaseActivity and
 * BaseFragment use, and clearSession resets both.
 */
package com.mirotec.office;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.util.ArrayMap;

import com.mirotec.office.database.DatabaseHelper;
import com.mirotec.office.cleanup.LoginInfoDao;
import com.mirotec.office.framework.object.LoginInfo;
import com.mirotec.office.network.CommunicationService;
import com.mirotec.office.ui.home.HomeActivity;
import com.mirotec.office.ui.im.ImManager;
import com.mirotec.office.util.FileLogger;
import com.mirotec.office.util.ImageLoaderHelper;
import com.mirotec.office.util.PreferenceHelper;
import com.mirotec.office.util.RunnableHandler;

public class EdugateApplication extends Application {
  private static EdugateApplication instance;
  private static DatabaseHelper databaseHelper;
  private static CommunicationService communicationService = null;
  private static Object serviceLock = new Object();
  private static LoginInfo loginInfo = null;
  private static HomeActivity homeActivity;
  private static String sessionKey = "";
  private static RunnableHandler preferences = new RunnableHandler();
  private static ArrayMap<String, String> paramMap = new ArrayMap<String, String>();
  public String versionCode = "";

  public static int getAuthorityState(String param) {
    int result;
    // -1 means no permission map is loaded, 0 that the key is missing or maps to an empty string,
    // and 1 that it has a non-empty value. With map {a=x, b=""}, a gives 1 while b and c give 0;
    // after clearSession every key gives -1.
    if (paramMap == null || paramMap.isEmpty()) {
      result = -1;
    } else {
      String req = paramMap.get(param);
      result = req == null || "".equals(req) ? 0 : 1;
    }
    return result;
  }

  public static EdugateApplication getInstance() {
    return instance;
  }

  public static void startCommunication(Context applicationContext) {
    if (applicationContext == null) {
      return;
    }

    Intent intent = createCommunicationIntent(applicationContext);
    if (intent != null) {
      applicationContext.startService(intent);
    }
  }

  public static void setParamMap(ArrayMap<String, String> paramMap) {
    EdugateApplication.paramMap = paramMap;
  }

  public static void setLoginInfo(LoginInfo loginInfo) {
    LoginInfoDao loginInfoDao = new LoginInfoDao();
    // The field and the DAO save change under the same class lock that getLoginInfo uses, so a
    // concurrent lazy load cannot overwrite the new value with the stored one in between.
    synchronized (EdugateApplication.class) {
      EdugateApplication.loginInfo = loginInfo;
      loginInfoDao.saveLoginInfo(loginInfo);
    }
  }

  public static void setCommunicationService(final CommunicationService communicationService) {
    // Uses serviceLock, separate from the class lock guarding login info.
    synchronized (serviceLock) {
      EdugateApplication.communicationService = communicationService;
    }
  }

  public static void setHomeActivity(HomeActivity homeActivity) {
    EdugateApplication.homeActivity = homeActivity;
  }

  public static DatabaseHelper getDatabaseHelper() {
    return databaseHelper;
  }

  public static void stopCommunication(Context applicationContext) {
    if (applicationContext == null) {
      return;
    }

    Intent intent = createCommunicationIntent(applicationContext);
    if (intent != null) {
      applicationContext.stopService(intent);
    }
  }

  public static CommunicationService getCommunicationService() {
    return communicationService;
  }

  private void initDatabase(Context context) {
    if (context == null) return;
    // Opens the writable database once at startup and closes it again. The helper stays in the
    // static field for getDatabaseHelper.
    databaseHelper = DatabaseHelper.getInstance(context);
    databaseHelper.getWritableDatabase();
    databaseHelper.close();
  }

  private static Intent createCommunicationIntent(Context context) {
    return context == null ? null : new Intent(context, CommunicationService.class);
  }

  public static LoginInfo getLoginInfo() {
    // The value is loaded lazily from LoginInfoDao. If the DAO returns null, the next call loads
    // again and getLoginUserId returns an empty string.
    synchronized (EdugateApplication.class) {
      if (loginInfo == null) {
        LoginInfoDao loginInfoDao = new LoginInfoDao();
        loginInfo = loginInfoDao.getLoginInfo();
      }
      return loginInfo;
    }
  }

  public static String getLoginUserId() {
    getLoginInfo();
    return loginInfo == null ? "" : loginInfo.getUserId();
  }

  public static void clearSession() {
    // The next getLoginInfo call reloads from LoginInfoDao, and getAuthorityState returns -1 until
    // setParamMap is called again.
    loginInfo = null;
    paramMap = null;
  }

  public static HomeActivity getHomeActivity() {
    return homeActivity;
  }

  private void initVersionCode() {
    PackageManager mPackageManager = getPackageManager();
    PackageInfo info;
    try {
      info = mPackageManager.getPackageInfo(getPackageName(), 0);
      // If the package lookup fails, versionCode stays an empty string.
      this.versionCode = String.valueOf(info.versionCode);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // instance is set before the other initializers run, so any of them calling getInstance sees
    // this application.
    instance = this;
    ImManager.getInstance().init2(instance);
    FileLogger.init();
    initDatabase(getApplicationContext());
    ImageLoaderHelper.getInstance().init(getApplicationContext());
    startCommunication(getApplicationContext());
    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getApplicationContext()));
    initVersionCode();
    PreferenceHelper.init(this);
  }
}
