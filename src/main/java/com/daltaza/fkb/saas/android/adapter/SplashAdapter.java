/*
 * Pages through three fixed splash images in a ViewPager. The constructor builds one ImageView per
 * drawable up front. instantiateItem sets the matching drawable and attaches that cached view, and
 * destroyItem detaches it again, so the same three views are reused for the life of the adapter.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;

import com.daltaza.fkb.saas.android.R;

import java.util.ArrayList;
import java.util.List;

public class SplashAdapter extends PagerAdapter {

    private List<ImageView> views = new ArrayList<>();
    private Context context;
    /**
     * Page count and order follow this array, and each index maps to the ImageView at the same
     * index in views.
     */
    private int[] datas = new int[]{R.drawable.splash_1, R.drawable.splash_2,R.drawable.splash_3};

    public SplashAdapter(Context context){
        this.context = context;

        initView();
    }

    @Override
    public int getCount() {
        return datas.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the page's ImageView itself as its key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView bitmap = views.get(position);
        bitmap.setImageResource(datas[position]);
        container.addView(bitmap);

        return bitmap;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the cached view for the position rather than the passed object; both are the
        // same ImageView.
        container.removeView(views.get(position));
    }

    /**
     * 初始化view视图
     */
    private void initView() {
        // Runs once from the constructor; each view fills its parent, is capped at the screen
        // width and center-crops its image.
        for (int data : datas) {
            ImageView view = new ImageView(context);
            view.setMaxWidth(ScreenUtils.getScreenWidth(context));
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            views.add(view);
        }
    }
}
