/*
 * Serializable record of an id, a template id, a list of Template entries and a list of FromBody
 * values held in content, with plain accessors and no checks.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.io.Serializable;
import java.util.List;

public class EditCostData implements Serializable {
    private String id;
    /**
     * Primitive int, so 0 when never set, while the string id stays null.
     */
    private int templateId;
    private List<Template> templateDate;
    private List<FromBody> content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public List<Template> getTemplateDate() {
        return templateDate;
    }

    public void setTemplateDate(List<Template> templateDate) {
        this.templateDate = templateDate;
    }

    public List<FromBody> getContent() {
        return content;
    }

    public void setContent(List<FromBody> content) {
        this.content = content;
    }
}
