/*
 * Shows one approval-list row that carries a reimbursement payload. bindData turns the row's
 * bussJson into a DidiReimburseListBean list item and hands it to setData2View, which fills the
 * text, WBS and selection views. bindData then shows the checkbox area or the spacer views
 * depending on the status and the showStatus flag, and colours the status label. Callers should
 * call setShowStatus and addListener before binding, because bindData reads showStatus and onClick
 * forwards taps to the listener with code 1 for the checkbox area and code 2 for the rest of the
 * row.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.approve;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApproveListBean;
import com.daltaza.fkb.saas.android.bean.DidiReimburseListBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;

import java.util.Date;

public class DidiReimburseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
     private TextView startDateView,endDateView;
       private TextView  orderNum,orderStatusView;
       private TextView amount;
       private TextView  number,person;
       private TextView tvCost;
      /**
       * Spacer views that bindData always switches to the opposite visibility of checkShowView.
       */
      private View checkShowView,itemPaddingOneView,itemPaddingTwoView,itemPaddingThreeView,itemPaddingFourView, itemPaddingFiveView,itemPaddingSix,item_padding_seven;;
     private CheckedTextView checkTv;
     private OnMoreItemClickListener listener;
     private View bg;
     /**
      * Defaults to false, so until setShowStatus(true) is called the checkbox area stays hidden
      * for every status.
      */
     private boolean showStatus;
     private LinearLayout linWbs;
     private TextView tvWbs;

     public void setShowStatus(boolean showStatus) {
          this.showStatus = showStatus;
     }

     /**
      * Registers this holder as the click listener on both the whole row and the checkbox area, so
      * onClick tells the two apart by view id.
      */
     public DidiReimburseViewHolder(View itemView,int viewType) {
          super(itemView);
          itemView.setOnClickListener(this);
          startDateView = (TextView) itemView.findViewById(R.id.apply_start_date);
          endDateView = (TextView) itemView.findViewById(R.id.apply_end_date);
          number = (TextView) itemView.findViewById(R.id.apply_city);
          person = (TextView) itemView.findViewById(R.id.apply_trip_person);
          tvCost = (TextView) itemView.findViewById(R.id.tvCost);
          amount = (TextView) itemView.findViewById(R.id.apply_apply_approve);
          orderNum = (TextView) itemView.findViewById(R.id.apply_order_num);
          orderStatusView = (TextView) itemView.findViewById(R.id.status);
          checkShowView = itemView.findViewById(R.id.check_show_ll);
          checkTv = (CheckedTextView) itemView.findViewById(R.id.check_bill);
          bg = itemView.findViewById(R.id.item_bg);
          itemPaddingOneView = itemView.findViewById(R.id.item_padding_one);
          itemPaddingTwoView = itemView.findViewById(R.id.item_padding_two);
          itemPaddingThreeView = itemView.findViewById(R.id.item_padding_three);
          itemPaddingFourView = itemView.findViewById(R.id.item_padding_four);
          itemPaddingFiveView = itemView.findViewById(R.id.item_padding_five);
          itemPaddingSix = itemView.findViewById(R.id.item_padding_six);
          item_padding_seven = itemView.findViewById(R.id.item_padding_seven);
          checkShowView.setOnClickListener(this);
     }

     public void addListener(OnMoreItemClickListener listener) {
          this.listener = listener;
     }


     /**
      * The select flag only drives the checkmark drawable and the background's selected state in
      * setData2View; the checkbox's visibility depends on status and showStatus alone.
      */
     public void bindData(ApproveListBean.DataBean.ListBean approveBean,  boolean select) {
          String bussJson = approveBean.getBussJson();
          // If jsonToObject yields null, setData2View returns before touching any view, so a
          // recycled holder keeps the previous row's text, while the visibility and status steps
          // below still run.
          DidiReimburseListBean.DataBean.ListBean holidayBean = JsonUtils.jsonToObject(bussJson, DidiReimburseListBean.DataBean.ListBean.class);
          setData2View(holidayBean,select);

          int status = approveBean.getStatus();
          // Status 2 with showStatus on shows the checkbox area and hides all seven spacers, and
          // any other case does the reverse. Both branches set every view because a recycled
          // holder would otherwise keep the last row's visibility.
          if (status == 2 && showStatus) {
               checkShowView.setVisibility(View.VISIBLE);
               itemPaddingOneView.setVisibility(View.GONE);
               itemPaddingTwoView.setVisibility(View.GONE);
               itemPaddingThreeView.setVisibility(View.GONE);
               itemPaddingFourView.setVisibility(View.GONE);
               itemPaddingFiveView.setVisibility(View.GONE);
               itemPaddingSix.setVisibility(View.GONE);
               item_padding_seven.setVisibility(View.GONE);
          } else {
               checkShowView.setVisibility(View.GONE);
               itemPaddingOneView.setVisibility(View.VISIBLE);
               itemPaddingTwoView.setVisibility(View.VISIBLE);
               itemPaddingThreeView.setVisibility(View.VISIBLE);
               itemPaddingFourView.setVisibility(View.VISIBLE);
               itemPaddingFiveView.setVisibility(View.VISIBLE);
               itemPaddingSix.setVisibility(View.VISIBLE);
               item_padding_seven.setVisibility(View.VISIBLE);
          }

          // A null or empty colour hides the label, so the status name shows only when a colour
          // comes with it. Color.parseColor accepts forms like "#FF8800" and throws
          // IllegalArgumentException for a string it cannot read.
          if (!TextUtils.isEmpty(approveBean.getStatusColor())) {
               orderStatusView.setVisibility(View.VISIBLE);
               orderStatusView.setTextColor(Color.parseColor(approveBean.getStatusColor()));
               orderStatusView.setText(approveBean.getStatusName());
          } else {
               orderStatusView.setVisibility(View.GONE);
          }

     }



     /**
      * linWbs and tvWbs are fetched only here and not in the constructor, so they stay null until
      * a non-null item has been bound once.
      */
     private void setData2View(DidiReimburseListBean.DataBean.ListBean data,boolean select) {
          if (data==null)return;
          this.startDateView = (TextView) itemView.findViewById(R.id.apply_start_date);
          this.endDateView = (TextView) itemView.findViewById(R.id.apply_end_date);
          this.number = (TextView) itemView.findViewById(R.id.apply_city);
          this.person = (TextView) itemView.findViewById(R.id.apply_trip_person);
          this.tvCost = (TextView) itemView.findViewById(R.id.tvCost);
          this.amount = (TextView) itemView.findViewById(R.id.apply_apply_approve);
          this.orderNum = (TextView) itemView.findViewById(R.id.apply_order_num);
          this.orderStatusView = (TextView) itemView.findViewById(R.id.status);
          this.linWbs = itemView.findViewById(R.id.linWbs);
          this.orderStatusView = (TextView) itemView.findViewById(R.id.status);
          this.tvWbs = itemView.findViewById(R.id.tvWbs);


          // Dates are epoch milliseconds. 0 means unset and empties the date view.
          if (data.getReimPlateStartDate()!=0){
               startDateView.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(new Date(data.getReimPlateStartDate())));
          } else {
               startDateView.setText("");
          }
          if (data.getReimPlateEndDate()!=0){
               endDateView.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(new Date(data.getReimPlateEndDate())));
          } else {
               endDateView.setText("");
          }

          // Plate size and total amount are shown in their String.valueOf form, with no fixed
          // decimal pattern applied.
          number.setText(String.valueOf(data.getPlateSize()));
          person.setText(data.getReimbursementName());
          tvCost.setText(data.getCostTypeName());
          amount.setText(String.valueOf(data.getTotalAmount()));
          orderNum.setText(data.getOrderNo());

               // Only cost type "2" shows the WBS row, with "WBS：" prefixed to the extra info.
               // Because the literal is compared first, a null cost type falls into the hide
               // branch instead of throwing. Clearing tvWbs keeps a reused row from showing an old
               // code.
               if ("2".equals(data.getCostType())){
                    linWbs.setVisibility(View.VISIBLE);
                    tvWbs.setText("WBS："+data.getCostTypeAddInfo());
               }else {
                    linWbs.setVisibility(View.GONE);
                    tvWbs.setText("");
               }

          // Selection is shown in two places: the checkmark drawable and the selected state of the
          // background view.
          checkTv.setCheckMarkDrawable(select ? R.drawable.icon_checkbox_square_checked : R.drawable.icon_checkbox_square);
          bg.setSelected(select);
     }

     /**
      * Taps are dropped while no listener is set. check_show_ll gives code 1, and the only other
      * registered view, the row itself, gives code 2. getAdapterPosition returns
      * RecyclerView.NO_POSITION (-1) while the holder has no current position.
      */
     @Override
     public void onClick(View v) {
          if (null == listener) return;
          if (v.getId() == R.id.check_show_ll) {
               listener.onItemClick(1, getAdapterPosition());
          } else {
               listener.onItemClick(2, getAdapterPosition());
          }
     }
}
