/*
 * Collects a requisition form: a three-level asset category, an asset name, a quantity and a
 * purpose, and submits it. Category data is fetched once in initData and handed to
 * AssetLevelPicker, which reports picks through onSelected. The selection array decides which rows
 * are shown, and the category with id "4" switches the name to free typing. Otherwise the name is
 * picked from a list fetched for the deepest chosen level, in AppBoxGeneralActivity type 29, and
 * comes back in onActivityResult. validateAndSubmit checks the fields in order and sends them;
 * onAssetLevelFailure closes the screen with RESULT_OK when isSuccess is 1.
 */
package com.mirotec.office.ui.appbox;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.object.AssetLevelData;
import com.mirotec.office.framework.object.AssetLevelOne;
import com.mirotec.office.framework.object.AssetLevelTwo;
import com.mirotec.office.framework.object.AssetNameData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateFragment;
import com.mirotec.office.util.TextWatcherBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建领用申请界面
 *
 */
public class ApplyCreateFragment extends CommunicateFragment implements AssetLevelPicker.OnLevelSelectedListener {

	/**
	 * Indexes into assetLevels, then into its getOneTypeList, then into getTowTypeList. For
	 * example, {2, 0, 1} means assetLevels.get(2), its first one-type entry, and that entry's
	 * second tow-type entry. It starts as {-1, -1, -1}.
	 */
	private int[] selection;							// 资产分类、一级、二级分类当前选择的索引；-1-未选择
	private boolean isSpecialCategory;              // 是否选择id为"4"的资产分类，是则进行特殊处理
	private TextView assetSortView;                 // 资产分类
	private TextView levelOneView;                  // 一级分类
	private TextView levelTwoView;                  // 二级分类
	private EditText assetNameEdit;                 // 资产名称
	private ImageView assetNameImage;               // 资产名称右侧图片
	private TextView assetNumberView;               // 固定资产编号
	private EditText numberEdit;                    // 领用数量
	private EditText purposeEdit;                   // 申请用途
	private TextView purposeLengthView;				// 用途字数提示栏
	private LinearLayout levelOneLayout;			// 一级栏容器
	private LinearLayout levelTwoLayout;			// 二级栏容器
	private LinearLayout assetNameLayout;			// 资产名称栏容器
	private LinearLayout assetNumberLayout;			// 固定资产编号栏容器

	/**
	 * Null until a name comes back from the picker screen, and reset to null whenever any index of
	 * the category selection changes.
	 */
	private AssetNameData selectedAssetName;						// 所选资产名称
	private List<AssetLevelData> assetLevels;						// 资产分类列表；包含1,2,3级
	private AssetLevelPicker levelLoader;							// 资产分类列表显示对象

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_apply_create;
	}

	@Override
	public void initVars() {
		// no-op
	}

	@Override
	public void initViews() {
		initTitleBar();

		assetSortView = (TextView)findView(R.id.layout_general2_asset_sort);                    // 资产分类
		levelOneView = (TextView)findView(R.id.layout_general2_level_one);                      // 一级分类
		levelOneLayout = (LinearLayout)findView(R.id.layout_general2_level_one_layout);         // 一级栏容器
		levelTwoView = (TextView)findView(R.id.layout_general2_level_two);                      // 二级分类
		levelTwoLayout = (LinearLayout)findView(R.id.layout_general2_level_two_layout);   		// 二级栏容器
		assetNameEdit = (EditText)findView(R.id.layout_general2_asset_name);                    // 资产名称
		assetNameImage = (ImageView)findView(R.id.layout_general2_asset_name_img);              // 资产名称右侧图片
		assetNameLayout = (LinearLayout)findView(R.id.layout_general2_asset_name_layout);       // 资产名称栏容器
		assetNumberView = (TextView)findView(R.id.layout_general2_asset_number);                // 固定资产编号
		assetNumberLayout = (LinearLayout)findView(R.id.layout_general2_asset_number_layout);   // 固定资产编号栏容器
		findView(R.id.layout_general2_divider1).setVisibility(View.VISIBLE);                // 列表中自定义分割线
		// The name field starts unfocusable so that taps act as clicks that open the name picker;
		// onSelected makes it editable only for the category with id "4".
		assetNameEdit.setFocusable(false);
		assetNameEdit.setFocusableInTouchMode(false);

		numberEdit = (EditText)findView(R.id.apply_create_number);                              // 领用数量
		purposeEdit = (EditText)findView(R.id.apply_create_purpose);                            // 申请用途
		purposeLengthView = (TextView)findView(R.id.apply_create_purpose_length);				// 用途字数提示栏
	}

	@Override
	public void initListeners() {
		findView(R.id.layout_general2_asset_sort_layout).setOnClickListener(this);
		setOnClick(levelOneLayout);
		setOnClick(levelTwoLayout);
		setOnClick(assetNameLayout);
		// Both the name row and the field itself handle taps, and processClick2 treats the two ids
		// the same.
		setOnClick(assetNameEdit);
	}

	@Override
	public void initData() {
		// 列表编辑框数字计数器
		TextWatcherBinder watcherBinder = new TextWatcherBinder();
		// Binds the purpose field to its counter, so the count follows each edit.
		watcherBinder.bindCounter(purposeEdit, purposeLengthView);

		// 数据
		assetLevels = new ArrayList<AssetLevelData>();
		selection = new int[]{-1, -1, -1};

		// 创建资产分类选择界面
		levelLoader = new AssetLevelPicker(getActivity());
		levelLoader.setOnLevelSelectedListener(this);

		// 查询分类名称数据
		requestAssetLevels();
	}

	/**
	 * 标题栏初始化
	 *
	 */
	private void initTitleBar() {
		TextView titleView = (TextView)findView(R.id.textview_title);			// 标题控件
		titleView.setText(R.string.apply_title);
		TextView submitView = (TextView)findView(R.id.textview_right);			// 提交按钮
		submitView.setVisibility(View.VISIBLE);
		submitView.setText(R.string.apply_submit);
		submitView.setTextColor(getResources().getColor(R.color.font_color_main));
		submitView.setOnClickListener(this);
		ImageView leftBtn = (ImageView)findView(R.id.imageview_back);			// 返回按钮
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK result is read as the asset-name pick from request 1015: it takes the
		// "asset_info_select" extra and fills both the name and the code fields.
		if (resultCode == getActivity().RESULT_OK) {
			selectedAssetName = (AssetNameData) data.getSerializableExtra("asset_info_select");
			assetNameEdit.setText(selectedAssetName.getAssetName());
			assetNumberView.setText(selectedAssetName.getAssetCode());
		}
	}

	@Override
	public void processClick2(View v) {
		switch (v.getId()) {
			case R.id.layout_general2_asset_sort_layout:
				levelLoader.showFirstLevel();
				break;
			case R.id.layout_general2_level_one_layout:
				levelLoader.showSecondLevel();
				break;
			case R.id.layout_general2_level_two_layout:
				levelLoader.showThirdLevel();
				break;
			case R.id.layout_general2_asset_name_layout:
			case R.id.layout_general2_asset_name:
				onAssetNameClick();
				break;
			case R.id.imageview_back:
				getActivity().finish();
				break;
			case R.id.textview_right:
				validateAndSubmit();
				break;
		}
	}

	/**
	 * 资产名称栏点击事件；查询所选二级分类下的资产列表
	 */
	private void onAssetNameClick() {
		// A name list needs a full category path. Without the deepest index, it stops with a toast
		// and sends no request.
		if (selection[2] == -1) {
			toast.show("缺少资产分类", true);
		} else {
			// The progress is dismissed in onAssetNamesLoaded.
			getBaseActivity().showProgress("");
			AssetLevelData firstLevel = assetLevels.get(selection[0]);
			AssetLevelOne secondLevel = firstLevel.getOneTypeList().get(selection[1]);
			AssetLevelTwo thirdLevel = secondLevel.getTowTypeList().get(selection[2]);
			requestAssetNames(thirdLevel.getId());
		}
	}

	/**
	 * 表单提交
	 */
	private void validateAndSubmit() {
		String name = "";
		String assetCode = "";
		String assetId = "";
		String assetTypeId = "";
		// For category "4" only the typed name is checked, and the request goes out with an empty
		// code and id and type "4". For other categories all three indexes and a picked asset are
		// required, checked in that order, so the first gap is the one reported.
		if (isSpecialCategory) {
			name = assetNameEdit.getText().toString().trim();
			if ("".equals(name) || name == null) {
				toast.show("请输入资产名称", true);
				return;
			}
			assetTypeId = "4";
		} else {
			if (selection[0] == -1) {
				toast.show("请选择资产分类", true);
				return;
			}
			if (selection[1] == -1) {
				toast.show("请选择一级分类", true);
				return;
			}
			if (selection[2] == -1) {
				toast.show("请选择二级分类", true);
				return;
			}
			if (selectedAssetName == null) {
				toast.show("请选择资产名称", true);
				return;
			}
			name = selectedAssetName.getAssetName();
			assetCode = selectedAssetName.getAssetCode();
			assetId = selectedAssetName.getId();
			AssetLevelData firstLevel = assetLevels.get(selection[0]);
			AssetLevelOne secondLevel = firstLevel.getOneTypeList().get(selection[1]);
			AssetLevelTwo thirdLevel = secondLevel.getTowTypeList().get(selection[2]);
			// The type sent is the id of the deepest chosen level, not of the top category.
			assetTypeId = thirdLevel.getId();
		}

		// Quantity and purpose are required in both modes; here only emptiness after trimming is
		// checked.
		String number = numberEdit.getText().toString().trim();
		if ("".equals(number) || number == null) {
			toast.show("请输入领用数量", true);
			return;
		}

		String purpose = purposeEdit.getText().toString().trim();
		if ("".equals(purpose) || purpose == null) {
			toast.show("请输入用途", true);
			return;
		}

		// The progress is dismissed in onAssetLevelFailure.
		getBaseActivity().showProgress("");
		submitApply(assetCode, assetId, name, assetTypeId, purpose, number);
	}

	/**
	 * 创建申请
	 */
	private void submitApply(String assetCode, String assetId, String name, String assetType, String purpose, String number) {
		// Passes code 1095 and this fragment to sendObject before sendSeven gets the login user id
		// and the six form values in the order code, id, name, type, purpose, number.
		CommunicationFacade.sendObject(1095, this);
		CommunicationFacade.sendSeven(EdugateApplication.getLoginUserId(), assetCode, assetId, name, assetType, purpose, number);
	}

	@Override
	public void onAssetLevelFailure(int isSuccess, String message) {
		getBaseActivity().dismissProgress();
		// isSuccess 1 finishes the host with RESULT_OK, so its caller can react. Any other value
		// shows the message and keeps the form open.
		if (isSuccess == 1) {
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		} else {
			toast.show(message, true);
		}
	}

	/**
	 * 查询资产分类列表
	 */
	private void requestAssetLevels() {
		CommunicationFacade.sendObject(1093, this);
		CommunicationFacade.loadOne(EdugateApplication.getLoginUserId());
	}

	@Override
	public void onAssetLevelsLoaded(int isSuccess, String message, List<AssetLevelData> assets) {
		if (isSuccess == 1) {
			// A null or empty list leaves assetLevels and the picker untouched, with no message. A
			// failure shows the returned message.
			if (assets != null && assets.size() != 0) {
				assetLevels.addAll(assets);
				levelLoader.setLevelData(assetLevels);
			}
		} else {
			toast.show(message, true);
		}
	}

	@Override
	public void onSelected(int[] selection) {
		// 选择发生改变时，清空已选资产名称
		if (this.selection[0] != selection[0]) {
			selectedAssetName = null;
			assetNameEdit.setText("");
			assetNumberView.setText("");
		} else if (this.selection[1] != selection[1]) {
			selectedAssetName = null;
			assetNameEdit.setText("");
			assetNumberView.setText("");
		} else if (this.selection[2] != selection[2]) {
			selectedAssetName = null;
			assetNameEdit.setText("");
			assetNumberView.setText("");
		}

		// Stores the picker's array itself, so the -1 writes below for category "4" also land in
		// this.selection.
		this.selection = selection;			// 当前选择索引

		// 资产分类
		AssetLevelData firstLevel = assetLevels.get(selection[0]);
		assetSortView.setText(firstLevel.getName());

		// 判断特殊处理
		isSpecialCategory = "4".equals(firstLevel.getId());
		if (isSpecialCategory) {
			// 隐藏一、二级分类，资产名称改为手动输入
			selection[1] = -1;
			selection[2] = -1;
			levelOneView.setText("一级分类");
			levelTwoView.setText("二级分类");
			levelOneLayout.setVisibility(View.GONE);
			levelTwoLayout.setVisibility(View.GONE);
			assetNameEdit.setFocusableInTouchMode(true);
			assetNameEdit.setFocusable(true);
			assetNumberLayout.setVisibility(View.GONE);
			assetNameImage.setVisibility(View.GONE);
			assetNameLayout.setClickable(false);
			assetNameEdit.setClickable(false);
			// The typed name starts empty, with a hint asking for input.
			assetNameEdit.setText("");
			assetNameEdit.setHint("请输入资产名称");
		} else {
			// 资产名称改为点击选择
			assetNameEdit.setFocusable(false);
			assetNameEdit.setFocusableInTouchMode(false);
			assetNumberLayout.setVisibility(View.VISIBLE);
			assetNameImage.setVisibility(View.VISIBLE);
			assetNameLayout.setClickable(true);
			assetNameEdit.setClickable(true);
			// With no picked asset, the field shows a prompt as its text. validateAndSubmit
			// ignores that text outside category "4", because it reads selectedAssetName instead.
			if (selectedAssetName == null) {
				assetNameEdit.setText("请选择资产名称");
			}

			// 判断一、二级分类是否存在
			if (selection[1] == -1) {
				toast.show("请通知管理员增加一级资产分类", true);
				levelOneView.setText("一级分类");
				levelTwoView.setText("二级分类");
				levelOneLayout.setVisibility(View.GONE);
				levelTwoLayout.setVisibility(View.GONE);
			} else {
				int p2 = selection[1];
				AssetLevelOne secondLevel = firstLevel.getOneTypeList().get(p2);
				levelOneView.setText(secondLevel.getName());
				levelOneLayout.setVisibility(View.VISIBLE);
				// The same check for index 2: the first-level row stays visible and the
				// second-level row is hidden.
				if (selection[2] == -1) {
					toast.show("请通知管理员增加二级资产分类", true);
					levelTwoView.setText("二级分类");
					levelTwoLayout.setVisibility(View.GONE);
				} else {
					// 二级分类
					int p3 = selection[2];
					AssetLevelTwo thirdLevel = secondLevel.getTowTypeList().get(p3);
					levelTwoView.setText(thirdLevel.getName());
					levelTwoLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 依据所选二级分类加载所包含资产名称列表
	 *
	 * @param assetId 二级分类id
	 */
	private void requestAssetNames(String assetId) {
		CommunicationFacade.sendObject(1094, this);
		CommunicationFacade.notifyTwo(EdugateApplication.getLoginUserId(), assetId);
	}

	@Override
	public void onAssetNamesLoaded(int isSuccess, String message, List<AssetNameData> assets) {
		// Ends the progress shown in onAssetNameClick, whatever the outcome.
		getBaseActivity().dismissProgress();
		if (isSuccess == 1) {
			// 创建选择界面
			if (assets != null && assets.size() != 0) {
				// The list is copied into an ArrayList, which putExtra accepts as Serializable;
				// the current pick goes along as "asset_info".
				ArrayList<AssetNameData> sendAssets = new ArrayList<>();
				sendAssets.addAll(assets);
				Intent intent = new Intent(getActivity(), AppBoxGeneralActivity.class);
				intent.putExtra("appbox_general_fragment_type", 29);
				intent.putExtra("asset_info_list", sendAssets);
				intent.putExtra("asset_info", selectedAssetName);
				// Opens AppBoxGeneralActivity type 29 with request 1015; the pick comes back
				// through onActivityResult.
				startActivityForResult(intent, 1015);
			} else {
				// A null or empty list shows a toast and opens nothing.
				toast.show("请通知管理员增加资产信息", true);
			}
		} else {
			toast.show(message, true);
		}
	}

}
