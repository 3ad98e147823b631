/*
 * Keeps one shared set of department and trip-selection state for search screens: a department
 * list, per-department selected and full bean lists, and an id list, all held in static fields
 * reached through getInstance. initMap seeds an empty selection list per department, and callers
 * fill the lists through the getters. clear drops the maps and id list, so the next getInstance
 * builds fresh ones. clone gives deep copies through Java serialization.
 */
package com.daltaza.fkb.saas.android.manager;

import com.daltaza.fkb.saas.android.bean.TrainingTripBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchTripManager
{
    private static SearchTripManager manager;
    private static ArrayList<TrainingTripBean.DataBean> deptList;
    
    private static HashMap<Integer,ArrayList<TrainingTripBean.DataBean>> selectMap;
    public static HashMap<Integer,ArrayList<TrainingTripBean.DataBean>> allMap=new HashMap<>();

    public HashMap<Integer, ArrayList<TrainingTripBean.DataBean>> getAllMap() {
        return allMap;
    }

    /**
     * The put replaces any earlier list stored for the same deptId.
     */
    public  void setAllMap(Integer deptId,ArrayList<TrainingTripBean.DataBean> data) {
        SearchTripManager.allMap.put(deptId, data);
    }

    /**
     * Every field is static, so each construction resets the state shared by all callers, not only
     * this instance's.
     */
    public SearchTripManager()
    {
        selectMap = new HashMap<>();
        idList = new ArrayList<>();
        deptList = new ArrayList<>();
        allMap=new HashMap<>();
    }

    public ArrayList<TrainingTripBean.DataBean> getDeptList()
    {
        return deptList;
    }

    /**
     * Returns the deptNo of the first bean whose deptId matches, or 0 when none does; for example,
     * an empty list gives 0.
     */
    public int getDeptNo(int deptId) {
        for (TrainingTripBean.DataBean bean : deptList) {
            if(bean.getDeptId()==deptId) {
                return bean.getDeptNo();
            }
        }
        return 0;
    }

    public void setDeptList(ArrayList<TrainingTripBean.DataBean> deptList)
    {
        this.deptList = deptList;
    }


    public HashMap<Integer, ArrayList<TrainingTripBean.DataBean>> getSelectMap() {
        return selectMap;
    }

    /**
     * deptList is left as is. After this call the maps and id list are null until getInstance is
     * called again and builds a new instance.
     */
    public void clear()
    {
        selectMap = null;
        idList = null;
        allMap=null;
        manager=null;
    }

    /**
     * Deep-copies obj by writing it to a byte array and reading it back, so every object it
     * reaches must be Serializable. On any exception the trace is printed and null is returned.
     */
    public static <T extends Serializable> T clone(T obj) {
        T cloneObj = null;
        try {
            //写入字节流
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(obj);
            oos.close();
            //分配内存，写入原始对象，生成新对象
            ByteArrayInputStream bais = new ByteArrayInputStream(out.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bais);
            //返回生成的新对象
            cloneObj = (T) ois.readObject();
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

           return cloneObj;
    }

    public static SearchTripManager getInstance()
    {
        if (manager == null)
        {
            manager = new SearchTripManager();
        }
        return manager;
    }

    /**
     * Returns null for a deptId that was never put through initMap or setSelectMap.
     */
    public ArrayList<TrainingTripBean.DataBean> getSelectPersons(Integer deptId)
    {
        return selectMap.get(deptId);
    }
    public void setSelectMap(HashMap<Integer, ArrayList<TrainingTripBean.DataBean>> selectMap)
    {
        SearchTripManager.selectMap = selectMap;
    }

    /**
     * A duplicate deptId, or one already present, ends up with a fresh empty list, which discards
     * earlier selections for it.
     */
    public void initMap(List<TrainingTripBean.DataBean> datas)
    {
        for (TrainingTripBean.DataBean bean : datas)
        {
            selectMap.put(bean.getDeptId(), new ArrayList<>());
        }
    }

    /**
     * Static like the other fields, so it is shared by every instance.
     */
    private static ArrayList<Integer> idList;

    public ArrayList<Integer> getIdList()
    {
        return idList;
    }

    public void setIdList(ArrayList<Integer> idList)
    {
        SearchTripManager.idList = idList;
    }


}
