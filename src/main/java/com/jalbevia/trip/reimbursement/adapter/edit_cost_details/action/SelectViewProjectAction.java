/*
 * Lets the user choose a project type from the template's option list through a SelectMenuDialog,
 * then stores the choice in the form body as two JSON strings. action keeps the template in a
 * field so that selectFinish, called by the dialog, updates that same row and refreshes the list.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action;

import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.jalbevia.trip.reimbursement.adapter.core.BaseAction;
import com.jalbevia.trip.reimbursement.bean.ComponentOptions;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.ProjectBean;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.dialog.SelectMenuDialog;
import com.jalbevia.trip.reimbursement.listener.SelectMenuFinishListener;

import java.util.List;

/**
 * - 判断哪种项目类型选择 - 项目，费用
 * 1、公共项目
 * 2、差旅项目
 */
public class SelectViewProjectAction extends BaseAction<Template> implements SelectMenuFinishListener {
    /**
     * This is the row that selectFinish writes to, replaced by each action call.
     */
    private Template template;

    @Override
    public void action(Message message) {
        template = (Template) message.obj;
        template.getPosition();
        //获取数据源
        List<ComponentOptions> options = template.getOptionsJsonObject();

        SelectMenuDialog selectMenuDialog = new SelectMenuDialog();
        selectMenuDialog.setData(options);
        selectMenuDialog.setSelectFinishListener(this);
        selectMenuDialog.show((FragmentActivity) getContext());
    }


    @Override
    public void selectFinish(ComponentOptions data) {
        FromBody fromBody = template.getFromBody();
        String value = data.getValue();//choTraType  1公共项目  2差旅项目
        // Per the inline notes, "1" is a public project and any other value a travel project. The
        // branches differ only in the first ProjectBean argument, "1" or "2". A null option value
        // throws here.
        if (value.equals("1")) {//公共项目
            ProjectBean projectBean = new ProjectBean("1", value);
            // value holds the option label wrapped as JSON for display. valueData holds the type
            // code plus the raw value, so picking "1" stores ProjectBean("1", "1") as JSON.
            fromBody.setValue(JsonUtils.objectToJson(new ProjectBean(data.getLabel(), "")));
            fromBody.setValueData(JsonUtils.objectToJson(projectBean));
        } else {
            ProjectBean projectBean = new ProjectBean("2", value);
            fromBody.setValue(JsonUtils.objectToJson(new ProjectBean(data.getLabel(), "")));
            fromBody.setValueData(JsonUtils.objectToJson(projectBean));
        }
        MyLog.e("" + fromBody.toString());
        // The list refreshes only after a pick; closing the dialog without a choice leaves the row
        // as it was.
        notifyDataSetChanged();
    }

}
