package com.mirotec.office.view.ddmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotec.office.R;

import java.util.List;

/**
 * Filter bar with one tab per title above a content view. Tapping a tab opens its popup view over
 * the top of the content, with a dimmed mask below it; tapping the same tab or the mask closes it.
 * Titles and popup views are paired by index.
 */
public class DropDownMenu extends LinearLayout implements View.OnClickListener {

    private static final int MASK_COLOR = 0x88888888;

    private Context context;
    private LinearLayout tabMenuView;
    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;

    /**
     * Index of the tab whose popup is open, -1 while all are closed.
     */
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(getResources().getColor(R.color.background_white));
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View underLine = new View(context);
        underLine.setBackgroundColor(getResources().getColor(R.color.bg_color));
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, dp(1)));

        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Builds the tabs from tabTexts and puts contentView under them. popupViews.get(i) opens from
     * tab i.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        tabMenuView.removeAllViews();
        containerView.removeAllViews();
        currentTabPosition = -1;

        for (int i = 0; i < tabTexts.size(); i++) {
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, dp(12), 0, dp(12));
            tab.setTextColor(getResources().getColor(R.color.font_color_first));
            tab.setText(tabTexts.get(i));
            tab.setOnClickListener(this);
            tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }

        containerView.addView(contentView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        maskView = new View(context);
        maskView.setBackgroundColor(MASK_COLOR);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(this);
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(context);
        popupMenuViews.setBackgroundColor(Color.WHITE);
        popupMenuViews.setVisibility(GONE);
        for (View popupView : popupViews) {
            popupView.setVisibility(GONE);
            popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets the title of the tab whose popup is open; call it before closeMenu.
     */
    public void setTabText(String text) {
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    public void closeMenu() {
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setTextColor(
                    getResources().getColor(R.color.font_color_first));
            popupMenuViews.getChildAt(currentTabPosition).setVisibility(GONE);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    /**
     * Opens the popup of the tapped tab, or closes it when it is the one already open.
     */
    private void switchMenu(int position) {
        if (position == currentTabPosition) {
            closeMenu();
            return;
        }
        closeMenu();
        ((TextView) tabMenuView.getChildAt(position)).setTextColor(getResources().getColor(R.color.font_color_main));
        popupMenuViews.getChildAt(position).setVisibility(VISIBLE);
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        currentTabPosition = position;
    }

    @Override
    public void onClick(View v) {
        if (v == maskView) {
            closeMenu();
        } else {
            switchMenu(tabMenuView.indexOfChild(v));
        }
    }
}
