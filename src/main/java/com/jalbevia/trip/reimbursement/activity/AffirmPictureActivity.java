/*
 * Shows the first picked image from the intent's "extra_result_media" list at full size and lets
 * the user retake or use it. getPath chooses the cut, compressed or original path of that first
 * item, and Glide loads it into the zoomable PhotoView. Either button ends the activity: retake
 * returns result code 4098 with no data, and use returns 4099 with the incoming intent, so the
 * caller gets its own media list back.
 */
package com.jalbevia.trip.reimbursement.activity;

import android.os.Bundle;
import android.view.View;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalbevia.trip.reimbursement.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.List;

public class AffirmPictureActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.rts_activity_affirm_picture;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        List<LocalMedia> selectList = (List<LocalMedia>) getIntent().getSerializableExtra("extra_result_media");
        // With no media the PhotoView stays empty, but the buttons are still wired.
        if(selectList==null||selectList.size()==0){
            return;
        }
        PhotoView pvPhotoView=findViewById(R.id.pvPhotoView);
        String pictureUrl =getPath(selectList);
        // DiskCacheStrategy.ALL caches both the source data and the decoded, transformed image.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this)
                .asBitmap()
                .load(pictureUrl)
                .apply(options)
                .into(pvPhotoView);
    }

    @Override
    public void initData() {

    }
    private String getPath(List<LocalMedia> selectList) {
        String path = "";
        LocalMedia media = selectList.get(0);
        // Compressed output wins over a cut path; only an item that is cut but not compressed uses
        // the cut path, so isCut true with isCompressed true takes the second branch.
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            path = media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = media.getCompressPath();
        } else {
            // 原图
            path = media.getPath();
        }
        MyLog.e(path);
        return path;
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.tvAgain).setOnClickListener(this);
        findViewById(R.id.tvUsePicture).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tvAgain){
            setResult(4098);
        }else if(v.getId()==R.id.tvUsePicture){
            setResult(4099,getIntent());
        }
        // Any click this listener gets finishes the activity; a result is set only for the two
        // known button ids.
        finish();
    }
}
