/*
 * Serializable pair of lists, formTemplate holding Template entries and formData holding FromBody
 * values; the setters keep the given lists themselves, not copies.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.io.Serializable;
import java.util.List;

public class EditBillDetails implements Serializable {
    private List<Template> formTemplate;
    private List<FromBody> formData;

    public List<Template> getFormTemplate() {
        return formTemplate;
    }

    public void setFormTemplate(List<Template> formTemplate) {
        this.formTemplate = formTemplate;
    }

    public List<FromBody> getFormData() {
        return formData;
    }

    public void setFormData(List<FromBody> formData) {
        this.formData = formData;
    }
}
