/*
 * Payee picker list. When at least one payee is selected and showSelect is true, a header row at
 * position 0 shows the chosen payees. The selection is seeded from ReimbursementManager's payees,
 * capped by the manager's maxChoose and kept by user id. selectList mirrors it in insertion order
 * for the header. Whenever the header exists, RecyclerView positions are shifted by one, and
 * getItemViewType, getItemCount, onBindViewHolder and selectChange all apply the same test to
 * decide this. getSelect writes the final choice back into the manager.
 */
package com.daltaza.fkb.saas.android.adapter.reimburse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.PayeeListViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.reimburse.PayeeHeadViewHolder;
import com.daltaza.fkb.saas.android.bean.PayeeBean;
import com.daltaza.fkb.saas.android.bean.PayeeListBean.DataBean.ListBean;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 收款人选择
 */
public class PayeeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemClickListener {

    /**
     * 选择的切换标题
     */
    private static final int SELECT_ITEM = 1;

    //显示的数据
    private List<ListBean> datas = new ArrayList<>();
    /**
     * Also cast to BaseActivity in selectChange to show the over-limit message, so it must be one.
     */
    final Context context;

    private OnItemClickListener listener;

    //被选择的人的id和数据
    private Map<String, ListBean> select = new LinkedHashMap<>();

    //顺序显示被选择的人
    private List<ListBean> selectList = new ArrayList<>();
    /**
     * The manager's payee list as it was at construction. It is used only to seed the selection.
     */
    final private List<PayeeBean> payeeBeans;

    //管理是否显示选择的栏
    private boolean showSelect = true;
    private final LayoutInflater inflater;
    //最多选择多少个
    private final int maxChoose;


    public boolean isShowSelect() {
        return showSelect;
    }

    /**
     * Does not notify. The caller must refresh, because toggling the header changes both the item
     * count and the position shift.
     */
    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    public PayeeListAdapter(Context context) {
        this.context = context;
        inflater =LayoutInflater.from(context);
        payeeBeans = ReimbursementManager.getInstance().getPayeeBeans();
        initSelect();
        // Read after initSelect, so seeded payees are not checked against the cap. If more are
        // seeded than maxChoose, new picks are refused until some are removed.
        maxChoose = ReimbursementManager.getInstance().getMaxChoose();
    }


    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * 申请单的收款人
     */
    private void initSelect() {
        if (payeeBeans == null) {
            return;
        }
        for (PayeeBean bean : payeeBeans) {
            ListBean select1 = new ListBean();
            select1.setUserId(bean.getUserId()+"");
            select1.setUserName(bean.getUserName());
            // Payees with the same user id collapse into one map entry.
            select.put(bean.getUserId(), select1);
        }
        initSelectList();
    }

    /**
     * Replaces the rows. A null list just clears them, and the selection is kept.
     */
    public void addFirst(List<ListBean> data) {
        datas.clear();
        if (data != null) {
            datas.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addMore(List<ListBean> data) {
        datas.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        View itemView = inflater.inflate(R.layout.payee_list_item, parent, false);
        // A list-row holder is always built first and then replaced when the type is the header.
        holder = new PayeeListViewHolder(itemView);

        if (viewType == SELECT_ITEM) {
            View headView = inflater.inflate(R.layout.payee_head, parent, false);
            // The header gets this adapter as its click listener, so taps in the header reach
            // onItemClick and remove that payee.
            holder = new PayeeHeadViewHolder(headView, this);

        } else {
            ((PayeeListViewHolder) holder).addListener(listener);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != SELECT_ITEM) {
            int truePosition=position;

            // Example: with one payee selected and the header shown, adapter position 3 reads
            // datas index 2.
            if(select.size()>0&&showSelect)
                truePosition=position-1;

            ListBean bean = datas.get(truePosition);
            ((PayeeListViewHolder) holder).bindData(bean, select.containsKey(bean.getUserId()));
        } else {
            ((PayeeHeadViewHolder) holder).bindData(selectList);
        }
    }

    @Override
    public int getItemViewType(int position) {
        //有选择且显示选择栏时,第一项是已选的头部
        if (select.size()>0&&showSelect) {
            if(position==0)
                return SELECT_ITEM;
        }


        // The super call returns 0, so list rows use a view type distinct from SELECT_ITEM, which
        // is 1.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        int size = datas.size();
        if (select.size() > 0&&showSelect)
            size += 1;
        return size;
    }

    /**
     * 选择的收款人
     */

    public void selectChange(int position) {
        // The position must be the adapter position, including the header row. Removing the last
        // selection hides the header, which shifts every row up by one after the refresh.
        int truePosition=position;
        if(select.size()>0&&showSelect)
            truePosition=position-1;

        ListBean bean = datas.get(truePosition);
        if(select.containsKey(bean.getUserId())){
            select.remove(bean.getUserId());
        }else{
            //如果超过了最大的选择数量,不做处理
            if(select.size()>=maxChoose){
                ((BaseActivity)context).showText("选择超过最大个数");
                return;
            }
            select.put(bean.getUserId(),bean);
        }
        initSelectList();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the header list from the map values in insertion order. Call it after every change
     * to select, or the header shows stale payees.
     */
    public void initSelectList(){
        selectList.clear();
        if(select.size()>0)
            selectList.addAll(select.values());


    }

    /**
     * For each selected id in selection order, it reuses the manager's existing PayeeBean when the
     * ids match, keeping its other fields. Otherwise it builds a new PayeeBean from the list row's
     * type, name and id. If nothing is selected, it returns false and leaves the manager
     * unchanged.
     */
    public boolean getSelect() {
        List<PayeeBean> selectBeans=new ArrayList<>();
        ReimbursementManager instance=ReimbursementManager.getInstance();
        List<PayeeBean> payeeBeans = instance.getPayeeBeans();
        if(select!=null){
            Set<String> keySet = select.keySet();
            for(String key:keySet){
                boolean contain=false;
                for(int i=0;i<payeeBeans.size();i++){
                    PayeeBean payeeBean = payeeBeans.get(i);
                    if(payeeBean.getUserId().equals(key)){
                        selectBeans.add(payeeBean);
                        contain=true;
                        break;
                    }
                }
                if(!contain){
                    ListBean listBean = select.get(key);
                    PayeeBean payeeBean = new PayeeBean();
                    if(listBean!=null){
                        payeeBean.setUserType(listBean.getUserType());
                        payeeBean.setUserName(listBean.getUserName());
                        payeeBean.setUserId(listBean.getUserId());
                        selectBeans.add(payeeBean);
                    }
                }
            }
        }

        if(selectBeans.size()==0)
            return false;

        instance.setPayeeBeans(selectBeans);
        return true;
    }

    /**
     * Clears only the rows. The selection and the header stay.
     */
    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     *  删除被选中的条目
     */
    @Override
    public void onItemClick(View view, int position) {
        // This position indexes selectList (the header's own list), not the adapter. It removes
        // the payee from both the list and the map, so initSelectList is not needed here.
        ListBean bean = selectList.get(position);
        selectList.remove(position);
        select.remove(bean.getUserId());
        notifyDataSetChanged();

    }
}
