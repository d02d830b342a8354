/*
 * Loads apply records page by page into a pull-to-refresh list and opens detail or create screens
 * from it. requestApplyList sends the current pageIndex with the login user id, and
 * onApplyListLoaded takes the reply. On success, page 1 replaces the list, later pages are
 * appended, and a short page switches off pull-up. Pull-down, and any RESULT_OK coming back, reset
 * pageIndex to 1 and the mode to BOTH before asking again. applyList is the same list object the
 * adapter shows, so it is changed in place and followed by notifyDataSetChanged.
 */
package com.mirotec.office.ui.appbox;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.ApplyAdapter;
import com.mirotec.office.framework.object.apply.ApplyData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateActivity;
import com.vendor.handmark.pulltorefresh.library.PullToRefreshBase;
import com.vendor.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请列表
 */
public class ApplyListActivity extends CommunicateActivity implements AdapterView.OnItemClickListener {

    private PullToRefreshListView pullListView;
    private ApplyAdapter adapter;
    private List<ApplyData> applyList;

    /**
     * One-based page number sent with each request; pull-up raises it before asking, while
     * pull-down and onActivityResult put it back to 1.
     */
    private int pageIndex = 1;

    private void initTitleBar() {
        ((TextView) findView(R.id.textview_title)).setText(R.string.apply_list_title);

        ImageView ivBack = (ImageView) findView(R.id.imageview_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);

        ImageView ivRight = (ImageView) findView(R.id.imageview_right);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.icon_create);
        ivRight.setOnClickListener(this);
    }

    @Override
    public Object getContentView() {
        return R.layout.activity_general_list;
    }

    @Override
    public void initVars() {

    }

    @Override
    public void initViews() {
        initTitleBar();

        pullListView = (PullToRefreshListView)findView(R.id.general_pullToRefreshListView);
    }

    @Override
    public void initListeners() {
        pullListView.setOnRefreshListener(refreshListener);
        pullListView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        applyList = new ArrayList<ApplyData>();
        // The adapter holds this same list, so later clear and addAll calls change what it shows
        // without building a new adapter.
        adapter = new ApplyAdapter(activity, applyList);
        pullListView.setAdapter(adapter);

        showProgress("");

        requestApplyList();
    }

    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Turns pull-up back on, since an earlier short page may have left only
            // PULL_FROM_START.
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
            pageIndex = 1;

            requestApplyList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            pageIndex ++;
            requestApplyList();
        }
    };

    @Override
    public void onApplyListLoaded(int result, String info, List<ApplyData> list) {
        dismissProgress();
        // Called for success and failure alike, so the refresh header or footer always stops
        // spinning.
        pullListView.onRefreshComplete();

        if (result == 1) {
            // Page 1 replaces the list, and any later page is appended below it.
            if (pageIndex == 1)
                applyList.clear();
            // 不足一页时关闭上拉加载
            if (list.size() < 10) {
                // Ten is treated as a full page: a reply of 7 items leaves only pull-down, while
                // 10 items keep pull-up open for the next page.
                pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }

            applyList.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            // A failed pull-up gives its page number back so the same page is asked for again.
            if (pageIndex > 1)
                pageIndex --;
            toast.show(info, true);
        }
    }

    /**
     * 发送请求
     */
    private void requestApplyList() {
        // Both calls run in this order for every load, with the page number sent as text, e.g.
        // "3".
        CommunicationFacade.sendObject(1062, this);
        CommunicationFacade.queryTwo(EdugateApplication.getLoginUserId(), String.valueOf(pageIndex));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK, including from the create screen started with 1010, reloads from page 1.
        if (resultCode == RESULT_OK) {
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
            pageIndex = 1;
            requestApplyList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, AppBoxGeneralActivity.class);
        intent.putExtra("appbox_general_fragment_type", 21);
        // 列表头部占一个位置
        intent.putExtra("apply_id", applyList.get(position - 1).getId());
        startActivity(intent);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_back:
                // Back also returns RESULT_OK to the screen that opened this one.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.imageview_right:
                // Without the wp0101 authority the create icon does nothing; with it, the OK
                // result from type 20 triggers the reload in onActivityResult.
                if (checkAuthority("wp0101")) {
                    Intent intent = new Intent(activity, AppBoxGeneralActivity.class);
                    intent.putExtra("appbox_general_fragment_type", 20);
                    startActivityForResult(intent, 1010);
                }
                break;
        }
    }
}
