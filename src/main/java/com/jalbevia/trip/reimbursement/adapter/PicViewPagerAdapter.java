/*
 * Backs a ViewPager of zoomable photos, one per bean. addDate replaces the beans, builds every
 * page view at once and then notifies the pager. instantiateItem and destroyItem only attach and
 * detach these prebuilt views, which stay in the views list between uses. getItemPosition reports
 * a view's current index, or POSITION_NONE once a view is no longer in the list, so pages from an
 * earlier addDate are dropped. A bean's local path is shown in preference to its URL, and a bean
 * with neither shows a default image.
 */
package com.jalbevia.trip.reimbursement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.PicUpBean;
import com.luck.picture.lib.photoview.PhotoView;
import com.evtevia.image2.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class PicViewPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<PicUpBean> list = new ArrayList<>();
    /**
     * Index-matched with list: views.get(i) displays list.get(i).
     */
    private final List<View> views = new ArrayList<>();

    public PicViewPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object object) {
        // Pages are keyed by the view itself, since instantiateItem returns the view as the page
        // object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // After addDate, old views are missing from the list, so they return POSITION_NONE and the
        // pager removes them.
        int index = views.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    public void addDate(List<PicUpBean> list) {
        this.list.clear();
        this.list.addAll(list);
        // Views must be cleared before initView; otherwise old views stay at the front and indexes
        // no longer match beans.
        views.clear();
        initView();
        notifyDataSetChanged();
    }

    private void initView() {

        for (PicUpBean picUpBean : list) {
            PhotoView view = new PhotoView(context);
            view.setMinimumScale(0.2f);
            // Caps the view's width at the screen width from ScreenUtils.
            view.setMaxWidth(ScreenUtils.getScreenWidth(context));
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            views.add(view);
            String path = picUpBean.getPath();
            String url = picUpBean.getUrl();
            // When both sources are empty, the bean shows the default large drawable and no load
            // is started.
            if (TextUtils.isEmpty(path) && TextUtils.isEmpty(url)) {
                view.setImageResource(R.drawable.pic_default_big);
                continue;
            }
            // A non-empty local path wins over the URL; either load uses the same default drawable
            // as its placeholder.
            if (!TextUtils.isEmpty(path)) {
                ImageLoader2.INSTANCE.load(context, path, R.drawable.pic_default_big, view);
            } else {
                ImageLoader2.INSTANCE.load(context, url, R.drawable.pic_default_big, view);
            }
        }
    }
}
