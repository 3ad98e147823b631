/*
 * Sorts self-paid cost results ascending by user id, then date, then fee type, then the value from
 * getTimeForTemp. Fee type takes the slot that order type holds in OrderComparator.
 */
package com.daltaza.fkb.saas.android.comparator;

import com.daltaza.fkb.saas.android.bean.CostListBean;

import java.util.Comparator;

public class SelfPayingComparator implements Comparator<CostListBean.DataBean.ResultBean> {
    @Override
    public int compare(CostListBean.DataBean.ResultBean dataBean, CostListBean.DataBean.ResultBean t1) {
        int compare = dataBean.getUserId().compareTo(t1.getUserId());
        if (compare == 0) {
            // Later keys are checked only on ties; the date and time differences are cut down to
            // their sign, so a large gap still gives 1 or -1 as an int.
            long cha = dataBean.getDate() - t1.getDate();
            if (cha == 0) {
                int intCha = dataBean.getFeeType()- t1.getFeeType();
                if(intCha == 0) {
                    long longCha = dataBean.getTimeForTemp() - t1.getTimeForTemp();
                    if(longCha == 0) {
                        return 0 ;
                    } else if (longCha > 0){
                        return 1 ;
                    } else {
                        return -1 ;
                    }
                } else if(intCha > 0) {
                    return 1 ;
                } else {
                    return -1 ;
                }
            } else if (cha > 0) {
                return 1;
            } else {
                return -1;
            }
        } else {
            return compare;
        }
    }
}
