/*
 * Hosts the login flow, swapping splash, login, find-password, reset-password and
 * organization-selection fragments into R.id.login_container by the int codes declared below.
 * initVars sends a user whose stored LoginInfo has a token, org id and user id straight to
 * HomeActivity and finishes. Otherwise initData shows the login fragment when launched with the
 * logout extra, and the splash fragment if not. A child fragment can install a BackKeyHandler to
 * take over the back key.
 */
package com.mirotec.office.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.object.LoginInfo;
import com.mirotec.office.ui.CommunicateActivity;
import com.mirotec.office.ui.home.HomeActivity;

public class LoginActivity extends CommunicateActivity {
	public interface BackKeyHandler{
		boolean onBackKey();
	}

	private BackKeyHandler backKeyHandler;

	@Override
	public void processClick(View btn) {
	}

	@Override
	public Object getContentView() {
		return R.layout.activity_login;
	}

	/**
	 * Only the reset-password and organization codes are handled here; any other code does
	 * nothing, as do codes outside the three in showFragment.
	 */
	public void showFragmentWithArgs(int type, Bundle bundle, boolean add){

		Fragment fragment;
		switch (type){
			case RESET_PASSWORD_FRAGMENT:
				fragment = new ResetPasswordFragment();
				fragment.setArguments(bundle);
				replaceFragment(fragment, add);
				break;
			case ORGANIZATION_FRAGMENT:
				fragment = new OrganizationSelectFragment();
				fragment.setArguments(bundle);
				replaceFragment(fragment, add);
				break;
		}

	}

	public void showFragment(int type, boolean add){
		Fragment fragment;
		switch (type){
			case SPLASH_FRAGMENT:
				fragment = new SplashFragment();
				replaceFragment(fragment, add);
				break;
			case LOGIN_FRAGMENT:
				fragment = new LoginFragment();
				replaceFragment(fragment, add);
				break;
			case FIND_PASSWORD_FRAGMENT:
				fragment = new FindPasswordFragment();
				replaceFragment(fragment, add);
				break;
		}
	}

	private void replaceFragment(Fragment fragment, boolean add){
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.login_container, fragment);
		if(add){
			fragmentTransaction.addToBackStack(null);
		}
		// Allowing state loss lets a switch commit even after the activity has saved its state, at
		// the cost that the change can be missing after a restore.
		fragmentTransaction.commitAllowingStateLoss();
	}

	private boolean isLoggedIn() {
		LoginInfo info = EdugateApplication.getLoginInfo();
		if (info != null) {
			String token = info.getToken();
			String orgId = info.getOrgId();
			String userId = info.getUserId();
			// Counts as logged in only when all three values are non-null and non-empty; any one
			// missing gives false.
			if (!((token == null || "".equals(token))
					|| (orgId == null || "".equals(orgId))
					|| (userId == null || "".equals(userId)))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void initVars() {
		if (isLoggedIn()) {
			boolean clientId = false;
			Intent intent = new Intent(activity, HomeActivity.class);
			// Passes false here, while a fresh login in LoginFragment passes true.
			intent.putExtra("regist_getui_clientId", clientId);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void initViews() {

	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initData() {
		if (!isLoggedIn()) {
			boolean logout = getIntent().getBooleanExtra("logout", false);
			// After logout the login fragment goes on the back stack, leaving one entry, so
			// onBackPressed finishes the activity.
			if (logout) {
				showFragment(LOGIN_FRAGMENT, true);
			}else {
				showFragment(SPLASH_FRAGMENT, false);
			}
		}
	}

	@Override
	public void onBackPressed() {
		FragmentManager manager = getSupportFragmentManager();
		// With exactly one entry, popping would leave an empty container, so the activity finishes
		// instead.
		if(manager.getBackStackEntryCount() == 1) {
			LoginActivity.this.finish();
			return;
		}
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When a handler is set, its result is returned for the back key and super.onKeyDown
			// is skipped.
			if (backKeyHandler != null){
				return backKeyHandler.onBackKey();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Fragment type codes used by showFragment and showFragmentWithArgs.
	 */
	public static final int SPLASH_FRAGMENT = 0;
	public static final int LOGIN_FRAGMENT = 1;
	public static final int FIND_PASSWORD_FRAGMENT = 2;
	public static final int RESET_PASSWORD_FRAGMENT = 3;
	public static final int ORGANIZATION_FRAGMENT = 4;

	public void setBackKeyHandler(BackKeyHandler handler){
		backKeyHandler = handler;
	}
}
