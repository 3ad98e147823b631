/*
 * Runs an editable picture upload grid with 5 columns, fed from RTSCreateManager's picture list
 * rather than from the template. bindData copies that list and appends an add cell of type 2 while
 * the count is below maxlen. Taps become Messages for action key 10000: what 3 deletes a picture,
 * what 2 retries an upload and what 1 adds a picture, with arg1 set to maxlen. Tapping a picture
 * instead opens a preview dialog and sends nothing.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.PicUpAdapter;
import com.jalbevia.trip.reimbursement.adapter.core.BaseViewHolder;
import com.jalbevia.trip.reimbursement.adapter.core.IAction;
import com.jalbevia.trip.reimbursement.bean.PicUpBean;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.dialog.PicSearchDialog;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;

import java.util.ArrayList;
import java.util.List;

public class PicUpViewHolder extends BaseViewHolder<Template> implements OnItemClickListener {
    private PicUpAdapter adapter;
    private TextView label;
    private RecyclerView recyclerView;
    /**
     * Saved in bindData so that an add tap can report the limit in arg1.
     */
    private int maxlen;
    PicSearchDialog  picSearchDialog;
    @Override
    protected int getItemLayoutId() {
        return R.layout.rts_pic_up_layout;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        adapter = new PicUpAdapter(LayoutInflater.from(getContext()));
        label = (TextView) findViewById(R.id.pic_label);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindData(Template bean, int position) {
        label.setText(bean.getLabel());

        // A copy is used so the appended add cell never enters the manager's list.
        List<PicUpBean> beans = new ArrayList<>();
        List<PicUpBean> data = RTSCreateManager.getInstance().getPicBeans();
        maxlen = bean.getMaxlen();
        beans.addAll(data);

        //限制个数
        if (beans.size() < bean.getMaxlen()) {
            PicUpBean added = new PicUpBean();
            added.setType(2);
            beans.add(added);
        }

        adapter.addData(beans);
    }

    @Override
    public void clickItem(int position, View view) {
        IAction action = this.getAction(10000);

        Message message = Message.obtain();

        if (view.getId() == R.id.pic_delete) { //删除某个图片
            message.what = 3;
            message.arg1 = position;
            // For delete and retry, arg1 is the position and obj is the adapter item at that
            // position.
            message.obj = adapter.getItemOne(position);
        } else if (view.getId() == R.id.tv_progress) { //再次上传
            message.what = 2;
            message.arg1 = position;
            message.obj = adapter.getItemOne(position);
        } else if(view.getId() == R.id.pic){
            // A preview returns early, so no message is sent.
            showImg(position);
            return;
        }else {//添加图片
            message.what = 1;
            // This branch takes every other view id, including the add cell.
            message.arg1 = maxlen;
        }

        action.action(message);
    }

    private void showImg(int position){
        picSearchDialog = new PicSearchDialog(getContext());
        List<PicUpBean> beans = RTSCreateManager.getInstance().getPicBeans();
        // The preview uses the manager's list, which has no add cell; positions still match
        // because the add cell is always last.
        picSearchDialog.addData(beans, position);
    }
}
