/*
 * Shows one attachment tile: a thumbnail or file-type icon, a progress label over a mask, and a
 * delete control. The bound PicBean's status drives the tile and is rewritten here: 0 shows the
 * uploading text, 1 hides the progress, and 2 shows the retry text. The adapter calls bindData,
 * then updateProgress during an upload, and optionsSuccess or error when it ends. Confirming the
 * retry dialog in status 2 resets the item to 0 and asks errorClickListener to upload again.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.imageview.ShapeableImageView;
import com.evtevia.trip.utils.ScreenUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.PicBean;
import com.daltaza.fkb.saas.android.bean.PictureUploadBean;
import com.daltaza.fkb.saas.android.listener.OnErrorClickListener;

import java.io.File;
import java.text.MessageFormat;

public class DTPictureSelectViewHolder extends RecyclerView.ViewHolder {

    private final Context context;
    private final ShapeableImageView shapeableImageView;
    private final TextView fileNameTV;
    private final View deleteIV;
    private OnItemClickListener onItemClickListener;
    private final TextView progress;
    private final View mask;
    private PicBean media;
    private OnErrorClickListener errorClickListener;
    private final IOSDialog iosDialog;

    public DTPictureSelectViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        shapeableImageView = itemView.findViewById(R.id.dt_picture_view);
        fileNameTV = itemView.findViewById(R.id.fileNameTV);
        deleteIV = itemView.findViewById(R.id.deleteLayout);
        progress = itemView.findViewById(R.id.progress);
        mask = itemView.findViewById(R.id.mask_bg);
        iosDialog = new IOSDialog(itemView.getContext());
        iosDialog.setNegativeButton(context.getResources().getString(R.string.cancel), null);
        iosDialog.setMessage(context.getString(R.string.upload_failed_re_upload));
        iosDialog.setPositiveButton(context.getResources().getString(R.string.confirm), (dialogInterface, i) -> {
            // Proceeds only when the item has a compressed local path, which is what
            // errorClickListener receives. media is read at click time, so the action applies to
            // the item bound last.
            if (media.getCompressPath() != null) {
                progress.setText(context.getResources().getString(R.string.uploading));
                mask.setBackgroundResource(R.color.color_00000000);
                media.setStatus(0);
                if (errorClickListener != null) {
                    errorClickListener.errorClick(media.getCompressPath(), media.getId(), media.getFileType());
                }
            }
        });

        shapeableImageView.setOnClickListener((view) -> {
            // The thumbnail opens the item only in status 1, while deleteIV forwards clicks in any
            // status. Each passes its own view to the listener.
            if (media.getStatus() == 1) {
                onItemClickListener.onItemClick(view, getAdapterPosition());
            }
        });


        deleteIV.setOnClickListener((view) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, getAdapterPosition());
            }
        });

        progress.setOnClickListener((view) -> {
            // Only status 2 opens the retry prompt.
            if (media.getStatus() == 2) {
                iosDialog.show();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void addErrorListener(OnErrorClickListener errorClickListener) {
        this.errorClickListener = errorClickListener;
    }

    public void bindData(PicBean media) {
        this.media = media;
        // Status 0 covers the tile with a translucent dark mask. Every other status clears the
        // mask, and the status 2 and status 1 branches below then set the label and the delete
        // control.
        if (media.getStatus() == 0) {
            progress.setText(context.getResources().getString(R.string.uploading));
            progress.setVisibility(View.VISIBLE);
            mask.setAlpha(0.8f);
            mask.setBackgroundResource(R.color.color_66000000);
        } else {
            mask.setBackgroundResource(R.color.color_00000000);
        }

        if (this.media.getStatus() == 2) {
            progress.setEnabled(true);
            progress.setText(context.getResources().getString(R.string.retry));
            progress.setVisibility(View.VISIBLE);
            deleteIV.setVisibility(View.VISIBLE);
        }

        if (this.media.getStatus() == 1) {
            progress.setText("");
            progress.setVisibility(View.GONE);
            // A finished item shows deleteIV only when its bean allows deletion.
            if (this.media.isCanDelete()) {
                deleteIV.setVisibility(View.VISIBLE);
            } else {
                deleteIV.setVisibility(View.GONE);
            }

        }

        setImageUrl();
    }

    private void setImageUrl() {
        fileNameTV.setVisibility(View.GONE);
        String url = "";
        // A non-empty compressed path is used in place of the remote url.
        if (TextUtils.isEmpty(media.getCompressPath())) {
            url = media.getUrl();
        } else {
            url = media.getCompressPath();
        }
        // Clearing cancels any load still pending from an item previously bound to this reused
        // view.
        Glide.with(itemView.getContext()).clear(shapeableImageView);

        // fileType 10 shows the file name and an icon picked by extension: .pdf or .ofd gets the
        // pdf icon, .doc or .docx the doc icon, and anything else the xls icon.
        if (media.getFileType() == 10) {
            fileNameTV.setText(media.getFileName());
            fileNameTV.setVisibility(View.VISIBLE);
            if (url.endsWith(".pdf") || url.endsWith(".ofd")) {
                shapeableImageView.setImageResource(R.drawable.sgcc_file_pdf_icon);
            } else if (url.endsWith(".docx") || url.endsWith(".doc")) {
                shapeableImageView.setImageResource(R.drawable.sgcc_file_doc_bg);
            } else {
                shapeableImageView.setImageResource(R.drawable.sgcc_file_xls_bg);
            }
        } else {
            if (TextUtils.isEmpty(media.getCompressPath())) {
                // Remote urls get a size query, so "a.jpg" loads as "a.jpg?size=120*120". Both
                // branches bypass Glide's disk and memory caches.
                Glide.with(itemView.getContext())
                        .load(String.format("%s?size=120*120", url))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(shapeableImageView);
            } else {
                Glide.with(itemView.getContext())
                        .load("file://" + new File(media.getCompressPath()).getPath())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(shapeableImageView);
            }
        }
    }


    /**
     * For pro 0.5 the label reads 50% and the mask is half the height ScreenUtils.dip2px returns
     * for 76. The percent is truncated, so 0.456 shows 45%.
     */
    public void updateProgress(float pro) {
        int value = Float.valueOf(100 * pro).intValue();
        progress.setText(MessageFormat.format("{0}%", value));
        ViewGroup.LayoutParams params = mask.getLayoutParams();
        params.height = (int) (ScreenUtils.dip2px(itemView.getContext(), 76) * pro);
        mask.setLayoutParams(params);
    }


    /**
     * Stores the server url and file id on the bean, sets status 1, clears the mask and swaps the
     * progress label for the delete control.
     */
    public void optionsSuccess(PictureUploadBean.DataBean.ResultBean resultBean) {
        progress.setEnabled(false);
        media.setStatus(1);
        media.setUrl(resultBean.getHttpUrl());
        media.setUpId(resultBean.getFileInfoId());
        mask.setBackgroundResource(R.color.color_00000000);
        progress.setVisibility(View.GONE);
        deleteIV.setVisibility(View.VISIBLE);
    }

    /**
     * Setting status 2 is what lets a later tap on the retry label open the dialog.
     */
    public void error() {
        deleteIV.setVisibility(View.VISIBLE);
        progress.setEnabled(true);
        mask.setBackgroundResource(R.color.color_80000000);
        progress.setText(context.getResources().getString(R.string.retry));
        media.setStatus(2);
    }
}
