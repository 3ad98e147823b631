/*
 * Drives a screen for editing one reimbursement form. It loads or creates the form through
 * RTSCreateModel, shows its fields as Template rows in a RecyclerView adapter, uploads picked
 * photos as attachments, and saves or submits the result. Network replies arrive in onSuccessBack
 * and onFailureBack, keyed by a task number. Photo uploads use numbers from the tag counter, so
 * each upload reply can be matched to its PicUpBean. The RTSCreateManager singleton holds the
 * form, photo list, fees and counts, and is cleared in onDestroy. A JSON snapshot of the rows
 * taken at load time lets the back action detect unsaved edits.
 */
package com.jalbevia.trip.reimbursement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.common.BaseConstantInt;
import app.quanotec.net.basemoudel.remote.listener.HttpResultListener;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.FileUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.RTSCreateReimbursementAdapter;
import com.jalbevia.trip.reimbursement.adapter.core.BaseAdapter;
import com.jalbevia.trip.reimbursement.bean.FeeListBean;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.PicUpBean;
import com.jalbevia.trip.reimbursement.bean.RTSCreateBean;
import com.jalbevia.trip.reimbursement.bean.RTSPicBean;
import com.jalbevia.trip.reimbursement.bean.RTSSubmitBean;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.dialog.BaseDialogFragment;
import com.jalbevia.trip.reimbursement.dialog.HintMessageCancelDialog;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;
import com.jalbevia.trip.reimbursement.model.RTSCreateLogic;
import com.jalbevia.trip.reimbursement.remote.RTSCreateModel;
import com.jalbevia.trip.reimbursement.remote.ReimburSementListModel;
import com.jalbevia.trip.reimbursement.utils.EventBusUtils;
import com.jalbevia.trip.reimbursement.utils.StartActivityUtils;
import com.jalbevia.trip.reimbursement.viewutils.SelectPhotoUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements four listener interfaces so the activity itself receives HTTP replies, clicks, dialog
 * buttons and adapter row events.
 */
public class CreateRTSActivity extends BaseActivity implements HttpResultListener, View.OnClickListener, BaseDialogFragment.OnClickDialogListener, BaseAdapter.NotifyDataCodeListener {

    private RecyclerView recyclerView;
    private RTSCreateReimbursementAdapter adapter;
    /**
     * Id of an existing form from the "id" extra; zero or less means a new form is created on the
     * server. onClickDialog also uses it to decide whether discarding deletes the form.
     */
    private long rtsID;
    private ReimburSementListModel sementListModel;
    /**
     * JSON of the rows as first loaded. While it is still empty, backGo exits without asking.
     */
    private String beforeString;
    /**
     * When true, the form comes from RTSCreateManager instead of being fetched or created.
     */
    private boolean isCollect;
    RTSCreateBean rtsCreateBean;
    /**
     * All LocalMedia picked so far. screenPic uses it only to tell the first pick from later ones.
     */
    private List<LocalMedia> selectPic = new ArrayList<>();
    /**
     * One entry per upload. The callbacks set status 1 on success and 2 on failure, and each
     * change is pushed back to the manager with setPicBeans.
     */
    private List<PicUpBean> picBeans = new ArrayList<>();
    private RTSCreateManager rtsCreateManager;
    private RTSCreateLogic rtsCreateLogic;
    private RTSCreateModel rtsCreateModel;
    /**
     * Next upload task number, one per photo: three photos picked at once get 100, 101 and 102.
     * onSuccessBack treats any task not matched by its earlier branches as one of these numbers.
     */
    private int tag = 100;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_rts;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration lets logout receive posted Message events; onDestroy unregisters.
        EventBusUtils.register(this);
        // Read here because remoteData branches on it.
        isCollect = getIntent().getBooleanExtra("isCollect", false);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RTSCreateReimbursementAdapter(this);
        adapter.setNotifyDataCodeListener(this);
        recyclerView.setAdapter(adapter);
        ((TextView) findViewById(R.id.title_bar)).setText(R.string.label_create_rts_title);
    }

    @Override
    public void remoteData() {
        super.remoteData();
        sementListModel = new ReimburSementListModel(this, this);
        rtsCreateModel = new RTSCreateModel(this, this);
        rtsCreateLogic = new RTSCreateLogic();
        // The cached form is turned into rows with the extra true argument and snapshotted. The
        // attachment count and amounts are then filled before the redraw.
        if (isCollect) {
            rtsCreateBean = rtsCreateManager.getCreateBean();
            ArrayList<Template> list = rtsCreateLogic.initList(rtsCreateBean.getData(), true);
            beforeString = JsonUtils.objectToJson(list);
            adapter.setList(list);
            picBeans = rtsCreateManager.getPicBeans();
            updateEnclosureAndAmount();
            adapter.notifyDataSetChanged();
        } else {
            // Closed again by onSuccessBack or onFailureBack.
            LoadingDialogHelper.showLoad(this);
            rtsID = getIntent().getLongExtra("id", 0);
            // A positive id fetches that form's details. Otherwise a new form is created from the
            // jump_name and jump_code extras.
            if (rtsID > 0) {
                rtsCreateModel.getRTSDetail(rtsID);
            } else {
                String name = getIntent().getStringExtra("jump_name");
                String code = getIntent().getStringExtra("jump_code");
                rtsCreateModel.createReimbursement(name, code);
            }
        }
    }

    @Override
    public void initData() {
        rtsCreateManager = RTSCreateManager.getInstance();
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.save_bt).setOnClickListener(this);
        findViewById(R.id.commit_bt).setOnClickListener(this);
    }

    @Override
    public void onSuccessBack(Object result, int task) {
        // Runs first for every task, upload replies included.
        LoadingDialogHelper.dismissDialog();
        // Task 4 replies only close the loading dialog and return here.
        if (task == 4) {
            return;
        }
        // The new form is stored in the manager so other screens share it, turned into rows, and
        // snapshotted for the back check.
        if (task == RTSCreateModel.CREATE) {
            rtsCreateBean = (RTSCreateBean) result;
            rtsCreateManager.setCreateBean(rtsCreateBean);
            ArrayList<Template> list = rtsCreateLogic.initList(rtsCreateBean.getData());
            beforeString = JsonUtils.objectToJson(list);
            adapter.setList(list);
            picBeans = rtsCreateManager.getPicBeans();
        } else if (task == RTSCreateModel.SAVE) {
            // After a save, opens the jumpCreateReimbursement screen with argument 0 and closes
            // this one.
            StartActivityUtils.jumpCreateReimbursement(this, 0);
            finish();
        } else if (task == RTSCreateModel.COMMIT) {
            RTSSubmitBean rtsSubmitBean = (RTSSubmitBean) result;
            // On status code 10002, the form's details are requested again by its id instead of
            // moving on.
            if (rtsSubmitBean.getStatusCode() == 10002) {
                if (rtsCreateBean != null && rtsCreateBean.getData() != null) {
                    rtsCreateModel.getRTSDetail(rtsCreateBean.getData().getId());
                }
            } else if (rtsSubmitBean == null || rtsSubmitBean.getData() == null || rtsSubmitBean.getData().getFlowObject() == null) {
                showText(((BaseBean) result).getMsg());
                StartActivityUtils.jumpCreateReimbursement(this, 1);
                finish();
            } else {
                // Otherwise the whole reply is passed as JSON to the approver screen, with request
                // code 5.
                StartActivityUtils.jumpChooseApprovePerson(this, JsonUtils.objectToJson(rtsSubmitBean), 5);
            }
        } else if (task == 4) {
            FeeListBean feeListBean = (FeeListBean) result;
            rtsCreateManager.setCostBillList(feeListBean.getData());
            updateEnclosureAndAmount();
            adapter.notifyDataSetChanged();
        } else {
            // The first bean whose upId equals the task gets status 1 plus the server's image URL
            // and id. For example, the reply for task 101 updates the second photo of a first
            // batch.
            for (PicUpBean picBean : picBeans) {
                if (picBean.getUpId() == task) {
                    picBean.setStatus(1);
                    RTSPicBean.DataBean bean = ((RTSPicBean) result).getData();
                    picBean.setUrl(bean.getImageUrl());
                    picBean.setId(bean.getId());
                    break;
                }
            }
            rtsCreateManager.setPicBeans(picBeans);
            adapter.notifyDataSetChanged();
        }
    }




    @Override
    public void onFailureBack(int task, int code) {
        // Each branch closes the loading dialog. Only upload numbers also change state.
        if (task == RTSCreateModel.CREATE) {
            LoadingDialogHelper.dismissDialog();
        } else if (task == RTSCreateModel.COMMIT || task == RTSCreateModel.SAVE) {
            LoadingDialogHelper.dismissDialog();
        } else {
            LoadingDialogHelper.dismissDialog();
            // Status 2 makes haveNoSuccessPic block save and submit until the photo is retried or
            // removed.
            for (PicUpBean picBean : picBeans) {
                if (picBean.getUpId() == task) {
                    picBean.setStatus(2);
                    break;
                }
            }
            rtsCreateManager.setPicBeans(picBeans);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera or gallery result is compressed and queued for upload, then the attachment
        // count is refreshed.
        if (requestCode == PictureConfig.REQUEST_CAMERA || requestCode == PictureConfig.CHOOSE_REQUEST) {
            //压缩图片返回
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            compressImg(localMedia);
            updateEnclosureAndAmount();
            adapter.notifyDataSetChanged();
        } else {
            // Request code 9999 is the one used when opening jumpSecondFeeType below, so its
            // return refreshes the totals.
            if (requestCode == 9999) {//子报销返回
                updateEnclosureAndAmount();
                adapter.notifyDataSetChanged();
            }
            // Result code 4101 opens jumpSecondFeeType with request code 9999, so its return comes
            // back through the branch above.
            if (resultCode == 4101) {
                StartActivityUtils.jumpSecondFeeType(this, "", 9999);
            }
        }
    }

    private void updateEnclosureAndAmount() {
        // Adapter row index 4 is taken as the attachment-count field, so the list must hold at
        // least five rows.
        FromBody body = adapter.getItemBean(4).getFromBody();
        //附件数量
        String e = rtsCreateManager.getPicBeans().size()+rtsCreateManager.getEnclosureCount() + "";
        body.setValue(e);
        body.setValueData(e);
        List<Template> list = adapter.getList();
        for (Template template : list) {
            FromBody body1 = template.getFromBody();
            if (template != null && body1 != null) {
                // Component 9995 gets the manager's amount fee and 100013 its payments fee; value
                // and valueData are both set.
                if (template.getComponentId() == 9995) {
                    //金额
                    String s = rtsCreateManager.getAmountFee();
                    body1.setValueData(s);
                    body1.setValue(s);
                } else if (template.getComponentId() == 100013) {
                    //实支
                    String s = rtsCreateManager.getPaymentsFee();
                    body1.setValue(s);
                    body1.setValueData(s);
                }
            }
        }

    }

    private void compressImg(List<LocalMedia> localMedia) {
        //压缩图片
        for (LocalMedia media : localMedia) {
            // Uses the compressed path when present, else the original, and passes it to
            // FileUtils.imageZoom before the uploads are built.
            String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
            FileUtils.imageZoom(path, this);

        }
        screenPic(localMedia);
    }


    private void screenPic(List<LocalMedia> localMedia) {
        //筛选图片
        if (selectPic.size() == 0) {
            //新增
            selectPic.addAll(localMedia);
            for (LocalMedia media : selectPic) {
                PicUpBean picUpBean = new PicUpBean();
                // True when the picture cache directory is empty; the original path is then used
                // even if a compressed one exists.
                boolean cachePath = TextUtils.isEmpty(PictureFileUtils.getDiskCacheDir(this));
                picUpBean.setPath((media.getCompressPath() != null && !cachePath )? media.getCompressPath() : media.getPath());
                picUpBean.setCompressPath(media.getCompressPath());
                picUpBean.setUpId(tag);
                tag++;
                picBeans.add(picUpBean);
                String path = media.getCompressPath() != null && !cachePath ? media.getCompressPath() : media.getPath();
                MyLog.e("path==" + path);
                RTSCreateBean.DataBean data = rtsCreateBean.getData();
                // Each upload carries its upId and the form's reimbNo, so rtsCreateBean must be
                // loaded before photos are picked.
                rtsCreateModel.upPicture(path, picUpBean.getUpId(), data.getReimbNo());
            }
            for (PicUpBean picBean : picBeans) {
                MyLog.e(picBean.toString());
            }
            rtsCreateManager.setPicBeans(picBeans);
        } else {
            // An empty later batch changes nothing.
            if (localMedia.size() == 0) {
                return;
            } else {
                //追加图片
                for (LocalMedia media : localMedia) {
                    PicUpBean picUpBean = new PicUpBean();
                    // Later batches use the compressed path whenever it exists, without the
                    // cache-directory check.
                    picUpBean.setPath(media.getCompressPath() == null ? media.getPath() : media.getCompressPath());
                    picUpBean.setCompressPath(media.getCompressPath());
                    picUpBean.setUpId(tag);
                    tag++;
                    picBeans.add(picUpBean);
                    RTSCreateBean.DataBean data = rtsCreateBean.getData();
                    rtsCreateModel.upPicture(media.getCompressPath() == null ? media.getPath() : media.getCompressPath(), picUpBean.getUpId(), data.getReimbNo());
                }
                selectPic.addAll(localMedia);
                rtsCreateManager.setPicBeans(picBeans);
            }
        }
    }

    @Override
    public void onNotifyData(Object object, int task) {
        if (object instanceof PicUpBean) {
            // Task 2 from the adapter is a retry. It re-uploads with the same upId, so the reply
            // updates the same bean.
            switch (task) {
                case 2:
                    //重传
                    PicUpBean picUpBean = (PicUpBean) object;
                    MyLog.e("path==" + picUpBean.getPath());
                    LoadingDialogHelper.showLoad(this);
                    rtsCreateModel.upPicture(picUpBean.getPath(), picUpBean.getUpId(), rtsCreateBean.getData().getReimbNo());
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Sets the shared OkHttp dispatcher's request limit back to 64, its default, on close.
        OkHttpUtils.getInstance().getOkHttpClient().dispatcher().setMaxRequests(64);
        EventBusUtils.unRegister(this);
        // Clears the shared form, photos and fees so the next screen starts empty.
        RTSCreateManager.getInstance().clear();
        //压缩图片路径文件清理
        try{
        // Deletes the luban_disk_cache folder under the picture cache directory. Errors are logged
        // so super.onDestroy still runs.
        String cachePath = PictureFileUtils.getDiskCacheDir(this);
        if(!TextUtils.isEmpty(cachePath)){
            File compressFiles= new File(cachePath,"luban_disk_cache");
            FileUtils.deleteDir(compressFiles);
        }
        }catch (Exception e){
            MyLog.printStackTrace(e);
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            setRecordEvent("s_home_MobileReimbursement_newdetail_return","首页_移动报销_新建报销单详情_返回");
            backGo();
        } else if (v.getId() == R.id.save_bt) {
            setRecordEvent("s_home_MobileReimbursement_newdetail_save","首页_移动报销_新建报销单详情_保存");
            saveData();

        } else if (v.getId() == R.id.commit_bt) {
            setRecordEvent("s_home_MobileReimbursement_newdetail_submit","首页_移动报销_新建报销单详情_提交");
            //检查图片
            if (haveNoSuccessPic())
                return;
            LoadingDialogHelper.showLoad(this);
            // Sends the form with the current rows; the reply is handled in the COMMIT branch of
            // onSuccessBack.
            rtsCreateModel.commitData(rtsCreateBean, adapter.getList());
        }
    }

    /**
     * 埋点封装
     */
    private void setRecordEvent(String eventId,String eventName){
        // Builds a Record from the event id and name and hands it to StatisticsUtils.count.
        Record record = new Record();
        record.setEventId(eventId);
        record.setEventName(eventName);
        StatisticsUtils.count(record);

    }


    private void saveData() {
        //保存
        //检查图片
        if (haveNoSuccessPic())
            return;
        LoadingDialogHelper.showLoad(this);
        // The reply is handled in the SAVE branch of onSuccessBack.
        rtsCreateModel.saveData(rtsCreateBean, adapter.getList());
    }

    private boolean haveNoSuccessPic(){
        // Reads the manager's list rather than the field. A null or empty list counts as no
        // problem, and the first status other than 1 shows a message and returns true.
        List<PicUpBean> picBeans = RTSCreateManager.getInstance().getPicBeans();
        if (picBeans != null && picBeans.size() != 0) {
            for (PicUpBean picBean : picBeans) {
                if (picBean.getStatus() != 1) {
                    showText("有图像未上传成功，请删除或者重新上传");
                    return true;
                }
            }
        }
        return false;
    }

    private void backGo() {
        String s = JsonUtils.objectToJson(adapter.getList());
        MyLog.e("AA=" + s);
        MyLog.e("BB=" + beforeString);
        // Exits at once if loading never finished or the rows' JSON is unchanged; otherwise asks
        // for confirmation with dialog type 0.
        if (TextUtils.isEmpty(beforeString) || beforeString.equals(s)) {
            finish();
        } else {
            showDialog(HintMessageCancelDialog.create(), getString(R.string.rts_dialog_message_rts), 0);
        }
    }

    private void showDialog(BaseDialogFragment dialog, String text, int type) {
        dialog.setOnClickDialogListener(this);
        Bundle bundle = new Bundle();
        bundle.putString("message", text);
        // The type goes into the bundle under "tag". onClickDialog acts only on type 0, the type
        // backGo uses.
        bundle.putInt("tag", type);
        dialog.show(this, bundle, "");
    }

    @Override
    public void onClickDialog(int type, int selectID, Bundle bundle) {
        if (type == 0) {
            if (selectID == R.id.tvSure) {
                //退出
                if (rtsID > 0) {
                    finish();
                } else {
                    if (rtsCreateBean != null && rtsCreateBean.getData() != null) {
                        RTSCreateBean.DataBean data = rtsCreateBean.getData();
                        sementListModel.delOrder(data.getId() + "", data.getReimbNo());
                    }
                    finish();

                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to SelectPhotoUtils, which handles the photo picker's
        // requests.
        SelectPhotoUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onBackPressed() {
        // System back goes through the same unsaved-change check as the back button.
        backGo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message m) {

        // Any of the three message codes closes the screen on the main thread; other messages are
        // ignored.
        if (m.what == 0x00000040 || m.what == BaseConstantInt.CODE_CLOSE_CREATE || m.what == 0x00030001) {
            finish();
        }
    }
}
