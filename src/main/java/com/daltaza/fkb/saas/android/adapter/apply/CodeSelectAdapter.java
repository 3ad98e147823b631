/*
 * Shows a selectable list of code entries and tracks one selection by both its code and its list
 * index. setData replaces entries and addMoreData appends them. If setSelectDate gave a preset
 * value, each load scans for the entry whose code matches it. selectOne toggles the choice and
 * getSelect returns the chosen bean. Rows are bound with type, the selected code and filterStr,
 * and isInsurance picks the row layout.
 */
package com.daltaza.fkb.saas.android.adapter.apply;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.CodeSelectViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;

import java.util.ArrayList;
import java.util.List;

public class CodeSelectAdapter extends RecyclerView.Adapter<CodeSelectViewHolder> {
  private List<ApplyCommonBean.DataBean.ListBean> bean;
  private final LayoutInflater inflater;
  private String code;
  private int type;
  /**
   * -1 means nothing is selected, and getSelect then returns null.
   */
  private int selectPosition = -1;
  /**
   * Compared with each entry's code in initSelect whenever data loads.
   */
  private String selectDate;
  private String filterStr;
  private OnItemClickListener listener;
  /**
   * Read only in onCreateViewHolder, so it must be set before rows are created to change their
   * layout.
   */
  private boolean isInsurance = false;

  public CodeSelectAdapter(Context context) {
    bean = new ArrayList<>();
    inflater = LayoutInflater.from(context);
  }

  public void setInsurance(boolean insurance) {
    isInsurance = insurance;
  }

  public void addListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  @Override
  public CodeSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = null;
    if (isInsurance) {
      view = inflater.inflate(R.layout.code__insurance_select_item, parent, false);
    } else {
      view = inflater.inflate(R.layout.code_select_item, parent, false);
    }
    CodeSelectViewHolder selectViewHolder = new CodeSelectViewHolder(view);
    selectViewHolder.addListener(listener);
    return selectViewHolder;
  }

  @Override
  public void onBindViewHolder(CodeSelectViewHolder holder, final int position) {
    holder.bindData(bean.get(position), type, code, filterStr);
  }

  @Override
  public int getItemCount() {
    return bean.size();
  }

  public void setData(List<ApplyCommonBean.DataBean.ListBean> beanList, String filterStr) {
    bean.clear();
    bean.addAll(beanList);
    this.filterStr = filterStr;
    if (!TextUtils.isEmpty(selectDate)) {
      initSelect();
    }
    notifyDataSetChanged();
  }


  public void addMoreData(List<ApplyCommonBean.DataBean.ListBean> beanList, String filterStr) {
    bean.addAll(beanList);
    this.filterStr = filterStr;
    if (!TextUtils.isEmpty(selectDate)) {
      initSelect();
    }
    notifyDataSetChanged();
  }

  private void initSelect() {
    // Stops at the first matching code, so if entries have codes "A", "B", "C" and selectDate is
    // "B", selectPosition becomes 1. With no match, selectPosition keeps its previous value. Only
    // selectPosition changes, so holders are still bound with the earlier code.
    for (int i = 0; i < bean.size(); i++) {
      ApplyCommonBean.DataBean.ListBean listBean = bean.get(i);
      if (selectDate.equals(listBean.getCode())) {
        selectPosition = i;
        break;
      }
    }
  }


  public void setType(int type) {
    this.type = type;
  }

  public boolean selectOne(int position) {
    String code = bean.get(position).getCode();
    // Picking the already selected code clears both fields, redraws and returns false. A new code
    // is stored without a redraw here and returns true.
    if (code.equals(this.code)) {
      this.code = null;
      selectPosition = -1;
      notifyDataSetChanged();
      return false;
    }
    this.code = code;
    selectPosition = position;
    return true;
  }

  public ApplyCommonBean.DataBean.ListBean getSelect() {
    if (selectPosition < 0) {
      return null;
    }
    return bean.get(selectPosition);
  }

  /**
   * Returns the adapter's own backing list, so changes to it alter the rows.
   */
  public List<ApplyCommonBean.DataBean.ListBean> getBean() {
    return bean;
  }

  public void setSelectDate(String selectDate) {
    this.selectDate = selectDate;
  }

}
