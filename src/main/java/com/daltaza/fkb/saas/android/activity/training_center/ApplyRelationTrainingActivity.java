/*
 * Fills a training-trip form template from a JSON extra so the form shows fixed, prefilled values.
 * initData parses the "data" intent extra into ArgeeTrainingBean and hands it to initListBean.
 * initListBean walks the template's component list and matches each componentId against the trip
 * details in the same reply or against the signed-in user's city. Matched components get style "2"
 * plus display data and a submit value; component 2 is dropped and unmatched ids stay as they are.
 */
package com.daltaza.fkb.saas.android.activity.training_center;

import android.os.Bundle;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.ArgeeTrainingBean;
import com.daltaza.fkb.saas.android.manager.UserManager;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * @Description: 邀请详情
 */
public class ApplyRelationTrainingActivity extends BaseActivity {
    /**
     * Component list of the parsed template, filled in by initListBean.
     */
    private List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentList;
    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_relation_training;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        ArgeeTrainingBean applyBean = JsonUtils.jsonToObject(getIntent().getStringExtra("data"), ArgeeTrainingBean.class);
        initListBean(applyBean);
    }



    /**
     * Maps each template component to trip data by componentId. The explicit Iterator is needed
     * because case 2 removes the current element, and removing through the list inside the loop
     * would throw ConcurrentModificationException.
     */
    private void initListBean(ArgeeTrainingBean applyBean) {
        dtComponentList = applyBean.getData().getDtTemplate().getDtComponentList();
        ArgeeTrainingBean.DataBean.GenerateTripInfoRespBean generateTripInfoResp = applyBean.getData().getGenerateTripInfoResp();
        Iterator<ApplyDetailBean.DataBean.DtComponentListBean> iterator = dtComponentList.iterator();
        while (iterator.hasNext()){
            ApplyDetailBean.DataBean.DtComponentListBean temp =iterator.next();
            switch (temp.getComponentId()){
                case 1:
                    temp.setStyle(String.valueOf(2));
                    temp.setData(generateTripInfoResp.getProposerName());
                    // Appending an empty string turns the numeric id into the text value the
                    // component stores.
                    temp.setValue(generateTripInfoResp.getProposerId()+"");
                    break;
                case 2:
                    iterator.remove();
                    break;
                case 10:
                    temp.setStyle(String.valueOf(2));
                    // The start date is epoch milliseconds; the same formatted string is used both
                    // as shown text and as submitted value, as with the end date below.
                    String startDate = DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(new Date(generateTripInfoResp.getStartDate()));
                    temp.setData(startDate);
                    temp.setValue(startDate);
                    break;
                case 11:
                    temp.setStyle(String.valueOf(2));
                    String end = DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(new Date(generateTripInfoResp.getEndDate()));
                    temp.setData(end);
                    temp.setValue(end);
                    break;
                case 20:
                    temp.setStyle(String.valueOf(2));
                    temp.setData(generateTripInfoResp.getTrainNo());
                    temp.setValue(generateTripInfoResp.getTrainNo());
                    break;
                case 14://业务类型
                    temp.setStyle(String.valueOf(2));
                    temp.setData(generateTripInfoResp.getTravelTypeName());
                    temp.setValue(generateTripInfoResp.getTravelTypeCode()+"");
                    break;
                case 9:
                    temp.setStyle(String.valueOf(2));
                    temp.setData(generateTripInfoResp.getTravelCityName());
                    temp.setValue(generateTripInfoResp.getTravelCityCode()+"");
                    break;
                case 8:
                    // The style is read here, before it is overwritten with 2 further down. A
                    // component that arrived with style 3 stores the city name as its value; any
                    // other style stores the city code.
                    if(temp.getStyle()!=3){
                        temp.setValue(UserManager.getInstance(this).getIdCityCode());
                    } else {
                        temp.setValue(UserManager.getInstance(this).getUserCity());
                    }
                    temp.setStyle(String.valueOf(2));
                    temp.setData(UserManager.getInstance(this).getUserCity());
                    break;
                default: break;
            }
        }

    }

    @Override
    public void initOnClick() {

    }
}
