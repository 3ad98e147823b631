/*
 * Shows one OCR picture entry: a fee-type label and a thumbnail loaded from the httpUrl in the
 * component's JSON value, with a red rectangle drawn over the region given in that JSON and an OCR
 * badge shown. A tap on the picture with ocrType 1 always opens a preview. Otherwise it previews
 * only when the value has an httpUrl, and forwards the click to the outer listener when it has
 * none. bindData must run first, since the click reads listBean and httpUrl.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.PicBean;
import com.daltaza.fkb.saas.android.view.PicSearchDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PicMultipleViewHolder extends BaseApplyViewHolder {

    private TextView tvTraffic;
    private ImageView ivPic;
    private ImageView ivOcrLogo;
    private ApplyDetailBean.DataBean.DtComponentListBean listBean;
    private String httpUrl;
    /**
     * Set from the constructor. Only the value 1 changes click handling.
     */
    private int ocrType = 0;


    public PicMultipleViewHolder(View itemView, int type) {
        super(itemView);
        this.ocrType = type;
        initView();
    }

    private void initView() {
        tvTraffic = itemView.findViewById(R.id.tvTraffic);
        ivPic = itemView.findViewById(R.id.ivPic);
        ivOcrLogo = itemView.findViewById(R.id.ivOcrLogo);
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ocrType == 1) {
                    showImg();
                } else {
                    try {
                        // The value is parsed again at click time. Invalid JSON only prints the
                        // stack trace, and the tap does nothing.
                        JSONObject jsonObject = new JSONObject(listBean.getValue());
                        if (jsonObject.has("httpUrl")) {
                            showImg();
                        } else {
                            listener.onItemClick(v,getAdapterPosition());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void bindData(Object object) {
        if (object instanceof ApplyDetailBean.DataBean.DtComponentListBean) {
            listBean = (ApplyDetailBean.DataBean.DtComponentListBean) object;
            String region = null;
            String value = null;
            // httpUrl is reset on each bind so a recycled holder does not keep the previous row's
            // URL.
            httpUrl = null;
            try {
                JSONObject jsonObject = new JSONObject(listBean.getValue());
                if (jsonObject.has("feeTypeDesc")) {
                    value = jsonObject.getString("feeTypeDesc");
                }
                if (jsonObject.has("httpUrl")) {
                    httpUrl = jsonObject.getString("httpUrl");
                }
                if (jsonObject.has("region")) {
                    region = jsonObject.getString("region");
                }
            } catch (JSONException e) {
                // A parse failure keeps any fields already read and leaves the rest null, so the
                // label may be empty and the placeholder shown.
                e.printStackTrace();
            }
            tvTraffic.setText(value);
            // The region array is built before the load so the Glide callback can capture it as an
            // effectively final local.
            float[] region1 = resizePic(region);
            if (!TextUtils.isEmpty(httpUrl)) {
                // Memory and disk caching are both off, so every bind downloads the image again.
                Glide.with(itemView.getContext()).asBitmap()
                        .load(httpUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .placeholder(R.drawable.pic_default_small)
                        .error(R.drawable.pic_default_small)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Canvas needs a mutable bitmap, so the loaded image is copied
                                // into a mutable RGB_565 copy, which has no alpha channel.
                                Bitmap bmp2 = resource.copy(Bitmap.Config.RGB_565, true);
                                Canvas canvas = new Canvas(bmp2);
                                Paint paint = new Paint();
                                paint.setColor(Color.RED);
                                paint.setStyle(Paint.Style.STROKE);//不填充
                                paint.setStrokeWidth(20);
                                // The values are left, top, right and bottom in the bitmap's own
                                // pixels, with a 20px stroke. With no region all four are 0,
                                // giving an empty rectangle at the origin.
                                canvas.drawRect(new RectF(region1[0], region1[1], region1[2], region1[3]), paint);
                                ivOcrLogo.setVisibility(View.VISIBLE);
                                ivPic.setImageBitmap(bmp2);
                            }
                        });
            } else {
                // With no URL the badge is hidden and the default picture is shown.
                ivOcrLogo.setVisibility(View.GONE);
                ivPic.setImageResource(R.drawable.pic_default_small);
            }
        }
    }

    private float[] resizePic(String region) {
        float[] regionValue = new float[4];
        if (!TextUtils.isEmpty(region)) {
            // Expects a bracketed list such as "[10,20,300,400]". The first and last characters
            // are cut, the rest is split on commas and parsed, giving 10, 20, 300 and 400. Fewer
            // than four values leave the rest at 0. More than four throw
            // ArrayIndexOutOfBoundsException.
            String[] split = region.substring(1, region.length() - 1).split(",");
            for (int i = 0; i < split.length; i++) {
                regionValue[i] = Float.parseFloat(split[i]);
            }
        }
        return regionValue;
    }

    private void showImg() {
        // Opens a preview dialog with the single URL from the last bind at index 0, with rotation
        // hidden.
        PicSearchDialog searchDialog = new PicSearchDialog(itemView.getContext());
        searchDialog.setShowRotateView(false);
        ArrayList<PicBean> beanList = new ArrayList<>();
        PicBean bean = new PicBean();
        bean.setUrl(httpUrl);
        beanList.add(bean);
        searchDialog.addDataBean(beanList, 0);
    }
}
