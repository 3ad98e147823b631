/*
 * Checks a form before submission and returns true with a toast on the first problem. Image
 * uploads are checked first, through the static DTPictureUpViewHolder.PICTURE_BEAN_LIST. After
 * that, each required component is checked.
 */
package com.daltaza.fkb.saas.android.helper;

import android.content.Context;
import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTPictureUpViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

import java.util.List;

public class ExceedingStandardSummitHelper {
    private final Context context;

    public ExceedingStandardSummitHelper(Context context) {
        this.context = context;
    }

    public boolean isError(List<ApplyDetailBean.DataBean.DtComponentListBean>dtComponentListBeans){
        FormDataErrorHelper dataErrorHelper=new FormDataErrorHelper(context);
        //是否有失败的图片
        if (dataErrorHelper.isHasNoSuccess(DTPictureUpViewHolder.PICTURE_BEAN_LIST)) {
            ToastUtils.show("有图像未上传成功，请删除或者重新上传");
            return true;
        }
        if (null == DTPictureUpViewHolder.PICTURE_BEAN_LIST || DTPictureUpViewHolder.PICTURE_BEAN_LIST.size() == 0) {
            ToastUtils.show("请上传图像");
            return true;
        }


        // dtComponentListBeans must be non-null. Required components here are tested on getData,
        // not on getValue as the other helpers do.
        for (final ApplyDetailBean.DataBean.DtComponentListBean bean : dtComponentListBeans) {
            //判断是否是必填项，是否有填写

            if (bean.getRequired()) {
                //必填项是否有数据

                if (TextUtils.isEmpty(bean.getData())) {
                    ToastUtils.show(bean.getPlaceholder());
                    return true;
                }


            }
        }

        return false;
    }
}
