/*
 * Paged list response with a Parcel form at three levels. The outer bean writes the status code,
 * the message and data. DataBean writes its ListBean rows, then the page index and the total page
 * count. ListBean writes its ten fields. A Parcel carries no field names, so each read constructor
 * must consume values in exactly the order its writeToParcel produced them.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;
import android.os.Parcelable.Creator;

public class ApplyCommonBean extends BaseBean implements Serializable, android.os.Parcelable {
    private ApplyCommonBean.DataBean data;

    public ApplyCommonBean.DataBean getData() {
        return data;
    }

    public void setData(ApplyCommonBean.DataBean data) {
        this.data = data;
    }

    /**
     * Declared explicitly because the Parcel constructor below removes Java's default constructor.
     */
    public ApplyCommonBean() {
    }

    /**
     * Reads back in write order: an int status, a string message, then the nested data.
     */
    protected ApplyCommonBean(android.os.Parcel in) {
        setStatusCode(in.readInt());
        setMsg(in.readString());
        // DataBean's class loader lets the nested class be found. A null written by
        // writeParcelable comes back as null.
        data = in.readParcelable(ApplyCommonBean.DataBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // writeString also accepts a null message, which reads back as null.
        dest.writeInt(getStatusCode());
        dest.writeString(getMsg());
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are carried.
        return 0;
    }

    /**
     * Android looks up a public static final field named CREATOR to rebuild the object.
     */
    public static final Creator<ApplyCommonBean> CREATOR = new Creator<ApplyCommonBean>() {
        @Override
        public ApplyCommonBean createFromParcel(android.os.Parcel in) {
            return new ApplyCommonBean(in);
        }

        @Override
        public ApplyCommonBean[] newArray(int size) {
            return new ApplyCommonBean[size];
        }
    };

    /**
     * Unlike the outer bean, this level implements only Parcelable.
     */
    public static class DataBean implements android.os.Parcelable {
        private List<ApplyCommonBean.DataBean.ListBean> list;
        /**
         * pageIndex and totalPage are primitive ints, so they are 0 when never set.
         */
        private int pageIndex;
        private int totalPage;

        public List<ApplyCommonBean.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<ApplyCommonBean.DataBean.ListBean> list) {
            this.list = list;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public DataBean() {
        }

        protected DataBean(android.os.Parcel in) {
            // Reads each row with ListBean.CREATOR directly. A null list written by writeTypedList
            // comes back as null.
            list = in.createTypedArrayList(ApplyCommonBean.DataBean.ListBean.CREATOR);
            pageIndex = in.readInt();
            totalPage = in.readInt();
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            // writeTypedList writes a count and then each row without a class name. For example,
            // three rows give 3 and then three rows, followed by pageIndex and totalPage.
            dest.writeTypedList(list);
            dest.writeInt(pageIndex);
            dest.writeInt(totalPage);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(android.os.Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public static class ListBean implements android.os.Parcelable {
            private String name;
            private String code;
            private String costTypeDesc;
            private String costTypeCode;
            private String monomerWbsCode;
            private String monomerWbsDesc;
            /**
             * The only non-String field; it goes into the Parcel as an int.
             */
            private boolean checked;
            private String congruentRelationship;
            private String costCentreCode;
            private String costCentreName;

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

            public String getCostTypeDesc() {
                return costTypeDesc;
            }

            public void setCostTypeDesc(String costTypeDesc) {
                this.costTypeDesc = costTypeDesc;
            }

            public String getCostTypeCode() {
                return costTypeCode;
            }

            public void setCostTypeCode(String costTypeCode) {
                this.costTypeCode = costTypeCode;
            }

            public String getMonomerWbsCode() {
                return monomerWbsCode;
            }

            public void setMonomerWbsCode(String monomerWbsCode) {
                this.monomerWbsCode = monomerWbsCode;
            }

            public String getMonomerWbsDesc() {
                return monomerWbsDesc;
            }

            public void setMonomerWbsDesc(String monomerWbsDesc) {
                this.monomerWbsDesc = monomerWbsDesc;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public String getCongruentRelationship() {
                return congruentRelationship;
            }

            public void setCongruentRelationship(String congruentRelationship) {
                this.congruentRelationship = congruentRelationship;
            }

            public String getCostCentreCode() {
                return costCentreCode;
            }

            public void setCostCentreCode(String costCentreCode) {
                this.costCentreCode = costCentreCode;
            }

            public String getCostCentreName() {
                return costCentreName;
            }

            public void setCostCentreName(String costCentreName) {
                this.costCentreName = costCentreName;
            }

            public ListBean() {
            }

            /**
             * The reads follow writeToParcel position by position, so a new field must be added at
             * the same place in both methods.
             */
            protected ListBean(android.os.Parcel in) {
                name = in.readString();
                code = in.readString();
                costTypeDesc = in.readString();
                costTypeCode = in.readString();
                monomerWbsCode = in.readString();
                monomerWbsDesc = in.readString();
                // Any value other than 1 reads as false.
                checked = in.readInt() == 1;
                congruentRelationship = in.readString();
                costCentreCode = in.readString();
                costCentreName = in.readString();
            }

            @Override
            public void writeToParcel(android.os.Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeString(code);
                dest.writeString(costTypeDesc);
                dest.writeString(costTypeCode);
                dest.writeString(monomerWbsCode);
                dest.writeString(monomerWbsDesc);
                // true is written as 1 and false as 0, matching the read above.
                dest.writeInt(checked ? 1 : 0);
                dest.writeString(congruentRelationship);
                dest.writeString(costCentreCode);
                dest.writeString(costCentreName);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by DataBean's createTypedArrayList to rebuild each row.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(android.os.Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

        }

    }

}
