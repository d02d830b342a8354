/*
 * Changes the logged-in user's password. It takes the old password and checks the new one's length
 * and confirmation before sending all three values on. Save starts unclickable and
 * TextWatcherBinder is given it together with the three inputs. The reply arrives in
 * onApplyFailure, where code 1 shows the message and closes the screen.
 */
package com.mirotec.office.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateActivity;
import com.mirotec.office.util.TextWatcherBinder;

/**
 * 修改密码
 */
public class ModifyPwActivity extends CommunicateActivity {
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private Button saveButton;

    private void initTitleBar() {
        ((TextView) findView(R.id.textview_title))
                .setText(R.string.personal_title_modify_password);
        ImageView imageView_back = (ImageView) findView(R.id.imageview_back);
        imageView_back.setVisibility(View.VISIBLE);
        imageView_back.setOnClickListener(this);
    }

    @Override
    public Object getContentView() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void initVars() {
    }

    @Override
    public void initViews() {
        initTitleBar();
        oldPasswordInput = (EditText) findView(R.id.modify_password_old_pw);
        newPasswordInput = (EditText) findView(R.id.modify_password_new_pw);
        confirmPasswordInput = (EditText) findView(R.id.modify_password_again_pw);
        saveButton = (Button) findView(R.id.modify_password_save);
    }

    @Override
    public void initListeners() {
        setOnClick(saveButton);
        // Starts unclickable; the binder is given all three inputs and this button.
        saveButton.setClickable(false);
        TextWatcherBinder tw = new TextWatcherBinder();
        tw.bindInputs(oldPasswordInput, newPasswordInput, confirmPasswordInput, saveButton);
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.modify_password_save:
                // Unlike ResetPasswordFragment, this text is not trimmed, so spaces count toward
                // the 6 to 15 limit and are sent as typed.
                String oldPw = oldPasswordInput.getText().toString().toString();
                String newPw = newPasswordInput.getText().toString().toString();
                String againPw = confirmPasswordInput.getText().toString().toString();
                // A 5-character new password stops here and 16 characters stop at the next check.
                // The old password gets no length check.
                if (newPw.length() < 6) {
                    toast.show(R.string.login_msg_not_less_than_6_password, true);
                    break;
                } else if (newPw.length() > 15) {
                    toast.show(R.string.login_msg_not_greater_than_15_password, true);
                    break;
                }
                // 判断是否一致
                if (!newPw.equals(againPw)) {
                    toast.show(R.string.personal_toast_modify_pw_different, true);
                    break;
                }
                // 提交服务器
                CommunicationFacade.sendObject(1008, this);
                // Sends the user id, old password and new password under code 1008.
                CommunicationFacade.deleteThree(EdugateApplication.getLoginUserId(), oldPw, newPw);
                break;
            case R.id.imageview_back:
                finish();
                break;
        }
    }

    @Override
    public void onApplyFailure(int code, String response) {
        if (code == 1) {
            toast.show(response, true);
            finish();
        } else {
            toast.show(response, true);
        }
    }

    @Override
    public int[] getIgnoreIds() {
        return new int[]{
                R.id.modify_password_old_pw, R.id.modify_password_new_pw,
                R.id.modify_password_again_pw
        };
    }

    @Override
    public View[] getIgnoreViews() {
        return new View[]{
                newPasswordInput, oldPasswordInput,
                confirmPasswordInput
        };
    }

}
