/*
 * Builds and submits a repair form: an asset category tree is loaded and handed to an
 * AssetLevelPicker, whose chosen indexes come back through onSelected and decide which rows show
 * and whether the asset name is typed freely or picked from a list. Tapping the asset name, once a
 * third index is set, requests the asset names of that category and opens a picker screen for a
 * result, whose AssetNameData is kept in selectedAsset. submitForm checks whichever path is active
 * plus quantity, position and description before sending, and a reply with code 1 finishes the
 * host activity with RESULT_OK.
 */
package com.mirotec.office.ui.appbox;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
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
 * 功能：报修的单据发起
 */

public class RepairCreateFragment extends CommunicateFragment implements
        AssetLevelPicker.OnLevelSelectedListener {

    /**
     * Index [0] points into assetLevelList, [1] into that entry's getOneTypeList and [2] into the
     * getTowTypeList beneath it, so all three together name one second-level category node;
     * initData starts it as {-1, -1, -1}.
     */
    private int[] selectedIndexes; // 保存资产分类面板上面各级选中的索引，若某级未选择则该值置为-1
    /**
     * Set by onSelected when the chosen top-level entry has id "4"; submitForm then takes the
     * typed name and sends a fixed faultId of "4".
     */
    private boolean isFreeInputAsset; // 是否自由输入资产名称模式
    /**
     * Filled by onActivityResult and reset to null by onSelected whenever any of the three indexes
     * changes, so it never outlives the category it was picked under.
     */
    private AssetNameData selectedAsset; // 用户选择的资产

    private TextView assetSortText;
    private LinearLayout levelOneLayout;
    private TextView levelOneText;
    private LinearLayout levelTwoLayout;
    private TextView levelTwoText;
    private EditText assetNameEdit;
    private ImageView assetNameImage;
    private LinearLayout assetNameLayout;
    private TextView assetNumberText;
    private LinearLayout assetNumberLayout;
    private EditText repairNumberEdit;
    private EditText positionEdit;
    private EditText describeEdit;
    private TextView describeLengthText;

    private AssetLevelPicker assetSelector; // 资产选择面板类
    /**
     * Created empty in initData and filled only by onAssetLevelsLoaded; the same list object is
     * handed to the picker, so the indexes it reports line up with this list.
     */
    private List<AssetLevelData> assetLevelList;


    /**
     * 发送报修单据
     *
     * @param repairCode    资产编号
     * @param repairNum     报修数量
     * @param repairPos     报修位置
     * @param repairText    报修问题描述
     * @param assetName     资产名称
     * @param assetId       资产id
     * @param faultName     资产分类名称
     * @param faultId       资产分类id
     */
    private void createRepair(String faultName, String repairCode, String assetId, String assetName, String faultId, String repairText, String repairNum,
                              String repairPos) {
        // Arguments go to removeNine in a different order from this method's parameters: user id,
        // faultName, repairCode, assetId, assetName, faultId, repairText, repairNum, repairPos.
        CommunicationFacade.sendObject(1097, this);
        CommunicationFacade.removeNine(EdugateApplication.getLoginUserId(), faultName, repairCode, assetId, assetName, faultId, repairText, repairNum, repairPos);
    }

    /**
     * 加载指定分类下的资产名称
     *
     * @param categoryId 资产等级二分类id
     */
    private void loadAssetNames(String categoryId) {
        // categoryId is the id of the second-level node reached through selectedIndexes.
        CommunicationFacade.sendObject(1094, this);
        CommunicationFacade.notifyTwo(EdugateApplication.getLoginUserId(), categoryId);
    }

    private void initTitleBar() {
        ((TextView) findView(R.id.textview_title)).setText(R.string.repair_title);

        TextView rightText = (TextView) findView(R.id.textview_right);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.repair_submit);
        rightText.setTextColor(getResources().getColor(R.color.font_color_main));
        rightText.setOnClickListener(this);

        ImageView backImage = (ImageView) findView(R.id.imageview_back);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
    }

    /**
     * 加载资产分类层级结构
     */
    private void loadAssetLevels() {
        CommunicationFacade.sendObject(1093, this);
        CommunicationFacade.loadOne(EdugateApplication.getLoginUserId());
    }

    /**
     * 点击资产名称
     */
    private void onAssetNameClick() {
        // The get calls below cannot take -1, so a missing third index stops here with a toast;
        // onSelected also forces it to -1 in free-input mode.
        if (selectedIndexes[2] == -1) {
            toast.show("\u7f3a\u5c11\u8d44\u4ea7\u5206\u7c7b", true);
            return;
        }

        // The progress shown here is dismissed at the start of onAssetNamesLoaded.
        getBaseActivity().showProgress("");

        // Walks the tree by the stored indexes; for example {0, 2, 1} reads assetLevelList[0], its
        // one-type list [2], then that node's tow-type list [1].
        AssetLevelOne levelOneItem = assetLevelList.get(selectedIndexes[0]).getOneTypeList().get(selectedIndexes[1]); // 资产一级分类
        AssetLevelTwo levelTwoItem = levelOneItem.getTowTypeList().get(selectedIndexes[2]); // 资产二级分类
        String categoryId = levelTwoItem.getId(); // 二分类id
        loadAssetNames(categoryId);
    }

    /**
     * 提交报修单据
     */
    private void submitForm() {
        // assetCode and assetId default to empty strings, so the free-input path sends them empty.
        String assetName;
        String assetCode = "";
        String assetId = "";
        String faultId;

        if (isFreeInputAsset) { // 自由输入资产名称模式
            assetName = assetNameEdit.getText().toString().trim();
            // Text is trimmed first, so a name of only spaces counts as empty and is rejected.
            if ("".equals(assetName) || assetName == null) {
                toast.show("\u8bf7\u8f93\u5165\u8d44\u4ea7\u540d\u79f0", true);
                return;
            }
            // The same id "4" that onSelected uses to detect free-input mode is sent as the
            // category id here.
            faultId = "4";
        } else { // 引用资产名称模式
            // Levels are checked top-down, so the first unchosen level decides which message is
            // shown.
            if (selectedIndexes[0] == -1) {
                toast.show("\u8bf7\u9009\u62e9\u8d44\u4ea7\u5206\u7c7b", true);
                return;
            }
            if (selectedIndexes[1] == -1) {
                toast.show("\u8bf7\u9009\u62e9\u4e00\u7ea7\u5206\u7c7b", true);
                return;
            }
            if (selectedIndexes[2] == -1) {
                toast.show("\u8bf7\u9009\u62e9\u4e8c\u7ea7\u5206\u7c7b", true);
                return;
            }
            if (selectedAsset == null) {
                toast.show("\u8bf7\u9009\u62e9\u8d44\u4ea7\u540d\u79f0", true);
                return;
            }
            assetName = selectedAsset.getAssetName();
            assetCode = selectedAsset.getAssetCode();
            assetId = selectedAsset.getId();

            // In picked mode faultId is the id of the chosen second-level node rather than the
            // fixed "4".
            AssetLevelOne levelOneItem = assetLevelList.get(selectedIndexes[0]).getOneTypeList().get(selectedIndexes[1]); // 一级分类
            AssetLevelTwo levelTwoItem = levelOneItem.getTowTypeList().get(selectedIndexes[2]); // 二级分类
            faultId = levelTwoItem.getId();
        }

        // The three free-text fields are checked in order; the first empty one aborts with a toast
        // and nothing is sent.
        String repairNum = repairNumberEdit.getText().toString().trim();
        if ("".equals(repairNum) || repairNum == null) {
            toast.show("\u8bf7\u8f93\u5165\u62a5\u4fee\u6570\u91cf", true);
            return;
        }

        String repairPos = positionEdit.getText().toString().trim();
        if ("".equals(repairPos) || repairPos == null) {
            toast.show("\u8bf7\u8f93\u5165\u4f4d\u7f6e", true);
            return;
        }

        String repairText = describeEdit.getText().toString().trim();
        if ("".equals(repairText) || repairText == null) {
            toast.show("\u8bf7\u8f93\u5165\u95ee\u9898\u63cf\u8ff0", true);
            return;
        }

        // faultName comes from the top-level entry in both modes; in free-input mode onSelected
        // has still set selectedIndexes[0].
        String faultName = assetLevelList.get(selectedIndexes[0]).getName();// 资产类别分类名称
        // This progress is dismissed in onWorkAttTypeFailure for both success and failure.
        getBaseActivity().showProgress("");
        createRepair(faultName, assetCode, assetId, assetName, faultId, repairText, repairNum, repairPos);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repair_create;
    }

    @Override
    public void processClick2(View view) {
        // The asset-name row and its text box both route to onAssetNameClick, since the box is
        // made non-focusable in picked mode and acts as a button.
        switch (view.getId()) {
            case R.id.layout_general2_asset_sort_layout:
                assetSelector.showFirstLevel();
                break;
            case R.id.layout_general2_level_one_layout:
                assetSelector.showSecondLevel();
                break;
            case R.id.layout_general2_level_two_layout:
                assetSelector.showThirdLevel();
                break;
            case R.id.layout_general2_asset_name_layout: // 资产名称行
                onAssetNameClick();
                break;
            case R.id.layout_general2_asset_name: // 资产名称文本框
                onAssetNameClick();
                break;
            case R.id.imageview_back:
                // Finishing without setting a result means the caller gets no RESULT_OK from this
                // path.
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
    public void initVars() {

    }

    @Override
    public void initViews() {
        initTitleBar();

        assetSortText = (TextView) findView(R.id.layout_general2_asset_sort);
        levelOneText = (TextView) findView(R.id.layout_general2_level_one);
        levelOneLayout = (LinearLayout) findView(R.id.layout_general2_level_one_layout);
        levelTwoText = (TextView) findView(R.id.layout_general2_level_two);
        levelTwoLayout = (LinearLayout) findView(R.id.layout_general2_level_two_layout);
        assetNameEdit = (EditText) findView(R.id.layout_general2_asset_name);
        assetNameImage = (ImageView) findView(R.id.layout_general2_asset_name_img);
        assetNameLayout = (LinearLayout) findView(R.id.layout_general2_asset_name_layout);
        assetNumberText = (TextView) findView(R.id.layout_general2_asset_number);
        assetNumberLayout = (LinearLayout) findView(R.id.layout_general2_asset_number_layout);

        View divider = findView(R.id.layout_general2_divider1);
        divider.setVisibility(View.VISIBLE);

        // The box starts non-focusable so it behaves as a tap target until onSelected switches to
        // free-input mode.
        assetNameEdit.setFocusable(false);
        assetNameEdit.setFocusableInTouchMode(false);

        repairNumberEdit = (EditText) findView(R.id.repair_create_number);
        positionEdit = (EditText) findView(R.id.repair_create_position);
        describeEdit = (EditText) findView(R.id.repair_create_describe);
        describeLengthText = (TextView) findView(R.id.repair_create_describe_length);
    }

    @Override
    public void initListeners() {
        findView(R.id.layout_general2_asset_sort_layout).setOnClickListener(this);
        setOnClick(levelOneLayout);
        setOnClick(levelTwoLayout);
        setOnClick(assetNameLayout); // 资产名称行
        setOnClick(assetNameEdit); // 资产名称文本框
    }

    @Override
    public void initData() {
        // Ties the description box to the length label so the label follows what is typed.
        TextWatcherBinder binder = new TextWatcherBinder();
        binder.bindCounter(describeEdit, describeLengthText);

        assetLevelList = new ArrayList<AssetLevelData>();
        // -1 at every level means nothing is chosen yet; onAssetNameClick and submitForm both test
        // for it.
        selectedIndexes = new int[]{-1, -1, -1};
        assetSelector = new AssetLevelPicker(getActivity());
        assetSelector.setOnLevelSelectedListener(this);
        // Requested last, after the list and picker exist, because onAssetLevelsLoaded writes into
        // both.
        loadAssetLevels();
    }

    @Override
    public void onSelected(int[] indexes) {
        // 若重新选择了资产分类则清空已选的资产名称和编号
        if (selectedIndexes[0] != indexes[0]) {
            selectedAsset = null;
            assetNameEdit.setText("");
            assetNumberText.setText("");
        } else if (selectedIndexes[1] != indexes[1]) {
            selectedAsset = null;
            assetNameEdit.setText("");
            assetNumberText.setText("");
        } else if (selectedIndexes[2] != indexes[2]) {
            selectedAsset = null;
            assetNameEdit.setText("");
            assetNumberText.setText("");
        }

        // The picker's array is kept by reference, so the -1 writes in the free-input branch below
        // change the same array the picker passed in.
        selectedIndexes = indexes;

        AssetLevelData assetLevel = assetLevelList.get(indexes[0]);
        assetSortText.setText(assetLevel.getName());
        // A top-level id of "4" marks the free-input category; any other id uses the picked-name
        // path.
        isFreeInputAsset = "4".equals(assetLevel.getId());
        if (isFreeInputAsset) {
            // 显示的是自由输入项
            selectedIndexes[1] = -1;
            selectedIndexes[2] = -1;

            // Free-input mode resets both level labels and hides their rows and the asset-number
            // row, since no lower level applies.
            levelOneText.setText("\u4e00\u7ea7\u5206\u7c7b");
            levelTwoText.setText("\u4e8c\u7ea7\u5206\u7c7b");
            levelOneLayout.setVisibility(View.GONE);
            levelTwoLayout.setVisibility(View.GONE);

            // Makes the name box typeable and turns off click handling on it and its row, so taps
            // no longer start a name lookup.
            assetNameEdit.setFocusableInTouchMode(true);
            assetNameEdit.setFocusable(true);
            assetNumberLayout.setVisibility(View.GONE);
            assetNameImage.setVisibility(View.GONE);
            assetNameLayout.setClickable(false);
            assetNameEdit.setClickable(false);
            // Clears any name left over from picked mode before typing begins.
            assetNameEdit.setText("");
            assetNameEdit.setHint("\u8bf7\u8f93\u5165\u8d44\u4ea7\u540d\u79f0");
        } else {
            // 显示的是下级页面跳转项
            assetNameEdit.setFocusable(false);
            // Returning to picked mode makes the box non-typeable again and restores the
            // asset-number row, the arrow image and click handling.
            assetNameEdit.setFocusableInTouchMode(false);

            assetNumberLayout.setVisibility(View.VISIBLE);
            assetNameImage.setVisibility(View.VISIBLE);
            assetNameLayout.setClickable(true);
            assetNameEdit.setClickable(true);
            // In picked mode the prompt is set as text, not as a hint, while no asset is chosen. It
            // is replaced once an asset comes back.
            if (selectedAsset == null) {
                assetNameEdit.setText("\u8bf7\u9009\u62e9\u8d44\u4ea7\u540d\u79f0");
            }

            // A -1 at level one hides both lower rows; a -1 only at level two hides just the
            // second row.
            if (indexes[1] == -1) {
                toast.show("\u8bf7\u901a\u77e5\u7ba1\u7406\u5458\u589e\u52a0\u4e00\u7ea7\u8d44\u4ea7\u5206\u7c7b", true);
                levelOneText.setText("\u4e00\u7ea7\u5206\u7c7b");
                levelTwoText.setText("\u4e8c\u7ea7\u5206\u7c7b");
                levelOneLayout.setVisibility(View.GONE);
                levelTwoLayout.setVisibility(View.GONE);
            } else {
                // Shows the chosen first-level name taken from the tree at indexes [0] and [1].
                levelOneText.setText(assetLevelList.get(indexes[0]).getOneTypeList().get(indexes[1]).getName());
                levelOneLayout.setVisibility(View.VISIBLE);

                if (indexes[2] == -1) {
                    toast.show("\u8bf7\u901a\u77e5\u7ba1\u7406\u5458\u589e\u52a0\u4e8c\u7ea7\u8d44\u4ea7\u5206\u7c7b", true);
                    levelTwoText.setText("\u4e8c\u7ea7\u5206\u7c7b");
                    levelTwoLayout.setVisibility(View.GONE);
                } else {
                    // Shows the chosen second-level name from the full three-index path.
                    levelTwoText.setText(assetLevelList.get(indexes[0]).getOneTypeList().get(indexes[1]).getTowTypeList()
                            .get(indexes[2]).getName());
                    levelTwoLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FragmentActivity activity = getActivity();
        // Any RESULT_OK is treated as an asset pick; this fragment starts only one screen for a
        // result, with request code 1015.
        if (resultCode == activity.RESULT_OK) {
            // The returned AssetNameData fills the name box and the asset-number label and is kept
            // for submitForm.
            selectedAsset = (AssetNameData) data.getSerializableExtra("asset_info_select");
            assetNameEdit.setText(selectedAsset.getAssetName());
            assetNumberText.setText(selectedAsset.getAssetCode());
        }
    }

    @Override
    public void onWorkAttTypeFailure(int code, String message) {
        getBaseActivity().dismissProgress();
        // Code 1 marks success: the host activity returns RESULT_OK so its caller can reload,
        // while other codes leave the form open with the server message.
        if (code == 1) {
            FragmentActivity activity = getActivity();
            activity.setResult(activity.RESULT_OK);
            getActivity().finish();
        } else {
            toast.show(message, true);
        }
    }

    @Override
    public void onAssetLevelsLoaded(int code, String message, List<AssetLevelData> assetLevelList) {
        // Only a successful, non-empty reply is used; it is appended rather than replacing, and
        // the picker gets the shared list.
        if (code == 1) {
            if (assetLevelList != null && assetLevelList.size() != 0) {
                // get the three-level data
                this.assetLevelList.addAll(assetLevelList);
                assetSelector.setLevelData(this.assetLevelList);
            }
        } else {
            toast.show(message, true);
        }
    }

    @Override
    public void onAssetNamesLoaded(int code, String message, List<AssetNameData> assetNameList) {
        getBaseActivity().dismissProgress();
        if (code == 1) {
            // With no asset names for the category no screen opens, so selectedAsset stays as it
            // was.
            if (assetNameList == null || assetNameList.size() == 0) {
                toast.show("\u8bf7\u901a\u77e5\u7ba1\u7406\u5458\u589e\u52a0\u8d44\u4ea7\u4fe1\u606f", true);
            } else {
                // The names are copied into an ArrayList because putExtra needs a Serializable
                // type, which the List interface is not.
                ArrayList<AssetNameData> assetInfoList = new ArrayList<AssetNameData>();
                assetInfoList.addAll(assetNameList);

                Intent intent = new Intent(getActivity(), AppBoxGeneralActivity.class);
                // Type 29 tells AppBoxGeneralActivity which screen to host; the current
                // selectedAsset goes along and may be null.
                intent.putExtra("appbox_general_fragment_type", 29);
                intent.putExtra("asset_info_list", assetInfoList);
                intent.putExtra("asset_info", selectedAsset);
                // The pick comes back through onActivityResult.
                startActivityForResult(intent, 1015);
            }
        } else {
            toast.show(message, true);
        }
    }

}
