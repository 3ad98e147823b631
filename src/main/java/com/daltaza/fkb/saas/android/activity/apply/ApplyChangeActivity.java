/*
 * Loads an existing travel application by order number, shows its form rows in a RecyclerView,
 * lets the user edit some of them, and resubmits the form as a change request. remoteData asks
 * ApplyChangeModel for the detail; onSuccessBack hands the JSON to handleData, and initDataForDt
 * caches ids, picker sources, the original dates and any existing attachments. Existing
 * attachments go into the static PictureUpChangeViewHolder.PIC_BEAN_ARRAY_LIST, shared with the
 * adapter. A row tap stores the row and its text view in tempBean and tempContent and then opens a
 * picker or dialog, whose result writes that row's value and data. Submit checks uploads, writes
 * the attachment fields, runs ApplyChangeCommit and sends modify; its response leads to approver
 * selection or the detail screen.
 */
package com.daltaza.fkb.saas.android.activity.apply;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.FileUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.evtevia.trip.utils.DateUtils;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.apply.ApplyChangeAdapter;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.PictureUpChangeViewHolder;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.PicBean;
import com.daltaza.fkb.saas.android.bean.SelectPersonBean;
import com.daltaza.fkb.saas.android.bean.SubmitBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.dialog.DateMonthDialog;
import com.daltaza.fkb.saas.android.greendao.City;
import com.daltaza.fkb.saas.android.helper.FormDataErrorHelper;
import com.daltaza.fkb.saas.android.manager.ProfitCodeManager;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.ApplyChangeModel;
import com.daltaza.fkb.saas.android.template.ApplyChangeCommit;
import com.daltaza.fkb.saas.android.utils.CustomDate;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.PictureSelectUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.DateTimeDialog;
import com.daltaza.fkb.saas.android.view.SelectListMenu;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description :差旅申请单 变更申请
 */
public class ApplyChangeActivity extends BaseActivity implements HttpResultCallBack, View.OnClickListener, OnItemClickListener, DateMonthDialog.ChooseDateListener, com.daltaza.fkb.saas.android.view.DateTimeDialog.OnDateTimeSetListener {

    private static final String TAG = "ApplyChangeActivity";
    /**
     * Model that issues the detail and modify requests and reports back through onSuccessBack and
     * onFailureBack with this activity as the callback.
     */
    private ApplyChangeModel applyChangeModel;
    /**
     * Result of the last modify request; detailResult reads it, so it is only set once a MODIFY
     * success has arrived.
     */
    private SubmitBean bean;
    /**
     * Form parsed from dtContent. Picker results edit its rows in place, and the whole object is
     * serialized to JSON on submit.
     */
    private ApplyDetailBean.DataBean dataBean;
    private ApplyChangeAdapter adapter;
    private PictureSelectUtils pictureSelectUtils;
    /**
     * Row last tapped in onItemClick. Every picker result, date callback and travel-type choice
     * writes into it, so a row must have been tapped before any of those callbacks arrive.
     */
    private ApplyDetailBean.DataBean.DtComponentListBean tempBean;
    /**
     * Content TextView of the last tapped row; it is updated together with tempBean so that the
     * screen matches the form data.
     */
    private TextView tempContent;
    private String orderNo;
    //差旅事由的ID
    private String travelId;
    //出差同行人的ID
    private String peerId;
    /**
     * Raw values of components 9 and 13, captured when the form loads. They are passed unchanged
     * to the destination and vehicle pickers.
     */
    private String cityResource, vehicleResource;
    //控制最大图片张数
    private int maxLen;
    /**
     * Departure date currently chosen. It starts as the loaded value, is replaced by valid picks,
     * is handed to ApplyChangeCommit, and is one end of the trip-day count.
     */
    private Date startDate;
    private String currentTravelTypeCode;
    private int templateId;
    private Date startSourceDate,endSourceDate;//原始的出发日期和返回日期，用于校验修改后的日期
    /**
     * Return date currently chosen. It is the upper bound for a new departure date and the other
     * end of the trip-day count.
     */
    private Date endDate;
    private DateTimeDialog dateTimeDialog;
    private long lastDate = 0L;//不为0时，作为返回日期可选范围的起始时间

    @Override
    protected void preOnCreate() {
        StatusBarUtils.setSystemUiVisibility(this);
        // Registration is needed for onMessageHandler to receive close messages; onDestroy
        // unregisters it.
        EventBusUtils.register(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView title = findViewById(R.id.title_bar);
        title.setText(R.string.lable_travel_application_bill);
        // The adapter is created here because initOnClick attaches listeners to it, and initPic
        // comes later because initDataForDt uses the picture helper.
        adapter = new ApplyChangeAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.mp_apply_change_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        initPic();
    }

    @Override
    public void initData() {
        // Order number from the launching intent's "id" extra. It is used for the detail request,
        // the modify request and the jump to the detail screen.
        orderNo = getIntent().getStringExtra("id");
        applyChangeModel = new ApplyChangeModel(this, this);
        // A single date-time dialog serves both date rows. Its result goes to onDateSet, which
        // uses tempBean to tell which row is being edited.
        dateTimeDialog = new DateTimeDialog(this);
        dateTimeDialog.setMode(DateTimeDialog.Mode.DATE_TIME);
        dateTimeDialog.setOnDateTimeSetListener(this);
    }

    @Override
    public void remoteData() {
        // Shows the loader and requests the detail for this order and the current user id; the
        // reply arrives in onSuccessBack with tag GET_DETAIL.
        ShowLoadUtils.showLoad(this);
        int id = UserManager.getInstance(this).getId();
        applyChangeModel.getDetail(orderNo, id);
    }

    /**
     * 初始化图片上传控件
     */
    private void initPic() {
        pictureSelectUtils = new PictureSelectUtils(this);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        // The picker is limited to the slots left in the shared picture list; for example, maxLen
        // 9 with 3 pictures already listed lets the menu allow 6 more.
        adapter.addPicListener(list -> pictureSelectUtils.showMenu(maxLen - PictureUpChangeViewHolder.PIC_BEAN_ARRAY_LIST.size()));
        adapter.setOnItemClickListener(this);
        findViewById(R.id.submit_apply).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Sets the shared OkHttp dispatcher's limit on concurrent requests to 64 as the activity
        // is torn down.
        OkHttpUtils.getInstance().getOkHttpClient().dispatcher().setMaxRequests(64);
        try {
            // Removes the image compression cache under the picture library's disk cache
            // directory. Any failure is only logged so that teardown continues.
            String diskCacheDir = PictureFileUtils.getDiskCacheDir(this);
            if (!TextUtils.isEmpty(diskCacheDir))
                FileUtils.deleteDir(new File(diskCacheDir, "luban_disk_cache"));
        } catch (Exception e) {
            MyLog.printStackTrace(e);
        }
        // The picture list is static and would otherwise outlive this screen, so pictures from
        // this form would carry over to the next one.
        PictureUpChangeViewHolder.PIC_BEAN_ARRAY_LIST.clear();
        EventBusUtils.unRegister(this);
        ProfitCodeManager.getInstance().clearCode();
        super.onDestroy();
    }

    @Override
    public void onSuccessBack(Object object, int tag) {
        // The loading dialog is dismissed for every tag before dispatching, including tags this
        // switch ignores.
        LoadingDialogHelper.dismissDialog();
        switch (tag) {
            case ApplyChangeModel.GET_DETAIL:
                handleData((String) object);
                break;
            case ApplyChangeModel.MODIFY://判断是否需要获取审批人
                bean = (SubmitBean) object;
                // A modify response with no data or no order number stops here without navigating,
                // leaving the user on the form.
                if (bean.getData() == null || bean.getData().getOrderNo() == null) {
                    return;
                }
                // When the server flags car use, its message is shown first, and detailResult runs
                // only after the user taps the confirm button.
                if (bean.getData().isUseCarFlag()) {
                    //提示用车信息，点击“我已了解”后继续
                    IOSDialog iosDialog = new IOSDialog(this);
                    iosDialog.setTitle(R.string.dt_travel_auto_compute_hint);
                    iosDialog.setMessage(bean.getData().getUseCarMsg());
                    iosDialog.setPositiveButton(R.string.i_see, (dialog, paramInt) -> detailResult());
                    iosDialog.show();
                } else {
                    detailResult();
                }
                break;
            case 3://详情
                detailResult();
                break;
        }
    }

    @Override
    public void onFailureBack(int tag) {
        LoadingDialogHelper.dismissDialog();
        switch (tag) {
            case 3://详情
                detailResult();
                break;
        }
    }

    /**
     * 获取详情接口之后的执行
     */
    private void detailResult() {
        // When the submit response carries a flow object, the serialized response and its redis
        // key are sent to the approver selection screen instead of finishing.
        if (bean.getData().getFlowObject() != null) {//需要选择审批人
            if (bean.getData().getFlowObject() == null) {//不需要选择审批人
                JumpActivityUtils.jumpApplyDetail(ApplyChangeActivity.this, orderNo, 2, "10");
                EventBusUtils.finishCreate();
                finish();
            } else {
                JumpActivityUtils.jumpChooseApprovePerson(ApplyChangeActivity.this, JsonUtils.objectToJson(bean), 1, bean.getData().getRedisKey());
            }
        } else {//申请单提交成功
            // Without a flow object, the change counts as submitted once an order number exists:
            // this screen closes, a close broadcast goes out, and the detail screen opens.
            if (bean.getData() != null && bean.getData().getOrderNo() != null) {//提交成功
                finish();
                EventBusUtils.finishCreate();
                //详情
                JumpActivityUtils.jumpApplyDetail(ApplyChangeActivity.this, orderNo, 2, "10");
            }
        }
    }

    private void handleData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The expected shape is result.tripInfoDetail, which holds the templateId and a
            // dtContent string that is itself JSON for the form.
            JSONObject result = jsonObject.getJSONObject("result");
            JSONObject tripInfoDetail = result.getJSONObject("tripInfoDetail");
            templateId = tripInfoDetail.getInt("templateId");
            String dtContent = tripInfoDetail.getString("dtContent");
            // dtContent is a string holding JSON, so it is parsed a second time into the form
            // bean.
            dataBean = JsonUtils.jsonToObject(dtContent, ApplyDetailBean.DataBean.class);
            List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentList = dataBean.getDtComponentList();
            // Cached values and existing pictures are set up before the adapter receives the rows,
            // so the picture rows can find them in the shared list.
            initDataForDt(dtComponentList);
            adapter.setDtComponentListBeanArrayList(dataBean.getDtComponentList());
            // lastDate is read after the rows are shown. If the key is missing, the JSONException
            // is logged and lastDate stays 0, which changes how return dates are picked and
            // checked.
            lastDate = result.getLong("lastDate");
            MyLog.d(TAG, "lastDate = " + lastDate);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
    }

    private void initDataForDt(List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentListBeanArrayList) {
        // A null or empty component list skips all caching, including the date-change permission
        // on the adapter.
        if (dtComponentListBeanArrayList != null && dtComponentListBeanArrayList.size() > 0) {
            for (ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean : dtComponentListBeanArrayList) {
                int componentId = dtComponentListBean.getComponentId();
                String value = dtComponentListBean.getValue();
                // Component 1 holds the travel-reason id and component 2 the companion ids;
                // onItemClick passes both to the person picker.
                if (componentId == 1)
                    travelId = value;
                if (componentId == 2)
                    peerId = value;
                //图片
                if (componentId == 17) {
                    // maxLen is taken from whichever picture component comes last. The existing
                    // comma-separated URLs become PicBeans that cannot be deleted and have status
                    // 1.
                    maxLen = dtComponentListBean.getMaxlen();
                    if (dtComponentListBean.getData() != null && dtComponentListBean.getData().length() > 0) {
                        // For example, data "u1,u2" adds two locked PicBeans whose URLs are u1 and
                        // u2.
                        String[] split = dtComponentListBean.getData().split(",");
                        if (split.length > 0) {
                            for (String str : split) {
                                PicBean picBean = new PicBean();
                                picBean.setCanDelete(false);
                                picBean.setUrl(str);
                                picBean.setStatus(1);
                                PictureUpChangeViewHolder.PIC_BEAN_ARRAY_LIST.add(picBean);
                            }
                        }
                    }
                }
                if (componentId == 19) {
                    // Component 19 keeps its attachments as a JSON array of objects with url and
                    // fileInfoId, and optionally fileName with fileType. It also switches the
                    // picker menu when file upload is enabled.
                    maxLen = dtComponentListBean.getMaxlen();
                    if (dtComponentListBean.isFileUpload())
                        pictureSelectUtils.setPicMenu();
                    if (dtComponentListBean.getData() != null && dtComponentListBean.getData().length() > 0) {
                        String str = dtComponentListBean.getData();
                        try {
                            JSONArray jsonArray = new JSONArray(str);
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json = jsonArray.getJSONObject(i);
                                    String url = json.getString("url");
                                    String upId = json.getString("fileInfoId");
                                    PicBean picBean = new PicBean();
                                    picBean.setCanDelete(false);
                                    picBean.setUrl(url);
                                    // fileType is read only when fileName is present, so an entry
                                    // that has fileName but no fileType throws and is caught
                                    // below. Entries added before it stay in the list.
                                    if (json.has("fileName")) {
                                        picBean.setFileName(json.getString("fileName"));
                                        picBean.setFileType(json.getInt("fileType"));
                                    }
                                    picBean.setUpId(upId);
                                    picBean.setStatus(1);
                                    PictureUpChangeViewHolder.PIC_BEAN_ARRAY_LIST.add(picBean);
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed attachment array is only logged, and the remaining
                            // components are still processed.
                            MyLog.printStackTrace(e);
                        }
                    }
                }
                if (componentId == 9)
                    cityResource = value;
                if (componentId == 13)
                    vehicleResource = value;
                // Both the original and the current date are parsed from the same value with the
                // row's own format. The original stays fixed as a limit for later edits, while the
                // current one changes with each valid pick.
                if (componentId == 10 && value != null && value.length() > 0) {
                    startSourceDate = DateUtil.formatDate(DateUtil.getData(dtComponentListBean.getDateformat()), value);
                    startDate = DateUtil.formatDate(DateUtil.getData(dtComponentListBean.getDateformat()), value);
                }
                if (componentId == 11 && value != null && value.length() > 0) {
                    endSourceDate = DateUtil.formatDate(DateUtil.getData(dtComponentListBean.getDateformat()), value);
                    endDate = DateUtil.formatDate(DateUtil.getData(dtComponentListBean.getDateformat()), value);
                }
            }
            //根据出发日期显示可否修改
            boolean isAllowChange = startSourceDate.after(new Date());
            adapter.setCanChangeDate(isAllowChange);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageHandler(Message message) {
        // Delivered on the main thread; a close-create message finishes this screen, the same
        // message that detailResult broadcasts after a successful submit.
        if (message.what == ConstantInt.CODE_CLOSE_CREATE)
            finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.submit_apply) {
            FormDataErrorHelper formDataErrorHelper = new FormDataErrorHelper(ApplyChangeActivity.this);
            // Submit is blocked while any picture in the shared list has not finished uploading.
            boolean noSuccess = formDataErrorHelper.isHasNoSuccess(PictureUpChangeViewHolder.PIC_BEAN_ARRAY_LIST);
            if (noSuccess) {
                showText("有图像未上传成功，请删除或者重新上传");
                return;
            }
            // Attachment fields are written into dataBean before ApplyChangeCommit receives it, so
            // the commit step and the modify request see the current pictures.
            setPicData();
            ApplyChangeCommit applyChangeCommit = new ApplyChangeCommit(this, dataBean, startDate);
            // ApplyChangeCommit runs its pick step and then calls commitApply with the chosen
            // ActType, which sends the request.
            applyChangeCommit.setListener(this::commitApply);
            applyChangeCommit.commitPickStep();
        }
    }

    private void commitApply(ActType actType) {
        LoadingDialogHelper.showLoad(this);
        // The whole edited form goes as JSON together with the order number and the template id
        // read from the detail.
        applyChangeModel.modify(orderNo, templateId, JsonUtils.objectToJson(dataBean), actType);
    }

    private void setPicData() {
        FormDataErrorHelper formDataErrorHelper = new FormDataErrorHelper(ApplyChangeActivity.this);
        List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentList = dataBean.getDtComponentList();
        if (dtComponentList != null && dtComponentList.size() > 0) {
            for (ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean : dtComponentList) {
                // Only the first picture component in the list is updated. Component 17 gets a
                // comma-joined path string in both value and data, and component 19 gets the JSON
                // list in data and the ids in value.
                if (dtComponentListBean.getComponentId() == 17) {
                    String picPaths = formDataErrorHelper.getPicPaths(PictureUpChangeViewHolder.PIC_BEAN_ARRAY_LIST);
                    dtComponentListBean.setData(picPaths);
                    dtComponentListBean.setValue(picPaths);
                    break;
                } else if (dtComponentListBean.getComponentId() == 19) {
                    dtComponentListBean.setData(formDataErrorHelper.getPicPathsNew(PictureUpChangeViewHolder.PIC_BEAN_ARRAY_LIST).toString());
                    dtComponentListBean.setValue(formDataErrorHelper.getPicPathsNewIds(PictureUpChangeViewHolder.PIC_BEAN_ARRAY_LIST));
                    break;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded so that the picture helper can continue the camera or
        // gallery action it requested.
        pictureSelectUtils.onRequestPermissionResult(requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return no intent, so nothing changes.
        if (data == null)
            return;
        // Most pickers return their selection as a JSON string in the "data" extra.
        String json = data.getStringExtra("data");
        switch (requestCode) {
            // Images picked from the gallery are compressed and then added to the adapter.
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                compressImg(localMediaList);
                break;
            // This request returns plain file paths under "list" instead of media objects.
            case 5896:
                initMedias(data.getStringArrayListExtra("list"));
                break;
            case 9:
                // Request codes 9, 2 and 13 have the same values as the component ids that
                // onItemClick hands to the picker jumps.
                List<City> cityList = JsonUtils.jsonToObject(json, new TypeToken<List<City>>() {
                }.getType());
                StringBuilder cityNameBuilder = new StringBuilder();
                StringBuilder cityIdBuilder = new StringBuilder();
                // Names and codes are joined in matching order; for example, cities A with code X
                // and B with code Y give the text "A,B", the value "X,Y" and the data "A,B".
                for (int i = 0; i < cityList.size(); i++) {
                    if (i != 0) {
                        cityNameBuilder.append(",");
                        cityIdBuilder.append(",");
                    }
                    City cityBean = cityList.get(i);
                    cityNameBuilder.append(cityBean.getName());
                    cityIdBuilder.append(cityBean.getCode());
                }
                tempContent.setText(cityNameBuilder.toString());
                tempBean.setValue(cityIdBuilder.toString());
                tempBean.setData(cityNameBuilder.toString());
                break;
            case 2:
                List<SelectPersonBean.DataBean> personList = JsonUtils.jsonToObject(json, new TypeToken<List<SelectPersonBean.DataBean>>() {
                }.getType());
                // An empty or missing person list leaves the row unchanged, unlike the city case,
                // which always rewrites it.
                if (personList != null && personList.size() > 0) {
                    StringBuilder nameBuilder = new StringBuilder();
                    StringBuilder idBuilder = new StringBuilder();
                    for (int i = 0; i < personList.size(); i++) {
                        if (i != 0) {
                            nameBuilder.append(",");
                            idBuilder.append(",");
                        }
                        SelectPersonBean.DataBean dataBean = personList.get(i);
                        nameBuilder.append(dataBean.getUserName());
                        idBuilder.append(dataBean.getId());
                    }
                    tempContent.setText(nameBuilder.toString());
                    tempBean.setValue(idBuilder.toString());
                    tempBean.setData(nameBuilder.toString());
                }
                break;
            case 13://交通工具
                selectDataFinish(data.getStringExtra("data"));
                break;
        }
    }

    private void initMedias(ArrayList<String> list) {
        List<LocalMedia> medias = new ArrayList<>();
        // Each path is used as both the original and the compressed path, so later code that
        // prefers the compressed path still finds the file.
        for (String path : list) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setCompressPath(path);
            localMedia.setPath(path);
            localMedia.setChooseModel(10);
            medias.add(localMedia);
        }
        adapter.updateImage(medias);
    }

    /**
     * 压缩保存
     *
     * @param localMediaList
     */
    private void compressImg(List<LocalMedia> localMediaList) {
        if (localMediaList != null && localMediaList.size() > 0) {
            for (LocalMedia localMedia : localMediaList) {
                String compressPath = localMedia.getCompressPath();
                String path = localMedia.getPath();
                // The compressed path is used when present, otherwise the original path, before
                // zooming the image on disk.
                String imgPath = compressPath == null ? path : compressPath;
                FileUtils.imageZoom(imgPath, ApplyChangeActivity.this);
            }
            // The adapter gets the whole selection after every file has been processed.
            adapter.updateImage(localMediaList);
        }
    }

    /**
     * recyclerView的item的点击回调
     *
     * @param v
     * @param position
     */
    @Override
    public void onItemClick(View v, int position) {
        // The tapped row and its text view are kept so that the asynchronous result of the picker
        // opened below can write back into them.
        tempContent = (TextView) v.findViewById(R.id.table_content);
        tempBean = dataBean.getDtComponentList().get(position);
        int componentId = tempBean.getComponentId();
        String placeHolder = tempBean.getPlaceholder();
        switch (componentId) {
            case 2://出差同行人
                String value = tempBean.getValue();
                String otherprop = tempBean.getOtherprop();
                // A null value becomes an empty array, so the person picker starts with no one
                // preselected.
                String[] split = value == null ? new String[]{} : value.split(",");
                int maxNum = 9;
                try {
                    // The companion limit is maxchoose from the first object in the otherprop JSON
                    // array; if otherprop cannot be parsed, it stays at 9.
                    JSONArray jsonArray = new JSONArray(otherprop);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    maxNum = jsonObject.getInt("maxchoose");
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
                JumpActivityUtils.jumpChoosePersonActivity(this, componentId, split, maxNum, placeHolder, 1, travelId, peerId);
                break;
            case 9://目的地需要传入差旅目的地类型参数
                List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> otherpropJsonObject = tempBean.getOtherpropJsonObject();
                // This local maxLen shadows the picture limit field, so opening the destination
                // picker never changes the picture slot count.
                int maxLen;//最多可选数量，优先取otherprop中的maxchoose
                if (otherpropJsonObject != null && otherpropJsonObject.size() > 0) {
                    maxLen = otherpropJsonObject.get(0).getMaxchoose();
                } else
                    maxLen = tempBean.getMaxlen();
                // Users with international air tickets get the business city list; other users get
                // the plain city list. Both receive the same arguments.
                if (UserManager.getInstance(this).hasInternationalAirTicket())
                    JumpActivityUtils.jumpBusinessCityListActivity(ApplyChangeActivity.this, componentId
                            , maxLen, placeHolder, tempBean.getValue(), "endCity", tempBean.getData(), cityResource);
                else
                    JumpActivityUtils.jumpCityListActivity(ApplyChangeActivity.this, componentId
                            , maxLen, placeHolder, tempBean.getValue(), "endCity", tempBean.getData(), cityResource);
                break;
            case 13:
                selectOnePage(false, componentId);
                break;
            case 10://预期出发日期
                //日期与日期时间控件
                if ((tempBean.getDateformat()).contains("HH")){//日期时间控件
                    dateTimeDialog.setTitle(placeHolder);
                    dateTimeDialog.show();
                } else {//只有日期，没有时间
                    DateMonthDialog dateMonthDialog = new DateMonthDialog(this);
                    dateMonthDialog.setChooseDateListener(this);
                    dateMonthDialog.setTitle(placeHolder);
                    dateMonthDialog.show();
                }
                break;
            case 11://预期返回日期
                //日期与日期时间控件
                if ((tempBean.getDateformat()).contains("HH")){//日期时间控件
                    dateTimeDialog.setTitle(placeHolder);
                    dateTimeDialog.show();
                } else {//只有日期，没有时间
                    DateMonthDialog dateMonthDialog;
                    // When lastDate is set, the return calendar is created with lastDate as the
                    // start of its range.
                    if (lastDate == 0L) {
                        dateMonthDialog = new DateMonthDialog(this);//预期返回日期
                    } else {
                        dateMonthDialog = new DateMonthDialog(this, true, new Date(lastDate), new Date(lastDate + 3153600000000L));
                    }
                    dateMonthDialog.setChooseDateListener(this);
                    dateMonthDialog.setTitle(placeHolder);
                    dateMonthDialog.show();
                }
                break;
            case 14://差旅类型
                SelectListMenu selectListMenu = new SelectListMenu(this);
                // The menu lists the row's options, and the chosen option's label becomes the
                // displayed data while its value becomes the stored value.
                selectListMenu.setOptionList(tempBean.getOptionsJsonObject());
                selectListMenu.show();
                selectListMenu.setOnItemClickListener((popupWindow1, position1) -> {
                    ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean optionsJsonObjectBean = tempBean.getOptionsJsonObject().get(position1);
                    String travelType = optionsJsonObjectBean.getValue();
                    tempBean.setData(optionsJsonObjectBean.getLabel());
                    tempBean.setValue(optionsJsonObjectBean.getValue());
                    currentTravelTypeCode = travelType;
                    tempContent.setText(optionsJsonObjectBean.getLabel());
                    selectListMenu.dismiss();
                });
                break;
        }
    }

    /**
     * 自定义选择界面
     *
     * @param componentId
     */
    private void selectOnePage(boolean isSingle, int componentId) {
        List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> optionsJsonObject = tempBean.getOptionsJsonObject();
        String value = tempBean.getValue();
        // Here a null value gives null rather than an empty array for the preselection. The limit
        // is 1 for single choice, otherwise the number of options.
        String[] split = value == null ? null : value.split(",");
        JumpActivityUtils.jumpCustomSelectActivity(this, split, JsonUtils.objectToJson(optionsJsonObject),
                tempBean.getPlaceholder(), isSingle ? 1 : optionsJsonObject.size(), componentId, vehicleResource);
    }

    @Override
    public void callChooseCalendarDate(CustomDate date) {
        SimpleDateFormat simpleDateFormat = DateUtil.getData(tempBean.getDateformat());
        // The calendar date's dashes are replaced by slashes before parsing with the row's format.
        Date tempDate = DateUtil.formatDate(simpleDateFormat, date.toString().replace("-", "/"));
        setDate(tempDate);
    }

    @Override
    public void onDateSet(DatePicker view, Date startDate, Date endDate, String startDateStr, String endDateStr) {
        // Only the start date from the dialog is used, passed through the row's format.
        SimpleDateFormat format = DateUtil.getData(tempBean.getDateformat());
        // Formatting the picked start date and parsing it back with the row's pattern leaves the
        // Date with only the precision that pattern holds. A failed parse is ignored.
        Date tempDate = DateUtil.formatDate(format, format.format(startDate));
        if (tempDate == null) return;
        setDate(tempDate);
    }

    private void setDate(Date tempDate) {
        SimpleDateFormat simpleDateFormat = DateUtil.getData(tempBean.getDateformat());
        int componentId = tempBean.getComponentId();
        switch (componentId) {
            //1.预期出发日期的时间不能比当前日期小，2.预期出发日期不能晚于原出发日期，3.预期出发日期时间不能大于预期返回日期的时间
            case 10://出发日期
                // The departure date must be on or after the start of today, no later than the
                // original departure, and no later than the current return date; the first rule
                // that fails shows its message and nothing changes.
                if (tempDate.before(DateUtils.formatDate(DateUtils.DATE_FORMAT_DATE.format(new Date())))) {
                    showText(R.string.label_start_date_before_now);
                    return;
                } else if(tempDate.after(startSourceDate)){
                    showText(R.string.label_start_date_before);
                    return;
                } else if (tempDate.after(this.endDate)) {
                    showText(R.string.label_startTime_greater_than_endTime);
                    return;
                } else
                    this.startDate = tempDate;
                break;
            case 11://返回日期
                // With lastDate at 0, a return date that is not after the original return date is
                // rejected, so the return date can only be extended. With lastDate set, any date
                // is accepted here.
                if (lastDate == 0L && !tempDate.after(endSourceDate)) {
                    ToastUtils.show("您有未完成的订单，无法修改返回日期");
                    return;
                } else
                    this.endDate = tempDate;
                break;
        }
        // The same formatted string goes to the screen and to both value and data, so what the
        // user sees is what gets submitted.
        String format = simpleDateFormat.format(tempDate);
        tempContent.setText(format);
        tempBean.setValue(simpleDateFormat.format(tempDate));
        tempBean.setData(simpleDateFormat.format(tempDate));
        //计算出差天数
        int day = DateUtils.getBetweenDay(this.startDate,this.endDate);
        adapter.dateCompute(String.valueOf(day));
    }

    /**
     * 通用的选择交通工具和目的地的结构解析和相关值的放置
     *
     * @param json
     */
    private void selectDataFinish(String json) {
        // The selected options are joined by their values only, so the displayed text, value and
        // data all hold the same comma-separated string.
        List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> list = JsonUtils.jsonToObject(json, new TypeToken<List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean>>() {
        }.getType());
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i != 0)
                builder.append(",");
            String value = list.get(i).getValue();
            builder.append(value);
        }
        tempContent.setText(builder.toString());
        tempBean.setValue(builder.toString());
        tempBean.setData(builder.toString());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_change;
    }
}
