/*
 * Full-screen image viewer: an AlertDialog holding a ViewPager, a back button and a position
 * counter such as 3/5. The constructor builds the dialog and adapter once. Each load call fills
 * the list, jumps to a page, updates the counter and shows the dialog. onPageSelected keeps the
 * counter in step using the size stored by the last load.
 */
package com.daltaza.fkb.saas.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.PicViewPagerAdapter;
import com.daltaza.fkb.saas.android.bean.PicBean;

import java.text.MessageFormat;
import java.util.List;

public class PicSearchDialog implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private final Context context;
    private ViewPager viewPager;
    private AlertDialog alertDialog;
    private PicViewPagerAdapter adapter;
    private TextView indexPic;
    private int size;

    public PicSearchDialog(Context context) {
        this.context = context;
        // The views exist from construction on, so setShowRotateView and the load methods can be
        // called right away.
        initDialog();
    }

    /**
     * 是否显示旋转标识
     */
    public void setShowRotateView(boolean show) {
        adapter.setShowRotateView(show);
    }

    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.pic_big_layout, null);
        viewPager = dialogView.findViewById(R.id.picViewPager);
        adapter = new PicViewPagerAdapter(context);
        viewPager.setAdapter(adapter);
        alertDialog = builder.setView(dialogView).create();
        viewPager.addOnPageChangeListener(this);
        dialogView.findViewById(R.id.back_pic).setOnClickListener(view -> alertDialog.dismiss());
        indexPic = dialogView.findViewById(R.id.index_pic);

    }

    public void addDataBean(List<PicBean> times, int currentPosition) {
        size = times.size();
        // The adapter decides which page to open and returns its index; the counter total comes
        // from the adapter's count.
        int currentIndex = adapter.addDateString(times, currentPosition);
        // MessageFormat groups large numbers by locale, so 1000 would print as 1,000 in many
        // locales.
        indexPic.setText(MessageFormat.format("{0}/{1}", currentIndex + 1, adapter.getCount()));
        viewPager.setCurrentItem(currentIndex);
        alertDialog.show();
        // Styling follows show; if there is no window, the dialog keeps its default background and
        // size.
        Window window = alertDialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(R.color.color_66000000);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void addDataString(List<String> time, int currentPosition) {
        size = time.size();
        // Example: currentPosition 2 with 5 images shows 3/5.
        indexPic.setText(MessageFormat.format("{0}/{1}", currentPosition + 1, size));
        adapter.addDateBean(time);
        viewPager.setCurrentItem(currentPosition);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(R.color.color_66000000);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page indexes start at zero, hence the +1.
        indexPic.setText(MessageFormat.format("{0}/{1}", position + 1, size));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {

    }

}
