/*
 * Lets the user pick one announcement type from a list loaded for the logged-in user, and returns
 * it to the caller. The "announcement_create_request_type" extra names the type to preselect. When
 * the load succeeds, the matching entry, or the first entry if no type was given, gets its
 * selected flag and its index is kept in selectedIndex. Taps move that flag, and Save returns
 * typeList at selectedIndex as "announcement_create_result_type" with RESULT_OK.
 */
package com.mirotec.office.ui.appbox;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.AnnTypeAdapter;
import com.mirotec.office.model.anncreate.AnnTypeDataModel;
import com.mirotec.office.base.BaseRequest.ResponseListener;
import com.mirotec.office.ui.CommunicateFragment;
import com.mirotec.office.viewmodel.PreCreateGetTypesViewModel;

import java.util.List;

public class AnnTypeFragment extends CommunicateFragment implements OnItemClickListener
{
    private ListView typeListView;
    private List<AnnTypeDataModel> typeList;
    /**
     * Index into typeList of the flagged row; it stays 0 until the types load or a row is tapped.
     */
    private int selectedIndex;
    private AnnTypeDataModel initialType;
    private AnnTypeAdapter typeAdapter;
    
	@Override
    protected int getLayoutId() 
    {
            return R.layout.fragment_ann_type;
    }

	private void initTitleBar() 
	{
		TextView textview_title= (TextView)findView(R.id.textview_title);
		textview_title.setText(R.string.announcement_type_title);
		
		TextView textview_right= (TextView)findView(R.id.textview_right);
		textview_right.setVisibility(View.VISIBLE);
		textview_right.setText(R.string.announcement_create_save);
		textview_right.setTextColor(getResources().getColor(R.color.font_color_main));
		textview_right.setOnClickListener(this);
		
		ImageView imageview_back = (ImageView)findView(R.id.imageview_back);
		imageview_back.setVisibility(View.VISIBLE);
		imageview_back.setOnClickListener(this);
	}

	@Override
	public void processClick2(View view)
	{
		switch(view.getId())
		{
		case R.id.imageview_back:
			// Finishing without setResult leaves the caller with RESULT_CANCELED.
			getActivity().finish();
			break;
		
		case R.id.textview_right:			
			Intent intent = new Intent();
			// typeList is set only when the type request succeeds, so Save does nothing until that
			// request has brought at least one type.
			if(typeList == null || typeList.isEmpty())
			{
				break;
			}
			intent.putExtra("announcement_create_result_type", typeList.get(selectedIndex));
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();		
			break;
		default:
			break;
		}
	}
	
	@Override
	public void initVars()
	{
		Intent intent = getActivity().getIntent();
		initialType = (AnnTypeDataModel)intent.getSerializableExtra("announcement_create_request_type");

	}

	@Override
	public void initViews()
	{
		initTitleBar();
		typeListView = (ListView)findView(R.id.ann_type_listview);
	}

	@Override
	public void initListeners()
	{
		typeListView.setOnItemClickListener(this);
	}

	@Override
	public void initData()
	{
		final PreCreateGetTypesViewModel viewModel = new PreCreateGetTypesViewModel(getActivity(), EdugateApplication.getLoginUserId());
		
		viewModel.sendRequest(new ResponseListener()			
		{
			@Override
			public void onSuccess()
			{
				typeList = viewModel.getAnnTypeDataList();
				
				typeAdapter = new AnnTypeAdapter(getActivity(), typeList);
				typeListView.setAdapter(typeAdapter);
				
				if(initialType != null)
				{
					String type = initialType.getAfficheType();
					int len = typeList.size();
					
					// Types are matched by their afficheType string. The loop does not stop at a
					// match, so if several match, each is flagged and the last index is kept. If
					// none matches, nothing is flagged and selectedIndex keeps 0, so Save returns
					// the first type.
					for(int i = 0; i < len; i++)
					{
						AnnTypeDataModel data = typeList.get(i);
						if(data.getAfficheType().equals(type))
						{
							data.setSelect(true);
							selectedIndex = i;
						}
					}
				}
				else
				{
					// With no initial type the first entry is preselected when the list
					// holds at least one type.
					selectedIndex = 0;
					if(!typeList.isEmpty())
					{
						typeList.get(selectedIndex).setSelect(true);
					}
				}
			}

			// A failed load leaves typeList null and the list without rows, so Save does nothing.
			@Override
			public void onFailure()
			{
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Rows exist only after onSuccess has set the adapter, so typeList is loaded here. The old
		// flag is cleared before the new one is set so that one row stays selected, and
		// notifyDataSetChanged redraws the list.
		typeList.get(selectedIndex).setSelect(false);	
		selectedIndex = position;
		typeList.get(position).setSelect(true);
		typeAdapter.notifyDataSetChanged();
	}
}
