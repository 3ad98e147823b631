/*
 * Loads the page given by the "url" extra into a bridge-enabled WebView with no title bar, and
 * shows a progress bar while it loads. The page's scripts can close this activity by calling the
 * "customerBack" bridge handler. initView hands the view to the base class through setWebView,
 * registers the handler and then loads the URL.
 */
package com.daltaza.fkb.saas.android.activity.web_view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.evtevia.trip.utils.StatusBarUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.BaseWebViewActivity;

/**
 * 遇到问题-反馈
 */
public class QuestionAboutActivity extends BaseWebViewActivity implements View.OnClickListener{

    private BridgeWebView b_web_view;
    private String url;
    private ProgressBar progressBarView;

    @Override
    public void initView() {
        StatusBarUtils.setSystemUiVisibility(QuestionAboutActivity.this);
        setContentView(R.layout.activity_h5_no_title);
        b_web_view = findViewById(R.id.b_web_view);
        progressBarView = findViewById(R.id.progress_bar);
        setWebView(b_web_view);
        url = getIntent().getStringExtra("url");
        // The handler is registered before loadUrl so that it already exists when the page's
        // scripts run.
        initJs();
        b_web_view.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A value of 100 hides the bar. Lower values show it again if it was hidden and
                // set the new value, so each new navigation shows the bar again.
                if (newProgress == 100) {
                    progressBarView.setVisibility(View.GONE);
                } else {
                    if (progressBarView.getVisibility() == View.GONE) {
                        progressBarView.setVisibility(View.VISIBLE);
                    }
                    progressBarView.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        b_web_view.loadUrl(url);
    }

    @Override
    public void onClick(View v) {

    }

    private void initJs() {
        // The data and the callback from the page are ignored, and no reply is sent before the
        // activity finishes.
        b_web_view.registerHandler("customerBack", (data, function) -> {
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
