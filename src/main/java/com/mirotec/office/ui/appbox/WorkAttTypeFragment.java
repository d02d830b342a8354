/*
 * Lets the user pick one entry from a list loaded from the server and returns it to the launching
 * activity. The launching intent may carry a WorkAttTypeData under
 * "work_att_genreal_type_request". When the list arrives, the entry with the same id is flagged as
 * selected, or the first entry if none matches. Taps move the flag and selectedPosition together.
 * The save button returns the entry at selectedPosition under "work_att_genreal_type_result" with
 * RESULT_OK, while the back button closes with no result.
 */
package com.mirotec.office.ui.appbox;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.WorkAttTypeAdapter;
import com.mirotec.office.framework.object.work.WorkAttTypeData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateFragment;

import java.util.ArrayList;
import java.util.List;

public class WorkAttTypeFragment extends CommunicateFragment implements AdapterView.OnItemClickListener {

	private ListView listView;

	/**
	 * Index into dataList of the flagged entry; it starts at 0, which the load callback uses when
	 * no initial entry was passed.
	 */
	private int selectedPosition;

	private List<WorkAttTypeData> dataList;

	private WorkAttTypeAdapter adapter;

	private WorkAttTypeData initialData;

	private void initTitleBar() {
		((TextView) findView(R.id.textview_title)).setText(R.string.work_att_type);
		TextView rightView = (TextView) findView(R.id.textview_right);
		rightView.setVisibility(View.VISIBLE);
		rightView.setText(R.string.announcement_create_save);
		rightView.setTextColor(getResources().getColor(R.color.font_color_main));
		rightView.setOnClickListener(this);
		ImageView leftView = (ImageView) findView(R.id.imageview_back);
		leftView.setVisibility(View.VISIBLE);
		leftView.setOnClickListener(this);
	}

	private void requestWorkAttTypes() {
		CommunicationFacade.sendObject(1091, this);
		CommunicationFacade.fetchOne(EdugateApplication.getLoginUserId());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_ann_type;
	}

	@Override
	public void processClick2(View v) {
		switch (v.getId()) {
		case R.id.imageview_back:
			getActivity().finish();
			break;
		case R.id.textview_right:
			// With no entries there is nothing to return, so the activity closes without setting a
			// result.
			if (dataList.isEmpty()) {
				getActivity().finish();
				break;
			}
			Intent data = new Intent();
			data.putExtra("work_att_genreal_type_result",dataList.get(selectedPosition));
			getActivity().setResult(Activity.RESULT_OK,data);
			getActivity().finish();
			break;
		}
	}

	@Override
	public void initVars() {
		initialData = (WorkAttTypeData)getActivity().getIntent().getSerializableExtra("work_att_genreal_type_request");
	}

	@Override
	public void initViews() {
		initTitleBar();
		listView = (ListView) findView(R.id.ann_type_listview);
	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		dataList = new ArrayList<WorkAttTypeData>();
		adapter = new WorkAttTypeAdapter(getActivity(), dataList);
		listView.setAdapter(adapter);
		requestWorkAttTypes();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clears the old flag before setting the new one, so the adapter shows a single selected
		// row.
		dataList.get(selectedPosition).setSelect(false);
		selectedPosition = position;
		dataList.get(position).setSelect(true);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onWorkAttTypesLoaded(int status, String message, List<WorkAttTypeData> list) {
		// Any status other than 1 leaves the list unchanged and shows the returned message.
		if (status == 1) {
			dataList.addAll(list);
			if (initialData != null) {
				String id = initialData.getId();
				boolean found = false;
				// position advances once per item before the id check
				selectedPosition--;
				// Example: ids [a, b, c] and an initial id b move selectedPosition from -1 to 0
				// and then to 1, where the match stops the loop.
				for (WorkAttTypeData data : dataList) {
					selectedPosition++;
					if (data.getId().equals(id)) {
						data.setSelect(true);
						found = true;
						break;
					}
				}
				// With no match, selectedPosition has run to the last index, so it is put back to
				// 0 along with the flag.
				if (!found) {
					selectedPosition = 0;
					if (!dataList.isEmpty()) {
						dataList.get(0).setSelect(true);
					}
				}
			} else {
				if (!dataList.isEmpty()) {
					dataList.get(selectedPosition).setSelect(true);
				}
			}
			adapter.notifyDataSetChanged();
		} else {
			toast.show(message, true);
		}
	}
}
