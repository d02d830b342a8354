/*
 * Shows a document either in a WebView or, for PDF files, in a PDFView after downloading it to
 * external storage. The source comes from intent extras. A direct URL goes straight into the
 * WebView, while a document id is first resolved to a URL through GetPdfViewModel. The resolved
 * URL then picks the path: addresses containing .pdf or .PDF go through loadPdf, which downloads
 * on a background thread and opens the saved file, and anything else goes to the WebView. pdfUrl
 * carries the address between these steps and is overwritten once the id is resolved.
 */
package com.mirotec.office.ui.pdfviewer;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.BaseActivity;
import com.mirotec.office.R;
import com.mirotec.office.base.BaseRequest;
import com.mirotec.office.util.AppStorage;
import com.mirotec.office.util.FileDownloader;
import com.mirotec.office.viewmodel.GetPdfViewModel;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.util.Date;

public class PdfViewerActivity extends BaseActivity {


    private PDFView pdfView;
    private WebView webView;
    private String documentId;
    protected String pdfUrl;
    private TextView titleView;

    @Override
    public Object getContentView() {
        return R.layout.activity_pdfviewer;
    }

    @Override
    public void initVars() {

        // Both extras may be absent; initViews reads these fields, so it depends on this having
        // run first.
        documentId = getIntent().getStringExtra("id");
        pdfUrl=getIntent().getStringExtra("url");
    }

    @Override
    public void initViews() {

          /*title bar*/
        titleView = (TextView) findViewById(R.id.textview_title);
        titleView.setText(R.string.pdfViewer);
        ImageView backImageView = (ImageView) findView(R.id.imageview_back);
        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(this);

        webView= (WebView) findView(R.id.web);
        pdfView = (PDFView) findViewById(R.id.pdfView);

        // A direct URL wins over an id: with both extras set, the id is ignored. With neither set,
        // nothing is loaded and both views keep their layout visibility.
        if(!TextUtils.isEmpty(pdfUrl)){
            webView= (WebView) findView(R.id.web);
            setupWebView();
            webView.loadUrl(pdfUrl);
            webView.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.GONE);
        }
        else if (!TextUtils.isEmpty(documentId)) {

            pdfView.setVisibility(View.VISIBLE);
            // The PDFView is shown before the URL is known; onSuccess may hide it again if the
            // resolved address is not a PDF.
            requestPdfUrl();
        }
    }

    @Override
    public void initListeners() {

        titleView.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }


    /**
     * Sets up the WebView for remote pages: JavaScript and DOM storage on, wide viewport with
     * overview mode so pages fit the screen width, and default caching. File and content access
     * are allowed, but on API 16 and above pages from file URLs cannot reach other files or
     * origins. It runs before loadUrl so the settings and client apply to the first load.
     */
    private void setupWebView() {
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDefaultFontSize(16);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT < 19 && Build.VERSION.SDK_INT > 8) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        getIntent().getStringExtra("url");

        // A WebViewClient keeps link navigation inside this WebView instead of handing URLs to
        // another app.
        webView.setWebViewClient(webViewClient);


    }

    WebViewClient webViewClient = new WebViewClient() {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        // Delegating to super supplies no replacement response, so each request loads normally.
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {


            return super.shouldInterceptRequest(view, url);
        }


    };


    /**
     * Downloads pdfUrl into the EdugateOffice folder and opens the copy in pdfView. A progress
     * dialog stays up from onPreExecute until the end of onPostExecute, whether or not the
     * download worked.
     */
    private void loadPdf() {


        new AsyncTask() {

            // Fixed once per task, so the download in doInBackground and the lookup in
            // onPostExecute build the same name: this timestamp followed by
            // AppStorage.getFileName(pdfUrl). The prefix also keeps repeated downloads of one URL
            // from sharing a file.
            private String timestamp = String.valueOf(new Date().getTime());

            @Override
            protected Object doInBackground(Object[] params) {

                try {
                    new FileDownloader();
                    FileDownloader.download(pdfUrl, timestamp + AppStorage.getFileName(pdfUrl), "/EdugateOffice/");
                    // TRUE marks success; any exception falls through to null, which onPostExecute
                    // treats as failure.
                    return Boolean.TRUE;
                } catch (Exception e) {

                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);



                try {
                    // Rebuilds the download path under the external storage root. The file is
                    // opened only if the result is non-null and the file exists; otherwise a
                    // failure toast is shown.
                    String sdCardPath = Environment.getExternalStorageDirectory() + "/EdugateOffice/"+timestamp+AppStorage.getFileName(pdfUrl);
                    File file = new File(sdCardPath);
                    if (o == null || !file.exists()) {
                        toast.showToastText("文件加载失败", true);
                    } else {
                        pdfView.fromFile(file)
                                .a(0)
                                .a(true)
                                .b(true)
                                .a(false)
                                .load();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissProgress();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress("");
            }
        }

                .execute(new Object());
    }

    /**
     * Resolves documentId to a URL asynchronously; on failure nothing happens and the empty
     * PDFView stays on screen.
     */
    public void requestPdfUrl() {

        final GetPdfViewModel viewModel = new GetPdfViewModel(this, documentId);
        viewModel.sendRequest(new BaseRequest.ResponseListener() {

            @Override
            public void onSuccess() {

                PdfViewerActivity.this.pdfUrl = viewModel.getUrl();
                // lastIndexOf only tests whether the text occurs anywhere, so a URL like
                // .../a.pdf?x=1 also counts as a PDF, while mixed case such as .Pdf does not.
                if (pdfUrl.lastIndexOf(".pdf") != -1 ||

                        pdfUrl.lastIndexOf(".PDF") != -1) {

                    loadPdf();
                } else {

                    // Non-PDF URLs take the same WebView path as a direct url extra.
                    setupWebView();
                    webView.loadUrl(pdfUrl);
                    webView.setVisibility(View.VISIBLE);
                    pdfView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void processClick(View view) {

        // Only the back arrow is handled; the title view also sends clicks here but matches no
        // case.
        switch (view.getId()) {


            case R.id.imageview_back:

                finish();
                break;

        }

    }

}
