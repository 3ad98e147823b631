/*
 * Shows the details of a training fee confirmation as label and content rows built from one
 * DataBean, plus an optional row with a grid of daily hotel prices. getItemCount rebuilds three
 * parallel lists (type, label, content) from the bean on every call. It adds a row only for a
 * field that is present, in a fixed order, so index i of each list describes the same row.
 * getItemViewType and onBindViewHolder read those lists, so they depend on getItemCount having run
 * for the current bean. Type 1010 uses the look-details layout, the daily-price type uses the
 * grid, and every other type uses the simple label layout. updateHotelPriceItem toggles whether
 * the grid is filled.
 */
package com.daltaza.fkb.saas.android.adapter.training_center;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.training_center.AllPriceGridViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.training_center.LookDetailsViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.training_center.TrainSimpleStyleViewHolder;
import com.daltaza.fkb.saas.android.bean.TrainFeeConfirmBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TrainFeeConfirmNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** 每日房价list展示的类型，区别于其他普通模式 */
    private static final int TYPE_DAY_HOTEL_PRICE = 1012;
    /**
     * Source of every row; while it is null, the lists are left as they are.
     */
    private TrainFeeConfirmBean.DataBean dataBean;
    /**
     * Formats epoch milliseconds as year/month/day for the start–end row.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
    /**
     * Row type codes: 1000 to 1011 for the text fields in the order they are added, and
     * TYPE_DAY_HOTEL_PRICE last.
     */
    private List<Integer> typeList = new ArrayList<>();
    private List<String> labelList = new ArrayList<>();
    private List<String> contentList = new ArrayList<>();
    /**
     * While false, the price grid is given an empty list even if the bean has prices.
     */
    private boolean isShowDayPrice = false;

    /**
     * Flips the toggle and rebinds only the daily-price row. The loop calls getItemCount on each
     * pass, which rebuilds the lists from the same bean and leaves them unchanged.
     */
    public void updateHotelPriceItem() {
        isShowDayPrice = !isShowDayPrice;
        for (int i=0;i<getItemCount();i++) {
            if (getItemViewType(i) == TYPE_DAY_HOTEL_PRICE) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Before the first updateData the lists are empty, so this returns 0.
        if (dataBean == null) {
            return typeList.size();
        }
        // The lists are cleared so that repeated calls by RecyclerView rebuild them rather than
        // append duplicates.
        typeList.clear();
        labelList.clear();
        contentList.clear();
        String trainingName = dataBean.getTrainName();
        if (!TextUtils.isEmpty(trainingName)) {
            typeList.add(1000);
            labelList.add("培训名称：");
            contentList.add(trainingName);
        }
        String trainingType = dataBean.getTrainType();
        if (!TextUtils.isEmpty(trainingType)) {
            typeList.add(1001);
            labelList.add("培训类型：");
            contentList.add(trainingType);
        }
        String trainingOrderNum = dataBean.getTrainClassNum();
        if (!TextUtils.isEmpty(trainingOrderNum)) {
            typeList.add(1002);
            labelList.add("培训单号：");
            contentList.add(trainingOrderNum);
        }
        String requestOrderNum = dataBean.getRequestOrderNum();
        if (!TextUtils.isEmpty(requestOrderNum)) {
            typeList.add(1003);
            labelList.add("申请单号：");
            contentList.add(requestOrderNum);
        }
        String joinTrainingName = dataBean.getJoinTrainPersonName();
        if (!TextUtils.isEmpty(joinTrainingName)) {
            typeList.add(1004);
            labelList.add("参培人：");
            contentList.add(joinTrainingName);
        }
        long startTime = dataBean.getStartTime();
        long endTime = dataBean.getEndTime();
        // Both times must be positive; the formatted start and end dates are joined with a hyphen.
        if (startTime > 0 && endTime > 0) {
            typeList.add(1005);
            labelList.add("起止时间：");
            String time = dateFormat.format(new Date(startTime)) + "-" + dateFormat.format(new Date(endTime));
            contentList.add(time);
        }
        String fixTrainingFee = dataBean.getFixedTrainFee();
        if (!TextUtils.isEmpty(fixTrainingFee)) {
            typeList.add(1006);
            // The newline makes the long label wrap onto two lines.
            labelList.add("固定培训\n费：");
            contentList.add(fixTrainingFee);
        }
        String notFixTrainingFee = dataBean.getNonFixedTrainFee();
        if (!TextUtils.isEmpty(notFixTrainingFee)) {
            typeList.add(1007);
            labelList.add("非固定培\n训费：");
            contentList.add(notFixTrainingFee);
        }
        String eatingFee = dataBean.getMealFee();
        if (!TextUtils.isEmpty(eatingFee)) {
            typeList.add(1008);
            labelList.add("餐费：");
            contentList.add(eatingFee);
        }
        String totalTrainingFee = dataBean.getTrainTotalFee();
        if (!TextUtils.isEmpty(totalTrainingFee)) {
            typeList.add(1009);
            labelList.add("培训费总\n金额：");
            contentList.add(totalTrainingFee);
        }
        String totalHouseFee = dataBean.getAccommodationTotalFee();
        if (!TextUtils.isEmpty(totalHouseFee)) {
            typeList.add(1010);
            labelList.add("住宿费总\n金额：");
            contentList.add(totalHouseFee);
        }
        String remark = dataBean.getRemark();
        if (!TextUtils.isEmpty(remark)) {
            typeList.add(1011);
            labelList.add("备注：");
            contentList.add(remark);
        }
        List<TrainFeeConfirmBean.DataBean.DayPriceListBean> dayHotelPriceList = dataBean.getDayPriceList();
        // The daily-price row is added last with empty content; its prices are read from dataBean
        // at bind time.
        if (dayHotelPriceList != null && dayHotelPriceList.size() > 0) {
            typeList.add(TYPE_DAY_HOTEL_PRICE);
            labelList.add("每日房价");
            contentList.add("");
        }
        return typeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Depends on typeList having been built by getItemCount; a position beyond it throws
        // IndexOutOfBoundsException.
        return typeList.get(position);
    }

    public void updateData(TrainFeeConfirmBean.DataBean dataBean) {
        this.dataBean = dataBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The accommodation-total row (1010) gets the look-details layout instead of the simple
        // one.
        if (viewType == 1010) {
            View view = inflater.inflate(R.layout.item_train_look_details_layout, parent, false);
            return new LookDetailsViewHolder(view);
        }
        if (viewType == TYPE_DAY_HOTEL_PRICE) {
            View view = inflater.inflate(R.layout.item_all_price_grid_layout, parent, false);
            return new AllPriceGridViewHolder(view);
        }
        View view = inflater.inflate(R.layout.item_train_simple_style_layout, parent, false);
        return new TrainSimpleStyleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType==1010){
            LookDetailsViewHolder viewHolder = (LookDetailsViewHolder)holder;
            viewHolder.setLabelText(labelList.get(position));
            viewHolder.setContentText(contentList.get(position));
        }else if (viewType==TYPE_DAY_HOTEL_PRICE) {
            AllPriceGridViewHolder viewHolder = (AllPriceGridViewHolder)holder;
            // Prices are passed only when the toggle is on and the bean has a non-empty list; in
            // every other case the grid gets an empty list.
            if (isShowDayPrice) {
                if (dataBean != null && dataBean.getDayPriceList() != null && dataBean.getDayPriceList().size() > 0) {
                    viewHolder.setHomePriceList(dataBean.getDayPriceList());
                }else {
                    viewHolder.setHomePriceList(new ArrayList<>());
                }
            }else {
                viewHolder.setHomePriceList(new ArrayList<>());
            }
        }else {
            TrainSimpleStyleViewHolder viewHolder = (TrainSimpleStyleViewHolder)holder;
            // The white background is set again on each bind, so a recycled simple-style view
            // always shows it.
            viewHolder.itemView.setBackgroundResource(android.R.color.white);
            viewHolder.getLabelView().setText(labelList.get(position));
            viewHolder.getContentView().setText(contentList.get(position));
        }
    }

}
