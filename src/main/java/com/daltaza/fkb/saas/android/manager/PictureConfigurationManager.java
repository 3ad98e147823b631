/*
 * Turns business entries into QuickBean tiles and answers lookups by id over the company's
 * entries. The constructor fills iconList from UserManager's company icons only when isMy is true
 * and the fetched list is non-empty. Otherwise iconList stays an empty list, so every lookup
 * returns false, null or an empty list. getHomeIconLists and getApplyDetailIconList send each id
 * through getDrawableRes and drop ids that map to -1. Each kept entry becomes a QuickBean built
 * from its icon URL, display name, id and drawable. Each call replaces the shared quickBeanList
 * and quickBean fields.
 */
package com.daltaza.fkb.saas.android.manager;

import android.content.Context;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.QuickBean;
import com.daltaza.fkb.saas.android.bean.TrafficIconListBean;
import com.daltaza.fkb.saas.android.bean.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PictureConfigurationManager {
    private Context context;
    /**
     * Starts as an empty list, so lookups still work when the constructor loads nothing.
     */
    private ArrayList<User.DataBean.BizSettingBean.BusinessBean> iconList = new ArrayList<>();
    private List<QuickBean> quickBeanList;
    private QuickBean quickBean;

    public PictureConfigurationManager(Context context, boolean isMy) {
        this.context = context;
        if (isMy) {
            ArrayList<User.DataBean.BizSettingBean.BusinessBean> list = UserManager.getInstance(context).getCompanyIcon();
            if (null != list && list.size() > 0) {
                iconList = list;
            }
        }
    }

    private QuickBean getOpen(String url, String nameSource, int type, int source) {
        return new QuickBean(url, nameSource, type, source);
    }

    /**
     * True when some entry in iconList has this id; an empty iconList gives false.
     */
    public boolean isHasType(int type) {
        if (null == iconList || iconList.size() == 0) {
            return false;
        }
        for (int i = 0; i < iconList.size(); i++) {
            if (type == iconList.get(i).getId()) {
                return true;
            }
        }
        return false;
    }

    public List<QuickBean> getHomeIconLists() {
        if (null == iconList || iconList.size() == 0) {
            // Collections.emptyList() cannot be modified, so callers must not add to the result in
            // this case.
            return Collections.emptyList();
        }
        quickBeanList = new ArrayList<>();
        for (User.DataBean.BizSettingBean.BusinessBean bean : iconList) {
            int type = bean.getId();
            int source = getDrawableRes(type);
            if (source == -1) {
                //表示没有对应的图片资源
                continue;
            }
            quickBean = getOpen(bean.getIcon(), bean.getShowName(), type, source);
            quickBeanList.add(quickBean);
        }
        return quickBeanList;
    }

    /**
     * Works on the given icons rather than on iconList, so it does not depend on isMy; a null
     * argument throws NullPointerException in the for-each.
     */
    public List<QuickBean> getApplyDetailIconList(List<TrafficIconListBean.Result> icons) {
        quickBeanList = new ArrayList<>();
        for (TrafficIconListBean.Result result : icons) {
            int type = result.getId();
            int source = getDrawableRes(type);
            if (source == -1) {
                continue;
            }
            quickBean = getOpen(result.getIcon(), result.getShowName(), type, source);
            quickBeanList.add(quickBean);
        }
        return quickBeanList;
    }

    /**
     * Returns the first entry whose id equals type, or null when none matches.
     */
    public User.DataBean.BizSettingBean.BusinessBean getTypeBean(int type) {
        if (null == iconList || iconList.size() == 0) {
            return null;
        }
        for (int i = 0; i < iconList.size(); i++) {
            if (type == iconList.get(i).getId()) {
                return iconList.get(i);
            }
        }
        return null;
    }

    public boolean getShowMyList() {
        if (null == iconList || iconList.size() == 0) {
            return false;
        }
        for (int i = 0; i < iconList.size(); i++) {
            int type = iconList.get(i).getId();
            // Returns true as soon as one entry's id is in this set; id 9 is accepted by
            // getDrawableRes but is not in this set.
            switch (type) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                case 8:
                case 10:
                case 11:
                case 101:
                case 102:
                case 103:
                    return true;
            }
        }
        return false;
    }

    /**
     * 设置对应的type的图片资源
     *
     * @param trafficId
     * @return 图片资源，没有对应资源时为 -1
     */
    private int getDrawableRes(int trafficId) {
        // Every accepted id maps to the same home_quick_icon_empty drawable: id 9 gets that
        // drawable, while id 5 reaches default and returns -1, so callers skip it.
        int iconRes = -1;
        switch (trafficId) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 101:
            case 102:
            case 103:
                break;
            default:
                return iconRes;
        }
        iconRes = R.drawable.home_quick_icon_empty;
        return iconRes;
    }
}
