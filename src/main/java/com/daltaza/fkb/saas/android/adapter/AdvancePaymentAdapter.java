/*
 * Shows a list of order records, choosing one of five holder and layout pairs per order type, with
 * an "ash_" layout variant for records that cannot be modified. The variant only applies while the
 * supplement flag is on: getItemViewType then adds 100 to the order type of non-modifiable
 * records, and onCreateViewHolder maps each base or +100 type to the same holder class with a
 * different layout. The flag and the item listener are handed to holders only when they are
 * created, so both should be set before data is added with addFirst.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.EmptyViewHolder3;
import com.daltaza.fkb.saas.android.adapter.view_holder.advance_pay.BaseViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.paymentorder.CarViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.paymentorder.FlightViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.paymentorder.HotelViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.paymentorder.TrainViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.paymentorder.TrainingCenterViewHolder;
import com.daltaza.fkb.saas.android.bean.OrderBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 提前垫付
 */
public class AdvancePaymentAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    final LayoutInflater inflater;
    private OnMoreItemClickListener listener;
    // 是否显示补充
    private boolean isShowSupplementFlag = false;

    public void addListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    private List<OrderBean.DataBean> beanList = new ArrayList<>();

    public AdvancePaymentAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Each _MODIFY constant is its base order type plus 100, matching what getItemViewType returns
     * for non-modifiable records.
     */
    public static final int AIR_TICKET = 2;//机票
    public static final int AIR_TICKET_MODIFY = 102;
    public static final int TRAIN_TICKET_MODIFY = 101;
    public static final int TRAIN_TICKET = 1;//火车票
    public static final int HOTEL = 3; //酒店
    public static final int HOTEL_MODIFY = 103;
    public static final int CAR = 4;//用车
    public static final int CAR_MODIFY = 104;
    public static final int TRAIN_HOTEL = 7; //培训中心
    public static final int TRAIN_HOTEL_MODIFY = 107;
    public static final int CAR_YEAR = 8; //用年卡
    public static final int CAR_YEAR_MODIFY = 108;

    @Override
    public int getItemViewType(int position) {
        OrderBean.DataBean bean = beanList.get(position);
        // Example: a hotel record (type 3) that cannot be modified gives 103 with the flag on, so
        // it uses ash_order_hotel; with the flag off it stays 3 and uses order_hotel.
        if (isShowSupplementFlag) {
            if (bean.isCanModify()) {
                return bean.getOrderType();
            } else {
                return bean.getOrderType() + 100;
            }
        } else {
            return bean.getOrderType();
        }
    }

    public void setShowSupplementFlag(boolean showSupplementFlag) {
        isShowSupplementFlag = showSupplementFlag;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        BaseViewHolder holder;
        // Any type not listed, including unknown order types, gets the empty layout instead of
        // failing.
        switch (viewType) {
            case TRAIN_TICKET:
            case TRAIN_TICKET_MODIFY:
                int trainLayoutId = viewType == TRAIN_TICKET ? R.layout.order_train : R.layout.ash_order_train;
                view = inflater.inflate(trainLayoutId, parent, false);
                holder = new TrainViewHolder(view);
                break;
            case AIR_TICKET:
            case AIR_TICKET_MODIFY:
                int flightLayoutId = viewType == AIR_TICKET ? R.layout.order_flagt_payment : R.layout.ash_order_flagt_payment;
                view = inflater.inflate(flightLayoutId, parent, false);
                holder = new FlightViewHolder(view);
                break;
            case HOTEL:
            case HOTEL_MODIFY:
                int hotelLayoutId = viewType == HOTEL ? R.layout.order_hotel : R.layout.ash_order_hotel;
                view = inflater.inflate(hotelLayoutId, parent, false);
                holder = new HotelViewHolder(view);
                break;
            case CAR:
            case CAR_YEAR:
            case CAR_MODIFY:
            case CAR_YEAR_MODIFY:
                // Car and yearly car types share CarViewHolder; 4 and 8 use order_car, 104 and 108
                // the ash variant.
                int carLayoutId = viewType == CAR || viewType == CAR_YEAR ? R.layout.order_car : R.layout.ash_order_car;
                view = inflater.inflate(carLayoutId, parent, false);
                holder = new CarViewHolder(view);
                break;
            case TRAIN_HOTEL:
            case TRAIN_HOTEL_MODIFY:
                int cetcLayoutId = viewType == TRAIN_HOTEL ? R.layout.order_training_center : R.layout.ash_order_training_center;
                view = inflater.inflate(cetcLayoutId, parent, false);
                holder = new TrainingCenterViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.item_empty_layout, parent, false);
                holder = new EmptyViewHolder3(view);
                break;
        }
        // The flag and listener are fixed per holder at creation; changing either later does not
        // reach holders already made.
        holder.setShowSupplement(isShowSupplementFlag);
        holder.addListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        OrderBean.DataBean bean = beanList.get(position);
        holder.bindData(bean);
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Replaces the whole list with data and redraws everything, not just the first items.
     */
    public void addFirst(List<OrderBean.DataBean> data) {
        beanList.clear();
        beanList.addAll(data);
        notifyDataSetChanged();
    }
}
