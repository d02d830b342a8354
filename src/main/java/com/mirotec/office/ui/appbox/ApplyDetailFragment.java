/*
 * Shows one requisition read-only. initVars takes "apply_id" from the host activity's intent, and
 * initData requests the record behind a progress dialog. onApplyDetailLoaded then fills the five
 * text fields or shows the message. Only the back button reacts to clicks.
 */
package com.mirotec.office.ui.appbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.object.apply.ApplyDetailData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateFragment;

/**
 * 查看领用申请详情界面
 *
 */
public class ApplyDetailFragment extends CommunicateFragment {

	private TextView categoryView;			// 资产分类
	private TextView nameView;				// 资产名称
	private TextView numberView;			// 固定资产编号
	private TextView receiveCountView;		// 领用数量
	private TextView purposeView;			// 申请用途

	private String applyId;					// 传递的申请id

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_apply_detail;
	}

	@Override
	public void initVars() {
		// Read from the host activity's intent, so the caller must start the host with this extra;
		// the value is null if it is absent.
		applyId = getActivity().getIntent().getStringExtra("apply_id");
	}

	@Override
	public void initViews() {
		initTitleBar();

		categoryView = (TextView)findView(R.id.general_assets_category);		// 资产分类
		nameView = (TextView)findView(R.id.general_assets_name);				// 资产名称
		numberView = (TextView)findView(R.id.general_assets_number);			// 固定资产编号
		receiveCountView = (TextView)findView(R.id.apply_detail_number);		// 领用数量
		purposeView = (TextView)findView(R.id.apply_detail_purpose);			// 申请用途
	}

	@Override
	public void initListeners() {
		// no-op
	}

	@Override
	public void initData() {
		getBaseActivity().showProgress("");
		// Passes code 1063 and this fragment to sendObject before fetchTwo gets the login user id
		// and applyId. The request depends on initVars having already set applyId.
		CommunicationFacade.sendObject(1063, this);
		CommunicationFacade.fetchTwo(EdugateApplication.getLoginUserId(), applyId);
	}


	/**
	 * 标题栏初始化
	 *
	 */
	private void initTitleBar() {
		// 标题
		TextView titleView = (TextView)findView(R.id.textview_title);			// 标题控件
		titleView.setText(R.string.apply_detail_title);
		ImageView leftBtn = (ImageView)findView(R.id.imageview_back);			// 返回按钮
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
	}

	@Override
	public void processClick2(View v) {
		switch (v.getId()) {
			case R.id.imageview_back:
				getActivity().finish();
				break;
		}
	}

	@Override
	public void onApplyDetailLoaded(int isSuccess, String message, ApplyDetailData asset) {
		// The progress from initData is dismissed for both outcomes. isSuccess 1 fills the fields;
		// any other value leaves them unchanged and shows the message.
		getBaseActivity().dismissProgress();
		if (isSuccess == 1) {
			categoryView.setText(asset.getAssetTypeName());
			nameView.setText(asset.getAssetName());
			numberView.setText(asset.getAssetCode());
			receiveCountView.setText(asset.getReceiveCount());
			purposeView.setText(asset.getPurpose());
		} else {
			toast.show(message, true);
		}
	}

}
