/*
 * Drives a screen for composing and sending a document notice: a title, a reply toggle, attachable
 * photos, a free-text body and a set of chosen recipients. The title and recipients come back from
 * other activities through onActivityResult, photos come from PictureSelector under request code
 * 188, and each result is written into fields that sendDocument and publishDocument later read.
 * Sending first checks recipients, title and body, then uploads any photos and passes the returned
 * file ids into the publish request. The recipient chips in mFlowLayout mirror the flags inside
 * selectedContacts, and onItemRemove keeps the two in step when a chip is removed.
 */
package com.mirotec.office.ui.appbox;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.base.BaseRequest;
import com.mirotec.office.framework.adapter.CustomViewAdapter;
import com.mirotec.office.framework.object.CustomViewInfo;
import com.mirotec.office.model.selectcontact.DeptDataModel;
import com.mirotec.office.model.selectcontact.GroupPersonModel;
import com.mirotec.office.model.selectcontact.InnerGroupModel;
import com.mirotec.office.model.selectcontact.OuterGroupModel;
import com.mirotec.office.model.selectcontact.PersonGroupModel;
import com.mirotec.office.model.selectcontact.SelectContactModel;
import com.mirotec.office.ui.CommunicateActivity;
import com.mirotec.office.ui.selectcontact.SelectContactActivity;
import com.mirotec.office.util.SelectContactJsonBuilder;
import com.mirotec.office.util.ToastHelper;
import com.mirotec.office.view.imagepacker.adapter.ImagePickerAdapter;
import com.mirotec.office.view.imagepacker.view.FullyGridLayoutManager;
import com.mirotec.office.view.selectuser.SelectUserView;
import com.mirotec.office.viewmodel.CheckNetStateViewModel;
import com.mirotec.office.viewmodel.PublishDataViewModel;
import com.mirotec.office.viewmodel.SendAnnFileViewModel;
import com.mirotec.office.widget.ActionSheetDialog;
import com.mirotec.office.widget.FlowLayout;
import com.mirotec.office.widget.NoScrollListView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：文档创建
 */

public class DocumentCreateActivity extends CommunicateActivity implements AdapterView.OnItemClickListener, SelectUserView.OnItemRemoveListener {


    /**
     * Fixed option rows built by initItems; its adapter and the row tap handlers both index rows
     * by position.
     */
    private NoScrollListView itemListView;
    /**
     * Row models shared by the list adapter and the handlers: index 0 holds the title text, index
     * 1 is the reply toggle, index 2 opens the photo dialog.
     */
    private List<CustomViewInfo> items;
    private String[] itemNames;
    private CustomViewAdapter itemAdapter;
    /**
     * Current recipient selection read by sendDocument and publishDocument; replaced wholesale by
     * request 1030 results and by delete-all, and unselected entry by entry in onItemRemove.
     */
    private SelectContactModel selectedContacts = new SelectContactModel();
    /**
     * Selection handed back to SelectContactActivity as "oldDate"; after a 1030 result it is the
     * same object as selectedContacts, so unselect flags set through one are visible through the
     * other.
     */
    private SelectContactModel mOldSelectContactModel = null;
    private FlowLayout mFlowLayout;
    private RelativeLayout mFlowlayoutLayout;
    /**
     * Grid adapter for picked photos; it also raises picAddListener when its add cell is tapped.
     */
    private ImagePickerAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Picked photos; a 188 result replaces this reference with a new list, so the adapter must be
     * handed the new list each time.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    /**
     * Upper bound for photos, passed to the grid adapter, to both PictureSelector modes and to the
     * camera check in showPicDialog.
     */
    private int maxNum = 9;
    private ActionSheetDialog paizhaodialog;

    private int crrentType = 0;   //   0:表示拍照    1：表示相册选取图片
    private EditText describeEdit;

    private ToastHelper toastHelper;
    /**
     * Filled only after a successful upload in sendDocument; with no photos both stay empty
     * strings in the publish request.
     */
    private String fileIds="";
    private String fileGroudId="";
    /**
     * Starts as "1" to agree with row 1 being preselected in initItems; the row toggle writes "0"
     * or "1".
     */
    private String isReply = "1";

    /**
     * Title text returned by request 1005; an empty value blocks sendDocument.
     */
    private String theme = "";
    /**
     * Returns the layout resource the base activity inflates for this screen.
     */
    @Override
    public Object getContentView() {
        return R.layout.activity_document_create;
    }

    @Override
    public void initVars() {

    }

    /**
     * Looks up the views and wires the add, collapse, delete-all and chip-area clicks, whose ids
     * are handled in processClick; initData relies on itemListView and mRecyclerView set here.
     */
    @Override
    public void initViews() {
        initTitleBar();
        itemListView = (NoScrollListView) findView(R.id.doc_create_listview);
        mFlowLayout= (FlowLayout) findView(R.id.doc_create_flowlayout);
        describeEdit = (EditText) findView(R.id.doc_create_describe);
        mFlowlayoutLayout= (RelativeLayout) findView(R.id.doc_create_flowlayout_layout);

        mRecyclerView = (RecyclerView) findView(R.id.recycler);
        // Photos are laid out five to a row in a vertical grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        findView(R.id.doc_create_add).setOnClickListener(this);
        findView(R.id.doc_create_close_flowlayout).setOnClickListener(this);
        findView(R.id.doc_create_delete_all).setOnClickListener(this);
        findView(R.id.doc_create_flowlayout).setOnClickListener(this);
        findView(R.id.doc_create_flowlayout_layout).setOnClickListener(this);
        // Fires a network check request whose callbacks do nothing, so its result does not affect
        // this screen.
        checkNetState();
    }

    @Override
    public void initListeners() {


    }

    /**
     * Builds the option rows and both adapters; it uses views looked up in initViews, so it must
     * run after that method.
     */
    @Override
    public void initData() {
        initItems();
        toastHelper = new ToastHelper(this);
        itemAdapter = new CustomViewAdapter(this, items);
        itemAdapter.setClickListener(itemClickListener);
        itemListView.setAdapter(itemAdapter);
        itemListView.setOnItemClickListener(this);
        mAdapter = new ImagePickerAdapter(this, picAddListener);
        // The adapter receives the same list object as selectMedia, so later code must call
        // setList again whenever selectMedia is reassigned.
        mAdapter.setList(selectMedia);
        mAdapter.setSelectMax(maxNum);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Handles taps on a row's own clickable view; the view's tag carries the row index, and only
     * rows set up as selectable change state here.
     */
    private CustomViewAdapter.OnViewClickListener itemClickListener = new CustomViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View aparentView) {
            // A missing tag yields -1, which is ignored so taps on untagged views do nothing.
            Object tag = aparentView.getTag();
            int index;
            if (tag != null) {
                // The cast unboxes the tag, so the tag must be an Integer.
                index = (int) tag;
            } else {
                index = -1;
            }
            if (index != -1) {
                CustomViewInfo customViewInfo = items.get(index);
                if (customViewInfo.isSelect()) {
                    customViewInfo.setLeftIcon(R.drawable.icon_unselect);
                    customViewInfo.setSelect(false);
                    // Only row 1 drives isReply: unselecting it sends "0" and selecting it again
                    // sends "1"; the icon and flag flip together so the row shows what will be
                    // sent.
                    if(index==1)
                        isReply = "0";
                } else {
                    customViewInfo.setLeftIcon(R.drawable.icon_select);
                    customViewInfo.setSelect(true);
                    if(index==1)
                        isReply = "1";
                }
                // Redraws every row so the changed icon appears.
                itemAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Sets the title, shows the back arrow, and shows the right-hand text as the send button; both
     * clicks go to processClick.
     */
    public void initTitleBar(){
        ((TextView)findView(R.id.textview_title)).setText(R.string.document_create_title);
        ImageView imageBack = (ImageView) findView(R.id.imageview_back);
        imageBack.setVisibility(View.VISIBLE);
        imageBack.setOnClickListener(this);
        TextView tvRight = (TextView) findView(R.id.textview_right);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.document_create_sent);
        tvRight.setTextColor(getResources().getColor(R.color.font_color_main));

        tvRight.setOnClickListener(this);
    }
    /**
     * Validates in a fixed order and stops at the first failure with a toast: recipients, then
     * title, then body text. With photos it uploads them first and publishes only from the
     * upload's success callback, because the publish request needs the returned ids; on upload
     * failure nothing is published.
     */
    public void sendDocument(){
        if(selectedContacts.checkIsEmpty()){
            toast.showToastText("请选择发送对象",true);
            return;
        }
        if(TextUtils.isEmpty(theme)){
            toast.showToastText("请输入公告主题",true);
            return;
        }
        if(TextUtils.isEmpty(describeEdit.getText().toString())){
            toast.showToastText("请输入主题内容",true);
            return;
        }
        if (selectMedia.size() != 0) {

            // Uploads every picked photo under the login user id with the "Affiche" type argument.
            final SendAnnFileViewModel sendFileModel = new SendAnnFileViewModel(this, EdugateApplication.getLoginUserId(),selectMedia,"Affiche","");
            sendFileModel.sendRequest(new BaseRequest.ResponseListener() {
                @Override
                public void onSuccess() {
                    // Copies the ids before publishing so publishDocument reads them from the
                    // fields.
                    fileIds = sendFileModel.getFileItemId();
                    fileGroudId = sendFileModel.getFileGroupId();
                    publishDocument();
                }

                @Override
                public void onFailure() {
                }
            });
        }else {
            // No photos: publish at once with fileIds and fileGroudId still empty.
            publishDocument();
        }
    }

    /**
     * Builds one publish request from the current field values and sends it; on success it reports
     * RESULT_OK to the caller and closes the screen, on failure it stays open with the input
     * intact.
     */
    public void publishDocument(){
        PublishDataViewModel publishDataViewModel = new PublishDataViewModel(this, EdugateApplication.getLoginUserId());
        // An empty id and isDraft "0" make this a new item sent immediately rather than saved as a
        // draft.
        publishDataViewModel.setId("");
        publishDataViewModel.setTitle(theme);
        publishDataViewModel.setContent(describeEdit.getText().toString());
        publishDataViewModel.setIsReply(isReply);
        publishDataViewModel.setFileGroupId(fileGroudId);
        publishDataViewModel.setFileIds(fileIds);
        publishDataViewModel.setIsDraft("0");
        // The recipient model is serialized to JSON by SelectContactJsonBuilder just before
        // sending, so any unselect flags set by onItemRemove are included.
        publishDataViewModel.setSelected(SelectContactJsonBuilder.buildSelectionJson(selectedContacts));

        publishDataViewModel.sendRequest(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess() {
                toast.showToastText("提交成功",true);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure() {

            }
        });
    }
    /**
     * Creates one row per name in the doc_create_name array, each with empty content; the names
     * array drives the loop, and each index also reads itemContents.
     */
    private void initItems(){
        items = new ArrayList<>();
        itemNames = getResources().getStringArray(R.array.doc_create_name);
        String[] itemContents = {"", "", "", ""};
        int len = itemNames.length;
        for (int i = 0; i < len; i++) {
            CustomViewInfo aData = new CustomViewInfo();
            aData.setLeftText(itemNames[i]);
            aData.setContent(itemContents[i]);
            // Row 1 starts selected with the selected icon and gets no right icon, marking it as
            // the toggle row.
            if (i == 1) {
                aData.setSelect(true);
                aData.setLeftIcon(R.drawable.icon_select);
            }
            // Row 2 shows an attachment icon; every other row except 1 gets an arrow, showing that
            // it opens something.
            if(i==2)
                aData.setRightIcon(R.drawable.icon_enclosure);
            else if(i!=1)
                aData.setRightIcon(R.drawable.icon_gray_arrow);
            items.add(aData);
        }
    }

    /**
     * Opens PictureSelector in gallery mode when crrentType is 1 and camera mode when it is 0;
     * both return under code 188, so onActivityResult handles them the same way.
     */
    private ImagePickerAdapter.OnAddPicClickListener picAddListener = new ImagePickerAdapter.OnAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            if(crrentType==1) {
                // Gallery mode: images only, one to maxNum picks, with compression and the current
                // picks passed in so they show as already chosen.
                PictureSelector.create(DocumentCreateActivity.this)
                        .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .minSelectNum(1)
                        .maxSelectNum(maxNum)// 最大图片选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片 true or false
                        .previewVideo(false)// 是否可预览视频 true or false
                        .enablePreviewAudio(false) // 是否可播放音频 true or false
                        .compressGrade(3)// luban压缩档次，默认3档 Luban.THIRD_GEARS、Luban.FIRST_GEAR、Luban.CUSTOM_GEAR
                        .isCamera(true)// 是否显示拍照按钮 ture or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .compress(true)// 是否压缩 true or false
                        .compressMode(1)// 压缩方式：系统方式PictureConfig.SYSTEM_COMPRESS_MODE或鲁班方式PictureConfig.LUBAN_COMPRESS_MODE
                        .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .isGif(false)// 是否显示gif图片 true or false
                        .openClickSound(false)// 是否开启点击声音 true or false
                        .selectionMedia(selectMedia)// 是否传入已选图片 List<LocalMedia> list
                        .forResult(188);//结果回调onActivityResult code
            }else if(crrentType==0){
                // Camera mode: same limits and compression as the gallery call, also passing the
                // current picks so the result list includes them.
                PictureSelector.create(DocumentCreateActivity.this)
                        .openCamera(1)
                        .maxSelectNum(maxNum)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片 true or false
                        .previewVideo(false)// 是否可预览视频 true or false
                        .enablePreviewAudio(false) // 是否可播放音频 true or false
                        .compressGrade(3)// luban压缩档次，默认3档 Luban.THIRD_GEARS、Luban.FIRST_GEAR、Luban.CUSTOM_GEAR
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .compress(true)// 是否压缩 true or false
                        .compressMode(1)// 压缩方式：系统方式PictureConfig.SYSTEM_COMPRESS_MODE或鲁班方式PictureConfig.LUBAN_COMPRESS_MODE
                        .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .isGif(false)// 是否显示gif图片 true or false
                        .selectionMedia(selectMedia)// 是否传入已选图片 List<LocalMedia> list
                        .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                        .forResult(188);//结果回调onActivityResult code

            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // The returned list replaces the previous picks wholesale, then is pushed into
                    // the adapter because the adapter still holds the old list object.
                    selectMedia = PictureSelector.obtainMultipleResult(data);
                    mAdapter.setList(selectMedia);
                    mAdapter.notifyDataSetChanged();

                    break;
                case 1005:
                    // The title from the title screen is kept in theme and also shown as row 0's
                    // content.
                    theme = data.getStringExtra("announcement_create_result_theme");
                    items.get(0).setContent(theme);
                    itemAdapter.notifyDataSetChanged();
                    break;
                case 1030:  //选择成员
                    // Chips are rebuilt from scratch, so earlier chips never linger next to the
                    // new selection.
                    mFlowLayout.removeAllViews();
                    //获取组织架构选择数据
                    selectedContacts = (SelectContactModel) data.getSerializableExtra("result");
                    // Stored so the next selector launch can restore this selection.
                    mOldSelectContactModel=selectedContacts;
                    //遍历选中的人员选择数据  添加到选中视图中
                    try {
                        for (int i = 0; i < selectedContacts.getPersonGroupModelList().size(); i++) {
                            // Chips for directly chosen people: blue, MODE_ALL, with the person
                            // model as tag; onItemRemove uses that tag to unselect the person.
                            PersonGroupModel personGroupModel = selectedContacts.getPersonGroupModelList().get(i);
                            if (personGroupModel.isSelected()) {
                                SelectUserView selectUserView = new SelectUserView(getBaseContext());
                                selectUserView.setSelectUserText(personGroupModel.getUserName());
                                selectUserView.setTag(personGroupModel);
                                selectUserView.setItemId(personGroupModel.getUserId());
                                selectUserView.setProperty(SelectUserView.MODE_ALL);
                                selectUserView.setItemType(SelectUserView.ITEM_TYPE_BLUE);
                                selectUserView.setBtnClickListener(this);
                                mFlowLayout.addView(selectUserView);
                            }
                        }
                        //遍历选中的外部群组选择数据  添加到选中视图中
                        for (int i = 0; i < selectedContacts.getOuterGroupModelList().size(); i++) {
                            // Also adds a blue chip for each selected member inside an outer
                            // group, marked MODE_CLASS.
                            OuterGroupModel outerGroupModel = selectedContacts.getOuterGroupModelList().get(i);
                            List<PersonGroupModel> personGroupModelList = outerGroupModel.getUserArr();
                            for (int j = 0; j < personGroupModelList.size(); j++) {
                                PersonGroupModel personGroupModel = personGroupModelList.get(j);
                                if (personGroupModel.isSelected()) {
                                    SelectUserView selectUserView = new SelectUserView(getBaseContext());
                                    selectUserView.setSelectUserText(personGroupModel.getUserName());
                                    selectUserView.setTag(personGroupModel);
                                    selectUserView.setItemId(personGroupModel.getUserId());
                                    selectUserView.setProperty(SelectUserView.MODE_CLASS);
                                    selectUserView.setItemType(SelectUserView.ITEM_TYPE_BLUE);
                                    selectUserView.setBtnClickListener(this);
                                    mFlowLayout.addView(selectUserView);
                                }
                            }

                        }
                        //遍历选中的业务部门 数据  添加到选中视图中
                        for (int i = 0; i < selectedContacts.getDeptDataModelList().size(); i++) {
                            // Departments become violet MODE_SINGLE chips whose item id is the
                            // department id as a string, which onItemRemove parses back to an int.
                            if (selectedContacts.getDeptDataModelList().get(i).isSelected()) {
                                SelectUserView selectUserView = new SelectUserView(getBaseContext());
                                selectUserView.setSelectUserText(selectedContacts.getDeptDataModelList().get(i).getDeptName());
                                selectUserView.setItemId(String.valueOf(selectedContacts.getDeptDataModelList().get(i).getDeptId()));
                                selectUserView.setTag(selectedContacts.getDeptDataModelList().get(i));
                                selectUserView.setProperty(SelectUserView.MODE_SINGLE);
                                selectUserView.setItemType(SelectUserView.ITEM_TYPE_VIOLET);
                                selectUserView.setBtnClickListener(this);
                                mFlowLayout.addView(selectUserView);
                            }
                        }
                        //遍历选中的内部群组 数据  添加到选中视图中
                        for (int i = 0; i < selectedContacts.getInnerGroupModelList().size(); i++) {
                            // Inner groups become violet MODE_GROUP chips keyed by group id.
                            if (selectedContacts.getInnerGroupModelList().get(i).isSelected()) {
                                SelectUserView selectUserView = new SelectUserView(getBaseContext());
                                selectUserView.setSelectUserText(selectedContacts.getInnerGroupModelList().get(i).getGroupName());
                                selectUserView.setItemId(String.valueOf(selectedContacts.getInnerGroupModelList().get(i).getGroupId()));
                                selectUserView.setTag(selectedContacts.getInnerGroupModelList().get(i));
                                selectUserView.setProperty(SelectUserView.MODE_GROUP);
                                selectUserView.setItemType(SelectUserView.ITEM_TYPE_VIOLET);
                                selectUserView.setBtnClickListener(this);
                                mFlowLayout.addView(selectUserView);
                            }
                        }
                        //遍历选中的外部群组 数据  添加到选中视图中
                        for (int i = 0; i < selectedContacts.getOuterGroupModelList().size(); i++) {
                            // Whole outer groups become violet MODE_CLASS chips, separate from
                            // their member chips added above.
                            if (selectedContacts.getOuterGroupModelList().get(i).isSelected()) {
                                SelectUserView selectUserView = new SelectUserView(getBaseContext());
                                selectUserView.setSelectUserText(selectedContacts.getOuterGroupModelList().get(i).getGroupName());
                                selectUserView.setItemId(String.valueOf(selectedContacts.getOuterGroupModelList().get(i).getGroupId()));
                                selectUserView.setTag(selectedContacts.getOuterGroupModelList().get(i));
                                selectUserView.setProperty(SelectUserView.MODE_CLASS);
                                selectUserView.setItemType(SelectUserView.ITEM_TYPE_VIOLET);
                                selectUserView.setBtnClickListener(this);
                                mFlowLayout.addView(selectUserView);
                            }
                        }
                        //遍历选中的常用群组 人员 数据  添加到选中视图中
                        for (int i = 0; i < selectedContacts.getGroupPersonModelList().size(); i++) {
                            // Common groups become violet MODE_MULTI chips; the mode tells
                            // onItemRemove which list to search.
                            if (selectedContacts.getGroupPersonModelList().get(i).isSelected()) {
                                SelectUserView selectUserView = new SelectUserView(getBaseContext());
                                selectUserView.setSelectUserText(selectedContacts.getGroupPersonModelList().get(i).getGroupName());
                                selectUserView.setItemId(String.valueOf(selectedContacts.getGroupPersonModelList().get(i).getGroupId()));
                                selectUserView.setTag(selectedContacts.getGroupPersonModelList().get(i));
                                selectUserView.setProperty(SelectUserView.MODE_MULTI);
                                selectUserView.setItemType(SelectUserView.ITEM_TYPE_VIOLET);
                                selectUserView.setBtnClickListener(this);
                                mFlowLayout.addView(selectUserView);
                            }
                        }
                    } catch (Exception e) {
                    }
                    // An exception anywhere in the loops stops further chips but still reaches
                    // here; new chips get their remove buttons shown only if the expanded panel is
                    // currently visible.
                    if(mFlowlayoutLayout.getVisibility()==View.VISIBLE)
                        setFlowClose(true);
                    else
                        setFlowClose(false);
                    break;
            }
        }

    }
    /**
     * Passes the flag to setRemoveitemBtnVisable on every chip: true while the panel is expanded,
     * false when collapsed.
     */
    private void setFlowClose(boolean isClose){
        if (mFlowLayout != null) {
            for(int i=0;i<mFlowLayout.getChildCount();i++) {
                // Every child is cast to SelectUserView, so only chips of that type may be added
                // to mFlowLayout.
                SelectUserView and= (SelectUserView) mFlowLayout.getChildAt(i);
                and.setRemoveitemBtnVisable(isClose);
            }
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position){
            case 0: {
                Intent intent = new Intent(this,AnnGeneralActivity.class);
                intent.putExtra("announcement_create",1);
                intent.putExtra("announcement_create_request_theme",theme);
                startActivityForResult(intent,1005);
                break;
            }
            case 2:
                showPicDialog();
                break;
        }
    }

    @Override
    public void processClick(View aparentView) {
         switch (aparentView.getId()){
             case R.id.imageview_back:
                 finish();
                 break;
             case R.id.textview_right:
                 //发送
                 sendDocument();
                 break;

             case R.id.doc_create_add://添加选人
                 Intent intent = new Intent();
                 intent.setClass(getBaseContext(), SelectContactActivity.class);
                 // Before any selection, or after delete-all, the selector is told there is no
                 // earlier data; otherwise it receives the prior model to restore.
                 if (mOldSelectContactModel == null) {
                     intent.putExtra("hasOldDate", false);
                 } else {
                     intent.putExtra("hasOldDate", true);
                     intent.putExtra("oldDate", mOldSelectContactModel);
                 }
                 startActivityForResult(intent, 1030);
                 break;
             case R.id.doc_create_flowlayout://点击已选人员
                 // Tapping the chip area toggles the expanded panel: expanding lets the chips wrap
                 // to full height and shows their remove buttons, collapsing does the reverse.
                 if (mFlowlayoutLayout.getVisibility() == View.VISIBLE) {
                     mFlowlayoutLayout.setVisibility(View.GONE);
                     ViewGroup.LayoutParams params = mFlowLayout.getLayoutParams();
                     // LayoutParams height is in pixels, so the collapsed area is 90 px tall.
                     params.height = 90;
                     mFlowLayout.setLayoutParams(params);
                     setFlowClose(false);
                 } else {
                     mFlowlayoutLayout.setVisibility(View.VISIBLE);
                     ViewGroup.LayoutParams params = mFlowLayout.getLayoutParams();
                     params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                     mFlowLayout.setLayoutParams(params);
                     setFlowClose(true);
                 }
                 break;
             case R.id.doc_create_flowlayout_layout:
                 break;
             case R.id.doc_create_close_flowlayout://收起已选人员
                 // Same collapse as the toggle's collapsed branch, driven by the panel's close
                 // button.
                 mFlowlayoutLayout.setVisibility(View.GONE);
                 ViewGroup.LayoutParams params = mFlowLayout.getLayoutParams();
                 params.height = 90;
                 mFlowLayout.setLayoutParams(params);
                 setFlowClose(false);
                 break;
             case R.id.doc_create_delete_all://全部删除 按钮
                 mFlowlayoutLayout.setVisibility(View.GONE);
                 //清空选人视图中的数据
                 selectedContacts = new SelectContactModel();
                 // Clearing the old model makes the next selector launch start empty; the new
                 // empty model replaces the one sendDocument checks.
                 mOldSelectContactModel = null;
                 mFlowLayout.removeAllViews();
                 break;

         }


    }



    @Override
    public void onItemRemove(SelectUserView siv, int itemType, int spyType, String itemId) {

        //移除视图
        if (mFlowLayout != null) {
            mFlowLayout.removeView(siv);
        }
        //移除选中的人员
        if (itemType == SelectUserView.ITEM_TYPE_BLUE) {
            // Blue chips built in onActivityResult carry their person model as tag, so it is
            // unselected directly with no search.
            Object tag = siv.getTag();
            if (tag instanceof PersonGroupModel) {
                ((PersonGroupModel) tag).setSelected(false);
                return;
            }
            // Otherwise it searches direct picks by user id first, then members of each outer
            // group.
            List<PersonGroupModel> perOldPersonGroupModels = selectedContacts.getPersonGroupModelList();
            int perOldPerMaxLength = perOldPersonGroupModels.size();
            for (int i = 0; i < perOldPerMaxLength; i++) {
                PersonGroupModel personGroupModel = perOldPersonGroupModels.get(i);
                if (personGroupModel.getUserId().equals(itemId)) {
                    personGroupModel.setSelected(false);
                    return;
                }
            }
            //移除外部群组中选中人员(没有移除外部群组)
            List<OuterGroupModel> outerGroupModels = selectedContacts.getOuterGroupModelList();
            int ogMaxLength = outerGroupModels.size();
            for (int i = 0; i < ogMaxLength; i++) {
                OuterGroupModel outerGroupModel = outerGroupModels.get(i);
                List<PersonGroupModel> ogModels = outerGroupModel.getUserArr();
                int ogPerMaxLength = ogModels.size();
                for (int j = 0; j < ogPerMaxLength; j++) {
                    PersonGroupModel personGroupModel = ogModels.get(j);
                    if (personGroupModel.getUserId().equals(itemId)) {
                        personGroupModel.setSelected(false);
                        return;
                    }
                }
            }

        }
        //移除群组或部门以及外部群组
        if (itemType == SelectUserView.ITEM_TYPE_VIOLET) {
            //业务部门
            if (spyType == SelectUserView.MODE_SINGLE) {
                for (int i = 0; i < selectedContacts.getDeptDataModelList().size(); i++) {
                    // The chip's id string is parsed each pass, e.g. "12" becomes 12 to match
                    // getDeptId; a non-numeric id would throw NumberFormatException here.
                    int Did = Integer.parseInt(itemId);
                    if (selectedContacts.getDeptDataModelList().get(i).getDeptId() == Did) {
                        selectedContacts.getDeptDataModelList().get(i).setSelected(false);
                        return;
                    }
                }
                //内部群组
            } else if (spyType == SelectUserView.MODE_GROUP) {
                for (int i = 0; i < selectedContacts.getInnerGroupModelList().size(); i++) {
                    // Inner groups, outer groups and common groups are matched by comparing the
                    // group id as a string.
                    if (selectedContacts.getInnerGroupModelList().get(i).getGroupId().equals(itemId)) {
                        selectedContacts.getInnerGroupModelList().get(i).setSelected(false);
                        return;
                    }
                }
                //外部群组
            } else if (spyType == SelectUserView.MODE_CLASS) {
                for (int i = 0; i < selectedContacts.getOuterGroupModelList().size(); i++) {
                    if (selectedContacts.getOuterGroupModelList().get(i).getGroupId().equals(itemId)) {
                        selectedContacts.getOuterGroupModelList().get(i).setSelected(false);
                        return;
                    }
                }
                //常用群组
            } else if (spyType == SelectUserView.MODE_MULTI) {
                for (int i = 0; i < selectedContacts.getGroupPersonModelList().size(); i++) {
                    if (selectedContacts.getGroupPersonModelList().get(i).getGroupId().equals(itemId)) {
                        selectedContacts.getGroupPersonModelList().get(i).setSelected(false);
                        return;
                    }
                }
            }
        }
        // Reached only when no branch above matched and returned.
        mOldSelectContactModel = selectedContacts;

    }


    /**
     * Builds a bottom sheet with take-photo on top, album below and a cancel button; the chosen
     * item sets crrentType and then calls picAddListener directly.
     */
    private void showPicDialog(){
        ActionSheetDialog.Builder dialogBuilder = new ActionSheetDialog.Builder(this);
        // The sheet closes on back but not on a touch outside it.
        dialogBuilder.setCancelable(true).setCanceledOnTouchOutside(false).setShowTitle(false);
        dialogBuilder.setCancelText(getResources().getString(R.string.announcement_cancel));
        dialogBuilder.setCancelTextColor(getResources().getColor(R.color.message_dot_color));
        dialogBuilder.setCancelTextSize(15);
        dialogBuilder.setTopText(getResources().getString(R.string.announcement_take_photo));
        dialogBuilder.setTopTextColor(getResources().getColor(R.color.font_color_first));
        dialogBuilder.setTopTextSize(15);
        dialogBuilder.setBottomText(getResources().getString(R.string.announcement_photo_album));
        dialogBuilder.setBottomTextColor(getResources().getColor(R.color.font_color_first));
        dialogBuilder.setBottomTextSize(15);

        dialogBuilder.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is stored in paizhaodialog before it is shown, so it is set by the
                // time any of these listeners runs.
                paizhaodialog.cancel();
            }
        });
        dialogBuilder.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.dialog_top: {
                        // Camera is refused once the limit is reached; e.g. with maxNum 9 and nine
                        // photos picked, a toast appears and the sheet closes.
                        if (selectMedia.size() >= maxNum) {
                            toast.showToastText("你最多只能选择" + maxNum + "张图片", true);
                            paizhaodialog.cancel();
                            return;
                        }
                        // The mode must be set before the call, because onAddPicClick reads
                        // crrentType to choose camera or gallery.
                        crrentType = 0;
                        picAddListener.onAddPicClick();
                        break;
                    }
                    case R.id.dialog_bottom:
                        crrentType = 1;
                        picAddListener.onAddPicClick();
                        break;
                    default:
                        break;
                }
                // Any item tap, including one that matched no case, closes the sheet.
                paizhaodialog.cancel();
            }
        });
        paizhaodialog = dialogBuilder.create();
        paizhaodialog.show();
    }

    /**
     * 检测网络是否畅通
     */
    private void checkNetState(){
        // Sends the check with the login user id; both callbacks are empty, so neither outcome
        // changes this screen.
        CheckNetStateViewModel checkNetStateViewModel = new CheckNetStateViewModel(this, EdugateApplication.getLoginUserId());
        checkNetStateViewModel.sendRequest(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {

            }
        });
    }
}
