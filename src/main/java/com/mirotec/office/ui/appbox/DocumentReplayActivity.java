/*
 * Collects a reply to a document and sends it. The reply has a theme title chosen on
 * AnnGeneralActivity (request 1005), typed text, and up to maxSelectNum images picked with
 * PictureSelector (request 188). The attachment action sheet sets selectMode, and picClickListener
 * reads it to open the camera or the gallery. submit checks the title and the text. If images are
 * attached, it first uploads them with SendAnnFileViewModel and stores the returned ids; otherwise
 * it goes straight to sendReply. sendReply posts everything through ReplySaveViewModel, and on
 * success returns RESULT_OK and closes.
 */
package com.mirotec.office.ui.appbox;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.base.BaseRequest;
import com.mirotec.office.ui.CommunicateActivity;
import com.mirotec.office.util.ToastHelper;
import com.mirotec.office.view.imagepacker.adapter.ImagePickerAdapter;
import com.mirotec.office.view.imagepacker.view.FullyGridLayoutManager;
import com.mirotec.office.viewmodel.ReplySaveViewModel;
import com.mirotec.office.viewmodel.SendAnnFileViewModel;
import com.mirotec.office.widget.ActionSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件回复界面
 */
public class DocumentReplayActivity extends CommunicateActivity implements AdapterView.OnItemClickListener {

    private RecyclerView recyclerView;                  //创建、显示添加的图片
    private EditText describeEdit;                      //编写描述的文件
    private ImagePickerAdapter imageAdapter;            //显示添加的图片

    private ActionSheetDialog actionSheet;              //附件按钮被按后的选择对话框
    private ToastHelper toastUtil;

    /**
     * Caps both the picker selection and the adapter's slots; the camera button in the action
     * sheet also refuses to open once selectedMedia has reached it.
     */
    private int maxSelectNum = 9;                       //可选择的最大图片数目
    /**
     * Passed to the picker as preselected media, and replaced as a whole by each picker result
     * under request 188.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>(); //已选择的照片

    /**
     * The action sheet sets this just before calling onAddPicClick; any value other than 0 or 1
     * makes onAddPicClick open nothing.
     */
    private int selectMode = 0; //0：选择拍照，1：选择从相册选照片
    private TextView themeText;// 公告主题文本
    /**
     * Stays empty until the theme screen returns one; submit refuses to send while it is empty or
     * null.
     */
    private String themeTitle = ""; // 创建公告的主题
    /**
     * Filled only by a successful attachment upload; with no images the reply is sent with these
     * ids still as empty strings.
     */
    private String fileItemId = "";
    private String fileGroupId = "";
    private String missiveId = "";
    private String documentId = "";

    @Override
    public Object getContentView() {
        return R.layout.activity_document_replay;
    }

    @Override
    public void initVars() {

        // getStringExtra yields null when the launching intent lacks these keys. documentId is
        // later sent as the missive person id, not as a document id.
        missiveId = getIntent().getStringExtra("document_missiveid");
        documentId = getIntent().getStringExtra("document_id");
    }

    @Override
    public void initViews() {

        themeText = (TextView)findView(R.id.mthemeitem_content);
        TextView titleText = (TextView) findView(R.id.textview_title);
        titleText.setText(R.string.document_create_resubject);

        describeEdit = (EditText) findView(R.id.doc_create_describe);

        ImageView backImage = (ImageView) findView(R.id.imageview_back);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);

        TextView sentText = (TextView) findView(R.id.textview_right);
        sentText.setVisibility(View.VISIBLE);
        sentText.setText(R.string.document_create_sent);
        sentText.setTextColor(getResources().getColor(R.color.font_color_main));
        sentText.setOnClickListener(this);

        //照片显示
        recyclerView = (RecyclerView) findView(R.id.recycler);
        // Five thumbnail columns per row, scrolling vertically.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(DocumentReplayActivity.this, 5, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);


    }

    @Override
    public void initListeners() {
        findView(R.id.mthemeitem).setOnClickListener(this);
        findView(R.id.enclosureitem).setOnClickListener(this);
    }

    @Override
    public void initData() {

        // Uses recyclerView from initViews, so initViews must have run first; the adapter is bound
        // to the same selectedMedia list and limited to maxSelectNum slots.
        toastUtil = new ToastHelper(DocumentReplayActivity.this);


        imageAdapter = new ImagePickerAdapter(DocumentReplayActivity.this, picClickListener);
        imageAdapter.setList(selectedMedia);
        imageAdapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(imageAdapter);
    }

    /**
     * Given to the adapter and also called directly by the action sheet after it sets selectMode;
     * both branches use request code 188, so either result reaches the same onActivityResult case.
     */
    private ImagePickerAdapter.OnAddPicClickListener picClickListener = new ImagePickerAdapter.OnAddPicClickListener() {
        @Override
        public void onAddPicClick() {

            if (selectMode == 1) {
                //选择照片
                PictureSelector.create(DocumentReplayActivity.this)
                        .openGallery(PictureMimeType.ofImage())                   // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .minSelectNum(1)                            // 最小选择数量 int
                        .maxSelectNum(maxSelectNum)                     // 最大图片选择数量 int
                        .imageSpanCount(4)                          // 每行显示个数 int
                        .selectionMode(2)                           // 多选 or 单选
                        .previewImage(true)                         // 是否可预览图片 true or false
                        .previewVideo(false)                        // 是否可预览视频 true or false
                        .enablePreviewAudio(false)                  // 是否可播放音频 true or false
                        .compressGrade(3)                           // 压缩质量
                        .isCamera(true)                             // 是否显示拍照按钮 true or false
                        .isZoomAnim(true)                           // 图片列表点击 缩放效果
                        .compress(false)                             // 是否压缩 true or false
                        .glideOverride(100, 100)                    // int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .isGif(false)                               // 是否显示gif图片 true or false
                        .openClickSound(false)                      // 是否开启点击声音 true or false
                        .selectionMedia(selectedMedia)              // 是否传入已选图片 List<LocalMedia> list
                        .forResult(188);                            //结果回调onActivityResult code
            } else if (selectMode == 0) {
                //拍照
                PictureSelector.create(DocumentReplayActivity.this)
                        .openCamera(1)                              // 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                        .maxSelectNum(maxSelectNum)                     // 最大图片选择数量 int
                        .minSelectNum(1)                            // 最小选择数量 int
                        .selectionMode(2)                           // 多选 or 单选
                        .previewImage(true)                         // 是否可预览图片 true or false
                        .previewVideo(false)                        // 是否可预览视频 true or false
                        .enablePreviewAudio(false)
                        .compressGrade(3)                           // 压缩质量
                        .isCamera(true)                             // 是否显示拍照按钮 true or false
                        .compress(false)                             // 是否压缩 true or false
                        .glideOverride(160, 160)                    // int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .isGif(false)                               // 是否显示gif图片 true or false
                        .selectionMedia(selectedMedia)              // 是否传入已选图片 List<LocalMedia> list
                        .previewEggs(false)                         //预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .forResult(188);             //结果回调onActivityResult code
            }


        }
    };

    //回复公告
    public void submit(){

        // Checks run in order: theme first, then body text; nothing is sent unless both are
        // present.
        if (TextUtils.isEmpty(themeTitle)){
            toastUtil.showToastText("请输入回复公告主题", true);
        } else {
            if (TextUtils.isEmpty(describeEdit.getText().toString())) {
                toastUtil.showToastText("请输入回复公告内容", true);
            } else {

                // With images, the upload must finish first because its file item and group ids go
                // into the reply; if the upload fails, no reply is sent and the entered data stays
                // on screen.
                if (selectedMedia.size()!=0){//包含附件
                    final SendAnnFileViewModel sendViewModel = new SendAnnFileViewModel(this, EdugateApplication.getLoginUserId(), selectedMedia, "Affiche", "");//设置发送附件模型对象
                    sendViewModel.sendRequest(new BaseRequest.ResponseListener() {
                        @Override
                        public void onSuccess() {//发送附件成功
                            fileItemId = sendViewModel.getFileItemId();
                            fileGroupId = sendViewModel.getFileGroupId();
                            // Called only after both ids are stored, so sendReply reads the fresh
                            // values.
                            sendReply();
                        }

                        @Override
                        public void onFailure() {//发送附件失败
                            toastUtil.showToastText("附件上传失败", true);
                        }
                    });

                } else {
                    sendReply();
                }
            }
        }
    }

    //回复公告
    public void sendReply(){
        // Builds the reply from values gathered earlier: the upload's file ids (empty if none),
        // the two ids from the launching intent, the typed text and the chosen theme.
        ReplySaveViewModel replySaveViewModel = new ReplySaveViewModel(this, EdugateApplication.getLoginUserId());
        replySaveViewModel.setFileIds(fileItemId);
        replySaveViewModel.setFileGroupId(fileGroupId);
        replySaveViewModel.setMissiveId(missiveId);
        replySaveViewModel.setMissivePersonId(documentId);
        replySaveViewModel.setReplyContent(describeEdit.getText().toString());
        replySaveViewModel.setReplyTitle(themeTitle);

        replySaveViewModel.sendRequest(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess() {//发送回复成功
                toastUtil.showToastText("提交成功", true);
                // RESULT_OK tells the caller that a reply was saved; on failure the screen stays
                // open so the user can send again.
                setResult(Activity.RESULT_OK);
                finish();//关闭界面
            }

            @Override
            public void onFailure() {//发送回复失败
                toastUtil.showToastText("提交失败", true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so backing out of the picker or the theme screen keeps
        // the earlier values.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1005: //公告主题
                    // 1005 matches the request code used when processClick opens
                    // AnnGeneralActivity.
                    loadThemeFromIntent(data);
                    break;

                case 188:
                    // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    imageAdapter.setList(selectedMedia);
                    imageAdapter.notifyDataSetChanged();
                    break;

            }
        }
    }

    //主题返回
    private void loadThemeFromIntent(Intent data) {

        // If the theme screen sends no value, themeTitle becomes null, which submit still treats
        // as empty.
        themeTitle = data.getStringExtra("announcement_create_result_theme");
        themeText.setText(themeTitle);

    }

    //附件被点击后对弹出的按钮进行设置
    private void showPickDialog() {

        ActionSheetDialog.Builder builder = new ActionSheetDialog.Builder(this);
        // Touches outside the sheet do not dismiss it; only the cancel text or one of the two
        // choices closes it.
        builder.setCancelable(true).setCanceledOnTouchOutside(false).setShowTitle(false);
        builder.setCancelText(getResources().getString(R.string.announcement_cancel));
        builder.setCancelTextColor(getResources().getColor(R.color.message_dot_color));
        builder.setCancelTextSize(15);

        //第一个按钮
        builder.setTopText(getResources().getString(
                R.string.announcement_take_photo));
        builder.setTopTextColor(this.getResources().getColor(R.color.font_color_first));
        builder.setTopTextSize(15);

        //第二个按钮
        builder.setBottomText(getResources().getString(
                R.string.announcement_photo_album));
        builder.setBottomTextColor(this.getResources().getColor(R.color.font_color_first));
        builder.setBottomTextSize(15);


        //取消按钮的点击监听
        builder.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the actionSheet field, which builder.create() assigns below before the
                // sheet is shown, so it is set by the time any click arrives.
                actionSheet.cancel();
            }
        });

        //设置点击监听
        builder.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_top:   //第一个按钮：拍照
                        // The camera path checks the limit first: with 9 images already chosen, it
                        // shows the limit toast and closes the sheet without opening the camera.
                        if (selectedMedia.size() >= maxSelectNum) {
                            toastUtil.showToastText("你最多只能选择" + maxSelectNum + "张图片", true);
                            actionSheet.cancel();
                            return;
                        }
                        // selectMode must be set before onAddPicClick, which branches on it.
                        selectMode = 0;
                        picClickListener.onAddPicClick();
                        break;
                    case R.id.dialog_bottom:    //第二个按钮：从相册中添加照片
                        selectMode = 1;
                        picClickListener.onAddPicClick();
                        break;
                }
                // Runs after either choice and closes the sheet once the picker has been launched.
                actionSheet.cancel();
            }
        });
        actionSheet = builder.create();
        actionSheet.show();
    }

    @Override
    public void processClick(View target) {

        switch (target.getId()){
            case R.id.mthemeitem:
                //跳转到公告主题设置界面
                Intent themeIntent=new Intent(this, AnnGeneralActivity.class);
                // The current title is sent under announcement_create_request_theme; the chosen
                // title comes back to onActivityResult under request code 1005.
                themeIntent.putExtra("announcement_create", 1);
                themeIntent.putExtra("announcement_create_request_theme", this.themeTitle);
                this.startActivityForResult(themeIntent, 1005);
                break;
            case R.id.enclosureitem:
                //附件
                showPickDialog();
                break;
            case R.id.imageview_back:
                finish();
                setResult(Activity.RESULT_OK);
                break;
            case R.id.textview_right:
                //提交回复
                submit();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
