/*
 * Opens an option chooser screen for an invoice field. Each of the template's options is tagged
 * with the form body's position and the template's component id. The list is then passed to the
 * chooser together with a pick limit, the placeholder text and request code 4100.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action;

import android.app.Activity;
import android.os.Message;

import com.jalbevia.trip.reimbursement.adapter.core.BaseAction;
import com.jalbevia.trip.reimbursement.bean.ComponentOptions;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.utils.StartActivityUtils;

import java.util.List;

/**
 * 发票 通用
 */
public class VatSelectAction extends BaseAction<Template> {

    /**
     * 跳转选项 方案 --  单选、多选
     */
    @Override
    public void action(Message message) {
        Template template = (Template) message.obj;
        FromBody fromBody = template.getFromBody();
        int position = fromBody.getPosition();
        List<ComponentOptions> optionsJsonObject = template.getOptionsJsonObject();

        // Nothing opens when the template has no options or a null list.
        if (optionsJsonObject != null && optionsJsonObject.size() > 0) {
            for (ComponentOptions componentOptions : optionsJsonObject) {
                // Each option is tagged so it carries its row position and component id.
                componentOptions.setPostiton(position);
                componentOptions.setComponentId(template.getComponentId());
            }


            // Single choice allows one pick. Show type 5 allows as many picks as there are
            // options, so 4 options give a limit of 4.
            int cout = 1;
            if (template.getShowType() == 5) {
                cout = template.getOptionsJsonObject().size();//多选
            }
            //跳转选项
            StartActivityUtils.jumpChooseMoreOrSingleChoose((Activity) getContext(),
                    template.getOptionsJsonObject(),
                    cout, template.getPlaceholder(), 4100);
        }
    }
}
