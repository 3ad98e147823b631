/*
 * Opens the WBS code picker for a form component. onClick reads the selected cost type from the
 * component's JSON value and finds the option with that value. That option's WBS entry-type list
 * is shown in a SelectListMenu, or the choice is skipped when the list has exactly one entry.
 * wbsItemClickAction then opens the manual-entry screen (type "1") or the search screen (type
 * "2"). Every screen receives profitCentreCode plus the title and costTypeAddInfo that
 * getTtitleAndInfo parsed from the component's data just before.
 */
package com.daltaza.fkb.saas.android.dt.logic;

import android.content.Context;
import android.view.View;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.common.CodeType;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.SelectListMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WBSSelectLogic extends BaseLogic {

    /**
     * Starts as the user's profit centre from UserManager and can be replaced through
     * setProfitCentreCode; it is passed unchanged to both target screens.
     */
    private String profitCentreCode;
    private String title="";
    private String costTypeAddInfo=null;
    /**
     * Rebuilt on every onClick, so wbsItemClickAction always dismisses the menu of the latest
     * click.
     */
    private SelectListMenu selectWbsSelect;
    /**
     * Holds the entry types offered for the current click; the menu listener reads this field when
     * an item is tapped, not when the listener was made.
     */
    private List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> wbsTypeList=null;

    public WBSSelectLogic(Context context) {
        super(context);
        profitCentreCode= UserManager.getInstance(context).getProfitCentreCode();
    }

    public void setProfitCentreCode(String profitCentreCode) {
        this.profitCentreCode = profitCentreCode;
    }

    @Override
    public void onClick(final ApplyDetailBean.DataBean.DtComponentListBean bean) {
        // The menu is created before the null check, so an early return still leaves a fresh,
        // unshown menu in the field.
        selectWbsSelect=new SelectListMenu(context);
        if(bean.getOptionsJsonObject()==null){
            return;
        }
        String value=bean.getValue();
        try {
            // The component value must be a JSON object with a "value" key; otherwise
            // JSONException ends the whole method and nothing is shown.
            String costType = new JSONObject(value).getString("value");
            // Cleared so a list found on an earlier click is not reused when no option matches
            // this time.
            wbsTypeList=null;
            // Linear search, first match wins; an option with a null value would throw here.
            for(int i=0;i< bean.getOptionsJsonObject().size();i++){
                ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean jsonObjectBean = bean.getOptionsJsonObject().get(i);
                if(jsonObjectBean.getValue().equals(costType)){
                    wbsTypeList=jsonObjectBean.getWbsTypeList();
                    break;
                }
            }
            // A missing or empty list falls back to two options with values "1" and "2", which are
            // the two cases wbsItemClickAction handles.
            if(wbsTypeList==null||wbsTypeList.size()==0){
                wbsTypeList=new ArrayList<>();
                wbsTypeList.add(new ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean("手动输入","1"));
                wbsTypeList.add(new ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean("搜索","2"));
            }
            // Must run before any jump, because both jump paths read title and costTypeAddInfo.
            getTtitleAndInfo(bean);
            // Only a matched option holding exactly one entry reaches this branch, since the
            // fallback always has two; the menu is then skipped.
            if(wbsTypeList.size()==1){
                wbsItemClickAction(bean.getComponentId(),wbsTypeList.get(0).getValue(),context);
                return;
            }
            selectWbsSelect.setBeans(wbsTypeList);
            selectWbsSelect.addListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    wbsItemClickAction(bean.getComponentId(),wbsTypeList.get(position).getValue(),context);
                }
            });
            selectWbsSelect.show();
        } catch (JSONException e) {
        }

    }

    /**
     * Parses the component's data JSON. title is assigned first, so if "costTypeAddInfo" is
     * missing, title is updated while costTypeAddInfo keeps its previous value.
     */
    private void getTtitleAndInfo(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        JSONObject jsonObject=null;
        try {
            jsonObject = new JSONObject(bean.getData());
            title=jsonObject.getString("value");
            costTypeAddInfo=jsonObject.getString("costTypeAddInfo");

        } catch (JSONException e) {
           e.printStackTrace();

        }
    }

    /**
     * context must be a BaseActivity, since both jump calls cast it.
     */
    private void wbsItemClickAction(int componentID, String wbsType, Context context) {
        selectWbsSelect.dismiss();
        // Any type other than "1" or "2" only dismisses the menu.
        switch (wbsType){
            case "1":
                JumpActivityUtils.jumpCodeSelectWhite(componentID,(BaseActivity)context, profitCentreCode, CodeType.WBS.getValue(),title,costTypeAddInfo);
                break;
            case "2":
                JumpActivityUtils.jumpWBSCodeSelect(componentID,(BaseActivity)context,profitCentreCode,CodeType.WBS.getValue(),title,costTypeAddInfo);
                break;
            default:
                break;
        }
    }
}
