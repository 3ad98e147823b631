/*
 * Wraps each dynamic form component in its own LiveData, keyed by componentId, so each field can
 * be observed and updated on its own. initData must run first, because it keeps the list and fills
 * dataMap, and the other methods look components up there. The update methods change the bean held
 * in a component's LiveData and then call setValue, which notifies that component's observers and,
 * as with any LiveData setValue, must run on the main thread.
 */
package com.daltaza.fkb.saas.android.viewmodel.dt;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.google.gson.reflect.TypeToken;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.CostListBean;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class BaseViewModel extends ViewModel {
    /**
     * Sorted by componentId because it is a TreeMap. A duplicate id keeps only the last bean, and
     * entries are never removed, so calling initData again adds to the earlier entries.
     */
    protected Map<Integer, MutableLiveData<ApplyDetailBean.DataBean.DtComponentListBean>> dataMap = new TreeMap<>();

    private List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentListBeans;

    public List<ApplyDetailBean.DataBean.DtComponentListBean> getDtComponentListBeans() {
        return dtComponentListBeans;
    }

    /**
     * Stores the list itself and wraps each bean by reference, so changes made through dataMap
     * also show in the list returned by getDtComponentListBeans.
     */
    public void initData(List<ApplyDetailBean.DataBean.DtComponentListBean> components) {
        this.dtComponentListBeans = components;
        for (ApplyDetailBean.DataBean.DtComponentListBean bean : components) {
            MutableLiveData<ApplyDetailBean.DataBean.DtComponentListBean> liveData = new MutableLiveData<>();
            liveData.setValue(bean);
            dataMap.put(bean.getComponentId(), liveData);
        }
    }


    /**
     * 更改自定义成本控件Selfbean
     *
     * @param componentId
     * @param resultBean
     */
    public void upDateSelfBean(int componentId, CostListBean.DataBean.ResultBean resultBean) {
        // Replaces one cost line, matched by id, in a component whose value holds a JSON array of
        // cost lines; the component must already be in dataMap, since this method has no null
        // check.
        MutableLiveData<ApplyDetailBean.DataBean.DtComponentListBean> liveData = dataMap.get(componentId);
        ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean = liveData.getValue();
        List<CostListBean.DataBean.ResultBean> parserBeans =
                JsonUtils.jsonToObject(dtComponentListBean.getValue(), new TypeToken<List<CostListBean.DataBean.ResultBean>>() {
                }.getType());
        // index counts the entries before the match. Example: ids [a, b, c] with resultBean id b
        // give index 1, so b is removed and the new bean is inserted at 1, keeping the order. With
        // no match, index ends at the list size and the bean is appended. The break right after
        // remove stops the for-each from going on over a changed list.
        int index = 0;
        for (CostListBean.DataBean.ResultBean bean : parserBeans) {
            if (bean.getId().equals(resultBean.getId())) {
                parserBeans.remove(bean);
                break;
            }
            index++;
        }
        parserBeans.add(index, resultBean);
        // Both value and data get the same JSON text.
        dtComponentListBean.setValue(JsonUtils.objectToJson(parserBeans));
        dtComponentListBean.setData(JsonUtils.objectToJson(parserBeans));
        liveData.setValue(dtComponentListBean);
    }
    /**
     * 更改单个控件的值
     *
     * @param componentId
     * @param data
     * @param value
     */
    public void upDateBeanForId(int componentId, String data, String value) {
        // Unknown ids and empty holders are ignored, so callers may pass ids that a form does not
        // contain.
        MutableLiveData<ApplyDetailBean.DataBean.DtComponentListBean> liveData = dataMap.get(componentId);
        if (liveData == null) {
            return;
        }
        ApplyDetailBean.DataBean.DtComponentListBean bean = liveData.getValue();
        if(bean != null) {
            bean.setData(data);
            bean.setValue(value);
            liveData.setValue(bean);
        }
    }

    /**
     * 获得该ID的数据
     *
     * @param id
     */
    public MutableLiveData<ApplyDetailBean.DataBean.DtComponentListBean> getBeanForID(int id) {
        // Returns null for an id that initData did not register.
        return dataMap.get(id);
    }
}
