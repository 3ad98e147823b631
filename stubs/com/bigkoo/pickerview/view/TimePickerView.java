// Replacement for Android-PickerView (com.bigkoo.pickerview), written from the project's callers.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Year, month, day, hour, minute and second wheels (those the type flags show), each limited to
 * the builder's date range; returnData() hands the chosen time to onTimeSelect.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final WheelView[] wheels = new WheelView[6];
    /** year, month 1-12, day, hour, minute, second */
    private final int[] values = new int[6];
    private final int[] lows = new int[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        // A date after endDate is moved to endDate here, whereas the library's picker, when both
        // bounds are set, moves a missing or out-of-range date to startDate.
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        if (options.startDate != null && date.before(options.startDate)) date = options.startDate;
        if (options.endDate != null && date.after(options.endDate)) date = options.endDate;
        for (int i = 0; i < 6; i++) values[i] = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
        int shown = 0;
        for (boolean on : options.type) if (on) shown++;
        List<WheelView> list = initContent(shown);
        for (int i = 0, k = 0; i < 6; i++) {
            if (!options.type[i]) continue;
            final int column = i;
            wheels[i] = list.get(k++);
            styleWheel(wheels[i], options.labels[i]);
            wheels[i].setOnItemSelectedListener(index -> {
                values[column] = lows[column] + index;
                refresh();
            });
        }
        refresh();
    }

    private static int limit(Calendar calendar, int column) {
        return calendar.get(FIELDS[column]) + (column == 1 ? 1 : 0);
    }

    /** Keeps every column within the range given the columns above it, and fills the wheels. */
    private void refresh() {
        Calendar start = mPickerOptions.startDate;
        Calendar end = mPickerOptions.endDate;
        boolean atStart = start != null;
        boolean atEnd = end != null;
        int[] naturalLow = {1900, 1, 1, 0, 0, 0};
        for (int i = 0; i < 6; i++) {
            int low = naturalLow[i];
            int high;
            if (i == 2) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(values[0], values[1] - 1, 1);
                high = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                high = new int[]{2100, 12, 0, 23, 59, 59}[i];
            }
            if (atStart) low = Math.max(low, limit(start, i));
            if (atEnd) high = Math.min(high, limit(end, i));
            if (high < low) high = low;
            values[i] = Math.max(low, Math.min(values[i], high));
            atStart = atStart && values[i] == limit(start, i);
            atEnd = atEnd && values[i] == limit(end, i);
            lows[i] = low;
            if (wheels[i] != null) {
                List<Integer> items = new ArrayList<>();
                for (int v = low; v <= high; v++) items.add(v);
                wheels[i].setAdapter(new ArrayWheelAdapter<>(items));
                wheels[i].setCurrentItem(values[i] - low);
            }
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener == null) return;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        mPickerOptions.timeSelectListener.onTimeSelect(calendar.getTime(), clickView);
    }
}
