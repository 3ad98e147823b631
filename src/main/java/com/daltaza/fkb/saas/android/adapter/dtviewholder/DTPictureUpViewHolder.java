/*
 * Shows a 4-column grid of picked pictures and files for one form component, starts an upload for
 * each newly picked item, and shows each upload's progress, success or failure in the matching
 * cell. bindData takes the picker's latest list. screenPic drops entries already in
 * PICTURE_BEAN_LIST or selectPic, gives each remaining item a PicBean with a fresh id and uploads
 * it, and then the shared list goes to the adapter. Upload callbacks come back with that id, and
 * getNeedHolder maps it to a laid-out cell. PICTURE_BEAN_LIST and tag are static, so all instances
 * of this holder share them; selectPic and localMediaList belong to one instance.
 */
package com.daltaza.fkb.saas.android.adapter.dtviewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.DTPictureSelectViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTPictureSelectAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.PicBean;
import com.daltaza.fkb.saas.android.bean.PictureUploadBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.listener.AddPictureListener;
import com.daltaza.fkb.saas.android.listener.OnErrorClickListener;
import com.daltaza.fkb.saas.android.listener.UploadListener;
import com.daltaza.fkb.saas.android.manager.WrapContentGridLayoutManager;
import com.daltaza.fkb.saas.android.model.PictureUploadModel;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.PicSearchDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * describe: 添加图片
 */

public class DTPictureUpViewHolder extends DTBaseViewHolder implements UploadListener, HttpResultCallBack, AddPictureListener, OnErrorClickListener, OnItemClickListener {

    private final RecyclerView recyclerView;
    private final DTPictureSelectAdapter mAdapter;
    private AddPictureListener addPictureListener;
    /**
     * 选中的图片的信息
     */
    private final List<LocalMedia> selectPic = new ArrayList<>();
    /**
     * Reports back to this holder twice: as the HttpResultCallBack passed in, for success and
     * failure, and as the UploadListener, for progress.
     */
    private final PictureUploadModel pictureUploadModel;
    /**
     * 上传任务的标识,每添加一张图片递增
     */
    private static int tag = 100;
    private final TextView exceedingHintView;
    private final TextView titleView;
    /**
     * Holds the caller's list by reference after bindData, so the removals in screenPic and
     * deleteOne also change the caller's list.
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();

    /**
     * onItemClick indexes this list with adapter positions, and deletions remove from it directly.
     */
    public static final List<PicBean> PICTURE_BEAN_LIST = new ArrayList<>();

    public DTPictureUpViewHolder(View itemView) {
        super(itemView);
        exceedingHintView = itemView.findViewById(R.id.exceedingHint);
        pictureUploadModel = new PictureUploadModel(itemView.getContext(), this);
        pictureUploadModel.setUploadListener(this);
        titleView = itemView.findViewById(R.id.pic_title);

        recyclerView = itemView.findViewById(R.id.pic_recycler);
        // Both scroll directions are disabled, so the grid never scrolls itself; with nested
        // scrolling off below, the outer list does all the scrolling.
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(itemView.getContext(), 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        mAdapter = new DTPictureSelectAdapter(itemView.getContext());
        mAdapter.addItemClick(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // Enables drag-to-reorder only: swipe flags are 0 and onSwiped is empty.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                            ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                } else {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
                int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
                // The last adapter item is pinned. For example, with 5 items, position 4 can
                // neither be dragged nor take a drop.
                if (toPosition == mAdapter.getItemCount() - 1 || fromPosition == mAdapter.getItemCount() - 1) {
                    //最后一项不允许拖动,也不允许拖动至最后一项
                    return false;
                }
                // Swapping neighbours one step at a time shifts the items in between. Moving 0 to
                // 2 swaps (0,1) and then (1,2), so A,B,C becomes B,C,A, which matches
                // notifyItemMoved(0, 2).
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
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {


            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // A non-zero state means a drag is active, because ItemTouchHelper's idle state is
                // 0; clearView restores a transparent background.
                if (actionState != 0) {
                    viewHolder.itemView.setBackgroundColor(Color.WHITE);//改变颜色
                }
                super.onSelectedChanged(viewHolder, actionState);

            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(0);//还原
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * addPic dereferences addPictureListener, so this must run before the adapter can fire an add
     * click. Adapter add and retry clicks come back to this holder.
     */
    public void addPicListener(AddPictureListener addPictureListener) {
        this.addPictureListener = addPictureListener;
        mAdapter.addPicListener(this);
        mAdapter.addErrorListener(this);
    }

    /**
     * Only a DtComponentListBean is handled; any other object leaves the view unchanged.
     */
    public void bindData(Object o, List<LocalMedia> LocalMediaLList) {
        if (o instanceof ApplyDetailBean.DataBean.DtComponentListBean) {
            ApplyDetailBean.DataBean.DtComponentListBean componentListBean = (ApplyDetailBean.DataBean.DtComponentListBean) o;
            if (componentListBean.isFileUpload()) {
                Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.yellow_mark);
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                titleView.setOnClickListener(v -> JumpActivityUtils.jumpWeb(itemView.getContext(), "操作帮助", BaseAPI.WEB_GROUP_URL + "upLoadHelpBook/upLoadHelpBookAndriod"));
            }
            String placeholder = componentListBean.getPlaceholder();
            if (TextUtils.isEmpty(placeholder)) {
                exceedingHintView.setVisibility(View.GONE);
            } else {
                exceedingHintView.setText(placeholder);
                exceedingHintView.setVisibility(View.VISIBLE);
            }
            // The list must be set before screenPic, which filters it and starts uploads; the
            // adapter then receives the shared list with the new beans appended.
            localMediaList = LocalMediaLList;
            titleView.setText(componentListBean.getLabel());
            screenPic();
            mAdapter.addData(PICTURE_BEAN_LIST, componentListBean.getMaxlen());
        }
    }

    public void setShowExceedingHint() {
        exceedingHintView.setVisibility(View.VISIBLE);
    }

    /**
     * url is matched against PicBean ids, the same ids passed to uploadPicture. The cast expects a
     * PictureUploadBean, and null data returns without touching the cell or the bean.
     */
    @Override
    public void onSuccessBack(Object o, int url) {
        PictureUploadBean picBean = (PictureUploadBean) o;
        PictureUploadBean.DataBean data = picBean.getData();
        if (data == null) {
            return;
        }
        DTPictureSelectViewHolder dtPictureSelectViewHolder = getNeedHolder(url);
        if (dtPictureSelectViewHolder != null) {
            dtPictureSelectViewHolder.optionsSuccess(data.getResult());
        } else {
            // No cell is laid out for this id, so the result is kept on its bean for the next bind.
            for (PicBean bean : mAdapter.getList()) {
                if (bean.getId() == url) {
                    // Status 1 is written on success, together with the returned http url and file
                    // info id.
                    bean.setStatus(1);
                    bean.setUrl(data.getResult().getHttpUrl());
                    bean.setUpId(data.getResult().getFileInfoId());
                }
            }
        }
    }

    @Override
    public void onFailureBack(int url) {
        // Failure shows the error state in a laid-out cell; otherwise every bean with this id gets
        // status 2.
        DTPictureSelectViewHolder dtPictureSelectViewHolder = getNeedHolder(url);
        if (dtPictureSelectViewHolder != null) {
            dtPictureSelectViewHolder.error();
        } else {
            for (PicBean bean : mAdapter.getList()) {
                if (bean.getId() == url) {
                    bean.setStatus(2);
                }
            }
        }
    }


    /**
     * 去掉重复的图片和文件,并上传新选择的图片
     */
    private void screenPic() {
        //循环吧已经添加的图片与newList中的图片比较,
        for (PicBean picBean : PICTURE_BEAN_LIST) {
            // For every bean already shown, removes any new entry with the same path as a
            // duplicate picture.
            Iterator<LocalMedia> iterator = localMediaList.iterator();
            while (iterator.hasNext()) {
                LocalMedia localMedia = iterator.next();
                if (localMedia.getPath().equals((picBean.getPath()))) {
                    iterator.remove();
                    MyLog.e("DTPictureUpViewHolder-screenPic:重复图片");
                    continue;
                }
                //比较文件
                if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                    if (localMedia.getChooseModel() == 10 && picBean.getFileType() == 10) {
                        String substring = localMedia.getCompressPath().substring(localMedia.getCompressPath().lastIndexOf("/") + 1);
                        if (substring.equals(picBean.getFileName())) {
                            iterator.remove();
                            MyLog.e("DTPictureUpViewHolder-screenPic:重复文件");
                        }
                    }
                }
            }
        }
        // An empty selectPic means a first bind, or that every selection was deleted, so every
        // remaining entry is added.
        if (selectPic.size() == 0) {
            selectPic.addAll(localMediaList);
            //第一次,加入所有的图片
            for (LocalMedia localMedia : selectPic) {
                PicBean picBean = new PicBean();
                picBean.setPath(localMedia.getPath());
                picBean.setCompressPath(localMedia.getCompressPath());
                picBean.setFileType(localMedia.getChooseModel());
                // Assumes a non-null compress path for choose model 10, since the file name is cut
                // from it.
                if (localMedia.getChooseModel() == 10) {
                    String substring = localMedia.getCompressPath().substring(localMedia.getCompressPath().lastIndexOf("/") + 1);
                    picBean.setFileName(substring);
                }
                // Ids come from the shared static counter, starting at 100, so they are unique
                // across all instances.
                picBean.setId(tag);
                tag++;
                PICTURE_BEAN_LIST.add(picBean);
                String file = PictureFileUtils.getDiskCacheDir(itemView.getContext());
                boolean notEmptyFile = TextUtils.isEmpty(file);
                // The compress path is uploaded only when it is non-null and the disk cache
                // directory string is non-empty. Otherwise the original path is uploaded.
                String path = (localMedia.getCompressPath() != null && !notEmptyFile) ? localMedia.getCompressPath() : localMedia.getPath();
                pictureUploadModel.uploadPicture(path, picBean.getId(), picBean.getFileType());
            }

        } else {
            //第二次开始,本地图片集合数目不大于0,那么不执行任何操作
            if (localMediaList.size() == 0) {
                return;
            }
            //第二次
            for (LocalMedia images : selectPic) {
                Iterator<LocalMedia> iterator = localMediaList.iterator();
                while (iterator.hasNext()) {
                    LocalMedia mediaUrlEntity = iterator.next();
                    if (mediaUrlEntity.getPath().equals(images.getPath())) {
                        //对各个选择图片与所有的图片进行对比,如果选择图片中号有,那么删除
                        iterator.remove();
                    }

                }
            }
            //循环剩余的图片
            for (LocalMedia localMedia : localMediaList) {
                PicBean picBean = new PicBean();
                picBean.setPath(localMedia.getPath());
                picBean.setCompressPath(localMedia.getCompressPath());
                picBean.setId(tag);
                picBean.setFileType(localMedia.getChooseModel());
                if (localMedia.getChooseModel() == 10) {
                    String substring = localMedia.getCompressPath().substring(localMedia.getCompressPath().lastIndexOf("/") + 1);
                    picBean.setFileName(substring);
                }
                tag++;
                PICTURE_BEAN_LIST.add(picBean);
                // Unlike the first-bind branch, this uses the compress path whenever it is
                // non-null, with no cache directory check.
                String picturePath = localMedia.getCompressPath() == null ? localMedia.getPath() : localMedia.getCompressPath();
                pictureUploadModel.uploadPicture(picturePath, picBean.getId(), picBean.getFileType());
            }
            //开始重新装载当前选择的图片
            selectPic.addAll(localMediaList);
        }


    }

    /**
     * Returns null if there is no layout manager, no item has this id, or the child is another
     * holder type. Progress is then dropped, and results are kept on the bean. Adapter index i is
     * used as child index, which holds only while every item is attached.
     */
    private DTPictureSelectViewHolder getNeedHolder(int url) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (null == layoutManager) {
            return null;
        }
        for (int i = 0; i < mAdapter.getList().size(); i++) {
            PicBean one = mAdapter.getOne(i);
            if (one.getId() == url) {
                View child = layoutManager.getChildAt(i);
                if (child != null) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
                    if (viewHolder instanceof DTPictureSelectViewHolder) {
                        return (DTPictureSelectViewHolder) recyclerView.getChildViewHolder(child);
                    } else {
                        return null;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Progress for an id with no laid-out cell is dropped; nothing is stored on the bean.
     */
    @Override
    public void progress(float progress, int url) {
        DTPictureSelectViewHolder needHolder = getNeedHolder(url);
        if (needHolder != null) {
            needHolder.updateProgress(progress);
        }
    }

    /**
     * The parameter tag shadows the static counter. The retry reuses the cell's existing id, so
     * its callbacks reach the same bean.
     */
    @Override
    public void errorClick(String filePath, int tag, int fileType) {
        pictureUploadModel.uploadPicture(filePath, tag, fileType);
    }

    /**
     * Ignores its argument and passes this holder's selectPic, so the outer listener sees the
     * current selection.
     */
    @Override
    public void addPic(List<LocalMedia> LMList) {
        addPictureListener.addPic(selectPic);
    }

    @Override
    public synchronized void onItemClick(View view, int position) {
        switch (view.getId()) {
            // Choose model 10 items open the file loader with the uploaded url and file name;
            // other items open a preview of the whole list at this position.
            case R.id.dt_picture_view: {
                List<PicBean> list = PICTURE_BEAN_LIST;
                if (list.get(position).getFileType() == 10) {
                    JumpActivityUtils.jumpLoadFile(itemView.getContext(), list.get(position).getUrl(), list.get(position).getFileName());
                } else {
                    PicSearchDialog photoPreviewDialog = new PicSearchDialog(itemView.getContext());
                    photoPreviewDialog.addDataBean(list, position);
                }
                break;
            }
            case R.id.deleteLayout: {
                // Out-of-range positions are ignored. The path is also removed from selectPic and
                // localMediaList so it can be picked again, and then the adapter is fully
                // refreshed.
                if (position >= 0 && position < PICTURE_BEAN_LIST.size()) {
                    String path = PICTURE_BEAN_LIST.get(position).getPath();
                    //清除选择的图片
                    if (path != null && path.length() > 0) {
                        deleteOne(path);
                    }
                    //清除展示的图片
                    PICTURE_BEAN_LIST.remove(position);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            }
            default:
                //其他情况
                break;
        }
    }
    /**
     * 拿着删除的path从选中图片和已存在图片中分别删除第一个匹配项
     */
    private void deleteOne(String path) {
        // Only the first match in each list is removed, because of the break.
        Iterator<LocalMedia> iterator = selectPic.iterator();
        while (iterator.hasNext()) {
            LocalMedia entity = iterator.next();
            if (path.equals(entity.getPath())) {
                iterator.remove();
                break;
            }
        }
        for (Iterator<LocalMedia> mediaUrlEntityIterator = localMediaList.iterator(); mediaUrlEntityIterator.hasNext(); ) {
            LocalMedia mediaUrlEntity = mediaUrlEntityIterator.next();
            if (path.equals(mediaUrlEntity.getPath())) {
                mediaUrlEntityIterator.remove();
                break;
            }
        }

    }


}
