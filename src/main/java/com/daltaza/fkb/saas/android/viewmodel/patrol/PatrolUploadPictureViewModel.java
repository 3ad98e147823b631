/*
 * Shares picture-upload events between the views of the patrol photo screen through LiveData. The
 * add and delete buttons post an Integer, retry posts a String, and the current wrapper list and a
 * string map are published for observers. Each getter returns the stored LiveData object itself,
 * so callers post to and observe the same instance.
 */
package com.daltaza.fkb.saas.android.viewmodel.patrol;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.daltaza.fkb.saas.android.bean.PatrolImageWrapperBean;

import java.util.List;
import java.util.Map;

/**
 * 用于监听 加号 和 删除 按钮的点击事件
 */
public class PatrolUploadPictureViewModel extends ViewModel {

    //用于监听 加号 按钮的点击事件，方便动态调用已存在 刻签已存在照片 的相册
    private MutableLiveData<Integer> addPictureLiveData = new MutableLiveData<Integer>();
    //用于监听 删除图片 按钮的点击事件，方便动态修改已存在 刻签已存在照片 的相册的预览信息
    private MutableLiveData<Integer> deletePictureLiveData = new MutableLiveData<Integer>();
    //用于点击 重传按钮 的点击事件，方便上传图片
    private MutableLiveData<String> retryUploadLiveData = new MutableLiveData<String>();

    //用于更新localMedia
    private MutableLiveData<List<PatrolImageWrapperBean>> localMediaListLiveData = new MutableLiveData<List<PatrolImageWrapperBean>>();

    /**
     * Map with String keys and values, exposed through getPictureMapInfoLiveData to observers of
     * this ViewModel.
     */
    private MutableLiveData<Map<String,String>> pictureMapInfoLiveData = new MutableLiveData<Map<String,String>>();

    public MutableLiveData<Integer> getAddPictureLiveData() {
        return addPictureLiveData;
    }

    public MutableLiveData<Integer> getDeletePictureLiveData() {
        return deletePictureLiveData;
    }

    public MutableLiveData<String> getRetryUploadLiveData() {
        return retryUploadLiveData;
    }

    public MutableLiveData<List<PatrolImageWrapperBean>> getLocalMediaListLiveData() {
        return localMediaListLiveData;
    }

    public MutableLiveData<Map<String,String>> getPictureMapInfoLiveData() {
        return pictureMapInfoLiveData;
    }
}
