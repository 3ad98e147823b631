// Plain stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk): no X5 core; files show through android.webkit and PdfRenderer. Written from the project's callers.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Shows one local file: a PDF page by page as images, and text, web pages and pictures in a
 * WebView. The view holds one frame whose first child is the viewer.
 */
public class TbsReaderView extends FrameLayout {
    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private static final List<String> WEB_TYPES = Arrays.asList("txt", "html", "htm", "xml", "json",
            "jpg", "jpeg", "png", "gif", "bmp", "webp");
    private final FrameLayout frame;
    private PdfRenderer renderer;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        frame = new FrameLayout(context);
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** True when files of this type (the extension, e.g. "pdf") can be shown. */
    public boolean preOpen(String fileType, boolean download) {
        String type = fileType == null ? "" : fileType.toLowerCase();
        return type.equals("pdf") || WEB_TYPES.contains(type);
    }

    /** Shows the file at the bundle's "filePath". */
    public void openFile(Bundle bundle) {
        String path = bundle.getString("filePath");
        if (path == null) return;
        frame.removeAllViews();
        if (path.toLowerCase().endsWith(".pdf")) {
            frame.addView(pdfView(new File(path)));
        } else {
            WebView webView = new WebView(getContext());
            webView.getSettings().setAllowFileAccess(true);
            webView.loadUrl(Uri.fromFile(new File(path)).toString());
            frame.addView(webView);
        }
    }

    private View pdfView(File file) {
        ScrollView scroll = new ScrollView(getContext());
        LinearLayout pages = new LinearLayout(getContext());
        pages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(pages);
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth())), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                ImageView image = new ImageView(getContext());
                image.setAdjustViewBounds(true);
                image.setImageBitmap(bitmap);
                pages.addView(image);
            }
        } catch (IOException | RuntimeException e) {
            onStop();
        }
        return scroll;
    }

    /** Closes the open file. */
    public void onStop() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
    }
}
