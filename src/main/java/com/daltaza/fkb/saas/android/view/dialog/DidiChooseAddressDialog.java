/*
 * A bottom-aligned, full-screen dialog where the user picks a start, destination or general
 * address. onCreate reads importType from the ChooseAddressParameter, which setParameter must
 * supply before show. It then sets up views, click listeners and the data source, in that order.
 * For types 1 and 2 the address list comes from DiDiAddressModel and arrives in onSuccessBack; for
 * type 3 the city list is taken from the parameter. Typing swaps the cancel button for a search
 * button, and tapping a saved or found address ends in selectAddressListener.selectAddress
 * followed by dismiss.
 */
package com.daltaza.fkb.saas.android.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.CustomStateOptions;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.didi.DidiSetHomeAddressActivity;
import com.daltaza.fkb.saas.android.adapter.didi.SetAddressAdapter;
import com.daltaza.fkb.saas.android.bean.ChooseAddressParameter;
import com.daltaza.fkb.saas.android.bean.DidiAddressAllBean;
import com.daltaza.fkb.saas.android.bean.DidiAddressBean;
import com.daltaza.fkb.saas.android.bean.DidiCityBean;
import com.daltaza.fkb.saas.android.bean.DidiSearchAddressBean;
import com.daltaza.fkb.saas.android.bean.TopAddressBean;
import com.daltaza.fkb.saas.android.listener.DidiAddressItemListener;
import com.daltaza.fkb.saas.android.listener.DidiSelectAddressListener;
import com.daltaza.fkb.saas.android.model.DiDiAddressModel;
import com.daltaza.fkb.saas.android.utils.KeyboardHelper;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.utils.SoftKeyBoardListener;

import java.math.BigDecimal;
import java.util.List;

public class DidiChooseAddressDialog extends Dialog implements HttpResultCallBack, HttpResultFailResult, View.OnClickListener, DidiAddressItemListener {
    View flContent;
    private Context context;
    private View topEmptyView;
    private View topSearch;
    private RecyclerView rvSetAddress;
    private EditText search;
    private DiDiAddressModel model;
    private SetAddressAdapter setAdapter;
    private int keyHeight = 0;
    TextView tvCancel, tvSearch, tvCityName;
    /**
     * Starts as an empty bean, so the first setCityBean call has a previous city to deselect;
     * searchList reads its name and code.
     */
    DidiCityBean cityBean = new DidiCityBean();
    private StatusView statusSetView;
    DidiSelectAddressListener selectAddressListener;
    //是否是搜索数据
    boolean isShowStatus = false;
    //选择的类型 1是出发地 2是目的地 3是使用传入的城市列表
    private int importType = 1;
    /**
     * Copied from the server's isShowSearch flag and passed to the adapter on the setStatus calls
     * that use it.
     */
    private boolean canShowSearch = true;
    /**
     * Holds the cities of the last address-list response or of the parameter; onItemClick indexes
     * it by row position and dismiss clears their selection flags.
     */
    List<DidiCityBean> cityBeans;
    //是否显示搜索按钮（否则显示取消）
    boolean isShowSearchText = false;

    /**
     * Moves the selection flag from the previous city to the new one and shows its name;
     * tvCityName must already be found, so call this only after initView.
     */
    public void setCityBean(DidiCityBean cityBean) {
        if (this.cityBean != null) this.cityBean.setSelect(false);
        this.cityBean = cityBean;
        this.cityBean.setSelect(true);
        tvCityName.setText(cityBean.getCityName());
    }


    public void setSelectAddressListener(DidiSelectAddressListener listener) {
        this.selectAddressListener = listener;
    }

    /**
     * Must be set before show: onCreate reads the import type from it, and loadAddress, the search
     * hint and the type 3 city list read it too.
     */
    ChooseAddressParameter parameter;

    public void setParameter(ChooseAddressParameter parameter) {
        this.parameter = parameter;
    }

    public DidiChooseAddressDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.BOTTOM;
            window.setAttributes(windowParams);
        }
        View view = View.inflate(getContext(), R.layout.dialog_didi_choose_address, null);
        setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Taps outside the window do not cancel; the click listener on the top empty view closes
        // the dialog instead.
        setCanceledOnTouchOutside(false);
        //获取参数
        getParamer();
        initView();
        initOnClick();
        initData();
    }

    private void getParamer() {
        if (parameter == null) {
            ToastUtils.show("缺少必备参数！");
            dismiss();
            return;
        }
        importType = parameter.getImportType();
    }

    /**
     * 控制搜索框显示
     */
    private void hideTopSearch(boolean canShow) {
        canShowSearch = canShow;
        topSearch.setVisibility(canShowSearch ? View.VISIBLE : View.GONE);
    }

    public void initView() {
        flContent = findViewById(R.id.fl_content);
        topEmptyView = findViewById(R.id.view_empty);
        keyHeight = ScreenUtils.getScreenHeight(context) / 3;
        tvCancel = findViewById(R.id.tv_cancel);
        tvSearch = findViewById(R.id.tv_search);
        tvCityName = findViewById(R.id.tv_city_name);
        statusSetView = findViewById(R.id.status_set_view);
        topSearch = findViewById(R.id.ll_top_search);
        rvSetAddress = findViewById(R.id.rv_set_address);
        search = (EditText) findViewById(R.id.et_search);
        rvSetAddress = findViewById(R.id.rv_set_address);
        rvSetAddress.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        setAdapter = new SetAddressAdapter(context);
        // The dialog listens to every row kind, so city, home, office and search rows all come
        // back through onItemClick with their type.
        setAdapter.setCityListener(this);
        setAdapter.setHomeListener(this);
        setAdapter.setOfficelistener(this);
        setAdapter.setSearchListener(this);
        rvSetAddress.setAdapter(setAdapter);

        // The context must be an Activity for this cast, and a BaseActivity for the one in
        // showLoad; when the keyboard hides, the search field gives up focus.
        SoftKeyBoardListener.setListener((Activity) context, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                MyLog.e("====滴滴搜索地址键盘===弹出");
            }

            @Override
            public void keyBoardHide(int height) {
                MyLog.e("====滴滴搜索地址键盘===关闭");
                search.clearFocus();
            }
        });
        tvSearch.setOnClickListener(this);
        //根据类型设置搜索提示
        search.setHint(parameter.getImportType() == 1 ? "搜索出发地" : parameter.getImportType() == 2 ? "搜索目的地" : "搜索地址");
        // Starts with cancel shown and the search button hidden, which matches an empty search
        // field.
        showSerachText(false);
    }

    /**
     * Type 0 is a city row and selects nothing here; for types 1, 2 and 4 the adapter's group for
     * that type supplies the address at the clicked position. A missing or empty group returns
     * without calling the listener, so the dialog stays open.
     */
    private void handlerSelectAddress(int postion, int type) {
        TopAddressBean bean = setAdapter.getTopAddressBean(type);
        if (type == 0 || bean == null || bean.getList() == null || bean.getList().size() == 0) {
            return;
        }
        DidiAddressBean didiAddressBean = bean.getList().get(postion);
        selectAddressListener.selectAddress(didiAddressBean);
        dismiss();
    }

    /**
     * 加载网络数据
     */
    private void loadAddress() {
        showLoad();
        // All three request values are sent as strings; the result comes back in onSuccessBack
        // under GET_ADDRESS_LIST, or in onFailureBack.
        model.getAddressList(String.valueOf(parameter.getUseType()), String.valueOf(parameter.getTime()), String.valueOf(importType));
    }

    private void showLoad() {
        ShowLoadUtils.showLoad((BaseActivity) context);
    }

    private void showOffline() {
        // The offline state's retry button uses the shared listener below.
        statusSetView.showOffline(listener);
    }

    private void showError() {
        // The error state keeps the retry listener, unlike the empty state, which has no button
        // action.
        statusSetView.showCustom(new CustomStateOptions()
                .message(context.getResources().getString(R.string.status_no_pagelose))
                .image(R.drawable.status_lose)
                .buttonText((String) null)
                .buttonClickListener(listener));
    }

    private void showEmpty() {
        statusSetView.showCustom(new CustomStateOptions()
                .message("暂无符合的结果")
                .image(R.drawable.status_empty)
                .buttonText((String) null)
                .buttonClickListener(null));
    }

    private void showContent() {
        statusSetView.showContent();
    }

    public void initData() {
        // The model is created here, after initView and before loadAddress needs it; the dialog
        // registers itself on it for both results and failures.
        model = new DiDiAddressModel(context, this);
        model.setHttpFailCallBack(this);
        switch (importType) {
            case 1:
            case 2:
                //出发地、目的地从网络加载
                loadAddress();
                break;
            case 3:
                //使用传入的城市列表
                cityBeans = parameter.getCityList();
                if (cityBeans == null || cityBeans.size() == 0) {
                    dismiss();
                    return;
                }
                //自动弹出键盘
                KeyboardHelper.autoShowInput(context, search);
                // The first city of the passed list becomes the selected city, so a search can run
                // at once without a city tap.
                setCityBean(cityBeans.get(0));
                setAdapter.setCityBeans(cityBeans);
                isShowStatus = false;
                break;
            default:
                isShowStatus = false;
                break;
        }
        // On first creation with type 1 or 2, isShowStatus is still false, so the adapter gets the
        // non-search layout while the request runs.
        showSerachView(isShowStatus);
    }


    public void initOnClick() {
        //点击空白处关闭
        topEmptyView.setOnClickListener(this);
        findViewById(R.id.ll_city).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Tapping the content area only closes the keyboard.
        flContent.setOnClickListener(this);
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so each keystroke re-checks the button state; no request is
                // sent until the search button is tapped.
                filterData(s.toString());


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Clearing the field returns the list to its non-search state. The buttons switch only when
     * emptiness changes: typing "a" into an empty field shows the search button, then "ab" finds
     * the state unchanged and returns early.
     */
    private void filterData(String overLay) {
        if (TextUtils.isEmpty(overLay)) {
            showSerachView(false);
        }
        boolean isShow = !TextUtils.isEmpty(overLay);
        if (isShow == isShowSearchText) return;
        //如果显示和当前状态不一样
        showSerachText(isShow);

    }

    /**
     * Exactly one of the two buttons is visible; isShowSearchText remembers which, for the
     * comparison in filterData.
     */
    private void showSerachText(boolean isShow) {
        isShowSearchText = isShow;
        tvCancel.setVisibility(isShow ? View.GONE : View.VISIBLE);
        tvSearch.setVisibility(!isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Leaving search mode also closes the keyboard and drops any empty or error state; entering it
     * leaves the status view as it is. The adapter is then told the import type, the mode and
     * whether the top search bar may show.
     */
    public void showSerachView(boolean isShow) {
        isShowStatus = isShow;
        if (!isShow) {
            KeyboardHelper.closeKeyboard(search, context);
            showContent();
        }
        statusSetView.setVisibility(View.VISIBLE);
        setAdapter.setStatus(importType, isShow, canShowSearch);
    }


    /**
     * GET_ADDRESS_LIST is the address list and SEARCH_ADDRESS is a search. A null response returns
     * after the loading dialog is closed, leaving the status view as it was.
     */
    @Override
    public void onSuccessBack(Object od, int task) {
        LoadingDialogHelper.dismissDialog();
        switch (task) {
            case DiDiAddressModel.GET_ADDRESS_LIST:
                DidiAddressAllBean rsp1 = (DidiAddressAllBean) od;
                if (rsp1 == null || rsp1.getData() == null) return;
                DidiAddressAllBean.DataBean dataBean = rsp1.getData();
                List<DidiCityBean> cityBeans = dataBean.getCityList();
                // Replaces the stored city list even when the response holds none, so later city
                // taps index this list.
                this.cityBeans = cityBeans;
                // Selects the first city, as type 3 does with its passed list.
                if (cityBeans != null && cityBeans.size() > 0) {
                    DidiCityBean cityBean = cityBeans.get(0);
                    setCityBean(cityBean);
                }
                List<DidiAddressBean> homes = dataBean.getHomeAddressList();
                List<DidiAddressBean> offices = dataBean.getOfficeAddressList();
                // The empty state is shown only when cities, home and office lists are all missing
                // or empty; the adapter is then left untouched.
                if ((cityBeans == null || cityBeans.size() == 0) && (homes == null || homes.size() == 0) && (offices == null || offices.size() == 0)) {
                    //城市、家庭、公司地址都为空
                    showEmpty();
                    return;
                }
                showContent();

                hideTopSearch(dataBean.isShowSearch());
                setAdapter.setCityBeans(cityBeans);
                // Home addresses go in as group 1 and office addresses as group 2, the types
                // onItemClick later hands to handlerSelectAddress.
                if (homes != null && homes.size() > 0)
                    setAdapter.addData(homes, 1);
                if (offices != null && offices.size() > 0)
                    setAdapter.addData(offices, 2);
                setAdapter.setStatus(importType, false, canShowSearch);
                break;
            case DiDiAddressModel.SEARCH_ADDRESS:
                DidiSearchAddressBean searchAddressBean = (DidiSearchAddressBean) od;
                if (searchAddressBean == null) return;
                if (searchAddressBean.getData() == null) return;
                List<DidiAddressBean> addressBeans = searchAddressBean.getData().getAddressList();
                if (addressBeans == null || addressBeans.size() <= 0) {
                    showEmpty();
                } else
                    showContent();
                // Search results are stored as group 4 even when empty, and the adapter switches
                // to search mode with the search bar shown.
                setAdapter.addData(addressBeans, 4);
                setAdapter.setStatus(importType, true, true);
                break;
        }
    }

    @Override
    public void onFailureBack(int task) {
        LoadingDialogHelper.dismissDialog();
        // Any failed task shows the error state, whose retry repeats the search or the list load
        // depending on isShowStatus.
        showError();
    }

    @Override
    public void onNetStatus(boolean status, int id) {
        // Only a true status switches to the offline view; a false one changes nothing.
        if (status) {
            showOffline();
        }
    }


    @Override
    public void onClick(View v) {
        // The empty strip above the panel and the cancel button close the dialog; the content area
        // only hides the keyboard.
        switch (v.getId()) {
            case R.id.view_empty:
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.fl_content:
                KeyboardHelper.closeKeyboard(search, context);
                break;
            case R.id.tv_search:
                // Closes the keyboard, then searches with the current field text.
                KeyboardHelper.closeKeyboard(search, context);
                //搜索
                searchList();
                break;
        }
    }


    /**
     * Searches within the selected city by its name and code with the trimmed field text; the
     * response comes back as SEARCH_ADDRESS.
     */
    private void searchList() {
        if (cityBean == null) return;
        showLoad();
        model.serachAddressList(cityBean.getCityName(), cityBean.getCityCode(),
                search.getText().toString().trim());
    }


    /**
     * Retry handler shared by the offline and error states: it repeats the search while the list
     * is in search mode and otherwise reloads the address list.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showLoad();
            if (isShowStatus) {
                searchList();
            } else
                loadAddress();
        }
    };


    /**
     * 跳转设置地址页面
     */
    public void jumpSetHomeAddress(int type) {
        // The caller's type goes to the address-setting screen as the "type" extra; onItemClick
        // passes importType.
        Intent intent = new Intent(context, DidiSetHomeAddressActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private boolean checkStartIsEndPlace(DidiAddressBean bean) {
        if (bean == null || parameter.getAddressBean() == null) {
            dismiss();
            return false;
        }
        DidiAddressBean select = parameter.getAddressBean();
        if (importType == 1 || importType == 2) {
            BigDecimal selectLat = new BigDecimal(bean.getLatitude());
            BigDecimal oldLat = new BigDecimal(select.getLatitude());
            BigDecimal selectLon = new BigDecimal(bean.getLongitude());
            BigDecimal oldLon = new BigDecimal(select.getLongitude());
            if (selectLat.compareTo(oldLat) == 0 && selectLon.compareTo(oldLon) == 0) {
                ToastUtils.show("出发地与目的地不可相同");
                return true;
            }
        }
        return false;
    }


    @Override
    public void dismiss() {
        // Closes the keyboard and clears the selection flag on every stored city before closing,
        // so city beans passed in through the parameter come back unselected.
        KeyboardHelper.closeKeyboard(search, context);
        if (cityBeans != null && cityBeans.size() > 0) {
            for (DidiCityBean bean : cityBeans) {
                bean.setSelect(false);
            }
        }
        super.dismiss();
    }

    @Override
    public void onItemClick(View view, int postion, int type) {
        switch (type) {
            case 1:
                // In group 1 the cancel view closes the dialog; the modify icon closes it and
                // opens the address-setting screen; the row itself selects the address.
                if (view.getId() == R.id.tv_cancel) dismiss();
                //修改的点击
                if (view.getId() == R.id.iv_modify) {
                    dismiss();
                    jumpSetHomeAddress(importType);
                } else if (view.getId() == R.id.root_view) {
                    handlerSelectAddress(postion, type);
                }
                break;
            case 0:
                //列表式城市
                if (cityBeans != null && cityBeans.size() != 0) {
                    // Picks the tapped city by its row position and marks it selected.
                    DidiCityBean cityBean = cityBeans.get(postion);
                    setCityBean(cityBean);
                }
                break;
            case 2:
            case 4:
                handlerSelectAddress(postion, type);
                break;
        }
    }
}
