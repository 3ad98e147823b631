/*
 * Orders order entries ascending by user id, then date, then order type, then time, so the entries
 * of one user sit together and run in time order within each date and type.
 */
package com.daltaza.fkb.saas.android.comparator;

import com.daltaza.fkb.saas.android.bean.OrderBean;

import java.util.Comparator;

public class OrderComparator implements Comparator<OrderBean.DataBean> {
    @Override
    public int compare(OrderBean.DataBean dataBean, OrderBean.DataBean t1) {
        // A non-zero user id comparison decides alone, and its raw value is returned without being
        // reduced to -1 or 1.
        int compare = dataBean.getUserId().compareTo(t1.getUserId());
        if (compare == 0) {
            long cha = dataBean.getDate() - t1.getDate();
            if (cha == 0) {
                int intCha = dataBean.getOrderType() - t1.getOrderType();
                if(intCha == 0) {
                    long longCha = dataBean.getTime() - t1.getTime();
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
