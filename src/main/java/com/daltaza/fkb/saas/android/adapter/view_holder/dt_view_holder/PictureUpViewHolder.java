/*
 * Holds a picture-upload form field: a five-column grid of picked images that starts an upload for
 * each newly picked image, shows progress and results per image, and lets the user drag to reorder
 * and tap to remove. Picked media arrive through bindData. screenPic turns the new ones into
 * PicBean rows with ids from a static counter and hands each path to PictureUploadModel, whose
 * callbacks come back here keyed by that id. getNeedHolder maps the id to the visible child
 * holder; when none is found, status and URL are stored on the bean instead. picBeans is static,
 * so every instance of this holder shares one list of rows.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.PictureSelectAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.PicBean;
import com.daltaza.fkb.saas.android.bean.PictureUploadBean;
import com.daltaza.fkb.saas.android.listener.AddPictureListener;
import com.daltaza.fkb.saas.android.listener.OnErrorClickListener;
import com.daltaza.fkb.saas.android.listener.UploadListener;
import com.daltaza.fkb.saas.android.manager.WrapContentGridLayoutManager;
import com.daltaza.fkb.saas.android.model.PictureUploadModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 图片上传ViewHolder
 */
public class PictureUpViewHolder extends BaseApplyViewHolder implements HttpResultCallBack, UploadListener,
        OnErrorClickListener, AddPictureListener, OnItemClickListener {

    private final TextView titleView, holder;
    private final RecyclerView recyclerView;
    private PictureSelectAdapter mAdapter;
    private AddPictureListener picListener;
    /**
     * Next id for a new PicBean. It is static, so ids keep rising across all instances and each
     * upload callback matches exactly one row by this number.
     */
    private static int tag = 100;
    /**
     * Latest media list given to bindData; screenPic prunes this same list object in place down to
     * the entries not seen before.
     */
    private List<LocalMedia> datas = new ArrayList<>();
    /**
     * Media already turned into rows and uploads. Used to tell new picks from old ones, and handed
     * back to the picker when the user asks to add more.
     */
    private List<LocalMedia> selectPic = new ArrayList<>();
    /**
     * Grid rows in the same order as the adapter. bindData passes this list to the adapter, and
     * onItemClick uses it for bounds and paths.
     */
    public static final List<PicBean> picBeans = new ArrayList<>();
    private PictureUploadModel pictureUploadModel;

    public PictureUpViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        // Passing this as both result callback and upload listener routes success, failure and
        // progress back into the methods below.
        pictureUploadModel = new PictureUploadModel(itemView.getContext(), this);
        pictureUploadModel.setUploadListener(this);
        titleView = itemView.findViewById(R.id.pic_title);
        holder = itemView.findViewById(R.id.pic_holder);
        recyclerView = itemView.findViewById(R.id.pic_recycler);
        // Scrolling is switched off in both directions so the grid wraps its content and scrolls
        // with the enclosing form.
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(itemView.getContext(), 5) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new PictureSelectAdapter(itemView.getContext());
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        //处理拖动事件
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            //拖拽方向
            @Override
            public int getMovementFlags(RecyclerView recyView, RecyclerView.ViewHolder viewHolder) {
                final int dragFlags;
                // A grid can move an item toward any neighbour, so all four drag directions are
                // allowed; the swipe flags are zero, so swiping never removes an item.
                if (recyView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper
                            .RIGHT;
                } else {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
                int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
                //获取末尾的填充空位
                if (toPosition == mAdapter.getItemCount() - 1 || fromPosition == mAdapter.getItemCount() - 1) {
                    return false;
                }
                // Adjacent swaps move the dragged item one step at a time so the others keep their
                // relative order. Moving from 0 to 3 swaps (0,1), (1,2) and (2,3), which leaves
                // the former items 1 to 3 at positions 0 to 2.
                if (fromPosition < toPosition) {
                    //分别把中间所有的item的位置重新交换
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mAdapter.getList(), i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mAdapter.getList(), i, i - 1);
                    }
                }
                mAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                MyLog.emptyMethod(this);
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // The white background marks the item while it is dragged; clearView resets it to
                // transparent when the gesture ends.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.WHITE);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(0);
            }
        });
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * The adapter gets its add and retry listeners only here, and picListener stays null until
     * this is called.
     */
    public void addPicListener(AddPictureListener listener) {
        this.picListener = listener;
        mAdapter.setAddPictureListener(this);
        mAdapter.setOnErrorClickListener(this);
    }

    @Override
    public void bindData(Object bean) {
        MyLog.emptyMethod(this);
    }

    /**
     * Takes the full current pick list on each call. screenPic works out which entries are new,
     * then the adapter is refreshed with all rows and the field's maximum count.
     */
    public void bindData(Object object, List<LocalMedia> localMedia) {
        if (object instanceof ApplyDetailBean.DataBean.DtComponentListBean) {
            ApplyDetailBean.DataBean.DtComponentListBean bean = (ApplyDetailBean.DataBean.DtComponentListBean) object;
            datas = localMedia;
            titleView.setText(bean.getLabel());
            holder.setText(bean.getPlaceholder());
            screenPic();
            mAdapter.update(picBeans, bean.getMaxlen());
        }
    }

    public void bindData() {
        // Refreshes from the shared rows with a fixed limit of 9, without starting any upload.
        mAdapter.update(picBeans, 9);
    }


    @Override
    public void onSuccessBack(Object resObj, int tag) {
        // A null data object is ignored. If the matching row has no on-screen child, the result is
        // kept on its bean for the next bind.
        PictureUploadBean.DataBean data = ((PictureUploadBean) resObj).getData();
        if (data == null) {
            return;
        }
        PictureSelectViewHolder childHolder = getNeedHolder(tag);
        if (childHolder != null) {
            childHolder.optionsSuccess(data.getResult());
        } else {
            for (PicBean bean : mAdapter.getList()) {
                if (bean.getId() == tag) {
                    // Status 1 marks an uploaded row and 2 a failed one, as set in onFailureBack.
                    // The URL and file id are kept so a later bind can show the result.
                    bean.setStatus(1);
                    bean.setUrl(data.getResult().getHttpUrl());
                    bean.setUpId(data.getResult().getFileInfoId());
                }
            }
        }
    }

    @Override
    public void onFailureBack(int tag) {
        PictureSelectViewHolder childHolder = getNeedHolder(tag);
        if (childHolder != null) {
            childHolder.error();
        } else {
            for (PicBean bean : mAdapter.getList()) {
                if (bean.getId() == tag) {
                    bean.setStatus(2);
                }
            }
        }
    }

    /**
     * 筛选不同图片
     */
    private void screenPic() {
        // An empty selectPic means no item has been turned into a row yet, so every picked item
        // counts as new. This also happens again after the user has deleted every image.
        if (selectPic.size() == 0) {
            //刚开始
            selectPic.addAll(datas);
            for (LocalMedia localMedia : selectPic) {
                PicBean bean = new PicBean();
                bean.setPath(localMedia.getPath());
                bean.setCompressPath(localMedia.getCompressPath());
                bean.setId(tag);
                tag++;
                picBeans.add(bean);
                boolean hasDiskCache = !TextUtils.isEmpty(PictureFileUtils.getDiskCacheDir(itemView.getContext()));
                String path;
                // The compressed file is used only when it exists and the disk cache directory is
                // non-empty; otherwise the original path is uploaded.
                if (localMedia.getCompressPath() == null || !hasDiskCache) {
                    path = localMedia.getPath();
                } else {
                    path = localMedia.getCompressPath();
                }
                pictureUploadModel.uploadPicture(path, bean.getId());
            }
            return;
        }

        if (datas.size() == 0) {
            return;
        }

        // Drops from datas each entry whose path is already in selectPic. With A and B already
        // uploaded and A, B, C picked, only C remains and gets a row and an upload.
        for (LocalMedia localMedia : selectPic) {
            Iterator<LocalMedia> iterator = datas.iterator();
            while (iterator.hasNext()) {
                LocalMedia next = iterator.next();
                if (next.getPath().equals(localMedia.getPath())) {
                    iterator.remove();
                }
            }
        }

        for (LocalMedia localMedia : datas) {
            PicBean bean = new PicBean();
            bean.setPath(localMedia.getPath());
            bean.setCompressPath(localMedia.getCompressPath());
            bean.setId(tag);
            tag++;
            picBeans.add(bean);
            String path;
            // Here the compressed path is used whenever it is set, without the disk cache check of
            // the first branch.
            if (localMedia.getCompressPath() == null) {
                path = localMedia.getPath();
            } else {
                path = localMedia.getCompressPath();
            }
            pictureUploadModel.uploadPicture(path, bean.getId());
        }
        // Records the new items so the next bind skips them.
        selectPic.addAll(datas);
    }

    /**
     * 获取需要操作的ViewHolder
     *
     * @param tag mId
     * @return PictureSelectViewHolder
     */
    private PictureSelectViewHolder getNeedHolder(int tag) {
        // The adapter index is used as the layout child index. Returns null when no child exists
        // at that index or the child is not a PictureSelectViewHolder; progress is then skipped,
        // and results are kept on the bean.
        PictureSelectViewHolder childHolder = null;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) return null;
        // Scans the rows for the id; the first matching row that has a child at the same index
        // decides the result.
        for (int i = 0; i < mAdapter.getList().size(); i++) {
            if (mAdapter.getOne(i).getId() == tag) {
                View child = lm.getChildAt(i);
                if (child != null) {
                    RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(child);
                    if (childViewHolder instanceof PictureSelectViewHolder) {
                        childHolder = (PictureSelectViewHolder) recyclerView.getChildViewHolder(child);
                    }
                    return childHolder;
                }
            }
        }
        return null;
    }

    @Override
    public void progress(float progress, int tag) {
        PictureSelectViewHolder childHolder = getNeedHolder(tag);
        if (childHolder != null) {
            childHolder.updateProgress(progress);
        }
    }

    @Override
    public void errorClick(String path, int tag, int fileType) {
        // Retries the failed item under its original id, so the row that showed the error receives
        // the new callbacks.
        pictureUploadModel.uploadPicture(path, tag, fileType);
    }

    @Override
    public void addPic(List<LocalMedia> list) {
        // Forwards selectPic rather than the list passed in, so the listener receives every image
        // already chosen.
        picListener.addPic(selectPic);
    }

    @Override
    public synchronized void onItemClick(View view, int adapterPosition) {
        // Bounds are checked against the shared rows, so a negative position or one past the end
        // does nothing.
        if (adapterPosition < 0 | adapterPosition >= picBeans.size()) {
            return;
        }
        String path = picBeans.get(adapterPosition).getPath();
        // Only a non-empty path is matched against the media lists; the row itself is removed
        // either way.
        if (path != null) {
            if (path.length() > 0) {
                deleteOne(path);
            }
        }
        // The shared list and the adapter both drop the row at the same position, which keeps
        // their orders aligned.
        picBeans.remove(adapterPosition);
        mAdapter.deleteOne(adapterPosition);
    }

    /**
     * Removes at most one entry with this path from each list, the first match, so the image
     * counts as new if it is picked again.
     */
    private void deleteOne(String path) {
        Iterator<LocalMedia> iterator = selectPic.iterator();
        while (iterator.hasNext()) {
            if (path.equals(iterator.next().getPath())) {
                iterator.remove();
                break;
            }
        }
        Iterator<LocalMedia> iterator1 = datas.iterator();
        while (iterator1.hasNext()) {
            if (path.equals(iterator1.next().getPath())) {
                iterator1.remove();
                break;
            }
        }
    }
}
