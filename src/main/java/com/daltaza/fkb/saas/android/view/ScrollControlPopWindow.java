/*
 * A full-screen, bottom-anchored dialog with a non-cyclic wheel of six duration labels. Confirm
 * dismisses and then passes the selected label to CarItemClickListener. Cancel and the surrounding
 * frame only dismiss. setSelect moves the wheel to a label before show, and show copies the
 * wheel's current item into position.
 */
package com.daltaza.fkb.saas.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.listener.CarItemClickListener;

import java.util.ArrayList;

/**
 * 时长选择弹窗
 */
public class ScrollControlPopWindow extends Dialog implements View.OnClickListener{
    private WheelView wheelView;
    private ArrayList<String> timeList;
    /**
     * Taken from the wheel's displayed item on show(), then updated by the wheel's selection callback.
     * Confirming without scrolling reports the displayed item; -1 reports nothing.
     */
    private int position;
    /**
     * Must be set through SetCarItemClickListener before confirm is pressed, because onClick calls
     * it without a null check.
     */
    private CarItemClickListener listener;

    public ScrollControlPopWindow(Context context) {
        super(context, R.style.dialog_style_1);
        setContentView(getDefView(context));
    }

    public void SetCarItemClickListener(CarItemClickListener listener){
        this.listener=listener;
    }

    private View getDefView(Context context) {
        View view = View.inflate(context, R.layout.dialog_wheelview, null);
        wheelView = (WheelView) view.findViewById(R.id.wheel_view);
        view.findViewById(R.id.frameLayout).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.positive).setOnClickListener(this);
        timeList = new ArrayList<>();
        // The loop runs for 10, 20, 30, 40, 50 and 60, giving six labels with the minute suffix:
        // index 0 is the 10-minute entry and index 5 the 60-minute one.
        for (int i = 10; i < 70; i += 10) {
            timeList.add(i+ "分钟");
        }
        wheelView.setCyclic(false);
        wheelView.setAdapter(new ArrayWheelAdapter<>(timeList));

        // Starts on the first label until setSelect or the user changes it.
        wheelView.setCurrentItem(0);
        wheelView.setTextSize(20);
        wheelView.setTextXOffset(5);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                position = index;
            }
        });
        return  view ;
    }

    @Override
    public void show() {
        position=wheelView.getCurrentItem();
        Window window = getWindow();
        // Without a window the dialog is not shown at all.
        if (window == null) return;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // -1 makes the window fill the screen width and height, and the content sits at the
        // bottom.
        layoutParams.width = -1;
        layoutParams.height = -1;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        super.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.frameLayout:
            case R.id.cancel:
                dismiss();
                break;
            case R.id.positive:
                // Dismisses first, then reports the label at the stored index.
                dismiss();
                if (position>-1) {
                    listener.clickItemListener(timeList.get(position));
                }
                break;
        }
    }

    public void setSelect(String showTimeStr) {
        if (timeList!=null&&timeList.size()!=0){
         // indexOf returns -1 for a label not in the list, and that value is passed to the wheel
         // as-is. Example: setSelect with the 30-minute label moves the wheel to index 2.
         int index = timeList.indexOf(showTimeStr);
         wheelView.setCurrentItem(index);
        }
    }
}
