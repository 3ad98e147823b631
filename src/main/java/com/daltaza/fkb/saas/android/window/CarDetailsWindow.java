/*
 * Shows a partial-shadow popup that lists string pairs in a vertical RecyclerView under a bold
 * title. onCreate builds the adapter, and setList hands the rows to it.
 */
package com.daltaza.fkb.saas.android.window;

import android.content.Context;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.CarDetailsAdapter;

import java.util.List;

public class CarDetailsWindow extends PartShadowPopupView {
    private CarDetailsAdapter adapter;

    public CarDetailsWindow(Context context) {
        super(context);
    }

    /**
     * The adapter is assigned only in onCreate, so this needs the popup to have been created
     * first.
     */
    public void setList(List<Pair<String, String>> userList){
        adapter.setList(userList);
    }

    @Override
    protected void onCreate() {
        TextView titleView = findViewById(R.id.lcd_title_view);
        titleView.getPaint().setFakeBoldText(true);

        RecyclerView recyclerView = findViewById(R.id.lcd_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Assigning the field inline keeps setList pointing at the adapter the list actually
        // shows.
        recyclerView.setAdapter(adapter = new CarDetailsAdapter());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_car_details;
    }
}
