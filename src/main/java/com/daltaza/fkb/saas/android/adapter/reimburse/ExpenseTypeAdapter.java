/*
 * Shows a list of cost types and keeps at most one of them selected, keyed by cost type code.
 * addList appends rows and can preselect a code. Row taps go to the listener handed to each
 * holder, and the caller then calls selectOne to toggle the row and getSelect to read the choice.
 * The selection lives in a LinkedHashMap that evicts its oldest entry as soon as a second one is
 * put, so choosing a new type replaces the old one without an explicit remove.
 */
package com.daltaza.fkb.saas.android.adapter.reimburse;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.reimburse.ExpenseTypeSelectViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExpenseTypeAdapter extends RecyclerView.Adapter<ExpenseTypeSelectViewHolder> {

    private List<ApplyCommonBean.DataBean.ListBean> listBeen = new ArrayList<>();
    final LayoutInflater inflater;
    private OnItemClickListener listener;

    //最多1个
    private Map<String, ApplyCommonBean.DataBean.ListBean> selectMap = new LinkedHashMap<String, ApplyCommonBean.DataBean.ListBean>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, ApplyCommonBean.DataBean.ListBean> eldest) {
            // Runs after each put. A size of 2 means a new code was just added, and the older one
            // is dropped. Example: with A selected, selecting B leaves only B.
            return size() > 1;
        }
    };

    public ExpenseTypeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Call this before holders are created. onCreateViewHolder copies the current listener into
     * each new holder, so holders built earlier keep whatever listener they were given.
     */
    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ExpenseTypeSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = inflater.inflate(R.layout.select_expense_type_item, parent, false);
        ExpenseTypeSelectViewHolder holder = new ExpenseTypeSelectViewHolder(item);
        holder.addListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ExpenseTypeSelectViewHolder holder, int position) {

        ApplyCommonBean.DataBean.ListBean bean = listBeen.get(position);
        String costTypeCode = bean.getCostTypeCode();
        // The selected flag is looked up by cost type code, so rows sharing a code all appear
        // selected together.
        holder.bindData(listBeen.get(position), selectMap.containsKey(costTypeCode));
    }

    @Override
    public int getItemCount() {
        return listBeen.size();
    }

    /**
     * TextUtils.isEmpty treats both null and "" as "no preselection". The preselection search runs
     * over the whole accumulated list, including rows from earlier calls.
     */
    public void addList(List<ApplyCommonBean.DataBean.ListBean> data, String select) {
        listBeen.addAll(data);
        if (!TextUtils.isEmpty(select)) {
            initSelect(select);
        }
        notifyDataSetChanged();
    }

    /**
     * 看看是否有当前编辑状态
     */
    private void initSelect(String select) {
        for (ApplyCommonBean.DataBean.ListBean listBean : listBeen) {

            // break stops the search at the first row with a matching code.
            if (select.equals(listBean.getCostTypeCode())) {
                selectMap.put(select, listBean);
                break;
            }
        }
    }

    /**
     * Toggles the tapped row. It returns true when the row becomes the selection, which evicts any
     * previous one. It returns false when the row was already selected and is cleared, which
     * leaves nothing selected.
     */
    public boolean selectOne(int position) {
        ApplyCommonBean.DataBean.ListBean bean = listBeen.get(position);
        String costTypeCode = bean.getCostTypeCode();
        if (selectMap.containsKey(costTypeCode)) {
            selectMap.remove(costTypeCode);
            notifyDataSetChanged();
            return false;
        } else {
            selectMap.put(costTypeCode, listBeen.get(position));
            notifyDataSetChanged();
            return true;
        }
    }

    /**
     * Returns null when nothing is selected. Otherwise the loop keeps the last value it visits,
     * which is the single entry the one-item cap allows.
     */
    public ApplyCommonBean.DataBean.ListBean getSelect() {
        if (selectMap == null || selectMap.size() < 1) {
            return null;
        }
        ApplyCommonBean.DataBean.ListBean listBean = null;
        Set<String> keySets = selectMap.keySet();
        if (keySets.size() <= 0) {
            return null;
        }
        for (String key : keySets) {
            listBean = selectMap.get(key);
        }
        return listBean;
    }
}
