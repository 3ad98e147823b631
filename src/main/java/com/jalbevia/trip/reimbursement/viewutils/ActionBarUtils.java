/*
 * Sets up the shared title bar of an activity: the title text, the back button and, in some
 * variants, a right-hand button. Every method looks views up by id in the activity's current
 * layout. The layout must therefore already be set and must contain the ids each variant uses, or
 * the cast or the call on the missing view fails. Some variants close the activity on back
 * themselves; others pass back clicks to the caller's listener.
 */
package com.jalbevia.trip.reimbursement.viewutils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.utils.StartActivityUtils;

public class ActionBarUtils {

    /**
     * Back always finishes the activity; use a variant that takes a listener when leaving needs a
     * confirmation or a result.
     */
    public static void initActionBarTitle(final Activity activity, String content) {
        ((TextView) activity.findViewById(R.id.title_bar)).setText(content);
        activity.findViewById(R.id.back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
    }

    /**
     * Changes only the title text and leaves every click handler as it was.
     */
    public static void setActionBarTitle(final Activity content, String title) {
        ((TextView) content.findViewById(R.id.title_bar)).setText(title);
    }

    /**
     * Shows the right image button with the add icon. A tap records the statistics event first and
     * then starts the first fee type screen, so the event is counted before navigation begins.
     */
    public static void initActionBarTitleShowAdd(final Activity activity, String content) {
        TextView tvTitle = (TextView) activity.findViewById(R.id.title_bar);
        ImageView btnAdd = (ImageView) activity.findViewById(R.id.right_bar_image);
        btnAdd.setImageDrawable(activity.getResources().getDrawable(R.drawable.rts_add_white));
        tvTitle.setText(content);
        btnAdd.setVisibility(View.VISIBLE);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buriedPoint();
                StartActivityUtils.startFirstFeeType(activity);
            }

            private void buriedPoint() {
                /***************埋点*****************/
                Record recoder = new Record();
                recoder.setEventId("s_home_MobileReimbursement_new");
                recoder.setEventName("首页_移动报销_新建");
                StatisticsUtils.count(recoder);
            }

        });

        activity.findViewById(R.id.back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }

                });

    }

    /**
     * One listener serves both back and the right text button, so it must tell them apart, for
     * example by the clicked view's id. Back does not finish the activity unless that listener
     * does so.
     */
    public static void initActionBarTitleShowDel(final Activity context, String content,
                                                 String contentDel, View.OnClickListener listener) {
        TextView tvTitle = (TextView) context.findViewById(R.id.title_bar);
        TextView btDel = (TextView) context.findViewById(R.id.right_bar);
        btDel.setText(contentDel);
        tvTitle.setText(content);
        context.findViewById(R.id.back).setOnClickListener(listener);
        btDel.setOnClickListener(listener);
    }

    /**
     * Only the title and back are set; the right-hand views keep whatever state the layout gives
     * them.
     */
    public static void initActionBarTitleShowDialog(final Activity context, String content, View.OnClickListener click) {
        ((TextView) context.findViewById(R.id.title_bar)).setText(content);
        context.findViewById(R.id.back).setOnClickListener(click);

    }

    /**
     * Back finishes the activity, while the right text button is made visible with a fixed label
     * and forwards taps to the given listener.
     */
    public static void initActionBarTitleSure(final Activity activity, String content,
                                              View.OnClickListener listener) {
        TextView sure = (TextView) activity.findViewById(R.id.right_bar);
        ((TextView) activity.findViewById(R.id.title_bar)).setText(content);
        activity.findViewById(R.id.back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        activity.finish();
                    }
                });
        sure.setText("确定");
        sure.setVisibility(View.VISIBLE);
        sure.setOnClickListener(listener);
    }

    /**
     * Same setup as the other overload, but back is handed to backlistener instead of closing the
     * activity.
     */
    public static void initActionBarTitleSure(final Activity content, String Str, View.OnClickListener
            backlistener, View.OnClickListener sureListener) {
        TextView sure = (TextView) content.findViewById(R.id.right_bar);
        ((TextView) content.findViewById(R.id.title_bar)).setText(Str);
        sure.setText("确定");
        sure.setVisibility(View.VISIBLE);
        content.findViewById(R.id.back).setOnClickListener(backlistener);
        sure.setOnClickListener(sureListener);
    }

}
