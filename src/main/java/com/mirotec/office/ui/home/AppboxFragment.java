/*
 * Shows a grid of feature entries and opens the matching screen when one is tapped. initData pairs
 * each icon in iconIds with the name at the same index of the appbox_name string array, then pads
 * the list with blank entries up to twelve cells. A tap is turned into a screen purely by its grid
 * position, after a network check and, for most positions, an authority check. onAppBoxesLoaded
 * can replace the grid contents, but the position-to-screen mapping in onItemClick stays the same.
 */
package com.mirotec.office.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.AppBoxAdapter;
import com.mirotec.office.framework.object.home.AppBoxData;
import com.mirotec.office.ui.CommunicateFragment;
import com.mirotec.office.ui.appbox.AnnouncementListActivity;
import com.mirotec.office.ui.appbox.ApplyListActivity;
import com.mirotec.office.ui.appbox.DocumentListActivity;
import com.mirotec.office.ui.appbox.NoticeListActivity;
import com.mirotec.office.ui.appbox.OrgFileActivity;
import com.mirotec.office.ui.appbox.PurchaseListActivity;
import com.mirotec.office.ui.appbox.RepairListActivity;
import com.mirotec.office.ui.appbox.ScheduleTaskActivity;
import com.mirotec.office.ui.appbox.TaskListActivity;
import com.mirotec.office.ui.appbox.WorkAttListActivity;
import com.mirotec.office.util.Connectivities;

import java.util.ArrayList;
import java.util.List;

public class AppboxFragment extends CommunicateFragment implements AdapterView.OnItemClickListener {

	private GridView gridView;

	private AppBoxAdapter adapter;

	private String[] menuNames;

	/**
	 * The order here must match both the appbox_name array and the position cases in onItemClick,
	 * and that array needs at least as many names as there are icons.
	 */
	private static final int[] iconIds = new int[] { R.drawable.icon_gonggao,
		R.drawable.icon_gongwen,R.drawable.icon_jigouwenjian,R.drawable.icon_renwu,
		R.drawable.icon_richeng,R.drawable.icon_baoxiu,R.drawable.icon_kaoqin,
		R.drawable.icon_wupin,R.drawable.icon_caigou,R.drawable.icon_notice  };

	private List<AppBoxData> appBoxList;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_appbox;
	}

	@Override
	public void onAppBoxesLoaded(int status, String info, List<AppBoxData> list) {
		// Only a successful load with a non-empty list touches the grid, and it replaces every
		// cell, blank ones included.
		if (status == 1) {
			if (list != null && list.size() > 0) {
				appBoxList.clear();
				appBoxList.addAll(list);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void processClick2(View v) {
	}

	@Override
	public void initVars() {
	}

	@Override
	public void initViews() {
		gridView = (GridView) findView(R.id.appbox_gridview);
	}

	@Override
	public void initListeners() {
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		menuNames = getResources().getStringArray(R.array.appbox_name);
		appBoxList = new ArrayList<AppBoxData>();
		AppBoxData data;
		for(int i=0;i < iconIds.length; i++){
			data = new AppBoxData();
			data.setIcon(iconIds[i]);
			data.setMenu_name(menuNames[i]);
			appBoxList.add(data);
		}

		// pad the grid with empty cells up to 12
		if(iconIds.length < 12){
			int temp = 12 - iconIds.length;
			for(int i = 0; i < temp; i++){
				data = new AppBoxData();
				appBoxList.add(data);
			}
		}

		adapter = new AppBoxAdapter(getActivity(), appBoxList);
		gridView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		Intent intent = null;
		// Without a network, a tap only shows a message and opens nothing.
		if (!Connectivities.isNetworkAvailable(getActivity())) {
			toast.show(R.string.network_not_connection,true);
		} else {
			switch (position) {
			case 0:
				// Each case opens its screen only when checkAuthority accepts the code given for
				// it; otherwise nothing is started.
				if(checkAuthority("gg01")){
					intent = new Intent(getActivity(),AnnouncementListActivity.class);
					startActivity(intent);}
				break;
			case 1:
				if (checkAuthority("gw01")) {
					intent = new Intent(getActivity(),DocumentListActivity.class);
					startActivity(intent);}
				break;
			case 2:
				if (checkAuthority("wj01")) {
					intent = new Intent(getActivity(), OrgFileActivity.class);
					startActivity(intent);}
				break;
			case 3:
				if (checkAuthority("rw01")) {
					intent = new Intent(getActivity(), TaskListActivity.class);
					startActivity(intent);}
				break;
			case 4:
				if(checkAuthority("rc01")){
					intent = new Intent(getActivity(),ScheduleTaskActivity.class);
					startActivity(intent);}
				break;
			case 5:
				if(checkAuthority("sb01")){
					intent = new Intent(getActivity(),RepairListActivity.class);
					startActivity(intent);}
				break;

			case 6:
				if(checkAuthority("kq01")){
					intent = new Intent(getActivity(),WorkAttListActivity.class);
					startActivity(intent);}
				break;

			case 7:
				if(checkAuthority("wp01")){
					intent = new Intent(getActivity(),ApplyListActivity.class);
					startActivity(intent);}
				break;

			case 8:
				if(checkAuthority("cg01")){
					intent = new Intent(getActivity(),PurchaseListActivity.class);
					startActivity(intent);}
				break;
			// This entry opens without any authority check. Positions 10 and 11, the blank cells,
			// match no case and do nothing.
			case 9:
				intent = new Intent(getActivity(), NoticeListActivity.class);
				startActivity(intent);
				break;
			}
		}
	}

}
