/*
 * Shows a news page inside a WebView, with a progress bar tracking the load and a status view
 * whose retry reloads the page. initView binds the views, then initData applies the WebView
 * settings, installs the page and progress clients, registers the fragment as a JavaScript bridge
 * and loads the page. The page calls gwslNewPage through that bridge to open a news item in a
 * separate web screen.
 */
package com.daltaza.fkb.saas.android.fragment.main

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import app.quanotec.net.basemoudel.remote.base.BaseFragment
import app.quanotec.net.basemoudel.remote.view.StatusView
import com.evtevia.trip.utils.AppUtils
import com.daltaza.fkb.saas.android.R
import com.daltaza.fkb.saas.android.common.BaseAPI
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils

class InformationFragment : BaseFragment() {

    private lateinit var mWebView: WebView
    private lateinit var progressBar: ProgressBar
    private lateinit var statusView: StatusView

    override fun initView(view: View, savedInstanceState: Bundle?) {

        view.findViewById<TextView>(R.id.information_title_view).paint.isFakeBoldText = true

        mWebView = view.findViewById(R.id.information_web_view)
        progressBar = view.findViewById(R.id.information_progress_bar)
        statusView = view.findViewById(R.id.information_status_view)

    }

    override fun initData() {

        initSetting()

        mWebView.isFocusableInTouchMode = true

        mWebView.webViewClient = object :  WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {

                // initSetting turns automatic image loading off, so images are fetched only after
                // the first page finishes; this switches it back on.
                if (!view.settings.loadsImagesAutomatically) {
                    view.settings.loadsImagesAutomatically = true
                }

                // After a load the WebView stays visible only with a network connection; otherwise
                // it is hidden.
                mWebView.visibility = if (AppUtils.isNetWorkConnected(context)) View.VISIBLE else View.GONE

            }

        }

        mWebView.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView, newProgress: Int) {

                super.onProgressChanged(view, newProgress)
                // Makes the bar visible again when a new load starts after a previous one hid it
                // at 100.
                if (progressBar.visibility == View.GONE) {
                    progressBar.visibility = View.VISIBLE
                }

                //设置进度条
                progressBar.progress = newProgress
                if (newProgress == 100) {
                    progressBar.visibility = View.GONE
                }

            }

        }

        // Exposes this fragment's JavascriptInterface methods to page scripts under the name
        // AndroidWebView.
        mWebView.addJavascriptInterface(this, "AndroidWebView")

        // The retry action of the status view's error state reloads the current page.
        statusView.showError(R.string.status_no_content) {
            mWebView.reload()
        }

        mWebView.loadUrl(BaseAPI.WEB_GROUP_URL + "news/news?textColor=ffffff&&backgroundColor=13b5b1")

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_information
    }

    override fun initOnClick() {

    }

    // 跳公告新闻详情
    @JavascriptInterface
    fun gwslNewPage(id: String) {
        // An empty id is ignored and nothing opens.
        if (TextUtils.isEmpty(id)) {
            return
        }
        // The id is trimmed of leading and trailing characters at or below space and appended to
        // the base web URL; for example "  abc " becomes the path abc.
        JumpActivityUtils.jumpWeb(activity, activity?.resources?.getString(R.string.home_title_information), BaseAPI.WEB_GROUP_URL + id.trim { it <= ' ' })
    }

    private fun initSetting() {
        val webSettings: WebSettings = mWebView.settings
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.javaScriptEnabled = true
        //开启 database storage API 功能
        webSettings.databaseEnabled = true
        webSettings.setGeolocationEnabled(true)
        // 开启 DOM storage API 功能
        webSettings.domStorageEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.allowFileAccess = false
        webSettings.loadWithOverviewMode = true
        webSettings.loadsImagesAutomatically = false
        // Every load bypasses the cache and goes to the network.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.blockNetworkImage = false
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    companion object {
        const val TAG = "InformationFragment"
    }

}
