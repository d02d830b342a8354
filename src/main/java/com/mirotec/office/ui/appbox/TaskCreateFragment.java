/*
 * Collects a new task's title, begin and end times, description, child tasks and up to nine
 * images, then submits them. Child tasks come back from AppBoxGeneralActivity and images from
 * PictureSelector, both through onActivityResult. Submitting validates the form, then uploadNext
 * uploads the images one at a time; each success in onFileLoaded calls uploadNext again, until the
 * call after the last upload triggers createTask with the collected ids. uploadIndex, resourceIds
 * and fileGroupId carry that chain's state and are reset together whenever it fails.
 */
package com.mirotec.office.ui.appbox;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.ChildTaskAdapter;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.framework.object.FileData;
import com.mirotec.office.framework.object.task.ChildTask;
import com.mirotec.office.ui.CommunicateFragment;
import com.mirotec.office.util.DateUtils;
import com.mirotec.office.util.TextWatcherBinder;
import com.mirotec.office.view.datapicker.DatePickerDialog;
import com.mirotec.office.view.imagepacker.adapter.ImagePickerAdapter;
import com.mirotec.office.view.imagepacker.view.FullyGridLayoutManager;
import com.mirotec.office.widget.ActionSheetDialog;
import com.mirotec.office.widget.NoScrollListView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新建任务
 */
public class TaskCreateFragment extends CommunicateFragment {
    private EditText titleInput;
    private TextView beginTimeView;
    private TextView endTimeView;
    private TextView resourceView;
    private RecyclerView resourceRecycler;
    private EditText descriptionInput;
    private TextView descriptionLength;
    private NoScrollListView childTaskListView;
    private Button childTaskButton;

    private DatePickerDialog datePicker;
    /**
     * Holds the text built in the date picker and stays null until a value is chosen; each time is
     * checked against the other when either is picked, and checkAndSubmit requires both.
     */
    private String beginTime;
    private String endTime;
    private String title;
    private String description;
    /**
     * Starts empty and is sent with the first upload; each successful upload replaces it with the
     * group id that comes back, so later uploads and createTask reuse that group. It is reset to
     * empty whenever an upload or a submit fails.
     */
    private String fileGroupId = "";
    private ChildTaskAdapter childTaskAdapter;

    /**
     * The same list instance the ChildTaskAdapter displays, so it is appended to rather than
     * replaced.
     */
    private List<ChildTask> childTasks;
    /**
     * File item ids, one per successful upload and in upload order; sent as a JSON array once
     * every image has been uploaded.
     */
    private List<String> resourceIds;

    /**
     * 选中好的图片
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private ImagePickerAdapter imageAdapter;
    private ActionSheetDialog photoDialog;
    /**
     * The nine-image cap shared by the adapter's add slot, the camera count check and both picker
     * launches.
     */
    private int maxSelectNum = 9;
    /**
     * 1 launches the camera and 2 the gallery in onAddPicClickListener; it starts at 1, so the
     * adapter's add slot opens the camera until the dialog picks the gallery.
     */
    private int pickMode = 1;
    /**
     * Index of the image last sent for upload, with -1 meaning none yet. With three images
     * uploadNext sends 0, 1 and then 2, and the call after the third success sees 2 == size - 1
     * and creates the task.
     */
    private int uploadIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_create;
    }

    @Override
    public void initVars() {

    }

    @Override
    public void initViews() {
        initTitleBar();
        titleInput = (EditText) findView(R.id.task_create_title_input);
        beginTimeView = (TextView) findView(R.id.task_create_begin);
        endTimeView = (TextView) findView(R.id.task_create_end);
        resourceView = (TextView) findView(R.id.task_create_resource);
        resourceRecycler = (RecyclerView) findView(R.id.task_create_resource_recycler);
        // Five thumbnails per row for the picked images.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 5, GridLayoutManager.VERTICAL, false);
        resourceRecycler.setLayoutManager(manager);
        descriptionInput = (EditText) findView(R.id.task_create_description);
        descriptionLength = (TextView) findView(R.id.task_create_description_length);
        childTaskListView = (NoScrollListView) findView(R.id.task_create_listview);
        childTaskButton = (Button) findView(R.id.task_create_child_task);
    }

    @Override
    public void initListeners() {
        findView(R.id.task_create_begin_layout).setOnClickListener(this);
        findView(R.id.task_create_end_layout).setOnClickListener(this);
        findView(R.id.task_create_resource_layout).setOnClickListener(this);
        childTaskButton.setSelected(true);
        setOnClick(childTaskButton);
    }

    @Override
    public void initData() {
        // Ties the description input to the length label so the count updates while typing.
        TextWatcherBinder tw = new TextWatcherBinder();
        tw.bindCounter(descriptionInput, descriptionLength);
        childTasks = new ArrayList<>();
        resourceIds = new ArrayList<>();
        childTaskAdapter = new ChildTaskAdapter(getActivity(), childTasks);
        childTaskListView.setAdapter(childTaskAdapter);
        // The same listener the photo dialog calls, so the adapter's own add slot follows the
        // current pickMode.
        imageAdapter = new ImagePickerAdapter(getActivity(), onAddPicClickListener);
        // The adapter receives the current selectedMedia list; onActivityResult must hand it the
        // new list whenever this field is reassigned.
        imageAdapter.setList(selectedMedia);
        imageAdapter.setSelectMax(maxSelectNum);
        resourceRecycler.setAdapter(imageAdapter);
    }

    @Override
    public void onFileLoaded(int result, String resultMsg, FileData fileData) {
        // Success path of the upload chain: record this image's id and the group id, then move on
        // to the next image or to createTask.
        if (result == 1) {
            resourceIds.add(fileData.getFileItemId());
            this.fileGroupId = fileData.getFileGroupId();
            uploadNext();
        } else {
            // A failed upload abandons the whole submit: the ids, the group id and the index are
            // reset so the next submit uploads again from the first image.
            getBaseActivity().dismissProgress();
            resourceIds.clear();
            this.fileGroupId = "";
            this.uploadIndex = -1;
            toast.show(resultMsg, true);
        }
    }

    @Override
    public void processClick2(View v) {
        switch (v.getId()) {
            case R.id.task_create_begin_layout:
                showDatePicker(beginTime, true);
                break;
            case R.id.task_create_end_layout:
                showDatePicker(endTime, false);
                break;
            case R.id.task_create_resource_layout:
                showPhotoDialog();
                break;
            case R.id.task_create_child_task:
                Intent intent = new Intent(getActivity(), AppBoxGeneralActivity.class);
                intent.putExtra("appbox_general_fragment_type", 28);
                // Request code 1014 is matched in onActivityResult, where the returned child tasks
                // are appended.
                startActivityForResult(intent, 1014);
                break;
            case R.id.imageview_back:
                getActivity().finish();
                break;
            case R.id.textview_right:
                checkAndSubmit();
                break;
        }
    }

    private void initTitleBar() {
        TextView title = (TextView) findView(R.id.textview_title);
        title.setText(R.string.task_create);
        TextView sub = (TextView) findView(R.id.textview_right);
        sub.setVisibility(View.VISIBLE);
        sub.setText(R.string.task_create_sent);
        sub.setTextColor(getResources().getColor(R.color.font_color_main));
        sub.setOnClickListener(this);
        ImageView back = (ImageView) findView(R.id.imageview_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
    }

    /**
     * 显示拍照或选取图片的对话框
     */
    private void showPhotoDialog() {
        ActionSheetDialog.Builder build = new ActionSheetDialog.Builder(getActivity());
        build.setShowCancel(true).setShowTitle(false);
        build.setCancelText(getResources().getString(R.string.photo_cancel));
        build.setCancelTextColor(getResources().getColor(R.color.font_color_first));
        build.setCancelTextSize(15);
        build.setTopText(getResources().getString(R.string.photo_take_photo));
        build.setTopTextColor(getResources().getColor(R.color.font_color_main));
        build.setTopTextSize(15);
        build.setBottomText(getResources().getString(R.string.photo_pike_photo));
        build.setBottomTextColor(getResources().getColor(R.color.font_color_main));
        build.setBottomTextSize(15);
        build.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.dialog_top:// 拍照
                        // The count is checked only on the camera path; the gallery path passes
                        // maxSelectNum to the picker instead. cancel() followed by return skips
                        // the dismiss below.
                        if (selectedMedia.size() >= maxSelectNum) {
                            toast.show("你最多只能选择" + maxSelectNum + "张图片", true);
                            photoDialog.cancel();
                            return;
                        }
                        pickMode = 1;
                        onAddPicClickListener.onAddPicClick();
                        break;
                    case R.id.dialog_bottom://选取
                        pickMode = 2;
                        onAddPicClickListener.onAddPicClick();
                        break;
                }
                // Reached after either choice, closing the sheet once the picker has been
                // launched.
                photoDialog.dismiss();
            }
        });
        build.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
            }
        });
        photoDialog = build.create();
        photoDialog.show();
    }

    /**
     * 检查并提交
     */
    private void checkAndSubmit() {
        title = titleInput.getText().toString().trim();
        // Each check stops at the first missing field with a toast, before any progress dialog is
        // shown.
        if ("".equals(title) || title == null) {
            toast.show("请输入任务标题", true);
            return;
        }
        if ("".equals(beginTime) || beginTime == null) {
            toast.show("请选择开始时间", true);
            return;
        }
        if ("".equals(endTime) || endTime == null) {
            toast.show("请选择结束时间", true);
            return;
        }
        description = descriptionInput.getText().toString().trim();
        if ("".equals(description) || description == null) {
            toast.show("请输入任务描述", true);
            return;
        }
        // At least one child task is required.
        if (childTasks == null || childTasks.size() == 0) {
            toast.show("请创建子任务", true);
            return;
        }
        // The progress dialog stays up through every upload and is dismissed only in
        // onFileLoaded's failure path or in onAuthorityFailure.
        getBaseActivity().showProgress("");
        // Starts the upload chain from uploadIndex, which is -1 on a first submit.
        uploadNext();
    }

    private void uploadNext() {
        // With no images the task is created at once, with an empty resource id string and the
        // current fileGroupId.
        if (selectedMedia.size() == 0) {//无图片提交新建
            JSONArray jsonArray = (JSONArray) JSON.toJSON(childTasks);
            createTask(title, description, beginTime, endTime, "", jsonArray.toString(), fileGroupId, "");
        } else {
            //有图，逐个上传，全部上传后提交新建
            if (uploadIndex == selectedMedia.size() - 1) {
                JSONArray jsonArray = (JSONArray) JSON.toJSON(childTasks);
                JSONArray resourceJson = (JSONArray) JSON.toJSON(resourceIds);
                createTask(title, description, beginTime, endTime, resourceJson.toString(), jsonArray.toString(), fileGroupId, "");
            } else {
                uploadIndex++;
                // Uses the compressed path of the next image; both picker launches request
                // compression.
                uploadFile(fileGroupId, new File(selectedMedia.get(uploadIndex).getCompressPath()));
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadFile(String doorGroupId, File file) {
        // Each request in these screens is preceded by sendObject with its own number and this
        // fragment.
        CommunicationFacade.sendObject(1099, this);
        // The upload carries the login user id, a fixed "Maintask" label, the current group id and
        // the file.
        CommunicationFacade.sendThreeTip(EdugateApplication.getLoginUserId(), "Maintask", doorGroupId, file);
    }

    /**
     * 新建任务
     */
    private void createTask(String title, String description, String beginTime, String endtime, String ids,
                            String children, String fileGroupId, String mainTaskId) {
        CommunicationFacade.sendObject(1098, this);
        // All form fields, the resource id JSON, the child task JSON and the group id go out in
        // one call; both callers pass an empty mainTaskId.
        CommunicationFacade.cancelNine(EdugateApplication.getLoginUserId(), title, description, beginTime, endtime, ids, children, fileGroupId, mainTaskId);
    }


    /**
     * 显示日期时间选择器
     */
    private void showDatePicker(String time, final boolean isBegin) {
        DatePickerDialog.DatePickerBuilder builder = new DatePickerDialog.DatePickerBuilder(getActivity());
        builder.setListener(new DatePickerDialog.DatePickerListener() {
            @Override
            public void onCancel() {
                datePicker.dismiss();
            }

            @Override
            public void onDateSelected(int[] time) {
                // The parts are joined without zero padding, so month 3 and minute 7 appear as "3"
                // and "7"; this same text is stored and later parsed with the pattern below.
                String timeStr = time[0] + "-" + time[1] + "-" + time[2] + " " + time[3] + ":" + time[4];
                long setDate = DateUtils.parseDate(timeStr, "yyyy-MM-dd HH:mm").getTime();
                long currentDate = new Date().getTime();
                // Begin must not be in the past and, if an end is already set, must be strictly
                // before it.
                if (isBegin) {//开始时间
                    if (currentDate > setDate) {
                        toast.show("开始时间不能小于当前时间", true);
                        // Returning without dismiss leaves the picker open so another value can be
                        // chosen.
                        return;
                    }
                    if (!(endTime == null || "".equals(endTime))) {
                        if (setDate >= DateUtils.parseDate(endTime, "yyyy-MM-dd HH:mm").getTime()) {
                            toast.show("开始时间必须小于结束时间", true);
                            return;
                        }
                    }
                    beginTime = timeStr;
                    beginTimeView.setText(beginTime);
                } else {//结束时间
                    if (currentDate > setDate) {
                        toast.show("结束时间必须大于当前时间", true);
                        return;
                    }
                    if (!(beginTime == null || "".equals(beginTime))) {
                        if (setDate <= DateUtils.parseDate(beginTime, "yyyy-MM-dd HH:mm").getTime()) {
                            toast.show("结束时间必须大于开始时间", true);
                            return;
                        }
                    }
                    endTime = timeStr;
                    endTimeView.setText(endTime);
                }
                // Only a valid choice closes the dialog.
                datePicker.dismiss();
            }
        });
        // With no stored value the picker opens on the current moment, otherwise on the stored
        // time; year, month and day are passed as one less than their values, hour and minute as
        // they are.
        if (time == null || "".equals(time)) {
            builder.setYearIndex(DateUtils.getCurrentYear() - 1);
            builder.setMonthIndex(DateUtils.getCurrentMonth() - 1);
            builder.setDayIndex(DateUtils.getCurrentDay() - 1);
            builder.setHour(DateUtils.getCurrentHour());
            builder.setMinute(DateUtils.getCurrentMinute());
        } else {
            Date date = DateUtils.parseDate(time, "yyyy-MM-dd HH:mm");
            builder.setYearIndex(DateUtils.getYear(date) - 1);
            builder.setMonthIndex(DateUtils.getMonth(date) - 1);
            builder.setDayIndex(DateUtils.getDay(date) - 1);
            builder.setHour(DateUtils.getHour(date));
            builder.setMinute(DateUtils.getMinute(date));
        }
        builder.setCancelable(true);
        datePicker = builder.create();
        datePicker.show();
    }

    /**
     * Shared by the photo dialog and the adapter; both launches hand over selectedMedia so earlier
     * picks are kept, and both report back under request code 188.
     */
    private ImagePickerAdapter.OnAddPicClickListener onAddPicClickListener = new ImagePickerAdapter.OnAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            if (pickMode == 2) {
                PictureSelector.create(TaskCreateFragment.this)
                        .openGallery(PictureMimeType.ofImage())// 只选图片
                        .minSelectNum(1)// 最小选择数量
                        .maxSelectNum(maxSelectNum)// 最大图片选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(2)// 多选
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(false)// 是否可预览视频
                        .enablePreviewAudio(false) // 是否可播放音频
                        .compressGrade(3)// luban压缩档次
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .compress(true)// 是否压缩
                        .glideOverride(100, 100)// 列表图片加载尺寸
                        .isGif(false)// 是否显示gif图片
                        .openClickSound(false)// 是否开启点击声音
                        .selectionMedia(selectedMedia)// 传入已选图片
                        .forResult(188);//结果回调onActivityResult code
            } else if (pickMode == 1) {
                PictureSelector.create(TaskCreateFragment.this)
                        .openCamera(1)// 单独拍照
                        .maxSelectNum(maxSelectNum)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .selectionMode(2)// 多选
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(false)// 是否可预览视频
                        .enablePreviewAudio(false) // 是否可播放音频
                        .compressGrade(3)// luban压缩档次
                        .isCamera(true)// 是否显示拍照按钮
                        .compress(true)// 是否压缩
                        .glideOverride(160, 160)// 列表图片加载尺寸
                        .isGif(false)// 是否显示gif图片
                        .selectionMedia(selectedMedia)// 传入已选图片
                        .previewEggs(false)//预览图片时 是否增强左右滑动图片体验
                        .forResult(188);//结果回调onActivityResult code
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Cancelled results are ignored for both request codes.
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    imageAdapter.setList(selectedMedia);
                    imageAdapter.notifyDataSetChanged();
                    break;
                case 1014:
                    ArrayList<ChildTask> alChildTask = (ArrayList<ChildTask>) data.getSerializableExtra("task_child_task_content");
                    // A null or empty list returns without touching the adapter.
                    if (alChildTask == null || alChildTask.size() == 0) {
                        return;
                    }
                    // Appended, so repeated trips add to the existing child tasks.
                    childTasks.addAll(alChildTask);
                    childTaskAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onAuthorityFailure(int code, String message) {
        getBaseActivity().dismissProgress();
        // Code 1 ends the screen with RESULT_OK; any other code resets the upload state as a
        // failed upload does, so the next submit starts over.
        if (code == 1) {
            getActivity().setResult(getActivity().RESULT_OK);
            getActivity().finish();
        } else {
            resourceIds.clear();
            this.fileGroupId = "";
            this.uploadIndex = -1;
            toast.show(message, true);
        }
    }
}
