/*
 * Carries one page of payee entries: data holds the page index, the nextPage flag and a list of
 * entries. Each entry has name, code, account and type strings, a flat bank name and account pair,
 * a list of BankCard values and one default BankCard, plus a select flag. The nested ListBean
 * shadows the package's top-level ListBean inside this class.
 */
package com.jalbevia.trip.reimbursement.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class PayeeListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int pageIndex;
        private boolean nextPage;
        /**
         * Null until set; callers iterating it handle both null and empty.
         */
        private List<ListBean> list;

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public boolean isNextPage() {
            return nextPage;
        }

        public void setNextPage(boolean nextPage) {
            this.nextPage = nextPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Entry type whose fields are independent; none is derived from another.
         */
        public static class ListBean implements Serializable {
            private String name;
            private String code;
            private String erpAccount;
            private String type;
            /**
             * bankName and bankAccount are plain strings held apart from bankList and
             * defaultBankCard; setting one side never updates the other, so code that copies a
             * card into these strings must do so itself.
             */
            private String bankName;
            private String bankAccount;
            /**
             * Defaults to false and changes only through setSelect.
             */
            private boolean select;
            private List<BankCard> bankList;
            /**
             * A separate reference from bankList, so it is one of that list's elements only if the
             * caller makes it so.
             */
            private BankCard defaultBankCard;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getErpAccount() {
                return erpAccount;
            }

            public void setErpAccount(String erpAccount) {
                this.erpAccount = erpAccount;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getBankName() {
                return bankName;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }

            public String getBankAccount() {
                return bankAccount;
            }

            public void setBankAccount(String bankAccount) {
                this.bankAccount = bankAccount;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public List<BankCard> getBankList() {
                return bankList;
            }

            public void setBankList(List<BankCard> bankList) {
                this.bankList = bankList;
            }

            public BankCard getDefaultBankCard() {
                return defaultBankCard;
            }

            public void setDefaultBankCard(BankCard defaultBankCard) {
                this.defaultBankCard = defaultBankCard;
            }
        }
    }
}
