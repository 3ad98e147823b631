/*
 * Shows an upload field for pictures and files: media chosen elsewhere becomes PicBean entries,
 * each entry is uploaded, and the entries appear in a four-column grid served by
 * DTPictureSelectAdapter. bindData passes new media to screenPic, which skips what is already
 * present, gives each new entry an id from the static counter and starts its upload. The upload
 * model reports progress, success or failure by that id, and the holder updates the matching cell
 * or, when none is laid out, the bean. The entry list and the id counter are static, so every
 * instance shares them. addPicListener must run before the grid creates its cells, since it
 * supplies the listeners they receive.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.DTPictureSelectViewHolder;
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

public class DTPictureUpViewHolder extends BaseApplyViewHolder implements HttpResultCallBack, UploadListener, OnErrorClickListener, AddPictureListener, OnItemClickListener {
    /**
     * 更新图片上传的数据
     */
    public static final List<PicBean> PICTURE_BEAN_LIST = new ArrayList<>();
    private AddPictureListener addPictureListener;
    private final TextView titleView;
    private final TextView exceedingHintView;
    private final RecyclerView recyclerView;
    /**
     * Next upload id, starting at 100 and advancing once per new entry; being static, ids stay
     * distinct across instances.
     */
    private static int tag = 100;
    /**
     * Media already turned into entries; screenPic compares new selections against it by path.
     */
    private final List<LocalMedia> selectPic = new ArrayList<>();
    /**
     * Refers to the list handed to bindData, so the removals in screenPic and deleteOne act on the
     * caller's list.
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();
    private final PictureUploadModel pictureUploadModel;
    private final DTPictureSelectAdapter mAdapter;

    public DTPictureUpViewHolder(View personPicLayout) {
        super(personPicLayout);
        this.rootView = personPicLayout;
        this.exceedingHintView = personPicLayout.findViewById(R.id.exceedingHint);
        pictureUploadModel = new PictureUploadModel(personPicLayout.getContext(), this);
        pictureUploadModel.setUploadListener(this);
        this.titleView = personPicLayout.findViewById(R.id.pic_title);
        this.recyclerView = personPicLayout.findViewById(R.id.pic_recycler);
        // Scrolling is off in both directions so the grid lays out every cell, which getNeedHolder
        // depends on when it maps a list index to a child view.
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(personPicLayout.getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        mAdapter = new DTPictureSelectAdapter(personPicLayout.getContext());
        mAdapter.addItemClick(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        //处理拖拽
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Grid layouts may drag in four directions, other layouts only vertically; swipe
                // flags are zero, so items cannot be swiped away.
                int dragFlag;
                int swipeFlag = 0;
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                } else {
                    dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                return makeMovementFlags(dragFlag, swipeFlag);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();//得到动的条目的位置
                int toPosition = target.getAdapterPosition();//得到目标条目的位置
                // Moves from or onto the last adapter position are refused; below the limit that
                // position is the add cell, at the limit it is the last picture.
                if (toPosition == mAdapter.getItemCount() - 1 || fromPosition == mAdapter.getItemCount() - 1) {
                    return false;
                }
                // Adjacent swaps shift the dragged item one step at a time. Example: from 1 to 3
                // swaps 1 and 2, then 2 and 3, so the item lands at 3 and the two it passed move
                // up by one.
                if (fromPosition < toPosition) {//向下拖动
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mAdapter.getList(), i, i + 1);
                    }
                } else {//向上拖动
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mAdapter.getList(), i, i - 1);
                    }
                }
                mAdapter.notifyItemMoved(fromPosition, toPosition);//刷新
                return true;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    //拖曳的时候背景颜色
                    viewHolder.itemView.setBackgroundColor(Color.WHITE);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                //重置背景颜色
                viewHolder.itemView.setBackgroundColor(0);
            }
        });
        touchHelper.attachToRecyclerView(recyclerView);
    }


    /**
     * 使用集合中的ID获取对应的holder
     * 从屏幕中找到需要更新holder
     *
     * @param id 需要找到的holder的id
     * @return 返回需要找到的holder
     */
    private DTPictureSelectViewHolder getNeedHolder(int id) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null) {
            return null;
        }
        DTPictureSelectViewHolder holder = null;
        for (int i = 0; i < mAdapter.getList().size(); i++) {
            PicBean bean = mAdapter.getOne(i);
            if (bean.getId() == id) {
                // Uses the list index as the child index. This only matches while every cell is
                // laid out, which the non-scrolling grid relies on. Returns null when no view is
                // attached; progress is then skipped, and results are kept on the bean.
                View child = manager.getChildAt(i);
                if (child != null) {
                    RecyclerView.ViewHolder holderChild = recyclerView.getChildViewHolder(child);
                    if (holderChild instanceof DTPictureSelectViewHolder) {
                        holder = (DTPictureSelectViewHolder) holderChild;
                    }
                    break;
                }
            }
        }
        return holder;
    }

    @Override
    public void progress(float progress, int id) {
        DTPictureSelectViewHolder needHolder = getNeedHolder(id);
        if (needHolder != null) {
            needHolder.updateProgress(progress);
        }
    }

    @Override
    public void errorClick(String path, int id, int fileType) {
        pictureUploadModel.uploadPicture(path, id, fileType);
    }

    public void bindData(Object o, List<LocalMedia> selectPic) {
        // Only a component bean is accepted; other objects leave the view unchanged.
        if (o instanceof ApplyDetailBean.DataBean.DtComponentListBean) {
            ApplyDetailBean.DataBean.DtComponentListBean bean = (ApplyDetailBean.DataBean.DtComponentListBean) o;
            if (bean.isFileUpload()) {//是文件上传
                // File-upload fields get a marker on the title and open a help page when the title
                // is tapped.
                Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.yellow_mark);
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                titleView.setOnClickListener(v -> JumpActivityUtils.jumpWeb(itemView.getContext(), "操作帮助", BaseAPI.WEB_GROUP_URL + "upLoadHelpBook/upLoadHelpBookAndriod"));
            }
            exceedingHintView.setText(bean.getPlaceholder());
            exceedingHintView.setVisibility(View.VISIBLE);//展示文案提示信息
            localMediaList = selectPic;
            titleView.setText(bean.getLabel());
            // screenPic must run before addData so the new entries are in the list when the
            // adapter refreshes.
            screenPic();
            mAdapter.addData(PICTURE_BEAN_LIST, bean.getMaxlen());
        }
    }

    @Override
    public void bindData(Object o) {

    }

    /**
     * Same flow without a component bean: only the media and the limit are updated.
     */
    public void bindData(List<LocalMedia> selectList, int maxLen) {
        this.localMediaList = selectList;
        screenPic();
        mAdapter.addData(PICTURE_BEAN_LIST, maxLen);
    }

    @Override
    public void addPic(List<LocalMedia> selectList1) {
        // Ignores its argument and forwards selectPic, the media already taken in;
        // addPictureListener is set only by addPicListener.
        addPictureListener.addPic(this.selectPic);
    }

    @Override
    public void onSuccessBack(Object result, int tag) {
        // The result is cast to PictureUploadBean, and tag is the entry id that was given to
        // uploadPicture; a response without data is ignored.
        PictureUploadBean bean = (PictureUploadBean) result;
        PictureUploadBean.DataBean data = bean.getData();
        if (data == null) {
            return;
        }
        DTPictureSelectViewHolder needHolder = getNeedHolder(tag);
        if (needHolder != null) {
            needHolder.optionsSuccess(data.getResult());
        } else {
            // No cell is laid out for this id, so the result is kept on its bean for the next bind.
            for (PicBean picBean : mAdapter.getList()) {
                if (picBean.getId() == tag) {
                    // Status 1 is recorded here together with the returned link and file id.
                    picBean.setStatus(1);
                    picBean.setUrl(data.getResult().getHttpUrl());
                    picBean.setUpId(data.getResult().getFileInfoId());
                }
            }
        }
    }

    @Override
    public void onFailureBack(int tag) {
        // Failure uses the same lookup as success; an entry without a laid-out cell gets status 2.
        DTPictureSelectViewHolder needHolder2 = getNeedHolder(tag);
        if (needHolder2 != null) {
            needHolder2.error();
        } else {
            for (PicBean picBean : mAdapter.getList()) {
                if (picBean.getId() == tag) {
                    picBean.setStatus(2);
                }
            }
        }
    }

    /**
     * 去掉已有的文件，为新选的图片生成数据并上传
     */
    private void screenPic() {
        // First pass: drop incoming media of chooseModel 10 whose compressed file name, the text
        // after the last '/', equals the name of an existing entry of file type 10. Example:
        // compress path a/b/doc.pdf gives doc.pdf.
        for (PicBean bean : PICTURE_BEAN_LIST) {
            Iterator<LocalMedia> it = localMediaList.iterator();
            while (it.hasNext()) {
                LocalMedia media = it.next();
                if (!TextUtils.isEmpty(media.getCompressPath())
                        && media.getChooseModel() == 10 && bean.getFileType() == 10
                        && media.getCompressPath().substring(media.getCompressPath().lastIndexOf("/") + 1).equals(bean.getFileName())) {
                    it.remove();
                }
            }
        }
        // On the first selection every remaining item becomes an entry and is uploaded.
        if (selectPic.size() == 0) {
            selectPic.addAll(localMediaList);
            for (LocalMedia media : selectPic) {
                PicBean bean = new PicBean();
                bean.setPath(media.getPath());
                bean.setCompressPath(media.getCompressPath());
                bean.setFileType(media.getChooseModel());
                if (media.getChooseModel() == 10) {
                    bean.setFileName(media.getCompressPath().substring(media.getCompressPath().lastIndexOf("/") + 1));
                }
                // Ids come from the shared counter, e.g. 100, 101 and 102 for the first three
                // entries ever created.
                bean.setId(tag);
                tag++;
                PICTURE_BEAN_LIST.add(bean);
                String path;
                //启用压缩图，并且压缩图不为空，我们就使用压缩图
                if (media.getCompressPath() != null
                        && !TextUtils.isEmpty(PictureFileUtils.getDiskCacheDir(itemView.getContext()))) {
                    path = media.getCompressPath();
                } else {
                    path = media.getPath();
                }
                pictureUploadModel.uploadPicture(path, bean.getId(), bean.getFileType());
            }
        } else {//如果没有选择图片就不用去执行下面的
            // Later selections: items whose path is already in selectPic are dropped, the rest
            // become new entries and are uploaded, and then they are appended to selectPic.
            if (localMediaList.size() == 0) {
                return;
            }
            for (LocalMedia media : selectPic) {
                Iterator<LocalMedia> it2 = localMediaList.iterator();
                while (it2.hasNext()) {
                    if (it2.next().getPath().equals(media.getPath())) {
                        it2.remove();
                    }
                }
            }

            for (LocalMedia media : localMediaList) {
                PicBean bean = new PicBean();
                bean.setPath(media.getPath());
                bean.setCompressPath(media.getCompressPath());
                bean.setId(tag);
                bean.setFileType(media.getChooseModel());
                if (media.getChooseModel() == 10) {
                    bean.setFileName(media.getCompressPath().substring(media.getCompressPath().lastIndexOf("/") + 1));
                }
                tag++;
                PICTURE_BEAN_LIST.add(bean);
                String path;
                //压缩图不为空，就使用压缩图
                if (media.getCompressPath() == null) {
                    path = media.getPath();
                } else {
                    path = media.getCompressPath();
                }
                pictureUploadModel.uploadPicture(path, bean.getId(), bean.getFileType());
            }
            // Recorded after uploading so the next bindData skips these paths.
            selectPic.addAll(localMediaList);
        }

    }

    public void addPicListener(AddPictureListener listener) {
        this.addPictureListener = listener;
        // Registers this holder as the adapter's add and error listener; the adapter hands these
        // to cells only when it creates them.
        mAdapter.addPicListener(this);
        mAdapter.addErrorListener(this);
    }

    @Override
    public synchronized void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.deleteLayout:
                if (position < 0 || position >= PICTURE_BEAN_LIST.size()) {
                    return;
                }
                // Removing the media from both selection lists by path lets the same file be
                // picked again and uploaded as a new entry; the full refresh also brings back the
                // add cell if the list had been at the limit.
                String path = PICTURE_BEAN_LIST.get(position).getPath();
                if (path != null && path.length() > 0) {
                    deleteOne(path);
                }
                PICTURE_BEAN_LIST.remove(position);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.dt_picture_view:
                // Entries of file type 10 open a file view from their uploaded url; others open a
                // picture dialog over the whole list, starting at position.
                if (PICTURE_BEAN_LIST.get(position).getFileType() == 10) {
                    JumpActivityUtils.jumpLoadFile(itemView.getContext(), PICTURE_BEAN_LIST.get(position).getUrl(), PICTURE_BEAN_LIST.get(position).getFileName());
                } else {
                    new PicSearchDialog(itemView.getContext()).addDataBean(PICTURE_BEAN_LIST, position);
                }
                break;
        }
    }

    private void deleteOne(String path) {
        // Only the first match in each list is removed.
        Iterator<LocalMedia> it2 = selectPic.iterator();
        while (it2.hasNext()) {
            if (path.equals(it2.next().getPath())) {
                it2.remove();
                break;
            }
        }
        Iterator<LocalMedia> it3 = localMediaList.iterator();
        while (it3.hasNext()) {
            if (path.equals(it3.next().getPath())) {
                it3.remove();
                break;
            }
        }
    }
}
