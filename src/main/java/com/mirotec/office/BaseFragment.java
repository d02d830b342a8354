/*
 * Base for the app's fragments. onCreateView resets the view cache, creates the toast helper and
 * inflates getLayoutId without attaching it. It then calls initVars, initViews, initListeners and
 * initData in that order before returning the root. findView searches that root view, setOnClick
 * routes clicks to processClick2, and setTouchConfig forwards to the hosting BaseActivity. The
 * fragment keeps its own progress dialog, created on first use with the host activity as context.
 */
package com.mirotec.office;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirotec.office.ui.callbacks.ViewArrayProvider;
import com.mirotec.office.util.ToastHelper;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
  protected ToastHelper toast;
  protected View rootView;
  private SparseArray<View> viewCache;
  private ProgressDialog progressDialog = null;

  protected boolean checkAuthority(String authority) {
    boolean result = false;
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

  protected abstract int getLayoutId();

  /**
   * 初始化变量
   */
  public abstract void initVars();

  @SuppressWarnings("unchecked")
  public <E extends View> E findView(int id) {
    E view = null;
    if ((view = (E) viewCache.get(id)) == null) {
      // Searches rootView. The cache is rebuilt in every onCreateView, so views from an earlier
      // view hierarchy are not handed back.
      view = (E) rootView.findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  public abstract void initData();

  public abstract void initListeners();

  public abstract void initViews();

  public BaseActivity getBaseActivity() {
    BaseActivity mActivity = null;
    FragmentActivity myActivity = getActivity();
    // Returns null when the fragment is not attached or its host is not a BaseActivity.
    if (myActivity instanceof BaseActivity) {
      mActivity = (BaseActivity) myActivity;
    }
    return mActivity;
  }

  public void setTouchConfig(ViewArrayProvider touchConfig){
    BaseActivity myActivity=getBaseActivity();
    // Without a BaseActivity host, the config is dropped.
    if(myActivity!=null){
      myActivity.setTouchConfig(touchConfig);
    }
  }

  public void dismissProgress() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  public <E extends View> void setOnClick(E view) {
    view.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    processClick2(v);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    viewCache = new SparseArray<View>();
    toast = new ToastHelper(getActivity());
    rootView = inflater.inflate(getLayoutId(), container, false);
    // With attachToRoot false, the inflated root normally has no parent. It is detached anyway if
    // one is present, because a view that already has a parent cannot be added to another one.
    ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
    if (parentViewGroup != null) {
      parentViewGroup.removeView(rootView);
    }
    initVars();// 初始化变量
    initViews();// 初始化view
    initListeners();// 初始化监听事件
    initData();// 初始化数据
    return rootView;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    dismissProgress();
    if (progressDialog != null) progressDialog = null;
  }

  /**
   * 处理点击事件
   */
  public abstract void processClick2(View view);

  public void showProgress(String msg) {
    // Passes a null dismiss listener, which replaces any listener set by an earlier call, and
    // makes the dialog cancelable.
    showProgress(msg, null, true);
  }

  public void showProgress(String msg, DialogInterface.OnDismissListener listener, boolean cancelable) {
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_ProgressDialog);
    }
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setCancelable(cancelable);
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setIndeterminate(true);
    progressDialog.setOnDismissListener(listener);
    if (msg != null && !msg.isEmpty()) {
      progressDialog.setMessage(msg);
    }
    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
  }
}
