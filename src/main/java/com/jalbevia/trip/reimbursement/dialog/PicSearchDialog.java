/*
 * Shows PicUpBean pictures full screen in an AlertDialog that wraps a ViewPager. It has a
 * "current/total" label and a back button that dismisses it. The constructor builds the dialog
 * once. addData loads the pictures, jumps to the chosen one and shows the dialog. The page
 * listener keeps the label in step with swipes, using the count saved by addData.
 */
package com.jalbevia.trip.reimbursement.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.PicViewPagerAdapter;
import com.jalbevia.trip.reimbursement.bean.PicUpBean;

import java.text.MessageFormat;
import java.util.List;

public class PicSearchDialog implements ViewPager.OnPageChangeListener {

    private final Context context;
    private ViewPager viewPager;
    private AlertDialog alertDialog;
    private PicViewPagerAdapter adapter;
    private TextView indexPic;
    /**
     * Picture count from the latest addData, used as the total in the label.
     */
    private int size;

    public PicSearchDialog(Context context) {
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.rts_pic_big_layout, null);
        viewPager = view.findViewById(R.id.picViewPager);
        adapter = new PicViewPagerAdapter(context);
        viewPager.setAdapter(adapter);
        alertDialog = builder.setView(view).create();
        viewPager.addOnPageChangeListener(this);
        view.findViewById(R.id.back_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        indexPic = view.findViewById(R.id.index_pic);
    }

    public void addData(List<PicUpBean> cotent, int position) {
        size = cotent.size();
        // Position is zero-based and the label one-based: position 2 of 5 shows "3/5".
        indexPic.setText(MessageFormat.format("{0}/{1}", position + 1, size));
        adapter.addDate(cotent);
        viewPager.setCurrentItem(position);
        alertDialog.show();
        // Background and full-screen size are set after show(); if there is no window, the dialog
        // keeps its default look.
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
        // Uses the same format as addData, so swiping to page 0 of 5 shows "1/5".
        indexPic.setText(MessageFormat.format("{0}/{1}", position + 1, size));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
