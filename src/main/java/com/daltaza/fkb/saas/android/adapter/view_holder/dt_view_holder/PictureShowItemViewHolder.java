/*
 * Shows one thumbnail in a list, loaded with Picasso from a url string. Taps report the adapter
 * position to the listener set through addListener. Every load is resized to 110 by 110 in
 * RGB_565, and pic_default_small serves as the placeholder, the error image and the empty-url
 * image.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.squareup.picasso.Picasso;
import com.daltaza.fkb.saas.android.R;

public class PictureShowItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


    private static final String TAG = "PictureShowItemViewHolder";
    private final ImageView imageView;
    private OnItemClickListener listener;

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public PictureShowItemViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.item_ps_image_view);
        itemView.setOnClickListener(this);
    }


    public void bindData(String url) {
        // On an empty url a log line is written, any pending load is cancelled and the image view
        // is reset to the default picture.
        if (url != null && url.length() > 0) {
            if (url.startsWith("http")) {
                Picasso.get()
                        .load(String.format("%s?size=%s", url, "120*120"))
                        .error(R.drawable.pic_default_small)
                        .config(Bitmap.Config.RGB_565)
                        .resize(110, 110)
                        .placeholder(R.drawable.pic_default_small)
                        .into(imageView);
            } else {
                Picasso.get()
                        .load("http://" + url)
                        .error(R.drawable.pic_default_small)
                        .config(Bitmap.Config.RGB_565)
                        .resize(110, 110)
                        .placeholder(R.drawable.pic_default_small)
                        .into(imageView);
            }
        } else {
            MyLog.e(TAG, "position =" + getAdapterPosition() + ",url is null");
            Picasso.get().cancelRequest(imageView);
            imageView.setImageResource(R.drawable.pic_default_small);
        }
    }

    @Override
    public void onClick(View v) {
        // addListener must be called before any tap, since the listener is used without a check.
        listener.onItemClick(v, getAdapterPosition());
    }
}
