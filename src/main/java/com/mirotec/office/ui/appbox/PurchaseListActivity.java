/*
 * Lists the user's purchase requests page by page in a pull-to-refresh list. pageIndex is shared
 * by the refresh listener, requestPurchaseList and onPurchaseListLoaded: a pull-down resets it to
 * 1, a pull-up increments it, and the reply either replaces the list (page 1) or appends to it.
 * Tapping a row opens the detail screen (fragment type 23), the create icon opens the create form
 * (type 22) for a result, and a returning RESULT_OK reloads page 1.
 */
package com.mirotec.office.ui.appbox;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.PurchaseAdapter;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.framework.object.purchase.PurchaseData;
import com.mirotec.office.ui.CommunicateActivity;
import com.vendor.handmark.pulltorefresh.library.PullToRefreshBase;
import com.vendor.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购列表
 */
public class PurchaseListActivity extends CommunicateActivity implements
        AdapterView.OnItemClickListener {

    private PullToRefreshListView listView;

    private List<PurchaseData> purchaseList;

    private PurchaseAdapter listAdapter;

    /**
     * Pages are numbered from 1 and sent to the server as a string.
     */
    private int pageIndex = 1;

    @Override
    public void onPurchaseListLoaded(int status, String message,
                                     List<PurchaseData> purchaseList) {
        dismissProgress();
        listView.onRefreshComplete();
        if (status == 1) {
            // Page 1 replaces the current rows, and later pages are appended.
            if (pageIndex == 1) {
                this.purchaseList.clear();
            }
            // Fewer than 10 rows is taken as the last page, so pull-up is turned off until a
            // pull-down or a returning result restores BOTH.
            if (purchaseList.size() < 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            this.purchaseList.addAll(purchaseList);
            listAdapter.notifyDataSetChanged();
        } else {
            // A failed page is rolled back so the next pull-up asks for it again; for example, if
            // page 3 fails, pageIndex returns to 2 and the next pull-up requests 3.
            if (pageIndex > 1) {
                pageIndex--;
            }
            toast.show(message, true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A purchase created through request 1011 returns RESULT_OK, which re-requests page 1.
        if (resultCode == RESULT_OK) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            pageIndex = 1;
            requestPurchaseList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity, AppBoxGeneralActivity.class);
        intent.putExtra("appbox_general_fragment_type", 23);
        // Click positions are offset by one from the list, so position 1 maps to purchaseList
        // index 0.
        intent.putExtra("purchase_id", purchaseList.get(position - 1)
                .getId());
        startActivity(intent);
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

    private void initTitleBar() {
        TextView titleView = (TextView) findView(R.id.textview_title);
        titleView.setText(R.string.purchase_list_title);

        ImageView backImage = (ImageView) findView(R.id.imageview_back);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);

        ImageView titleImage = (ImageView) findView(R.id.imageview_right);
        titleImage.setVisibility(View.VISIBLE);
        titleImage.setImageResource(R.drawable.icon_create);
        titleImage.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        listView.setOnRefreshListener(refreshListener);
        listView.setOnItemClickListener(this);
    }

    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // BOTH turns pull-up back on after a short last page disabled it.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            pageIndex = 1;
            requestPurchaseList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Incremented before the request; onPurchaseListLoaded steps it back if the load
            // fails.
            pageIndex++;
            requestPurchaseList();
        }
    };

    @Override
    public void initData() {
        purchaseList = new ArrayList<PurchaseData>();
        listAdapter = new PurchaseAdapter(activity, purchaseList);
        listView.setAdapter(listAdapter);

        showProgress("");
        requestPurchaseList();
    }

    /**
     * 请求采购申请列表
     */
    private void requestPurchaseList() {
        // Request code 1064 takes the user id and the page number.
        CommunicationFacade.sendObject(1064, this);
        CommunicationFacade.loadTwo(EdugateApplication.getLoginUserId(),
                String.valueOf(pageIndex));
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_right:
                // The create form opens only when checkAuthority approves "cg0101".
                if (checkAuthority("cg0101")) {
                    Intent intent = new Intent(activity, AppBoxGeneralActivity.class);
                    intent.putExtra("appbox_general_fragment_type", 22);
                    startActivityForResult(intent, 1011);
                }
                break;
            case R.id.imageview_back:
                // Returns RESULT_OK to the caller; with no break, control falls into default,
                // which does nothing.
                setResult(RESULT_OK);
                finish();
            default:
                break;
        }
    }

}
