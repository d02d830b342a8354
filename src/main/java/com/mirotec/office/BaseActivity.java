/*
 * Base for the app's screens. onCreate registers the activity with ActivityStack and creates the
 * toast helper and view cache. It then calls initVars, installs the layout or view from
 * getContentView, and calls initViews, initListeners and initData in that order before requesting
 * three permissions. On each ACTION_DOWN, dispatchTouchEvent may hide the keyboard and clear
 * focus, using touchConfig when set and the getIgnoreViews/getIgnoreIds hooks otherwise. Views
 * passed to setOnClick report clicks to processClick, and one progress dialog is created on first
 * use and reused.
 */
package com.mirotec.office;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.mirotec.office.ui.callbacks.ViewArrayProvider;
import com.mirotec.office.util.ActivityStack;
import com.mirotec.office.util.PermissionUtils;
import com.mirotec.office.util.ToastHelper;
import com.mirotec.office.util.ViewUtils;

public abstract class BaseActivity extends FragmentActivity implements
    View.OnClickListener {
  public ToastHelper toast;
  protected Activity activity;
  private SparseArray<View> viewCache;
  private ProgressDialog progressDialog = null;
  private ViewArrayProvider touchConfig;

  protected boolean checkAuthority(String authority) {
    boolean result = false;
    // Turns EdugateApplication.getAuthorityState into a boolean. -1 (no permission map loaded)
    // shows the failure toast, 0 (key absent or empty) shows the no-authority toast, and only 1
    // returns true. toast exists only after onCreate.
    switch (EdugateApplication.getAuthorityState(authority)) {
      case -1:
        toast.showToastResource(R.string.authority_fail, true);
        break;
      case 0:
        toast.showToastResource(R.string.authority_no, true);
        break;
      case 1:
        result = true;
        break;
      default:
        break;
    }
    return result;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Only the down event is inspected. A touch inside the listed views leaves focus alone, and a
    // missing or empty id list means there is nothing to clear. Otherwise, a focused view that
    // ViewUtils.isEditTextWithId accepts for those ids loses the keyboard and its focus.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      if (touchConfig == null) {
        if (ViewUtils.isTouchInsideViews(getIgnoreViews(), ev)) {
          return super.dispatchTouchEvent(ev);
        }
      } else {
        if (ViewUtils.isTouchInsideViews(touchConfig.getViews(), ev)) {
          return super.dispatchTouchEvent(ev);
        }
      }

      if (touchConfig == null) {
        if (getIgnoreIds() == null || getIgnoreIds().length == 0) {
          return super.dispatchTouchEvent(ev);
        }
      } else {
        if (touchConfig.getIndices() == null || touchConfig.getIndices().length == 0) {
          return super.dispatchTouchEvent(ev);
        }
      }

      View currentFocus = getCurrentFocus();
      if (touchConfig == null) {
        if (ViewUtils.isEditTextWithId(currentFocus, getIgnoreIds())) {
          ViewUtils.hideKeyboard(this);
          ViewUtils.clearFocusById(currentFocus, getIgnoreIds());
        }
      } else {
        if (ViewUtils.isEditTextWithId(currentFocus, touchConfig.getIndices())) {
          ViewUtils.hideKeyboard(this);
          ViewUtils.clearFocusById(currentFocus, touchConfig.getIndices());
        }
      }
    }
    // The event is dispatched normally in every case, so the touched view still receives it after
    // focus is cleared.
    return super.dispatchTouchEvent(ev);
  }

  public void setTouchConfig(ViewArrayProvider touchConfig) {
    this.touchConfig = touchConfig;
  }

  /**
   * 初始化变量
   */
  public abstract void initVars();

  @SuppressWarnings("unchecked")
  public <E extends View> E findView(int id) {
    E view = null;
    // Lookups are cached per id in viewCache, which exists only after onCreate. A null result is
    // stored too, but because get returns null again, the next call searches once more.
    if ((view = (E) viewCache.get(id)) == null) {
      view = (E) findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  /**
   * 可以返回R.layout里面的id，也可以返回view
   */
  public abstract Object getContentView();

  public abstract void initData();

  public abstract void initListeners();

  public abstract void initViews();

  public int[] getIgnoreIds() {
    return null;
  }

  public View[] getIgnoreViews() {
    return null;
  }

  public void dismissProgress() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  @Override public void onClick(View view) {
    processClick(view);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = this;
    ActivityStack.getInstance().pushActivity(activity);
    toast = new ToastHelper(activity);
    viewCache = new SparseArray<View>();
    initVars();// 初始化变量

    Object contentValue = getContentView();
    // Any other return value, including null, stops onCreate with IllegalStateException.
    if (contentValue instanceof Integer) {
      setContentView((Integer) contentValue);
    } else if (contentValue instanceof View) {
      setContentView((View) contentValue);
    } else {
      throw new IllegalStateException("getContentResView返回不是integer或者view类型");
    }

    initViews();// 初始化view
    initListeners();// 初始化监听事件
    initData();// 初始化数据
    PermissionUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, 1);
    PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
    PermissionUtils.requestPermission(this, Manifest.permission.READ_PHONE_STATE, 1);
  }

  @Override protected void onDestroy() {
    // The activity leaves ActivityStack and any showing dialog is dismissed before super.onDestroy
    // runs.
    ActivityStack.getInstance().popActivity(activity);
    dismissProgress();
    if (progressDialog != null) progressDialog = null;
    super.onDestroy();
  }

  /**
   * 处理点击事件
   */
  public abstract void processClick(View view);

  public <E extends View> void setOnClick(E view) {
    view.setOnClickListener(this);
  }

  public void showProgress(String msg) {
    showProgress(msg, true);
  }

  public void showProgress(String msg, boolean cancelable) {
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(this, R.style.AppTheme_ProgressDialog);
    }
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setCancelable(cancelable);
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setIndeterminate(true);
    // A null or empty message keeps whatever message the reused dialog had. show() is skipped
    // while the dialog is already showing, so repeated calls don't stack dialogs.
    if (msg != null && !msg.isEmpty()) {
      progressDialog.setMessage(msg);
    }
    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
  }

  @Override
  public void startActivity(Intent intent){
    super.startActivity(intent);
  }

  @Override
  public void startActivityForResult(Intent intent,int requestCode){
    super.startActivityForResult(intent,requestCode);
  }
}
