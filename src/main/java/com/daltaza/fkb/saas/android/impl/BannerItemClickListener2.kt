/*
 * Handles taps on banner items by opening a web page chosen from the item's jumpUrl and
 * contentType. A contentType of 3 opens jumpUrl full screen with the user token added. Other items
 * go through jumpWeb, which either opens jumpUrl as a third-party page or builds a URL on
 * BaseAPI.WEB_GROUP_URL. Items with an empty jumpUrl are ignored.
 */
package com.daltaza.fkb.saas.android.impl

import android.content.Context
import android.text.TextUtils

import app.quanotec.net.basemoudel.remote.utils.MyLog

import com.daltaza.fkb.saas.android.bean.BannerDataBean.DataBean.ListByCityCodeBean
import com.daltaza.fkb.saas.android.common.BaseAPI
import com.daltaza.fkb.saas.android.manager.UserManager
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils
import com.youth.banner.listener.OnBannerListener

class BannerItemClickListener2(private val context: Context) : OnBannerListener<ListByCityCodeBean> {
    companion object {
        const val TAG = "BannerItemClickListener2"
    }

    override fun OnBannerClick(bean: ListByCityCodeBean, position: Int) {
        MyLog.d(TAG, "position = $position")
        val jumpUrl=bean.jumpUrl
        MyLog.d(TAG, "jumpUrl = $jumpUrl")
        // An empty or null jumpUrl ends the tap here, so no URL is built from it.
        if (TextUtils.isEmpty(jumpUrl)) {
            return
        }
        if (3 == bean.contentType){
            var jumpUrl1 = jumpUrl + "?token=" + UserManager.getInstance(context).token
            JumpActivityUtils.jumpFullWebActivity(context, jumpUrl1, bean.title, false,3)
        }else{
        // Only contentType 1 or 0 picks a path, and any other value leaves url empty; 2 marks the
        // item as third-party, so jumpWeb opens jumpUrl directly.
        var url = ""
        if (bean.contentType == 1) {
            url = "constructionManagement/constructionMessage?"
        }

        if (bean.contentType == 0) {
            url = "constructionManagement/constructionManagement?"
        }

        jumpWeb(bean, url, bean.contentType == 2)
            }
    }

    /**
     * 跳转到web页面
     *
     * @param bean
     */
    private fun jumpWeb(bean: ListByCityCodeBean, infixUrl: String, isThird: Boolean) {
        // jumpUrl is sent as leagueID, so contentType 1 gives WEB_GROUP_URL +
        // "constructionManagement/constructionMessage?leagueID=<jumpUrl>&advertisingID=<id>&token=<token>".
        val totalUrl = (BaseAPI.WEB_GROUP_URL
                + infixUrl
                + "leagueID=" + bean.jumpUrl
                + "&advertisingID=" + bean.id
                + "&token=" + UserManager.getInstance(context).token)
        // Only the part before "&token=" is logged, which keeps the token out of the log.
        MyLog.d(TAG, "totalUrl=${totalUrl.substringBefore("&token=")}")
        // An ifShare of 0 opens a plain page; any other value uses the sharing variant, which also
        // receives the whole bean.
        if (bean.ifShare == 0) {
            JumpActivityUtils.jumpWeb(context, bean.title, if (isThird) bean.jumpUrl else totalUrl, isThird, false)
        } else {
            JumpActivityUtils.jumpWebAndShare(context, if (isThird) bean.jumpUrl else totalUrl, bean, isThird)
        }
    }
}
