/*
 * Response bean extending BaseBean whose payload is one DataBean: template id, cost type id,
 * shared total, invoice amount, image URL, a list of Template entries and a list of FromBody
 * values. The list setters and getters store and return the lists themselves, so changes made
 * through a returned list reach the bean.
 */
package com.jalbevia.trip.reimbursement.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class BillOrFeeDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Java serialization of a DataBean succeeds only if the objects in its two lists can be
     * serialized as well.
     */
    public static class DataBean implements Serializable {
        private int templateId;
        private String costTypeId;
        /**
         * Boxed Double, so it is null until set, unlike templateId, which is 0; unboxing a null
         * here throws NullPointerException.
         */
        private Double shareTotalAmount;
        /**
         * Kept as a string, while shareTotalAmount is a number, so comparing the two needs a
         * parse.
         */
        private String invoiceAmount;
        private String imageUrl;
        private List<Template> templateDate;
        private List<FromBody> formData;

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        public String getCostTypeId() {
            return costTypeId;
        }

        public void setCostTypeId(String costTypeId) {
            this.costTypeId = costTypeId;
        }

        public Double getShareTotalAmount() {
            return shareTotalAmount;
        }

        public void setShareTotalAmount(Double shareTotalAmount) {
            this.shareTotalAmount = shareTotalAmount;
        }

        public String getInvoiceAmount() {
            return invoiceAmount;
        }

        public void setInvoiceAmount(String invoiceAmount) {
            this.invoiceAmount = invoiceAmount;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public List<Template> getTemplateDate() {
            return templateDate;
        }

        public void setTemplateDate(List<Template> templateDate) {
            this.templateDate = templateDate;
        }

        public List<FromBody> getFormData() {
            return formData;
        }

        public void setFormData(List<FromBody> formData) {
            this.formData = formData;
        }
    }
}
