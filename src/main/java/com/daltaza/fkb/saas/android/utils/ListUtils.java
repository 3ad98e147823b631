/*
 * Removes orders that share a record id, keeping the last one seen for each id; the result follows
 * HashMap order, not input order.
 */
package com.daltaza.fkb.saas.android.utils;

import com.daltaza.fkb.saas.android.bean.OrderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListUtils {

    public static List<OrderBean.DataBean> removeRepeat(List<OrderBean.DataBean> list) {
        Map<Object, OrderBean.DataBean> map = new HashMap<>();
        for (OrderBean.DataBean dat:list) {
            map.put(dat.getRecordId(),dat);
        }
        return new ArrayList<>(map.values());
    }
}
