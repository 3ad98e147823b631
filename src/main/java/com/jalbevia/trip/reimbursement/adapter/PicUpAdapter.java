/*
 * Lists picture uploads as thumbnails, followed by an item of another type such as the trailing
 * add tile. Each bean's getType sets the view type: 2 selects the trail layout and any other value
 * selects the picture layout. Only type 1 receives the picture binding, where the bean's status
 * controls the mask, the progress or retry text, the delete button and whether the image can be
 * tapped. A bean with a compress path loads its local file through Glide; any other bean loads a
 * size-suffixed URL through Picasso. Every click reports holder.getAdapterPosition() at the moment
 * of the click, so the position follows later moves, and becomes -1 while a layout is pending.
 */
package com.jalbevia.trip.reimbursement.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.PicUpBean;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PicUpAdapter extends BaseRecyclerAdapter<PicUpBean> {

    private OnItemClickListener listener;

    public PicUpAdapter(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the bean, so the beans decide which layout
        // setItemLayoutId returns.
        return mData.get(position).getType();
    }

    @Override
    public int setItemLayoutId(int viewType) {
        if (viewType == 2) {
            return R.layout.rts_pic_trail_layout;
        }
        return R.layout.rts_picture_layout;
    }

    /**
     * Uses List.get directly, so a position out of range throws IndexOutOfBoundsException.
     */
    public PicUpBean getItemOne(int position) {
        return mData.get(position);
    }

    @Override
    public void convert(final BaseViewHolder holder, final PicUpBean media, int position) {
        // A type other than 1 or 2 would use the picture layout but fall into the else branch,
        // which only wires a row click.
        if (getItemViewType(position) == 1) {
            ImageView ivPic = (ImageView) holder.getView(R.id.pic);
            // Listeners are cleared first because a recycled holder may still carry listeners from
            // an earlier status; only statuses 1 and 4 add the image click again, and only status
            // 2 adds the retry click.
            ivPic.setOnClickListener(null);
            TextView tvProgress = (TextView) holder.getView(R.id.tv_progress);
            View maskBg = holder.getView(R.id.mask_bg);
            View delete = holder.getView(R.id.pic_delete);
            // Delete is always wired, and its visibility decides whether the user can reach it.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.clickItem(holder.getAdapterPosition(), view);
                }
            });
            tvProgress.setOnClickListener(null);
            String filePath = media.getPath();
            // Status 0 shows the progress text in white over a dark, 0.8-alpha mask.
            if (media.getStatus() == 0) {
                tvProgress.setText(media.getProgress());
                tvProgress.setVisibility(View.VISIBLE);
                maskBg.setAlpha(0.8f);
                tvProgress.setTextColor(Color.WHITE);
                maskBg.setBackgroundResource(R.color.color_66000000);
            } else {
                // Every status other than 0 gets a transparent mask background.
                maskBg.setBackgroundResource(R.color.color_00000000);
            }
            // Status 2 turns the progress text into a red retry label that reports a click, and
            // shows delete.
            if (media.getStatus() == 2) {
                tvProgress.setEnabled(true);
                tvProgress.setText("重试");
                tvProgress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.clickItem(holder.getAdapterPosition(), view);
                    }
                });
                tvProgress.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                tvProgress.setTextColor(Color.RED);
            }
            // Status 1 hides the progress text, shows delete only when the bean allows it, and
            // makes the image clickable.
            if (media.getStatus() == 1) {
                tvProgress.setText("");
                tvProgress.setVisibility(View.GONE);
                tvProgress.setTextColor(Color.RED);
                if (media.isCanDelete()) {
                    delete.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.GONE);
                }
                ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.clickItem(holder.getAdapterPosition(), view);
                    }
                });
            }
            // Status 4 hides both the progress text and delete, but keeps the image clickable.
            if (media.getStatus() == 4) {
                tvProgress.setVisibility(View.GONE);
                tvProgress.setTextColor(Color.RED);
                delete.setVisibility(View.GONE);
                ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.clickItem(holder.getAdapterPosition(), view);
                    }
                });
            }
            if (media.getCompressPath() != null) {
                Glide.with(mLayoutInflater.getContext())
                        .load("file://" + new File(filePath).getPath())
                        .override(110, 110)
                        .centerCrop()
                        .into(ivPic);
            } else {
                // The URL gets a size query appended, so ".../a.jpg" becomes
                // ".../a.jpg?size=120*120". RGB_565 uses 2 bytes per pixel instead of ARGB_8888's
                // 4, and resize(110, 110) must be paired with centerCrop for Picasso to accept it.
                Picasso.get()
                        .load(String.format("%s?size=120*120", media.getUrl()))
                        .config(Bitmap.Config.RGB_565)
                        .centerCrop()
                        .resize(110, 110)
                        .into(ivPic);
            }
        } else {
            // The trail item only reports a click on its whole row.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.clickItem(holder.getAdapterPosition(), v);
                }
            });
        }


    }

}
