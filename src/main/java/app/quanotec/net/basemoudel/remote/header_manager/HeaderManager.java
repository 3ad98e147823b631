/*
 * Keeps one process-wide queue of header strings that callers take one at a time, and refills it
 * through PushHeaderModel. Each take first calls needPush, which starts a refill when 15 or fewer
 * strings remain or the current batch is an hour old. The isPush flag stops needPush from starting
 * a second refill while one is pending; addMoreList or clearFail reset it when the request
 * answers. handleDetail empties the queue and refetches whenever an error body carries status
 * 99000 or 99001.
 */
package app.quanotec.net.basemoudel.remote.header_manager;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.model.PushHeaderModel;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class HeaderManager {
    private List<String> stringList = new ArrayList<>();
    private static final int UP_AMOUNT = 15;
    private PushHeaderModel model = new PushHeaderModel();
    private boolean isPush = false;
    private long loadDate;
    private static final HeaderManager ourInstance = new HeaderManager();

    public static HeaderManager getInstance() {
        return ourInstance;
    }

    private HeaderManager() {
    }


    public synchronized String getFirstString() {
        String info = "";
        needPush();
        // An empty queue yields an empty string; any refill started above arrives later.
        if (stringList.size() > 0) {
            info = stringList.get(0);
            stringList.remove(0);
        }
        return info;
    }

    public synchronized void addMoreList(List<String> datas) {
        isPush = false;
        loadDate = System.currentTimeMillis();
        stringList.clear();
        stringList.addAll(datas);
    }

    public synchronized void clearFail() {
        isPush = false;
    }

    public void needPush() {
        boolean isUpdateDay = false;
        // 60000 * 60 ms is one hour; loadDate stays 0 until the first batch arrives, so no age
        // refill happens before then.
        if (loadDate > 0 && (System.currentTimeMillis() - loadDate >= 60000 * 60))
            isUpdateDay = true;

        if ((stringList.size() <= UP_AMOUNT) || isUpdateDay) {
            if (!isPush) {
                isPush = true;
                model.getHeadList();
            }
        }
    }

    public void handleDetail(String errorMsg) {
        BaseBean baseBean = JsonUtils.jsonToObject(errorMsg, BaseBean.class);
        if (baseBean.getStatusCode() == 99000
                || baseBean.getStatusCode() == 99001) {
            synchronized (this) {
                stringList.clear();
            }
            model.getHeadList();
        }
    }
}
