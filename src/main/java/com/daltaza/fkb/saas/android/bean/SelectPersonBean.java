/*
 * An outer type with no fields of its own that only nests DataBean, a pair of user name and String
 * id. Because the id is a String, an unset one reads null rather than 0.
 */
package com.daltaza.fkb.saas.android.bean;

import java.io.Serializable;

public class SelectPersonBean implements Serializable {
    public static class DataBean implements Serializable {
        private String userName;
        private String id;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

    }

}
