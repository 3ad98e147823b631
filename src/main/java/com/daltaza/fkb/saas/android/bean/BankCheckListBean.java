/*
 * Models the result of a bank card check, as BaseBean's fields plus a data object. The data object
 * holds a business code, a check key and a list of per-card entries. Callers go from getData to
 * getBankCardInfoList, then read each entry's isIsUpdate, getUpdateMsg and getUserName. Every
 * object level stays null until it is set, so each step needs a null check.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

import java.util.List;

/**
 * 银行卡验证返回结果
 */
public class BankCheckListBean extends BaseBean{
    /**
     * data : {"bankCardInfoList":[{"isUpdate":false,"updateMsg":"","userName":""}],"bizCode":1000,"checkBizBankCardKey":"<CHECK_KEY>"}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * bankCardInfoList : [{"isUpdate":false,"updateMsg":"","userName":""}]
         * bizCode : 1000
         * checkBizBankCardKey : <CHECK_KEY>
         */

        private int bizCode;
        /**
         * The key is stored and returned as set; nothing in this class reads or changes it.
         */
        private String checkBizBankCardKey;
        private List<BankCardInfoListBean> bankCardInfoList;

        public String getCheckBizBankCardKey() {
            return checkBizBankCardKey;
        }

        public void setCheckBizBankCardKey(String checkBizBankCardKey) {
            this.checkBizBankCardKey = checkBizBankCardKey;
        }

        /**
         * bizCode is a primitive int, so it reads 0 when never set and can't be told apart from a
         * real 0.
         */
        public int getBizCode() {
            return bizCode;
        }

        public void setBizCode(int bizCode) {
            this.bizCode = bizCode;
        }

        public List<BankCardInfoListBean> getBankCardInfoList() {
            return bankCardInfoList;
        }

        public void setBankCardInfoList(List<BankCardInfoListBean> bankCardInfoList) {
            this.bankCardInfoList = bankCardInfoList;
        }

        /**
         * One entry per checked card, kept in the order the list was set.
         */
        public static class BankCardInfoListBean {
            /**
             * isUpdate : false
             * updateMsg :
             * userName :
             */

            private boolean isUpdate;
            private String updateMsg;
            private String userName;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUpdateMsg() {
                return updateMsg;
            }

            public void setUpdateMsg(String updateMsg) {
                this.updateMsg = updateMsg;
            }

            /**
             * The doubled prefix comes from the boolean field being named isUpdate; keep the field
             * and both accessors in step when renaming.
             */
            public boolean isIsUpdate() {
                return isUpdate;
            }

            public void setIsUpdate(boolean isUpdate) {
                this.isUpdate = isUpdate;
            }
        }
    }
}
