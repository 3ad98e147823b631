/*
 * Helpers for a multi-select list of MainEntity items: headList holds the chosen items, and each
 * item's flg marks it as chosen. Items are matched by code with equals, so the code on which
 * equals is called must be non-null. The lists and items passed in are changed in place.
 */
package com.jalbevia.trip.reimbursement.viewutils;

import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.MainEntity;

import java.util.List;

public class MainEntityUtils {

    /**
     * Marks each item whose code equals the form's third-party code; items that do not match keep
     * their current state.
     */
    public static void checkSelectedList(List<MainEntity> mlist, FromBody fromBody) {
        if (mlist == null || mlist.size() <= 0 || fromBody == null
                ) {
            return;
        }
        for (MainEntity mainEntity : mlist) {
            if (mainEntity.getCode().equals(fromBody.getThirdPartyCode())) {
                mainEntity.setSelected(true);
            }
        }

    }

    //对list的JSON取MD5
    public static String md5(List<MainEntity> list) {

        String md5 = "";
        // Null or empty input gives an empty string, so a null list and an empty list produce the
        // same hash.
        if (list == null || list.size() == 0) return md5;
        md5 = AppUtils.MD5(JsonUtils.objectToJson(list));
        return md5;
    }

    //将mlist的原始数据加至conentList中
    public static void contentListAddMainData(List<MainEntity> mlist,
                                              List<MainEntity> headList,
                                              List<MainEntity> contentList) {
        // Every mlist item is appended to contentList. An item whose code is in headList gets flg
        // true and, unless the matching head item has type "1", type "2". For example, a head item
        // of type "3" sets the matching item's type to "2", while a head item of type "1" leaves
        // it unchanged.
        MainEntity tmpMainEntity;
        for (MainEntity mainEntity : mlist) {
            tmpMainEntity = findMainEntity(mainEntity, headList);
            if (tmpMainEntity != null) {
                mainEntity.setFlg(true);
                if (!tmpMainEntity.getType().equals("1")) {
                    mainEntity.setType("2");
                }
            }
            contentList.add(mainEntity);
        }
    }

    /**
     * 取消全选
     */
    public static void setMainEntityByClickCancelAllChoiceState(
            List<MainEntity> headList, List<MainEntity> contentList) {
        setMainEntityByAllChoiceState(headList, contentList, false, true);
    }

    /**
     * 将所有contentList的flg设置成全选或不全选的状态
     */
    public static void setMainEntityByAllChoiceState(
            List<MainEntity> headList, List<MainEntity> contentList,
            boolean isAllChoose) {
        setMainEntityByAllChoiceState(headList, contentList, isAllChoose,
                false);
    }

    /**
     * 将所有contentList的flg设置成全选或不全选的状态
     */
    private static void setMainEntityByAllChoiceState(
            List<MainEntity> headList, List<MainEntity> contentList,
            boolean isAllChooice, boolean isClickCancelChooose) {
        // An empty contentList returns here before the cancel branch runs, so headList is not
        // cleared in that case.
        if (headList == null || contentList == null || contentList.size() == 0)
            return;
        if (isClickCancelChooose) {
            headList.clear();
            for (MainEntity mainEntity : contentList) {
                mainEntity.setFlg(false);
            }
            return;
        }
        // With isAllChooice false and no cancel, nothing changes.
        if (isAllChooice) {
            headList.clear();
            for (MainEntity mainEntity : contentList) {
                mainEntity.setFlg(true);
            }
            // After a select-all, headList holds exactly the content items, in content order.
            headList.addAll(contentList);
        }

    }

    //是否存此对象headlist
    private static MainEntity findMainEntity(MainEntity mainEntity,
                                             List<MainEntity> list) {
        MainEntity tmpMainEntity = null;
        for (int i = 0; i < list.size(); i++) {
            tmpMainEntity = list.get(i);
            if (mainEntity.getCode().equals(tmpMainEntity.getCode())) {
                return tmpMainEntity;
            }
        }
        return null;
    }

    //存在删除
    public static void containsDelete(List<MainEntity> headList, MainEntity mainEntity) {
        for (MainEntity headEntity : headList) {
            if (headEntity.getCode().equals(mainEntity.getCode())) {
                headList.remove(headEntity);
                // Leaving the loop right after the remove is needed: for lists such as ArrayList,
                // the next step of the for-each would throw ConcurrentModificationException.
                break;
            }
        }
    }

    /**
     * 检测是否显示全选
     */
    public static boolean isShowAllChoice(List<MainEntity> list) {
        if (list == null) {
            return false;
        }

        if (list.size() == 0) {
            return false;
        }

        // Returns true only for a non-empty list in which every flg is set; the first unset item
        // ends the scan with false.
        boolean isAllChoose = false;
        for (MainEntity mainEntity : list) {
            if (mainEntity.isFlg()) {
                isAllChoose = true;
            } else {
                return false;
            }

        }
        return isAllChoose;
    }

    /**
     * 检测选中人员是否达到指定人数
     */
    public static boolean isUpMaxCount(List<MainEntity> headList,
                                       int REQ_CODE_COST_USER) {

        if (headList == null || headList.size() == 0)
            return false;
        // For example, a limit of 3 gives true once three items are chosen; a null or empty
        // headList gives false whatever the limit.
        if (headList.size() >= REQ_CODE_COST_USER) {
            return true;
        } else {

            return false;
        }
    }

    /**
     * 将list中与mainEntity编码相同的人员的flg置成false
     */
    public static void changeTypeContentList(List<MainEntity> list,
                                             MainEntity mainEntity) {
        // Only the first item with a matching code changes; its flg is cleared and its type is
        // left as it is.
        for (MainEntity tmp : list) {
            if (tmp.getCode().equals(mainEntity.getCode())) {
                tmp.setFlg(false);
                break;
            }
        }
    }
}
