/*
 * Form for recommending a hotel. It works in three modes, chosen by the "id" and "type" intent
 * extras. Without an id it starts a new entry and picks photos through DTPictureUpViewHolder and a
 * picture menu. With an id it loads the saved detail through HotelRecommendModel and shows its
 * photos in SimplePicDetailView. A type of "true" locks the fields and hides submit. The city
 * chain comes from ChooseCityPopWindow into hotelCityBeans. On submit, validate checks the
 * required fields, then getCity and getPicPathsNew turn the city chain and the uploaded photos
 * into JSON array strings for insertHotelInfo. Uploaded photos live in the static
 * DTPictureUpViewHolder.PICTURE_BEAN_LIST, which onDestroy clears.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.evtevia.trip.utils.FileUtils;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTPictureUpViewHolder;
import com.daltaza.fkb.saas.android.bean.HotelCityBean;
import com.daltaza.fkb.saas.android.bean.HotelRecommendDetailBean;
import com.daltaza.fkb.saas.android.bean.PicBean;
import com.daltaza.fkb.saas.android.helper.DecimalDigitsInputFilter;
import com.daltaza.fkb.saas.android.inputfilter.EmoticonsFilter;
import com.daltaza.fkb.saas.android.model.HotelRecommendModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.PictureSelectUtils;
import com.daltaza.fkb.saas.android.view.ChooseCityPopWindow;
import com.daltaza.fkb.saas.android.view.SimplePicDetailView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐酒店
 */

public class CreateHotelRecommendActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack, TextWatcher {
    private TextView tvCount;
    /**
     * Cap on photos. The picture menu is asked only for the slots still free.
     */
    private static final int maxSelect = 20;
    /**
     * Length shown in the reason counter. It matches the LengthFilter(50) that initOnClick puts on
     * the reason field.
     */
    private static final int MAX_LENGTH = 50;
    private EditText hotelName;
    private TextView tvCity;
    private EditText etCity;
    private EditText address;
    private EditText hotelContact;
    private EditText recommendedReason;
    private FrameLayout picView;
    private LinearLayout pic_view;
    private EditText hotelRoomType;
    private EditText hotelPrice;
    private TextView submitView;
    private final List<LocalMedia> localMedias = new ArrayList<>();
    private DTPictureUpViewHolder picUpViewHolder;
    private PictureSelectUtils picMenu;
    private IOSDialog iosDialog;
    private HotelRecommendModel hotelRecommendModel;
    private String id;
    private SimplePicDetailView simplePicDetailView;
    /**
     * The chosen city chain, set either by the popup callback or by the loaded detail. getCity
     * serialises it for submit.
     */
    private List<HotelCityBean> hotelCityBeans = new ArrayList<>();
    private String cityStr;
    /**
     * "true" means read-only view. Any other value, including null, leaves the form editable.
     */
    private String type;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvCount = (TextView) findViewById(R.id.tvCount);
        TextView textView = findViewById(R.id.title_bar);
        textView.setText(R.string.label_hotel_recommend);
        hotelName = findViewById(R.id.hotel_name);
        // No length is given, so setFilter applies its default of 200 characters.
        setFilter(hotelName);
        tvCity = findViewById(R.id.tvCity);
        etCity = findViewById(R.id.etCity);
        setFilter(etCity);

        address = findViewById(R.id.address);
        setFilter(address);
        hotelContact = findViewById(R.id.hotel_contact);
        recommendedReason = findViewById(R.id.recommended_reason);
        // initOnClick later replaces this field's filters with a 50-character limit.
        setFilter(recommendedReason);
        picView = findViewById(R.id.pic);
        pic_view = findViewById(R.id.linear_pic_view);
        hotelRoomType = findViewById(R.id.hotel_room_type);
        setFilter(hotelRoomType);
        hotelPrice = findViewById(R.id.hotel_price);
        // Price gets no emoticon filter, only a decimal-digits filter built with 2 and a
        // 12-character cap.
        hotelPrice.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2),new InputFilter.LengthFilter(12)});
        submitView = findViewById(R.id.submit);
        iosDialog = new IOSDialog(this);
        iosDialog.setMessage(R.string.label_you_sure_cancel_edit);
        iosDialog.setTitle(R.string.prompt);
        iosDialog.setNegativeButton(R.string.cancel, null);
        // Confirming discards the edits by closing the screen.
        iosDialog.setPositiveButton(R.string.positive, (dialog, which) -> finish());
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        hotelRecommendModel = new HotelRecommendModel(this, this);
        picMenu = new PictureSelectUtils(CreateHotelRecommendActivity.this);
        if (TextUtils.isEmpty(id)) {
            picUpViewHolder = new DTPictureUpViewHolder(picView);
            picUpViewHolder.bindData(localMedias, maxSelect);
            // The menu gets the free slots. With 3 photos already in the list it is asked for 20 -
            // 3 = 17.
            picUpViewHolder.addPicListener(localMedia -> picMenu.showMenu(maxSelect - DTPictureUpViewHolder.PICTURE_BEAN_LIST.size()));
        } else {
            LoadingDialogHelper.showLoad(this);
            hotelRecommendModel.getDetail(id);
            simplePicDetailView = new SimplePicDetailView(pic_view);
        }

        // Read-only mode. Text fields lose focus and cursor, and contact, room type and price are
        // disabled. The editable etCity replaces the clickable tvCity, so the city cannot be
        // picked again. Submit and the counter are hidden.
        if ("true".equals(type)) {
            hotelName.setFocusable(false);
            hotelName.setCursorVisible(false);
            tvCity.setVisibility(View.GONE);
            etCity.setVisibility(View.VISIBLE);
            etCity.setFocusable(false);
            etCity.setCursorVisible(false);
            address.setFocusable(false);
            address.setCursorVisible(false);
            hotelContact.setEnabled(false);
            recommendedReason.setFocusable(false);
            recommendedReason.setCursorVisible(false);
            hotelRoomType.setEnabled(false);
            hotelPrice.setEnabled(false);
            submitView.setVisibility(View.GONE);
            tvCount.setVisibility(View.INVISIBLE);
        } else {
            tvCity.setVisibility(View.VISIBLE);
            etCity.setVisibility(View.GONE);
        }
    }

    /**
     * maxLenArrays is an optional length. With no argument the cap is 200, and setFilter(x, 30)
     * caps at 30. Emoticons are filtered in both cases.
     */
    private void setFilter(EditText editText,int... maxLenArrays) {
        int maxLen=200;
        if(maxLenArrays.length>0){
            maxLen=maxLenArrays[0];
        }
        editText.setFilters(new InputFilter[]{new EmoticonsFilter(),
                new InputFilter.LengthFilter(maxLen)});
    }

    @Override
    protected void onDestroy() {
        // The photo list is static, so it is cleared here; otherwise the next form would start
        // with these photos.
        DTPictureUpViewHolder.PICTURE_BEAN_LIST.clear();
        super.onDestroy();
    }

    /**
     * Returns "" when no city is chosen, and validate reads that as a missing city. Each bean
     * whose name does not contain "选择" becomes an object with six keys. If every bean is skipped,
     * the result is "[]" rather than "".
     */
    public String getCity() {
        JSONArray jsonArray = new JSONArray();
        if (hotelCityBeans.size() == 0) return "";
        JSONObject jsonObject;
        for (int i = 0; i < hotelCityBeans.size(); i++) {
            HotelCityBean bean = hotelCityBeans.get(i);
            if (!bean.getName().contains("选择")) {
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("parentCode", bean.getParentCode());
                    jsonObject.put("hasSelected", bean.isHasSelected());
                    jsonObject.put("code", bean.getCode());
                    jsonObject.put("level", bean.getLevel());
                    jsonObject.put("name", bean.getName());
                    jsonObject.put("memo1", bean.getMemo1());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
            }
        }
        return jsonArray.toString();
    }

    @Override
    public void initOnClick() {
        // setFilters replaces the initView filters, so the reason limit drops from 200 to 50 to
        // match MAX_LENGTH. This activity also becomes the reason field's TextWatcher, which
        // drives the counter.
        recommendedReason.setFilters(new InputFilter[]{new EmoticonsFilter(), new InputFilter.LengthFilter(50)});
        recommendedReason.addTextChangedListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        tvCity.setOnClickListener(this);
        findViewById(R.id.hotel_price).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.create_hotel_recommend;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Editable modes ask before leaving. Read-only mode closes at once.
                if (!"true".equals(type)) {
                    iosDialog.show();
                } else {
                    finish();
                }
                break;
            case R.id.tvCity:
                ChooseCityPopWindow chooseCityPopWindow = new ChooseCityPopWindow(this);
                chooseCityPopWindow.show(v);
                // The popup is given the current chain, so it reopens with the earlier selection.
                chooseCityPopWindow.setHeadData(hotelCityBeans);
                chooseCityPopWindow.setOnItemCallBack(hotelCityBeans -> {
                    this.hotelCityBeans = hotelCityBeans;
                    cityStr = "";
                    StringBuilder stringBuilder = new StringBuilder();
                    // The loop stops one short of the end, so the last bean's name is left out.
                    // For [A, B, C] the text is "AB".
                    for (int i = 0; i < hotelCityBeans.size() - 1; i++) {
                        stringBuilder.append(hotelCityBeans.get(i).getName());
                    }

                    cityStr = stringBuilder.toString();
                    if ("true".equals(type)) {
                        etCity.setText(cityStr);
                    } else {
                        tvCity.setText(cityStr);
                    }
                });
                break;
            case R.id.submit:
                if (validate()) {
                    LoadingDialogHelper.showLoad(this);
                    // id is null for a new entry and holds the loaded record's id when editing.
                    hotelRecommendModel.insertHotelInfo(getCity(),
                            address.getText().toString(),
                            hotelContact.getText().toString(),
                            recommendedReason.getText().toString(),
                            hotelRoomType.getText().toString(),
                            hotelPrice.getText().toString(),
                            hotelName.getText().toString(),
                            getPicPathsNew(), id);
                }
                break;
        }
    }

    /**
     * Returns "" when the static list is empty. Otherwise only beans with a url are written, each
     * as {"url", "fileInfoId"}. One uploaded photo gives [{"url":…,"fileInfoId":…}]. Photos are
     * optional, since validate does not check them.
     */
    public String getPicPathsNew() {
        JSONObject jsonObject;
        JSONArray jsonArray = new JSONArray();
        if (DTPictureUpViewHolder.PICTURE_BEAN_LIST.size() == 0) return "";
        for (int i = 0; i < DTPictureUpViewHolder.PICTURE_BEAN_LIST.size(); i++) {
            PicBean bean = DTPictureUpViewHolder.PICTURE_BEAN_LIST.get(i);
            if (bean.getUrl() != null) {
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("url", bean.getUrl());
                    jsonObject.put("fileInfoId", bean.getUpId());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
            }
        }

        return jsonArray.toString();
    }

    /**
     * Checks name, city, address, contact and reason in that order. It stops at the first empty
     * one and shows its message. Room type and price are not required.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(hotelName.getText().toString())) {
            ToastUtils.show(R.string.please_input_hotel_name);
            return false;
        }
        if (TextUtils.isEmpty(getCity())) {
            ToastUtils.show(R.string.please_input_hotel_address);
            return false;
        }
        if (TextUtils.isEmpty(address.getText().toString())) {
            ToastUtils.show(R.string.please_input_address_in_detail);
            return false;
        }
        if (TextUtils.isEmpty(hotelContact.getText().toString())) {
            ToastUtils.show(R.string.recommend_hotel_contact_information_hint);
            return false;
        }
        if (TextUtils.isEmpty(recommendedReason.getText().toString())) {
            ToastUtils.show(R.string.please_input_recommend_reason);
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button: confirm when editable, close at once when read-only.
        if (!"true".equals(type)) {
            iosDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onSuccessBack(Object object, int taskId) {
        LoadingDialogHelper.dismissDialog(0L);
        switch (taskId) {
            // The insert reply. The list screen is told to refresh before this screen closes.
            case HotelRecommendModel.SAVE:
                EventBusUtils.updateList();
                ToastUtils.show(((BaseBean) object).getMsg());
                finish();
                break;
            // The detail reply, which fills the form for an existing id.
            case HotelRecommendModel.GET_DETAIL:
                HotelRecommendDetailBean bean = (HotelRecommendDetailBean) object;
                hotelName.setText(bean.getData().getHotelName());
                String photo = bean.getData().getSubmitPhoto();
                // submitPhoto is expected to be a JSON array whose objects all carry url and
                // fileInfoId. If any key is missing, getString throws and no photos are bound. A
                // null or empty value hides the photo area.
                if (photo != null && bean.getData().getSubmitPhoto().length() > 0) {
                    try {
                        JSONArray jsonArray= new JSONArray(bean.getData().getSubmitPhoto());
                        String url;
                        JSONObject jsonObject;
                        String upId;
                        PicBean picBean;
                        ArrayList<PicBean> picBeans=new ArrayList<>();
                        for (int i=0;i<jsonArray.length();i++){
                            jsonObject=jsonArray.getJSONObject(i);
                            url=jsonObject.getString("url");
                            upId=jsonObject.getString("fileInfoId");
                            picBean=new PicBean();
                            picBean.setCanDelete(true);
                            picBean.setUrl(url);
                            picBean.setUpId(upId);
                            picBean.setStatus(1);
                            picBeans.add(picBean);
                        }

                        simplePicDetailView.bindData(picBeans);
                    } catch (JSONException e) {
                        MyLog.printStackTrace(e);
                    }
                } else {
                    pic_view.setVisibility(View.GONE);
                }
                if (bean.getData().getCity() != null) {
                    try {
                        // Cleared first, so that a repeated load does not add the chain twice.
                        hotelCityBeans.clear();
                        if ("true".equals(type)) {
                            etCity.append("");
                        } else {
                            tvCity.append("");
                        }

                        // The city is stored in the same object form getCity writes, and Gson maps
                        // each object back to a HotelCityBean. Unlike the popup callback, this
                        // appends every name, including the last one, to the visible field.
                        JSONArray jsonArray = new JSONArray(bean.getData().getCity());
                        HotelCityBean hotelCityBean;
                        Gson gson = new Gson();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            hotelCityBean = gson.fromJson(jsonArray.getJSONObject(i).toString(), HotelCityBean.class);
                            hotelCityBeans.add(hotelCityBean);
                            if ("true".equals(type)) {
                                etCity.append(hotelCityBean.getName());
                            } else {
                                tvCity .append(hotelCityBean.getName());
                            }

                        }
                    } catch (JSONException e) {
                        MyLog.printStackTrace(e);
                    }
                }

                address.setText(bean.getData().getAddress());
                hotelContact.setText(bean.getData().getHotelContact());
                recommendedReason.setText(bean.getData().getRecommendedReason());
                // The hints are cleared so that they do not show if the loaded value is empty.
                hotelRoomType.setHint("");
                hotelRoomType.setText(bean.getData().getHotelRoomType());
                hotelPrice.setHint("");
                hotelPrice.setText(bean.getData().getHotelPrice());
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailureBack(int taskId) {
        // On any failure only the loading dialog closes, and the form stays as it was.
        LoadingDialogHelper.dismissDialog(0L);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data carries nothing to read, so it is ignored.
        if (data == null) return;
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                compressImg(PictureSelector.obtainMultipleResult(data));
                break;
        }
    }

    /**
     * For each picked item it uses the compressed path if there is one, otherwise the original
     * path, and runs FileUtils.imageZoom on it. Then it hands the whole batch to picUpViewHolder
     * with the same 20-photo cap.
     */
    private void compressImg(List<LocalMedia> localMedia) {
        for (LocalMedia medias : localMedia) {
            String path;
            if (medias.getCompressPath() != null) {
                path = medias.getCompressPath();
            } else {
                path = medias.getPath();
            }
            FileUtils.imageZoom(path);
        }
        picUpViewHolder.bindData(localMedia, maxSelect);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * The counter shows length/50. At exactly 50 the count turns red, and it is grey otherwise.
     * For 12 characters it shows "12/50".
     */
    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        if (str.length() == MAX_LENGTH) {
            tvCount.setText(Html.fromHtml("<font color='#D94646'>" + str.length() + "</font>" + "/" + "<font color='#999999'>" + MAX_LENGTH + "</font>"));
        } else {
            tvCount.setText(Html.fromHtml("<font color='#999999'>" + str.length() + "/" + MAX_LENGTH + "</font>"));
        }
    }
}
