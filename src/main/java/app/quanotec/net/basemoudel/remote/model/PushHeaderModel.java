/*
 * Fetches a fresh list of header strings and delivers it to the HeaderManager singleton.
 * getHeadList posts a JSON body with client id and secret to BASE_URL plus "ads" and parses the
 * reply as HeaderBean. A reply with a list goes to addMoreList, which replaces the queue. An
 * error, or a reply missing its data or list, goes to clearFail. Either path resets the pending
 * flag that HeaderManager set before calling.
 */
package app.quanotec.net.basemoudel.remote.model;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.HeaderBean;
import app.quanotec.net.basemoudel.remote.header_manager.HeaderManager;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PushHeaderModel {
    /**
     * Public, static and not final; while empty, the request URL is just "ads".
     */
    public static String BASE_URL = "";

    public void getHeadList() {
        JSONObject jsonObject = new JSONObject();
        boolean succ = true;
        try {
            jsonObject.put("adClientId", "android");
            jsonObject.put("adSecret", "YOUR_AD_SECRET");

        } catch (JSONException e) {
            succ = false;
            MyLog.printStackTrace(e);
        }
        if (!succ) return;
        OkHttpUtils
                .postString()
                .setClass(HeaderBean.class)
                .url(BASE_URL + "ads")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<HeaderBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String errorMsg) {
                        HeaderManager.getInstance().clearFail();
                    }

                    @Override
                    public void onResponse(HeaderBean response, int id) {
                        // Any of the three null checks routes to clearFail, so addMoreList only
                        // ever receives a non-null list.
                        if (response == null || response.getData() == null || response.getData().getList() == null)
                            HeaderManager.getInstance().clearFail();
                        else
                            HeaderManager.getInstance().addMoreList(response.getData().getList());
                    }
                });
    }
}
