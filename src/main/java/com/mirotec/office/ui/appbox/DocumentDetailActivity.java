/*
 * Shows one document (type 1) or one reply (type 2). initVars reads the text fields and a file
 * list from the launching intent: for a document they come from plain extras and a
 * DocumentDetailData, and for a reply from a DocumentDetailSession. initViews finds the views and
 * sets the title-bar labels for the type. initData fills the text fields, renders the body as HTML
 * in a WebView and lists the attached files. Tapping a file opens PdfViewerActivity with either
 * the file's id or its path, chosen by the path's extension, and an optional read/unread bar opens
 * DocReadDetailActivity.
 */
package com.mirotec.office.ui.appbox;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.DocumentFileAdapter;
import com.mirotec.office.framework.object.document.DocumentDetailData;
import com.mirotec.office.framework.object.document.DocumentDetailFile;
import com.mirotec.office.framework.object.document.DocumentDetailSession;
import com.mirotec.office.ui.CommunicateActivity;
import com.mirotec.office.ui.pdfviewer.PdfViewerActivity;
import com.mirotec.office.widget.NoScrollListView;

import java.util.List;

/**
 * 公文、回复详情
 */
public class DocumentDetailActivity extends CommunicateActivity implements AdapterView.OnItemClickListener {
    // 1: 公文详情, 2: 回复详情
    private int documentType = 1;
    private String detailTitle;
    private String detailPublisher;
    private String detailDate;
    /**
     * Controls whether initData shows or hides the enclosure label and value; type 1 sets it to
     * false and type 2 keeps the field's default false.
     */
    private boolean hasEnclosure;
    private String detailContent;
    /**
     * Read from the intent for both types, but only type 1 uses it, taking its file list, so a
     * type-1 launch needs this extra.
     */
    private DocumentDetailData detailData;
    private TextView titleView;
    private TextView publisherLabel;
    private TextView publisherView;
    private TextView dateLabel;
    private TextView dateView;
    private TextView enclosureLabel;
    private TextView enclosureView;
    private WebView contentWebView;
    private NoScrollListView fileListView;
    /**
     * Set only on the reply branch, where it supplies the title, author, time, content and files.
     */
    private DocumentDetailSession replySession;
    private DocumentFileAdapter fileAdapter;
    /**
     * Used by initData as the adapter's source and by onItemClick, which indexes it by the clicked
     * position; when it is null no adapter is set.
     */
    private List<DocumentDetailFile> fileList;
    /**
     * Read only when showReadCount is true; processClick forwards it to DocReadDetailActivity.
     */
    private String missiveId;
    /**
     * Comes from the ReadNumber extra, default false, and decides in initViews whether the
     * read/unread bar is shown.
     */
    private boolean showReadCount;

    /**
     * <p>
     * Description: 初始化标题栏
     * </p>
     */
    private void setupTitleBar() {
        TextView titleTextView = (TextView) findView(R.id.textview_title);
        ImageView backImage = (ImageView) findView(R.id.imageview_back);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        // Labels follow documentType; publisherLabel and dateLabel must already be found, which
        // initViews does before calling this method; any other type keeps the layout's texts.
        if (this.documentType == 1) {
            titleTextView.setText(R.string.document_detail_title);
            publisherLabel.setText(R.string.document_detail_publisher);
            dateLabel.setText(R.string.document_detail_release_time);
        } else if (this.documentType == 2) {
            titleTextView.setText(R.string.document_detail_reply_title);
            publisherLabel.setText(R.string.document_detail_reply);
            dateLabel.setText(R.string.document_detail_reply_time);
        }
    }

    @Override
    public Object getContentView() {
        return R.layout.activity_document_detail;
    }

    @Override
    public void initVars() {
        Intent intent = this.getIntent();
        // A missing extra gives 1, the document view; any value other than 1 takes the reply
        // branch below.
        this.documentType = intent.getIntExtra("document_detail_type", 1);
        detailData = (DocumentDetailData) intent.getSerializableExtra("document_detail_reply_detial");
        if (this.documentType == 1) {
            this.detailTitle = intent.getStringExtra("document_detail_publisher_title");
            this.detailPublisher = intent.getStringExtra("document_detail_publisher_publisher");
            this.detailDate = intent.getStringExtra("document_detail_publisher_date");
            this.hasEnclosure = false;
            this.detailContent = intent.getStringExtra("document_detail_publisher_content");
            this.fileList = detailData.getFileList();
        } else {
            // The reply branch needs the document_detail_reply extra, since every field below is
            // read from it.
            this.replySession = (DocumentDetailSession) intent.getSerializableExtra("document_detail_reply");
            this.detailTitle = this.replySession.getReplyTitle();
            this.detailPublisher = this.replySession.getCreateByName();
            this.detailDate = this.replySession.getReplyTime();
            this.detailContent = this.replySession.getReplyContent();
            this.fileList = this.replySession.getFileList();
        }

        showReadCount = getIntent().getBooleanExtra("ReadNumber", false);
    }

    @Override
    public void initViews() {
        this.titleView = (TextView) this.findView(R.id.document_detail_title);
        this.publisherView = (TextView) this.findView(R.id.document_detail_publisher);
        this.publisherLabel = (TextView) this.findView(R.id.document_detail_text_publisher);
        this.dateView = (TextView) this.findView(R.id.document_detail_date);
        this.dateLabel = (TextView) this.findView(R.id.document_detail_text_date);
        this.enclosureView = (TextView) this.findView(R.id.document_detail_enclosure);
        this.enclosureLabel = (TextView) this.findView(R.id.document_detail_text_enclosure);
        this.contentWebView = (WebView) this.findView(R.id.document_detail_webView);
        this.fileListView = (NoScrollListView) this.findView(R.id.ann_detail_listview);

        // The read and unread counts arrive as strings and are formatted into resource templates;
        // the layout gets this activity as click listener so processClick can open the read
        // details.
        if (showReadCount) {
            LinearLayout layout = (LinearLayout) this.findView(R.id.document_detail_read_layout);
            layout.setVisibility(View.VISIBLE);
            TextView read = (TextView) this.findView(R.id.document_read);
            TextView unread = (TextView) this.findView(R.id.document_unread);
            String intRead = getIntent().getStringExtra("read");
            String intUnread = getIntent().getStringExtra("unread");
            read.setText(getResources().getString(R.string.document_read, intRead));
            unread.setText(getResources().getString(R.string.document_unread , intUnread));
            missiveId = getIntent().getStringExtra("missiveId");
            layout.setOnClickListener(this);
        }
        // Runs after the views above are found because it writes to publisherLabel and dateLabel.
        this.setupTitleBar();
    }

    @Override
    public void initListeners() {
        this.fileListView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        titleView.setText(this.detailTitle);
        publisherView.setText(this.detailPublisher);
        dateView.setText(this.detailDate);
        if (this.hasEnclosure) {
            this.enclosureView.setVisibility(View.VISIBLE);
            this.enclosureLabel.setVisibility(View.VISIBLE);
        }
        else {
            this.enclosureView.setVisibility(View.GONE);
            this.enclosureLabel.setVisibility(View.GONE);
        }
        // 加载内容
        this.contentWebView.loadDataWithBaseURL("", detailContent, "text/html", "UTF-8", null);
        // Without a file list no adapter is set, so the list stays empty and no item click can
        // occur.
        if (fileList != null) {
            fileAdapter = new DocumentFileAdapter(this, fileList);
            this.fileListView.setAdapter(fileAdapter);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes fileList directly, matching the adapter that initData built from
        // the same list.
        DocumentDetailFile file = fileList.get(position);
        String filePath = file.getFilePath();
        Intent intent = new Intent(this, PdfViewerActivity.class);
        // lastIndexOf returning -1 means the text appears nowhere in the lowercased path. If no
        // office or PDF extension appears, the path is sent as url; otherwise the file id is sent.
        // Example: "notice.PDF" lowercases to "notice.pdf" and matches, so id is sent; "scan.jpg"
        // matches none, so url is sent.
        if (filePath.toLowerCase().lastIndexOf(".doc") == -1
                && filePath.toLowerCase().lastIndexOf(".docx") == -1
                && filePath.toLowerCase().lastIndexOf(".xls") == -1
                && filePath.toLowerCase().lastIndexOf(".xlsx") == -1
                && filePath.toLowerCase().lastIndexOf(".pptx") == -1
                && filePath.toLowerCase().lastIndexOf(".ppt") == -1
                && filePath.toLowerCase().lastIndexOf(".pdf") == -1) {
            intent.putExtra("url", file.getFilePath());
        } else {
            intent.putExtra("id", file.getId());
        }
        startActivity(intent);
    }

    @Override
    public void processClick(View view) {
        // Clicks on the read bar can only happen after initViews has stored missiveId along with
        // the listener; the back image closes the screen.
        switch (view.getId()) {
            case R.id.document_detail_read_layout:
                Intent intent = new Intent(activity,DocReadDetailActivity.class);
                intent.putExtra("missiveId",missiveId);
                startActivity(intent);
                break;
            case R.id.imageview_back:
                this.finish();
                break;
        }
    }
}
