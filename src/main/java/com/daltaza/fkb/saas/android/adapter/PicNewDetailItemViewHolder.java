/*
 * Holds one attachment cell made of a thumbnail and a file-name label. bindData picks what to show
 * from how the URL ends: a fixed icon plus the name for document types, or a Glide thumbnail for
 * anything else. A tap on the cell goes to the listener with the current adapter position.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.PicBean;

public class PicNewDetailItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final ShapeableImageView pic;
    private OnItemClickListener listener;
    private final TextView fileNameView;


    /**
     * onClick calls the listener directly, so it must be set before the first tap.
     */
    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public PicNewDetailItemViewHolder(View itemView) {
        super(itemView);
        pic = itemView.findViewById(R.id.pic);
        itemView.setOnClickListener(this);
        fileNameView = itemView.findViewById(R.id.pnl_file_name_view);

    }

    public void bindData(PicBean picBean) {


        String url = picBean.getUrl();


        // Shown first because the thumbnail branch hides it, so a recycled cell that last showed a
        // thumbnail gets its label back for a document.
        fileNameView.setVisibility(View.VISIBLE);
        // A null or empty URL skips all of this and leaves the image and label as the last bind
        // set them.
        if (url != null && url.length() > 0) {

            // A recycled holder may still have a thumbnail load pending; cancel it before rebinding.
            Glide.with(itemView.getContext()).clear(pic);

            // The suffix checks are case-sensitive, so a URL ending in ".PDF" falls through to the
            // thumbnail branch.
            if (url.endsWith(".pdf")) {

                fileNameView.setText(picBean.getFileName());
                pic.setImageResource(R.drawable.pdf_bg);

            } else if (url.endsWith(".docx") || url.endsWith(".doc")) {

                pic.setImageResource(R.drawable.word_bg);
                fileNameView.setText(picBean.getFileName());


            } else if (url.endsWith(".xls") || url.endsWith(".xlsx")) {


                fileNameView.setText(picBean.getFileName());
                pic.setImageResource(R.drawable.xsl_bg);

            } else {

                fileNameView.setVisibility(View.GONE);

                // A size query is added to the URL to ask for a 120*120 version.
                Glide.with(itemView.getContext())
                        .load(String.format("%s?size=120*120", url))//按需设置加载大小
                        .skipMemoryCache(true)//跳过内存缓存
                        .into(pic);

            }

        }


    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time, so it matches the row's current place in the adapter.
        listener.onItemClick(v, getAdapterPosition());
    }
}
