/*
 * Shows the splash layout, then two seconds after initData asks LoginActivity to show fragment 1.
 */
package com.mirotec.office.ui.login;

import android.view.View;

import com.mirotec.office.R;
import com.mirotec.office.ui.CommunicateFragment;
import com.mirotec.office.util.RunnableHandler;

public class SplashFragment extends CommunicateFragment {
    private RunnableHandler timer;

    @Override
    public void initVars() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        timer = new RunnableHandler();
        timer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the switch if the fragment was detached during the 2000 ms delay, when
                // getActivity returns null.
                if (getActivity() != null) {
                    ((LoginActivity) getActivity()).showFragment(1, true);
                }
            }
        }, 2000);
    }

    @Override
    public void processClick2(View view) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash;
    }


}
