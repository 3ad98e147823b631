/*
 * Shows an invoice-image field of an apply form, either as an empty add slot or as a thumbnail
 * with an OCR badge. The isDetail flag, fixed at construction, switches to read-only mode: the
 * delete button is hidden, and a field with no image hides its whole row. Taps on the add slot or
 * the delete button go to the inherited listener with the adapter position. A tap on the thumbnail
 * opens an image viewer from the bound bean, so bindData must run before any click.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.squareup.picasso.Picasso;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.PicBean;
import com.daltaza.fkb.saas.android.view.PicSearchDialog;

import java.util.ArrayList;

public class InvoiceRecognitionViewHolder extends BaseApplyViewHolder implements View.OnClickListener {
    private TextView titleTv;
    private ImageView picAdd;
    private View pidAddLayout;
    private View pidAddedLayout;
    private View rootView;
    private ImageView ivOcrLogo;
    private ApplyDetailBean.DataBean.DtComponentListBean listBean;

    /**
     * 是详情
     */
    private boolean isDetail;


    public InvoiceRecognitionViewHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        titleTv = itemView.findViewById(R.id.title_tv);

        ivOcrLogo = (ImageView) itemView.findViewById(R.id.ivOcrLogo);  //OCR图标
        picAdd = itemView.findViewById(R.id.pic); // 图片展示
        pidAddLayout = itemView.findViewById(R.id.pic_add_layout);  // 添加图片界面
        pidAddLayout.setOnClickListener(this);
        pidAddedLayout = itemView.findViewById(R.id.pic_added_layout); // 图片已添加界面
        rootView = itemView.findViewById(R.id.rootView);
        picAdd.setOnClickListener(this);
        // isDetail must be set before initView runs, which is why the two-argument constructor
        // assigns it first; the one-argument form leaves it false, so delete stays clickable.
        if (isDetail) {
            itemView
                    .findViewById(R.id.pic_delete)
                    .setVisibility(View.GONE);
        } else {
            itemView
                    .findViewById(R.id.pic_delete)
                    .setOnClickListener(this);
        }
    }

    public InvoiceRecognitionViewHolder(View itemView, boolean isDetail) {
        super(itemView);
        this.isDetail = isDetail;
        initView();
    }

    @Override
    public void bindData(Object item) {
        if (item instanceof ApplyDetailBean.DataBean.DtComponentListBean) {
            listBean = (ApplyDetailBean.DataBean.DtComponentListBean) item;
            titleTv.setText(listBean.getLabel());
            // Read-only mode with empty data is the only case that hides the row; an edit form
            // with no image still shows the add slot.
            if (isDetail && TextUtils.isEmpty(listBean.getData())) {
                // 详情页面没有图片隐藏掉
                rootView.setVisibility(View.GONE);
                ivOcrLogo.setVisibility(View.GONE);
            } else {
                rootView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(listBean.getData())) {
                    pidAddLayout.setVisibility(View.GONE);
                    pidAddedLayout.setVisibility(View.VISIBLE);
                    // The thumbnail request appends a size query to the stored address, so a value
                    // u is loaded as u?size=120*120.
                    String news = String.format("%s?size=120*120", listBean.getData());
                    MyLog.d("LZY", "imageUrl = " + news );
                    // RGB_565 halves memory per pixel compared with ARGB_8888. The image is
                    // center-cropped to a 110 by 110 square, and the small default picture shows
                    // while loading and on error.
                    Picasso.get()
                            .load(news)
                            .config(Bitmap.Config.RGB_565)
                            .error(R.drawable.pic_default_small)
                            .placeholder(R.drawable.pic_default_small)
                            .centerCrop().resize(110, 110)
                            .into(picAdd);
                    ivOcrLogo.setVisibility(View.VISIBLE);
                } else {
                    pidAddLayout.setVisibility(View.VISIBLE);
                    pidAddedLayout.setVisibility(View.GONE);
                    ivOcrLogo.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pic:
                showImg();
                break;
            case R.id.pic_add_layout:
            case R.id.pic_delete:
                // Add and delete share one listener call, which receives the clicked view so the
                // two can be told apart.
                if (listener != null) {
                    listener.onItemClick(view, getAdapterPosition());
                }
                break;
        }
    }

    private void showImg() {

        // The viewer gets a one-element list holding the full address without the size query,
        // starts at index 0 and has rotation turned off.
        PicSearchDialog dialog = new PicSearchDialog(itemView.getContext());
        dialog.setShowRotateView(false);
        ArrayList<PicBean> beanList = new ArrayList<>();
        PicBean bean = new PicBean();
        bean.setUrl(listBean.getData());
        beanList.add(bean);
        dialog.addDataBean(beanList, 0);
    }

}
