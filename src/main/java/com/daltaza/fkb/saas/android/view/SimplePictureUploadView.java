/*
 * Manages a grid where picked pictures are uploaded, reordered by drag and removed by tapping.
 * bindData passes a new selection to screenPic, which skips paths already in selectPic and creates
 * a PicBean with a fresh numeric id for each new picture. That bean goes into picLists and its id
 * travels with the upload. PictureUploadModel reports progress, success and failure with that id
 * as the flag, and getNeedHolder maps it back to the on-screen view holder. picLists is static, so
 * every instance shares it and its contents outlive any one view; getPicPaths and getPicPathsNew
 * serialize it for the caller.
 */
package com.daltaza.fkb.saas.android.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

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
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.PictureSelectViewHolder;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimplePictureUploadView implements HttpResultCallBack
        , UploadListener, OnErrorClickListener, AddPictureListener, OnItemClickListener {
    private View itemView;
    private RecyclerView recyclerView;
    private PictureSelectAdapter mAdapter;
    private PictureUploadModel pictureUploadModel;
    /**
     * Holds the very list passed to bindData, not a copy, so removals in screenPic and deleteOne
     * also change the caller's list.
     */
    private List<LocalMedia> localMediaArrayList = new ArrayList<>();
    /**
     * Pictures already sent for upload, matched by path so that a picture picked again is not
     * uploaded twice.
     */
    private List<LocalMedia> selectPic = new ArrayList<>();
    public static final List<PicBean> picLists = new ArrayList<>();
    private AddPictureListener picListener;
    /**
     * Next id to hand out, starting at 100 and incremented once per new picture; it doubles as the
     * upload flag that callbacks use to find their holder.
     */
    private int tag = 100;

    /**
     * 集合中每次有增加或者删除的时候 要同步localMediaArrayList集合
     */

    public SimplePictureUploadView(View itemView) {
        this.itemView = itemView;
        pictureUploadModel = new PictureUploadModel(itemView.getContext(), this);
        pictureUploadModel.setUploadListener(this);
        recyclerView = itemView.findViewById(R.id.pic_recycler);
        // Scrolling is disabled in both directions and nested scrolling is off, so the grid lays
        // out all its rows inside whatever parent scrolls.
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5) {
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
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {//宫格式菜单的拖动
                    // The grid uses a GridLayoutManager, so drags may go in all four directions;
                    // the vertical-only branch applies only to other layout managers.
                    return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN, 0);
                } else {//线性的只能上下拖动
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder start, RecyclerView.ViewHolder end) {
                int fromPosition = start.getAdapterPosition();
                int toPosition = end.getAdapterPosition();
                // The last adapter position can neither be dragged nor be a drop target, e.g. with
                // 4 items a move from or to position 3 is refused.
                boolean lastPosition = toPosition == mAdapter.getItemCount() - 1 || fromPosition == mAdapter.getItemCount() - 1;
                boolean canMove = !lastPosition;
                if (!canMove) {
                    return false;
                }
                // Adjacent swaps shift the dragged item one slot at a time, e.g. moving 0 to 2
                // swaps (0,1) then (1,2) and keeps the others in order.
                if (fromPosition < toPosition) {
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
                //滑动删除 不需要
            }

            /**
             * 重写拖拽的触摸  选中时改变颜色
             * @param viewHolder
             * @param actionState
             */
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    // The white background is set for any non-idle state and is reset to
                    // transparent (0) in clearView once the drag ends.
                    viewHolder.itemView.setBackgroundColor(Color.WHITE);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            /**
             * 列表返回原状态   取消颜色改变
             * @param recyclerView
             * @param viewHolder
             */
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(0);
            }
        });

        touchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Until this is called the adapter has no add or error listener, and addPic relies on
     * picListener being set here.
     */
    public void addPicListener(AddPictureListener picListener) {
        this.picListener = picListener;

        mAdapter.setAddPictureListener(this);
        mAdapter.setOnErrorClickListener(this);

    }

    public String getPicPaths() {
        // Joins the non-null URLs with commas, e.g. URLs "a", null, "b" give "a,b"; an empty
        // picLists gives "".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < picLists.size(); i++) {
            PicBean picBean = picLists.get(i);
            if (picBean.getUrl() == null) {
                continue;
            }
            if (buffer.length() > 0) {
                buffer.append(",");
            }
            buffer.append(picBean.getUrl());
        }
        return buffer.toString();
    }

    /**
     * 返回图片地址和图片id
     *
     * @return
     */
    public String getPicPathsNew() {
        JSONArray jsonArray = new JSONArray();
        // An empty picLists returns "" rather than "[]", but a list whose URLs are all null still
        // returns "[]".
        if (picLists.size() == 0) {
            return "";
        }
        for (int i = 0; i < picLists.size(); i++) {
            PicBean picBean = picLists.get(i);
            if (picBean.getUrl() == null) {
                continue;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("url", picBean.getUrl());
                // Each entry pairs the URL with the id from getUpId under "fileInfoId".
                jsonObject.put("fileInfoId", picBean.getUpId());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                MyLog.printStackTrace(e);
            }
        }
        return jsonArray.toString();
    }


    public void bindData(List<LocalMedia> selectList, int showMaxNum) {
        localMediaArrayList = selectList;
        // screenPic runs first so that beans for new pictures are already in picLists when the
        // adapter is refreshed.
        screenPic();
        mAdapter.update(picLists, showMaxNum);
    }

    public void bindData() {
        // Redraws the shared picLists with a fixed maximum of 9, with no new selection and no
        // uploads.
        mAdapter.update(picLists, 9);
    }


    @Override
    public void onSuccessBack(Object result, int flag) {
        // flag is the PicBean id given at upload time; a response without data leaves the holder
        // untouched.
        PictureUploadBean bean = (PictureUploadBean) result;
        PictureUploadBean.DataBean dataBean = bean.getData();
        if (dataBean != null) {
            PictureSelectViewHolder old = getNeedHolder(flag);
            if (old != null) {
                old.optionsSuccess(dataBean.getResult());
            }
        }
    }

    @Override
    public void onFailureBack(int flag) {

        // The matching holder switches to its error state, from which errorClick can retry the
        // upload.
        PictureSelectViewHolder old = getNeedHolder(flag);
        if (old != null) {
            old.error();
        }
    }

    /**
     * 遍历localPicArr
     * 与selectPic对比,
     * 有则删除该localPicArr，剩下的上传云并且加入selectPic
     */
    private void screenPic() {
        //上传云的集合（逻辑就是上传过的不用再次上传，没上传过的进行上传）
        if (selectPic.size() == 0) {
            //如果之前没有选择过图片，上传云直接使用localMediaArrayList即可
            selectPic.addAll(localMediaArrayList);
            // On the first call every picture in the selection is taken as new: it gets a bean and
            // an id, is added to picLists, and its upload starts.
            for (LocalMedia localMedia : selectPic) {
                PicBean picBean = new PicBean();
                picBean.setPath(localMedia.getPath());  //设置原路径
                picBean.setCompressPath(localMedia.getCompressPath()); //设置压缩路径
                picBean.setId(tag);//给tag全局赋值
                tag += 1;
                //加入集合
                picLists.add(picBean);

                //上传云的时候优先使用 压缩的图片
                boolean hasCompressPath = !TextUtils.isEmpty(PictureFileUtils.getDiskCacheDir(itemView.getContext()));
                // The compressed path is uploaded only if it is non-null and the disk cache
                // directory is non-empty; otherwise the original path is used.
                pictureUploadModel.uploadPicture((localMedia.getCompressPath() == null || !hasCompressPath) ? localMedia.getPath() : localMedia.getCompressPath(), picBean.getId());

            }
            return;
        }
        // After the first call, an empty selection adds nothing and starts no upload.
        if (localMediaArrayList.size() == 0) {
            return;
        }

        // Drops from the selection every path already in selectPic, e.g. selectPic {a,b} and a new
        // selection {a,b,c} leave only c, which gets the next id.
        for (LocalMedia localMedia : selectPic) {
            Iterator<LocalMedia> iterator = localMediaArrayList.iterator();
            while (iterator.hasNext()) {
                LocalMedia media = iterator.next();
                if (media.getPath().equals(localMedia.getPath())) {
                    iterator.remove();
                }
            }
        }
        for (LocalMedia localMedia : localMediaArrayList) {
            PicBean picBean = new PicBean();
            picBean.setPath(localMedia.getPath());
            picBean.setCompressPath(localMedia.getCompressPath());
            picBean.setId(tag);
            tag += 1;
            picLists.add(picBean);
            // Unlike the first-call branch, this one checks only that the compressed path is
            // non-null before choosing it.
            pictureUploadModel.uploadPicture(localMedia.getCompressPath() == null ? localMedia.getPath() : localMedia.getCompressPath(), picBean.getId());
        }
        // Appending here makes the next call treat these pictures as already uploaded.
        selectPic.addAll(localMediaArrayList);

    }


    /**
     * 根据tag 查找是哪一个viewHolder
     */
    public PictureSelectViewHolder getNeedHolder(int tag) {
        PictureSelectViewHolder holder = null;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null) {
            return null;
        }
        // Looks for the first adapter entry whose id equals tag, then uses that same index as the
        // child index in the layout manager; it returns null when no entry matches or no child
        // exists at that index.
        for (int i = 0; i < mAdapter.getList().size(); i++) {
            PicBean picBean = mAdapter.getOne(i);
            if (picBean.getId() != tag) {
                //如果当前就不是找寻的itemView，跳过
                continue;
            }
            View view = manager.getChildAt(i);
            if (view == null) {
                continue;
            }
            if (recyclerView.getChildViewHolder(view) instanceof PictureSelectViewHolder) {
                holder = (PictureSelectViewHolder) recyclerView.getChildViewHolder(view);
            }
            // Stops at the first id match even if that view's holder is not a
            // PictureSelectViewHolder, in which case holder stays null.
            break;//找到了，结束外层循环
        }
        return holder;
    }


    @Override
    public void progress(float persent, int flag) {
        PictureSelectViewHolder old = getNeedHolder(flag);
        if (old != null) {
            // Progress is forwarded only when the picture's holder can be found.
            old.updateProgress(persent);
        }
    }

    @Override
    public void errorClick(String path, int tag, int fileType) {
        // Retries the upload with the picture's original tag, so later callbacks reach the same
        // holder.
        pictureUploadModel.uploadPicture(path, tag, fileType);
    }

    @Override
    public void addPic(List<LocalMedia> selectList) {
        // The argument is not used; the listener receives selectPic, the set already sent for
        // upload.
        picListener.addPic(selectPic);
    }

    @Override
    public synchronized void onItemClick(View v, int position) {
        // Positions outside picLists are ignored, which guards against stale or repeated clicks.
        if (position < 0 || position >= picLists.size()) {
            return;
        }
        //从picLists集合里面删除 同时 从selectLIst集合里面 也删除
        PicBean picBean = picLists.get(position);
        // The path is read before the bean is removed and is cleared from both media lists, so
        // picking the same picture again uploads it anew.
        String path = picBean.getPath();
        if (path != null && path.length() > 0) {
            deleteOne(path);
        }
        // The bean is removed from the shared picLists and from the adapter at the same position,
        // which keeps the two aligned.
        picLists.remove(position);
        mAdapter.deleteOne(position);
    }

    /**
     * 从selectPic和localMediaArrayList中移除该路径对应的图片
     *
     * @param path
     */
    private void deleteOne(String path) {
        //删除selectPic（上传服务器的集合）
        Iterator<LocalMedia> selectPicListIerator = selectPic.iterator();
        // Each list loses only its first entry with a matching path, because both loops break
        // after one removal.
        while (selectPicListIerator.hasNext()) {
            LocalMedia localMedia = selectPicListIerator.next();
            if (path.equals(localMedia.getPath())) {
                //从源数组移除
                selectPicListIerator.remove();
                break;
            }
        }
        //删除localMediaArrayList的内部存的数据
        Iterator<LocalMedia> localMediaIerator = localMediaArrayList.iterator();
        while (localMediaIerator.hasNext()) {
            LocalMedia localMedia = localMediaIerator.next();
            if (path.equals(localMedia.getPath())) {
                localMediaIerator.remove();
                break;
            }
        }
    }


}
