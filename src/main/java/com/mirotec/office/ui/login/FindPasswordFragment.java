/*
 * Handles the first step of password recovery: the user enters a phone number, asks for a
 * verification code, then submits the number with the code. Both buttons validate the inputs and
 * hand request codes 1001 and 1002 to CommunicationFacade, with replies coming back through
 * onGeneralFailure and onNoticeFailure. A type 1 reply in onNoticeFailure moves on to the
 * reset-password fragment, carrying the phone and code kept in fields from the last submit. A
 * 60-second countdown relabels the code button while it runs.
 */
package com.mirotec.office.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateFragment;
import com.mirotec.office.ui.callbacks.ViewArrayProvider;
import com.mirotec.office.util.TextWatcherBinder;

public class FindPasswordFragment extends CommunicateFragment {
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_find_pw;
	}

	private void initTitleBar() {
		TextView title = (TextView) findView(R.id.textview_title);
		title.setText(R.string.login_title_find_password);
		ImageView back = (ImageView) findView(R.id.imageview_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
	}

	@Override
	public void onGeneralFailure(int req, String msg) {
		// Type 1 failures are swallowed without a toast; other request types show the server
		// message.
		switch (req) {
			case 1:
				break;
			default:
				toast.show(msg, true);
				break;
		}
	}

	@Override
	public void processClick2(View btn) {
		switch (btn.getId()) {
			case R.id.login_findpw_obtain_code:
				// Rejects empty input and any length other than 11 characters; the characters
				// themselves are not checked.
				phone = phoneInput.getText().toString().trim();
				if ("".equals(phone) || phone == null || phone.length() == 0) {
					toast.show(R.string.login_msg_input_phoneno, true);
					break;
				}

				if (phone.length() != 11) {
					toast.show(R.string.login_msg_not_phone_format, true);
					break;
				}

				// The request code and this fragment are handed over first, then the phone number
				// as the payload.
				CommunicationFacade.sendObject(1001, this);
				CommunicationFacade.sendText(phone);
				// A repeat tap during the countdown still sends a new code request but does not
				// restart the timer.
				if (!countingDown) {
					countingDown = true;
					countDownTimer.start();
				}
				break;

			case R.id.login_findpw_next:
				phone = phoneInput.getText().toString().trim();
				if ("".equals(phone) || phone == null || phone.length() == 0) {
					toast.show(R.string.login_msg_input_phoneno, true);
					break;
				}

				if (phone.length() != 11) {
					toast.show(R.string.login_msg_not_phone_format, true);
					break;
				}

				code = codeInput.getText().toString().trim();
				// The code must be exactly 6 characters after trimming.
				if (code.length() != 6) {
					toast.show(R.string.login_msg_not_code_format, true);
					break;
				}

				CommunicationFacade.sendObject(1002, this);
				CommunicationFacade.removeTwo(phone, code);
				break;

			case R.id.imageview_back:
				this.getActivity().onBackPressed();
		}
	}

	@Override
	public void initVars() {

	}

	@Override
	public void onNoticeFailure(int type, String msg) {
		switch (type) {
			case 1:
				// Phone and code come from the fields set on the last Next tap, and the swap adds
				// no back stack entry.
				LoginActivity activity = (LoginActivity) this.getActivity();
				Bundle bundle = new Bundle();
				bundle.putString("reset_password_phone_number", phone);
				bundle.putString("reset_password_phone_code", code);
				activity.showFragmentWithArgs(LoginActivity.RESET_PASSWORD_FRAGMENT, bundle, false);
				break;

			default:
				toast.show(msg, true);
				break;
		}
	}

	@Override
	public void initViews() {
		initTitleBar();
		phoneInput = (EditText) findView(R.id.login_findpw_input_phoneno);
		codeInput = (EditText) findView(R.id.login_findpw_input_code);
		obtainCodeButton = (Button) findView(R.id.login_findpw_obtain_code);
		nextButton = (Button) findView(R.id.login_findpw_next);
	}

	@Override
	public void initListeners() {
		// The next button starts unclickable; TextWatcherBinder is given both inputs and that
		// button to manage from typing.
		obtainCodeButton.setSelected(true);
		setOnClick(obtainCodeButton);
		setOnClick(nextButton);
		nextButton.setClickable(false);
		new TextWatcherBinder().bindInputs(phoneInput, codeInput, null, nextButton);
		setTouchConfig(viewBinder);
	}

	ViewArrayProvider viewBinder = new ViewArrayProvider() {
		@Override
		public int[] getIndices() {
			return new int[]{R.id.login_findpw_input_phoneno, R.id.login_findpw_input_code};
		}

		@Override
		public View[] getViews() {
			return new View[]{phoneInput, codeInput};
		}
	};

	@Override
	public void initData() {
	}

	/**
	 * Runs 60000 ms in 1000 ms steps, and each tick shows whole seconds left, so 59400 ms shows
	 * 59. onFinish clears countingDown so the next tap can start it again.
	 */
	CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			obtainCodeButton.setText(getResources().getString(R.string.login_findpw_timing_text, millisUntilFinished / 1000));
			obtainCodeButton.setSelected(false);
		}

		@Override
		public void onFinish() {
			countingDown = false;
			obtainCodeButton.setText(getResources().getString(R.string.login_findpw_obtain_code));
			obtainCodeButton.setSelected(true);
		}
	};


	private EditText phoneInput;
	private EditText codeInput;
	private Button obtainCodeButton;
	private Button nextButton;
	private boolean countingDown;
	
	private String phone;
	private String code;

	@Override
	public void onDestroy() {
		// Stops pending ticks so they cannot touch the button after the fragment is destroyed.
		countDownTimer.cancel();
		countDownTimer = null;
		super.onDestroy();
	}
}
