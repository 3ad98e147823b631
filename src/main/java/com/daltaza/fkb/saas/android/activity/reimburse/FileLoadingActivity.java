/*
 * Downloads the attachment at the "url" extra and displays it in a TBS reader view, with a
 * progress bar while downloading and a reload button after a failure. onCreate sets up the TBS SDK
 * first, then the views, then starts the download. The SDK's core download and install callbacks
 * are posted as messages to a main-thread Handler. That handler retries the core download up to
 * five times and, after an install, reloads the file if the loading screen is still showing.
 * onDestroy stops the reader, unregisters the SDK listener and drops pending handler messages.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.evtevia.trip.listener.AndroidDownloadManagerListener;
import com.evtevia.trip.utils.AndroidDownloadManager;
import com.evtevia.trip.utils.StatusBarUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.sdk.TbsReaderView;
import com.daltaza.fkb.saas.android.R;

import java.io.File;
import java.text.MessageFormat;
import java.util.HashMap;

/**
 * describe : 文件加载
 */
public class FileLoadingActivity extends AppCompatActivity {

    private static final String TAG = "FileLoadingActivity";
    private TbsReaderView mTbsReaderView;
    private FrameLayout frameLayout;
    private ProgressBar progress;
    private TextView progressTV,tv_pro;
    private View loadingLayout, reloadTV;
    private String loadingUrl;
    /**
     * Counts core download retries made by the handler. It is never reset, so the five-retry limit
     * covers the whole life of the activity.
     */
    private int num;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setSystemUiVisibility(this);
        initX5();
        setContentView(R.layout.activity_file_loading);
        frameLayout = findViewById(R.id.frameLayout);

        TextView titleBar = findViewById(R.id.title_bar);
        titleBar.setText("附件详情");

        loadingLayout = findViewById(R.id.loadingLayout);

        TextView fileNameTV = findViewById(R.id.fileNameTV);
        // The "title" extra must be present, because endsWith is called on it directly below.
        String fileName = getIntent().getStringExtra("title");
        loadingUrl = getIntent().getStringExtra("url");

        // The icon is chosen from the file name and defaults to the spreadsheet one. For example,
        // "report.docx" gets the doc icon. Matching is case-sensitive, so "A.PDF" keeps the
        // default.
        int drawableRes = R.drawable.sgcc_file_xls_bg;
        if (fileName.endsWith(".pdf")) {
            drawableRes = R.drawable.sgcc_file_pdf_icon;
        } else if (fileName.endsWith(".doc") || fileName.endsWith(".docx")) {
            drawableRes = R.drawable.sgcc_file_doc_bg;
        }

        fileNameTV.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, drawableRes), null, null);
        fileNameTV.setText(fileName);

        progress = findViewById(R.id.progress);
        progressTV = findViewById(R.id.progressTV);
        tv_pro = findViewById(R.id.tv_pro);
        reloadTV = findViewById(R.id.reloadTV);
        // Reload restarts the download and restores the progress views that onFailed hid.
        reloadTV.setOnClickListener(view -> {
            loadFile();
            progress.setVisibility(View.VISIBLE);
            progressTV.setVisibility(View.VISIBLE);
            reloadTV.setVisibility(View.GONE);
        });
        findViewById(R.id.back).setOnClickListener(v -> finish());

        loadFile();
    }

    /**
     * Tuning settings are applied before initX5Environment starts. setDownloadWithoutWifi lets the
     * core download over mobile data.
     */
    private void initX5() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        QbSdk.setDownloadWithoutWifi(true);
        //接口返回webview加载x5结果
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                //提示下载x5Core成功
                Message message = Message.obtain();
                message.what = 1;
                message.arg1 = i;
                handler.sendMessage(message);
            }

            @Override
            public void onInstallFinish(int i) {
                //提示Core安装成功
                Message message = Message.obtain();
                message.what = 2;
                handler.sendMessage(message);
            }

            @Override
            public void onDownloadProgress(int i) {
                //提示当前下载进度
                Message message = Message.obtain();
                message.what = 3;
                message.arg1 = i;
                handler.sendMessage(message);
            }
        });

        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean b) {
                //x5内核初始化完成的回调，b表示x5是否被成功加载
                if (!b && !TbsDownloader.isDownloading()) {
                    TbsDownloader.startDownload(FileLoadingActivity.this);
                }
            }
        });
    }

    /**
     * Bound to the main looper, so the delayed loadFile in case 2 touches views on the UI thread.
     * Returning false leaves each message marked unhandled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        switch (msg.what) {
            case 1:
                int i = msg.arg1;
                // tbs内核未下载完成时重试下载，最多5次
                if (i != 100) {
                    if (num < 5) {
                        if (!TbsDownloader.isDownloading()) {
                            TbsDownloader.startDownload(FileLoadingActivity.this);
                        }
                        num++;
                    } else {
                        TbsDownloader.stopDownload();
                    }

                }
                break;
            case 2:
                // Two seconds after a core install, the file is reloaded, but only while
                // loadingLayout is still visible, meaning the file has not yet opened in openFile.
                FileLoadingActivity.this.handler.postDelayed(() -> {
                    if (loadingLayout.getVisibility() == View.VISIBLE) {
                        loadFile();
                    }
                }, 2000);
                break;
        }
        return false;
    });

    //启动下载
    private void loadFile() {
        // onSuccess hands the local file path to openFile. onFailed swaps the progress bar and
        // percentage for the reload button.
        AndroidDownloadManagerListener listener = new AndroidDownloadManagerListener() {

            @Override
            public void onSuccess(String filePath) {
                openFile(filePath);
            }

            @Override
            public void onPrepare() {

            }

            @Override
            public void onFailed(Throwable throwable) {
                reloadTV.setVisibility(View.VISIBLE);
                progressTV.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
            }

            @Override
            public void progress(int pro) {
                progress.setProgress(pro);
                progressTV.setText(MessageFormat.format("{0}%", pro));
            }
        };

        AndroidDownloadManager manager = new AndroidDownloadManager(this, loadingUrl);
        manager.setListener(listener);
        manager.download(0);
    }

    private void openFile(String filePath) {
        // A new reader view is created on every call, so each successful download adds another
        // view to the frame.
        mTbsReaderView = new TbsReaderView(this, (integer, o, o1) -> {
        });
        // Posting delays this until the reader has built its children. The inner view found two
        // levels down then gets a white background.
        mTbsReaderView.post(() -> {
            View childAt = mTbsReaderView.getChildAt(0);
            if (childAt instanceof ViewGroup) {
                View webview = ((ViewGroup) childAt).getChildAt(0);
                if (webview != null) {
                    webview.setBackgroundColor(Color.WHITE);
                }
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Index 1 places the reader above the first child, so the frame must already hold at least
        // one child or addView throws.
        frameLayout.addView(mTbsReaderView, 1, layoutParams);
        // For an empty path the reader is added but nothing is opened, and the loading layout
        // stays visible.
        if (!TextUtils.isEmpty(filePath)) {
            File mFolder = new File("/storage/emulated/0/TbsReaderTemp");
            if (!mFolder.exists()) {
                mFolder.mkdir();
            }
            String fileType = getFileType(filePath);
            // preOpen is given the file extension. On false, the web view cache is cleared and
            // loadingLayout stays visible, which lets a later core install trigger another
            // loadFile through the handler.
            boolean isSuccess = mTbsReaderView.preOpen(fileType, false);
            if (isSuccess) {
                loadingLayout.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putString("filePath", filePath);
                bundle.putString("tempPath", Environment.getExternalStorageDirectory() + "/" + "TbsReaderTemp");
                mTbsReaderView.openFile(bundle);
            } else {
                QbSdk.clearAllWebViewCache(this, true);
            }
        }
    }

    /**
     * Returns the text after the last dot. For example, "a/b/report.pdf" gives "pdf". A path with
     * no dot, or one ending in a dot, gives "". A dot in a directory name counts too, so
     * "dir.v1/file" gives "v1/file".
     */
    private String getFileType(String path) {
        String str = "";
        if (TextUtils.isEmpty(path)) {
            return str;
        }
        int i = path.lastIndexOf('.');
        if (i <= -1) {
            return str;
        }
        str = path.substring(i + 1);
        return str;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
        // Clearing the listener and all handler messages, including the pending two-second reload,
        // keeps callbacks from reaching this destroyed activity's views.
        QbSdk.setTbsListener(null);
        handler.removeCallbacksAndMessages(null);
    }

}
