/*
 * Lets the user pick one asset from a list passed in by the calling screen and hands the choice
 * back. initVars copies the list and the current asset from the intent, initData marks the
 * matching entry, and onItemClick moves the mark, with selectedIndex tracking the marked entry.
 * Save returns that entry as asset_info_select with RESULT_OK, while back finishes with no result
 * data.
 */
package com.mirotec.office.ui.appbox;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.AssetNameAdapter;
import com.mirotec.office.framework.object.AssetNameData;
import com.mirotec.office.ui.CommunicateFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 资产选择
 */
public class AssetFragment extends CommunicateFragment implements AdapterView.OnItemClickListener {

    private ListView listView;

    private AssetNameAdapter adapter;
    private List<AssetNameData> assetList;
    /**
     * Index into assetList of the marked entry; it stays 0 when no id matches, so the first asset
     * starts marked.
     */
    private int selectedIndex;
    private AssetNameData initialAsset;

    private void initTitleBar() {
        ((TextView) findView(R.id.textview_title)).setText(R.string.asset_select);

        TextView tvSave = ((TextView) findView(R.id.textview_right));
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText(R.string.announcement_create_save);
        tvSave.setTextColor(getResources().getColor(R.color.font_color_main));
        tvSave.setOnClickListener(this);

        ImageView ivBack = (ImageView) findView(R.id.imageview_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ann_type;
    }

    @Override
    public void processClick2(View v) {
        switch (v.getId()){
            case R.id.imageview_back:
                getActivity().finish();
                break;

            case R.id.textview_right:
                Intent data = new Intent();
                // Sends the list entry at selectedIndex, so an unchanged choice returns the list's
                // entry with the initial asset's id rather than the passed-in object.
                data.putExtra("asset_info_select", assetList.get(selectedIndex));
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
                break;
        }
    }

    @Override
    public void initVars() {
        Intent intent = getActivity().getIntent();
        initialAsset = (AssetNameData) intent.getSerializableExtra("asset_info");
        ArrayList list = (ArrayList) intent.getSerializableExtra("asset_info_list");

        assetList = new ArrayList<AssetNameData>();
        // A missing or empty extra leaves assetList empty rather than null.
        if(list != null && list.size() != 0){
            assetList.addAll(list);
        }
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
        if(initialAsset != null){
            for(int i = 0; i < assetList.size(); i++){
                AssetNameData data = assetList.get(i);
                // Matched by id, because the passed asset and the list entries come from separate
                // extras and are separate objects.
                if(initialAsset.getId().equals(data.getId())){
                    selectedIndex = i;
                    break;
                }
            }
            assetList.get(selectedIndex).setSelect(true);
        }else{
            assetList.get(selectedIndex).setSelect(true);
        }

        adapter = new AssetNameAdapter(getActivity(), assetList);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing the old flag first keeps a single marked entry; e.g. with 0 marked, tapping 2
        // leaves only item 2 marked.
        assetList.get(selectedIndex).setSelect(false);
        selectedIndex = position;
        assetList.get(selectedIndex).setSelect(true);
        adapter.notifyDataSetChanged();
    }
}
