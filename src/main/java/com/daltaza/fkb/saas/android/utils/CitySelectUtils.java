/*
 * Builds and opens city picker dialogs for a form field, then writes the picked cities back into
 * it. Both dialog methods first parse the field's stored codes (value) and display text (data)
 * with setCitySelect to preselect cities. They then assemble top groups (selected, history, hot)
 * through getTopData or getBusinessTopData and configure a CommonCityModel.Builder. On
 * confirmation, a listener joins the picked cities into comma-separated display text and codes,
 * writes them to the TextView and the bean, and stores them as history in a CityModel, whose
 * cached cities the search listeners filter. covertToCityTableList separately maps stored
 * CityMapBean rows to City objects field by field.
 */
package com.daltaza.fkb.saas.android.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.jalbevia.trip.common.bean.city.CommonCityBean;
import com.jalbevia.trip.common.bean.city.TopCityBean;
import com.jalbevia.trip.common.view.city.CommonCityModel;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.CityBean;
import com.daltaza.fkb.saas.android.greendao.City;
import com.daltaza.fkb.saas.android.greendao.CityMapBean;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.CityDataModel;
import com.daltaza.fkb.saas.android.repository.CityModel;

import java.util.ArrayList;
import java.util.List;

public class CitySelectUtils {
    /**
     * 转CityTable
     * @param cityMapBeanList
     * @return
     */
    public static List<City> covertToCityTableList(List<CityMapBean> cityMapBeanList) {
        List<City> list = new ArrayList<>();
        if (cityMapBeanList == null || cityMapBeanList.size() == 0) {
            return list;
        }
        for (int i = 0; i < cityMapBeanList.size(); i++) {
            CityMapBean cityMapBean = cityMapBeanList.get(i);
            City cityTable = new City();
            cityTable.setName(cityMapBean.getShowName());
            cityTable.setCode(cityMapBean.getCityCode());
            cityTable.setId(cityMapBean.getId());
            cityTable.setChspell(cityMapBean.getPinYin());
            cityTable.setLevel(String.valueOf(cityMapBean.getLevel()));
            cityTable.setLnitials(cityMapBean.getJianPin());
            cityTable.setPath(cityMapBean.getCityPath());
            cityTable.setSpellHead(cityMapBean.getSpellHead());
            list.add(cityTable);
        }
        return list;
    }

    /**
     * Builds the top groups for the single-choice dialog: type 1 for selected cities, type 2 for
     * history and type 3 for hot cities. The selected group is added only when maxChooseNumber
     * exceeds 1, so the call with 1 from showCityStartDialog leaves it out. History is added only
     * when the cache has entries, while the hot group is always added and always reads hot cities
     * for module type 0.
     */
    private static List<TopCityBean> getTopData(final ApplyDetailBean.DataBean.DtComponentListBean tempBean, CityModel cityModel, CityDataModel cityDataModel, int maxChooseNumber) {
        List<TopCityBean> topCityBeanList = new ArrayList<>();
        List<CommonCityBean> selectList = setCitySelect(tempBean.getValue(), tempBean.getData());
        //已选城市
        if (maxChooseNumber > 1) {
            TopCityBean cityBean1 = new TopCityBean();
            cityBean1.setType(1);
            cityBean1.setTitle("已选城市");
            cityBean1.setCityList(selectList);
            topCityBeanList.add(cityBean1);
        }
        //历史城市
        TopCityBean cityBean2 = new TopCityBean();
        cityBean2.setType(2);
        cityBean2.setTitle("历史城市");
        List<City> historyCityTableList = cityModel.getCacheHistoryCity();
        if (historyCityTableList != null && historyCityTableList.size() > 0) {
            // Hands the group a new list holding the cached history entries rather than the
            // cache's own list.
            cityBean2.setCityList(new ArrayList<>(historyCityTableList));
            topCityBeanList.add(cityBean2);
        }
        //熱門
        TopCityBean cityBean3 = new TopCityBean();
        cityBean3.setType(3);
        cityBean3.setTitle("热门城市");
        List<City> hotCityTableList = cityDataModel.getCacheHotCity(0);
        cityBean3.setCityList(new ArrayList<>(hotCityTableList));
        topCityBeanList.add(cityBean3);
        return topCityBeanList;
    }

    /**
     * Rebuilds City objects from a comma-separated code string and a comma-separated name string,
     * pairing them by index. If either string is empty, the result is empty. A name written as a
     * name plus a bracketed path, with ASCII or full-width brackets, is split: for "Xian（Shaanxi）"
     * the text before the bracket becomes the name and "Shaanxi" the path. This reverses the
     * format the select listeners write.
     */
    public static List<CommonCityBean> setCitySelect(String code, String name) {
        List<CommonCityBean> selectList = new ArrayList<>();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(code)) {
            String[] nameList = name.split(",");
            String[] codeList = code.split(",");
            // The loop runs once per code, so each code yields one City. When the matching name is
            // blank, only the code is set.
            for (int i = 0; i < codeList.length; i++) {
                City cityTable = new City();
                String item = nameList[i];
                if (item != null && !TextUtils.isEmpty(item)) {
                    if (item.contains("(")) {
                        int index1 = item.indexOf("(");
                        if (index1 > -1) {
                            String splitName = item.substring(0, index1);
                            // The end index length - 1 drops the final character, taken to be the
                            // closing bracket. For "A(B)", index1 is 1 and the path is
                            // substring(2, 3), which is "B".
                            String splitPath = item.substring(index1 + 1,TextUtils.length(item) - 1);
                            cityTable.setName(splitName);
                            cityTable.setPath(splitPath);
                        }
                    } else {
                        if (item.contains("（")) {
                            int index1 = item.indexOf("（");
                            if (index1 > -1) {
                                String splitName = item.substring(0, index1);
                                String splitPath = item.substring(index1 + 1, TextUtils.length(item) - 1);
                                cityTable.setName(splitName);
                                cityTable.setPath(splitPath);
                            }
                        } else {
                            cityTable.setName(item);
                        }
                    }
                }
                cityTable.setCode(codeList[i]);
                selectList.add(cityTable);
            }
        }
        return selectList;
    }

    /**
     * Like getTopData, but always adds the selected group, even when it is empty. It reads hot
     * cities for the given moduleType, which the callers pass as 0 for the domestic groups and 1
     * for the international ones.
     */
    private static List<TopCityBean> getBusinessTopData(final ApplyDetailBean.DataBean.DtComponentListBean tempBean, int moduleType, CityModel cityModel, CityDataModel cityDataModel) {
        List<TopCityBean> topCityBeanList = new ArrayList<>();
        List<CommonCityBean> selectList = setCitySelect(tempBean.getValue(), tempBean.getData());
        //已选城市
        TopCityBean cityBean1 = new TopCityBean();
        cityBean1.setType(1);
        cityBean1.setTitle("已选城市");
        cityBean1.setCityList(selectList);
        topCityBeanList.add(cityBean1);
        //历史城市
        TopCityBean cityBean2 = new TopCityBean();
        cityBean2.setType(2);
        cityBean2.setTitle("历史城市");
        List<City> historyCityList = cityModel.getCacheHistoryCity();
        if (historyCityList != null && historyCityList.size() > 0) {
            List<City> historyList = new ArrayList<>(historyCityList);
            cityBean2.setCityList(historyList);
            topCityBeanList.add(cityBean2);
        }
        //熱門
        TopCityBean cityBean3 = new TopCityBean();
        cityBean3.setType(3);
        cityBean3.setTitle("热门城市");
        List<City> mainCityList = new ArrayList<>(cityDataModel.getCacheHotCity(moduleType));
        cityBean3.setCityList(mainCityList);
        topCityBeanList.add(cityBean3);
        return topCityBeanList;
    }


    /**
     * 单选城市选择
     *
     * @param activity    Activity
     * @param cityList    国内地址远程数据
     * @param tempBean    选项信息
     * @param tempContent 显示内容
     */
    public static void showCityStartDialog(final Activity activity, List<City> cityList, final ApplyDetailBean.DataBean.DtComponentListBean
            tempBean, final TextView tempContent, final int moduleType) {

        // Without a bean there is nowhere to read the current selection from or write the result
        // to, so no dialog is shown.
        if (tempBean == null) {
            return;
        }
        CityModel cityModel = new CityModel(activity, 0);
        CityDataModel cityDataModel = new CityDataModel(activity);
        List<CommonCityBean> cityBeanList = new ArrayList<>();
        List<TopCityBean> topCityBeanList = null;
        // For moduleType 3, no top groups are built, and the listener below does not update
        // history.
        if (moduleType != 3) {
            // Passing 1 as maxChooseNumber matches the single-choice limit set on the builder and
            // keeps the selected group out of the top section.
            topCityBeanList = getTopData(tempBean, cityModel, cityDataModel, 1);
        }
        if (cityList != null && cityList.size() > 0) {
            cityBeanList.addAll(cityList);
        }

        // Preselects the cities already stored in the bean, so reopening the dialog shows the
        // previous choice.
        final List<CommonCityBean> selectList = setCitySelect(tempBean.getValue(), tempBean.getData());

        new CommonCityModel.Builder(activity)
                .setControlType(2)
                .setSearchResultStyle(1)
                .setShowSearch(true)//是否需要展示搜索功能
                .setSearchHint("搜索城市/乡镇 中文或拼音")//搜索框提示文字
                .setMaxChooseCount(1)//城市最大选中个数
                .setCityList(cityBeanList)
                .setTopCityList(topCityBeanList)
                .setSelectCityList(selectList)
                .setSelectCityListener(cityBeans -> {
                    // Joins the picked cities with commas in the same order in both strings, so
                    // the nth display entry and the nth code belong together. A city with a path
                    // is shown as name（path）, otherwise by its name alone, e.g. codes "C1,C2"
                    // paired with display text "A（P）,B".
                    StringBuilder stringBuilder = new StringBuilder();
                    StringBuilder dataBuilder = new StringBuilder();
                    for (int i = 0; i < cityBeans.size(); i++) {
                        if (i != 0) {
                            stringBuilder.append(",");
                            dataBuilder.append(",");
                        }
                        CommonCityBean cityBean = cityBeans.get(i);
                        String textName = cityBean.getShowName() + "（" + cityBean.getCityPath() + "）";
                        if (TextUtils.isEmpty(cityBean.getCityPath())) {
                            textName = cityBean.getShowName();
                        }
                        stringBuilder.append(textName);
                        dataBuilder.append(cityBean.getCityCode());
                    }
                    tempContent.setText(stringBuilder.toString());
                    // value receives the codes and data the display text; setCitySelect later
                    // reads them back in exactly this pairing.
                    tempBean.setValue(dataBuilder.toString());
                    tempBean.setData(stringBuilder.toString());
                    if (moduleType != 3) {
                        // Turns the picked beans into City objects through a JSON round trip
                        // before storing them as history; an empty JSON string skips the update.
                        String cityStr = JsonUtils.objectToJson(cityBeans);
                        if (!TextUtils.isEmpty(cityStr)) {
                            List<City> citys = JsonUtils.jsonToObjectList(cityStr, City.class);
                            cityModel.upDataHistory(citys);
                        }
                    }
                })
                .setSearchCityListener(input -> {
                    // Search results come from the same CityModel that stores history, filtered by
                    // the typed input and copied into a new list.
                    List<CommonCityBean> historyList = new ArrayList<>(cityModel.filterCacheCityList(input));
                    return historyList;
                })
                .isOnlyShowDomestic(true)
                .build();

    }

    /**
     * 国内城市选择/境外城市选择
     *
     * @param activity          Activity
     * @param cityList          国内地址远程数据
     * @param internationalList 境外地址远程数据
     * @param tempBean          选项信息
     * @param tempContent       显示内容
     */
    public static void showBusinessCityDialog(final Activity activity, List<City> cityList, List<City> internationalList,
                                              final ApplyDetailBean.DataBean.DtComponentListBean tempBean,
                                              final TextView tempContent, String unableSelectCity) {

        if (tempBean == null) {
            return;
        }
        // Up to 9 cities may be chosen unless the bean's first extra property is present; its
        // maxchoose then replaces the default, whatever its value.
        int maxSize = 9;
        List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> otherpropJsonObject = tempBean.getOtherpropJsonObject();
        if (otherpropJsonObject != null && otherpropJsonObject.size() > 0) {
            ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean objectBean = otherpropJsonObject.get(0);
            maxSize = objectBean.getMaxchoose();
        }
        // The domestic model is created with 0 and tagged with module type 1. It both answers
        // domestic searches and receives the history written on confirmation.
        CityModel cityModel = new CityModel(activity, 0);
        cityModel.setModuleType(1);
        CityDataModel cityDataModel = new CityDataModel(activity);

        List<CommonCityBean> internationalCityList = new ArrayList<>();
        List<TopCityBean> internationalTopCityList = null;
        // International top groups and cities are prepared only when UserManager reports
        // hasInternationalAirTicket. Otherwise internationalTopCityList stays null and
        // internationalCityList stays empty, and the builder shows domestic cities only.
        if (UserManager.getInstance(activity).hasInternationalAirTicket()) {
            CityModel cityModel1 = new CityModel(activity, 1);
            cityModel1.setModuleType(1);
            CityDataModel cityDataModel1 = new CityDataModel(activity);
            // International top groups take hot cities for moduleType 1 and history from a
            // CityModel created with 1.
            internationalTopCityList = getBusinessTopData(tempBean, 1, cityModel1, cityDataModel1);
            if (internationalList != null && internationalList.size() > 0) {
                internationalCityList.addAll(internationalList);
            }
        }

        List<CommonCityBean> domesticCityList = new ArrayList<>();
        if (cityList != null && cityList.size() > 0) {
            domesticCityList.addAll(cityList);
        }

        final List<CommonCityBean> selectList = setCitySelect(tempBean.getValue(), tempBean.getData());

        // Each comma-separated code in unableSelectCity becomes a CityBean carrying only that
        // code, which the builder receives as a city that cannot be selected. A null or empty
        // string blocks nothing.
        List<CommonCityBean> unCanSelectCityList = new ArrayList<>();
        if (!TextUtils.isEmpty(unableSelectCity)) {
            String[] unCanSelectList = unableSelectCity.split(",");
            if (unCanSelectList.length > 0) {
                for (String cityCode : unCanSelectList) {
                    CityBean uncanSelectCityBean = new CityBean();
                    uncanSelectCityBean.setCityCode(cityCode);
                    unCanSelectCityList.add(uncanSelectCityBean);
                }
            }
        }

        List<TopCityBean> topCityBeanList = getBusinessTopData(tempBean, 0, cityModel, cityDataModel);
        // The builder is kept in a variable so the international parts can be added conditionally
        // before build() opens the dialog.
        CommonCityModel.Builder builder = new CommonCityModel.Builder(activity)
                .setControlType(2)
                .setSearchResultStyle(1)
                .setShowSearch(true)//是否需要展示搜索功能
                .setSearchHint("搜索城市/乡镇 中文或拼音")//搜索框提示文字
                .setInternationalSearchHint("搜索城市/乡镇 中文或英文")//境外搜索框提示文字
                .setMaxChooseCount(maxSize)//城市最大选中个数
                .setUnCanSelectCityList(unCanSelectCityList)
                .setCityList(domesticCityList)
                .setTopCityList(topCityBeanList)
                .setSelectCityList(selectList)
                .setSelectCityListener(cityBeans -> {
                    StringBuilder stringBuilder = new StringBuilder();
                    StringBuilder dataBuilder = new StringBuilder();
                    for (int i = 0; i < cityBeans.size(); i++) {
                        if (i != 0) {
                            stringBuilder.append(",");
                            dataBuilder.append(",");
                        }
                        CommonCityBean cityBean = cityBeans.get(i);
                        // Formats and writes back the selection the same way as
                        // showCityStartDialog, except that history is always updated here, with no
                        // moduleType exclusion.
                        String textName = cityBean.getShowName();
                        if (!TextUtils.isEmpty(cityBean.getCityPath())) {
                            textName = cityBean.getShowName() + "（" + cityBean.getCityPath() + "）";
                        }
                        stringBuilder.append(textName);
                        dataBuilder.append(cityBean.getCityCode());
                    }
                    tempContent.setText(stringBuilder.toString());
                    tempBean.setValue(dataBuilder.toString());
                    tempBean.setData(stringBuilder.toString());
                    String cityStr = JsonUtils.objectToJson(cityBeans);
                    if (!TextUtils.isEmpty(cityStr)) {
                        List<City> citys = JsonUtils.jsonToObjectList(cityStr, City.class);
                        cityModel.upDataHistory(citys);
                    }
                })
                .setSearchCityListener(input -> {
                    List<CommonCityBean> historyList = new ArrayList<>(cityModel.filterCacheCityList(input));
                    return historyList;
                })
                .isOnlyShowDomestic(!UserManager.getInstance(activity).hasInternationalAirTicket());
        if (UserManager.getInstance(activity).hasInternationalAirTicket()) {
            // Searches on the international tab filter a separate CityModel created with 1, not
            // the domestic one.
            CityModel cityModel1 = new CityModel(activity, 1);
            builder.setInternationalTopCityList(internationalTopCityList)
                    .setInternationalCityList(internationalCityList)
                    .setInternationSearchCityListener(input -> {
                        List<CommonCityBean> historyList = new ArrayList<>(cityModel1.filterCacheCityList(input));
                        return historyList;
                    });
        }

        // build() runs last so that it sees any international settings added above.
        builder.build();
    }
}
