/*
 * Shows one selected day as a single scrolling list of sections: a calendar header, then a
 * location or clock-in section, then, only when the day's detail enables fee info, the fee title,
 * cost allocation, pictures, subsidy and staff and company payment sections. getItemCount rebuilds
 * the ordered list of section types from the current fields each time it is called, and
 * getItemViewType and onBindViewHolder read that list by position. setSelectDate clears the
 * previous day's detail without notifying, so a later updateAdapter is what redraws the sections
 * for the new day. Until a detail object arrives, only the calendar and address rows are shown.
 */
package com.daltaza.fkb.saas.android.adapter.patrol;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.AdvancePaymentViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.PictureShowViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.SelfPaymentAddViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt.DTEmptyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.patrol.CalendarClockInViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.patrol.ClockInAddressListViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.patrol.PatrolCostAllocationViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.patrol.PatrolFeeInfoTitleViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.patrol.PatrolMyLocationViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.patrol.PostClockInShowViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.patrol.SubsidyDetailsViewHolder;
import com.daltaza.fkb.saas.android.bean.CostListBean;
import com.daltaza.fkb.saas.android.bean.DayClockInDetailBean;
import com.daltaza.fkb.saas.android.bean.OrderBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * description：考勤状态adapter
 */
public class ClockInAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids: they only need to be distinct, because the order of rows comes from
     * buildTypeList and not from these numbers.
     */
    private static final int CALENDAR = 1000;
    private static final int CLOCK_IN_EMPTY = 2002;
    private static final int CLOCK_IN_LIST = 2001;
    private static final int CLOCK_IN_ADDRESS = 2000;
    private static final int FEE_INFO = 3000; //费用信息
    private static final int COST_ALLOCATION = 4000; //花费分配
    private static final int UPLOAD_PICTURE = 5000;  //上传照片
    private static final int SUBSIDY_DETAILS = 6000; //补贴明细
    private static final int STAFF_PAYMENT = 7000;  //员工垫付列表
    private static final int COMPANY_PAYMENT = 7100;  //公司垫付列表
    /**
     * Chosen instead of CLOCK_IN_LIST when the day has clock-in records and dayStatus is 2.
     */
    private static final int POST_CLOCK_IN = 2003; //打卡信息展示（dayStatus为2时）

    private int selectYear;
    private int selectMonth;
    private int selectDay;
    private String address;
    private String dateStr;
    /**
     * Shown in the calendar header with "天" appended; the setter does not notify, so a new value
     * appears only when row 0 is next bound.
     */
    private int clockInDaysCount;
    /**
     * Null until setPageChangeDate is called; the calendar holder receives it only once it is
     * non-null.
     */
    private Date pageChangeDate;
    private DayClockInDetailBean dayClockInDetailBean;
    /**
     * Ordered view types, one per row; it is cleared and refilled on every getItemCount call.
     */
    private List<Integer> typeList = new ArrayList<>();
    public static final String TAG = "ClockInAdapter";
    /**
     * Only the value 2 matters, in getLocationType; setting it does not notify by itself.
     */
    private int dayStatus;

    public void setDayStatus(int dayStatus) {
        this.dayStatus = dayStatus;
    }

    public void setClockInDaysCount(int clockInDaysCount) {
        this.clockInDaysCount = clockInDaysCount;
    }

    //更改新的地址
    public void updateAddress(String address) {
        this.address = address;
        // Notifies every row that is an address row: with no detail it is row 1, and with a detail
        // it exists only when getLocationType picks CLOCK_IN_ADDRESS. The loop test rebuilds
        // typeList each time, but the result is the same because nothing it depends on changes
        // here.
        for (int i = 0; i < getItemCount(); i++) {
            if (CLOCK_IN_ADDRESS == getItemViewType(i)) {
                notifyItemChanged(i);
            }
        }
    }

    //设置选中日期
    public void setSelectDate(Date date) {
        //清空上一日期的数据
          this.dayClockInDetailBean=null;
        // dateStr is what the FEE_INFO title shows.
        dateStr = DateUtil.DATE_FORMAT_DATE.format(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        selectYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; getCurrentDate uses the same field, so the two still
        // compare correctly.
        selectMonth = calendar.get(Calendar.MONTH);
        selectDay = calendar.get(Calendar.DATE);
    }

    /**
     * Passing null goes back to the calendar and address rows. A full notify is needed because the
     * number and types of rows can both change.
     */
    public void updateAdapter(DayClockInDetailBean dayClockInDetailBean) {
        this.dayClockInDetailBean = dayClockInDetailBean;
        notifyDataSetChanged();
    }

    public void setPageChangeDate(Date date) {
        this.pageChangeDate = date;
        // Both branches of buildTypeList put CALENDAR first, so position 0 is always the calendar
        // row.
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // The row count is derived here rather than stored, so each count reflects the current
        // detail and dayStatus.
        buildTypeList();
        return typeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the list as last rebuilt by getItemCount.
        return typeList.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view;
        DTBaseViewHolder holder;
        // Any unknown type falls through to an empty layout instead of failing.
        switch (viewType) {
            case CALENDAR:
                view = inflater.inflate(R.layout.item_layout_clock_status_layout, viewGroup, false);
                holder = new CalendarClockInViewHolder(view);
                break;
            case CLOCK_IN_ADDRESS:
                view = inflater.inflate(R.layout.item_layout_patrol_my_location, viewGroup, false);
                holder = new PatrolMyLocationViewHolder(view);
                break;
            case CLOCK_IN_LIST:
                view = inflater.inflate(R.layout.item_layout_recycler_view, viewGroup, false);
                holder = new ClockInAddressListViewHolder(view);
                break;
            case CLOCK_IN_EMPTY:
                view = inflater.inflate(R.layout.item_layout_patrol_clock_in_empty, viewGroup, false);
                holder = new DTEmptyViewHolder(view);
                break;
            case POST_CLOCK_IN:
                view = inflater.inflate(R.layout.item_patrol_layout_show_s_click_in_info, viewGroup, false);
                holder = new PostClockInShowViewHolder(view);
                break;
            case FEE_INFO:
                view = inflater.inflate(R.layout.item_layout_patrol_fee_info_title, viewGroup, false);
                holder = new PatrolFeeInfoTitleViewHolder(view);
                break;
            case COST_ALLOCATION:
                view = inflater.inflate(R.layout.dt_suit_detail_item, viewGroup, false);
                holder = new PatrolCostAllocationViewHolder(view);
                break;
            case UPLOAD_PICTURE:
                view = inflater.inflate(R.layout.pic_create_layout, viewGroup, false);
                holder = new PictureShowViewHolder(view);
                break;
            case SUBSIDY_DETAILS:
                view = inflater.inflate(R.layout.item_patrol_layout_subsidy_details, viewGroup, false);
                holder = new SubsidyDetailsViewHolder(view);
                break;
            case STAFF_PAYMENT:
                view = inflater.inflate(R.layout.patrol_payment_parent_layout, viewGroup, false);
                holder = new SelfPaymentAddViewHolder(view, false, 3);
                break;
            case COMPANY_PAYMENT:
                view = inflater.inflate(R.layout.patrol_payment_parent_layout, viewGroup, false);
                holder = new AdvancePaymentViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.item_empty_layout, viewGroup, false);
                holder = new DTEmptyViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case CALENDAR:
                CalendarClockInViewHolder holder = (CalendarClockInViewHolder) viewHolder;
                // For example, a count of 5 is shown as "5天".
                holder.setClockInCount(clockInDaysCount + "天");
                holder.setMaxSpan(-11);
                if (pageChangeDate != null) {
                    holder.setPageChangeDate(pageChangeDate);
                }
                // Called after the setters so the holder redraws with the new count and date.
                holder.refresh();
                break;
            case CLOCK_IN_ADDRESS:
                ((PatrolMyLocationViewHolder) viewHolder).setAddress(address);
                break;
            case CLOCK_IN_EMPTY:
                break;
            case CLOCK_IN_LIST:
                // This type is only produced when the detail is non-null and has records, so the
                // detail can be read here; the guard still passes an empty list rather than null.
                List<DayClockInDetailBean.ClockInDetailListBean> clockInDetailList = dayClockInDetailBean.getClockInDetailList();
                ClockInAddressListViewHolder listViewHolder = (ClockInAddressListViewHolder) viewHolder;
                if (clockInDetailList != null && clockInDetailList.size() > 0) {
                    listViewHolder.updateAddressList(clockInDetailList);
                } else {
                    listViewHolder.updateAddressList(new ArrayList<>());
                }
                break;
            case POST_CLOCK_IN:
                // Like CLOCK_IN_LIST, this row exists only when the record list is non-empty.
                List<DayClockInDetailBean.ClockInDetailListBean> clockInList = dayClockInDetailBean.getClockInDetailList();
                PostClockInShowViewHolder showViewHolder = (PostClockInShowViewHolder) viewHolder;
                showViewHolder.setData(clockInList);
                break;
            case FEE_INFO:
                PatrolFeeInfoTitleViewHolder titleViewHolder = (PatrolFeeInfoTitleViewHolder) viewHolder;
                titleViewHolder.setDateStr(dateStr);
                if (dayClockInDetailBean == null) {
                    titleViewHolder.showIconView(false);
                    titleViewHolder.setClockIn(false);
                } else {
                    // The edit icon follows isCanEditFeeInfo, and the clocked-in flag is true only
                    // when there is at least one record.
                    titleViewHolder.showIconView(dayClockInDetailBean.isCanEditFeeInfo());
                    List<DayClockInDetailBean.ClockInDetailListBean> clockInDetailList1 = dayClockInDetailBean.getClockInDetailList();
                    titleViewHolder.setClockIn(clockInDetailList1 != null && clockInDetailList1.size() > 0);
                }
                break;
            case COST_ALLOCATION:
                ((PatrolCostAllocationViewHolder) viewHolder).setData(dayClockInDetailBean);
                break;
            case UPLOAD_PICTURE:
                PictureShowViewHolder showViewHolder1 = (PictureShowViewHolder) viewHolder;
                // Text size and color are set again on every bind, because holders can be reused.
                showViewHolder1.getTitleView().setTextSize(16);
                showViewHolder1.getTitleView().setTextColor(showViewHolder1.itemView.getContext().getResources().getColor(R.color.color_313333));
                List<String> list = new ArrayList<>();
                // URLs keep the order of the images. This row is added only when the images list
                // is non-empty.
                for (DayClockInDetailBean.ImageBean imageBean : dayClockInDetailBean.getImages()) {
                    list.add(imageBean.getUrl());
                }
                showViewHolder1.setList(list);
                break;
            case SUBSIDY_DETAILS:
                ((SubsidyDetailsViewHolder) viewHolder).setSubsidyAmount(dayClockInDetailBean);
                break;
            case STAFF_PAYMENT:
                SelfPaymentAddViewHolder addViewHolder = (SelfPaymentAddViewHolder) viewHolder;
                // The section title is set here on each bind rather than in the layout.
                addViewHolder.getTitleView().setText("员工垫付");
                addViewHolder.getTitleView().getPaint().setFakeBoldText(true);
                // This row is added only when costInfos is non-empty.
                addViewHolder.bindData(dayClockInDetailBean.getCostInfos());
                break;
            case COMPANY_PAYMENT:
                AdvancePaymentViewHolder paymentViewHolder = (AdvancePaymentViewHolder) viewHolder;
                paymentViewHolder.getTitleView().setText("公司垫付");
                paymentViewHolder.getTitleView().getPaint().setFakeBoldText(true);
                // This row is added only when platformInfos is non-empty.
                paymentViewHolder.bindData(dayClockInDetailBean.getPlatformInfos());
                break;
            default:
                break;
        }
    }

    /**
     * Returns {year, zero-based month, day of month} for the current time in the device's default
     * time zone, in the same form as the select fields.
     */
    private int[] getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)};
    }

    /**
     * Needs a non-null detail and is only called from buildTypeList's non-null branch. If there
     * are records, it returns POST_CLOCK_IN when dayStatus is 2 and CLOCK_IN_LIST otherwise. With
     * no records, it returns CLOCK_IN_ADDRESS if the selected day is today and CLOCK_IN_EMPTY
     * otherwise, e.g. yesterday with no records gives the empty layout.
     */
    private int getLocationType() {
        List<DayClockInDetailBean.ClockInDetailListBean> clockInDetailList = dayClockInDetailBean.getClockInDetailList();
        int[] currentDate = getCurrentDate();
        // The select fields start at 0 until setSelectDate runs, so before that this is never
        // today.
        boolean equalsDate = selectYear == currentDate[0] && selectMonth == currentDate[1] && selectDay == currentDate[2];
        if (clockInDetailList != null && clockInDetailList.size() > 0) {
            if (dayStatus==2){
               return POST_CLOCK_IN;
            }
            return CLOCK_IN_LIST;
        } else {
            if (equalsDate) {
                return CLOCK_IN_ADDRESS;
            }
            //不是今天且没有打卡记录时显示空布局
            return CLOCK_IN_EMPTY;
        }
    }

    /**
     * Sets the row order. For example, with fee info shown, showCostType false, two images, no
     * costInfos and one platformInfo, the list is CALENDAR, location type, FEE_INFO,
     * UPLOAD_PICTURE, SUBSIDY_DETAILS, COMPANY_PAYMENT, which is six rows.
     */
    private void buildTypeList() {
        // Cleared first because this runs on every count request, and appending without it would
        // grow the list each time.
        typeList.clear();
        if (dayClockInDetailBean == null) {
            typeList.add(CALENDAR);
            typeList.add(CLOCK_IN_ADDRESS);
        } else {
            typeList.add(CALENDAR);
            typeList.add(getLocationType());
            if (dayClockInDetailBean.isShowFeeInfo()) {
                typeList.add(FEE_INFO);
                if (dayClockInDetailBean.isShowCostType()) {
                    typeList.add(COST_ALLOCATION);
                }
                List<DayClockInDetailBean.ImageBean> images = dayClockInDetailBean.getImages();
                if (images != null && images.size() > 0) {
                    typeList.add(UPLOAD_PICTURE);
                }
                // The subsidy row is added whenever fee info is shown, even if the other fee
                // sections are absent.
                typeList.add(SUBSIDY_DETAILS);
                List<CostListBean.DataBean.ResultBean> costInfos = dayClockInDetailBean.getCostInfos();
                if (costInfos != null && costInfos.size() > 0) {
                    typeList.add(STAFF_PAYMENT);
                }
                List<OrderBean.DataBean> platformInfos = dayClockInDetailBean.getPlatformInfos();
                if (platformInfos != null && platformInfos.size() > 0) {
                    typeList.add(COMPANY_PAYMENT);
                }
            }
        }
    }
}
