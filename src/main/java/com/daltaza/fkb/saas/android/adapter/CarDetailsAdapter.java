/*
 * Shows name and price pairs in a RecyclerView, one item_car_detail_layout row per pair. The
 * second value of each pair is parsed as a number, formatted with DateUtil.DECIMAL_FORMAT and
 * shown after a ¥ sign. setList stores the given list and redraws every row.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;

import java.util.ArrayList;
import java.util.List;

public class CarDetailsAdapter extends RecyclerView.Adapter<CarDetailsAdapter.CarDetailViewHolder> {

    private List<Pair<String, String>> list = new ArrayList<>();

    public void setList(List<Pair<String, String>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CarDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_detail_layout, parent, false);
        return new CarDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CarDetailViewHolder holder, int position) {
        final Pair<String, String> pair = list.get(position);
        holder.nameView.setText(pair.first);
        // parseDouble throws NumberFormatException for text that is not a number and
        // NullPointerException for null, so every second value must be numeric.
        final double priceNum = Double.parseDouble(pair.second);
        final String priceStr = DateUtil.DECIMAL_FORMAT.format(priceNum);
        // The escape is the ¥ currency sign, followed by a space and the formatted amount.
        holder.priceView.setText(String.format("\u00a5 %s", priceStr));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the two text views looked up once per row, so binding does not repeat findViewById.
     */
    static class CarDetailViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView priceView;

        CarDetailViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_cd_name_view);
            priceView = itemView.findViewById(R.id.item_cd_price_view);
        }
    }

}
