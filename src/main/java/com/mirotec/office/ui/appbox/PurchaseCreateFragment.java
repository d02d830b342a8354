/*
 * Builds a purchase request form in which the asset category is picked in three levels through
 * AssetLevelPicker, the asset name is then chosen on a separate list screen filled from the
 * server, and the quantity, prices and purpose are typed in. Each server call first passes a
 * request code and this fragment to CommunicationFacade.sendObject and then sends the parameters;
 * replies come back through callbacks such as onAssetLevelsLoaded, onAssetNamesLoaded and
 * onAssetNameFailure. The fields assetLevels, selectedIndexes and selectedAsset are shared: the
 * picker callback writes the indexes, and the name lookup and submitForm read them to walk the
 * cached category tree. A top-level category whose id is "4" switches the form to a free-typed
 * asset name and hides the category sub-levels.
 */
package com.mirotec.office.ui.appbox;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.framework.object.AssetLevelData;
import com.mirotec.office.framework.object.AssetNameData;
import com.mirotec.office.ui.CommunicateFragment;
import com.mirotec.office.util.TextWatcherBinder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建采购申请
 */
public class PurchaseCreateFragment extends CommunicateFragment implements AssetLevelPicker.OnLevelSelectedListener {

    // 资产名称
    private LinearLayout assetNameLayout;
    private ImageView assetNameImage;
    /**
     * Read-only by default (focus is turned off in initViews), so a tap acts as a click that opens
     * the name list; onSelected makes it typeable only for the custom category.
     */
    private EditText assetNameEdit;
    /**
     * Shows the code of the chosen asset; onSelected hides its row for the custom category and
     * clears it whenever the category changes.
     */
    private TextView assetNumberView;
    // 一级分类
    private LinearLayout levelOneLayout;
    /**
     * Shows the name of the chosen first-level subcategory, or the placeholder text when none is
     * chosen.
     */
    private TextView levelOneView;
    // 二级分类
    private LinearLayout levelTwoLayout;
    /**
     * Shows the name of the chosen second-level subcategory, which is the level whose id is used
     * for the name lookup and for submission.
     */
    private TextView levelTwoView;
    // 资产分类
    private TextView assetSortView;
    // 资产编号
    private LinearLayout assetNumberLayout;
    // 采购数量
    private EditText numberEdit;
    // 单体价格
    private EditText unitPriceEdit;
    // 总体价格
    private EditText totalPriceEdit;
    // 用途
    private EditText purposeEdit;
    // 用途字数
    private TextView purposeLengthView;
    // 资产分类选择框
    private AssetLevelPicker assetPicker;
    // 缓存的资产分类数据
    private List<AssetLevelData> assetLevels;
    // 选中的三级分类
    private int[] selectedIndexes;
    // 选中的资产名称
    private AssetNameData selectedAsset;
    // 是否是自定义的资产
    private boolean isCustomAsset;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_create;
    }

    @Override
    public void initVars() {
    }

    @Override
    public void initViews() {
        initTitleBar();

        assetSortView = (TextView) findView(R.id.layout_general2_asset_sort);
        levelOneView = (TextView) findView(R.id.layout_general2_level_one);
        levelOneLayout = (LinearLayout) findView(R.id.layout_general2_level_one_layout);
        levelTwoView = (TextView) findView(R.id.layout_general2_level_two);
        levelTwoLayout = (LinearLayout) findView(R.id.layout_general2_level_two_layout);
        assetNameEdit = (EditText) findView(R.id.layout_general2_asset_name);
        assetNameImage = (ImageView) findView(R.id.layout_general2_asset_name_img);
        assetNameLayout = (LinearLayout) findView(R.id.layout_general2_asset_name_layout);
        assetNumberView = (TextView) findView(R.id.layout_general2_asset_number);
        assetNumberLayout = (LinearLayout) findView(R.id.layout_general2_asset_number_layout);
        findView(R.id.layout_general2_divider2).setVisibility(View.VISIBLE);
        // With focus off the keyboard does not open, and the click listener set in initListeners
        // opens the asset name list instead.
        assetNameEdit.setFocusable(false);
        assetNameEdit.setFocusableInTouchMode(false);

        numberEdit = (EditText) findView(R.id.purchase_create_number);

        unitPriceEdit = (EditText) findView(R.id.purchase_create_unit_price);

        totalPriceEdit = (EditText) findView(R.id.purchase_create_total_price);

        purposeEdit = (EditText) findView(R.id.purchase_create_purpose);

        purposeLengthView = (TextView) findView(R.id.purchase_create_purpose_length);
    }

    private void initTitleBar() {
        TextView titleView = (TextView) findView(R.id.textview_title);
        titleView.setText(R.string.purchase_apply_title);

        TextView rightView = (TextView) findView(R.id.textview_right);
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(R.string.purchase_submit);
        rightView.setTextColor(getResources().getColor(R.color.font_color_main));
        // The right title text is the submit button; processClick2 maps its id to submitForm.
        rightView.setOnClickListener(this);

        ImageView backImage = (ImageView) findView(R.id.imageview_back);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        findView(R.id.layout_general2_asset_sort_layout).setOnClickListener(this);
        setOnClick(levelOneLayout);
        setOnClick(levelTwoLayout);
        setOnClick(assetNameLayout);
        // Both the row and the field itself open the name list, because the non-focusable field
        // would otherwise take the tap without reacting to it.
        setOnClick(assetNameEdit);
    }

    @Override
    public void initData() {
        // Keeps purposeLengthView in step with the text length of purposeEdit.
        new TextWatcherBinder().bindCounter(purposeEdit, purposeLengthView);

        assetLevels = new ArrayList<AssetLevelData>();
        // -1 at a position means nothing is chosen at that level; openAssetNameSelect and
        // submitForm rely on this value.
        selectedIndexes = new int[]{-1, -1, -1};
        assetPicker = new AssetLevelPicker(getActivity());
        assetPicker.setOnLevelSelectedListener(this);

        // Sent after the picker exists, so onAssetLevelsLoaded can hand the data straight to it.
        requestAssetLevels();
    }

    @Override
    public void processClick2(View view) {
        switch (view.getId()) {
            case R.id.layout_general2_asset_sort_layout:
                // Each row opens the picker one level deeper: the category row at the first level,
                // the first-level row at the second and the second-level row at the third.
                assetPicker.showFirstLevel();
                break;
            case R.id.layout_general2_level_one_layout:
                assetPicker.showSecondLevel();
                break;
            case R.id.layout_general2_level_two_layout:
                assetPicker.showThirdLevel();
                break;
            case R.id.layout_general2_asset_name_layout:
                openAssetNameSelect();
                break;
            case R.id.layout_general2_asset_name:
                openAssetNameSelect();
                break;
            case R.id.imageview_back:
                getActivity().finish();
                break;
            case R.id.textview_right:
                submitForm();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so every OK result is read as an asset chosen on the name
        // list under the "asset_info_select" extra.
        if (resultCode == getActivity().RESULT_OK) {
            selectedAsset = (AssetNameData) data.getSerializableExtra("asset_info_select");
            assetNameEdit.setText(selectedAsset.getAssetName());
            assetNumberView.setText(selectedAsset.getAssetCode());
        }
    }

    @Override
    public void onAssetLevelsLoaded(int status, String message, List<AssetLevelData> assetLevels) {
        // Status 1 is success; a null or empty list is ignored, and the picker then has no data to
        // show.
        if (status == 1) {
            if (assetLevels != null && assetLevels.size() != 0) {
                // Appended to the cached list and passed to the picker, so the indexes the picker
                // returns in onSelected point into this same list.
                this.assetLevels.addAll(assetLevels);
                assetPicker.setLevelData(this.assetLevels);
            }
        } else {
            toast.show(message, true);
        }
    }

    @Override
    public void onAssetNameFailure(int code, String message) {
        getBaseActivity().dismissProgress();
        // Code 1 closes the hosting activity with RESULT_OK, which PurchaseListActivity answers by
        // reloading page 1.
        if (code == 1) {
            getActivity().setResult(getActivity().RESULT_OK);
            getActivity().finish();
        } else {
            toast.show(message, true);
        }
    }

    @Override
    public void onAssetNamesLoaded(int code, String message,
                                   List<AssetNameData> list) {
        getBaseActivity().dismissProgress();
        if (code == 1) {
            if (list != null && list.size() != 0) {
                // Copied into an ArrayList of Serializable so that it can be stored as a single
                // Intent extra.
                ArrayList<Serializable> anList = new ArrayList<Serializable>();
                anList.addAll(list);
                Intent intent = new Intent(getActivity(), AppBoxGeneralActivity.class);
                // Fragment type 29 selects the asset name screen in AppBoxGeneralActivity, and the
                // current selection is passed along with the list; the choice comes back through
                // onActivityResult.
                intent.putExtra("appbox_general_fragment_type", 29);
                intent.putExtra("asset_info_list", anList);
                intent.putExtra("asset_info", selectedAsset);
                startActivityForResult(intent, 1015);
            } else {
                // A successful reply with no names means the chosen category has no assets, so the
                // user is asked to contact an administrator.
                toast.show("请通知管理员增加资产信息", true);
            }
        } else {
            toast.show(message, true);
        }
    }

    @Override
    public void onSelected(int[] selectedIndexes) {
        // A change at any level drops the chosen asset, because it belongs to the old category;
        // for example, going from {0,1,2} to {0,1,3} passes the first two checks and clears it at
        // the third.
        if (this.selectedIndexes[0] != selectedIndexes[0]) {
            selectedAsset = null;
            assetNameEdit.setText("");
            assetNumberView.setText("");
        } else if (this.selectedIndexes[1] != selectedIndexes[1]) {
            selectedAsset = null;
            assetNameEdit.setText("");
            assetNumberView.setText("");
        } else if (this.selectedIndexes[2] != selectedIndexes[2]) {
            selectedAsset = null;
            assetNameEdit.setText("");
            assetNumberView.setText("");
        }
        // The array is kept by reference, so setting -1 below for the custom category writes into
        // the same array object that was passed in.
        this.selectedIndexes = selectedIndexes;

        // Index 0 is used without a -1 check, so the picker is expected to report a top-level
        // choice whenever it calls back.
        AssetLevelData assetLevelData = assetLevels.get(selectedIndexes[0]);
        assetSortView.setText(assetLevelData.getName());
        // Id "4" is the custom category: the lower levels are reset to -1, their rows and the
        // asset code row are hidden, and the name field becomes an editable text box with a hint.
        if ("4".equals(assetLevelData.getId())) {// 自定义资产
            isCustomAsset = true;
            this.selectedIndexes[1] = -1;
            this.selectedIndexes[2] = -1;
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
            assetNameEdit.setText("");
            assetNameEdit.setHint("请输入资产名称");
        } else {
            isCustomAsset = false;
            assetNameEdit.setFocusable(false);
            assetNameEdit.setFocusableInTouchMode(false);
            assetNumberLayout.setVisibility(View.VISIBLE);
            assetNameImage.setVisibility(View.VISIBLE);
            assetNameLayout.setClickable(true);
            assetNameEdit.setClickable(true);
            // Outside the custom category a kept asset stays visible; otherwise the prompt is
            // written as the field text, not as a hint, and submitForm ignores it because it reads
            // selectedAsset.
            if (selectedAsset == null) {
                assetNameEdit.setText("请选择资产名称");
            }

            // A -1 here is treated as the category having no first-level subcategories, so both
            // lower rows are hidden and reset to their placeholders.
            if (selectedIndexes[1] == -1) {
                toast.show("请通知管理员增加一级资产分类", true);
                levelOneView.setText("一级分类");
                levelTwoView.setText("二级分类");
                levelOneLayout.setVisibility(View.GONE);
                levelTwoLayout.setVisibility(View.GONE);
            } else {
                // Names are resolved by walking the cached tree with the indexes: category, then
                // getOneTypeList, then getTowTypeList.
                levelOneView.setText(assetLevels.get(selectedIndexes[0]).getOneTypeList()
                        .get(selectedIndexes[1]).getName());
                levelOneLayout.setVisibility(View.VISIBLE);
                if (selectedIndexes[2] == -1) {
                    toast.show("请通知管理员增加二级资产分类", true);
                    levelTwoView.setText("二级分类");
                    levelTwoLayout.setVisibility(View.GONE);
                } else {
                    levelTwoView.setText(assetLevels.get(selectedIndexes[0]).getOneTypeList()
                            .get(selectedIndexes[1]).getTowTypeList().get(selectedIndexes[2])
                            .getName());
                    levelTwoLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 请求资产分类
     */
    private void requestAssetLevels() {
        // Request code 1093 takes only the login user id.
        CommunicationFacade.sendObject(1093, this);
        CommunicationFacade.loadOne(EdugateApplication.getLoginUserId());
    }

    /**
     * 根据三级分类类型查询所有该分类下的资产
     */
    private void openAssetNameSelect() {
        // A -1 third index covers both an unfinished choice and the custom category, where
        // onSelected forces it to -1.
        if (selectedIndexes[2] == -1) {
            toast.show("缺少资产分类", true);
        } else {
            // The progress shown here is dismissed in onAssetNamesLoaded or onAssetNameFailure.
            getBaseActivity().showProgress("");
            requestAssetTypeCode(assetLevels.get(selectedIndexes[0]).getOneTypeList()
                    .get(selectedIndexes[1]).getTowTypeList().get(selectedIndexes[2]).getId());
        }
    }

    /**
     * 根据分类查询资产名称列表
     */
    private void requestAssetTypeCode(String typeCode) {
        // Request code 1094 takes the user id and the id of the second-level subcategory resolved
        // in openAssetNameSelect.
        CommunicationFacade.sendObject(1094, this);
        CommunicationFacade.notifyTwo(EdugateApplication.getLoginUserId(), typeCode);
    }

    private void submitForm() {
        String assetType = "";
        String assetCode = "";
        String assetName = "";
        String assetId = "";
        // A custom asset is sent with type "4" and only the typed name; the asset code and id stay
        // empty strings.
        if (isCustomAsset) {
            assetType = "4";
            assetName = assetNameEdit.getText().toString().trim();
            if ("".equals(assetName) || assetName == null) {
                toast.show("请输入资产名称", true);
                return;
            }
        } else {
            // The checks run from top to bottom, so the message names the first missing choice.
            if (selectedIndexes[0] == -1) {
                toast.show("请选择资产分类", true);
                return;
            } else if (selectedIndexes[1] == -1) {
                toast.show("请选择一级分类", true);
                return;
            } else if (selectedIndexes[2] == -1) {
                toast.show("请选择二级分类", true);
                return;
            } else if (selectedAsset == null) {
                toast.show("请选择资产名称", true);
                return;
            }
            assetName = selectedAsset.getAssetName();
            assetCode = selectedAsset.getAssetCode();
            // Outside the custom category the type sent is the id of the deepest subcategory, not
            // the id of the top-level category.
            assetType = assetLevels.get(selectedIndexes[0]).getOneTypeList().get(selectedIndexes[1])
                    .getTowTypeList().get(selectedIndexes[2]).getId();
            assetId = selectedAsset.getId();
        }

        // The number and price fields are only checked for being empty; they are not parsed, and
        // the total is not worked out from unit price times count but sent as typed.
        String number = numberEdit.getText().toString().trim();
        if ("".equals(number) || number == null) {
            toast.show("请输入采购数量", true);
            return;
        }

        String unitPrice = unitPriceEdit.getText().toString().trim();
        if ("".equals(unitPrice) || unitPrice == null) {
            toast.show("请输入单体价格", true);
            return;
        }

        String totalPrice = totalPriceEdit.getText().toString().trim();
        if ("".equals(totalPrice) || totalPrice == null) {
            toast.show("请输入总体价格", true);
            return;
        }

        String purpose = purposeEdit.getText().toString().trim();
        if ("".equals(purpose) || purpose == null) {
            toast.show("请输入用途", true);
            return;
        }
        // The progress opened here is dismissed in onAssetNameFailure, which also closes the
        // screen when the code is 1.
        getBaseActivity().showProgress("");
        submitPurchase(assetCode, assetId, assetName, assetType, purpose,
                totalPrice, unitPrice, number);
    }

    private void submitPurchase(String assetCode, String assetId,
                                String assetName, String assetType, String purpose,
                                String assetPrice, String unitPrice, String number) {
        // Request code 1096; the total price is passed in the assetPrice slot, between purpose and
        // unit price.
        CommunicationFacade.sendObject(1096, this);
        CommunicationFacade.sendNine(EdugateApplication.getLoginUserId(), assetCode, assetId, assetName,
                assetType, purpose, assetPrice, unitPrice, number);
    }
}
