/*
 * Wraps a DataBean holding a list of ListBean entries. Each entry carries an id, a mode and a type
 * code, an assignee's name, department, id and department id, and start and end dates kept as
 * strings. All members are plain field stores, and nothing here filters or orders the list.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class AuthorizationBean extends BaseBean implements Serializable {
    private AuthorizationBean.DataBean data;

    public AuthorizationBean.DataBean getData() {
        return data;
    }

    public void setData(AuthorizationBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<AuthorizationBean.DataBean.ListBean> list;

        public List<AuthorizationBean.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<AuthorizationBean.DataBean.ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            /**
             * mode and type are bare int codes that default to 0; this class assigns no meaning to
             * their values.
             */
            private int mode;
            private int id;
            /**
             * The assignee's name and department text sit beside assigneeId and assigneeDeptId;
             * separate setters mean nothing keeps the text matched to the ids.
             */
            private String assigneeName;
            private String assigneeDept;
            private int assigneeId;
            private int assigneeDeptId;
            /**
             * Dates are stored as preformatted strings, not numbers, so sorting or comparing them
             * depends on their text format.
             */
            private String startDateStr;
            private String endDateStr;
            private int type;

            public int getMode() {
                return mode;
            }

            public void setMode(int mode) {
                this.mode = mode;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getAssigneeName() {
                return assigneeName;
            }

            public void setAssigneeName(String assigneeName) {
                this.assigneeName = assigneeName;
            }

            public String getAssigneeDept() {
                return assigneeDept;
            }

            public void setAssigneeDept(String assigneeDept) {
                this.assigneeDept = assigneeDept;
            }

            public int getAssigneeId() {
                return assigneeId;
            }

            public void setAssigneeId(int assigneeId) {
                this.assigneeId = assigneeId;
            }

            public int getAssigneeDeptId() {
                return assigneeDeptId;
            }

            public void setAssigneeDeptId(int assigneeDeptId) {
                this.assigneeDeptId = assigneeDeptId;
            }

            public String getStartDateStr() {
                return startDateStr;
            }

            public void setStartDateStr(String startDateStr) {
                this.startDateStr = startDateStr;
            }

            public String getEndDateStr() {
                return endDateStr;
            }

            public void setEndDateStr(String endDateStr) {
                this.endDateStr = endDateStr;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

        }

    }

}
