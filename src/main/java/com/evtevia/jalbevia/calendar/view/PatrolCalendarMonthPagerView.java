/*
 * Shows one month as a fixed grid of 6 by 7 dates inside a RecyclerView that does not scroll. The
 * layout is inflated on construction, but no adapter exists until setCurrentCalendar, which builds
 * the 42 dates and a new adapter on every call. Selection and config calls made earlier are only
 * stored, and they reach the adapter when it is built. Click, selection and date-list events from
 * the adapter are passed on to listeners held in fields, so those listeners may be set before or
 * after the adapter exists.
 */
package com.evtevia.jalbevia.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtevia.jalbevia.calendar.R;
import com.evtevia.jalbevia.calendar.adapter.PatrolCalendarAdapter;
import com.evtevia.jalbevia.calendar.listeners.OnCalendarItemClickListener;
import com.evtevia.jalbevia.calendar.listeners.OnCalendarSelectedChangeListener;
import com.evtevia.jalbevia.calendar.listeners.OnSelectDateListListener;
import com.evtevia.jalbevia.calendar.model.PatrolCalendarConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PatrolCalendarMonthPagerView extends FrameLayout {

    private RecyclerView recyclerViewCalendarMonth;
    private PatrolCalendarAdapter patrolCalendarAdapter;
    private Context mContext;

    /**
     * Replaced by the config passed to setCurrentCalendar, so this default lasts only until the
     * first call.
     */
    private PatrolCalendarConfig patrolCalendarConfig = new PatrolCalendarConfig();

    private Calendar currentCalendar;
    /**
     * Passed into each new adapter, so a date selected before setCurrentCalendar is shown once the
     * grid is built.
     */
    private Date selectedDate;
    private OnCalendarItemClickListener onCalendarItemClickListener;
    private OnCalendarSelectedChangeListener onCalendarSelectedChangeListener;
    private OnSelectDateListListener onSelectDateListListener;

    public PatrolCalendarMonthPagerView(@NonNull Context context) {
        this(context, null);
    }

    public PatrolCalendarMonthPagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatrolCalendarMonthPagerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View.inflate(mContext, R.layout.patrol_layout_calendar_month_pager, this);

        recyclerViewCalendarMonth = findViewById(R.id.recyclerViewCalendarMonth);
        // 7-column grid that does not scroll on its own
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerViewCalendarMonth.setLayoutManager(layoutManager);

    }

    public void setSelectedCalendar(Date mSelectedCalendar) {
        this.selectedDate = mSelectedCalendar;
        // Before the adapter exists, only the field is updated.
        if (patrolCalendarAdapter != null) {
            patrolCalendarAdapter.setSelectedCalendar(mSelectedCalendar);
            // Redraws every cell after the adapter has taken the new date.
            patrolCalendarAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike setSelectedCalendar, this does not trigger a full refresh here; any redraw is left to
     * the adapter.
     */
    public void updateSelectedCalendar(Date mSelectedCalendar) {
        this.selectedDate = mSelectedCalendar;
        if (patrolCalendarAdapter != null) {
            patrolCalendarAdapter.updateSelectedCalendar(mSelectedCalendar);
        }
    }

    /**
     * Each call rebuilds the date list and the adapter, dropping any earlier adapter along with
     * its state.
     */
    public void setCurrentCalendar(Calendar calendar, PatrolCalendarConfig patrolCalendarConfig) {
        this.currentCalendar = calendar;
        this.patrolCalendarConfig = patrolCalendarConfig;
        initAdapter();
    }

    public void updateConfig(PatrolCalendarConfig patrolCalendarConfig) {
        this.patrolCalendarConfig = patrolCalendarConfig;
        // Without an adapter, the stored config is used only until setCurrentCalendar replaces it
        // with its own argument.
        if (patrolCalendarAdapter != null) {
            patrolCalendarAdapter.updateConfig(patrolCalendarConfig);
        }
    }

    private void initAdapter() {
        // 6 weeks of dates, starting from the first day of the week containing the 1st of the month
        ArrayList<Date> list = new ArrayList<>();
        // Works on a clone, so currentCalendar, which the adapter also receives, keeps its date.
        Calendar temp = (Calendar) currentCalendar.clone();
        temp.set(Calendar.DATE, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this always steps back to a
        // Sunday. For example, if the 1st is a Wednesday (4), it moves back 3 days.
        temp.add(Calendar.DATE, -(temp.get(Calendar.DAY_OF_WEEK) - 1));
        // Forty-two cells always cover the whole month: a 31-day month whose 1st is a Saturday has
        // 6 leading days, and 6 + 31 = 37 still ends in the sixth row.
        while (list.size() < 6 * 7) {
            // getTime returns a new Date on each call, so entries don't share one object as temp
            // moves forward.
            list.add(temp.getTime());
            temp.add(Calendar.DATE, 1);
        }
        patrolCalendarAdapter = new PatrolCalendarAdapter(mContext, list, currentCalendar, selectedDate, patrolCalendarConfig);
        recyclerViewCalendarMonth.setAdapter(patrolCalendarAdapter);
        // Each wrapper reads its field when the event fires, so a listener set after this point
        // still gets events, and a null listener is skipped.
        patrolCalendarAdapter.setOnCalendarItemClickListener(new OnCalendarItemClickListener() {
            @Override
            public void onClick(Date calendar) {
                if (onCalendarItemClickListener != null) {
                    onCalendarItemClickListener.onClick(calendar);
                }
            }

            @Override
            public void onLongClick(Date calendar) {
                if (onCalendarItemClickListener != null) {
                    onCalendarItemClickListener.onLongClick(calendar);
                }
            }
        });

        patrolCalendarAdapter.setOnCalendarSelectedChangeListener(new OnCalendarSelectedChangeListener() {
            @Override
            public void onSelectedChange(Date mCalendar) {
                if (onCalendarSelectedChangeListener != null) {
                    onCalendarSelectedChangeListener.onSelectedChange(mCalendar);
                }
            }
        });

        patrolCalendarAdapter.setOnSelectDateListListener(new OnSelectDateListListener() {
            @Override
            public void onSelectDateListChange(List<Date> list) {
                if (onSelectDateListListener != null) {
                    onSelectDateListListener.onSelectDateListChange(list);
                }
            }
        });
    }

    public void setOnCalendarItemClickListener(OnCalendarItemClickListener onCalendarItemClickListener) {
        this.onCalendarItemClickListener = onCalendarItemClickListener;
    }

    public void setOnCalendarSelectedChangeListener(OnCalendarSelectedChangeListener onCalendarSelectedChangeListener) {
        this.onCalendarSelectedChangeListener = onCalendarSelectedChangeListener;
    }

    public void setOnSelectDateListListener(OnSelectDateListListener onSelectDateListListener) {
        this.onSelectDateListListener = onSelectDateListListener;
    }
}
