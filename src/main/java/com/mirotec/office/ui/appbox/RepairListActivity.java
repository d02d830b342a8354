/*
 * Lists the user's repair records page by page in a pull-to-refresh list. pageIndex is the shared
 * state: pulling down resets it to 1 and re-enables both pull directions, pulling up increments
 * it, and loadRepairs sends it with the user id. onRepairListLoaded clears the list for page 1,
 * appends each page, turns off pull-up when a page has fewer than ten rows and steps pageIndex
 * back on failure. A RESULT_OK from a child screen also reloads from page 1.
 */
package com.mirotec.office.ui.appbox;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.RepairAdapter;
import com.mirotec.office.framework.object.repair.RepairData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateActivity;
import com.vendor.handmark.pulltorefresh.library.PullToRefreshBase;
import com.vendor.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：显示账号的报修列表，能够进入报修单据的创建和详情
 */
public class RepairListActivity extends CommunicateActivity implements
        AdapterView.OnItemClickListener {

    private RepairAdapter adapter;
    private List<RepairData> repairList;
    private PullToRefreshListView listView;
    /**
     * One-based page number sent with each request.
     */
    private int pageIndex = 1;

    private void initTitleBar() {
        TextView titleText = (TextView) findView(R.id.textview_title);
        titleText.setText(R.string.repair_list_title);

        ImageView backImage = (ImageView) findView(R.id.imageview_back);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);

        ImageView rightImage = (ImageView) findView(R.id.imageview_right);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.drawable.icon_create);
        rightImage.setOnClickListener(this);
    }

    private void loadRepairs() {
        CommunicationFacade.sendObject(1060, this);
        CommunicationFacade.deleteTwo(EdugateApplication.getLoginUserId(), String.valueOf(pageIndex));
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

        listView = (PullToRefreshListView) findView(R.id.general_pullToRefreshListView);
    }

    @Override
    public void initListeners() {
        listView.setOnRefreshListener(refreshListener);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        repairList = new ArrayList<RepairData>();
        adapter = new RepairAdapter(activity, repairList);
        listView.setAdapter(adapter);

        showProgress("");
        loadRepairs();
    }

    @Override
    public void onRepairListLoaded(int code, String message, List<RepairData> repairList) {
        dismissProgress();
        listView.onRefreshComplete();
        if (code == 1) {
            // Only page 1 replaces the current rows; later pages append to them.
            if (pageIndex == 1) {
                this.repairList.clear();
            }

            // 不足一页时关闭上拉加载
            if (repairList.size() < 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }

            this.repairList.addAll(repairList);
            adapter.notifyDataSetChanged();
        } else {
            toast.show(message, true);
            // Undoes the increment from onPullUpToRefresh, so a failed page 3 leaves pageIndex at
            // 2 and the next pull-up asks for page 3 again.
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // After a child screen returns RESULT_OK, the list is reloaded from page 1.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            pageIndex = 1;
            loadRepairs();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, AppBoxGeneralActivity.class);
        intent.putExtra("appbox_general_fragment_type", 25);
        // The position is shifted down by one to index repairList, so the first data row maps to
        // element 0.
        intent.putExtra("repair_id", repairList.get(position - 1).getId());
        startActivity(intent);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_back:
                // Returns RESULT_OK to the caller on every back press.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.imageview_right:
                // The create screen opens only when checkAuthority passes for this code; it is
                // started for a result so a RESULT_OK reply reloads the list.
                if (checkAuthority("sb0101")) {
                    Intent intent = new Intent(activity, AppBoxGeneralActivity.class);
                    intent.putExtra("appbox_general_fragment_type", 24);
                    startActivityForResult(intent, 1012);
                }
                break;
            default:
                break;
        }
    }

    /**
     * OnRefreshListener2 gives separate callbacks for pull-down (reload from page 1) and pull-up
     * (next page).
     */
    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            pageIndex = 1;
            loadRepairs();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            pageIndex++;
            loadRepairs();
        }
    };

}
