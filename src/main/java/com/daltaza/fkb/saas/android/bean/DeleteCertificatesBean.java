/*
 * Response for deleting a certificate: BaseBean fields plus data typed as one
 * MyCertificatesBean.DataBean.ListBean entry.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

public class DeleteCertificatesBean extends BaseBean{
    private MyCertificatesBean.DataBean.ListBean data;

    public MyCertificatesBean.DataBean.ListBean getData() {
        return data;
    }

    public void setData(MyCertificatesBean.DataBean.ListBean data) {
        this.data = data;
    }
}
