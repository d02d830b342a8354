/*
 * Lets the user pick one announcement publisher from a server-loaded list and returns it to the
 * calling screen. initVars reads an optional preset publisher from the intent. loadPublishers
 * fills the list and marks the preset, or else the first entry, as selected. Item clicks move the
 * selection, and the save button sends the selected publisher back with RESULT_OK.
 */
package com.mirotec.office.ui.appbox;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirotec.office.BaseActivity;
import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.base.BaseRequest;
import com.mirotec.office.framework.adapter.PublisherAdapter;
import com.mirotec.office.model.anncreate.AnnTypePublisherModel;
import com.mirotec.office.viewmodel.PreCreateGetSendsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知公告—发布者
 */
public class PublisherActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /* 发布者列表 */
    private ListView listView;

    private PublisherAdapter adapter;

    /**
     * Index into publishers of the checked entry; it starts at 0 and is moved together with the
     * select flags.
     */
    private int selectedIndex;

    private List<AnnTypePublisherModel> publishers;

    /**
     * Publisher chosen earlier, passed in by the caller; when it is null the first loaded
     * publisher is selected.
     */
    private AnnTypePublisherModel presetPublisher;

    @Override
    public Object getContentView() {
        return R.layout.activity_publisher;
    }

    @Override
    public void initVars() {
        presetPublisher = (AnnTypePublisherModel) getIntent().getSerializableExtra("announcement_create_request_publisher");
    }

    @Override
    public void initViews() {
        initTitleBar();
        listView = (ListView) findView(R.id.publisher_listview);
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        publishers = new ArrayList<AnnTypePublisherModel>();
        adapter = new PublisherAdapter(activity, publishers);
        listView.setAdapter(adapter);
        loadPublishers();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears the old flag before setting the new one so only one entry is flagged; clicking
        // the selected row keeps it selected.
        publishers.get(selectedIndex).setSelect(false);
        selectedIndex = position;
        publishers.get(position).setSelect(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_back:
                finish();
                break;
            case R.id.textview_right:
                // With nothing loaded, save does nothing and the screen stays open, since there is
                // no entry at selectedIndex.
                if (publishers.isEmpty()) {
                    break;
                }
                Intent data = new Intent();
                // Returns the entry at selectedIndex; if the preset matched nothing, this is entry
                // 0 even though it was never flagged.
                data.putExtra("announcement_create_result_publisher", publishers.get(selectedIndex));
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
        }
    }

    private void initTitleBar() {
        TextView titleView = (TextView) findView(R.id.textview_title);
        titleView.setText(R.string.announcement_publisher_title);

        TextView rightView = (TextView) findView(R.id.textview_right);
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(R.string.announcement_create_save);
        rightView.setTextColor(getResources().getColor(R.color.font_color_main));
        rightView.setOnClickListener(this);

        ImageView backView = (ImageView) findView(R.id.imageview_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
    }

    /**
     * 取得发布者列表
     */
    public void loadPublishers() {
        final PreCreateGetSendsViewModel viewModel = new PreCreateGetSendsViewModel(this.activity, EdugateApplication.getLoginUserId());
        viewModel.sendRequest(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess() {
                List<AnnTypePublisherModel> list = viewModel.getAnnTypePublisherModelList();
                if(null != list && list.size() > 0) {
                    // Appends rather than replaces; in this class it is called only from initData.
                    publishers.addAll(list);
                    if (presetPublisher != null) {
                        String id = presetPublisher.getPublisherId();
                        int size = publishers.size();
                        // Every entry whose id matches is flagged, and selectedIndex ends at the
                        // last match. Example: with ids [a, b, a] and preset a, entries 0 and 2
                        // are flagged and selectedIndex is 2.
                        for (int i = 0; i < size; i++) {
                            AnnTypePublisherModel publisher = publishers.get(i);
                            if (publisher.getPublisherId().equals(id)) {
                                publisher.setSelect(true);
                                selectedIndex = i;
                            }
                        }
                    } else {
                        selectedIndex = 0;
                        publishers.get(selectedIndex).setSelect(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            // A failed request leaves the list empty, so save has no effect.
            @Override
            public void onFailure() {
            }
        });
    }

}
