/*
 * Holds every option of the city picker, and its Builder fills a fresh model whose build() opens
 * the popup at once and returns the model. createAndShow opens CityControlDialog when controlType
 * is CONTROL_TYPE, and CityUnControlDialog for any other value. Both dialogs get this model and
 * read its package-visible and public fields directly. For CityUnControlDialog, a dismiss callback
 * resets the CityStaticData singleton. The plain setters outside the Builder only change fields;
 * they do not reopen or refresh a shown popup.
 */
package com.jalbevia.trip.common.view.city;

import android.app.Activity;
import android.content.Context;

import com.jalbevia.trip.common.bean.city.CityStaticData;
import com.jalbevia.trip.common.bean.city.CommonCityBean;
import com.jalbevia.trip.common.bean.city.TopCityBean;
import com.jalbevia.trip.common.listener.city.CityLocationCompleteListener;
import com.jalbevia.trip.common.listener.city.CityLocationMapCallBack;
import com.jalbevia.trip.common.listener.city.CitySearchListener;
import com.jalbevia.trip.common.listener.city.CitySelectListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.evtevia.trip.utils.AppUtils;

import java.util.List;

public class CommonCityModel {
    /**
     * These two values serve as controlType choices and also as the locationType values that
     * CityUnControlDialog acts on.
     */
    public final static int CONTROL_TYPE = 1;
    public final static int UN_CONTROL_TYPE = 2;


    public int searchResultStyle = 1;
    public boolean isNeedLocation;
    public boolean isShowSearch;
    public String searchHint;
    public String internationalSearchHint;//国际站搜索框提示
    public String topTitle;
    public String titleBottom;
    /**
     * A value above 1 makes CityUnControlDialog show its confirm button.
     */
    public int maxChooseCount = 1;//默认单选
    public List<CommonCityBean> cityList;
    public List<CommonCityBean> internationalCityList;
    public List<TopCityBean> topCityList;
    public List<TopCityBean> internationalTopCityList;
    public List<CommonCityBean> unCanSelectCityList;//国内城市不可点击列表
    /**
     * When non-empty, this is copied into CityStaticData by the CityUnControlDialog constructor.
     * It is replaced with the current selection each time that dialog refreshes its selected
     * group.
     */
    public List<CommonCityBean> selectCityList;//历史选择列表
    public CitySelectListener selectListener;


    public CitySearchListener citySearchListener;
    public CitySearchListener internationCitySearchListener;
    public String title = "选择城市";
    public int controlType = CONTROL_TYPE;
    /**
     * true hides the domestic/international tab strip in CityUnControlDialog.
     */
    public boolean isOnlyShowDomestic = true;
    /**
     * Only the most recently opened dialog of each kind is held; each createAndShow call
     * overwrites the reference.
     */
    CityControlDialog dialog;
    CityUnControlDialog selectStationDialog;
    public CommonCityBean locationCityBean;//定位城市
    /**
     * 1 or 2 triggers location handling in CityUnControlDialog; the default 0 skips it.
     */
    public int locationType;//定位城市编辑类型

    public CityLocationCompleteListener locationCompleteListener;
    public CityLocationMapCallBack locationMapCallBack;
    /**
     * Cast to Activity in createAndShow and in CityUnControlDialog, so it must be an Activity.
     */
    Context context;
    /**
     * Passed to XPopup's moveUpToKeyboard when the popup is built.
     */
    private boolean isMoveUpToKeyboard = false;

    /**
     * These setters only assign fields. Values set after build reach a shown dialog only where it
     * reads them again.
     */
    public void setMoveUpToKeyboard(boolean moveUpToKeyboard) {
        this.isMoveUpToKeyboard = moveUpToKeyboard;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setShowSearch(boolean isShowSearch){
        this.isShowSearch =isShowSearch;
    }

    public void setSearchHint(String searchHint){
        this.searchHint =searchHint;
    }
    public void setSearchResultStyle(int searchResultStyle){
        this.searchResultStyle =searchResultStyle;
    }
  public void setMaxChooseCount(int maxChooseCount){
        this.maxChooseCount = maxChooseCount;
    }


    public void setCityList(List<CommonCityBean> cityList){
        this.cityList =cityList;
    }
    public void setTopCityList(List<TopCityBean>  topCityList){
        this.topCityList =topCityList;
    }
    public void setSelectCityList(List<CommonCityBean>  selectCityList){
        this.selectCityList =selectCityList;
    }


    /**
     * The keyboard is hidden before either popup opens. A null context opens nothing in either
     * branch, and a non-Activity context fails the cast.
     */
    private void createAndShow(){
        if (context != null){
            AppUtils.hideInput((Activity) context);
        }
            if (controlType ==  CONTROL_TYPE) {// 显示 搜索弹框
                if (context == null) {
                    return;
                }
                // The controlled dialog takes the context and the model separately; the other
                // dialog reads the context from the model.
                dialog = new CityControlDialog(context, this);
                new XPopup.Builder(context).moveUpToKeyboard(isMoveUpToKeyboard).enableDrag(true)
                        .autoFocusEditText(false)//软键盘不自动弹出
                        .asCustom(dialog)
                        .show();
            } else {//选城市弹框
                if (context == null) {
                    return;
                }
                selectStationDialog = new CityUnControlDialog(this);
                 new XPopup.Builder(context).moveUpToKeyboard(isMoveUpToKeyboard).enableDrag(true)
                         .setPopupCallback(new SimpleCallback() {
                             @Override
                             public void onDismiss(BasePopupView popupView) {
                                 // CityUnControlDialog calls selectListener before dismissing, so
                                 // the listener sees the selection before this reset runs.
                                 CityStaticData.getInstance().reset();
                             }
                         })
                        .asCustom(selectStationDialog)
                        .show();
            }


    }
    /**
     * Each Builder creates one model. Calling build again on the same Builder opens another popup
     * on that same model.
     */
    public  static class Builder {
        CommonCityModel commonCityModel;
        public Builder(Context context){
            commonCityModel = new CommonCityModel();
            commonCityModel.context = context;

        }

        public Builder setControlType(int controlType){
            commonCityModel.controlType = controlType;
            return this;
        }
        public Builder setShowSearch(boolean isShowSearch){
            commonCityModel.isShowSearch =isShowSearch;
            return this;
        }

        public Builder setMoveUpToKeyboard(boolean MoveUpToKeyboard){
            commonCityModel.isMoveUpToKeyboard =MoveUpToKeyboard;
            return this;
        }
        public Builder setSearchHint(String searchHint){
            commonCityModel.searchHint =searchHint;
            return this;
        }

        public Builder setTopTitle(String topTitle){
            commonCityModel.topTitle =topTitle;
            return this;
        }
        public Builder setTitle(String title){
            commonCityModel.title =title;
            return this;
        }
        public Builder setTitleBottom(String titleBottom){
            commonCityModel.titleBottom =titleBottom;
            return this;
        }

        public Builder isNeedLocation(boolean isNeedLocation){
            commonCityModel.isNeedLocation =isNeedLocation;
            return this;
        }

        /**
         * The flag is stored as isOnlyShowDomestic, so passing true hides the international tab.
         */
        public Builder isOnlyShowDomestic(boolean isShowDomestic){
            commonCityModel.isOnlyShowDomestic =isShowDomestic;
            return this;
        }


        public Builder setLocationCityBean(CommonCityBean locationCityBean) {
            commonCityModel.locationCityBean = locationCityBean;
            return this;
        }
        public Builder setLocationCompleteListener(CityLocationCompleteListener locationCompleteListener) {
            commonCityModel.locationCompleteListener = locationCompleteListener;
            return this;
        }

        public Builder setSearchResultStyle(int searchResultStyle){
            commonCityModel.searchResultStyle =searchResultStyle;
            return this;
        }
        public Builder setInternationalSearchHint(String internationalSearchHint){
            commonCityModel.internationalSearchHint =internationalSearchHint;
            return this;
        }
        public Builder setMaxChooseCount(int maxChooseCount){
            commonCityModel.maxChooseCount = maxChooseCount;
            return this;
        }
        public Builder setLocationMapCallBack(CityLocationMapCallBack locationMapCallBack){
            commonCityModel.locationMapCallBack =locationMapCallBack;
            return this;
        }

        public Builder setCityList(List<CommonCityBean> cityList){
            commonCityModel.cityList =cityList;
            return this;
        }
        public Builder setUnCanSelectCityList(List<CommonCityBean>  cityList){
            commonCityModel.unCanSelectCityList =cityList;
            return this;
        }
        public Builder setTopCityList(List<TopCityBean> topCityBeans){
            commonCityModel.topCityList =topCityBeans;
            return this;
        }
        public Builder setSelectCityList(List<CommonCityBean> selectCityBeans){
            commonCityModel.selectCityList =selectCityBeans;
            return this;
        }
        public Builder setSelectCityListener(CitySelectListener listener){
            commonCityModel.selectListener =listener;
            return this;
        }
        public Builder setSearchCityListener(CitySearchListener listener){
            commonCityModel.citySearchListener =listener;
            return this;
        }
        public Builder setInternationSearchCityListener(CitySearchListener listener){
            commonCityModel.internationCitySearchListener =listener;
            return this;
        }

        /**
         * Only 1 and 2 have an effect in CityUnControlDialog.
         */
        public Builder setLocationType(int locationType){
            commonCityModel.locationType =locationType;
            return this;
        }
        public Builder setInternationalTopCityList(List<TopCityBean> internationalTopCityList){
            commonCityModel.internationalTopCityList =internationalTopCityList;
            return this;
        }
        public Builder setInternationalCityList(List<CommonCityBean> internationalCityList){
            commonCityModel.internationalCityList =internationalCityList;
            return this;
        }

        /**
         * The model is returned even when no popup opened because the context was null.
         */
        public CommonCityModel build(){
            commonCityModel.createAndShow();
            return commonCityModel;
        }
    }
}
