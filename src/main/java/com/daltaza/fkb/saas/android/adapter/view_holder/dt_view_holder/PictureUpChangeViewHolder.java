/*
 * A form component cell that lets the user pick files and uploads them. It shows the component's
 * label and placeholder above a four-column grid of PictureSelectViewHolder cells that can be
 * reordered by dragging. bindData takes the newly picked LocalMedia and drops any path already
 * chosen. For each new file it builds a PicBean with an increasing tag id, appends it to the
 * static PIC_BEAN_ARRAY_LIST and starts an upload keyed by that tag. PictureUploadModel reports
 * progress, success and failure by tag; getNeedHolder maps the tag to a visible cell, and without
 * one the result is written into the bean. Deleting removes the file from the static list, the
 * adapter and both media lists.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.luck.picture.lib.entity.LocalMedia;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.PictureSelectAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.PicBean;
import com.daltaza.fkb.saas.android.bean.PictureUploadBean;
import com.daltaza.fkb.saas.android.listener.AddPictureListener;
import com.daltaza.fkb.saas.android.listener.OnErrorClickListener;
import com.daltaza.fkb.saas.android.listener.UploadListener;
import com.daltaza.fkb.saas.android.model.PictureUploadModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 选择图片
 */

public class PictureUpChangeViewHolder extends BaseApplyViewHolder implements HttpResultCallBack, UploadListener, OnErrorClickListener, AddPictureListener, OnItemClickListener {
    private static final String TAG = "PictureUpChangeViewHolder";
    /**
     * Static, so every instance shares this list and it outlives the holder;
     * PictureSelectViewHolder.showImg also reads it.
     */
    public static final List<PicBean> PIC_BEAN_ARRAY_LIST = new ArrayList<>();

    private final PictureSelectAdapter mAdapter;
    private final RecyclerView recyclerView;
    private final PictureUploadModel pictureUploadModel;
    private final TextView title;
    private final TextView holder;
    private AddPictureListener picListener;
    //本次传入的图片
    private List<LocalMedia> localMediaList = new ArrayList<>();
    //以选择的图片
    private final List<LocalMedia> selectPictureList = new ArrayList<>();
    //记录每张图片
    private int tag = 100;

    public PictureUpChangeViewHolder(View itemView) {
        super(itemView);
        // This holder receives the model's HTTP results and its upload progress.
        pictureUploadModel = new PictureUploadModel(itemView.getContext(), this);
        pictureUploadModel.setUploadListener(this);
        title = itemView.findViewById(R.id.pic_title);
        holder = itemView.findViewById(R.id.exceedingHint);
        recyclerView = itemView.findViewById(R.id.pic_recycler);
        // Scrolling is disabled in both directions, so the grid lays out all its rows inside the
        // outer list instead of scrolling on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new PictureSelectAdapter(itemView.getContext());
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        //拖动的逻辑
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // A grid allows dragging in four directions, any other layout only up and down.
                // The swipe flags are 0, so items cannot be swiped away.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    // 拖拽的方向
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    // 创建之
                    return makeMovementFlags(dragFlags, 0);
                }
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                //拿到当前拖拽到的item的viewHolder
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // The last adapter position is kept fixed: with 5 items, position 4 neither moves
                // nor accepts a drop.
                if (toPosition == mAdapter.getItemCount() - 1 || fromPosition == mAdapter.getItemCount() - 1) {
                    return false;
                }
                // Swapping neighbours one step at a time shifts the items in between. Moving 0 to
                // 2 in [A,B,C] gives [B,A,C] and then [B,C,A], which matches what notifyItemMoved
                // tells the adapter.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mAdapter.getList(), i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mAdapter.getList(), i, i - 1);
                    }
                }
                //原生方法，顺序调整完后通知adapter更新
                mAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                //不使用
                MyLog.emptyMethod(this);
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                // At the idle state viewHolder may be null, and this check keeps it from being
                // touched then.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    //选中的时候改变颜色
                    viewHolder.itemView.setBackgroundColor(Color.WHITE); //改变Item 的背景色
                }
                // Calling super keeps ItemTouchHelper's own handling of the drag state.
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Background 0 is fully transparent, which undoes the white set when the drag
                // began.
                super.clearView(recyclerView, viewHolder);
                //取消颜色
                viewHolder.itemView.setBackgroundColor(0);
            }
        });

        helper.attachToRecyclerView(recyclerView);

    }

    /**
     * The adapter's add and retry callbacks go to this holder, which forwards additions to the
     * outer listener. Call this before any add, because addPic uses that listener without a check.
     */
    public void addPicListener(AddPictureListener addPictrueListener) {
        picListener = addPictrueListener;
        mAdapter.setAddPictureListener(this);
        mAdapter.setOnErrorClickListener(this);
    }

    @Override
    public void bindData(Object object) {
    }

    /**
     * Objects that are not a component bean are ignored. filterPicture runs before the adapter
     * update, so the new beans are already in the list when the grid refreshes with the
     * component's maximum count.
     */
    public void bindData(Object object, List<LocalMedia> localMediaList) {
        if (object instanceof ApplyDetailBean.DataBean.DtComponentListBean) {
            ApplyDetailBean.DataBean.DtComponentListBean localPhotoBean = (ApplyDetailBean.DataBean.DtComponentListBean) object;

            this.localMediaList = localMediaList;
            //设置界面数据
            title.setText(localPhotoBean.getLabel());
            holder.setText(localPhotoBean.getPlaceholder());
            //过滤并上传图片
            filterPicture();
            //设置最大选择图片张数
            mAdapter.update(PIC_BEAN_ARRAY_LIST,localPhotoBean.getMaxlen());

        }
    }

    /**
     * 上传成功
     *
     * @param response
     * @param tag
     */
    @Override
    public void onSuccessBack(Object response, int tag) {
        // The response is cast to PictureUploadBean; a null data part ends the handling with no
        // state change.
        PictureUploadBean bean = (PictureUploadBean) response;
        PictureUploadBean.DataBean data = bean.getData();
        if (data == null)
            return;
        // If no visible cell matches the tag, the result is kept on its bean for the next bind.
        PictureSelectViewHolder needHolder = getNeedHolder(tag);
        if (needHolder == null) {
            // The result is written into every bean with this id, so it shows the next time that
            // cell binds.
            for (PicBean picBean : mAdapter.getList()) {
                if (picBean.getId() == tag) {
                    picBean.setStatus(1);
                    picBean.setUrl(data.getResult().getHttpUrl());
                    picBean.setUpId(data.getResult().getFileInfoId());
                }
            }
            return;
        }
        PictureUploadBean.DataBean.ResultBean resultBean = data.getResult();
        MyLog.d("DebugPicture", "upload success, " + resultBean.toString());
        MyLog.d("DebugPicture", "PIC_BEAN_ARRAY_LIST size = " + PIC_BEAN_ARRAY_LIST.size());
        // optionsSuccess updates both the visible cell and the bean it holds.
        needHolder.optionsSuccess(resultBean);
    }

    @Override
    public void onFailureBack(int tag) {
        PictureSelectViewHolder needHolder = getNeedHolder(tag);
        if (needHolder == null) {
            for (PicBean picBean : mAdapter.getList()) {
                if (picBean.getId() == tag) {
                    // Status 2 is kept so that a later bind shows the retry state.
                    picBean.setStatus(2);
                }
            }
            return;
        }
        needHolder.error();
    }


    /*******
     * 过滤图片
     ****************/

    private void filterPicture() {
        //仅仅是为了初始化数据显示
        if (selectPictureList.size() == 0) {
            // On the first call, every passed file counts as new.
            selectPictureList.addAll(localMediaList);
            //全部图片都是上传的
            for (LocalMedia localMedia : selectPictureList) {
                PicBean picBean = new PicBean();
                picBean.setPath(localMedia.getPath());
                picBean.setCompressPath(localMedia.getCompressPath());
                picBean.setFileType(localMedia.getChooseModel());
                // Ids are taken from the counter and then raised, so files get 100, 101 and so on
                // in order within this holder.
                picBean.setId(tag);
                if (localMedia.getChooseModel() == 10) {
                    // The name is the text after the last '/', so "/a/b/c.pdf" gives "c.pdf".
                    picBean.setFileName(localMedia.getCompressPath().substring(localMedia.getCompressPath().lastIndexOf("/") + 1));
                }
                tag++;
                PIC_BEAN_ARRAY_LIST.add(picBean);
                String url;
                //判断有没有压缩
                if (localMedia.getCompressPath() == null) {
                    url = localMedia.getPath();
                } else {
                    url = localMedia.getCompressPath();
                }
                pictureUploadModel.uploadPicture(url, picBean.getId(), picBean.getFileType());
            }
        } else {
            // A later call with no new files changes nothing.
            if (localMediaList.size() == 0)
                return;
            // 把已经选择且上传过的图片从新选择中过滤
            for (LocalMedia localMedia : selectPictureList) {
                // Drops any incoming file whose path was chosen before, so chosen [p1,p2] and
                // incoming [p2,p3] leave [p3]. This changes the list the caller passed in, which
                // bindData stored as localMediaList.
                Iterator<LocalMedia> iterator = localMediaList.iterator();
                while (iterator.hasNext()) {
                    LocalMedia media = iterator.next();
                    if (media.getPath().equals(localMedia.getPath())) {
                        iterator.remove();
                    }
                }
            }
            // Only the remaining files are uploaded, and afterwards they are added to
            // selectPictureList so that the next pick can filter them.
            for (LocalMedia localMedia : localMediaList) {
                PicBean picBean = new PicBean();
                String path =localMedia.getPath();
                picBean.setPath(path);
                String compressPath = localMedia.getCompressPath();
                picBean.setCompressPath(compressPath);
                picBean.setFileType(localMedia.getChooseModel());
                if (localMedia.getChooseModel() == 10) {
                    picBean.setFileName(compressPath.substring(compressPath.lastIndexOf("/") + 1));
                }
                picBean.setId(tag);
                tag++;
                PIC_BEAN_ARRAY_LIST.add(picBean);
                String url = path;
                if (compressPath != null) {
                    url = compressPath;
                }
                pictureUploadModel.uploadPicture(url, picBean.getId(), picBean.getFileType());
            }
            //把全部新选择的图片放着，因为下一次选择图片的时候想过滤用
            selectPictureList.addAll(localMediaList);
        }
    }

    /**
     * Takes child index i to be list position i. Returns null when no attached view holds the tag;
     * progress is then ignored, and results are kept on the bean.
     */
    public PictureSelectViewHolder getNeedHolder(int tag) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null)
            return null;
        // Finds the bean's index in the adapter list, then takes the layout child at that same
        // index.
        for (int i = 0; i < mAdapter.getList().size(); i++) {
            PicBean picBean = mAdapter.getOne(i);
            if (picBean.getId() == tag) {
                //获取当前view
                View view = layoutManager.getChildAt(i);
                if (view != null) {
                    // The cast holds because every child of this grid is bound by
                    // PictureSelectAdapter.
                    return (PictureSelectViewHolder) recyclerView.getChildViewHolder(view);
                }
            }
        }
        return null;

    }


    /*** 图片上传进度回调
     *
     * @param progress
     * @param tag*************/
    @Override
    public void progress(float progress, int tag) {
        // Progress for a file that is off screen is dropped, since only a cell shows it.
        PictureSelectViewHolder needHolder = getNeedHolder(tag);
        if (needHolder == null)
            return;
        needHolder.updateProgress(progress);
    }

    /**
     * 失败后重新上传
     *
     * @param compressPath path
     * @param id           tag
     * @param fileType     文件类型
     */
    @Override
    public void errorClick(String compressPath, int id, int fileType) {
        // The same id is reused, so the new upload's callbacks reach the same bean.
        pictureUploadModel.uploadPicture(compressPath, id, fileType);
    }

    /**
     * 添加图片 接收全部的图片的po
     *
     * @param selectPic
     */
    @Override
    public void addPic(List<LocalMedia> selectPic) {
        // The argument is ignored, and the full list of chosen files is passed on instead.
        picListener.addPic(selectPictureList);
    }


    /*** 删除图片 删除一张pup元素
     * @param position*******************/
    @Override
    synchronized public void onItemClick(View view, int position) {
        // Rejects -1 and stale positions, and uses the adapter position as an index into
        // PIC_BEAN_ARRAY_LIST.
        if (position < 0 || position >= PIC_BEAN_ARRAY_LIST.size())
            return;
        // Removing the path from the media lists lets the same file be picked and uploaded again
        // later.
        String path = PIC_BEAN_ARRAY_LIST.get(position).getPath();
        if (null != path && path.length() > 0) {
            deleteOne(path);
        }

        //删除刚好点击的元素
        PIC_BEAN_ARRAY_LIST.remove(position);
        mAdapter.deleteOne(position);
    }

    //删除全局的选择图片
    private void deleteOne(String path) {
        // Each loop removes at most the first match in its list.
        for (Iterator<LocalMedia> iterator = selectPictureList.iterator(); iterator.hasNext(); ) {
            LocalMedia media = iterator.next();
            if (path.equals(media.getPath())) {
                iterator.remove();
                break;
            }
        }
        for (Iterator<LocalMedia> iterator = localMediaList.iterator(); iterator.hasNext(); ) {
            LocalMedia media = iterator.next();
            if (path.equals(media.getPath())) {
                iterator.remove();
                break;
            }
        }
    }

}
