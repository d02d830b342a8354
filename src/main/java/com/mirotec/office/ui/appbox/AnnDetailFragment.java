/*
 * Shows one announcement and lets the user open its attachments, expand the audience list and, for
 * one menu type, recall it. initVars reads the announcement id and menu type from the hosting
 * activity's intent, and initTitleBar then reads that menu type, so initVars must run first.
 * initData shows a progress indicator and sends the requests. onAnnmentDetailLoaded fills the text
 * views, web view, attachment list and audience chips from the returned data. fileItems is the
 * same list the attachment adapter shows, so a tap position indexes it directly.
 */
package com.mirotec.office.ui.appbox;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.AnnFileAdapter;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.framework.object.ann.AnnFileData;
import com.mirotec.office.framework.object.ann.AnnmentDetailData;
import com.mirotec.office.base.BaseRequest.ResponseListener;
import com.mirotec.office.ui.CommunicateFragment;
import com.mirotec.office.ui.pdfviewer.PdfViewerActivity;
import com.mirotec.office.util.ToastHelper;
import com.mirotec.office.view.selectuser.SelectUserView;
import com.mirotec.office.viewmodel.RecallViewModel;
import com.mirotec.office.widget.ActionSheetDialog;
import com.mirotec.office.widget.FlowLayout;
import com.mirotec.office.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnnDetailFragment extends CommunicateFragment implements OnItemClickListener{

	private ToastHelper toastHelper;

	private String contentId;//公告id

	//公告属性
	private TextView titleView;
	private TextView typeView;
	private TextView publisherView;
	private TextView releaseTimeView;
	private TextView effectiveTimeView;
	private TextView withdrawView;
	
	//公告对象
	private FlowLayout objectFlowLayout;
	private LinearLayout objectItemsLayout;
	private TextView objectNameView;
	/**
	 * Toggle state for the audience flow layout, flipped by toggleFlowLayout: 0 means it is at
	 * full height, and 1 means it is short or untouched, so the first tap expands it.
	 */
	private int flowExpanded = 1;
	
	private WebView webView;//公告内容
	private NoScrollListView fileListView;
	private List<AnnFileData> fileItems;
	/**
	 * Taken from the intent, and 0 when the extra is absent: 0 hides the audience section, and
	 * only 1 adds the recall button.
	 */
	private Integer menuType;//公告菜单类型
	private ActionSheetDialog recallMenu;
	private AnnFileAdapter fileAdapter;
	
	@Override
	protected int getLayoutId() 
	{
		return R.layout.fragment_ann_detail;
	}

	@Override
	public void onAnnmentDetailLoaded(int retCode, String retMsg, AnnmentDetailData annmentDetailData) 
	{
		// Dismissed before the result check so the progress from initData goes away on failure as
		// well as on success.
		dismissProgress();
		
		// Return code 1 is the only success case; any other code shows the returned message and
		// leaves the fields unfilled.
		if(retCode == 1)
		{
			// 公告属性数据
			titleView.setText(annmentDetailData.getTitle());
			typeView.setText(annmentDetailData.getModelName());
			publisherView.setText(annmentDetailData.getPublisher());
			releaseTimeView.setText(annmentDetailData.getUpdateDate());
			effectiveTimeView.setText(annmentDetailData.getIndate());
			fileItems = annmentDetailData.getFileItems();
			// A null attachment list becomes an empty one, so the adapter and onItemClick always
			// have a list to index.
			if(fileItems == null)fileItems = new ArrayList<AnnFileData>();
			fileAdapter = new AnnFileAdapter(getActivity(), fileItems);
			fileListView.setAdapter(fileAdapter);
			// 公告内容
			webView.loadDataWithBaseURL("", annmentDetailData.getContent(), "text/html", "utf-8", "");

			// 公告对象
			if (menuType.intValue() != 0){
				// Any non-zero menu type shows audience chips built from the conditions JSON; type
				// 0 hides both the chip area and its label.
				addSelectUserViews(annmentDetailData.getConditions());
			} else {
				objectItemsLayout.setVisibility(View.GONE);
				objectNameView.setVisibility(View.GONE);
			}
		}
		
		else
		{
			toast.showToastText(retMsg, true);
		}
	}

	
	/**
	 * Sets up the title and back arrow, and adds a recall button only when menuType equals 1;
	 * menuType must already be non-null from initVars.
	 */
	private void initTitleBar() 
	{
		((TextView)findView(R.id.textview_title)).setText(R.string.announcement_detail_title);
		
		// 撤回公告
		if (menuType.equals(1)) {
			TextView textview_right = (TextView)findView(R.id.textview_right);
			textview_right.setVisibility(View.VISIBLE);
			textview_right.setText("撤回");
			textview_right.setOnClickListener(this);
		}
		
		ImageView imageview_back = (ImageView)findView(R.id.imageview_back);
		imageview_back.setVisibility(View.VISIBLE);
		imageview_back.setOnClickListener(this);
	}
	
	//弹出撤回
	private void showRecallMenu(){
		// Builds an untitled, cancelable action sheet and stores it in recallMenu before showing
		// it, so both click listeners can close it.
		ActionSheetDialog.Builder builder = new ActionSheetDialog.Builder(getActivity());
		builder.setShowTitle(false).setCancelable(true).setCanceledOnTouchOutside(true);
		
		//取消
		builder.setCancelText(getActivity().getResources().getString(R.string.announcement_cancel));	
		builder.setCancelTextColor(getActivity().getResources().getColor(R.color.message_dot_color));
		builder.setCancelTextSize(15);
		
		//撤回
		builder.setConfirmText("撤回");
		builder.setConfirmTextColor(getActivity().getResources().getColor(R.color.font_color_main));
		builder.setConfirmTextSize(15);
		
		//点击取消
		builder.setOnCancelClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				recallMenu.cancel();
			}
		});
		
		//点击撤回
		builder.setConfirmListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The recall request is sent before the sheet closes; sendRecall's own callbacks
				// decide whether the screen closes.
				sendRecall();
				recallMenu.cancel();
			}			
		});
		
		recallMenu = builder.create();
		recallMenu.show();	
	}
	

	// 对象展/收功能
	private void toggleFlowLayout(){
		// Switches the flow layout between a fixed height of 90 pixels and WRAP_CONTENT. Example:
		// the flag starts at 1, so the first tap takes the else branch, sets WRAP_CONTENT and sets
		// the flag to 0; the next tap sets 90 and the flag back to 1.
		ViewGroup.LayoutParams params;
		
		if ( flowExpanded == 0 ){
			// 收起
			params = objectFlowLayout.getLayoutParams();
			params.height = 90;
			objectFlowLayout.setLayoutParams(params);
			flowExpanded = 1;
		} else {
			// 展开
			params = objectFlowLayout.getLayoutParams();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			objectFlowLayout.setLayoutParams(params);
			flowExpanded = 0;
		}
	}

	@Override
	public void processClick2(View view) 
	{
		// Back closes the hosting activity with RESULT_OK even when nothing changed, and the
		// right-hand text, visible only for menu type 1, opens the recall sheet.
		switch (view.getId()) 
		{
		case R.id.imageview_back:
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
			break;
		case R.id.ann_object_detail: // 对象展收
			toggleFlowLayout();
			break;
		case R.id.textview_right: // 撤回
			showRecallMenu();
			break;
		}
	}


	@Override
	public void initVars() 
	{
		// A missing extra leaves contentId null for initData and sendRecall, while getIntExtra
		// defaults menuType to 0, which hides both the audience section and the recall button.
		contentId = getActivity().getIntent().getStringExtra("announcement_contentid");
		menuType = getActivity().getIntent().getIntExtra("announcement_menutype", 0);
	}


	@Override
	public void initViews() 
	{
		initTitleBar();
		toastHelper = new ToastHelper(getActivity());

		titleView = (TextView)findView(R.id.ann_title);
		typeView = (TextView)findView(R.id.ann_type);
		publisherView = (TextView)findView(R.id.ann_publisher);
		releaseTimeView = (TextView)findView(R.id.ann_release_time);
		effectiveTimeView = (TextView)findView(R.id.ann_effective_time);
		withdrawView = (TextView)findView(R.id.ann_withdraw);
		
		findView(R.id.ann_object_detail).setOnClickListener(this);
        webView = (WebView)findView(R.id.ann_webView);
        fileListView = (NoScrollListView)findView(R.id.ann_detail_listview);
        objectFlowLayout = (FlowLayout)findView(R.id.ann_create_flowlayout);
        objectItemsLayout = (LinearLayout) findView(R.id.annobjectitems);
		objectNameView = (TextView) findView(R.id.annobjectname);
	}


	// 展示对象,过滤重复人员
	public void addSelectUserViews(String conditions) {
		// Expects dynamicData with deptData and groupData arrays, and staticData with deptPerson,
		// groupPerson and person arrays. ids holds the user ids already shown, so a person listed
		// in several of the three person arrays gets one chip, named from its first occurrence.
		// Example: deptPerson [u1] and person [u1, u2] give two blue chips, u1 and u2.
		List<String> ids = new ArrayList<String>();
		JSONObject dynamicJsonObject;
		JSONObject staticJsonObject;

		try {
			JSONObject conditionsJsonObj = new JSONObject(conditions);

			dynamicJsonObject = conditionsJsonObj.getJSONObject("dynamicData");
			
			JSONArray deptData = dynamicJsonObject.getJSONArray("deptData");
			JSONArray groupData = dynamicJsonObject.getJSONArray("groupData");
			
			staticJsonObject = conditionsJsonObj.getJSONObject("staticData");

			// All five arrays are fetched before any chip is added, so a missing key or malformed
			// JSON adds nothing. An entry without the id or name field stops at that entry and
			// keeps the chips added before it.
			JSONArray deptPerson = staticJsonObject.getJSONArray("deptPerson");
			JSONArray groupPerson = staticJsonObject.getJSONArray("groupPerson");
			JSONArray person = staticJsonObject.getJSONArray("person");

		
			for (int i = 0; i < deptPerson.length(); i++){
				String id = deptPerson.getJSONObject(i).getString("userId");
				String name = deptPerson.getJSONObject(i).getString("userName");
				
				if (!ids.contains(id)){
					ids.add(id);
					SelectUserView selectUserView = new SelectUserView(getContext());
					selectUserView.setItemId(id);
					selectUserView.setSelectUserText(name);
					selectUserView.setItemType(SelectUserView.ITEM_TYPE_BLUE);
					selectUserView.setRemoveitemBtnVisable(false);//删除按钮
					
					objectFlowLayout.addView(selectUserView);
				}
			}

			for (int i = 0; i < groupPerson.length(); i++){
				String id = groupPerson.getJSONObject(i).getString("userId");
				String name = groupPerson.getJSONObject(i).getString("userName");
				
				if (!ids.contains(id)){
					ids.add(id);
					SelectUserView selectUserView = new SelectUserView(getContext());
					selectUserView.setItemId(id);
					selectUserView.setSelectUserText(name);
					selectUserView.setItemType(SelectUserView.ITEM_TYPE_BLUE);
					selectUserView.setRemoveitemBtnVisable(false);//删除按钮
					
					objectFlowLayout.addView(selectUserView);
				}
			}

			for (int i = 0; i < person.length(); i++){
				String id = person.getJSONObject(i).getString("userId");
				String name = person.getJSONObject(i).getString("userName");
				
				if (!ids.contains(id)){
					ids.add(id);
					SelectUserView selectUserView = new SelectUserView(getContext());
					selectUserView.setItemId(id);
					selectUserView.setSelectUserText(name);
					selectUserView.setItemType(SelectUserView.ITEM_TYPE_BLUE);
					selectUserView.setRemoveitemBtnVisable(false);//删除按钮
					
					objectFlowLayout.addView(selectUserView);
				}
			}			
			
			// Departments and groups are added after all people as violet chips, with no duplicate
			// check, so an id appears as many times as it is listed.
			for (int i = 0; i < deptData.length(); i++){
				String id = deptData.getJSONObject(i).getString("deptId");
				String name = deptData.getJSONObject(i).getString("deptName");

				SelectUserView selectUserView = new SelectUserView(getContext());
				selectUserView.setItemId(id);
				selectUserView.setSelectUserText(name);
				selectUserView.setItemType(SelectUserView.ITEM_TYPE_VIOLET);
				selectUserView.setRemoveitemBtnVisable(false);//删除按钮
				
				objectFlowLayout.addView(selectUserView);
			}
			for (int i = 0; i < groupData.length(); i++){
				String id = groupData.getJSONObject(i).getString("groupId");
				String name = groupData.getJSONObject(i).getString("groupName");

				SelectUserView selectUserView = new SelectUserView(getContext());
				selectUserView.setItemId(id);
				selectUserView.setSelectUserText(name);
				selectUserView.setItemType(SelectUserView.ITEM_TYPE_VIOLET);
				selectUserView.setRemoveitemBtnVisable(false);//删除按钮
				
				objectFlowLayout.addView(selectUserView);
			}

		} catch (Exception e) {
			// A parse failure is only logged, and the screen stays open with whatever chips were
			// added.
			Log.e("AnnDetailFragment", "Failed to show announcement audience", e);
		}
	}

	@Override
	public void initListeners() {
		
		fileListView.setOnItemClickListener(this);
	}


	@Override
	public void initData() 
	{
		// show progress
		showProgress("");
		CommunicationFacade.sendObject(1012, this);
		CommunicationFacade.cancelTwo(EdugateApplication.getLoginUserId(), contentId);
	}
	
	// 撤回公告
	public void sendRecall(){
		// The recall request carries the logged-in user's id and this announcement's contentId.
		RecallViewModel viewModel = new RecallViewModel(getActivity(), EdugateApplication.getLoginUserId(), contentId);
		
		viewModel.sendRequest(new ResponseListener()
		{
			@Override
			public void onSuccess()
			{
				// Closing with RESULT_OK lets the caller see the recall. onFailure leaves the
				// screen open and shows a message.
				toast.showToastText("撤回成功",true);
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			}

			@Override
			public void onFailure()
			{
				toast.showToastText("撤回失败",true);
			}			
		});		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
	{
		AnnFileData annFileData = fileItems.get(position);
		String filePath = annFileData.getFilePath();

		Intent intent = new Intent(getActivity(), PdfViewerActivity.class);
		// This is a substring search anywhere in the lower-cased path, not a suffix check. Office
		// or PDF paths send the attachment id to the viewer, and any other path is sent as "url".
		// Example: "Report.PDF" becomes "report.pdf" and sends the id, while "photo.jpg" sends the
		// path.
		if(filePath.toLowerCase().lastIndexOf(".doc") != -1 ||
				filePath.toLowerCase().lastIndexOf(".docx") != -1 ||
				filePath.toLowerCase().lastIndexOf(".xls") != -1 ||
				filePath.toLowerCase().lastIndexOf(".xlsx") != -1 ||
				filePath.toLowerCase().lastIndexOf(".pptx") != -1 ||
				filePath.toLowerCase().lastIndexOf(".ppt") != -1 ||
				filePath.toLowerCase().lastIndexOf(".pdf") != -1)
		{
			intent.putExtra("id", annFileData.getId());
		}
		else
		{
			intent.putExtra("url", annFileData.getFilePath());
		}
		startActivity(intent);
	}
}
