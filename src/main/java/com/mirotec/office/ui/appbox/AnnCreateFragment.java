/*
 * Drives an announcement form made of item rows (publisher, type, theme, expiry date, send time,
 * images), a free-text body, a chip area of chosen recipients and an image grid. Row taps open
 * other activities, a date picker or a photo dialog, and onActivityResult routes each request code
 * back into the matching field and row text. Recipient chips are rebuilt from the
 * SelectContactModel returned by the contact screen, and removing a chip clears the selected flag
 * on the matching model. Sending checks type, theme, body and recipients, uploads any chosen
 * images first, then posts the form with the file ids the upload returned.
 */
package com.mirotec.office.ui.appbox;

import android.app.Activity;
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

import com.codbking.widget.b_2;
import com.codbking.widget.f;
import com.codbking.widget.g;
import com.codbking.widget.b.a_2;
import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.base.BaseRequest;
import com.mirotec.office.framework.adapter.CustomViewAdapter;
import com.mirotec.office.framework.object.CustomViewInfo;
import com.mirotec.office.model.anncreate.AnnTypeDataModel;
import com.mirotec.office.model.anncreate.AnnTypePublisherModel;
import com.mirotec.office.model.selectcontact.OuterGroupModel;
import com.mirotec.office.model.selectcontact.PersonGroupModel;
import com.mirotec.office.model.selectcontact.SelectContactModel;
import com.mirotec.office.ui.CommunicateFragment;
import com.mirotec.office.ui.selectcontact.SelectContactActivity;
import com.mirotec.office.util.DateUtils;
import com.mirotec.office.util.SelectContactJsonBuilder;
import com.mirotec.office.util.ToastHelper;
import com.mirotec.office.view.imagepacker.adapter.ImagePickerAdapter;
import com.mirotec.office.view.imagepacker.view.FullyGridLayoutManager;
import com.mirotec.office.view.selectuser.SelectUserView;
import com.mirotec.office.viewmodel.AffichePublishViewModel;
import com.mirotec.office.viewmodel.CheckNetStateViewModel;
import com.mirotec.office.viewmodel.SendAnnFileViewModel;
import com.mirotec.office.widget.ActionSheetDialog;
import com.mirotec.office.widget.FlowLayout;
import com.mirotec.office.widget.NoScrollListView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the row click listener of the item list (onItemClick) and as the removal listener of
 * every recipient chip (onItemRemove).
 */
public class AnnCreateFragment extends CommunicateFragment implements
		AdapterView.OnItemClickListener, SelectUserView.OnItemRemoveListener {

	/**
	 * Set only by the date callback for a row other than 3; stays null until then and is passed as
	 * is to setTimingTime.
	 */
	private String timingTime;// 定时发送时间
	/**
	 * Row labels from a resource array; its length decides how many rows initItemList builds.
	 */
	private String[] itemNames;
	private FlowLayout selectedFlowLayout;
	private RelativeLayout flowLayoutContainer;
	private EditText describeEdit;
	private NoScrollListView itemListView;
	private List<CustomViewInfo> itemInfos;
	private CustomViewAdapter itemAdapter;
	/**
	 * Follows the row toggled most recently by itemClickListener, not the state of every row.
	 */
	private boolean isItemChecked;
	private String theme;// 主题
	/**
	 * Null until the type screen returns; sendAnnouncement refuses to send while it is null or has
	 * an empty type code.
	 */
	private AnnTypeDataModel annType;
	private ActionSheetDialog photoDialog;
	private ToastHelper toastUtil;
	private ImagePickerAdapter picAdapter;
	private RecyclerView picRecycler;
	/**
	 * Null until PublisherActivity returns; publishAnnouncement will not post without it.
	 */
	private AnnTypePublisherModel publisher;
	/**
	 * Replaced wholesale by each contact screen result and by delete-all; chips, sending and chip
	 * removal all read it.
	 */
	private SelectContactModel selectedContacts = new SelectContactModel();
	/**
	 * Null means there is no earlier selection to hand back to the contact screen; after a refresh
	 * it refers to the same object as selectedContacts.
	 */
	private SelectContactModel lastSelectedContacts = null;
	/**
	 * Shares its list with picAdapter until onActivityResult assigns a new list; a non-empty list
	 * makes sending upload before publishing.
	 */
	private List<LocalMedia> selectedMedia = new ArrayList<>();
	/**
	 * One limit used three ways: picker maxSelectNum, the grid's setSelectMax and the camera guard
	 * in showPhotoPicker.
	 */
	private int maxPicCount = 9; // 图片最大选择数量，int类型
	/**
	 * Chosen by the photo dialog just before calling picAddListener; the grid's own add tile
	 * reuses the last value, which is camera (0) until the gallery has been picked.
	 */
	private int picSourceType = 0;// 0:拍照、1:图库
	/**
	 * Both ids stay empty unless an image upload succeeds; they are copied from
	 * SendAnnFileViewModel before publishing.
	 */
	private String fileItemId = "";// 文件ID
	private String fileGroupId = "";// 文件组ID
	/**
	 * Expiry text from row 3, in the same yyyy-MM-dd HH:mm form the picker callback writes.
	 */
	private String inDate = "";// 到期时间
	/**
	 * isTiming and publishStatus always change together in the date callback: row 3 sets "0"/"2",
	 * any other row sets "1"/"1". Picking a send time and then an expiry gives "0"/"2" again,
	 * while timingTime keeps the earlier value.
	 */
	private String isTiming = "0";// 是否定时发送 1:是 0:否
	private String publishStatus = "2";// 发送状态 1:定时发送 2:立即发送

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_ann_create;
	}

	@Override
	public void processClick2(View v) {
		switch (v.getId()) {
		case R.id.ann_create_add:
			Intent intent = new Intent();
			intent.setClass(getActivity().getBaseContext(),
					SelectContactActivity.class);

			// hasOldDate tells the contact screen whether an oldDate extra follows; it is false on
			// first use and after delete-all.
			if (lastSelectedContacts == null) {
				intent.putExtra("hasOldDate", false);
			} else {
				intent.putExtra("hasOldDate", true);
				intent.putExtra("oldDate", lastSelectedContacts);

			}

			// Request 1030 comes back through onActivityResult into refreshSelectedContacts.
			startActivityForResult(intent, 1030);
			break;

		// 收起已选联系人容器
		case R.id.ann_create_close_flowlayout:
			flowLayoutContainer.setVisibility(View.GONE);
			// Collapsing sets the chip layout to a fixed 90-pixel strip and hides the per-chip
			// remove buttons, so chips can only be removed while expanded.
			ViewGroup.LayoutParams params = selectedFlowLayout
					.getLayoutParams();
			params.height = 90;
			selectedFlowLayout.setLayoutParams(params);
			setRemoveButtonsVisible(false);
			break;

		// 删除所有已选联系人
		case R.id.ann_create_delete_all:
			flowLayoutContainer.setVisibility(View.GONE);
			// A fresh empty model makes checkIsEmpty stop sending, and the null old selection
			// makes the contact screen open with no old data.
			selectedContacts = new SelectContactModel();// 清空数据
			lastSelectedContacts = null;
			selectedFlowLayout.removeAllViews();
			break;

		case R.id.ann_create_flowlayout:
			// 查看已选联系人，这里让隐藏/显示已选联系人容器

			if (flowLayoutContainer.getVisibility() == View.VISIBLE) {
				flowLayoutContainer.setVisibility(View.GONE);
				ViewGroup.LayoutParams params2 = selectedFlowLayout
						.getLayoutParams();
				params2.height = 90;
				selectedFlowLayout.setLayoutParams(params2);
				setRemoveButtonsVisible(false);
			} else {
				flowLayoutContainer.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams params2 = selectedFlowLayout
						.getLayoutParams();
				params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				selectedFlowLayout.setLayoutParams(params2);
				setRemoveButtonsVisible(true);
			}

			break;

		case R.id.imageview_back:
			// Finishes the host activity without setting a result.
			getActivity().finish();
			break;

		case R.id.textview_right:
			sendAnnouncement();

			break;

		default:
			break;
		}
	}

	/**
	 * Removes the chip, then clears the selected flag on the person held in a blue chip's tag, or
	 * else on the first model whose id equals richId. Each search returns on that first match.
	 */
	@Override
	public void onItemRemove(SelectUserView suv, int itemType, int richMode,
			String richId) {

		// The layout is only assigned in initViews, so this guard covers a removal before the
		// views exist.
		if (selectedFlowLayout != null) {
			selectedFlowLayout.removeView(suv);
		}

		// Removing person item type BLUE
		if (itemType == SelectUserView.ITEM_TYPE_BLUE) {
			// Every person chip built by refreshSelectedContacts is tagged with its
			// PersonGroupModel, so for those chips this branch clears the flag and returns before
			// any id search runs.
			Object tag = suv.getTag();
			if (tag instanceof PersonGroupModel) {
				((PersonGroupModel) tag).setSelected(false);
				return;
			}

			// Searches direct persons first, then persons nested in each outer group; a user id
			// present in both is cleared only in the direct list.
			List<PersonGroupModel> tempList = selectedContacts
					.getPersonGroupModelList();
			int pgcount = tempList.size();
			for (int i = 0; i < pgcount; i++) {
				if (tempList.get(i).getUserId().equals(richId)) {
					tempList.get(i).setSelected(false);
					return;

				}
			}

			List<OuterGroupModel> ogTempList = selectedContacts
					.getOuterGroupModelList();
			int ogcount = ogTempList.size();

			for (int i = 0; i < ogcount; i++) {
				List<PersonGroupModel> tempItemList = ogTempList.get(i)
						.getUserArr();
				int ogicount = tempItemList.size();

				for (int j = 0; j < ogicount; j++) {
					if (tempItemList.get(j).getUserId().equals(richId)) {
						tempItemList.get(j).setSelected(false);
						return;
					}
				}
			}

		}

		// Removing group or class item type VIOLET
		if (itemType == SelectUserView.ITEM_TYPE_VIOLET) {
			// Remove department
			if (richMode == SelectUserView.MODE_SINGLE) {

				// Department ids are ints; the chip stored String.valueOf of the id, so for
				// example dept 42 is stored as "42" and parsed back to 42. A non-numeric richId
				// makes parseInt throw.
				int count = selectedContacts.getDeptDataModelList().size();

				for (int i = 0; i < count; i++) {
					if (selectedContacts.getDeptDataModelList().get(i)
							.getDeptId() == Integer.parseInt(richId)) {
						selectedContacts.getDeptDataModelList().get(i)
								.setSelected(false);
						return;
					}
				}
			}
			// Remove user created group
			else if (richMode == SelectUserView.MODE_GROUP) {

				// Inner, outer and group-person models are matched by string group id.
				int count = selectedContacts.getInnerGroupModelList().size();

				for (int i = 0; i < count; i++) {
					if (selectedContacts.getInnerGroupModelList().get(i)
							.getGroupId().equals(richId)) {
						selectedContacts.getInnerGroupModelList().get(i)
								.setSelected(false);
						return;
					}
				}
			}
			// Remove Class
			else if (richMode == SelectUserView.MODE_CLASS) {

				int count = selectedContacts.getOuterGroupModelList().size();

				for (int i = 0; i < count; i++) {
					if (selectedContacts.getOuterGroupModelList().get(i)
							.getGroupId().equals(richId)) {
						selectedContacts.getOuterGroupModelList().get(i)
								.setSelected(false);
						return;
					}
				}
			}
			// Remove Group Person
			else if (richMode == SelectUserView.MODE_MULTI) {

				int count = selectedContacts.getGroupPersonModelList().size();

				for (int i = 0; i < count; i++) {
					if (selectedContacts.getGroupPersonModelList().get(i)
							.getGroupId().equals(richId)) {
						selectedContacts.getGroupPersonModelList().get(i)
								.setSelected(false);
						return;
					}
				}
			}

		}

		// Reached only when nothing matched, since every match returns earlier. After a refresh
		// both fields refer to the same model, so flags cleared in place are already seen through
		// lastSelectedContacts.
		lastSelectedContacts = selectedContacts;
	}

	@Override
	public void initVars() {

	}

	@Override
	public void initViews() {

		// initData dereferences itemListView and picRecycler, so these lookups must run before it.
		initTitleBar();
		itemListView = (NoScrollListView) findView(R.id.ann_create_listview);
		selectedFlowLayout = (FlowLayout) findView(R.id.ann_create_flowlayout);
		describeEdit = (EditText) findView(R.id.ann_create_describe);
		flowLayoutContainer = (RelativeLayout) findView(R.id.ann_create_flowlayout_layout);
		picRecycler = (RecyclerView) findView(R.id.recycler);
		// Five columns per row for the image grid.
		FullyGridLayoutManager manager = new FullyGridLayoutManager(
				getActivity(), 5, GridLayoutManager.VERTICAL, false);
		picRecycler.setLayoutManager(manager);
		findView(R.id.ann_create_add).setOnClickListener(this);
		findView(R.id.ann_create_close_flowlayout).setOnClickListener(this);
		findView(R.id.ann_create_delete_all).setOnClickListener(this);
		findView(R.id.ann_create_flowlayout).setOnClickListener(this);
		findView(R.id.ann_create_flowlayout_layout).setOnClickListener(this);
		// Starts a network check whose success and failure callbacks do nothing here.
		checkNetState();

	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initData() {
		// The row list must exist before the adapter is built, because the adapter is handed
		// itemInfos.
		initItemList();
		toastUtil = new ToastHelper(getActivity());
		itemAdapter = new CustomViewAdapter(getActivity(), itemInfos);
		itemAdapter.setClickListener(itemClickListener);
		itemListView.setAdapter(itemAdapter);
		itemListView.setOnItemClickListener(this);
		// The adapter gets the same list object as selectedMedia; after a picker result the field
		// is reassigned, so onActivityResult must call setList again.
		picAdapter = new ImagePickerAdapter(getActivity(), picAddListener);
		picAdapter.setList(selectedMedia);
		picAdapter.setSelectMax(maxPicCount);
		picRecycler.setAdapter(picAdapter);

	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		TextView title = (TextView) findView(R.id.textview_title);
		title.setText(R.string.announcement_create_title);

		// The right title button is routed to the textview_right case, which starts
		// sendAnnouncement.
		TextView send = (TextView) findView(R.id.textview_right);
		send.setVisibility(View.VISIBLE);
		send.setText(R.string.announcement_create_sent);
		send.setTextColor(getResources().getColor(R.color.font_color_main));
		send.setOnClickListener(this);

		ImageView backImageView = (ImageView) findView(R.id.imageview_back);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setOnClickListener(this);
	}

	/**
	 * 初始化列表数据源
	 */
	private void initItemList() {
		itemInfos = new ArrayList<>();
		itemNames = getResources().getStringArray(R.array.ann_create_name);
		// Holds six blank row texts, so the name array must have at most six entries or
		// contents[i] goes out of bounds.
		String[] contents = { "", "", "", "", "", "" };

		int count = itemNames.length;
		for (int i = 0; i < count; i++) {
			CustomViewInfo vi = new CustomViewInfo();
			vi.setLeftText(itemNames[i]);
			vi.setContent(contents[i]);
			// Row 5 is the image row and takes a different right icon from the arrow rows.
			if (i == 5) {
				vi.setRightIcon(R.drawable.icon_enclosure);
			} else {
				vi.setRightIcon(R.drawable.icon_gray_arrow);
			}

			itemInfos.add(vi);
		}

	}

	/**
	 * 显示或隐藏移除联系人按钮
	 */
	private void setRemoveButtonsVisible(boolean visible) {
		if (selectedFlowLayout != null) {
			int count = selectedFlowLayout.getChildCount();

			for (int i = 0; i < count; i++) {
				// Casts every child; only refreshSelectedContacts adds children, and it adds
				// SelectUserView chips only.
				SelectUserView suv = (SelectUserView) selectedFlowLayout
						.getChildAt(i);
				suv.setRemoveitemBtnVisable(visible);
			}

		}

	}

	CustomViewAdapter.OnViewClickListener itemClickListener = new CustomViewAdapter.OnViewClickListener() {

		@Override
		public void onViewClick(View view) {
			// The row view's tag carries its position as an Integer; a view without a tag leaves
			// -1 and the click is ignored.
			int currentItem = -1;
			Object o = view.getTag();
			if (o != null) {
				currentItem = (Integer) o;
			}

			if (currentItem != -1) {
				CustomViewInfo vi = itemInfos.get(currentItem);
				// Flips the row's flag and left icon together, then redraws the list so the icon
				// change shows.
				if (vi.isSelect()) {
					vi.setLeftIcon(R.drawable.icon_unselect);
					vi.setSelect(false);
					isItemChecked = false;
				} else {
					vi.setLeftIcon(R.drawable.icon_select);
					vi.setSelect(true);
					isItemChecked = true;
				}

				itemAdapter.notifyDataSetChanged();
			}

		}
	};
	private ImagePickerAdapter.OnAddPicClickListener picAddListener = new ImagePickerAdapter.OnAddPicClickListener() {

		@Override
		public void onAddPicClick() {

			// Gallery (1) allows multi-selection up to maxPicCount; camera (0) opens the capture
			// screen. Both pass the current picks and return under request code 188, where the
			// result replaces selectedMedia wholesale.
			if (picSourceType == 1) {
				PictureSelector
						.create(AnnCreateFragment.this)
						.openGallery(PictureMimeType.ofImage())
						.minSelectNum(1)// 最小选择数量
						.maxSelectNum(maxPicCount)// 最大图片选择数量
						.imageSpanCount(4)// 每行显示个数
						.selectionMode(2)// 多选
						.previewImage(true)// 是否可预览图片
						.previewVideo(false)// 是否可预览视频
						.enablePreviewAudio(false) // 是否可播放音频
						.compressGrade(3)// luban压缩档次，默认3档
						.isCamera(true)// 是否显示拍照按钮
						.isZoomAnim(true)// 图片列表点击缩放效果 默认true
						.compress(true)// 是否压缩
						.compressMode(1)// 两种压缩模式 , 使用质量压缩模式
						.glideOverride(160, 160)// glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
						.isGif(false)// 是否显示gif图片
						.openClickSound(false)// 是否开启点击声音
						.selectionMedia(selectedMedia)// 是否传入已选图片
						.forResult(188);// 结果回调onActivityResult
																	// code

			} else if (picSourceType == 0) {
				PictureSelector
						.create(AnnCreateFragment.this)
						.openCamera(1).maxSelectNum(maxPicCount).minSelectNum(1)
						.selectionMode(2)
						.previewImage(true)
						.previewVideo(false)
						.enablePreviewAudio(false) // 是否可播放音频
						.compressGrade(3)
						.isCamera(true)
						.compress(true)// 是否压缩
						.compressMode(1)// 两种压缩模式 , 使用质量压缩模式
						.glideOverride(160, 160)// glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
						.isGif(false)// 是否显示gif图片
						.selectionMedia(selectedMedia)// 是否传入已选图片
						.previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
						.forResult(188);// 结果回调onActivityResult
																	// code
			}
		}
	};

	/**
	 * 获取时间
	 */
	private void showDateTimePicker(int itemIndex) {
		// The anonymous callback below can only read a final local, hence the copy.
		final int itemIndex1 = itemIndex;

		b_2 dateTimePicker = new b_2(getActivity());
		dateTimePicker.a(5);
		dateTimePicker.a("选择时间");
		dateTimePicker.a(a_2.TYPE_YMDHM);
		dateTimePicker.b("yyyy-MM-dd HH:mm");
		dateTimePicker.a((f) null);
		dateTimePicker.a(new g() {

			@Override
			public void a(Date date) {
				// Formats the chosen Date as yyyy-MM-dd HH:mm and writes it into the row that
				// opened the picker.
				String seletcDate = DateUtils.formatDate(date,
						"yyyy-MM-dd HH:mm");
				itemInfos.get(itemIndex1).setContent(seletcDate);
				itemAdapter.notifyDataSetChanged();
				// Row 3 records an expiry and forces immediate sending; any other index is treated
				// as a send time and switches to timed sending.
				if (3 == itemIndex1) {
					inDate = seletcDate;
					isTiming = "0";
					publishStatus = "2";
				} else {
					isTiming = "1";
					timingTime = seletcDate;
					publishStatus = "1";
				}
			}
		});
		dateTimePicker.show();
	}

	/**
	 * 公告类型
	 */
	private void onTypeResult(Intent intent) {

		// Expects the serialized type extra to be present; its name is shown in row 1 and kept for
		// sending.
		annType = (AnnTypeDataModel) intent
				.getSerializableExtra("announcement_create_result_type");

		itemInfos.get(1).setContent(annType.getAfficheName());
		itemAdapter.notifyDataSetChanged();

	}

	/**
	 * 公告主题
	 */
	private void onThemeResult(Intent intent) {

		// A null or empty theme is stored as is and later stops sendAnnouncement.
		theme = intent
				.getStringExtra("announcement_create_result_theme");
		itemInfos.get(2).setContent(theme);
		itemAdapter.notifyDataSetChanged();

	}

	/**
	 * 添加图片
	 */
	private void showPhotoPicker() {
		ActionSheetDialog.Builder builder = new ActionSheetDialog.Builder(
				getActivity());

		// The top entry starts the camera and the bottom entry the gallery, matching dialog_top
		// and dialog_bottom in the click handler below.
		builder.setCancelable(true).setShowTitle(false);
		builder.setCancelText(getActivity().getResources().getString(
				R.string.announcement_cancel));
		builder.setCancelTextColor(getActivity().getResources().getColor(
				R.color.message_dot_color));
		builder.setCancelTextSize(15);
		builder.setTopText(getActivity().getResources().getString(
				R.string.announcement_take_photo));
		builder.setTopTextColor(getActivity().getResources().getColor(
				R.color.font_color_first));
		builder.setTopTextSize(15);
		builder.setBottomText(getActivity().getResources().getString(
				R.string.announcement_photo_album));
		builder.setBottomTextColor(getActivity().getResources()
				.getColor(R.color.font_color_first));
		builder.setBottomTextSize(15);

		builder.setOnCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoDialog.cancel();
			}
		});
		builder.setOnItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dialog_top:// 拍照
					// Only the camera path is guarded here; the gallery path relies on
					// maxSelectNum passed to the picker.
					if (selectedMedia.size() >= maxPicCount) {
						toastUtil.showToastText("你最多只能选择" + maxPicCount
								+ "张图片", true);
						photoDialog.cancel();
						return;
					}

					picSourceType = 0;
					picAddListener.onAddPicClick();

					break;
				case R.id.dialog_bottom:// 选择相册
					picSourceType = 1;
					picAddListener.onAddPicClick();

					break;

				default:
					break;
				}

				// Dismisses the dialog after either choice, and after the early return above it
				// has already been cancelled.
				photoDialog.cancel();
			}
		});

		// The listeners read the photoDialog field, which is assigned here before show, so it is
		// set by the time any click arrives.
		photoDialog = builder.create();
		photoDialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent;
		// Positions match the row order built by initItemList: 0 publisher, 1 type, 2 theme, 3
		// expiry, 4 send time, 5 images.
		switch (position) {
		case 0:// 选择发布方
			openPublisherSelect();

			break;

		case 1:// 公告类型
			intent = new Intent(getActivity(), AnnGeneralActivity.class);
			// Extra 0 selects the type page and the current annType is sent for preselection; the
			// theme page below uses 1 and the current theme.
			intent.putExtra("announcement_create", 0);
			intent.putExtra("announcement_create_request_type",
					annType);
			startActivityForResult(intent, 1006);
			break;

		case 2:// 公告主题
			intent = new Intent(getActivity(), AnnGeneralActivity.class);
			intent.putExtra("announcement_create", 1);
			intent.putExtra("announcement_create_request_theme",
					theme);
			startActivityForResult(intent, 1005);
			break;

		case 3: // 截止日期
			showDateTimePicker(3);
			break;

		case 4: // 发送日期
			showDateTimePicker(4);
			break;

		case 5:
			showPhotoPicker();

			break;

		default:
			break;
		}

	}

	private void checkNetState() {
		CheckNetStateViewModel netStateViewModel = new CheckNetStateViewModel(
				getActivity(), EdugateApplication.getLoginUserId());

		netStateViewModel.sendRequest(new BaseRequest.ResponseListener() {

			@Override
			public void onSuccess() {

			}

			@Override
			public void onFailure() {

			}
		});
	}

	/**
	 * 发送公告
	 */
	private void sendAnnouncement() {

		// Checks run in this order, and the first failure shows a toast and stops: type, theme,
		// body text, recipients.
		if (annType == null || TextUtils.isEmpty(annType.getAfficheType())) {
			toastUtil.showToastText("请选择公告类型", true);
			return;
		}

		if (TextUtils.isEmpty(theme)) {
			toastUtil.showToastText("请输入公告主题", true);
			return;
		}

		if (TextUtils.isEmpty(describeEdit.getText().toString())) {
			toastUtil.showToastText("请输入内容", true);
			return;
		}

		if (selectedContacts.checkIsEmpty()) {

			toastUtil.showToastText("请选择发送对象", true);
			return;
		}
		/**
		 * 先上传文件
		 * 
		 */

		if (selectedMedia.size() != 0) {
			final SendAnnFileViewModel sendModel = new SendAnnFileViewModel(
					getActivity(), EdugateApplication.getLoginUserId(),
					selectedMedia, "Affiche", "");
			sendModel.sendRequest(new BaseRequest.ResponseListener() {

				@Override
				public void onSuccess() {
					fileItemId = sendModel.getFileItemId();
					fileGroupId = sendModel.getFileGroupId();
					publishAnnouncement();
				}

				@Override
				public void onFailure() {

				}
			});
		} else {
			publishAnnouncement();
		}

	}

	/*
	 * 提交表单
	 */
	private void publishAnnouncement() {
		// Reads annType without a null check, so it relies on sendAnnouncement having validated
		// it.
		AffichePublishViewModel auth = new AffichePublishViewModel(
				getActivity(), EdugateApplication.getLoginUserId());
		auth.setFileIds(fileItemId);
		auth.setFileGroupId(fileGroupId);
		// The type's display name goes to setAfficheType while its type code goes to
		// setAfficheTypeId.
		auth.setAfficheType(annType.getAfficheName());
		auth.setAfficheTypeId(annType.getAfficheType());
		auth.setTitle(theme);
		auth.setContent(describeEdit.getText().toString());
		// Recipients are sent as JSON built from the whole selection model.
		auth.setSelected(SelectContactJsonBuilder.buildSelectionJson(selectedContacts));
		// The publisher is checked only here, after validation and after any upload has already
		// run.
		if (publisher == null) {
			toast.showMessage("请选择发布方", true);
		} else {
			auth.setPublisherId(publisher
					.getPublisherId());
			auth.setPublisherName(publisher
					.getPublisherName());
			auth.setIndate(inDate);
			auth.setIsTiming(isTiming);
			auth.setTimingTime(timingTime);
			auth.setPublishStatus(publishStatus);

			auth.sendRequest(new BaseRequest.ResponseListener() {

				@Override
				public void onSuccess() {
					toastUtil.showToastText("提交成功", true);

					// RESULT_OK lets the activity that opened this screen know an announcement was
					// posted.
					getActivity().setResult(Activity.RESULT_OK);
					getActivity().finish();
				}

				@Override
				public void onFailure() {

				}
			});
		}
	}

	/**
	 * 选择发布方
	 */
	public void openPublisherSelect() {

		Intent intent = new Intent(getActivity(), PublisherActivity.class);
		// The current publisher is passed only when set, so the publisher screen can preselect it.
		if (publisher != null) {
			intent.putExtra(
					"announcement_create_request_publisher",
					publisher);
		}
		startActivityForResult(intent, 1034);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as a cancelled screen, leaves every field and row unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1006:
				onTypeResult(data);
				break;
			case 1005:
				onThemeResult(data);
				break;
			case 188:// 图片或视频选择回调
				selectedMedia = PictureSelector.obtainMultipleResult(data);

				// The adapter still holds the old list object, so the new list must be set before
				// the redraw.
				picAdapter.setList(selectedMedia);
				picAdapter.notifyDataSetChanged();
				break;

			case 1030:
				refreshSelectedContacts(data);

				// Chips made by the refresh get remove buttons only when the container is
				// expanded, matching the collapse and expand rules in processClick2.
				if (flowLayoutContainer.getVisibility() == View.VISIBLE) {
					setRemoveButtonsVisible(true);
				} else {
					setRemoveButtonsVisible(false);
				}

				break;

			case 1034:

				// Expects the publisher extra to be present; its name becomes row 0's text.
				publisher = (AnnTypePublisherModel) data
						.getSerializableExtra("announcement_create_result_publisher");
				itemInfos.get(0).setContent(publisher.getPublisherName());
				itemAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}

	}

	/**
	 * 选择联系人
	 */
	private void refreshSelectedContacts(Intent data) {
		// Old chips are cleared first so a repeated selection does not leave duplicates.
		selectedFlowLayout.removeAllViews();

		selectedContacts = (SelectContactModel) data
				.getSerializableExtra("result");

		// The saved selection is this same object, so later flag changes from chip removal are
		// carried into the next contact screen.
		lastSelectedContacts = selectedContacts;// 保存已选数据

		// Any exception while building stops the remaining loops and is swallowed, leaving the
		// chips added so far.
		try {
			// Chips are added in this order: direct persons, persons inside outer groups,
			// departments, inner groups, outer groups, group persons. Each chip stores the id,
			// mode and type that onItemRemove uses to find its model.
			int count = selectedContacts.getPersonGroupModelList().size();
			for (int i = 0; i < count; i++) {
				PersonGroupModel uagm = selectedContacts.getPersonGroupModelList()
						.get(i);

				if (uagm.isSelected()) {
					SelectUserView selectedview = new SelectUserView(
							getActivity().getBaseContext());
					selectedview.setSelectUserText(uagm.getUserName());
					selectedview.setTag(uagm);
					selectedview.setItemId(uagm.getUserId());
					selectedview.setProperty(SelectUserView.MODE_ALL);
					selectedview.setItemType(SelectUserView.ITEM_TYPE_BLUE);
					selectedview.setBtnClickListener(this);
					selectedFlowLayout.addView(selectedview);
				}
			}

			// Persons nested in outer groups are blue chips in MODE_CLASS, so a class can show its
			// own violet chip and chips for its selected members.
			count = selectedContacts.getOuterGroupModelList().size();
			for (int i = 0; i < count; i++) {

				List<PersonGroupModel> tempList = selectedContacts
						.getOuterGroupModelList().get(i).getUserArr();

				int icount = tempList.size();

				for (int j = 0; j < icount; j++) {
					PersonGroupModel uagm = tempList.get(j);

					if (uagm.isSelected()) {
						SelectUserView selectedview = new SelectUserView(
								getActivity().getBaseContext());
						selectedview.setSelectUserText(uagm.getUserName());
						selectedview.setTag(uagm);
						selectedview.setItemId(uagm.getUserId());
						selectedview.setProperty(SelectUserView.MODE_CLASS);
						selectedview.setItemType(SelectUserView.ITEM_TYPE_BLUE);
						selectedview.setBtnClickListener(this);
						selectedFlowLayout.addView(selectedview);
					}
				}
			}

			// Departments
			count = selectedContacts.getDeptDataModelList().size();
			for (int i = 0; i < count; i++) {
				if (selectedContacts.getDeptDataModelList().get(i)
						.isSelected()) {
					SelectUserView selectedview = new SelectUserView(
							getActivity().getBaseContext());
					selectedview.setSelectUserText(selectedContacts
							.getDeptDataModelList().get(i).getDeptName());
					selectedview.setItemId(String.valueOf(selectedContacts
							.getDeptDataModelList().get(i).getDeptId()));
					selectedview.setTag(selectedContacts.getDeptDataModelList()
							.get(i));
					selectedview.setProperty(SelectUserView.MODE_SINGLE);
					selectedview.setItemType(SelectUserView.ITEM_TYPE_VIOLET);
					selectedview.setBtnClickListener(this);
					selectedFlowLayout.addView(selectedview);
				}
			}

			// Inner groups
			count = selectedContacts.getInnerGroupModelList().size();
			for (int i = 0; i < count; i++) {
				if (selectedContacts.getInnerGroupModelList().get(i)
						.isSelected()) {
					SelectUserView selectedview = new SelectUserView(
							getActivity().getBaseContext());
					selectedview.setSelectUserText(selectedContacts
							.getInnerGroupModelList().get(i).getGroupName());
					selectedview.setItemId(String.valueOf(selectedContacts
							.getInnerGroupModelList().get(i).getGroupId()));
					selectedview.setTag(selectedContacts
							.getInnerGroupModelList().get(i));
					selectedview.setProperty(SelectUserView.MODE_GROUP);
					selectedview.setItemType(SelectUserView.ITEM_TYPE_VIOLET);
					selectedview.setBtnClickListener(this);
					selectedFlowLayout.addView(selectedview);
				}
			}

			// Outer groups
			count = selectedContacts.getOuterGroupModelList().size();
			for (int i = 0; i < count; i++) {
				if (selectedContacts.getOuterGroupModelList().get(i)
						.isSelected()) {
					SelectUserView selectedview = new SelectUserView(
							getActivity().getBaseContext());
					selectedview.setSelectUserText(selectedContacts
							.getOuterGroupModelList().get(i).getGroupName());
					selectedview.setItemId(String.valueOf(selectedContacts
							.getOuterGroupModelList().get(i).getGroupId()));
					selectedview.setTag(selectedContacts
							.getOuterGroupModelList().get(i));
					selectedview.setProperty(SelectUserView.MODE_CLASS);
					selectedview.setItemType(SelectUserView.ITEM_TYPE_VIOLET);
					selectedview.setBtnClickListener(this);
					selectedFlowLayout.addView(selectedview);
				}
			}

			// Group persons
			count = selectedContacts.getGroupPersonModelList().size();
			for (int i = 0; i < count; i++) {
				if (selectedContacts.getGroupPersonModelList().get(i)
						.isSelected()) {
					SelectUserView selectedview = new SelectUserView(
							getActivity().getBaseContext());
					selectedview.setSelectUserText(selectedContacts
							.getGroupPersonModelList().get(i).getGroupName());
					selectedview.setItemId(String.valueOf(selectedContacts
							.getGroupPersonModelList().get(i).getGroupId()));
					selectedview.setTag(selectedContacts
							.getGroupPersonModelList().get(i));
					selectedview.setProperty(SelectUserView.MODE_MULTI);
					selectedview.setItemType(SelectUserView.ITEM_TYPE_VIOLET);
					selectedview.setBtnClickListener(this);
					selectedFlowLayout.addView(selectedview);
				}
			}
		} catch (Exception ex) {

		}

	}

}
