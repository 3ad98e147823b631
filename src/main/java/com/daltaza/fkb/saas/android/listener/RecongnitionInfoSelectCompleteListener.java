/*
 * Single callback selectComplete delivering selected recognition result items together with
 * applyId and orderSn strings.
 */
package com.daltaza.fkb.saas.android.listener;

import com.daltaza.fkb.saas.android.bean.InvoiceRecognitionBean;

import java.util.List;

public interface RecongnitionInfoSelectCompleteListener {
    /**
     * 发票列表点击“ + ” 按钮， 选择完成监听
     */
    void selectComplete(List<InvoiceRecognitionBean.ResultBean.ListBean> results, String applyId, String orderSn);
}
