/*
 * Fills one hotel row of a RecyclerView and offers navigation to the hotel. bindData keeps the
 * bound bean in a field and writes the name, address, check-in and check-out dates, night count,
 * room and breakfast text and guest. It also sizes a middle background image after layout, and
 * shows the navigation icon and text only when both coordinates are non-zero. Clicking either
 * navigation view calls selectMap, which lists installed map apps in a menu. Picking an entry
 * calls goToMapApp, which reads coordinates from the stored bean, so the click acts on the last
 * item bound to this holder.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.trip;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.TripListBean;
import com.evtevia.trip.utils.MapUtils;
import com.daltaza.fkb.saas.android.view.SelectListMenu;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class NewTripHotelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Set by bindData and read by goToMapApp; it is null until the first bind.
     */
    private TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean bean;

    private final TextView hotelNameView;
    private final ImageView nameBackgroundMiddleView;
    private final TextView hotelAddressView;
    private final TextView startTimeView;
    private final TextView sleepTimeView;
    private final TextView endTimeView;
    private final TextView roomLevelView;
    private final TextView personNameView;
    private final ImageView navigationIconView;
    private final TextView navigationTextView;

    public NewTripHotelViewHolder(View itemView) {
        super(itemView);

        hotelNameView = itemView.findViewById(R.id.item_ht_hotel_name_view);
        nameBackgroundMiddleView = itemView.findViewById(R.id.item_ht_hotel_middle_bg_view);
        hotelAddressView = itemView.findViewById(R.id.item_ht_hotel_address_view);
        startTimeView = itemView.findViewById(R.id.item_ht_hotel_start_time_view);
        sleepTimeView = itemView.findViewById(R.id.item_ht_hotel_sleep_time_view);
        endTimeView = itemView.findViewById(R.id.item_ht_hotel_end_time_view);
        roomLevelView = itemView.findViewById(R.id.item_ht_hotel_level_view);
        personNameView = itemView.findViewById(R.id.item_ht_user_name_view);
        navigationIconView = itemView.findViewById(R.id.item_ht_hotel_navigation_icon_view);
        navigationTextView = itemView.findViewById(R.id.item_ht_hotel_navigation_text_view);

        initSetting();

    }

    private void initSetting() {
        hotelNameView.getPaint().setFakeBoldText(true);
        hotelAddressView.getPaint().setFakeBoldText(true);
        personNameView.getPaint().setFakeBoldText(true);
        // Both navigation views share this holder as their listener, so a click on either one
        // opens the same menu.
        navigationIconView.setOnClickListener(this);
        navigationTextView.setOnClickListener(this);
    }

    /**
     * 绑定数据
     *
     * @param bean
     */
    public void bindData(TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean bean) {
        this.bean = bean;
        String orderName = bean.getOrderName();
        hotelNameView.setText(orderName);

        //动态宽度
        //1.获取长度
        Rect bounds = new Rect();
        TextPaint textPaint = hotelNameView.getPaint();
        // getTextBounds measures the name in pixels with the view's own paint, so the size matches
        // the bold text actually drawn.
        textPaint.getTextBounds(orderName, 0, orderName.length(), bounds);
        int textWidth = bounds.width();
        Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_hotel_name_left);
        int bgImageWidth = Objects.requireNonNull(drawable).getIntrinsicWidth();
        // maxWidth is the text width less two copies of the left background drawable's intrinsic
        // width; e.g. 300 px of text and a 20 px drawable give 260.
        int maxWidth = textWidth - bgImageWidth * 2;
        // post defers the sizing until after layout, so getWidth returns the measured width
        // instead of 0 for a freshly bound view.
        hotelNameView.post(()->{
            int width = hotelNameView.getWidth();
            // A view width at most maxWidth gives that width minus two drawable widths; otherwise
            // maxWidth is used. With width 200, drawable 20 and maxWidth 260, the result is 160.
            int realWidth = width <= maxWidth ? width - bgImageWidth * 2 : maxWidth;
            //设置约束
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(realWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.startToEnd = R.id.item_ht_hotel_left_bg_view;
            layoutParams.topToTop = R.id.item_ht_hotel_left_bg_view;
            layoutParams.bottomToBottom = R.id.item_ht_hotel_left_bg_view;
            nameBackgroundMiddleView.setLayoutParams(layoutParams);

        });


        hotelAddressView.setText(bean.getDetailAddress());

        Date startDate = new Date(bean.getStartDate());
        startTimeView.setText(DateUtil.FLIGHT_HOME.format(startDate));

        Date endDate = new Date(bean.getEndDate());
        endTimeView.setText(DateUtil.FLIGHT_HOME.format(endDate));

        long startTime = bean.getStartDate();
        long endTime = bean.getEndDate();
        // Integer division truncates to whole days, and one is added for the nights label; an end
        // 36 hours after the start gives 1 + 1 = 2.
        long day = (endTime - startTime) / 1000 / 60 / 60 / 24;
        sleepTimeView.setText(String.format("共%s晚", (day + 1)));

        String levelName = bean.getLevelName();
        String breakfast = bean.getBreakfast();
        // There are four cases. Neither value gives empty text, only breakfast gives its label,
        // only level gives the level, and both give "level | breakfast".
        if(TextUtils.isEmpty(levelName)){
            if(TextUtils.isEmpty(breakfast)){
                roomLevelView.setText("");
            }else{
                String breakfastText = "含早";
                // Codes "1", "2" and "3" map to their own labels; any other non-empty code keeps
                // the default 含早 text.
                switch (breakfast) {
                    case "1":
                        breakfastText = "无早";
                        break;
                    case "2":
                        breakfastText = "单早";
                        break;
                    case "3":
                        breakfastText = "双早";
                        break;
                }
                roomLevelView.setText(breakfastText);
            }
        }else{
            if(TextUtils.isEmpty(breakfast)){
                roomLevelView.setText(levelName);
            }else{
                String breakfastText = "含早";
                switch (breakfast) {
                    case "1":
                        breakfastText = "无早";
                        break;
                    case "2":
                        breakfastText = "单早";
                        break;
                    case "3":
                        breakfastText = "双早";
                        break;
                }
                roomLevelView.setText(String.format("%s | %s", levelName, breakfastText));
            }
        }
        personNameView.setText(bean.getPassengerName());

        String hotelLat = bean.getHotelLat();
        String hotelLon = bean.getHotelLon();
        // Empty strings count as 0, and a 0 in either coordinate hides both navigation views.
        double lat = TextUtils.isEmpty(hotelLat) ? 0 : Double.parseDouble(hotelLat);
        double lon = TextUtils.isEmpty(hotelLon) ? 0 : Double.parseDouble(hotelLon);
        if(lat == 0 || lon == 0){
            navigationIconView.setVisibility(View.INVISIBLE);
            navigationTextView.setVisibility(View.INVISIBLE);
        }else{
            navigationIconView.setVisibility(View.VISIBLE);
            navigationTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        selectMap(context);
    }

    /**
     * 选择导航地图
     */
    private void selectMap(Context context) {
        SelectListMenu mSelectListMenu = new SelectListMenu(context);
        final List<String> mapList = new ArrayList<>();
        if (MapUtils.isInstall(context, "com.baidu.BaiduMap")) {
            mapList.add("百度地图");
        }
        // This one-element array lets the menu lambda read the chosen Amap package.
        // com.autonavi.map wins when both Amap packages are installed, and the 高德地图 label is added
        // only once either way.
        String[] packageNameHolder = {""};
        if (MapUtils.isInstall(context, "com.autonavi.map")) {
            packageNameHolder[0] = "com.autonavi.map";
            mapList.add("高德地图");
        }
        if (MapUtils.isInstall(context, "com.autonavi.minimap")) {
            if (TextUtils.isEmpty(packageNameHolder[0])) {
                packageNameHolder[0] = "com.autonavi.minimap";
                mapList.add("高德地图");
            }
        }
        //腾讯地图
        if (MapUtils.isInstall(context, "com.tencent.map")) {
            mapList.add("腾讯地图");
        }

        // With no supported map app installed, a toast is shown and no menu opens.
        if (mapList.size() <= 0) {
            Toast.makeText(context.getApplicationContext(), "您尚未安装地图类应用，无法使用导航", Toast.LENGTH_SHORT).show();
        } else {
            mSelectListMenu.setData(mapList);
            mSelectListMenu.addListener((view, position) -> {
                // The position indexes mapList, so the menu order matches the order in which the
                // apps were checked above.
                goToMapApp(mapList.get(position), context, packageNameHolder);
                mSelectListMenu.dismiss();
            });
            mSelectListMenu.show();
        }

    }

    /**
     * 跳转到地图app
     *
     * @param content
     */
    private void goToMapApp(String content, Context context, String[] packageNameHolder) {
        // Coordinates are parsed again from the stored bean rather than passed in from bindData.
        String hotelLat = bean.getHotelLat();
        String hotelLon = bean.getHotelLon();
        double lat = TextUtils.isEmpty(hotelLat) ? 0 : Double.parseDouble(hotelLat);
        double lon = TextUtils.isEmpty(hotelLon) ? 0 : Double.parseDouble(hotelLon);
        switch (content) {
            case "高德地图": {
                MapUtils.goToAmap(context, packageNameHolder[0], lat, lon);
            }
            break;
            case "腾讯地图":
                MapUtils.goToTencentMap(context, lat, lon);
                break;
            default:
                break;
        }

    }
}
