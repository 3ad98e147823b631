/*
 * Builds a fixed three-row patrol summary, with a clock-in calendar at row 0, subsidy amounts at
 * row 1 and payee information at row 2. getItemViewType maps each position to a view-type
 * constant, and both onCreateViewHolder and onBindViewHolder switch on that constant to choose the
 * layout, the holder and the data. The subsidy map, the payee bean and the clock-in day count are
 * kept as adapter state. Each update method stores the new value and refreshes only the rows whose
 * type uses it. The date-selection listener reaches the calendar holder only when that holder is
 * created, so it must be set before the list is first laid out.
 */
package com.daltaza.fkb.saas.android.adapter.patrol;

import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtevia.jalbevia.calendar.constant.PatrolCalendarType;
import com.evtevia.jalbevia.calendar.listeners.OnSelectDateListListener;
import com.evtevia.jalbevia.calendar.model.PatrolCalendarConfig;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt.DTEmptyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.patrol.CalendarClockInViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.patrol.PatrolPayeeViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.patrol.PatrolSubsidyViewHolder;
import com.daltaza.fkb.saas.android.bean.PayeeBean;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Description:
 * 巡店日历汇总适配器
 */
public class CalendarSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids must be distinct from each other and from 0, because 0 is the fallback type
     * that produces an empty row.
     */
    private static final int CALENDAR = 1000;
    private static final int SUBSIDY_AMOUNT = 2100;
    private static final int COLLECTION_INFORMATION = 8000;
    /**
     * Starts as an empty ArrayMap so the subsidy row can bind before any update arrives, and
     * updateSubsidyAmount replaces this reference instead of copying into it.
     */
    private Map<String, BigDecimal> subsidyMap = new ArrayMap<>();
    private int  clockInDaysCount;// 打卡天数
    private PayeeBean payeeBean;
    private OnSelectDateListListener onSelectDateListListener;

    public void setOnSelectDateListListener(OnSelectDateListListener onSelectDateListListener) {
        this.onSelectDateListListener = onSelectDateListListener;
    }

    /**
     * 更新补贴金额Map
     */
    public void updateSubsidyAmount(Map<String, BigDecimal> subsidyMap) {
        this.subsidyMap = subsidyMap;
        // Scans every position for the subsidy type instead of naming row 1, so the refresh still
        // works if getItemViewType reorders rows; with the current mapping only position 1 is
        // refreshed.
        for (int i = 0; i < getItemCount(); i++) {
            if (SUBSIDY_AMOUNT == getItemViewType(i)) {
                notifyItemChanged(i);
            }
        }
    }

    public Map<String, BigDecimal> getSubsidyMap() {
        return subsidyMap;
    }

    public void updatePayeeBean(PayeeBean payeeBean) {
        this.payeeBean = payeeBean;
        for (int i = 0; i < getItemCount(); i++) {
            // Uses the same scan for the payee type, which with the current mapping refreshes only
            // position 2.
            if (COLLECTION_INFORMATION == getItemViewType(i)) {
                notifyItemChanged(i);
            }
        }
    }

    public PayeeBean getPayeeBean() {
        return payeeBean;
    }

    public void setClockInDaysCount(int clockInDaysCount) {
        this.clockInDaysCount = clockInDaysCount;
        // Assumes the calendar is at position 0, matching the mapping in getItemViewType.
        notifyItemChanged(0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every case below assigns a holder, and default covers all other types, so a holder is
        // always returned.
        DTBaseViewHolder viewHolder = null;
        switch (viewType) {
            case CALENDAR:
                View view = inflater.inflate(R.layout.item_layout_clock_status_layout, parent, false);
                viewHolder = new CalendarClockInViewHolder(view);
                ((CalendarClockInViewHolder)viewHolder).hideHintLayout();

                // The listener is attached once at creation, so setting it later does not reach a
                // calendar holder that already exists.
                if (onSelectDateListListener != null) {
                    ((CalendarClockInViewHolder)viewHolder).setOnSelectDateListListener(onSelectDateListListener);
                }
                break;

            case SUBSIDY_AMOUNT:
                view = inflater.inflate(R.layout.item_patrol_layout_amount_of_subsidy, parent, false);
                viewHolder = new PatrolSubsidyViewHolder(view);
                break;

            case COLLECTION_INFORMATION:
                view = inflater.inflate(R.layout.dt_payee_item, parent, false);
                viewHolder = new PatrolPayeeViewHolder(view);
                break;

            // Any other type, including the 0 returned for positions beyond 2, gets an empty
            // placeholder row.
            default:
                view = inflater.inflate(R.layout.item_empty_layout, parent, false);
                viewHolder = new DTEmptyViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case CALENDAR:
                CalendarClockInViewHolder cHolder = ((CalendarClockInViewHolder) holder);
                // The count is shown with a day suffix, so 5 is displayed as 5 followed by that
                // suffix.
                cHolder.setClockInCount(clockInDaysCount + "天");
                cHolder.setMaxSpan(-2);

                // A new config with the select-date calendar type is built on every bind, so
                // rebinding this row resets the calendar's config.
                PatrolCalendarConfig patrolCalendarConfig = new PatrolCalendarConfig();
                patrolCalendarConfig.setPatrolCalendarType(PatrolCalendarType.SELECT_DATE);
                cHolder.setConfig(patrolCalendarConfig);

                break;
            case SUBSIDY_AMOUNT:
                ((PatrolSubsidyViewHolder) holder).updateSubsidyAmount(subsidyMap);
                break;
            // This is the last case, so it needs no break, and other types bind nothing.
            case COLLECTION_INFORMATION:
                ((PatrolPayeeViewHolder) holder).bindData(payeeBean);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at three to match the three positions mapped in getItemViewType.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return CALENDAR;
            case 1:
                return SUBSIDY_AMOUNT;
            case 2:
                return COLLECTION_INFORMATION;
            // Positions outside 0 to 2 map to type 0, which onCreateViewHolder turns into an empty
            // row.
            default:
                return 0;
        }
    }


}
