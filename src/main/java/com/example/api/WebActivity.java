package com.example.api;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

/**
 * Full-screen web page opened through the static launchers below. It also handles any download the
 * page starts, showing progress and then handing a finished file to the package installer.
 */
public class WebActivity extends Activity implements DownloadListener {

    WebView webview;
    boolean isStart;

    /**
     * 加载网页，隐藏标题
     */
    public static void hideTitleLaunch(Context context, String url) {
        hideTitleLaunch(context, url, true);
    }

    public static void hideTitleLaunchDownload(Context context, String url) {
        hideTitleLaunch(context, url, true, true);
    }


    /**
     * isStart decides what Back does once the page has no history left: true closes every task of
     * the app, false only finishes this screen. The title is always empty and the title bar
     * hidden.
     */
    public static void hideTitleLaunch(Context context, String url, boolean isStart) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("url", url);
        intent.putExtra("hideTitle", true);
        intent.putExtra("isStart", isStart);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument launcher, except that download=true also makes the download view
     * visible.
     */
    public static void hideTitleLaunch(Context context, String url, boolean isStart, boolean download) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("url", url);
        intent.putExtra("hideTitle", true);
        intent.putExtra("isStart", isStart);
        intent.putExtra("download", download);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_web);
        isStart = getIntent().getBooleanExtra("isStart", false);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        boolean download = getIntent().getBooleanExtra("download", false);
        boolean hideTitle = getIntent().getBooleanExtra("hideTitle", false);
        webview = findViewById(R.id.webview);
        webview.setWebViewClient(new MyWebView());
        WebSettings webSettings = webview.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Downloads the page triggers come to onDownloadStart here.
        webview.setDownloadListener(this);
        webview.loadUrl(url);

        ((TextView) findViewById(R.id.tv_title)).setText(title);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (hideTitle)
            findViewById(R.id.layout_title).setVisibility(View.GONE);
        if (download)
            findViewById(R.id.download).setVisibility(View.VISIBLE);
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only one download runs at a time. A request that arrives while the progress dialog is
        // showing is ignored.
        if (dialog == null || !dialog.isShowing()) {
            // The dialog is built on the main thread, and the transfer runs on a new background
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog = DialogUtils.showDialogDownload(WebActivity.this);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpUtils.download(WebActivity.this, url, new OnCallback<Download>() {
                                @Override
                                public void onSuccess(final Download result) {
                                    int d = (int) (result.getLoad() / result.getTotal() * 100F);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((TextView) dialog.findViewById(R.id.text_tv)).setText(d + "%");
                                            // A non-null file marks the finished download, so the
                                            // dialog closes only then. Earlier callbacks only
                                            // update the percentage.
                                            if (result.getFile() != null)
                                                dialog.dismiss();
                                        }
                                    });
                                    if (result.getFile() != null) {
                                        try {
                                            // This runs on the download thread, so the wait does
                                            // not block the UI. It gives the dismiss posted above
                                            // time to run before the installer opens.
                                            Thread.sleep(500);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        installApk(result.getFile());
                                    }
                                }

                                @Override
                                public void onError(final String error) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(WebActivity.this, error, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            });
                        }
                    }).start();
                }
            });
        }
    }

    /**
     * Finishes and removes every task belonging to this app, not just this activity.
     */
    private void exitAPP() {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> list = am.getAppTasks();
        for (ActivityManager.AppTask appTask : list) {
            appTask.finishAndRemoveTask();
        }
    }

    /**
     * Back walks the page history first and leaves only from the first page.
     */
    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            if (isStart)
                exitAPP();
            else
                super.onBackPressed();
        }
    }

    private void installApk(File file) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.addCategory(Intent.CATEGORY_DEFAULT);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file);
            // Lets the installer open the content Uri.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(install);
    }

    AlertDialog dialog;
}
