/*
 * Holds people grouped into sections: the BaseBean subclass carries one DataBean with a
 * multiCostCenter flag, a costCenterNo and a list of SectionBean groups. Each SectionBean pairs a
 * spellHead string with its own list of ListBean people, each holding an id, cost centre details,
 * name, spell, user type and mobile. Callers walk getData().getSection(), then each section's
 * getList().
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class SelectPersonNewBean extends BaseBean implements Serializable {
    private SelectPersonNewBean.DataBean data;

    public SelectPersonNewBean.DataBean getData() {
        return data;
    }

    public void setData(SelectPersonNewBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * A primitive boolean read through isMultiCostCenter; it reads false when unset.
         */
        private boolean multiCostCenter;
        /**
         * The costCenterNo on DataBean and the costCenterNo on each person are separate fields.
         * Nothing here copies one into the other or checks that they match.
         */
        private String costCenterNo;
        private List<SelectPersonNewBean.DataBean.SectionBean> section;

        public boolean isMultiCostCenter() {
            return multiCostCenter;
        }

        public void setMultiCostCenter(boolean multiCostCenter) {
            this.multiCostCenter = multiCostCenter;
        }

        public String getCostCenterNo() {
            return costCenterNo;
        }

        public void setCostCenterNo(String costCenterNo) {
            this.costCenterNo = costCenterNo;
        }

        public List<SelectPersonNewBean.DataBean.SectionBean> getSection() {
            return section;
        }

        public void setSection(List<SelectPersonNewBean.DataBean.SectionBean> section) {
            this.section = section;
        }

        public static class SectionBean implements Serializable {
            private List<SelectPersonNewBean.DataBean.SectionBean.ListBean> list;
            /**
             * spellHead is stored per section as given. This class does not group or sort people
             * by it, so the section list keeps whatever order setSection was given.
             */
            private String spellHead;

            public List<SelectPersonNewBean.DataBean.SectionBean.ListBean> getList() {
                return list;
            }

            public void setList(List<SelectPersonNewBean.DataBean.SectionBean.ListBean> list) {
                this.list = list;
            }

            public String getSpellHead() {
                return spellHead;
            }

            public void setSpellHead(String spellHead) {
                this.spellHead = spellHead;
            }

            public static class ListBean implements Serializable {
                /**
                 * id is an int here but a String in SelectPersonBean.DataBean, so code moving
                 * values between the two types must convert it. Unset, it reads 0.
                 */
                private int id;
                private String costCenterNo;
                private String userName;
                /**
                 * spell is a separate String from userName; this class does not derive it from the
                 * name.
                 */
                private String spell;
                private String userType;
                /**
                 * mobile is a String, so leading zeros or a plus sign are kept as given.
                 */
                private String mobile;
                /**
                 * costCenterName is kept beside costCenterNo; nothing here looks one up from the
                 * other.
                 */
                private String costCenterName;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getCostCenterNo() {
                    return costCenterNo;
                }

                public void setCostCenterNo(String costCenterNo) {
                    this.costCenterNo = costCenterNo;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getSpell() {
                    return spell;
                }

                public void setSpell(String spell) {
                    this.spell = spell;
                }

                public String getUserType() {
                    return userType;
                }

                public void setUserType(String userType) {
                    this.userType = userType;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getCostCenterName() {
                    return costCenterName;
                }

                public void setCostCenterName(String costCenterName) {
                    this.costCenterName = costCenterName;
                }

            }

        }

    }

}
