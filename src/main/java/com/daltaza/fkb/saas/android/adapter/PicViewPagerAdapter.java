/*
 * Backs a full-screen picture pager in which each picture can be rotated in 90-degree steps. Both
 * load methods replace the bean list, build one view per bean in initView, reset each rotation
 * angle to zero and refresh the pager. instantiateItem and destroyItem only attach and detach
 * those ready-made views. Each view's rotate buttons change that page's angle and reload its
 * picture through Glide at the new angle. Call setShowRotateView before loading, because the
 * rotate bar's visibility is set only while the views are built.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.transformation.RotateTransformation;
import com.evtevia.image2.ImageLoader2;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.PicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览 viewPagerAdapter
 */
public class PicViewPagerAdapter extends PagerAdapter {
    private final List<PicBean> list = new ArrayList<>();
    /**
     * Same order and size as list, since initView adds one view per bean; position indexes both.
     */
    private final List<View> viewList = new ArrayList<>();
    private final Context context;

    /**
     * One running angle in degrees per picture, indexed like list and rebuilt at zero on each
     * load.
     */
    private float[] angleArray;
    private boolean isShowRotateView;

    public PicViewPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置是否显示该旋转图标
     *
     * @param showRotateView true:显示 false:不显示
     */
    public void setShowRotateView(boolean showRotateView) {
        isShowRotateView = showRotateView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the view itself as the page key, so a page matches only its own
        // view.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Nothing is inflated here; the view was built in initView and is only added to the
        // container.
        View itemView = viewList.get(position);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        container.removeView(viewList.get(position));
    }

    private void initAngleArray(int size) {
        angleArray = new float[size];
        for (int i = 0; i < size; i++) {
            angleArray[i] = 0.0f;
        }
    }

    /**
     * Keeps every bean except those with file type 10 and returns where the chosen bean sits among
     * the kept ones. With types [1, 10, 1, 1] and position 2, beans 0, 2 and 3 are kept. Bean 0
     * raises index to 1, bean 1 is skipped, and at bean 2 the flag stops the count, so 1 is
     * returned. If position points at a skipped bean, the flag is never set and the result equals
     * the number of kept beans.
     */
    public int addDateString(List<PicBean> beanList, int position) {
        list.clear();
        viewList.clear();
        int index = 0;
        boolean indexFlag = false;
        for (int i = 0; i < beanList.size(); i++) {
            PicBean picBean = beanList.get(i);
            if (picBean.getFileType() == 10) {
                continue;
            }
            list.add(picBean);
            if (position == i) {
                indexFlag = true;
            }
            if (!indexFlag) {
                index++;
            }
        }
        initAngleArray(list.size());
        initView();
        notifyDataSetChanged();
        return index;
    }

    /**
     * Wraps each URL string in a new bean without filtering, so there is one page per string.
     */
    public void addDateBean(List<String> beanList) {
        list.clear();
        for (String s : beanList) {
            PicBean b = new PicBean();
            b.setUrl(s);
            list.add(b);
        }
        viewList.clear();
        initAngleArray(list.size());
        initView();
        notifyDataSetChanged();
    }

    private void initView() {

        for (int i = 0; i < list.size(); i++) {
            PicBean bean = list.get(i);
            // path is tried before url, both for the first load and for every rotation. If both
            // are empty, the default picture is shown and the rotate buttons do nothing.
            final String path = bean.getPath();
            final String url = bean.getUrl();
            View view = View.inflate(context,
                    R.layout.item_big_picture_layout,
                    null);
            PhotoView imageView = view.findViewById(R.id.item_big_photo_view);
            //控制图片缩放比 0 - 1  1 的意思为和原始一致 0.2的意思为原始的20%
            imageView.setMinimumScale(0.2F);
            imageView.setMaxWidth(ScreenUtils.getScreenWidth(context));
            final View bottomLayout = view.findViewById(R.id.item_bg_bottom_layout);
            View leftRotateView = view.findViewById(R.id.picture_left_view);
            View rightRotateView = view.findViewById(R.id.picture_right_view);
            if (isShowRotateView) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
            // Copied to a final local so each click handler changes only its own page's angle.
            final int index = i;
            leftRotateView.setOnClickListener(v -> {
                if (TextUtils.isEmpty(path) && TextUtils.isEmpty(url)) {
                    return;
                }
                // Angles add up without wrapping: two left taps on a fresh page give -180, and a
                // right tap after that gives -90.
                angleArray[index] = angleArray[index] - 90.0f;
                if (!TextUtils.isEmpty(path)) {
                    loadRotateImage(path, angleArray[index], imageView);
                } else {
                    loadRotateImage(url, angleArray[index], imageView);
                }
                MyLog.d("LZY", "index = " + index + ",leftAngle = " + angleArray[index]);
            });
            rightRotateView.setOnClickListener(v -> {
                if (TextUtils.isEmpty(path) && TextUtils.isEmpty(url)) {
                    return;
                }
                angleArray[index] = angleArray[index] + 90.0f;
                if (!TextUtils.isEmpty(path)) {
                    loadRotateImage(path, angleArray[index], imageView);
                } else {
                    loadRotateImage(url, angleArray[index], imageView);
                }
                MyLog.d("LZY", "index = " + index + ",rightAngle = " + angleArray[index]);
            });
            viewList.add(view);
            if (TextUtils.isEmpty(path) && TextUtils.isEmpty(url)) {
                imageView.setImageResource(R.drawable.pic_default_big);
            } else if (!TextUtils.isEmpty(path)) {
                ImageLoader2.INSTANCE.load(context,path,R.drawable.pic_default_big,imageView);
            } else {
                ImageLoader2.INSTANCE.load(context,url,R.drawable.pic_default_big,imageView);
            }
        }
    }

    /**
     * @param path             加载的图片's 路径
     * @param degree           旋转的角度
     * @param mInktDetailsView 旋转控件
     */
    private void loadRotateImage(String path, float degree, PhotoView mInktDetailsView) {
        // The placeholder shows while the rotated image loads and stays if the load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.pic_default_big) // 图片加载出来前，显示的图片
                .error(R.drawable.pic_default_big);//显示加载失败图片
        Glide.with(context)
                .load(path)
                .transform(new RotateTransformation(degree))
                .apply(options)
                .into(mInktDetailsView);
    }
}
