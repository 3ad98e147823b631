/*
 * Builds the three linked columns of a date-and-time picker (date label, hour, minute) for every
 * minute between a start and an end calendar, then shows them in an OptionsPickerView and reports
 * the chosen value. createTimeData must run before show because it clears and refills the three
 * lists. The lists line up by index: options2Items.get(d) holds the hours for date d, and
 * options3Items.get(d).get(h) holds the minutes for that hour. show hands the same lists to the
 * picker and, on confirm, rebuilds a full date string from the selected labels before calling the
 * registered SelectTimeCallback.
 */
package com.daltaza.fkb.saas.android.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.evtevia.trip.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择日期、时间 月日、时、分三列联动
 */
public class MonthCombineDayTimePicker {
    /**
     * Date labels such as 3月5日, one per calendar day in the range; the index into this list is the
     * first picker column.
     */
    private List<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private Context mContext;
    SelectTimeCallback selectTimeCallback;
    Calendar startCalendar;
    Calendar endDate;

    public MonthCombineDayTimePicker(Context context) {
        this.mContext=context;
    }

    /**
     * Accepts prebuilt lists; createTimeData clears these same list objects in place rather than
     * replacing them.
     */
    public MonthCombineDayTimePicker(Context mContext, List<String> options1Items, ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.mContext = mContext;
    }

    public List<String> getOptions1Items() {
        return options1Items;
    }

    public void setOptions1Items(List<String> options1Items) {
        this.options1Items = options1Items;
    }

    public ArrayList<ArrayList<String>> getOptions2Items() {
        return options2Items;
    }

    public void setOptions2Items(ArrayList<ArrayList<String>> options2Items) {
        this.options2Items = options2Items;
    }

    public ArrayList<ArrayList<ArrayList<String>>> getOptions3Items() {
        return options3Items;
    }

    public void setOptions3Items(ArrayList<ArrayList<ArrayList<String>>> options3Items) {
        this.options3Items = options3Items;
    }

    public SelectTimeCallback getSelectTimeCallback() {
        return selectTimeCallback;
    }

    public void setSelectTimeCallback(SelectTimeCallback selectTimeCallback) {
        this.selectTimeCallback = selectTimeCallback;
    }
    /**
     * Fills the lists for the range starCal..endDateCal, with both ends included to the minute. If
     * the end year is before the start year, it returns and leaves the lists untouched.
     */
    public void createTimeData(Calendar starCal,Calendar endDateCal){
        startCalendar=starCal;
        endDate=endDateCal;
        int startDay=startCalendar.get(Calendar.DAY_OF_YEAR);
        int endDay=endDateCal.get(Calendar.DAY_OF_YEAR);
        int maxDay=startCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
        //  maxDay表示开始的年一共有多少天 diffDay表示开始的那天到结束的那天一共有多少天
        long diffDay;
        // The cross-year branch handles a one-year step: start day 364 of a 365-day year to day 2
        // gives 365-364+2 = 3, which lists Dec 30, Dec 31, Jan 1 and Jan 2.
        if(starCal.get(Calendar.YEAR)<endDateCal.get(Calendar.YEAR)){
            //当开始的年比结束的年小的话  才加上开始的年一共有多少天
            diffDay=maxDay-startDay+endDay;
        }else if(starCal.get(Calendar.YEAR)==endDateCal.get(Calendar.YEAR)){
            //当开始和结束在同一年时就一段年的天数
            diffDay=endDay-startDay;
        }else {
            return;
        }
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        // Makes diffDay+1 passes, one per listed day; diffDay 0 gives a single day, handled
        // entirely by the first-day branch.
        for (int i = 0; i <diffDay+1 ; i++) {
            // Moves starCal itself forward by one day per pass; the first pass adds 0, so entry 0
            // is the start day, and the time of day stays unchanged.
            starCal.add(Calendar.DATE,i==0?0:1);
            int month=starCal.get(Calendar.MONTH)+1;
            //天
            int day=starCal.get(Calendar.DATE);
            String secoud=month+"月"+day+"日";
            options1Items.add(secoud);
            // Default hour bound, so hours run to 23 unless the range ends on the same day.
            int maxChildHour=24;
            // 第一天，从开始的小时、分钟算起
            if(i==0){
                ArrayList<ArrayList<String>> cityCyc=new ArrayList<>();
                ArrayList<String> areaCyc=new ArrayList<>();
                //判断是不是在同一天
                boolean isSameDay=diffDay==0;
                int endHour=endDateCal.get(Calendar.HOUR_OF_DAY);
                if(isSameDay){
                    //在同一天就只有到结束的小时
                    maxChildHour=endHour+1;
                }
                // Example: start 10:45 and end 11:05 on the same day gives hours 10 and 11, with
                // minutes 45..59 under 10 and 00..05 under 11.
                for (int k=starCal.get(Calendar.HOUR_OF_DAY);k<maxChildHour;k++) {
                    ArrayList<String> mincyc=new ArrayList<>();
                    int minuteStartIndex;
                    int minuteEndIndex=60;
                    if(isSameDay  && starCal.get(Calendar.HOUR_OF_DAY)==endDateCal.get(Calendar.HOUR_OF_DAY)){
                        //在同一天的时候只有起始到结束 不是结束
                        minuteEndIndex=endDateCal.get(Calendar.MINUTE)+1;
                    }else if(diffDay==0 && k==endDateCal.get(Calendar.HOUR_OF_DAY)){
                        minuteEndIndex=endDateCal.get(Calendar.MINUTE)+1;
                    }
                    // Only the start hour begins at the start minute; every later hour begins at
                    // 00.
                    minuteStartIndex=starCal.get(Calendar.HOUR_OF_DAY)==k?starCal.get(Calendar.MINUTE):0;
                    for (int j=minuteStartIndex;j<minuteEndIndex;j++) {
                        mincyc.add(formatTimeUnit(j)+"分");
                    }
                    cityCyc.add(mincyc);
                    areaCyc.add(formatTimeUnit(k)+"时");
                }
                options2Items.add( areaCyc);
                options3Items.add( cityCyc);
            }else
                if (i==diffDay){
                //最后一天，到结束的小时、分钟为止
                ArrayList<ArrayList<String>> cityCyc=new ArrayList<>();
                ArrayList<String> areaCyc=new ArrayList<>();
                // The last day lists hours 00 through the end hour; only the end hour is cut off
                // at the end minute, inclusive.
                for (int j=0;j<endDateCal.get(Calendar.HOUR_OF_DAY)+1;j++) {
                    ArrayList<String> mincyc=new ArrayList<>();
                    int it;
                    int maxMinute=60;
                    if(endDateCal.get(Calendar.HOUR_OF_DAY)==j){
                        maxMinute= endDateCal.get(Calendar.MINUTE)+1;
                    }
                    for (it=0;it<maxMinute;it++) {
                        mincyc.add(formatTimeUnit(it)+"分");
                    }
                    cityCyc.add(mincyc);
                    areaCyc.add(formatTimeUnit(j)+"时");
                }
                options2Items.add( areaCyc);
                options3Items.add( cityCyc);
            }else {
                //中间的日子，全天24小时
                ArrayList<ArrayList<String>> cityCyc=new ArrayList<>();
                ArrayList<String> areaCyc=new ArrayList<>();
                // Full days in between get 24 hours of 60 minutes each.
                for (int j=0;j<24;j++) {
                    ArrayList<String> mincyc=new ArrayList<>();
                    for (int it=0;it< 60;it++) {
                        mincyc.add(formatTimeUnit(it)+"分");
                    }
                    cityCyc.add(mincyc);
                    areaCyc.add(formatTimeUnit(j)+"时");
                }
                options2Items.add( areaCyc);
                options3Items.add( cityCyc);
            }

        }
        System.out.println(diffDay);
    }
    /**
     * 进行时间格式化，不足两位补0
     */
    private String formatTimeUnit(int timeUnit) {
        // Pads to two digits: 5 becomes 05 and 12 stays 12.
        return timeUnit < 10 ? "0" + String.valueOf(timeUnit) : String.valueOf(timeUnit);
    }
    /**
     * 选中时间回调
     */
    public interface SelectTimeCallback {

        /**
         * Receives the yyyy-MM-dd HH:mm string, followed by the raw date, hour and minute labels
         * of the selection.
         */
        void selectTimeCallBack(String selectTime,String month,String day,String minute);
    }

    /**
     * Builds and opens the picker from the current lists, so createTimeData or the setters must
     * have filled them first.
     */
    public void show() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String month = options1Items.size()>0?
                        options1Items.get(options1):"";
                String day = options2Items.size()>0&&options2Items.get(options1).size()>0?
                        options2Items.get(options1).get(options2):"";
                String minute=options2Items.size()>0&&options3Items.get(options1).size()>0&&options3Items.get(options1).get(options2).size()>0?
                        options3Items.get(options1).get(options2).get(options3):"";

                // Joins the labels: 3月5日 + 08时 + 05分 gives 3月5日08时05分.
                String tx = month+day+ minute;
                int year=2020;
                // The year comes from startCalendar only when it is set and the date label
                // contains 月. A selected month above the start calendar's month maps to the year
                // before it; otherwise the same year is used.
                if (startCalendar != null && month.indexOf("月") > 0) {
                    int selMonth=Integer.parseInt(month.substring(0,month.indexOf("月")));
                    year=selMonth>startCalendar.get(Calendar.MONTH)+1?startCalendar.get(Calendar.YEAR)-1:startCalendar.get(Calendar.YEAR);
                }
                // Prefixes the year so the text matches the yyyy年MM月dd日HH时mm分 pattern before it is
                // converted to the output format.
                Calendar calendar1=  TimeUtils.strToCalendar(year+"年" + tx, "yyyy年MM月dd日HH时mm分");
               String selTime= TimeUtils.calendarToStr(calendar1,"yyyy-MM-dd HH:mm");
                if (selectTimeCallback != null ){
                    selectTimeCallback.selectTimeCallBack(selTime,month,day,minute);
                }
            }
        })
                .setTitleText("时间选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .isRestoreItem(true)
                .build();

        pvOptions.setPicker(options1Items, options2Items,options3Items);//三级选择器
        pvOptions.show();
    }
}
