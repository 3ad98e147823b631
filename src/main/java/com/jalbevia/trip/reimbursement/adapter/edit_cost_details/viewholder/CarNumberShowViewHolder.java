/*
 * Displays a car-number field from a Template: its label, a required marker, and either a text
 * summary or a list of selected entries. The list is used when the template's other properties ask
 * for details, and it is parsed from FromBody's valueData into EditCostCarNumShowAdapter. Tapping
 * the header row makes onClick choose an action id from the template's options and show type.
 * setActionMessage then sends the Template to the IAction registered under that id.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.core.BaseViewHolder;
import com.jalbevia.trip.reimbursement.adapter.core.IAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.EditCostCarNumShowAdapter;
import com.jalbevia.trip.reimbursement.bean.ComponentOptions;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.bean.Template;

import java.util.List;

/**
 * 车牌号默认显示
 */
public class CarNumberShowViewHolder extends BaseViewHolder<Template> implements View.OnClickListener {

    private TextView tvName, tvContent, tvIsMust;

    private View headView;
    private RecyclerView recyclerView;
    private View ivMore;

    public CarNumberShowViewHolder() {
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.rts_item_carnum_style;
    }

    @Override
    protected void initView() {
        tvName = findViewById(R.id.tvName);
        tvContent = findViewById(R.id.tvContent);
        tvIsMust = findViewById(R.id.tvIsMust);
        headView = findViewById(R.id.ll_top_content);

        ivMore =findViewById(R.id.iv_more);

        headView.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The required marker starts hidden here, but bindData sets its visibility again from
        // getRequired, so this only holds until the first bind.
        tvIsMust.setVisibility(View.GONE);
        // Nothing in bindData shows ivMore again, so the more indicator stays hidden in this
        // display holder.
        ivMore.setVisibility(View.GONE);
    }

    @Override
    protected void bindData(final Template bean, int position) {

        tvName.setText(bean.getLabel());
        setVisibility(tvIsMust, bean.getRequired());
        // Clearing the adapter first stops a reused holder from showing the previous item's
        // entries when the current item has none to list.
        recyclerView.setAdapter(null);

        final FromBody fromBody = bean.getFromBody();
        if (fromBody != null) {

            String content = fromBody.getValue();
            String valueData = fromBody.getValueData();

            // Details mode needs other properties to be present with getShowDetails() equal to 1.
            // Any other value, such as 0, shows the plain text summary instead.
            boolean showDetails = bean.getOtherpropJsonObject() != null && bean.getOtherpropJsonObject().getShowDetails() == 1;

            // In details mode the text is blanked, because the entries appear in the RecyclerView
            // instead.
            if (showDetails){
                tvContent.setText("");
            }else {
                if (!TextUtils.isEmpty(content)) {
                    tvContent.setText(content);
                } else {
                    tvContent.setText("");
                }
            }


            // A new adapter is built on each bind, but only in details mode and only when
            // valueData is non-empty. In every other case the RecyclerView stays without an
            // adapter.
            if (!TextUtils.isEmpty(valueData)&&showDetails) {
                List<MainEntity> mainEntities = JsonUtils.jsonToObjectList(valueData, MainEntity.class);

                EditCostCarNumShowAdapter adapter = new EditCostCarNumShowAdapter(getContext());
                adapter.setNewData(mainEntities);
                recyclerView.setAdapter(adapter);
            }


        }

    }



    private void saveAssetNumberSuccessBack(List<MainEntity> bean, Template temp) {


        String carNumber;
        FromBody fromBody = temp.getFromBody();

        if (bean != null && bean.size() > 0) {

            carNumber = bean.get(0).getCarNo();
            if (bean.size() > 1) {
                carNumber = String.format(getContext().getResources().getString(R.string.rts_multi_select_value), carNumber, bean.size());
            }


            if (fromBody == null || temp == null) {
                MyLog.e("context == null || fromBody == null || temp == null");
            } else if (bean != null && bean.size() > 0) {

                fromBody.setValueData(JsonUtils.objectToJson(bean));
                fromBody.setValue(carNumber);
            }

        }else {
            fromBody.setValueData("");
            fromBody.setValue("");
        }

        IAction action = getAction(300004);
        if (action != null) {
            Message actionMessage = Message.obtain();
            actionMessage.what = temp.getComponentId();
            action.action(actionMessage);
        }
    }


    /**
     * Chooses the action id. When there is at least one option, show type 100 goes to 9998 and any
     * other show type goes to 9997. With null or empty options, the action keyed by the template's
     * own component id is used. For example, two options with show type 5 lead to 9997.
     */
    @Override
    public void onClick(View v) {
        Template template = getData();
        List<ComponentOptions> options = template.getOptionsJsonObject();

        if (options != null && options.size() > 0) {
            if (template.getShowType() == 100) {
                setActionMessage(template, 9998);
            } else {
                setActionMessage(template, 9997);
            }
        } else {
            setActionMessage(template, template.getComponentId());
        }

    }

    /**
     * Sends the Template in obj, its component id in what and the chosen id in arg1, so a handler
     * shared by several ids can tell them apart. The template is logged on every call, and a log
     * line replaces the send when no action is registered.
     */
    private void setActionMessage(Template template, int acionId) {
        IAction action = getAction(acionId);

        MyLog.e(template.toString());

        if (action != null) {
            Message message = Message.obtain();
            message.obj = template;
            message.what = template.getComponentId();
            message.arg1 = acionId;
            action.action(message);
        } else {
            MyLog.e("action is null");
        }
    }

}
