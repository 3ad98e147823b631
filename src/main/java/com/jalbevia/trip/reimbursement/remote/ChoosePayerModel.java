/*
 * Loads pages of payee suppliers, private or public, for a selection screen. Each request posts
 * the page index, a fixed page size and an optional keyword, and the PayeeListBean reply goes to
 * callBack2 under the caller's tag.
 */
package com.jalbevia.trip.reimbursement.remote;

import android.content.Context;
import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;

import com.jalbevia.trip.reimbursement.bean.PayeeListBean;
import com.jalbevia.trip.reimbursement.common.BaseApi;
import com.jalbevia.trip.reimbursement.common.UrlAction;
import com.jalbevia.trip.reimbursement.helper.RTSHeadHelper;
import com.jalbevia.trip.reimbursement.listener.HttpResultListener2;
import com.jalbevia.trip.reimbursement.utils.JsonBuilder;

/**
 * 选择收款人
 */

public class ChoosePayerModel extends BaseRemote {

    private HttpResultListener2 callBack2;
    /**
     * This value is kept only for the caller to read back; no request here reads it.
     */
    private int choosePayeeType = 0;
    public int SELECT_TYPE = 0;       // 0.私人 1.对公
    /**
     * These tags let the listener tell a refresh, a next page and a search apart when callers pass
     * them to getPageList.
     */
    public static final int REFRESH_PAGE = 1;
    public static final int MORE_PAGE = 2;
    public static final int SEARCH = 3;

    public int getChoosePayeeType() {
        return choosePayeeType;
    }

    public void setChoosePayeeType(int choosePayeeType) {
        this.choosePayeeType = choosePayeeType;
    }

    public ChoosePayerModel(Context mContext) {
        super(mContext);
    }

    public HttpResultListener2 getCallBack2() {
        return callBack2;
    }

    public void setCallBack2(HttpResultListener2 callBack2) {
        this.callBack2 = callBack2;
    }

    /**
     * The SELECT_TYPE parameter, not the field of the same name, picks the endpoint: 0 uses the
     * private supplier list and any other value uses the public one. For example, getPageList(1,
     * 2, "", MORE_PAGE) posts pageIndex 2 and pageSize 20 with no keyword to the public list.
     */
    public void getPageList(int SELECT_TYPE, int pageIndex , String keyword ,int tag) {
        JsonBuilder jsonBuilder = JsonBuilder.create()
                .put("pageIndex",pageIndex)
                .put("pageSize", 20);
        // A null or empty keyword leaves the key out of the body.
        if(!TextUtils.isEmpty(keyword)) {
            jsonBuilder.put("keyword",keyword);
        }
        String json = jsonBuilder.build();
        String url;
        if (SELECT_TYPE == 0) {
            url = UrlAction.FIND_PRI_SUPPLIER;
        } else {
            url = UrlAction.FIND_PUB_SUPPLIER;
        }
        doNewWok(tag,json, url);
    }



    private void doNewWok(int id, String json, String url) {
        PostStringBuilder builder =
                OkHttpUtils
                        .postString()
                        .headers(RTSHeadHelper.getInstance().getRequestHeard())
                        .setClass(PayeeListBean.class)
                        .id(id);
        // callBack2 is read here when each request is made, so it must be set before getPageList
        // is called.
        builder.url(BaseApi.baseUrl + url)
                .content(json)
                .build()
                .execute(new SimpleCallBack2<>(this, callBack2));
    }
}
