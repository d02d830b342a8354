package com.mirotec.office.ui.appbox;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.NoticeReadAdapter;
import com.mirotec.office.framework.object.notice.NoticeReadData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateActivity;
import com.mirotec.office.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知详情已读未读
 */
public class NoticeReadDetailActivity extends CommunicateActivity implements AdapterView.OnItemClickListener {

    /* 已读 */
    private TextView readTab;
    /* 底部横线 */
    private View readLine;
    /* 未读 */
    private TextView unreadTab;
    /* 底部横线 */
    private View unreadLine;
    /* 列表 */
    private ListView listView;
    /* 提示 */
    private ImageView promptView;
    /* 数据源 */
    private List<NoticeReadData> readData;
    /* 已选择数量 */
    private int checkedCount;
    /* 全选 */
    private CheckBox checkAll;
    /* 数量统计 */
    private TextView showNumber;
    /* 适配器 */
    private NoticeReadAdapter adapter;
    /* 通知id */
    private String missiveId;
    /* 提醒 */
    private TextView rightText;

    @Override
    public Object getContentView() {
        return R.layout.activity_doc_read_detail;
    }

    @Override
    public void initVars() {
        missiveId = getIntent().getStringExtra("missiveId");
    }

    @Override
    public void initViews() {
        initTitleBar();
        readTab = (TextView) findView(R.id.doc_read);
        readLine = findView(R.id.doc_read_line);
        unreadTab = (TextView) findView(R.id.doc_unread);
        unreadLine = findView(R.id.doc_unread_line);
        listView = (ListView) findView(R.id.doc_read_detail_listview);
        checkAll = (CheckBox) findView(R.id.doc_check_all);
        showNumber = (TextView) findView(R.id.doc_show_number);
        promptView = (ImageView) findView(R.id.doc_read_prompt);
    }

    @Override
    public void initListeners() {
        findView(R.id.doc_read_detail_read).setOnClickListener(this);
        findView(R.id.doc_read_detail_unread).setOnClickListener(this);
        listView.setOnItemClickListener(this);
        checkAll.setOnClickListener(this);
    }

    @Override
    public void initData() {
        selectTab(0);
        readData = new ArrayList<NoticeReadData>();
        adapter = new NoticeReadAdapter(activity, readData);
        adapter.setReadMode(true);
        listView.setAdapter(adapter);
        loadReadList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.isReadMode()) {
            return;
        } else {
            NoticeReadData data = readData.get(position);
            boolean flag = data.isHasRemind();
            data.setHasRemind(!flag);
            adapter.notifyDataSetChanged();

            if (flag) {
                checkedCount--;
            } else {
                checkedCount++;
            }

            if (checkedCount == readData.size()) {
                checkAll.setChecked(true);
            } else {
                checkAll.setChecked(false);
            }
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_back:
                finish();
                break;
            case R.id.textview_right:
                if (readData.size() > 0) {
                    String userIds = "";
                    for (NoticeReadData data : readData) {
                        if (data.isHasRemind()) {
                            userIds = "".equals(userIds) ? data.getId() : userIds + "," + data.getId();
                        }
                    }
                    if(!"".equals(userIds)){
                        sendRemind(userIds);
                    }
                }
                break;
            case R.id.doc_read_detail_read:
                selectTab(0);
                loadReadList();
                break;
            case R.id.doc_read_detail_unread:
                selectTab(1);
                loadUnreadList();
                break;
            case R.id.doc_check_all:
                for (NoticeReadData data : readData) {
                    data.setHasRemind(checkAll.isChecked());
                }

                if (checkAll.isChecked()) {
                    checkedCount = readData.size();
                } else {
                    checkedCount = 0;
                }

                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void selectTab(int index) {
        if (index == 0) {
            readTab.setSelected(true);
            unreadTab.setSelected(false);
            readLine.setVisibility(View.VISIBLE);
            unreadLine.setVisibility(View.GONE);
            checkAll.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.setReadMode(true);
            }
        } else if (index == 1) {
            readTab.setSelected(false);
            unreadTab.setSelected(true);
            readLine.setVisibility(View.GONE);
            unreadLine.setVisibility(View.VISIBLE);
            checkAll.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.setReadMode(false);
            }
        }
        promptView.setVisibility(View.GONE);
    }

    private void sendRemind(String ids){
        showProgress("");
        CommunicationFacade.sendObject(1118, this);
        CommunicationFacade.loadThree(missiveId, ids, EdugateApplication.getLoginUserId());
    }

    private void initTitleBar() {
        TextView titleView = (TextView) findView(R.id.textview_title);
        titleView.setText(R.string.document_read_detail);
        ImageView backView = (ImageView) findView(R.id.imageview_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        rightText = (TextView) findView(R.id.textview_right);
        rightText.setVisibility(View.GONE);
        rightText.setText("提醒");
        rightText.setTextColor(getResources().getColor(R.color.font_color_main));
        rightText.setOnClickListener(this);
    }

    private void loadReadList() {
        showProgress("");
        CommunicationFacade.sendObject(1116, this);
        CommunicationFacade.sendOne(missiveId, true);
    }

    private void loadUnreadList() {
        showProgress("");
        CommunicationFacade.sendObject(1117, this);
        CommunicationFacade.sendOne(missiveId, false);
    }

    @Override
    public void onDocumentReadListFailure(int result, String message) {
        dismissProgress();
        if(result == 1){
            showRemindSentDialog();
        }else{
            toast.show(message, true);
        }
    }

    @Override
    public void onNoticeReadsLoaded(int result, String message, List<NoticeReadData> data) {
        dismissProgress();
        if (result == 1) {
            readData.clear();
            readData.addAll(data);
            if (readData.size() == 0) {
                promptView.setVisibility(View.VISIBLE);
            }
            showNumber.setText(getResources().getString(R.string.document_read, String.valueOf(readData.size())));
            adapter.notifyDataSetChanged();
        } else {
            toast.show(message, true);
        }
    }

    @Override
    public void onNoticeReadsUpdated(int result, String message, List<NoticeReadData> data) {
        dismissProgress();
        if (result == 1) {
            checkedCount = 0;
            readData.clear();
            readData.addAll(data);
            if (readData.size() > 0) {
                checkAll.setVisibility(View.VISIBLE);
            } else {
                checkAll.setVisibility(View.GONE);
                promptView.setVisibility(View.VISIBLE);
            }
            showNumber.setText(getResources().getString(R.string.document_unread, String.valueOf(readData.size())));
            adapter.notifyDataSetChanged();
        } else {
            toast.show(message, true);
        }
    }

    private void showRemindSentDialog(){
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setSingleButton(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setTitle("已发送提示信息");
        dialog.setPositiveButton("确定", new MessageDialog.DialogButtonListener() {
            @Override
            public void onClick(MessageDialog messageDialog) {
                messageDialog.dismiss();
            }
        });
        dialog.show();
    }

}
