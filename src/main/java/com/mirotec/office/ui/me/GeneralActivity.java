/*
 * Edits one text field, the name when general_type is 1 (the default) and the email otherwise,
 * prefilled from the intent. The title follows the type. The right-hand confirm text sends a
 * PersonalData carrying the teacher id and either the new name or the mail. On reply code 1 the
 * screen returns RESULT_OK and closes.
 */
package com.mirotec.office.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.object.me.PersonalData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateActivity;

/**
 * 姓名与邮箱修改
 */
public class GeneralActivity extends CommunicateActivity {
    /**
     * Must be read in initVars before initTitleBar runs, because the title depends on it.
     */
    private int generalType = 1;

    private EditText contentInput;

    /**
     * Both are overwritten from the intent and become null if those extras are absent.
     */
    private String teacherId = "";
    private String originalContent = "";

    private void initTitleBar() {
        TextView titleView = (TextView) findView(R.id.textview_title);
        if (generalType == 1) {
            titleView.setText(R.string.personal_title_name);
        } else {
            titleView.setText(R.string.personal_title_email);
        }
        ImageView imageView_back = (ImageView) findView(R.id.imageview_back);
        TextView textview_right = (TextView) findView(R.id.textview_right);
        imageView_back.setVisibility(View.VISIBLE);
        imageView_back.setOnClickListener(this);
        // 右侧按钮
        textview_right.setText(R.string.app_certain);
        textview_right.setVisibility(View.VISIBLE);
        textview_right.setOnClickListener(this);
    }

    @Override
    public Object getContentView() {
        return R.layout.activity_personal_general;
    }

    @Override
    public void initVars() {
        generalType = getIntent().getIntExtra("general_type", 1);
        teacherId = getIntent().getStringExtra("general_teacher_id");
        originalContent = getIntent().getStringExtra("general_content");
    }

    @Override
    public void initViews() {
        initTitleBar();
        contentInput = (EditText) findView(R.id.general_edittext);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        contentInput.setText(originalContent);
        // Moves the cursor to the end only for non-empty text; setText(null) shows an empty field.
        if (originalContent != null && !"".equals(originalContent)) {
            contentInput.setSelection(originalContent.length());
        }
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.imageview_back:
                finish();
                break;
            case R.id.textview_right:
                String inputData = contentInput.getText().toString().trim();
                PersonalData data = new PersonalData();
                data.setTeacherId(teacherId);
                // Runs on every confirm click, before any validation below.
                CommunicationFacade.sendObject(1007, this);
                if (generalType == 1) {
                    // After trimming, a name must have at least 2 characters: "A" shows the
                    // violation toast, "Al" is sent.
                    if (inputData == null || "".equals(inputData)) {
                        toast.show(R.string.personal_toast_name_null, true);
                    } else {
                        int length = inputData.length();
                        if (length > 1) {
                            data.setName(inputData);
                            CommunicationFacade.sendPersonalData(EdugateApplication.getLoginUserId(), data);
                        } else {
                            toast.show(R.string.personal_toast_name_violation, true);
                        }
                    }
                } else {
                    // The email is sent without any check, empty text included.
                    data.setMail(inputData);
                    CommunicationFacade.sendPersonalData(EdugateApplication.getLoginUserId(), data);
                }

                break;
        }
    }

    @Override
    public void onRepairFailure(int code, String response) {
        if (code == 1) {
            setResult(RESULT_OK);
            finish();
        } else {
            toast.show(response, true);
        }
    }

    @Override
    public int[] getIgnoreIds() {
        return new int[]{
                R.id.general_edittext
        };
    }

    @Override
    public View[] getIgnoreViews() {
        return new View[]{
                contentInput
        };
    }

}
