/*
 * Opens a picture viewer for the clicked template's image. A null template, a null form body or an
 * empty value each end the action quietly. Otherwise the body's value is taken as one URL, wrapped
 * in a one-item list and handed to the picture dialog starting at index 0.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action;

import android.os.Message;
import android.text.TextUtils;

import com.jalbevia.trip.reimbursement.adapter.core.BaseAction;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.PicUpBean;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.dialog.PicSearchDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击图片
 */

public class ClickZoomImageAction extends BaseAction<Template> {

    @Override
    public void action(Message message) {
        Template template = (Template) message.obj;
        if (template == null)return;
        FromBody fBody = template.getFromBody();
        if (fBody == null)return;
        if (TextUtils.isEmpty(fBody.getValue()))return;

        List<PicUpBean> list = createZoomImageData(fBody.getValue());

        if (list == null || list.size() == 0)return;

        PicSearchDialog dialog = new PicSearchDialog(getContext());
        dialog.addData(list,0);
    }

    /**
     * Wraps the whole value as a single URL in a new one-item list; the string is not split into
     * several URLs.
     */
    public List<PicUpBean> createZoomImageData(String url){
        List<PicUpBean> result = new ArrayList<>();
        PicUpBean m = new PicUpBean();
        m.setUrl(url);
        result.add(m);
        return result;
    }

}
