/*
 * Shows one repair record: initVars reads the repair_id extra from the host activity's intent,
 * initData shows progress and requests that record for the logged-in user, and
 * onRepairDetailLoaded fills the text views and maps the status code to a label and color. Only
 * the back button is handled.
 */
package com.mirotec.office.ui.appbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.object.repair.RepairDetailData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateFragment;

/**
 * 功能：显示报修单据详情
 */

public class RepairDetailFragment extends CommunicateFragment {

    /**
     * Read in initVars from the host intent; initData sends it, so it is set before the request
     * goes out.
     */
    private String repairId;

    private TextView assetTypeText;
    private TextView assetNameText;
    private TextView assetCodeText;
    private TextView siteText;
    private TextView describeText;
    private TextView statusText;
    private TextView remarksText;

    /**
     * 根据报修单的状态设置状态文字和颜色
     *
     * @param status 单据状态，取值"1"到"5"
     */
    private void showStatus(String status) {
        // Status is compared as a string with the literal on the left, so a null or unmatched
        // value (outside "1" to "5") leaves statusText as it was in the layout.
        if ("1".equals(status)) {
            statusText.setText(R.string.repair_no_orders);
            statusText.setTextColor(getResources().getColor(R.color.repair_no_orders));
        } else if ("2".equals(status)) {
            statusText.setText(R.string.repair_orders);
            statusText.setTextColor(getResources().getColor(R.color.repair_orders));
        } else if ("3".equals(status)) {
            statusText.setText(R.string.repair_repairing);
            statusText.setTextColor(getResources().getColor(R.color.repair_repairing));
        } else if ("4".equals(status)) {
            statusText.setText(R.string.repair_normal);
            statusText.setTextColor(getResources().getColor(R.color.repair_normal));
        } else if ("5".equals(status)) {
            statusText.setText(R.string.repair_scrap);
            statusText.setTextColor(getResources().getColor(R.color.repair_scrap));
        }
    }

    private void initTitleBar() {
        TextView titleText = (TextView) findView(R.id.textview_title);
        titleText.setText(R.string.repair_detail_title);

        ImageView backImage = (ImageView) findView(R.id.imageview_back);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_repair_detail;
    }

    @Override
    public void initVars() {
        repairId = getActivity().getIntent().getStringExtra("repair_id");
    }

    @Override
    public void initViews() {
        initTitleBar();

        assetTypeText = (TextView) findView(R.id.general_assets_category);
        assetNameText = (TextView) findView(R.id.general_assets_name);
        assetCodeText = (TextView) findView(R.id.general_assets_number);
        siteText = (TextView) findView(R.id.repair_detail_position);
        describeText = (TextView) findView(R.id.repair_detail_describe);
        statusText = (TextView) findView(R.id.repair_detail_status);
        remarksText = (TextView) findView(R.id.repair_detail_remarks);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // The progress shown here is dismissed at the start of onRepairDetailLoaded whether the
        // load succeeds or fails.
        getBaseActivity().showProgress("");
        CommunicationFacade.sendObject(1061, this);
        CommunicationFacade.updateTwo(EdugateApplication.getLoginUserId(), repairId);
    }

    @Override
    public void onRepairDetailLoaded(int code, String message, RepairDetailData repairDetail) {
        getBaseActivity().dismissProgress();
        // Code 1 copies the record's fields into the views; any other code shows the server
        // message and leaves the views unchanged.
        if (code == 1) {
            assetTypeText.setText(repairDetail.getAssetTypeName());
            assetNameText.setText(repairDetail.getAssetName());
            assetCodeText.setText(repairDetail.getAssetCode());
            siteText.setText(repairDetail.getSite());
            describeText.setText(repairDetail.getProblemDescription());
            remarksText.setText(repairDetail.getRemarks());
            // Status is set last through showStatus, which chooses both the text and its color.
            showStatus(repairDetail.getAssetStatus());
        } else {
            toast.show(message, true);
        }
    }

    @Override
    public void processClick2(View v) {
        switch (v.getId()) {
            case R.id.imageview_back:
                getActivity().finish();
                break;

            default:
                break;
        }
    }

}
