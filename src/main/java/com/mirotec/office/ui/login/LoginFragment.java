/*
 * Presents the login form: it validates account and password, sends the login request and routes
 * on the organizations returned. A successful reply with exactly one organization opens
 * HomeActivity and finishes the login activity. With any other count, the list goes to the
 * organization-selection fragment. An icon toggles password masking, and the login button starts
 * unclickable, with TextWatcherBinder given both inputs and the button.
 */
package com.mirotec.office.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.OrganizationData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateFragment;
import com.mirotec.office.ui.callbacks.ViewArrayProvider;
import com.mirotec.office.ui.home.HomeActivity;
import com.mirotec.office.util.Connectivities;
import com.mirotec.office.util.TextWatcherBinder;

import java.util.ArrayList;

public class LoginFragment extends CommunicateFragment {
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_login;
	}

	@Override
	public void initViews() {
		loginButton = (Button) findView(R.id.login_login);
		accountInput = (EditText) findView(R.id.login_input_account);
		passwordInput = (EditText) findView(R.id.login_input_password);
		findPasswordView = (TextView) findView(R.id.login_forget_password);
		switchPasswordView = (ImageView) findView(R.id.login_switch_password);
	}

	@Override
	public void initListeners() {
		setOnClick(loginButton);
		loginButton.setClickable(false);
		setOnClick(findPasswordView);
		setOnClick(switchPasswordView);
		setTouchConfig(hideViewBinder);
		new TextWatcherBinder().bindInputs(accountInput, passwordInput, null, loginButton);
	}

	@Override
	public void initVars() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void processClick2(View btn) {
		switch (btn.getId()) {

			case R.id.login_switch_password:
				// toggle between plain and masked password text
				if (!passwordVisible) {
					passwordVisible = true;
					passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					passwordVisible = false;
					passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// Changing the transformation method can move the cursor, so it is put back at the
				// end of the text.
				if (passwordInput.isFocusable()) {
					CharSequence text = passwordInput.getText();
					if (!"".equals(text) && text != null) {
						passwordInput.setSelection(text.length());
					}
				}
				break;

			case R.id.login_login:
				// Network availability is checked before any field validation.
				if (!Connectivities.isNetworkAvailable(getActivity())) {
					toast.show(R.string.network_not_connection, true);
					break;
				}

				String account = accountInput.getText().toString().trim();
				String password = passwordInput.getText().toString().trim();
				// Both fields are trimmed; the account may be up to 15 characters and the password
				// 6 to 15, so a 5-character password fails the lower bound and a 16-character one
				// the upper.
				if (account.length() > 15) {
					toast.show(R.string.login_msg_not_greater_than_15_account, true);
					break;
				}

				if (password.length() < 6) {
					toast.show(R.string.login_msg_not_less_than_6_password, true);
					break;
				}

				if (password.length() > 15) {
					toast.show(R.string.login_msg_not_greater_than_15_password, true);
					break;
				}

				// Shown before the request is sent, and dismissed at the start of onOrganizationsLoaded
				// whatever the result.
				showProgress("");
				// Request code 1000 goes first, then account and password as the payload; the
				// reply arrives in onOrganizationsLoaded.
				CommunicationFacade.sendObject(1000, this);
				CommunicationFacade.sendTwo(account, password);
				break;

			case R.id.login_forget_password:
				((LoginActivity) getActivity()).showFragment(LoginActivity.FIND_PASSWORD_FRAGMENT, true);
				break;
		}
	}

	@Override
	public void onOrganizationsLoaded(int result, String msg, ArrayList<OrganizationData> organizations) {
		dismissProgress();
		if (result == 1) {
			// Size 1 goes straight home, while zero or several organizations both go to the
			// selection screen, marked with source 1.
			if (organizations.size() == 1) {
				Intent intent = new Intent(getActivity(), HomeActivity.class);
				// Passes true here, while the already-logged-in path in LoginActivity passes
				// false.
				intent.putExtra("regist_getui_clientId", true);
				startActivity(intent);
				getActivity().finish();
			} else {
				LoginActivity activity = (LoginActivity) getActivity();
				Bundle bundle = new Bundle();
				bundle.putInt("organization_select_source", 1);
				bundle.putSerializable("organization_select_list", organizations);
				activity.showFragmentWithArgs(LoginActivity.ORGANIZATION_FRAGMENT, bundle, false);
			}
		} else {
			toast.show(msg, true);
		}
	}

	private Button loginButton;
	private EditText accountInput;
	private EditText passwordInput;
	private TextView findPasswordView;
	private ImageView switchPasswordView;

	private boolean passwordVisible;

	/**
	 * Supplies the ids and views that setTouchConfig receives from initListeners.
	 */
	ViewArrayProvider hideViewBinder = new ViewArrayProvider() {
		@Override
		public int[] getIndices() {
			return new int[]{R.id.login_input_account, R.id.login_input_password};
		}

		@Override
		public View[] getViews() {
			return new View[]{accountInput, passwordInput, switchPasswordView};
		}
	};
}
