/*
 * Rating screen where the user picks a star score, can edit a comment and attach up to three
 * pictures, then submits them through EstimateModel. The rating bar stores the score in starScore
 * and, while the comment box is empty or still holds one of the preset phrases, swaps in the
 * phrase for the new score. Submit falls back to that phrase when the box is empty. Picked images
 * arrive in onActivityResult, go through FileUtils.imageZoom and are bound into the
 * SimplePictureUploadView. starScore also decides how leaving works: with zero the screen finishes
 * at once, otherwise a confirm dialog opens.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.content.DialogInterface;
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
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.FileUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.inputfilter.EmoticonsFilter;
import com.daltaza.fkb.saas.android.listener.AddPictureListener;
import com.daltaza.fkb.saas.android.model.EstimateModel;
import com.daltaza.fkb.saas.android.utils.PictureSelectUtils;
import com.daltaza.fkb.saas.android.view.SimplePictureUploadView;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * description ： 评价
 */
public class EstimateActivity extends BaseActivity implements View.OnClickListener,
        HttpResultCallBack, TextWatcher {
    /**
     * Whole-star rating taken from the bar by truncating the float. Zero means no rating yet:
     * submit rejects it, and back exits without the confirm dialog.
     */
    private int starScore = 0;
    private EditText comment;
    private EstimateModel model;
    private FrameLayout picView;
    private SimplePictureUploadView picUpViewHolder;
    /**
     * Holds the text chosen for submission and is written both by returnCommentStr and by the
     * submit branch of onClick.
     */
    private String commentStr;
    private PictureSelectUtils picMenu;
    private TextView amount;
    /**
     * Counter limit used by afterTextChanged. The length filter in initData uses the literal 200,
     * so the two must change together.
     */
    private static final int MAX_LENGTH = 200;
    private IOSDialog iosDialog;
    /**
     * Picture cap passed to the upload view, and also used to work out how many more pictures the
     * picker may offer.
     */
    private final int maxSelect = 3;
    /**
     * Starts empty, so the upload view first shows no pictures. It is only passed to bindData in
     * setPic.
     */
    private List<LocalMedia> localMedias = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView title = (TextView) findViewById(R.id.title_bar);
        title.setText(R.string.label_estimate);
        comment = (EditText) findViewById(R.id.comment);
        amount = (TextView) findViewById(R.id.amount);
        picView = (FrameLayout) findViewById(R.id.pic);
        MaterialRatingBar star = (MaterialRatingBar) findViewById(R.id.star);
        star.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                // Truncates the rating, so 4.5 stores 4.
                starScore = (int) rating;
                String content = comment.getText().toString().trim();
                // Only text the user has not written is overwritten: an empty box, or one of the
                // five phrases returnCommentStr can produce. For example, if the box holds the
                // 2-star phrase and the user moves to 4 stars, it becomes the 4-star phrase, while
                // any custom text is kept.
                if (TextUtils.isEmpty(content) || "很差".equals(content) || "不喜欢".equals(content) || "感觉还行".equals(content) || "哎呦，不错哦".equals(content) || "相当给力".equals(content)) {
                    comment.setText(returnCommentStr(starScore));
                }
                // Keeps the cursor at the end after the text may have been replaced.
                comment.setSelection(comment.length());
            }
        });
        // Must run after picView is found, because the upload view is built on it.
        setPic();
    }

    @Override
    public void initData() {
        // The emoticon filter runs before the 200-character cap, and this array replaces any
        // filters set in the layout.
        comment.setFilters(new InputFilter[]{new EmoticonsFilter(), new InputFilter.LengthFilter(200)});
        // The activity is its own watcher, so every edit refreshes the counter in
        // afterTextChanged.
        comment.addTextChangedListener(this);
        // The activity is both context and HTTP callback, so model results land in onSuccessBack
        // or onFailureBack.
        model = new EstimateModel(this, this);
        picMenu = new PictureSelectUtils(this);
        // Confirm dialog shown when leaving with a rating set. The positive button finishes the
        // screen and the negative one only closes the dialog.
        iosDialog = new IOSDialog(this);
        iosDialog.setMessage(R.string.label_you_sure_cancel_edit);
        iosDialog.setTitle("提示");
        iosDialog.setNegativeButton(R.string.cancel, null);
        iosDialog.setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_estimate;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no Intent leaves the pictures as they were.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // Only the picker's request code is handled.
                List<LocalMedia> paths = PictureSelector.obtainMultipleResult(data);
                compressImg(paths);
                break;
        }
    }

    /**
     * Each picked file goes to FileUtils.imageZoom, using the compressed path when the picker made
     * one and the original path otherwise. The whole list then replaces what the upload view
     * shows, capped at maxSelect.
     */
    private void compressImg(List<LocalMedia> paths) {
        for (LocalMedia path : paths) {
            FileUtils.imageZoom(path.getCompressPath() != null ? path.getCompressPath() : path.getPath(), this);
        }
        picUpViewHolder.bindData(paths, maxSelect);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the picture menu can carry on after a permission prompt.
        picMenu.onRequestPermissionResult(requestCode, grantResults);
    }

    private void setPic() {
        picUpViewHolder = new SimplePictureUploadView(picView);
        picUpViewHolder.bindData(localMedias, maxSelect);
        picUpViewHolder.addPicListener(new AddPictureListener() {
            @Override
            public void addPic(List<LocalMedia> selectPic) {
                // Offers only the remaining slots: with one picture in the static picLists and
                // maxSelect 3, the menu offers 2. It reads picLists, not selectPic.
                picMenu.showMenu(maxSelect - SimplePictureUploadView.picLists.size());
            }
        });
    }

    /**
     * Maps a score from 1 to 5 to its preset phrase and gives an empty string for any other value,
     * including 0. It also stores the result in commentStr.
     */
    private String returnCommentStr(int starScore) {
        switch (starScore) {
            case 1:
                commentStr = "很差";
                break;
            case 2:
                commentStr = "不喜欢";
                break;
            case 3:
                commentStr = "感觉还行";
                break;
            case 4:
                commentStr = "哎呦，不错哦";
                break;
            case 5:
                commentStr = "相当给力";
                break;
            default:
                commentStr = "";
                break;
        }
        return commentStr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // With no rating there is nothing to confirm, so the screen exits directly.
                // Comment text alone does not trigger the dialog.
                if (starScore == 0) {
                    finish();
                } else {
                    iosDialog.show();
                }
                break;
            case R.id.submit:
                // The statistics event is counted on every tap, including taps that are then
                // rejected for a missing rating.
                Record record = new Record();
                record.setEventId("s_my_aboutus_submitEvaluation");
                record.setEventName("关于我们-发表评价");
                StatisticsUtils.count(record);

                if (starScore == 0) {
                    showText("请先选择星级！");
                } else {
                    // Sends the untrimmed text, whereas the rating listener compares trimmed text.
                    commentStr = comment.getText().toString();
                    if (TextUtils.isEmpty(commentStr)) {
                        //为空时使用星级对应的默认评价
                        commentStr = returnCommentStr(starScore);
                    }
                    // The loading dialog stays open until onSuccessBack or onFailureBack dismisses
                    // it.
                    LoadingDialogHelper.showLoad(this);
                    // Sends the score, the comment and the picture paths held by the upload view.
                    model.SUBMIT(starScore, commentStr, picUpViewHolder.getPicPaths());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button: exit directly at zero stars, otherwise confirm.
        if (starScore == 0) {
            finish();
        } else {
            iosDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static picture list reached through SimplePictureUploadView so that a later
        // screen starts empty.
        SimplePictureUploadView.picLists.clear();
        super.onDestroy();
    }

    @Override
    public void onSuccessBack(Object object, int type) {
        // Dismissed for every callback type, before the switch.
        LoadingDialogHelper.dismissDialog();
        switch (type) {
            // Only SUBMIT_ID shows the message and closes; other types just drop the loading
            // dialog.
            case EstimateModel.SUBMIT_ID:
                // A submit result is cast to BaseBean, and its message is shown before the screen
                // closes.
                BaseBean baseBean = (BaseBean) object;
                showText(baseBean.getMsg());
                finish();
                break;
        }
    }

    @Override
    public void onFailureBack(int type) {
        // Failure only hides the loader. The screen stays open so the user can submit again.
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        // The count turns red only at exactly MAX_LENGTH: 200 characters shows a red 200 over a
        // grey 200, while 37 shows an all-grey 37/200.
        if (content.length() == MAX_LENGTH) {
            amount.setText(Html.fromHtml("<font color='#D94646'>" + content.length() + "</font>" + "/" +
                    "<font color='#999999'>" + MAX_LENGTH + "</font>"));
        } else {
            amount.setText(Html.fromHtml("<font color='#999999'>" + content.length() + "/" + MAX_LENGTH + "</font>"));
        }
    }
}
