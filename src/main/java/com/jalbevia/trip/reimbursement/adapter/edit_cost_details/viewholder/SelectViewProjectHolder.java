/*
 * Renders a two-part cost-object row, with a type row and a code row, both parsed from JSON in the
 * template's FromBody; the type is a project when valueData's type is "1" and an internal order
 * otherwise. bindData parses value and valueData into the valueBean and valueDataBean fields or,
 * when no selection is stored, writes a default project selection back into the FromBody. onClick
 * reads those fields to decide whether to open a SelectMenuDialog through isShowWbsSelect or to
 * send a Message to an IAction chosen by id. The host context must be a FragmentActivity for the
 * casts to hold.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.core.BaseViewHolder;
import com.jalbevia.trip.reimbursement.adapter.core.IAction;
import com.jalbevia.trip.reimbursement.bean.ComponentOptions;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.OptionsBean;
import com.jalbevia.trip.reimbursement.bean.ProjectBean;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.dialog.SelectMenuDialog;
import com.jalbevia.trip.reimbursement.listener.SelectMenuFinishListener;
import com.jalbevia.trip.reimbursement.utils.JsonBuilder;
import com.jalbevia.trip.reimbursement.utils.StartActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectViewProjectHolder extends BaseViewHolder<Template> implements View.OnClickListener {

    private TextView tvName2;
    private TextView tvContent2;
    private TextView tvContent;

    /**
     * Parsed valueData of the current bind: type "1" selects the project branch, and null means
     * nothing was stored when the row was bound.
     */
    private ProjectBean valueDataBean;
    /**
     * Parsed value of the current bind: its type is the text shown as the name and its value is
     * the code shown in tvContent2.
     */
    private ProjectBean valueBean;

    @Override
    protected int getItemLayoutId() {
        return R.layout.rts_item_costdetails_select_view_window_style;
    }

    @Override
    protected void initView() {
        findViewById(R.id.llLayoutSelectProject).setOnClickListener(this);
        findViewById(R.id.llLayoutSelectProjectType).setOnClickListener(this);
        tvContent2 = findViewById(R.id.tvContent2);
        tvContent = findViewById(R.id.tvContent);
        tvName2 = findViewById(R.id.tvName2);

    }

    @Override
    protected void bindData(Template bean, int position) {
        FromBody fromBody = bean.getFromBody();

        if (fromBody != null) {
            String valDataJson = fromBody.getValueData();
            String valJson = fromBody.getValue();
            // Both JSON strings must be non-empty to be parsed; if either is missing, the default
            // path below runs and the cached beans are cleared.
            if (valJson != null && valJson.length() > 0 && valDataJson != null && valDataJson.length() > 0) {
                valueDataBean = JsonBuilder.create().getProjectBeanbject(valDataJson);
                valueBean = JsonBuilder.create().getProjectBeanbject(valJson);

                String type = valueDataBean.getType();
                if (type != null && type.equals("1")) {//项目
                    tvName2.setText(valueBean.getType());
                    tvContent.setText(valueBean.getType());
                    tvContent2.setHint("请选择项目编号");
                    tvContent2.setText("" + valueBean.getValue());

                } else {
                    tvContent2.setHint("请选择内部订单编号");
                    tvContent.setText(valueBean.getType());
                    tvName2.setText(valueBean.getType());
                    tvContent2.setText("" + valueBean.getValue());
                }


            } else {
                valueDataBean = null;
                valueBean = null;
                //尚未选择成本类型时默认选择项目
                List<ComponentOptions> componentOptions = bean.getOptionsJsonObject();
                // Defaults are applied only when the template has an options list; a null list
                // leaves both the row and the FromBody untouched.
                if (componentOptions != null) {
                    tvName2.setText("项目");
                    tvContent.setText("项目");
                    tvContent2.setHint("请选择项目编号");
                    tvContent2.setText("");

                    // The defaults are written into the FromBody as JSON: value holds
                    // ProjectBean("项目", "") and valueData holds ProjectBean("1", ""). A later bind
                    // of the same template can then parse them on the type-"1" branch, while in
                    // this bind the cached beans stay null.
                    ProjectBean projectBeanName = new ProjectBean("项目", "");

                    ProjectBean projectBeanData = new ProjectBean("1", "");
                    fromBody.setValue(JsonUtils.objectToJson(projectBeanName));
                    fromBody.setValueData(JsonUtils.objectToJson(projectBeanData));


                }

            }

        }


    }


    @Override
    public void onClick(View v) {
        Template currentItem = getData();

        if (v.getId() == R.id.llLayoutSelectProject) {
            Message message = Message.obtain();
            message.obj = currentItem;
            message.what = currentItem.getComponentId();
            // The code row always goes to action 200000 with the template and its component id.
            IAction action = getAction(200000);
            action.action(message);
        } else if (v.getId() == R.id.llLayoutSelectProjectType) {
            // showtype == 1 means the selection dialog has already been shown
            int showtype = 0;

            // Fallback action id: 100009, or 100012 when the stored type is not "1".
            int showtype2 = 100009;

            if (valueDataBean == null) {
                if (isShowWbsSelect(currentItem, "")) {
                    showtype = 1;
                }


            } else if ("1".equals(valueDataBean.getType())) {//项目
                // For a stored project, the current code (or "" when it is empty) becomes the
                // selectCode passed to the code-selection screen.
                if (isShowWbsSelect(currentItem, !TextUtils.isEmpty(valueBean.getValue()) ? valueBean.getValue() : "")) {
                    showtype = 1;
                }

            } else {//订单
                showtype2 = 100012;
            }

            // A message is sent only when no dialog was opened. For example, a stored order (type
            // other than "1") skips the dialog and goes to action 100012, while a project whose
            // first option group has no entries goes to 100009.
            if (showtype != 1) {
                Message message = Message.obtain();
                message.obj = currentItem;
                message.what = currentItem.getComponentId();
                IAction action = getAction(showtype2);
                if (action != null) {
                    action.action(message);
                }

            }


        }
    }


    /**
     * Opens a SelectMenuDialog and returns true when the first option group has value "1" and a
     * non-empty options list. Otherwise it returns false without showing anything, including for a
     * null template or an empty options list.
     */
    public boolean isShowWbsSelect(final Template template, final String selectCode) {
        if (template == null) {
            return false;
        }
        List<ComponentOptions> componentOptions = template.getOptionsJsonObject();

        if (componentOptions != null && componentOptions.size() > 0) {

            for (ComponentOptions componentOption : componentOptions) {
                List<OptionsBean> optionsBeans = componentOption.getOptions();

                String typeValue = componentOption.getValue();

                if (typeValue.equals("1") && componentOption.getOptions() != null && componentOption.getOptions().size() > 0) {
                    // Each OptionsBean is copied into a ComponentOptions with the same label and
                    // value, the element type that SelectMenuDialog.setData takes.
                    List<ComponentOptions> optionsBeanList = new ArrayList<>();
                    for (OptionsBean optionsBean : optionsBeans) {
                        ComponentOptions projectCode = new ComponentOptions();
                        projectCode.setLabel(optionsBean.getLabel());
                        projectCode.setValue(optionsBean.getValue());
                        optionsBeanList.add(projectCode);
                    }
                    SelectMenuDialog selectMenuDialog = new SelectMenuDialog();
                    selectMenuDialog.setData(optionsBeanList);
                    selectMenuDialog.setSelectFinishListener(new SelectMenuFinishListener() {
                        @Override
                        public void selectFinish(ComponentOptions projectCode) {
                            // Picking the entry valued "1" forwards the template to action 100009.
                            // Any other entry opens the code selection activity with the FromBody,
                            // the "项目" label and the selectCode captured when the dialog was
                            // built.
                            if ("1".equals(projectCode.getValue())) {
                                Message message = Message.obtain();
                                message.obj = template;
                                message.what = template.getComponentId();
                                IAction action = getAction(100009);
                                if (action != null) {
                                    action.action(message);
                                }

                            } else {
                                FromBody fromBody = template.getFromBody();
                                StartActivityUtils.jumpCodeSelectActivity((Activity) getContext(), fromBody, "项目", selectCode);
                            }

                        }
                    });
                    selectMenuDialog.show(((FragmentActivity) getContext()));
                    return true;
                }
                // only the first option group is checked
                break;
            }

        }

        return false;

    }

}
