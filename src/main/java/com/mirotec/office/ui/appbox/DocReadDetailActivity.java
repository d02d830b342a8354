package com.mirotec.office.ui.appbox;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.DocumentReadAdapter;
import com.mirotec.office.framework.object.document.DocumentReadData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateActivity;
import com.mirotec.office.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 公文传阅
 */
public class DocReadDetailActivity extends CommunicateActivity implements AdapterView.OnItemClickListener{

    /**
     * Taken from the "missiveId" intent extra and sent with every request.
     */
    private String missiveId;
    private TextView readTab, unreadTab;
    private View readTabLine, unreadTabLine;
    private TextView rightTextView;
    private ListView detailListView;
    private CheckBox checkAllBox;
    private TextView showNumberText;
    private ImageView promptImage;

    private DocumentReadAdapter adapter;
    private List<DocumentReadData> documentList;

    /**
     * Number of rows flagged for reminding; kept equal to the flags in documentList so the
     * check-all box stays right.
     */
    private int remindCount;

    private void initTitleBar() {
        ((TextView) findView(R.id.textview_title)).setText(R.string.document_read_detail);

        ImageView ivBack = (ImageView) findView(R.id.imageview_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);

        rightTextView = (TextView) findView(R.id.textview_right);
        // The remind button is shown only on the unread tab, by switchTab(1).
        rightTextView.setVisibility(View.GONE);
        rightTextView.setText("提醒");
        rightTextView.setTextColor(getResources().getColor(R.color.font_color_main));
        rightTextView.setOnClickListener(this);
    }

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
        readTabLine = findView(R.id.doc_read_line);
        unreadTab = (TextView) findView(R.id.doc_unread);
        unreadTabLine = findView(R.id.doc_unread_line);
        detailListView = (ListView) findView(R.id.doc_read_detail_listview);
        checkAllBox = (CheckBox) findView(R.id.doc_check_all);
        showNumberText = (TextView) findView(R.id.doc_show_number);
        promptImage = (ImageView) findView(R.id.doc_read_prompt);
    }

    @Override
    public void initListeners() {
        findView(R.id.doc_read_detail_read).setOnClickListener(this);
        findView(R.id.doc_read_detail_unread).setOnClickListener(this);
        detailListView.setOnItemClickListener(this);
        checkAllBox.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Runs before the adapter exists, which is why switchTab checks adapter for null.
        switchTab(0);

        documentList = new ArrayList<DocumentReadData>();
        adapter = new DocumentReadAdapter(activity, documentList);
        adapter.setNameMode(true);
        detailListView.setAdapter(adapter);

        requestReadList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In name mode (read tab) row clicks do nothing.
        if(!adapter.isNameMode()){
            DocumentReadData documentReadData = documentList.get(position);
            boolean hasRemind = documentReadData.isHasRemind();
            documentReadData.setHasRemind(!hasRemind);
            adapter.notifyDataSetChanged();

            if(hasRemind){
                remindCount--;
            }else{
                remindCount++;
            }
            // E.g. 5 rows with 4 flagged: flagging the fifth makes 5 == 5 and checks the box.
            if(remindCount == documentList.size()){
                checkAllBox.setChecked(true);
            }else{
                checkAllBox.setChecked(false);
            }
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            // 已读
            case R.id.doc_read_detail_read:
                switchTab(0);
                requestReadList();
                break;

            // 未读
            case R.id.doc_read_detail_unread:
                switchTab(1);
                requestUnreadList();
                break;

            case R.id.doc_check_all:
                for(DocumentReadData data: documentList){
                    // The box has already toggled when the click arrives, so isChecked is the new
                    // state.
                    data.setHasRemind(checkAllBox.isChecked());
                }
                if(checkAllBox.isChecked()){
                    remindCount = documentList.size();
                }else{
                    remindCount = 0;
                }
                adapter.notifyDataSetChanged();
                break;

            case R.id.imageview_back:
                finish();
                break;

            case R.id.textview_right:
                // Builds a comma list of flagged user ids, e.g. flagged a, b, c gives "a,b,c".
                if(documentList.size() > 0){
                    String userIds = "";
                    for(DocumentReadData data: documentList){
                        if(data.isHasRemind()){
                            if("".equals(userIds)){
                                userIds = data.getUserId();
                            }else{
                                userIds = userIds + "," + data.getUserId();
                            }
                        }
                    }

                    // Nothing is sent when no row is flagged.
                    if(!"".equals(userIds)){
                        sendRemind(userIds);
                    }
                }
                break;
        }
    }

    @Override
    public void onDocumentReadFailure(int result, String info) {
        dismissProgress();

        // This callback answers the remind request; result 1 shows the sent dialog.
        if (result == 1) {
            showRemindDialog();
        } else {
            toast.show(info, true);
        }
    }

    @Override
    public void onDocumentReadsLoaded(int result, String info, List<DocumentReadData> resultList) {
        dismissProgress();

        if (result == 1) {
            documentList.clear();
            // Replaces rather than appends; the read tab has no paging.
            documentList.addAll(resultList);

            // switchTab hid the prompt earlier, so it only needs showing here.
            if(documentList.size() == 0){
                promptImage.setVisibility(View.VISIBLE);
            }

            showNumberText.setText(getResources().getString(R.string.document_read, String.valueOf(documentList.size())));
            adapter.notifyDataSetChanged();
        } else {
            toast.show(info, true);
        }
    }

    @Override
    public void onDocumentReadListUpdated(int result, String info, List<DocumentReadData> list) {
        dismissProgress();

        if (result == 1) {
            // Flags and counter start again from zero with each unread list.
            remindCount = 0;
            documentList.clear();
            documentList.addAll(list);

            if(documentList.size() > 0){
                // Check-all shows only when there are rows to flag.
                checkAllBox.setVisibility(View.VISIBLE);
            }else{
                checkAllBox.setVisibility(View.GONE);
                promptImage.setVisibility(View.VISIBLE);
            }

            showNumberText.setText(getResources().getString(R.string.document_unread, String.valueOf(documentList.size())));
            adapter.notifyDataSetChanged();
        } else {
            toast.show(info, true);
        }
    }

    private void switchTab(int pos) {
        if (pos == 0) {
            readTab.setSelected(true);
            unreadTab.setSelected(false);
            readTabLine.setVisibility(View.VISIBLE);
            unreadTabLine.setVisibility(View.GONE);
            checkAllBox.setVisibility(View.GONE);
            rightTextView.setVisibility(View.GONE);
            if(adapter != null){
                adapter.setNameMode(true);
            }
        }else if(pos == 1) {
            readTab.setSelected(false);
            unreadTab.setSelected(true);
            readTabLine.setVisibility(View.GONE);
            unreadTabLine.setVisibility(View.VISIBLE);
            checkAllBox.setVisibility(View.VISIBLE);
            rightTextView.setVisibility(View.VISIBLE);

            if(adapter != null){
                adapter.setNameMode(false);
            }
        }
        // Each tab switch hides the empty-list prompt until its data arrives.
        promptImage.setVisibility(View.GONE);
    }

    /**
     * 获取已阅读的用户名单
     * */
    private void requestReadList() {
        showProgress("");

        CommunicationFacade.sendObject(1102, this);
        CommunicationFacade.closeOne(missiveId);
    }

    private void requestUnreadList() {
        showProgress("");

        CommunicationFacade.sendObject(1103, this);
        CommunicationFacade.resetOne(missiveId);
    }

    /**
     * 发送提醒
     * */
    private void sendRemind(String remindCloses) {
        showProgress("");

        CommunicationFacade.sendObject(1104, this);
        // The ids go as one comma-separated string beside the missive id and the current user id.
        CommunicationFacade.fetchThree(missiveId, EdugateApplication.getLoginUserId(), remindCloses);
    }

    private void showRemindDialog(){
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setSingleButton(true);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog can be closed only with its single button.
        dialog.setCancelable(false);
        dialog.setTitle("已发送提示信息");
        dialog.setPositiveButton("确定", new MessageDialog.DialogButtonListener() {
            @Override
            public void onClick(MessageDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
