/*
 * Shows one picked file in a grid cell, as an image or a document icon, along with its upload
 * state in the bean: 0 uploading, 1 done, 2 failed. bindData stores the PicBean, sets the mask,
 * the progress text and the delete view for that status, then draws the picture through
 * setImageUrl. While the upload runs, the owner pushes changes through updateProgress,
 * optionsSuccess and error. Tapping the retry text opens a confirm dialog that hands the file back
 * to the error listener, and tapping delete reports the adapter position. The click handlers read
 * picBean, so bindData must run before any tap.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.android.material.imageview.ShapeableImageView;
import com.evtevia.image2.ImageLoader2;
import com.evtevia.ui.dialog.IOSDialog;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.PicBean;
import com.daltaza.fkb.saas.android.bean.PictureUploadBean;
import com.daltaza.fkb.saas.android.listener.OnErrorClickListener;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.PicSearchDialog;
import com.daltaza.fkb.saas.android.view.SimplePictureUploadView;

import java.math.BigDecimal;
import java.util.List;

public class PictureSelectViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "PictureSelectViewHolder";
    //图片上传失败提示弹窗
    private final IOSDialog iosDialog;
    private final TextView progressTextView;
    private final View mask;
    private final ShapeableImageView pictureView;
    private final View deleteView;
    //显示文档名字
    private final TextView fileNameTV;
    private final Context context;
    private PicBean picBean;
    private OnItemClickListener onItemClickListener;
    private OnErrorClickListener onErrorClickListener;

    public PictureSelectViewHolder(View itemView) {
        super(itemView);
        //上下文
        context = itemView.getContext();
        //图片
        pictureView = itemView.findViewById(R.id.dt_picture_view);
        //删除视图
        deleteView = itemView.findViewById(R.id.deleteLayout);
        //文档名
        fileNameTV = itemView.findViewById(R.id.fileNameTV);

        //上传失败/重新上传
        progressTextView = itemView.findViewById(R.id.progress);
        // A disabled view gets no click, so the retry dialog can only open after status 2 or
        // error() enables this text.
        progressTextView.setEnabled(false);
        //遮罩
        mask = itemView.findViewById(R.id.mask_bg);
        // The dialog is built once per holder and reused for every bean this holder binds.
        iosDialog = new IOSDialog(itemView.getContext());
        iosDialog.setNegativeButton(context.getResources().getString(R.string.cancel), null);
        iosDialog.setMessage(context.getString(R.string.upload_failed_re_upload));
        iosDialog.setPositiveButton(context.getResources().getString(R.string.confirm), (dialog, which) -> {
            // Only the compressed path is sent again, so a bean whose compressed path is null gets
            // no new upload from this dialog.
            if (picBean.getCompressPath() == null)
                return;
            progressTextView.setEnabled(false);
            progressTextView.setText(R.string.uploading);
            progressTextView.setTextColor(Color.WHITE);
            //上传中遮罩
            mask.setBackgroundResource(R.color.color_00000000);
            // Status goes back to 0 before the listener call, so a rebind during the new upload
            // shows the uploading state.
            picBean.setStatus(0);
            if (null != onErrorClickListener) {
                // The bean id is the tag that routes progress and results from the upload back to
                // this bean.
                onErrorClickListener.errorClick(picBean.getCompressPath(), picBean.getId(), picBean.getFileType());
            }
        });
        //预览图片
        pictureView.setOnClickListener(v -> {
            // Preview opens only after a finished upload, because it needs the uploaded url.
            if (picBean.getStatus() != 1) {
                return;
            }
            // File type 10 marks a document, which is opened from its url and name; any other type
            // goes to the picture dialog.
            if (picBean.getFileType() == 10) {
                JumpActivityUtils.jumpLoadFile(itemView.getContext(), picBean.getUrl(), picBean.getFileName());
            } else {
                showImg();
            }
        });
        //删除
        deleteView.setOnClickListener(view -> {
            if (null != onItemClickListener) {
                // getAdapterPosition can be -1 while the item is being laid out; the receiver in
                // PictureUpChangeViewHolder ignores negative positions.
                onItemClickListener.onItemClick(view, getAdapterPosition());
            }
        });
        progressTextView.setOnClickListener(v -> {
            iosDialog.show();
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.onItemClickListener = onItemClickListener;
    }

    public void setOnErrorClickListener(OnErrorClickListener onErrorClickListener) {
        this.onErrorClickListener = onErrorClickListener;
    }

    public void bindData(PicBean picBean) {
        this.picBean = picBean;
        int status = picBean.getStatus();
        switch (status) {
            case 0: {
                progressTextView.setEnabled(false);
                mask.setVisibility(View.VISIBLE);
                progressTextView.setText(R.string.uploading);
                progressTextView.setTextColor(Color.WHITE);
                progressTextView.setVisibility(View.VISIBLE);
                //上传中遮罩
                mask.setAlpha(0.8f);
                mask.setBackgroundResource(R.color.color_66000000);
                break;
            }
            // Delete is shown only when the bean allows it, unlike the failed state, which always
            // offers delete.
            case 1: {
                progressTextView.setText("");
                progressTextView.setVisibility(View.GONE);
                progressTextView.setTextColor(Color.RED);
                if (this.picBean.isCanDelete()) {
                    deleteView.setVisibility(View.VISIBLE);
                } else {
                    deleteView.setVisibility(View.GONE);
                }
                mask.setBackgroundResource(R.color.color_00000000);
                break;
            }
            case 2: {

                // Enabling the text lets a tap open the retry dialog.
                progressTextView.setEnabled(true);
                progressTextView.setText(R.string.retry);
                progressTextView.setVisibility(View.VISIBLE);
                progressTextView.setTextColor(Color.RED);
                deleteView.setVisibility(View.VISIBLE);
                mask.setBackgroundResource(R.color.color_00000000);
                break;
            }
            default: {
                // An unknown status leaves the views as the previous bind left them, since holders
                // are recycled.
                MyLog.d(TAG, "未知status = " + status);
                break;
            }
        }
        // The picture is drawn for every status, including unknown ones.
        setImageUrl();
    }

    private void setImageUrl() {
        //默认隐藏名字
        fileNameTV.setVisibility(View.GONE);
        // The local compressed file is preferred, and the uploaded url is used when that path is
        // null or empty.
        String imgUrl = picBean.getCompressPath();


        String url = picBean.getUrl();
        if (TextUtils.isEmpty(imgUrl))
            imgUrl = url;

        MyLog.d("DebugPicture", "show picture, imgUrl = " + imgUrl);

        if (picBean.getFileType() == 10) {
            //是文档文件
            fileNameTV.setText(picBean.getFileName().replaceAll(" ", ""));
            fileNameTV.setVisibility(View.VISIBLE);

            // The icon is chosen by the ending of the path: ".pdf", then ".docx" or ".doc", and
            // anything else gets xsl_bg.
            if (imgUrl.endsWith(".pdf")) {
                pictureView.setImageResource(R.drawable.pdf_bg);
            } else if (imgUrl.endsWith(".docx") || imgUrl.endsWith(".doc")) {
                pictureView.setImageResource(R.drawable.word_bg);
            } else {
                pictureView.setImageResource(R.drawable.xsl_bg);
            }
        } else {
            ImageLoader2.INSTANCE.load(context, imgUrl, android.R.color.transparent, pictureView);
        }
    }


    //跟新进度
    public void updateProgress(float progress) {
        // The float goes through its decimal string into a BigDecimal and back to a float. The
        // percent string is cut to four characters, and a trailing dot is dropped: 1.0f gives
        // "100.0", which becomes "100." and then "100%"; 0.5f gives "50.0%" unchanged.
        String str = Double.toString(progress);
        BigDecimal bd = new BigDecimal(str);
        float resultProgress = bd.floatValue();
        //保存百分比
        String percent;
        if (String.valueOf(resultProgress * 100).length() > 4) {
            percent = String.valueOf(resultProgress * 100).substring(0, 4).replaceAll("\\.$", "") + "%";
        } else {
            percent = (resultProgress * 100) + "%";
        }
        //显示百分比
        progressTextView.setText(percent);

    }

    //取消/重新上传成功后处理
    public void optionsSuccess(PictureUploadBean.DataBean.ResultBean resultBean) {
        // Marks the bean done and stores the returned url and file id. Delete is shown without
        // checking isCanDelete. setImageUrl still prefers the compressed local path when one
        // exists.
        progressTextView.setEnabled(false);
        picBean.setStatus(1);
        picBean.setUrl(resultBean.getHttpUrl());
        picBean.setUpId(resultBean.getFileInfoId());
        mask.setVisibility(View.GONE);
        progressTextView.setVisibility(View.GONE);
        deleteView.setVisibility(View.VISIBLE);
        setImageUrl();

    }

    //上传失败
    public void error() {
        // Status 2 is written to the bean so that a later bindData shows the retry state again.
        deleteView.setVisibility(View.VISIBLE);
        progressTextView.setEnabled(true);
        progressTextView.setText(context.getResources().getString(R.string.retry));
        progressTextView.setTextColor(Color.RED);
        picBean.setStatus(2);
    }

    /**
     * 显示图片
     */
    private void showImg() {
        PicSearchDialog searchDialog = new PicSearchDialog(itemView.getContext());
        List<PicBean> pics;
        // The list comes from PictureUpViewHolder.picBeans if that is non-empty, otherwise from
        // SimplePictureUploadView.picLists if that is non-empty, otherwise from
        // PIC_BEAN_ARRAY_LIST. The adapter position indexes into whichever list is chosen.
        if (SimplePictureUploadView.picLists.size() > 0) {
            pics = SimplePictureUploadView.picLists;
        } else {
            pics = PictureUpChangeViewHolder.PIC_BEAN_ARRAY_LIST;
        }
        searchDialog.addDataBean(PictureUpViewHolder.picBeans.size() > 0 ? PictureUpViewHolder.picBeans : pics, getAdapterPosition());
    }
}
