/*
 * Shows the app's version name under an About title, with a back arrow that closes the screen.
 */
package com.mirotec.office.ui.me;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.ui.CommunicateActivity;

public class AboutActivity extends CommunicateActivity {

    private TextView versionNameView;

    private void initTitleBar() {
        ((TextView) findView(R.id.textview_title))
                .setText(R.string.about_title);
        ImageView imageView_back = (ImageView) findView(R.id.imageview_back);
        imageView_back.setVisibility(View.VISIBLE);
        imageView_back.setOnClickListener(this);
    }

    /**
     * Looks up this app's own package. If the lookup throws, it prints the stack trace and returns
     * an empty string. String.valueOf turns a null versionName into the text "null".
     */
    private String getVersionName() {
        String versionName = "";
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName = String.valueOf(info.versionName);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public Object getContentView() {
        return R.layout.activity_about;
    }

    @Override
    public void initVars() {
    }

    @Override
    public void initViews() {
        initTitleBar();
        versionNameView = (TextView) findView(R.id.about_versionName);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        // The version is inserted into the about_version_name format string.
        versionNameView.setText(getResources().getString(R.string.about_version_name, getVersionName()));
    }

    @Override
    public void processClick(View view) {
        // The back arrow is the only view given a listener here, so it is the only case handled.
        switch (view.getId()) {
            case R.id.imageview_back:
                finish();
                break;
        }
    }

}
