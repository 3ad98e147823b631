/*
 * Manages a bill's photo attachments through the picture list held by the RTSCreateManager
 * singleton. Message what 1 opens a camera or gallery chooser. What 2 hands the photo item back as
 * a data request. What 3 either flags an item or removes it from that list. A removal also
 * rewrites the count in the template bound to id 9996, and deleteOne always ends by storing the
 * list and refreshing.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action;

import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import app.quanotec.net.basemoudel.remote.view.LoadingDialog;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.core.BaseAction;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.PicUpBean;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.dialog.BaseDialogFragment;
import com.jalbevia.trip.reimbursement.dialog.SelectPhotoDialog;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;
import com.jalbevia.trip.reimbursement.viewutils.SelectPhotoUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 图片上传action
 */
public class PicUpAction extends BaseAction<Template> implements BaseDialogFragment.OnClickDialogListener {
    /**
     * This is how many photos the gallery may return. It is recomputed on each what-1 request and
     * read when the gallery option is clicked.
     */
    int maxSelect = 1;
    private LoadingDialog loadingDialog;

    @Override
    public void action(Message message) {
        if (message.what == 1) {
            // arg1 is the upper limit: with a limit of 9 and 3 pictures held, 6 more may be
            // picked. The result reaches zero or below once the list is full.
            maxSelect = message.arg1 - RTSCreateManager.getInstance().getPicBeans().size();
            Bundle b = new Bundle();
            b.putInt("tag", 3);
            SelectPhotoDialog selectPhotoDialog = SelectPhotoDialog.create();
            selectPhotoDialog.setOnClickDialogListener(this);
            selectPhotoDialog.show((FragmentActivity) getContext(), b, "EditBillDetailsAction");
        } else {
            loadingDialog = new LoadingDialog(getContext());
            PicUpBean mediaItem = (PicUpBean) message.obj;
            if (message.what == 2) {//点击了重新获取
                notifyDataRequestObject(mediaItem, 2);
            } else if (message.what == 3) {//删除
                // The item's id picks the branch inside deleteOne, and arg1 gives its index in the
                // shared list.
                deleteOne(mediaItem.getId(), mediaItem, message.arg1);
            }
        }
    }

    /*
     * 删除一个
     */
    private void deleteOne(int task, PicUpBean mediaItem, int postition) {
        List<PicUpBean> list = RTSCreateManager.getInstance().getPicBeans();
        Iterator<PicUpBean> iterator = list.listIterator();
        int i = 0;
        while (iterator.hasNext()) {
            // The loop advances the iterator until i reaches postition. An index at or past the
            // end lets the loop run out with no change.
            if (i != postition) {
                iterator.next();
                i++;
                continue;
            }
            // With id 2, the item at that index only gets status 1 and stays in the list.
            if (task == 2) {//重新获取
                PicUpBean picUpBean = iterator.next();
                if (picUpBean != null)
                    picUpBean.setStatus(1);
            } else {//删除
                // The removal goes through the list rather than the iterator, and the break right
                // after stops any further iteration.
                list.remove(postition);
                Template template = getActionIdBindData(9996);
                FromBody fromBody = template.getFromBody();
                // The count is the remaining pictures plus the enclosures: 2 pictures and 1
                // enclosure give "3" for both value and valueData.
                String count = String.valueOf(list.size() + RTSCreateManager.getInstance().getEnclosureCount());
                fromBody.setValue(count);
                fromBody.setValueData(count);
            }
            break;
        }
        // The edited list is written back to the singleton before the refresh.
        RTSCreateManager.getInstance().setPicBeans(list);
        notifyDataSetChanged();
    }

    @Override
    public void onClickDialog(int tag, int viewId, Bundle bundle) {
        // The camera option takes a single shot. The gallery option is limited to the maxSelect
        // from the last what-1 request.
        if (viewId == R.id.tvCamera) {
            SelectPhotoUtils.startCamera((FragmentActivity) getContext());
        } else if (viewId == R.id.tvPhoto) {
            SelectPhotoUtils.startPhoto((FragmentActivity) getContext(), maxSelect);
        }

    }

    @Override
    protected boolean convert(Template template, int componentId, int elementId) {
        if (template.getComponentId() == componentId) {
            return true;
        }
        return super.convert(template, componentId, elementId);
    }

}
