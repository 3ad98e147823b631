/*
 * Hosts a pager of invoice-editing pages: one page for an existing invoice named in the intent, or
 * one page per form returned by OCR of images passed in from a picture picker. Without a billId,
 * initView sends the selected images' paths to the model for recognition. Both the success and
 * failure callbacks feed handleOcrResult, which appends forms to billList and builds the
 * fragments. fragmentList is shared by the pager adapter, the title counter and removePage, and
 * each page reports delete, save and load-finish back through the listeners set in
 * setFragmentListener. The flags getBillFail and loadFinish decide whether leaving the screen asks
 * for confirmation.
 */
package com.jalbevia.trip.reimbursement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.utils.FileUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.EditBillDetails;
import com.jalbevia.trip.reimbursement.bean.OcrBillDetailsBean;
import com.jalbevia.trip.reimbursement.dialog.BaseDialogFragment;
import com.jalbevia.trip.reimbursement.dialog.HintMessageCancelDialog;
import com.jalbevia.trip.reimbursement.dialog.HintMessageDialog;
import com.jalbevia.trip.reimbursement.fragment.EditBillDetailsFragment;
import com.jalbevia.trip.reimbursement.listener.DeleteItemListener;
import com.jalbevia.trip.reimbursement.listener.HttpResultListener2;
import com.jalbevia.trip.reimbursement.listener.LoadFinishListener;
import com.jalbevia.trip.reimbursement.listener.SaveItemListener;
import com.jalbevia.trip.reimbursement.remote.EditBillDetailsModel;
import com.jalbevia.trip.reimbursement.viewutils.ActionBarUtils;
import com.jalbevia.trip.reimbursement.viewutils.FragmentsManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.evtevia.ui.helper.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑发票详情页面
 */
public class EditBillDetailsActivity extends BaseActivity implements BaseDialogFragment.OnClickDialogListener, HttpResultListener2,
        ViewPager.OnPageChangeListener, DeleteItemListener, SaveItemListener, View.OnClickListener, LoadFinishListener {

    //费用id
    private String costId;
    //发票id
    private String billId;

    private FragmentsManager fragmentsManager;
    /**
     * Backs the pager adapter directly, since getCount and getItem read this list; the pager only
     * reflects changes after adapter.notifyDataSetChanged.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    ViewPager viewPager;
    FragmentStatePagerAdapter adapter;
    StatusView statusView;
    String TAG = getClass().getSimpleName();
    /**
     * Forms collected from OCR responses, appended in order; createFragment makes one page per
     * entry.
     */
    private List<EditBillDetails> billList = new ArrayList<>();
    private EditBillDetailsModel model;
    /**
     * Kept so the retry handler on the error view can send the same images again.
     */
    List<LocalMedia> images;
    /**
     * Set after an OCR failure or when a page reports a failed load; while true, leaving skips the
     * confirmation dialog.
     */
    boolean getBillFail = false;
    /**
     * Becomes true once any page reports that loading finished; until then the system back key
     * uses default behaviour.
     */
    boolean loadFinish = false;

    @Override
    public int getLayoutId() {
        return R.layout.rts_activity_bill_list;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Either extra may be null; only billId decides which mode the screen runs in.
        costId = getIntent().getStringExtra("costId");
        billId = getIntent().getStringExtra("billId");
        statusView = (StatusView) findViewById(R.id.svStatusView);
        viewPager = (ViewPager) findViewById(R.id.bill_vp);
        fragmentsManager = new FragmentsManager(this);
        model = EditBillDetailsModel.create(this);
        model.setCallBack2(this);
        // Both branches set the same title; the branch only chooses between building the
        // existing-invoice page now and starting OCR.
        if (hasBillId()) {
            ActionBarUtils.initActionBarTitleShowDialog(this, "编辑发票详情", this);
            createFragment();
        } else {
            ActionBarUtils.initActionBarTitleShowDialog(this, "编辑发票详情", this);
            getLocalMedia(getIntent());
        }

    }

    private boolean hasBillId() {
        // An empty string counts as absent, the same as null.
        return billId != null && billId.length() > 0;
    }


    //获取图片
    private void getLocalMedia(Intent intent) {
        List<LocalMedia> selectList = (List<LocalMedia>) intent.getSerializableExtra("extra_result_media");
        // If the extra is missing or empty, no request is sent and the pager stays empty.
        if (selectList != null && selectList.size() > 0) {
            images = selectList;
            doNetWorkOCR(selectList);
        }
    }

    @Override
    public void onBackPressed() {
        if (!loadFinish) {
            super.onBackPressed();
        } else {
            this.checkBackLastActivity();
        }
    }

    private void checkBackLastActivity() {
        if (getBillFail) {
            finish();
        } else {
            // Tag 2 is handled in onClickDialog by finishing. The message differs between editing
            // an existing invoice and leaving after OCR.
            showDialog(HintMessageCancelDialog.create(), getString(hasBillId() ? R.string.rts_dialog_message_exit : R.string.rts_dialog_message_ocr_exit), 2);
        }
    }

    //OCR识别
    private void doNetWorkOCR(List<LocalMedia> selectList) {
        // The loading dialog is dismissed in onSuccessBack or onFailureBack.
        LoadingDialogHelper.showLoad(this);
        List<String> ocrPath = getPath(selectList);
        if (ocrPath != null && ocrPath.size() != 0) {
            // Request number EDIT_BILL_DETAILS_CREATE_TAG is what onSuccessBack and onFailureBack
            // switch on.
            model.recognition(ocrPath, EditBillDetailsModel.EDIT_BILL_DETAILS_CREATE_TAG);
        }
    }

    //根据页面数量创建Fragment
    public void createFragment() {
        if (hasBillId()) {
            // In this mode the single page loads its own data from costId and billId.
            EditBillDetailsFragment fragment = EditBillDetailsFragment.create(costId, billId);
            setFragmentListener(fragment);
            fragmentList.add(fragment);
        } else {
            for (int i = 0; i < billList.size(); i++) {
                EditBillDetails typeBean = billList.get(i);
                // Stops at the first null entry, so later forms get no page and the title is not
                // set.
                if (typeBean == null) {
                    return;
                }
                EditBillDetailsFragment fragment = EditBillDetailsFragment.create(costId, typeBean);
                setFragmentListener(fragment);
                fragmentList.add(fragment);
                // Uses the adapter built in initData, so that must have run before OCR results
                // arrive.
                adapter.notifyDataSetChanged();
            }
            // Resets the title to the first page, with the count taken from fragmentList.
            setPageTitle(0);
        }
    }

    public void setFragmentListener(EditBillDetailsFragment fragment) {
        fragment.setDeleteItemListener(this);
        fragment.setSaveItemListener(this);
        fragment.setLoadFinishListener(this);
    }

    @Override
    public void initData() {
        // With this behaviour only the visible page reaches the resumed state. Returning
        // POSITION_NONE below makes the pager drop and rebuild its pages on every
        // notifyDataSetChanged, which keeps positions right after a page is removed.
        adapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
    }

    public void setPageTitle(int postion) {
        int count = fragmentList.size();
        // Converts the zero-based position to one-based; for example, position 0 with 3 pages
        // shows "(1/3)".
        ActionBarUtils.setActionBarTitle(this, String.format("编辑发票详情  (%s/%s)", postion + 1, count));
    }


    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        MyLog.e(TAG + "====onPageScolled" + position);
    }

    @Override
    public void onPageSelected(int position) {
        MyLog.e(TAG + "====onPageSelected" + position);
        setPageTitle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        MyLog.e(TAG + "====onPageScrollStateChanged" + state);
    }


    public void removePage(Fragment fragment) {
        MyLog.e(TAG + "====remove");
        if (fragmentList == null || fragmentList.size() == 0) {
            return;
        }
        // Removing the only remaining page closes the screen instead of leaving an empty pager.
        if (fragmentList.size() == 1) {
            fragmentList.remove(0);
            this.finish();
            return;
        }
        // The index is taken before removal. If the removed page was last (for example index 2 of
        // 3), the list shrinks to 2, so 2 >= 2 steps the title back to position 1 and shows
        // "(2/2)".
        int postion = fragmentList.indexOf(fragment);
        fragmentList.remove(fragment);
        MyLog.e(TAG + "====remove====postion" + postion);
        adapter.notifyDataSetChanged();
        if (postion >= fragmentList.size()) {
            postion -= 1;

        }
        setPageTitle(postion);
    }

    @Override
    public void delteItem(Fragment fragment) {
        removePage(fragment);
    }

    @Override
    public void saveItem(Fragment fragment) {
        // A saved page leaves the pager in the same way as a deleted one.
        removePage(fragment);
    }

    @Override
    public void onSuccessBack(Object bean, int requestNum) {
        LoadingDialogHelper.dismissDialog();
        // Any successful response clears the failure flag, so back asks for confirmation again.
        getBillFail = false;
        switch (requestNum) {
            case EditBillDetailsModel.EDIT_BILL_DETAILS_CREATE_TAG:
                onCreateOCRSuccessBack(bean);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4100 && resultCode == RESULT_OK) {
            // Forwards the result to the page currently shown; every entry in fragmentList is an
            // EditBillDetailsFragment, so the cast matches what createFragment adds.
            EditBillDetailsFragment fragment = (EditBillDetailsFragment) fragmentList.get(viewPager.getCurrentItem());
            fragment.notifyChangedOptions(data);
        }
    }

    private void onCreateOCRSuccessBack(Object bean) {
        handleOcrResult(bean);
    }


    @Override
    public void onFailureBack(int requestNum, Object failObject) {
        loadDismiss();
        switch (requestNum) {
            case EditBillDetailsModel.EDIT_BILL_DETAILS_CREATE_TAG:
                // Marks the failure so back exits at once, resets the title without a counter, and
                // offers a retry that resends the stored images.
                getBillFail = true;
                ActionBarUtils.initActionBarTitle(this, "编辑发票详情");
                statusView.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (images != null && images.size() > 0) {
                            doNetWorkOCR(images);
                        }
                    }
                });
                // The failure object also goes through handleOcrResult, so if it is an
                // OcrBillDetailsBean its message and forms are still shown.
                onCreateOCRonFailureBack(failObject);
                break;
        }
    }

    private void onCreateOCRonFailureBack(Object bean) {
        handleOcrResult(bean);
    }

    //处理OCR结果
    private void handleOcrResult(Object bean) {
        // Any other result type is ignored, as is a response without data.
        if (bean instanceof OcrBillDetailsBean) {
            OcrBillDetailsBean.DataBean dataBean = ((OcrBillDetailsBean) bean).getData();
            if (dataBean == null) {
                return;
            }
            if (!TextUtils.isEmpty(dataBean.getUnknownInvoiceMsg())) {   //显示提示弹框
                // Tag 1 is ignored by onClickDialog, so the dialog is only informational and
                // processing of the forms continues.
                showDialog(HintMessageDialog.create(), dataBean.getUnknownInvoiceMsg(), 1);
            }
            List<EditBillDetails> listBean = dataBean.getFormList();
            if (listBean != null && listBean.size() > 0) {
                billList.addAll(listBean);
                createFragment();
            }
            // The swipe hint appears only when more than one form came back.
            if (listBean != null && listBean.size() > 1) {
                ToastUtils.show("左右滑动可以翻看发票详情");
            }
        }
    }

    private void showDialog(BaseDialogFragment dialog, String message, int tag) {
        // Clicks come back to onClickDialog with the tag stored in the bundle.
        dialog.setOnClickDialogListener(this);
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putInt("tag", tag);
        dialog.show(this, bundle, "");
    }

    private List<String> getPath(List<LocalMedia> selectList) {
        if (selectList == null || selectList.size() == 0) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia media = selectList.get(i);
            String path;
            // Picks the path to upload: cropped only uses the crop path; compressed, cropped or
            // not, uses the compressed path; otherwise the original path.
            if (media.isCut() && !media.isCompressed()) { // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            MyLog.e(path);
            // Called for each image before its path is added; the path string added to the list is
            // unchanged.
            FileUtils.imageZoom(path, this);
            list.add(path);
        }
        return list;
    }

    @Override
    public void onClickDialog(int tag, int checkPosition, Bundle extras) {
        // Only tag 2, the exit confirmation, has any effect.
        switch (tag) {
            case 2:
                finish();
                break;
            default:
                break;
        }
    }

    //点击事件
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            checkBackLastActivity();
        }
    }

    @Override
    public void loadFinish(boolean isSuccess) {
        // Any page's report marks loading as finished, and the latest report decides getBillFail.
        loadFinish = true;
        getBillFail = !isSuccess;
    }
}
