/*
 * Binds a RecyclerView of calendar day cells, one Date per position. Each cell is coloured, shown
 * or hidden, and enabled or disabled according to the mode returned by
 * PatrolCalendarConfig.getPatrolCalendarType(): CLOCK, DATE_RANGE, APPROVAL_CLICK or SELECT_DATE.
 * onBindViewHolder draws on the config colours, on DateStatusHelper, and on whether the day's
 * month equals currentCalendar's month, and it attaches click handlers only to cells it leaves
 * clickable. Selection state lives mainly in the static PatrolConst.SELECT_DATE and
 * PatrolConst.SELECT_DATE_LIST, which any other code can also read. Clicks write that state,
 * notify the listeners and then rebind every cell, and the config and selection setters likewise
 * trigger a full rebind.
 */
package com.evtevia.jalbevia.calendar.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.evtevia.jalbevia.calendar.R;
import com.evtevia.jalbevia.calendar.constant.PatrolConst;
import com.evtevia.jalbevia.calendar.helper.DateStatusHelper;
import com.evtevia.jalbevia.calendar.listeners.OnCalendarItemClickListener;
import com.evtevia.jalbevia.calendar.listeners.OnCalendarSelectedChangeListener;
import com.evtevia.jalbevia.calendar.listeners.OnSelectDateListListener;
import com.evtevia.jalbevia.calendar.model.PatrolCalendarConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * des : 日历适配器
 */
public class PatrolCalendarAdapter extends RecyclerView.Adapter<PatrolCalendarAdapter.DayViewHolder> {

    private Context context;                        //上下文
    private LayoutInflater layoutInflater;          //布局填充器
    /**
     * Stored as passed, not copied, so getItemCount and every bind read the caller's list directly
     * and position N always shows entry N; a null list makes getItemCount throw.
     */
    private ArrayList<Date> mDateList;              //日历数据列表
    /**
     * Only its MONTH field is read, compared with each day's month to decide whether the cell
     * belongs to the displayed month; the year is never compared.
     */
    private Calendar currentCalendar;               //当前月份日历
    private Date selectedCalendar;                  //选中的日期
    private PatrolCalendarConfig patrolCalendarConfig;  //日历配置

    /**
     * Shared by all binds: in CLOCK mode each bind overwrites it with its own position or -1, so
     * its value is only meaningful for the cell currently being bound.
     */
    private int selectItemPosition = -1;  //当前选中项
    /**
     * Captured once when the adapter is built, so the "today" highlight keeps pointing at that day
     * for the adapter's whole lifetime.
     */
    private Date toDayDate = new Date();

    //item 点击监听事件
    private OnCalendarItemClickListener onCalendarItemClickListener;

    //选定日期发生变化监听器
    private OnCalendarSelectedChangeListener onCalendarSelectedChangeListener;

    /**
     * Receives the whole PatrolConst.SELECT_DATE_LIST after each toggle in SELECT_DATE mode.
     */
    private OnSelectDateListListener onSelectDateListListener;

    /**
     * The inflater is created once from the context and reused by every onCreateViewHolder call.
     */
    public PatrolCalendarAdapter(Context context, ArrayList<Date> mDateList, Calendar currentCalendar,
                                 Date selectedCalendar, PatrolCalendarConfig patrolCalendarConfig) {
        this.context = context;
        this.mDateList = mDateList;
        this.currentCalendar = currentCalendar;
        this.selectedCalendar = selectedCalendar;
        this.patrolCalendarConfig = patrolCalendarConfig;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * onClick is raised in CLOCK and APPROVAL_CLICK modes, and onLongClick in any mode, but only
     * for cells left clickable; each call site checks for null, so no listener needs to be set.
     */
    public void setOnCalendarItemClickListener(OnCalendarItemClickListener mOnCalendarItemClickListener) {
        this.onCalendarItemClickListener = mOnCalendarItemClickListener;
    }

    public void setOnSelectDateListListener(OnSelectDateListListener onSelectDateListListener) {
        this.onSelectDateListListener = onSelectDateListListener;
    }

    public void setOnCalendarSelectedChangeListener(OnCalendarSelectedChangeListener mOnCalendarSelectedChangeListener) {
        this.onCalendarSelectedChangeListener = mOnCalendarSelectedChangeListener;
    }

    /**
     * 更新配置
     *
     * @param patrolCalendarConfig
     */
    public void updateConfig(PatrolCalendarConfig patrolCalendarConfig) {
        // Replacing the config can switch the mode, so every cell is rebound rather than just the
        // visible changes.
        this.patrolCalendarConfig = patrolCalendarConfig;
        notifyDataSetChanged();
    }

    /**
     * 设置选定Calendar
     *
     * @param selectedCalendar
     */
    public void setSelectedCalendar(Date selectedCalendar) {
        // Same effect as updateSelectedCalendar: store the date, then rebind every cell.
        this.selectedCalendar = selectedCalendar;
        notifyDataSetChanged();
    }

    /**
     * 更新选中状态
     *
     * @param selectCalendar
     */
    public void updateSelectedCalendar(Date selectCalendar) {
        this.selectedCalendar = selectCalendar;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mDateList.size();
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = layoutInflater.inflate(R.layout.patrol_item_calendar, parent, false);
        return new DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, final int position) {
        // Days are matched against today and the selection as formatted strings rather than by
        // millisecond value, so the time of day stored in a Date does not affect those checks.
        final Date datePosition = mDateList.get(position);
        String dateStr = PatrolConst.sdf_yyyy_MM_dd.format(datePosition);
        String currentDateStr = DateUtil.DATE_FORMAT_DATE.format(toDayDate);
        // Day and month come from a Calendar in the default time zone and locale.
        final Calendar currentDateCalendar = Calendar.getInstance();
        currentDateCalendar.setTime(datePosition);

        final int day = currentDateCalendar.get(Calendar.DAY_OF_MONTH);
        int month = currentDateCalendar.get(Calendar.MONTH);

        //是否可以点击
        boolean canClick = true;

        //设置日期
        holder.tvDay.setText(String.valueOf(day));

        // Each case sets the visibility and colours of the cell views it uses itself, because a
        // recycled holder still carries whatever state the last date bound to it left behind.
        // canClick starts as true, and only these branches can clear it.
        switch (patrolCalendarConfig.getPatrolCalendarType()) {
            case CLOCK:
                //当前项选中
                if (dateStr.equals(PatrolConst.sdf_yyyy_MM_dd.format(PatrolConst.SELECT_DATE))) {
                    // The selected cell is found by comparing against the static
                    // PatrolConst.SELECT_DATE, not against selectedCalendar.
                    selectItemPosition = position;
                } else {
                    selectItemPosition = -1;
                }

                //获得标签状态对应的颜色
                int drawableInt = DateStatusHelper.getReimbursementStatusBgColor(datePosition);

                //获得对应当天背景颜色
                int todayColorInt = patrolCalendarConfig.getTodayBgColor();

                //获得标签状态对应的时间样式
                Drawable bg = DateStatusHelper.getClockStatusDrawableByDate(context, datePosition);
                // The selected branch differs from the unselected one only in showing ivDayOfBg
                // and using white text. Example: day 15 of the displayed month is SELECT_DATE and
                // is not today, so it gets the status colour, a visible day background, white text
                // and the clock status image.
                if (selectItemPosition == position) {
                    //选择项
                    if (month == currentCalendar.get(Calendar.MONTH)) {
                        if (currentDateStr.equals(dateStr)) {
                            holder.itemView.setBackgroundColor(todayColorInt);
                        } else {
                            holder.itemView.setBackgroundColor(drawableInt);
                        }
                        //显示日期背景
                        holder.ivDayOfBg.setVisibility(View.VISIBLE);
                        holder.tvDay.setVisibility(View.VISIBLE);
                        holder.tvDay.setTextColor(ContextCompat.getColor(context, android.R.color.white));

                        //显示时间样式
                        holder.clockStatusView.setImageDrawable(bg);
                        holder.clockStatusView.setVisibility(View.VISIBLE);
                    } else {
                        //非当前月背景色
                        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
                        //隐藏掉这个天,不显示标签
                        holder.ivDayOfBg.setVisibility(View.INVISIBLE);
                        holder.tvDay.setVisibility(View.INVISIBLE);
                        holder.tvDay.setTextColor(patrolCalendarConfig.getCalendarColorOtherMonth());
                        holder.clockStatusView.setVisibility(View.INVISIBLE);
                        canClick = false;
                    }
                } else {
                    //非选择项
                    if (month == currentCalendar.get(Calendar.MONTH)) {
                        //判断是不是今天
                        if (currentDateStr.equals(dateStr)) {
                            holder.itemView.setBackgroundColor(todayColorInt);
                        } else {
                            holder.itemView.setBackgroundColor(drawableInt);
                        }

                        //使用指定的字体颜色显示当前月份的天
                        holder.tvDay.setVisibility(View.VISIBLE);
                        holder.tvDay.setTextColor(patrolCalendarConfig.getCalendarSolarColor());

                        //显示时间标记
                        holder.clockStatusView.setImageDrawable(bg);
                        holder.clockStatusView.setVisibility(View.VISIBLE);
                    } else {
                        //非当前月背景色
                        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
                        //隐藏掉这个天,不显示标签
                        holder.tvDay.setVisibility(View.INVISIBLE);
                        holder.tvDay.setTextColor(patrolCalendarConfig.getCalendarColorOtherMonth());
                        holder.clockStatusView.setVisibility(View.INVISIBLE);
                        canClick = false;
                    }
                    //隐藏日期背景
                    holder.ivDayOfBg.setVisibility(View.INVISIBLE);
                }
                break;
            case DATE_RANGE:
                //隐藏日期背景和标签
                holder.ivDayOfBg.setVisibility(View.INVISIBLE);
                holder.clockStatusView.setVisibility(View.INVISIBLE);

                // The range check compares raw millisecond values inclusively, so whether a
                // boundary day falls inside depends on the time of day stored in each Date.
                Date startDate = patrolCalendarConfig.getSelectStartDate();
                Date endDate = patrolCalendarConfig.getSelectEndDate();
                // Both ends are required; if either is null, every cell is drawn plainly and
                // canClick stays true, though clicks in this mode do nothing.
                if (startDate == null || endDate == null) {
                    //未设置范围时统一使用指定的字体颜色
                    holder.tvDay.setTextColor(patrolCalendarConfig.getCalendarSolarColor());
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
                } else {
                    //在选定范围内的日期突出显示
                    long selectTime = datePosition.getTime();
                    if (selectTime >= startDate.getTime() && selectTime <= endDate.getTime()) {
                        // In-range days from another month keep canClick true but are not
                        // highlighted.
                        if (month == currentCalendar.get(Calendar.MONTH)) {
                            holder.tvDay.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                            holder.itemView.setBackgroundColor(patrolCalendarConfig.getCalendarDateRangeBgColor());
                        } else {
                            holder.tvDay.setTextColor(patrolCalendarConfig.getCalendarColorOtherMonth());
                            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
                        }
                    } else {
                        //范围外的日期不可点击
                        if (month == currentCalendar.get(Calendar.MONTH)) {
                            //使用指定的字体颜色显示当前月份的天
                            holder.tvDay.setTextColor(patrolCalendarConfig.getCalendarSolarColor());
                        } else {
                            //使用指定的字体颜色显示不是当前月份的天
                            holder.tvDay.setTextColor(patrolCalendarConfig.getCalendarColorOtherMonth());
                        }
                        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
                        // Days outside the range lose their click handlers.
                        canClick = false;
                    }
                }
                break;
            case APPROVAL_CLICK:
                //隐藏日期背景和标签
                holder.ivDayOfBg.setVisibility(View.INVISIBLE);
                holder.clockStatusView.setVisibility(View.INVISIBLE);

                // The helper's answer gates both the drawing and the click handlers for this cell.
                canClick = DateStatusHelper.getCanChoiceByDate(datePosition);
                //是否可以被选中
                if (canClick) {
                    if (month == currentCalendar.get(Calendar.MONTH)) {
                        holder.tvDay.setVisibility(View.VISIBLE);
                        // Single selection: only the day matching PatrolConst.SELECT_DATE is
                        // highlighted.
                        if (dateStr.equals(PatrolConst.sdf_yyyy_MM_dd.format(PatrolConst.SELECT_DATE))) {
                            //选中日期
                            holder.tvDay.setTextColor(context.getResources().getColor(android.R.color.white));
                            holder.itemView.setBackgroundColor(patrolCalendarConfig.getCalendarDateRangeBgColor());
                        } else {
                            holder.tvDay.setTextColor(patrolCalendarConfig.getCalendarCanChoiceDayTextColor());
                            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
                        }
                    } else {
                        // The day number is GONE and painted white on a white background, but
                        // canClick is not cleared here, so the blank cell keeps its click
                        // listener.
                        holder.tvDay.setVisibility(View.GONE);
                        holder.tvDay.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
                    }
                } else {
                    if (month == currentCalendar.get(Calendar.MONTH)) {
                        holder.tvDay.setVisibility(View.VISIBLE);
                        holder.tvDay.setTextColor(patrolCalendarConfig.getCalendarCannotChoiceDateTextColor());
                    } else {
                        holder.tvDay.setVisibility(View.GONE);
                        holder.tvDay.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    }
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
                }
                break;
            case SELECT_DATE:
                //隐藏日期背景和标签
                holder.ivDayOfBg.setVisibility(View.INVISIBLE);
                holder.clockStatusView.setVisibility(View.INVISIBLE);

                // Same gating as APPROVAL_CLICK, but selection is a set of days held in a list
                // instead of one date.
                canClick = DateStatusHelper.getCanChoiceByDate(datePosition);
                //是否可以被选中
                if (canClick) {
                    if (month == currentCalendar.get(Calendar.MONTH)) {
                        holder.tvDay.setVisibility(View.VISIBLE);
                        // Membership relies on Date equality, which compares exact millisecond
                        // values, so the list must hold the same instants that mDateList holds.
                        if (PatrolConst.SELECT_DATE_LIST.contains(datePosition)) {
                            //选中日期
                            holder.tvDay.setTextColor(context.getResources().getColor(android.R.color.white));
                            holder.itemView.setBackgroundColor(patrolCalendarConfig.getCalendarDateRangeBgColor());
                        } else {
                            holder.tvDay.setTextColor(patrolCalendarConfig.getCalendarCanChoiceDayTextColor());
                            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
                        }
                    } else {
                        holder.tvDay.setVisibility(View.GONE);
                        holder.tvDay.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
                    }
                } else {
                    if (month == currentCalendar.get(Calendar.MONTH)) {
                        holder.tvDay.setVisibility(View.VISIBLE);
                        holder.tvDay.setTextColor(patrolCalendarConfig.getCalendarCannotChoiceDateTextColor());
                    } else {
                        holder.tvDay.setVisibility(View.GONE);
                        holder.tvDay.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    }
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
                }
                break;
        }

        // Both listeners are cleared because a recycled holder may still carry the listeners of a
        // clickable date it showed earlier.
        if (!canClick) {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        //日历天监听器
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (patrolCalendarConfig.getPatrolCalendarType()) {
                    case CLOCK:
                        // Writing the static SELECT_DATE is what moves the highlight, since the
                        // next bind of each cell reads it to decide which cell is selected.
                        selectItemPosition = position;
                        PatrolConst.SELECT_DATE = datePosition;
                        if (onCalendarItemClickListener != null) {
                            onCalendarItemClickListener.onClick(datePosition);
                        }
                        selectedCalendar = datePosition;
                        if (onCalendarSelectedChangeListener != null) {
                            onCalendarSelectedChangeListener.onSelectedChange(selectedCalendar);
                        }
                        break;
                    case DATE_RANGE:
                        // Returns before the notify calls, so a click in this mode causes no
                        // redraw.
                        MyLog.d("PatrolCalendar", "该模式下点击无效");
                        return;
                    case APPROVAL_CLICK:
                        // The helper is asked again at click time rather than reusing the
                        // bind-time answer, so a status change since the last bind is respected.
                        boolean canClick = DateStatusHelper.getCanChoiceByDate(datePosition);
                        //是否可以被选中
                        if (canClick) {
                            PatrolConst.SELECT_DATE = datePosition;
                            if (onCalendarItemClickListener != null) {
                                onCalendarItemClickListener.onClick(datePosition);
                            }
                        }else{
                            MyLog.e("PatrolCalendar", "该日期无法被选中");
                        }
                        break;
                    case SELECT_DATE:
                        canClick = DateStatusHelper.getCanChoiceByDate(datePosition);
                        //是否可以被选中
                        if (canClick) {
                            // Toggle. Example: the list is empty; a click on day 5 adds it and the
                            // listener gets [5]; a second click removes it and the listener gets
                            // [].
                            if(PatrolConst.SELECT_DATE_LIST.contains(datePosition)){
                                PatrolConst.SELECT_DATE_LIST.remove(datePosition);
                            }else{
                                PatrolConst.SELECT_DATE_LIST.add(datePosition);
                            }
                            if(onSelectDateListListener != null){
                                // The listener is handed the live static list itself, so changes
                                // it makes are seen by the next bind.
                                onSelectDateListListener.onSelectDateListChange(PatrolConst.SELECT_DATE_LIST);
                            }
                        }else{
                            MyLog.e("PatrolCalendar", "该日期无法被选中");
                        }
                        break;
                }
                // The full refresh after the single-item notify is needed because a new selection
                // can unhighlight a cell at another position.
                notifyItemChanged(position);
                notifyDataSetChanged();
            }
        });

        //日历天长按监听器
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onCalendarItemClickListener != null) {
                    // The date is read from mDateList at the captured position, not from
                    // datePosition; returning true consumes the long press so the click handler
                    // does not also fire.
                    Date date = mDateList.get(position);
                    onCalendarItemClickListener.onLongClick(date);
                }
                return true;
            }
        });
    }

    /**
     * Looks up the three child views once per inflated item view; the ids must exist in the
     * patrol_item_calendar layout, or the fields are left null.
     */
    static class DayViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDay;                 //日期
        private ImageView ivDayOfBg;          //日期背景
        private ImageView clockStatusView;   //标签状态

        public DayViewHolder(View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_day);
            ivDayOfBg = itemView.findViewById(R.id.iv_day_of_bg);
            clockStatusView = itemView.findViewById(R.id.iv_clock_status_view);
        }
    }
}
