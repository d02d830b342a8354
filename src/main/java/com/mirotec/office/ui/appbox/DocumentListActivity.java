/*
 * Shows a paged, pull-to-refresh list of documents for the logged-in user in one of four views,
 * each chosen from a popup menu and gated by an authority code. loadDocuments sends the user id,
 * pageNumber and listType, and onDocumentListLoaded either replaces the list (page 1) or appends
 * to it, turning off pull-up loading once a page holds fewer than 10 items. A tap opens
 * DocuDetailListActivity or sends a detail query, and onDocumentDetailLoaded opens
 * DocumentDetailActivity from a detail result. In the sent and recalled views a long press opens
 * an action sheet whose actions recall or restore the document and then reload page 1.
 */
package com.mirotec.office.ui.appbox;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.base.BaseRequest;
import com.mirotec.office.framework.adapter.DocumentListAdapter;
import com.mirotec.office.framework.object.document.DocumentData;
import com.mirotec.office.framework.object.document.DocumentDetailData;
import com.mirotec.office.framework.object.document.DocumentDetailFile;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateActivity;
import com.mirotec.office.viewmodel.AllUpdateStatusViewModel;
import com.mirotec.office.widget.ActionSheetDialog;
import com.mirotec.office.widget.ListPopupWindow;
import com.vendor.handmark.pulltorefresh.library.PullToRefreshBase;
import com.vendor.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DocumentListActivity extends CommunicateActivity implements AdapterView.OnItemClickListener{
    private TextView titleView;
    private ImageView menuButton;
    private PullToRefreshListView listView;
    private ListPopupWindow menuDialog;
    private ActionSheetDialog operationDialog;
    /**
     * 1-based page to request; it is raised before a pull-up load and stepped back when that load
     * fails or returns nothing.
     */
    private int pageNumber = 1;

    // 0: 公文列表, 1: 已发送, 2: 已撤销, 3: 已删除
    private int listType;
    private List<DocumentData> documents;
    private DocumentListAdapter listAdapter;
    /**
     * Set by a short tap and read again in onDocumentDetailLoaded for the read counts, so it must
     * still be the tapped item when the detail arrives.
     */
    private DocumentData clickedDocument;
    /**
     * Set by a long press; the action sheet and sendUpdateStatus act on it.
     */
    public  DocumentData selectedDocument;
    /**
     * Each menu position switches listType only if the user holds the matching authority code; a
     * switch resets the page to 1 and sets the adapter's publisher mode, which is false only for
     * the sent view. Without the authority nothing changes and nothing reloads, though the menu is
     * still dismissed.
     */
    ListPopupWindow.ItemSelectListener menuItemListener = new ListPopupWindow.ItemSelectListener() {

        @Override
        public void onItemSelect(AdapterView<?> parent, View view, int position, long id) {
            boolean canShow = false;
            switch (position) {
            case 0:
                if (checkAuthority("gw0102")) {
                    listType = 0;
                    pageNumber = 1;
                    titleView.setText("公文列表");
                    listAdapter.setPublisherMode(true);
                    canShow = true;
                }
                break;
            case 1:
                if (checkAuthority("gw0103")) {
                    listType = 1;
                    pageNumber = 1;
                    titleView.setText("已发公文");
                    listAdapter.setPublisherMode(false);
                    canShow = true;
                }
                break;

            case 2:
                if (checkAuthority("gw0104")) {
                    listType = 2;
                    pageNumber = 1;
                    titleView.setText("已撤回公文");
                    listAdapter.setPublisherMode(true);
                    canShow = true;
                }
                break;
            case 3:
                if (checkAuthority("gw0105")) {
                    listType = 3;
                    pageNumber = 1;
                    titleView.setText("已删除公文");
                    listAdapter.setPublisherMode(true);
                    canShow = true;
                }
                break;
            }
            if (menuDialog != null && menuDialog.isShowing())
                menuDialog.dismiss();
            if (canShow) {
                // Pull-up is enabled again because the previous view may have turned it off after
                // a short page.
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                loadDocuments();
            }
        }
    };

    /**
     * <p>
     * Description: 加载列表
     * </p>
     */
    private void loadDocuments() {
        // Code 1074 is passed to sendObject before the list request (onItemClick uses 1075 before
        // its detail query); the page number is sent as a string.
        CommunicationFacade.sendObject(1074, this);
        CommunicationFacade.sendTwoTip(EdugateApplication.getLoginUserId(), String.valueOf(pageNumber), listType);
    }

    private void initTitleBar() {
        titleView = (TextView) findView(R.id.textview_title);
        titleView.setText(R.string.document_list_title);
        ImageView rightImage = (ImageView) findView(R.id.imageview_right);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.drawable.icon_create);
        rightImage.setOnClickListener(this);
        menuButton = (ImageView) findView(R.id.imageview_center);
        menuButton.setVisibility(View.VISIBLE);
        menuButton.setImageResource(R.drawable.icon_menu);
        menuButton.setOnClickListener(this);
        ImageView backImage = (ImageView) findView(R.id.imageview_back);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
    }

    private void initMenuDialog() {
        List<String> items = new ArrayList<String>();
        items.add("公文列表");
        items.add("已发送");
        items.add("已撤销");
        items.add("已删除");
        // Item order must match the position cases in menuItemListener: 0 list, 1 sent, 2
        // recalled, 3 deleted.
        menuDialog = new ListPopupWindow(activity, items, R.style.AnimationPreview);
        menuDialog.setOnItemSelectListener(menuItemListener);
        menuDialog.build();
        menuDialog.setTouchOutsideDismiss(true);
    }

    @Override
    public Object getContentView() {
        return R.layout.activity_general_list;
    }

    @Override
    public void initVars() {

    }

    @Override
    public void initViews() {
        initTitleBar();
        initMenuDialog();
        listView = (PullToRefreshListView) findView(R.id.general_pullToRefreshListView);
        // The long-press listener is set on the inner ListView, whose positions run one ahead of
        // documents: position 1 is index 0.
        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                selectedDocument = documents.get(pos - 1);
                showOperationDialog();
                return true;
            }
        });
    }

    @Override
    public void initListeners() {
        listView.setOnRefreshListener(refreshListener);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // The adapter holds this same list, so every loaded page is added to it in place rather
        // than replacing it.
        documents = new ArrayList<DocumentData>();
        listAdapter = new DocumentListAdapter(activity, documents);
        listAdapter.setPublisherMode(true);
        listView.setAdapter(listAdapter);
        // Only this first load shows the progress indicator; onDocumentListLoaded dismisses it on
        // every response.
        this.showProgress("");
        loadDocuments();
    }

    /**
     * <p>Description: 显示操作对话框</p>
     */
    public void showOperationDialog() {
        // Only the sent (1) and recalled (2) views build an action sheet; in other views a long
        // press only records selectedDocument.
        if (listType == 1 || listType == 2) {
            ActionSheetDialog.Builder builder = new ActionSheetDialog.Builder(this);
            if (listType == 1) {
                // The sent view uses the top and bottom items and hides the confirm button, while
                // the recalled view uses only the confirm button.
                builder.setShowConfirm(false);
            } else {
                builder.setShowConfirm(true);
            }
            builder.setCancelText(this.getResources().getString(R.string.announcement_cancel));
            // 取消按钮颜色
            builder.setCancelTextColor(this.getResources().getColor(R.color.message_dot_color));
            builder.setCancelTextSize(15);
            // 设置对话框上下按钮
            if (listType == 1) {
                builder.setTopTextSize(15);
                // 文字颜色
                builder.setTopTextColor(this.getResources().getColor(R.color.font_color_first));
                // 文字内容
                builder.setTopText("阅读详情");
                // 文字大小
                builder.setBottomTextSize(15);
                builder.setBottomTextColor(this.getResources().getColor(R.color.font_color_first));
                builder.setBottomText("撤回");
                // Both items cancel the dialog after acting: the top item opens the read details
                // for the missive, and the bottom item recalls the document through
                // sendUpdateStatus.
                builder.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.dialog_top:
                                Intent intent = new Intent(activity,DocReadDetailActivity.class);
                                intent.putExtra("missiveId",selectedDocument.getMissiveId());
                                startActivity(intent);
                                break;
                            case R.id.dialog_bottom:
                                sendUpdateStatus();
                                break;
                        }
                        operationDialog.cancel();
                    }
                });
            } else if (listType == 2) {
                builder.setConfirmTextSize(15);
                // 文字颜色
                builder.setConfirmTextColor(this.getResources().getColor(R.color.font_color_first));
                // 文字内容
                builder.setConfirmText("恢复");
                // Cancels the sheet, then restores the selected document.
                builder.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        operationDialog.cancel();
                        sendUpdateStatus();
                    }
                });
            }
            builder.setOnCancelClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    operationDialog.cancel();
                }
            });
            // operationDialog is assigned before show because the listeners above cancel it
            // through this field.
            operationDialog = builder.create();
            // 显示 dialog
            operationDialog.show();
        }
    }

    /**
     * <pre>
     * 描          述： 发送恢复或撤回请求
     * </pre>
     */
    public void sendUpdateStatus() {
        // The request carries the selected document's id and missive id, with type "0" from the
        // sent view and "1" from the recalled view; the action sheet calls this only from those
        // two views.
        AllUpdateStatusViewModel model = new AllUpdateStatusViewModel(this, EdugateApplication.getLoginUserId());
        model.setId(selectedDocument.getId());
        model.setBusMissiveId(selectedDocument.getMissiveId());
        if (listType == 1) {
            model.setType("0");
        } else if (listType == 2) {
            model.setType("1");
        }
        model.sendRequest(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess() {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                pageNumber = 1;
                loadDocuments();
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void onDocumentListLoaded(int rslt, String des, List<DocumentData> list) {
        this.dismissProgress();
        listView.onRefreshComplete();
        // rslt 1 is success; a null list is treated as an empty page.
        if (rslt == 1) {
            if (list == null) {
                list = new ArrayList<DocumentData>();
            }
            // Worked cases: page 1 with 7 items clears the list, adds the 7 and turns pull-up off;
            // page 3 with 0 items turns pull-up off and steps pageNumber back to 2; page 2 with 10
            // items just appends.
            if (pageNumber == 1) { // 如果是刷新，删除所有数据
                documents.clear();
                if (list.size() < 10) { // 数据不能填满一屏，关闭上拉加载
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else {
                if (list.size() < 10) { // 数据不足够一屏加载，没有更多数据
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    if (list.size() == 0 && pageNumber > 1) { // 页码加错了，恢复页码
                        pageNumber--;
                    }
                }
            }
            documents.addAll(list);
            listAdapter.notifyDataSetChanged();
        } else {
            // A failed pull-up gives back its page number so the next pull-up asks for the same
            // page; page 1 stays at 1.
            if (pageNumber > 1) {
                pageNumber--;
            }
            toast.show(des, true);
        }
    }
    @Override
    public void onDocumentDetailLoaded(int rslt, String des, DocumentDetailData detailData) {
        this.dismissProgress();
        if (rslt == 1) {
            // The extras use the keys that DocumentDetailActivity.initVars reads for type 1, and
            // the whole detail object goes along as a Serializable.
            Intent intent = new Intent(activity, DocumentDetailActivity.class);
            intent.putExtra("document_detail_type", 1);
            intent.putExtra("document_detail_publisher_title", detailData.getTitle());
            intent.putExtra("document_detail_publisher_publisher", detailData.getCreateByName());
            intent.putExtra("document_detail_publisher_date", detailData.getPublishTime());
            intent.putExtra("document_detail_reply_detial",detailData);
            // Read counts and the missive id are added only in the sent view, taken from
            // clickedDocument.
            if (listType == 1){
                intent.putExtra("ReadNumber",true);
                intent.putExtra("read",clickedDocument.getRead());
                intent.putExtra("unread",clickedDocument.getNoRead());
                intent.putExtra("missiveId",clickedDocument.getMissiveId());
            }

            List<DocumentDetailFile> fileList = detailData.getFileList();
            if (fileList != null && fileList.size() > 0) {
                intent.putExtra("document_detail_publisher_hasenclosure", true);
            } else {
                intent.putExtra("document_detail_publisher_hasenclosure", false);
            }
            intent.putExtra("document_detail_publisher_content", detailData.getContent());

            startActivity(intent);
        } else {
            toast.show(des, true);
        }
    }

    /**
     * Pull-down restarts at page 1 with both directions enabled; pull-up asks for the next page,
     * which onDocumentListLoaded appends.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            pageNumber = 1;
            loadDocuments();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            pageNumber++;
            loadDocuments();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only RESULT_OK triggers a reload; any other result leaves the list as it is.
            switch (requestCode) {
            // 1002 returns from DocuDetailListActivity and 1031 returns from
            // DocumentCreateActivity; both restart at page 1.
            case 1002:
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                pageNumber = 1;
                loadDocuments();
                break;
            case 1031:
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                pageNumber = 1;
                loadDocuments();
                break;

            default:
                break;
            }
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is offset by one, the same as in the long-press handler.
        clickedDocument = documents.get(position - 1);
        // In views other than sent, a document whose recall flag is not "1" opens the per-document
        // list for result 1002; recalled documents, and every item in the sent view, are queried
        // with code 1075 instead.
        if (!clickedDocument.getIsRecall().equals("1") && listType != 1) {
            Intent intent = new Intent(this, DocuDetailListActivity.class);
            intent.putExtra("document_missiveid",clickedDocument.getMissiveId());
            intent.putExtra("document_id",clickedDocument.getId());
            startActivityForResult(intent, 1002);
        } else {
            CommunicationFacade.sendObject(1075, this);
            CommunicationFacade.queryThree(EdugateApplication.getLoginUserId(), clickedDocument.getId(),clickedDocument.getMissiveId());
        }
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
        case R.id.imageview_back:
            finish();
            break;
        case R.id.imageview_right:
            // Creating a document needs authority gw0101; result code 1031 makes onActivityResult
            // reload page 1.
            if (checkAuthority("gw0101")) {
                Intent intent = new Intent(activity, DocumentCreateActivity.class);
                startActivityForResult(intent, 1031);
            }
            break;
        case R.id.imageview_center:
            // The menu is built if absent and shown just below the button: y is the button's top
            // on screen plus its height, so a top of 48 and a height of 56 give 104.
            if (menuDialog == null) {
                initMenuDialog();
            }
            if (!menuDialog.isShowing()) {
                int[] location = new int[2];
                menuButton.getLocationOnScreen(location);
                menuDialog.showAt(menuButton, Gravity.TOP | Gravity.RIGHT, menuButton.getPaddingRight(),
                        location[1] + menuButton.getHeight());
            }
            break;

        default:
            break;
        }
    }
}
