/*
 * Editable car-number field that shows a label, a placeholder, a required marker, and either a
 * text summary or a deletable list of selected entries parsed from FromBody's valueData. The list
 * is used when the template's other properties ask for details. Deletions go from the
 * EditCostCarNumAdapter listener into saveAssetNumberSuccessBack. That method rewrites FromBody's
 * value and valueData from the remaining entries and then notifies the action under 300004. Header
 * taps are routed by onClick to an action chosen from the template's options and show type.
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
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.EditCostCarNumAdapter;
import com.jalbevia.trip.reimbursement.bean.ComponentOptions;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;

import java.util.List;

/**
 * 选择车牌号
 */
public class CarNumberViewHolder extends BaseViewHolder<Template> implements View.OnClickListener {

    private TextView tvName, tvContent, tvIsMust;

    private View headView;
    private RecyclerView recyclerView;

    public CarNumberViewHolder() {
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

        headView.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    protected void bindData(final Template bean, int position) {

        tvName.setText(bean.getLabel());
        // The placeholder is set before the mode is checked, and details mode may replace it
        // below.
        tvContent.setHint(bean.getPlaceholder());
        setVisibility(tvIsMust, bean.getRequired());
        recyclerView.setAdapter(null);

        FromBody fromBody = bean.getFromBody();
        if (fromBody != null) {

            String content = fromBody.getValue();
            String valueData = fromBody.getValueData();

            boolean showDetails = bean.getOtherpropJsonObject() != null && bean.getOtherpropJsonObject().getShowDetails() == 1;

            if (showDetails){
                tvContent.setText("");
                // In details mode the placeholder shows only when valueData is empty or parses to
                // no entries, since selected entries are listed below rather than written as text.
                boolean hasSelect = !TextUtils.isEmpty(valueData) && JsonUtils.jsonToObjectList(valueData, MainEntity.class).size()>0;
                tvContent.setHint(hasSelect? "":bean.getPlaceholder());
            }else {
                if (!TextUtils.isEmpty(content)) {
                     tvContent.setText(content);
                } else {
                     tvContent.setText("");
                }
            }




            // A fresh adapter and listener are built on each bind in details mode with non-empty
            // valueData. The listener captures this bind's fromBody, bean and entry list.
            if (!TextUtils.isEmpty(valueData)&&showDetails) {
                List<MainEntity> mainEntities = JsonUtils.jsonToObjectList(valueData, MainEntity.class);

                EditCostCarNumAdapter adapter = new EditCostCarNumAdapter(getContext());
                adapter.setNewData(mainEntities);
                recyclerView.setAdapter(adapter);

                adapter.setListener(new OnItemClickListener() {
                    @Override
                    public void clickItem(int position, View view) {
                        // A null view is handled as a request to store the current entries: only
                        // valueData is reserialized from mainEntities, while value and the host
                        // action are left untouched.
                        if(view == null){
                            fromBody.setValueData(JsonUtils.objectToJson(mainEntities));
                            return;
                        }else if(view.getId() == R.id.del_reimbursement){

                            // notifyItemRemoved updates only the deleted row instead of rebinding
                            // the whole list. mainEntities is the list then passed on to be
                            // stored.
                            adapter.mData.remove(position);
                            adapter.notifyItemRemoved(position);

                            mainEntities.remove(position);
                            saveAssetNumberSuccessBack(mainEntities, bean);
                        }

                    }
                });
            }


        }

    }


    /**
     * Derives the stored fields from the remaining entries. value gets the first entry's car
     * number; with more than one entry, it gets rts_multi_select_value formatted with that number
     * and the count. valueData gets the whole list as JSON. For example, entries with car numbers
     * A and B give the format applied to (A, 2). A null or empty list clears both fields. In every
     * case the action under 300004 then receives the component id in what.
     */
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
     * component id is used.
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
     * Sends the Template in obj, its component id in what and the chosen id in arg1, so one
     * handler can serve several ids. Every call logs the template, and when no action is
     * registered, a log line is written instead of sending.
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
