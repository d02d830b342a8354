/*
 * Shows the details of one purchase request as read-only text. initVars reads the purchase id from
 * the hosting activity's intent, initViews binds the text views, and initData shows a progress
 * dialog and sends request 1065 with the user id and that purchase id. onPurchaseDetailLoaded then
 * closes the progress and fills the views, so the views and the id have to be ready before the
 * request goes out.
 */
package com.mirotec.office.ui.appbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.framework.object.purchase.PurchaseDetailData;
import com.mirotec.office.ui.CommunicateFragment;

/**
 * 采购详情
 */
public class PurchaseDetailFragment extends CommunicateFragment {

    private TextView assetTypeView;
    private TextView assetNameView;
    private TextView assetCodeView;
    private TextView purchaseCountView;
    private TextView unitPriceView;
    private TextView totalPriceView;
    private TextView purposeView;

    /**
     * Set from the "purchase_id" extra that PurchaseListActivity.onItemClick places on the intent.
     */
    private String purchaseId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_detail;
    }

    @Override
    public void onPurchaseDetailLoaded(int status, String message,
                                       PurchaseDetailData purchaseInfo) {
        getBaseActivity().dismissProgress();
        // Status 1 is success; any other status shows the server message, and the fields stay
        // empty.
        if (status == 1) {
            assetTypeView.setText(purchaseInfo.getAssetTypeName());
            assetNameView.setText(purchaseInfo.getAssetName());
            assetCodeView.setText(purchaseInfo.getAssetCode());
            purchaseCountView.setText(purchaseInfo.getPurchaseCount());
            purposeView.setText(purchaseInfo.getPurpose());
            // Both prices are formatted through the purchase_rmb string resource, with the raw
            // value as its format argument.
            unitPriceView.setText(getResources().getString(R.string.purchase_rmb,
                    purchaseInfo.getUnitPrice()));
            totalPriceView.setText(getResources().getString(R.string.purchase_rmb,
                    purchaseInfo.getAssetTotalPrice()));
        } else {
            toast.show(message, true);
        }
    }

    @Override
    public void processClick2(View v) {
        // Only the back arrow is handled; it finishes the hosting activity.
        switch (v.getId()) {
            case R.id.imageview_back:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initVars() {
        purchaseId = getActivity().getIntent().getStringExtra("purchase_id");
    }

    @Override
    public void initViews() {
        initTitleBar();
        assetTypeView = (TextView) findView(R.id.general_assets_category);
        assetNameView = (TextView) findView(R.id.general_assets_name);
        assetCodeView = (TextView) findView(R.id.general_assets_number);
        purchaseCountView = (TextView) findView(R.id.purchase_detail_number);
        unitPriceView = (TextView) findView(R.id.purchase_monomer_price);
        totalPriceView = (TextView) findView(R.id.purchase_total_assets);
        purposeView = (TextView) findView(R.id.purchase_detail_purpose);
    }

    /**
     * 初始化页面头
     */
    private void initTitleBar() {
        TextView titleView = (TextView) findView(R.id.textview_title);
        titleView.setText(R.string.purchase_detail_title);

        ImageView backImage = (ImageView) findView(R.id.imageview_back);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        getBaseActivity().showProgress("");
        // The progress shown just before this call is dismissed in onPurchaseDetailLoaded for both
        // success and failure.
        CommunicationFacade.sendObject(1065, this);
        CommunicationFacade.openTwo(EdugateApplication.getLoginUserId(), purchaseId);
    }

}
