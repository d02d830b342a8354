/*
 * Final step of a password reset. It takes a new password twice, checks it, and submits it with
 * the phone number and code from the fragment's arguments. The complete button starts unclickable
 * and TextWatcherBinder is given it together with the two inputs. The reply comes to
 * onMoralEduFailure.
 */
package com.mirotec.office.ui.login;

import android.os.Bundle;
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

/**
 * 重置密码
 */
public class ResetPasswordFragment extends CommunicateFragment {
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private Button completeButton;

    /* 与重置密码相关数据 */
    private String phoneNumber;
    /**
     * Read from arguments in initData and used only when the request is sent.
     */
    private String phoneCode;

    private void initTitleBar() {
        ((TextView) findView(R.id.textview_title)).setText(R.string.login_title_reset_password);
        ImageView imageView_back = (ImageView) findView(R.id.imageview_back);
        imageView_back.setVisibility(View.VISIBLE);
        imageView_back.setOnClickListener(this);
    }

    @Override
    public void initVars() {
    }

    @Override
    public void initViews() {
        initTitleBar();
        newPasswordInput = (EditText) findView(R.id.login_resetpw_newpw);
        confirmPasswordInput = (EditText) findView(R.id.login_resetpw_again);
        completeButton = (Button) findView(R.id.login_resetpw_complete);
    }

    @Override
    public void initListeners() {
        setOnClick(completeButton);
        // Starts unclickable. The binder gets only two inputs, so its third slot is null.
        completeButton.setClickable(false);
        TextWatcherBinder tw = new TextWatcherBinder();
        tw.bindInputs(newPasswordInput, confirmPasswordInput, null, completeButton);
        // inputViews is the provider defined at the bottom of the class; field initializers have
        // run by now, so it is set.
        setTouchConfig(inputViews);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        phoneNumber = bundle.getString("reset_password_phone_number");
        phoneCode = bundle.getString("reset_password_phone_code");
    }

    @Override
    public void processClick2(View view) {
        switch (view.getId()) {
            case R.id.login_resetpw_complete:
                // Lengths are measured after trim, so 6 to 15 characters pass: "abc12" (5) fails
                // the first check and 16 characters fail the second. The trimmed value is what
                // gets sent.
                String newPassword = newPasswordInput.getText().toString().trim();
                String confirmPassowrd = confirmPasswordInput.getText().toString().trim();
                if (newPassword.length() < 6) {
                    toast.show(R.string.login_msg_not_less_than_6_password, true);
                    break;
                } else if (newPassword.length() > 15) {
                    toast.show(R.string.login_msg_not_greater_than_15_password, true);
                    break;
                }
                // 判断是否一致
                if (confirmPassowrd.equals(newPassword)) {
                    CommunicationFacade.sendObject(1003, this);
                    CommunicationFacade.sendThree(phoneNumber, phoneCode, newPassword);
                } else {
                    toast.show(R.string.login_msg_not_equal_password, true);
                }
                break;
            case R.id.imageview_back:
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reset_pw;
    }

    /**
     * Both branches show msg. Only code 1 also calls popBackStackImmediate(0, 0), which pops back
     * to the entry with id 0 and keeps that entry.
     */
    @Override
    public void onMoralEduFailure(int code, String msg) {
        if (code != 1) {
            toast.show(msg, true);
        } else {
            toast.show(msg, true);
            // 使用FragmentManager弹出回退栈
            getActivity().getSupportFragmentManager().popBackStackImmediate(0, 0);
        }
    }

    /**
     * Lists the two password fields for setTouchConfig, with ids and views in matching order.
     */
    ViewArrayProvider inputViews = new ViewArrayProvider() {
        @Override
        public int[] getIndices() {
            return new int[]{
                    R.id.login_resetpw_newpw, R.id.login_resetpw_again
            };
        }

        @Override
        public View[] getViews() {
            return new View[]{
                    newPasswordInput, confirmPasswordInput
            };
        }
    };

}
