/*
 * Hosts a single fragment chosen by the integer extra "appbox_general_fragment_type"; showFragment
 * builds it and adds it to the container during initViews. The fragments read their own extras,
 * such as "apply_id", from this activity's intent. Backing out of type 33 reports RESULT_OK to the
 * caller.
 */
package com.mirotec.office.ui.appbox;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mirotec.office.R;
import com.mirotec.office.ui.CommunicateActivity;
import com.mirotec.office.ui.CommunicateFragment;
import com.mirotec.office.ui.selectcontact.SingleSelectFragment;

/**
 * 通用的容器Activity
 *
 */
public class AppBoxGeneralActivity extends CommunicateActivity {

	/**
	 * Overwritten in initVars. When the extra is missing, the value becomes 16, not this initial
	 * 18.
	 */
	private int fragmentType = 18;		// 需要显示的fragment类型

	@Override
	public Object getContentView() {
		return R.layout.activity_notitle_fragment_container;
	}

	@Override
	public void initVars() {
		// 获取需要显示的fragment类型
		fragmentType = getIntent().getIntExtra("appbox_general_fragment_type", 16);
	}

	@Override
	public void initViews() {
		showFragment();
	}

	@Override
	public void initListeners() {
		// no-op
	}

	@Override
	public void initData() {
		// no-op
	}

	@Override
	public void processClick(View v) {
		// no-op
	}

	/**
	 * 向Activity中添加Fragment容器
	 *
	 * @param fragment 需要添加的fragment
	 */
	private void addFragment(Fragment fragment){
		// A null fragment, from a type with no case such as 30, adds nothing and leaves the
		// container empty.
		if(fragment != null){
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.framelayout_container, fragment);
			// Commits even after the activity state has been saved, accepting that the transaction
			// can be lost on restore instead of throwing.
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * 根据指定类型，实例化需要显示的fragment，并向Activity中添加Fragment容器
	 *
	 */
	private void showFragment(){
		CommunicateFragment fragment = null;

		// Type 29 is the one ApplyCreateFragment starts to pick an asset name.
		switch (fragmentType){
			case 16:					// 考勤；上报异常
				fragment = new WorkAttApplyFragment();
				break;
			case 17:					// 考勤；上报异常；异常详情
				fragment = new WorkAttDetailFragment();
				break;
			case 18:					// 考勤；考勤类型
				fragment = new WorkAttTypeFragment();
				break;
			case 19:
				fragment = new SingleSelectFragment();
				break;
			case 20:					// 资产；领用申请
				fragment = new ApplyCreateFragment();
				break;
			case 21:					// 资产；领用申请；查看详情
				fragment = new ApplyDetailFragment();
				break;
			case 22:					// 资产；购置申请
				fragment = new PurchaseCreateFragment();
				break;
			case 23:					// 资产；购置申请；查看详情
				fragment = new PurchaseDetailFragment();
				break;
			case 24:					// 报修；创建报修单
				fragment = new RepairCreateFragment();
				break;
			case 25:					// 报修；报修详情
				fragment = new RepairDetailFragment();
				break;
			case 26:					// 事务；创建事务
				fragment = new TaskCreateFragment();
				break;
			case 27:					// 事务；事务详情
				fragment = new TaskDetailFragment();
				break;
			case 28:					// 事务；子事务
				fragment = new ChildTaskCreateFragment();
				break;
			case 29:					// 资产；选择资产
				fragment = new AssetFragment();
				break;
			case 32:					// 公告；创建公告
				fragment = new NoticeCreateFragment();
				break;
			case 33:					// 公告；公告详情
				fragment = new NoticeDetailFragment();
				break;
			default:
				break;
		}

		// 向Activity中添加Fragment容器
		addFragment(fragment);
	}

	@Override
	public void onBackPressed() {
		// Only the type-33 screen sets RESULT_OK on back; other types return the default result.
		if (fragmentType == 33) {
			setResult(Activity.RESULT_OK);
		}
		super.onBackPressed();
	}

}
