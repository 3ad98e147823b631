/*
 * Holds questions grouped by a class name: data is a list of DataBean groups, each with a
 * className and its own questionList of QuestionListBean entries. Each entry carries question
 * text, a url and an id. Callers walk getData(), then each group's getQuestionList(), which is two
 * levels of nesting.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class QuesListBean extends BaseBean implements Serializable {
    /**
     * Unlike most of the sibling beans, data here is a list directly rather than an object
     * wrapping a list. It stays null until setData is called.
     */
    private List<QuesListBean.DataBean> data;

    public List<QuesListBean.DataBean> getData() {
        return data;
    }

    public void setData(List<QuesListBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String className;
        private List<QuesListBean.DataBean.QuestionListBean> questionList;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public List<QuesListBean.DataBean.QuestionListBean> getQuestionList() {
            return questionList;
        }

        public void setQuestionList(List<QuesListBean.DataBean.QuestionListBean> questionList) {
            this.questionList = questionList;
        }

        public static class QuestionListBean implements Serializable {
            private String question;
            private String url;
            /**
             * id is a String here, so no numeric default applies: an unset id reads null.
             */
            private String id;

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

        }

    }

}
