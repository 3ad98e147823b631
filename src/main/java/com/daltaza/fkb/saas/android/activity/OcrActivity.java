/*
 * Turns the images passed in the "data" extra into one editable form page per recognised form.
 * initData resolves a file path for each picked image, sends all paths in a single ocrMultiple
 * request and attaches a pager adapter backed by fragmentList. onSuccessBack shows any result
 * message, appends the returned forms to fromLists and builds an OcrEditFragment for each form in
 * createFragment. The title shows the page position, and activity results go to the page on
 * screen.
 */
package com.daltaza.fkb.saas.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.FileUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.OcrMulitpleBean;
import com.daltaza.fkb.saas.android.fragment.OcrEditFragment;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.SelfOrderModel;

import java.util.ArrayList;
import java.util.List;

public class OcrActivity extends BaseActivity implements HttpResultCallBack, ViewPager.OnPageChangeListener {

    private static final String TAG = "OcrActivity";

    /**
     * Backs the pager adapter directly: getItem and getCount read this list, so
     * adapter.notifyDataSetChanged must follow any change to it.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private ViewPager viewPager;
    private FragmentStatePagerAdapter adapter;
    /**
     * Index of the visible page, kept by onPageSelected; it starts at 0, so results before any
     * swipe go to the first page.
     */
    private int currentPosition;
    private TextView titleBar;
    private List<OcrMulitpleBean.Result.FromList> fromLists = new ArrayList<>();
    private LinearLayout linMask;
    private SPUtils spUtils;
    /**
     * Preference key that records the hint overlay was dismissed; it includes the user's mobile
     * number, so each user has a separate flag.
     */
    private String key;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ocr;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setSystemUiVisibility(this);
        viewPager = (ViewPager) findViewById(R.id.vpView);
        // Keeps up to 20 pages on each side of the current one attached, so form pages are not
        // torn down while the user swipes between them.
        viewPager.setOffscreenPageLimit(20);
        titleBar = findViewById(R.id.title_bar);
        linMask = findViewById(R.id.linMask);
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        // Example: a mobile of "138" gives the key "user_read138OCR_MASK".
        key = "user_read" + UserManager.getInstance(this).getMobile() + "OCR_MASK";
        ArrayList<LocalMedia> path = getIntent().getParcelableArrayListExtra("data");
        SelfOrderModel selfOrderModel = new SelfOrderModel(this, this);
        LoadingDialogHelper.showLoad(OcrActivity.this,getString(R.string.dt_pic_recognition));
        // The loading dialog shown just above stays until onSuccessBack or onFailureBack dismisses
        // it.
        selfOrderModel.ocrMultiple(getPath(path));
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible form page reaches the
        // resumed state; the neighbouring pages stay started.
        adapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Returning POSITION_NONE makes the pager treat every page as changed, so
                // notifyDataSetChanged rebuilds all pages from fragmentList.
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // Tapping the overlay stores true under the per-user key, so handleOcrResult will not show
        // the overlay again for this user.
        findViewById(R.id.linMask).setOnClickListener(v -> {
            spUtils.putBoolean(key, true);
            linMask.setVisibility(View.GONE);
        });
    }

    /**
     * Returns an empty list for a null or empty selection; otherwise returns one path per item, in
     * selection order.
     */
    private List<String> getPath(ArrayList<LocalMedia> path) {
        List<String> list = new ArrayList<>();
        if (path == null || path.size() == 0) {
            return list;
        }
        for (int i = 0; i < path.size(); i++) {
            LocalMedia localMedia = path.get(i);
            String resultPath;
            // A compressed result always wins: a cut-only item uses its cut path, any compressed
            // item uses its compress path, and an untouched item uses its original path.
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                // 裁剪过
                resultPath = localMedia.getCutPath();
            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                resultPath = localMedia.getCompressPath();
            } else {
                // 原图
                resultPath = localMedia.getPath();
            }
            MyLog.e(TAG, resultPath);
            // Each chosen path goes through FileUtils.imageZoom before it is added to the list.
            FileUtils.imageZoom(resultPath, this);
            list.add(resultPath);
        }
        return list;
    }

    @Override
    public void onSuccessBack(Object t1, int requestId) {
        LoadingDialogHelper.dismissDialog();
        // Only OCR_MULTIPLE responses are handled. Any result message is shown as a toast
        // before the forms are processed.
        if (requestId == SelfOrderModel.OCR_MULTIPLE) {
            OcrMulitpleBean ocrMulitpleBean = (OcrMulitpleBean) t1;
            if (ocrMulitpleBean.getResult() != null && !TextUtils.isEmpty(ocrMulitpleBean.getResult().getMessage())) {
                ToastUtils.show(ocrMulitpleBean.getResult().getMessage());
            }
            handleOcrResult(ocrMulitpleBean);
        }
    }

    @Override
    public void onFailureBack(int code) {
        // On failure only the dialog is closed; no pages are built, so the pager stays empty.
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        setPageTitle(currentPosition);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    //设置标题
    public void setPageTitle(int page) {
        int size = fragmentList.size();
        // Positions are shown counting from one; for example, page 0 of 3 forms reads "1/3".
        titleBar.setText(String.format("%s/%s", page + 1, size));
    }

    private void handleOcrResult(OcrMulitpleBean ocrMulitpleBean) {
        if (ocrMulitpleBean.getResult() == null) {
            return;
        }
        List<OcrMulitpleBean.Result.FromList> formList = ocrMulitpleBean.getResult().getFormList();
        // The hint overlay appears only when more than one form comes back and this user has not
        // dismissed it before.
        if (formList.size() > 1 && !spUtils.getBoolean(key, false)) {
            linMask.setVisibility(View.VISIBLE);
        }
        if (formList.size() > 0) {
            // Forms are appended to fromLists, and createFragment then walks the whole list from
            // its start.
            fromLists.addAll(formList);
            createFragment();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the page currently on screen, so that page's form can use the data
        // returned from the activity it launched.
        BaseFragment fragment = fragmentList.get(currentPosition);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    public void createFragment() {
        for (int i = 0; i < fromLists.size(); i++) {
            ApplyDetailBean.DataBean dataBean = fromLists.get(i).getFormTemplate();
            if (dataBean == null) {
                // The first form without a template stops the loop, so that form and every form
                // after it get no page.
                break;
            }
            int id = dataBean.getId();
            OcrEditFragment fragment = OcrEditFragment.create(id, dataBean);
            fragmentList.add(fragment);
        }
        adapter.notifyDataSetChanged();
        // The title is reset to the first page, because onPageSelected does not fire for the
        // initial position.
        setPageTitle(0);
    }
}
