/*
 * Downloads an attachment given by URL and shows it as a PDF, with an optional second download of
 * an original file. A caller starts the screen through jumpActivity, which puts "url" and
 * sometimes "originalUrl" into the intent. onCreate sets up the title bar, then initUrl starts the
 * preview download with type 0. Each loadFile call builds a new AndroidDownloadManager whose
 * listener either renders the file or shows a toast. type and the latest manager are shared with
 * finish(), which deletes the preview file while type is still 0.
 */
package com.daltaza.fkb.saas.android.activity.reimburse

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.evtevia.trip.constant.InvoiceStatusManger
import com.evtevia.trip.listener.AndroidDownloadManagerListener
import com.evtevia.trip.utils.AndroidDownloadManager
import com.evtevia.trip.utils.StatusBarUtils
import com.daltaza.fkb.saas.android.R
import java.io.File

class OpenAboutPdfActivity : AppCompatActivity() {
    private val TAG = "OpenAboutPdfActivity"

    /**
     * Both launchers put the target under "url", which initUrl requires. Only the second also
     * supplies "originalUrl"; without it, the right-bar action does nothing.
     */
    companion object {
        @JvmStatic
        fun jumpActivity(context: Context, url: String) {
            val intent = Intent(context, OpenAboutPdfActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }

        @JvmStatic
        fun jumpActivity(context: Context, url: String, originalUrl: String) {
            val intent = Intent(context, OpenAboutPdfActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("originalUrl", originalUrl)
            context.startActivity(intent)
        }
    }

    /**
     * 0 marks the preview download and 1 the original download; once the right-bar action runs,
     * type stays 1.
     */
    private var type: Int = 1
    private val pdfView: PDFView by lazy { findViewById<PDFView>(R.id.pdf_view) }
    private val tvError: TextView by lazy { findViewById<TextView>(R.id.tv_error) }
    private val titleBar: TextView by lazy { findViewById<TextView>(R.id.title_bar) }
    private val relBack: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.back) }
    private val tvRight: TextView by lazy { findViewById<TextView>(R.id.right_bar) }
    /**
     * Reassigned by every loadFile call. finish() dereferences it, which relies on initUrl having
     * run in onCreate.
     */
    private lateinit var androidDownloadManager: AndroidDownloadManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_about_pdf)
        StatusBarUtils.setSystemUiVisibility(this)
        titleBar.text = "附件详情"
        val invoiceStatus = InvoiceStatusManger.getInstance().invoiceStatus
        relBack.setOnClickListener {
            finish()
        }
        // Only statuses "2" and "3" make the right-bar text visible. Its click listener is set in
        // initUrl either way.
        if (!TextUtils.isEmpty(invoiceStatus)) {
            if (invoiceStatus == "3" || invoiceStatus == "2") {
                tvRight.visibility = View.VISIBLE
                tvRight.text = "下载"
                tvRight.setTextColor(ContextCompat.getColor(this, R.color.color_313333))
            }
        }
        initUrl()

    }

    private fun initUrl() {
        // The !! throws when the "url" extra is absent, so launches must supply it as jumpActivity
        // does.
        var url = intent.getStringExtra("url")!!
        type = 0
        loadFile(url)

        val originalUrl: String? = intent.getStringExtra("originalUrl")
        tvRight.setOnClickListener {
            // A missing or non-http originalUrl leaves the click without effect. Each valid click
            // starts a fresh download with type 1.
            if (originalUrl != null && originalUrl.startsWith("http")) {
                type = 1
                loadFile(originalUrl)
            }

        }
    }

    override fun finish() {
        super.finish()
        // After an original download was requested, type is 1 and nothing is deleted. Otherwise
        // the file at the latest manager's path is removed.
        if (type == 0) {
            val file: File? = androidDownloadManager.path?.let { File(it) }
            if (file!!.delete()) {
                Log.e(TAG, "${TAG}预览的文件下载之后删除")
            }
        }

    }

    private fun loadFile(url: String) {
        // Each call replaces the manager, so finish() reads the path of the latest download only;
        // the listener keeps the manager and type of its own call.
        val loadType = type
        androidDownloadManager = AndroidDownloadManager(this, url)
        val manager = androidDownloadManager
        androidDownloadManager.listener = object : AndroidDownloadManagerListener {
            override fun onPrepare() {

            }

            override fun onSuccess(path: String) {
                // loadType is taken when the listener is built, so it reflects the loadFile call
                // that started this download.
                if (loadType == 0) {
                    val path1: String = manager.path
                    // The file must exist and be non-empty; for example, a 0-byte download shows
                    // the error text instead of the PDFView.
                    if (!TextUtils.isEmpty(path1) && File(path1).exists() && File(path1).length() > 0) {
                        pdfView.fromFile(manager.path?.let { File(it) })
                            .onPageChange { page, pageCount ->

                            }// called whenever the page changes
                            .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
                            .onLoad {
                                Log.e(TAG, "loadComplete")
                            } // called after document is loaded and starts to be rendered
                            .scrollHandle(DefaultScrollHandle(this@OpenAboutPdfActivity))
                            .onPageError { page, t ->
                                if (t != null) {
                                    tvError.visibility = View.VISIBLE
                                    pdfView.visibility = View.GONE
                                }
                            }
                            .load()
                    } else {
                        tvError.visibility = View.VISIBLE
                        pdfView.visibility = View.GONE
                    }
                } else {
                    Toast.makeText(this@OpenAboutPdfActivity, "下载成功", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailed(throwable: Throwable) {
                // Failures of the preview replace the viewer with the error text, while failures
                // of the original download only show a toast.
                if (loadType == 0) {
                    tvError.visibility = View.VISIBLE
                    pdfView.visibility = View.GONE
                } else {
                    Toast.makeText(this@OpenAboutPdfActivity, "下载失败", Toast.LENGTH_SHORT).show()
                }

            }

            override fun progress(pro: Int) {

            }
        }
        // type is passed here and equals loadType, since nothing changes it between the two reads.
        androidDownloadManager.download(type)

    }


}
