// Replacement for Android-PickerView (com.bigkoo.pickerview), written from the project's callers.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

/**
 * Up to three linked wheels: the second lists the items under the first's choice, the third
 * those under the first two; returnData() hands the three indexes to onOptionsSelect.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private List<WheelView> wheels;
    private final int[] selected = new int[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        // Wheels are made on the first call only, so a later call with a different list depth
        // keeps the first column count, unlike the library's setPicker, which hides or shows its
        // second and third wheels on every call.
        if (wheels == null) {
            wheels = initContent(options3Items != null ? 3 : options2Items != null ? 2 : 1);
            for (int i = 0; i < wheels.size(); i++) {
                final int column = i;
                styleWheel(wheels.get(i), null);
                wheels.get(i).setOnItemSelectedListener(index -> {
                    selected[column] = index;
                    if (mPickerOptions.restoreItem) {
                        for (int j = column + 1; j < 3; j++) selected[j] = 0;
                    }
                    refresh(column + 1);
                });
            }
        }
        refresh(0);
    }

    private List<T> itemsOf(int column) {
        List<T> none = Collections.emptyList();
        if (column == 0) return options1Items != null ? options1Items : none;
        if (column == 1) return options2Items != null && selected[0] < options2Items.size()
                ? options2Items.get(selected[0]) : none;
        if (options3Items == null || selected[0] >= options3Items.size()) return none;
        List<List<T>> level = options3Items.get(selected[0]);
        return selected[1] < level.size() ? level.get(selected[1]) : none;
    }

    private void refresh(int from) {
        for (int i = from; i < wheels.size(); i++) {
            List<T> items = itemsOf(i);
            selected[i] = Math.max(0, Math.min(selected[i], items.size() - 1));
            wheels.get(i).setAdapter(new ArrayWheelAdapter<>(items));
            wheels.get(i).setCurrentItem(selected[i]);
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], clickView);
        }
    }
}
