/*
 * Shows and edits the signed-in teacher's profile. The list is first filled from the locally
 * stored profile, then refreshed from the server. Taps on the rows open a name editor, a gender
 * dialog, a birthday picker or the password screen. The header opens a camera or gallery picker;
 * the picked or cropped image is uploaded, and confirmed changes are sent and then re-requested.
 * One items list is shared with the adapter and refilled in place, so every update reaches the
 * list through notifyDataSetChanged.
 */
package com.mirotec.office.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.cleanup.PersonalInfoDao;
import com.mirotec.office.framework.adapter.PersonalAdapter;
import com.mirotec.office.framework.object.me.PersonalData;
import com.mirotec.office.framework.object.me.PersonalItem;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateActivity;
import com.mirotec.office.util.AppStorage;
import com.mirotec.office.util.DateUtils;
import com.mirotec.office.util.ImageCropHelper;
import com.mirotec.office.util.ImageLoaderHelper;
import com.mirotec.office.view.datapicker.DatePickerDialog;
import com.mirotec.office.view.imagepacker.adapter.ImagePickerAdapter;
import com.mirotec.office.view.imagepacker.model.PhotoPreviewItem;
import com.mirotec.office.widget.ActionSheetDialog;
import com.mirotec.office.widget.MessageDialog2;
import com.mirotec.office.widget.NetworkImageView;
import com.mirotec.office.widget.NoScrollListView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 功能：我的--个人资料界面 .
 */
public class PersonalActivity extends CommunicateActivity implements OnItemClickListener {
	/**
	 * 子项类型 .
	 */
	private static final int[] itemIndexes = new int[] { 0, 1, 2, 3, 4, 5 };
	/**
	 * 拍摄照片的图片uri .
	 */
	private Uri cameraUri = null;
	/**
	 * 拍摄照片的图片路径 .
	 */
	private String picturePath = null;
	/**
	 * 头像 .
	 */
	private NetworkImageView headerImage;
	/**
	 * 子项列表 .
	 */
	private NoScrollListView itemListView;
	/**
	 * 头像URL.
	 */
	private String headerUrl = "";
	/**
	 * 教师ID .
	 */
	private String teacherId = "";
	/**
	 * 性别，0：男，1：女，2：保密 .
	 */
	private int sexType = 2;
	/**
	 * 生日 .
	 */
	private String birthday = "";
	/**
	 * 子项列表 .
	 */
	private List<PersonalItem> items;
	/**
	 * 子项列表的适配器 .
	 */
	private PersonalAdapter adapter;
	/**
	 * 拍照 OR 去来源对话框 .
	 */
	private ActionSheetDialog photoDialog;
	/**
	 * 性别弹出框 .
	 */
	private MessageDialog2 genderDialog;
	/**
	 * 生日选择器弹出框 .
	 */
	private DatePickerDialog birthdayDialog;
	/**
	 * 照片选择来源(0:拍摄 1:相册) .
	 */
	private int pickSource = 0;
	/**
	 * 选中的图片 .
	 */
	private List<LocalMedia> selectedMedia = new ArrayList<LocalMedia>();
	/**
	 * 监听器，照片点击事件，包括 拍摄新照片和浏览相册 .
	 */
	private ImagePickerAdapter.OnAddPicClickListener photoPickListener = new ImagePickerAdapter.OnAddPicClickListener() {
		// Both branches return to onActivityResult under request code 188; any pickSource other
		// than 0 or 1 launches nothing.
		@Override
		public void onAddPicClick() {
			// Gallery mode allows exactly one image, compressed to at most 300 KB and 250x250, so
			// onActivityResult only ever uploads the first selected item.
			if (pickSource == 1) {
				// 进入相册 以下是例子：不需要的api可以不写
				PictureSelector.create(PersonalActivity.this).openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
				        .minSelectNum(1)// 最小选择数量
				        .maxSelectNum(1)// 最大图片选择数量
				        .imageSpanCount(4)// 每行显示个数
				        .selectionMode(2)// 多选 or 单选
				        .previewImage(true)// 是否可预览图片
				        .previewVideo(false)// 是否可预览视频
				        .enablePreviewAudio(false) // 是否可播放音频
				        .compressGrade(3) // luban压缩档次
				        .isCamera(true)// 是否显示拍照按钮
				        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
				        .compress(true)// 是否压缩
				        .glideOverride(100, 100)
				        .isGif(false)// 是否显示gif图片
				        .compressMaxKB(300)
				        .compressWH(250, 250)
				        .openClickSound(false)
				        .selectionMedia(selectedMedia)
				        .forResult(188);
			} else {
				// Camera mode also allows one shot and enables cropping, with a tighter
				// compression limit than the gallery.
				if (pickSource == 0) {
					// 进入相机
					PictureSelector.create(PersonalActivity.this).openCamera(1)
					        .maxSelectNum(1)// 最大图片选择数量
					        .minSelectNum(1)// 最小选择数量
					        .selectionMode(1)// 多选 or 单选
					        .previewImage(true)// 是否可预览图片
					        .previewVideo(false)// 是否可预览视频
					        .enablePreviewAudio(false) // 是否可播放音频
					        .compressGrade(3) // luban压缩档次
					        .isCamera(true)// 是否显示拍照按钮
					        .compress(true)// 是否压缩
					        .glideOverride(160, 160)
					        .isGif(false)// 是否显示gif图片
					        .enableCrop(true)
					        .compressMaxKB(10)
					        .compressWH(250, 250)
					        .selectionMedia(selectedMedia)
					        .previewEggs(false)
					        .forResult(188);
				}

			}
		}
	};

	/**
	 * 拍照完成后，进行结果处理 .
	 * @param data Intent
	 */
	private void handleCaptureResult(Intent data) {
		// The directory is created before the path is built so the crop step has somewhere to
		// write; the file name is the current time in milliseconds, e.g.
		// "<pictureDir>/123456789.jpg".
		AppStorage.createPictureDir();
		String fileName = String.valueOf(Calendar.getInstance().getTimeInMillis());
		picturePath = AppStorage.getPictureDir() + File.separator + fileName + ".jpg";
		// If the result carries no data URI, cameraUri stays null and launchImageCrop returns
		// without doing anything.
		cameraUri = data.getData();
		launchImageCrop();
	}

	/**
	 * 列表头重置 .
	 * @param initData 头信息
	 */
	private void bindPersonalData(PersonalData initData) {
		// teacherId is kept because every later submit and upload is keyed by it.
		teacherId = initData.getTeacherId();
		// The existing list is cleared rather than replaced, because the adapter holds this same
		// list object and must see the new rows.
		if (this.items == null)
			this.items = new ArrayList<PersonalItem>();
		else
			this.items.clear();

		for (int index : itemIndexes) {
			PersonalItem item = new PersonalItem();

			String itemValue = "";
			switch (index) {
				case 0:
					itemValue = initData.getName();
					break;

				case 1:
					// Any value other than "0" or "1", null included, falls back to 2 (保密).
					// sexType also sets the initial choice of the gender dialog.
					String gender = initData.getSex();

					if ("0".equals(gender)) {
						itemValue = "男";
						sexType = 0;
					} else if ("1".equals(gender)) {
						itemValue = "女";
						sexType = 1;
					} else {
						itemValue = "保密";
						sexType = 2;
					}
					break;

				case 2:
					// birthday is kept raw, as a millisecond string, because showBirthdayPicker
					// parses it with Long.valueOf; only the displayed text is formatted.
					birthday = initData.getBirthday();

					// An empty or null birthday is passed through unchanged, so that row's detail
					// may be null.
					if (birthday == null || "".equals(birthday))
						itemValue = birthday;
					else
						itemValue = DateUtils.formatMillis(birthday, "");
					break;

				case 3:
					itemValue = initData.getPhonenum();
					break;

				case 4:
					itemValue = initData.getMail();
					break;

				case 5:
					// The password row shows an icon and keeps an empty detail.
					item.setIcon(true);
					break;

			}

			item.setDetail(itemValue);
			item.setOptionType(index);
			items.add(item);
			// This runs on every pass of the loop with the same URL, so the avatar ends up showing
			// the last value set.
			headerUrl = initData.getHeardurl();
			ImageLoaderHelper.getInstance().displayRounded(headerImage, headerUrl, R.drawable.icon_header_default);
		}
	}

	/**
	 * 功能：显示性别点选弹窗<br>
	 * .
	 * @param gender 性别
	 */
	private void showGenderPicker(int gender) {
		// show menu.
		MessageDialog2.MessageDialogBuilder builder = new MessageDialog2.MessageDialogBuilder(activity);
		// The dialog opens on the current sexType; the confirm handler reads builder.getSex() when
		// clicked, so it sends whatever the user chose.
		builder.setSex(gender);
		builder.setCancelListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				genderDialog.dismiss();
			}
		});
		builder.setConfirmListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only teacherId and sex are set, so the request carries just the changed field.
				PersonalData personalData = new PersonalData();
				personalData.setTeacherId(teacherId);
				personalData.setSex(String.valueOf(builder.getSex()));
				submitPersonalData(personalData);
				genderDialog.dismiss();
			}
		});
		// genderDialog is assigned after the listeners are built; the listeners read the field
		// only when clicked, by which time it is set.
		genderDialog = builder.create();
		genderDialog.show();
	}

	/**
	 * 功能：提交修改的个人资料 .
	 * @param personalData 修改的参数
	 */
	private void submitPersonalData(PersonalData personalData) {
		// The activity is handed to the facade before the data is sent. Code-1 results in
		// onRepairFailure or onPurchaseFailure re-request the profile.
		CommunicationFacade.sendObject(1007, this);
		CommunicationFacade.sendPersonalData(EdugateApplication.getLoginUserId(), personalData);
	}

	/**
	 * 功能：显示生日选择弹窗 .
	 * @param time 时间
	 */
	private void showBirthdayPicker(String time) {
		DatePickerDialog.DatePickerBuilder builder = new DatePickerDialog.DatePickerBuilder(activity);
		builder.setListener(new DatePickerDialog.DatePickerListener() {

			@Override
			public void onCancel() {
				birthdayDialog.dismiss();
			}

			@Override
			public void onDateSelected(int[] datePicker) {
				// Month and day are zero-padded, e.g. {1990, 3, 7} becomes "1990-03-07", to match
				// the "yyyy-MM-dd" pattern parsed next.
				String strBirth = datePicker[0] + "-"
				        + ((datePicker[1] > 9) ? datePicker[1] : ("0" + datePicker[1])) + "-"
				        + ((datePicker[2] > 9) ? datePicker[2] : ("0" + datePicker[2]));
				long time = DateUtils.parseDate(strBirth, "yyyy-MM-dd").getTime();
				long todayTime = new Date().getTime();

				// A date later than now only shows a toast and submits nothing; the dialog closes
				// in both cases.
				if (todayTime < time) {
					toast.show(R.string.personal_birthday_toast, true);
				} else {
					PersonalData personalData = new PersonalData();
					personalData.setTeacherId(teacherId);
					personalData.setBirthday(strBirth);
					submitPersonalData(personalData);
				}

				birthdayDialog.dismiss();
			}
		});

		int birthdayYear;
		int birthdayMonth;
		int birthdayDay;

		// With no stored birthday the picker opens on today. Otherwise time must be a millisecond
		// count, since Long.valueOf throws NumberFormatException on anything else.
		if (time == null || "".equals(time)) {
			birthdayYear = DateUtils.getCurrentYear();
			birthdayMonth = DateUtils.getCurrentMonth();
			birthdayDay = DateUtils.getCurrentDay();
		} else {
			long t = Long.valueOf(time);
			Date date = new Date(t);
			birthdayYear = DateUtils.getYear(date);
			birthdayMonth = DateUtils.getMonth(date);
			birthdayDay = DateUtils.getDay(date);
		}
		// One-based values become zero-based picker indexes, e.g. day 15 becomes index 14 and
		// month 3 becomes index 2.
		builder.setYearIndex(birthdayYear - 1);
		builder.setMonthIndex(birthdayMonth - 1);
		builder.setDayIndex(birthdayDay - 1);

		birthdayDialog = builder.create();
		birthdayDialog.show();
	}

	@Override
	public Object getContentView() {
		return R.layout.activity_personal;
	}

	@Override
	public void onPersonalLoaded(int code, String response, PersonalData personalData) {
		// Code 1 rebinds the shared list and redraws it; any other code shows the server message.
		if (code == 1) {
			bindPersonalData(personalData);
			adapter.notifyDataSetChanged();
		} else {
			toast.show(response, true);
		}
	}

	@Override
	public void initVars() {
	}

	/**
	 * 功能：初始化标题栏 .
	 */
	private void initTitleBar() {
		TextView titleText = (TextView) findView(R.id.textview_title);
		titleText.setText(R.string.personal_title_personal);
		ImageView backIcon = (ImageView) findView(R.id.imageview_back);
		backIcon.setVisibility(View.VISIBLE);
		backIcon.setOnClickListener(this);
	}

	/**
	 * 功能：加载个人信息资料.
	 */
	private void loadPersonalData() {
		// Only the first stored record is used; with none, an empty PersonalData is bound, so the
		// rows show blank or default values.
		List<PersonalData> donePersonalInfos = new PersonalInfoDao().findAll();
		PersonalData donePersonalData = null;

		if (donePersonalInfos != null && donePersonalInfos.size() > 0) {
			donePersonalData = donePersonalInfos.get(0);
		} else {
			donePersonalData = new PersonalData();
		}
		bindPersonalData(donePersonalData);
	}

	/**
	 * 功能：初始化列表 .
	 */
	@Override
	public void initViews() {
		// The title bar's back button sends its clicks to processClick.
		initTitleBar();
		// 头像
		headerImage = (NetworkImageView) findView(R.id.personal_user_header);
		// 表列
		itemListView = (NoScrollListView) findView(R.id.personal_listview);
		// items is filled here from local storage; initData hands this same list to the adapter,
		// so it must already exist by then.
		loadPersonalData();
	}

	/**
	 * 功能：设置点击监听 .
	 */
	@Override
	public void initListeners() {
		// The avatar opens a full-screen preview, while the surrounding container opens the photo
		// source dialog.
		setOnClick(headerImage);
		itemListView.setOnItemClickListener(this);
		findView(R.id.personal_header_container).setOnClickListener(this);
	}

	/**
	 * 功能：刷新个人信息 .
	 */
	private void refreshPersonalData() {
		// Called on start, after a name edit returns, and after a code-1 result in either failure
		// callback.
		CommunicationFacade.sendObject(1006, this);
		CommunicationFacade.cancelOne(EdugateApplication.getLoginUserId());
	}

	/**
	 * 功能：请求个人信息，创建Adapter .
	 */
	@Override
	public void initData() {
		// The server refresh goes out before the adapter exists; the list first shows locally
		// stored data until onPersonalLoaded rebinds it.
		refreshPersonalData();
		adapter = new PersonalAdapter(activity, items);
		itemListView.setAdapter(adapter);
	}

	@Override
	public void onRepairFailure(int code, String response) {
		if (code == 1) {
			refreshPersonalData();
		} else {
			toast.show(response, true);
		}
	}

	@Override
	public void onPurchaseFailure(int code, String response) {

		// Unlike onRepairFailure, this path also hides the upload progress shown in
		// onActivityResult.
		dismissProgress();
		if (code == 1) {
			refreshPersonalData();
		} else {
			toast.show(response, true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored for every request code.
		if (resultCode != RESULT_OK)
			return;
		File upload;
		switch (requestCode) {
			// 273 stores the capture URI and a fresh target path, then starts cropping, whose
			// result comes back as 274.
			case 273:
				handleCaptureResult(data);
				break;
			case 274:
				selectedMedia = PictureSelector.obtainMultipleResult(data);
				// The cropped file is read from picturePath, as set in handleCaptureResult, not
				// from the picker result.
				upload = new File(picturePath);
				showProgress(getResources().getString(R.string.me_upload_header));
				CommunicationFacade.sendObject(1009, this);
				CommunicationFacade.sendFile(teacherId, upload);
				break;
			case 188:
				// 图片选择结果回调
				selectedMedia = PictureSelector.obtainMultipleResult(data);
				// An empty gallery result ends here without showing progress or uploading.
				if (selectedMedia == null || selectedMedia.size() <= 0) {
					return;
				}
				// Only the first selected item is uploaded, using its compressed file.
				upload = new File(selectedMedia.get(0).getCompressPath());
				showProgress(getResources().getString(R.string.me_upload_header));
				CommunicationFacade.sendObject(1009, this);
				CommunicationFacade.sendFile(teacherId, upload);
				break;
			// 272 reuses the stored URI and path to start cropping again.
			case 272:
				launchImageCrop();
				break;
			// 1000 is the name editor's result; the profile is reloaded to show the new name.
			case 1000:
				refreshPersonalData();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 3 and 4 (phone and mail) have no action.
		switch (position) {
			case 0:// 姓名 .
				Intent intent = new Intent(activity, GeneralActivity.class);
				intent.putExtra("general_type", 1);
				// The current name is passed so the editor opens pre-filled; its result returns as
				// request 1000.
				intent.putExtra("general_content", items.get(0).getDetail());
				intent.putExtra("general_teacher_id", teacherId);
				startActivityForResult(intent, 1000);
				break;

			case 1:// 性别
				showGenderPicker(sexType);
				break;

			case 2:// 生日
				showBirthdayPicker(birthday);
				break;

			case 5:// 修改密码
				startActivity(new Intent(activity, ModifyPwActivity.class));
				break;
		}
	}

	/**
	 * 功能：显示选择框 .
	 */
	private void showPhotoPickDialog() {
		// The picture directory is created up front so a capture or crop has a place to write.
		File f = new File(AppStorage.getPictureDir());

		if (!f.exists())
			f.mkdirs();
		ActionSheetDialog.Builder builder = new ActionSheetDialog.Builder(activity);
		builder.setCancelable(true).setShowTitle(false);
		builder.setCancelText(getResources().getString(R.string.photo_cancel));
		builder.setCancelTextColor(getResources().getColor(R.color.font_color_first));
		builder.setCancelTextSize(15);
		builder.setTopText(getResources().getString(R.string.photo_take_photo));
		builder.setTopTextColor(getResources().getColor(R.color.font_color_main));
		builder.setTopTextSize(15);
		builder.setBottomText(getResources().getString(R.string.photo_pike_photo));
		builder.setBottomTextColor(getResources().getColor(R.color.font_color_main));
		builder.setBottomTextSize(15);
		builder.setOnItemClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The top button picks the camera (0) and the bottom the gallery (1); pickSource
				// must be set before onAddPicClick reads it.
				switch (v.getId()) {
					case R.id.dialog_top:

						pickSource = 0;
						photoPickListener.onAddPicClick();
						break;
					case R.id.dialog_bottom:
						pickSource = 1;
						photoPickListener.onAddPicClick();
						break;
				}
				// The dialog closes after any item click, including ids that match neither case.
				photoDialog.dismiss();
			}
		});
		builder.setOnCancelClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				photoDialog.dismiss();
			}
		});
		photoDialog = builder.create();
		photoDialog.show();
	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {
			case R.id.personal_header_container:
				showPhotoPickDialog();
				break;

			case R.id.personal_user_header:
				// The preview gets a one-item list under "photos_preview", the key PhotoActivity
				// reads; no index is passed, so it opens at 0.
				Intent photoIntent = new Intent(activity, PhotoActivity.class);
				ArrayList<PhotoPreviewItem> photoList = new ArrayList<PhotoPreviewItem>();
				PhotoPreviewItem photoItem = new PhotoPreviewItem();

				photoItem.setUrl(headerUrl);
				photoList.add(photoItem);
				photoIntent.putExtra("photos_preview", photoList);
				startActivity(photoIntent);
				break;

			case R.id.imageview_back:
				finish();
				break;
		}
	}

	/**
	 * 功能：启动照片裁剪界面 .
	 */
	private void launchImageCrop() {

		// 没有拍摄结果时不启动裁剪
		if (cameraUri == null || picturePath == null || picturePath.isEmpty()) {
			// Without both a capture URI and a target path there is nothing to crop.
			return;
		}

		Intent intent = new Intent();
		intent.putExtra("picture_uri", cameraUri.toString());
		intent.putExtra("picture_path", picturePath);
		// The crop result returns as request code 274 and is uploaded from picture_path.
		ImageCropHelper.startImageCrop(activity, intent, 274);
	}
}
