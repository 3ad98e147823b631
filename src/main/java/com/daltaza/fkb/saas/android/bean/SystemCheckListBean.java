/*
 * Holds one entry of a system check result: a hierarchy level, a message level and type, a risk
 * message with an optional reason and repeated order number, and two lists of ChildListBean for
 * child and grandchild entries. ChildListBean repeats the level, type, message and reason fields
 * but has no lists, so nesting goes no deeper than those two lists. Both classes are plain holders
 * with no logic.
 */
package com.daltaza.fkb.saas.android.bean;

import java.util.List;

public class SystemCheckListBean {

    /**
     * hierarchy : 1
     * msgLevel : 2
     * msgType : 7
     * riskMsg : 正在审核中
     */


    private int hierarchy;  //层级 (1 父节点，2 子节点)
    private int msgLevel;//1 提示 2 警告,3 警告强制通过    N
    private int msgType;//6 差标检测；7 行程重复 10 其他    N
    private String riskMsg;//文案信息（如果是差标第一个返回的是差标名称，审核规则和审核结果）    N
    private String riskReason;//驳回原因（未选择客票时显示）
    private String repeatOrderNo;//重复提单
    /**
     * childList and grandsonList sit side by side on the same entry and are not a tree, because a
     * ChildListBean has no list of its own. Both are null until set.
     */
    private List<ChildListBean> childList;//子集
    private List<ChildListBean> grandsonList;//孙集

    /**
     * There is no setHierarchy, so this reads 0 unless the field is filled directly, and 0 is
     * neither of the two levels the field comment lists.
     */
    public int getHierarchy() {
        return hierarchy;
    }

    public int getMsgLevel() {
        return msgLevel;
    }

    public List<ChildListBean> getGrandsonList() {
        return grandsonList;
    }

    public void setGrandsonList(List<ChildListBean> grandsonList) {
        this.grandsonList = grandsonList;
    }

    public void setMsgLevel(int msgLevel) {
        this.msgLevel = msgLevel;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getRiskMsg() {
        return riskMsg;
    }

    public void setRiskMsg(String riskMsg) {
        this.riskMsg = riskMsg;
    }

    public String getRiskReason() {
        return riskReason;
    }

    public void setRiskReason(String riskReason) {
        this.riskReason = riskReason;
    }

    public void setRepeatOrderNo(String repeatOrderNo) {
        this.repeatOrderNo = repeatOrderNo;
    }

    public String getRepeatOrderNo() {
        return repeatOrderNo;
    }


    public List<ChildListBean> getChildList() {
        return childList;
    }

    public void setChildList(List<ChildListBean> childList) {
        this.childList = childList;
    }

    /**
     * Its only constructor takes the risk message, so there is no no-argument constructor. Level
     * and type start at 0 and the reason at null until their setters run.
     */
    public static class ChildListBean {
        private int msgLevel;
        private int msgType;
        private String riskMsg;
        private String riskReason;

        public String getRiskReason() {
            return riskReason;
        }

        public void setRiskReason(String riskReason) {
            this.riskReason = riskReason;
        }

        public ChildListBean(String riskMsg) {
            this.riskMsg = riskMsg;
        }

        public int getMsgLevel() {
            return msgLevel;
        }

        public void setMsgLevel(int msgLevel) {
            this.msgLevel = msgLevel;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public String getRiskMsg() {
            return riskMsg;
        }

        public void setRiskMsg(String riskMsg) {
            this.riskMsg = riskMsg;
        }
    }
}
