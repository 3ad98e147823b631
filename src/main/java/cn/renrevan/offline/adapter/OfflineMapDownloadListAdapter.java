/*
 * Backs a list of offline map cities whose status is not 5, holding them in mTotal and binding
 * each row's name, size, progress text and status layouts from the city's status code. Download
 * events reach the adapter through the public status methods. Each finds the city by adCode,
 * changes the held item in place and refreshes the list, while progress updates redraw at most
 * once a second. Tapping a row asks OfflineMapManager to download that city, after a confirmation
 * dialog when the network is not WIFI, and then posts an empty message to the handler given in
 * setListData. setListData also merges the adCodes of unfinished cities into a string set saved in
 * shared preferences under ACTIVE_PASSIVE_MAP.
 */
package cn.renrevan.offline.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.renrevan.api.mapsdk.R;
import cn.renrevan.api.services.offlinemap.util.SharePreferenceUtil;
import cn.renrevan.commons.utils.TextUtils;
import cn.renrevan.offline.api.OfflineException;
import cn.renrevan.offline.api.OfflineMapManager;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.util.NetworkUtil;
import cn.renrevan.offline.widget.CommonDialog;
import cn.renrevan.offline.widget.OfflineDownloadTabView;
import cn.renrevan.offline.widget.PopupDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class OfflineMapDownloadListAdapter extends BaseAdapter {
    /**
     * mContext is the activity, used for inflating rows and showing dialogs; mAppContext is its
     * application context, used only for the shared-preference reads and writes.
     */
    private Context mContext, mAppContext;
    private ItemClickListener mItemClickListener;
    /**
     * Rows in display order; getView binds position i to element i, and every status method
     * searches this list by adCode.
     */
    private ArrayList<OfflineMapCity> mTotal = new ArrayList<>();
    /**
     * Created lazily by showDialog and reused for every later show.
     */
    private PopupDialog dialog;
    private OfflineMapManager offlineMapManager;
    /**
     * Set by setListData; while it is null, download posts no message.
     */
    private Handler mHandler;

    /**
     * ARGB colours: red for paused status text, dark gray for the text of every other status.
     */
    private int redColor = 0xffff4546;
    private int pause_grayColor = 0xff333333;
    /**
     * Time in milliseconds of the last redraw triggered by updateProgress; starting at 0 makes the
     * first progress update always redraw.
     */
    private long curTime = 0;
    /**
     * adCodes, as strings, of cities seen unfinished, merged with the saved preference set and
     * written back by setUnfinishWorkToSp; nothing in this class removes entries.
     */
    private volatile CopyOnWriteArraySet<String> LOCAL_PASSIVE_LISTS_MAP = new CopyOnWriteArraySet<>();

    public OfflineMapDownloadListAdapter(OfflineDownloadTabView view, OfflineMapManager offlineMapManager) {
        this.mContext = view.getViewActivity();
        this.mAppContext = view.getViewActivity().getApplicationContext();
        this.offlineMapManager = offlineMapManager;
    }

    /**
     * 注入回调接口
     *
     * @param itemClickListener ItemClickListener
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * 清空列表数据
     */
    public void clearListData() {
        mTotal.clear();
    }

    /**
     * 设置下载中、等待中、已暂停、下载失败的城市
     *
     * @param total 数据源
     */
    public void setListData(ArrayList<OfflineMapCity> total,Handler mHandler) {
        // The handler is replaced on every call, even when total is null.
        this.mHandler=mHandler;
        // Appends to whatever mTotal already holds without clearing it, so reloading needs
        // clearListData first or the same city shows twice.
        if (total != null) {
            for (OfflineMapCity item : total) {
                // Cities with status 5 are left out here, though bindChildView still has a layout
                // for that status.
                if (item.getStatus() != 5) {
                    mTotal.add(item);
                }
            }
            //记录持久化状态的下载城市信息
            setUnfinishWorkToSp(total);
        }
        notifyDataSetChanged();
    }

    /**
     * 更新下载中的列表，点击下载后+1
     */
    public void notifyDownloadListChanged(OfflineMapCity city) {
        // Matching is by adCode, so a city already shown, even as a different object, is not added
        // again.
        if (!containCity(mTotal, city)) {
            mTotal.add(city);
        }
        notifyDataSetChanged();
    }

    /**
     * 更新下载完成的列表，下载完成后-1
     */
    public void notifyDownCompleteListChanged(OfflineMapCity city) {
        if (containCity(mTotal, city)) {
            // Presence is checked by adCode, while the removal itself uses the list's
            // remove(Object), which relies on OfflineMapCity.equals.
            mTotal.remove(city);
        }
        notifyDataSetChanged();
    }

    /**
     * 删除已下载列表时更新
     */
    public void notifyDeleteListChanged(OfflineMapCity city) {
        if (containCity(mTotal, city)) {
            mTotal.remove(city);
        }
        notifyDataSetChanged();
    }

    /**
     * 判断离线地图列表中是否包含该城市
     *
     * @param mTotal 下载列表/下载完成列表/离线地图列表（下载中+已完成）
     * @param city   离线地图数据
     * @return boolean
     */
    private boolean containCity(ArrayList<OfflineMapCity> mTotal, OfflineMapCity city) {
        if (mTotal != null && mTotal.size() > 0) {
            for (OfflineMapCity item : mTotal) {
                if (item.getAdCode().equals(city.getAdCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return mTotal == null ? 0 : mTotal.size();
    }

    @Override
    public Object getItem(int position) {
        return mTotal.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        OfflineDownViewHolder holder;
        // View-holder pattern: child views are looked up once at inflation and kept in the view's
        // tag, and recycled views reuse that holder.
        if (convertView == null) {
            holder = new OfflineDownViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.offline_download_list_item_child, parent, false);
            holder.tvCityName = view.findViewById(R.id.tv_cityname);
            holder.tvMapSize = view.findViewById(R.id.tv_map_size);
            holder.tvOperatorAndDownSize = view.findViewById(R.id.tv_operate_and_progress);
            holder.ivProgress = view.findViewById(R.id.progress_bar_h);
            holder.llMain = view.findViewById(R.id.ll_msg_remind_main);
            holder.operateLayout = view.findViewById(R.id.operate_layout);
            holder.ivOperateMore = view.findViewById(R.id.tv_msg_remind_delete);
            holder.downloadLayout = view.findViewById(R.id.download_layout);
            holder.updateLayout = view.findViewById(R.id.update_layout);
            holder.tvUpdateOrRetry = view.findViewById(R.id.tv_update_or_retry);
            holder.iv_download_status=view.findViewById(R.id.iv_download_status);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (OfflineDownViewHolder) view.getTag();
        }
        // Every recycled row is fully rebound here, so bindChildView must set each view property
        // it depends on.
        bindChildView(mTotal.get(position), holder, position);
        return view;
    }

    private void bindChildView(final OfflineMapCity cityItem, final OfflineDownViewHolder holder, final int position) {
        // Tapping anywhere on the row starts a download, whatever the city's status.
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityItem == null) {
                    return;
                }
                // Whenever checkNetwork does not report WIFI, the download waits for confirmation;
                // this listener dismisses the dialog only after confirm.
                if (NetworkUtil.checkNetwork(mContext) != NetworkUtil.WIFI) {
                    new CommonDialog(mContext, R.style.dialog, "当前不是WIFI网络，确认是否继续下载离线地图？", new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                download(cityItem);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("").show();
                } else {
                    download(cityItem);
                }
            }
        });
        /*
            1、更新、已下载、下载中
            2、暂停中、等待中、下载出错
         */
        holder.tvCityName.setText(cityItem.getCityName());
        // Bytes become megabytes, then are truncated, not rounded, to two decimals: 10,000,000
        // bytes is 9.5367, times 100 gives 953, so the text reads "9.53 M".
        double totalSize = cityItem.getMapSize().longValue() / 1024.0 / 1024.0;
        int i = (int) (totalSize * 100);
        double newTotalSize = i / 100.0;
        holder.tvMapSize.setText(newTotalSize + " M");
        // A row whose map size is 0 shows only its name and "0.0 M". The method clears progress
        // and status and returns before binding them.
        holder.iv_download_status.setVisibility(View.GONE);
        // For a nonzero size the three layouts are reset here, and the switch below then hides or
        // shows them per status.
        if (cityItem.getMapSize().longValue() != 0) {
            holder.operateLayout.setVisibility(View.VISIBLE);
            holder.downloadLayout.setVisibility(View.VISIBLE);
            holder.updateLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.tvOperatorAndDownSize.setText("");
            holder.ivProgress.setProgress(0);
            holder.ivProgress.setVisibility(View.INVISIBLE);
            holder.operateLayout.setVisibility(View.INVISIBLE);
            holder.downloadLayout.setVisibility(View.INVISIBLE);
            holder.updateLayout.setVisibility(View.INVISIBLE);
            return;
        }
        double completedP = cityItem.getCompletedPercent();
        String progress;
        // Zero shows "0.0%"; any other value is capped at 100 and given one decimal, so 45.67
        // shows "45.7%" and 120 shows "100.0%".
        if (completedP == 0) {
            progress = "0.0%";
            holder.ivProgress.setProgress(0);
        } else {
            completedP = completedP >= 100 ? 100 : completedP;
            progress = formatStr(completedP) + "%";
        }
        // Statuses 1, 2, 3, 6 and 0 write into the progress text of the download layout; 64, 5 and
        // 4 hide that layout and put a label in the update layout. A code outside these cases
        // keeps the layouts as reset above.
        switch (cityItem.getStatus()) {
            case 1:
                holder.tvOperatorAndDownSize.setText("下载中" + progress);
                holder.tvOperatorAndDownSize.setTextColor(pause_grayColor);
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.ivProgress.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.tvOperatorAndDownSize.setText("等待" + progress);
                holder.tvOperatorAndDownSize.setTextColor(pause_grayColor);
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.ivProgress.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.tvOperatorAndDownSize.setText("已暂停" + progress);
                holder.tvOperatorAndDownSize.setTextColor(redColor);
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.ivProgress.setVisibility(View.VISIBLE);
                break;
            case 64:
                holder.tvUpdateOrRetry.setText("有更新");
                holder.downloadLayout.setVisibility(View.INVISIBLE);
                holder.updateLayout.setVisibility(View.VISIBLE);
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.ivProgress.setVisibility(View.VISIBLE);
                break;
            // Status 5 leaves operateLayout untouched, so it stays visible from the reset for
            // nonzero sizes.
            case 5:
                holder.downloadLayout.setVisibility(View.INVISIBLE);
                holder.tvUpdateOrRetry.setText("已下载");
                holder.updateLayout.setVisibility(View.VISIBLE);
                holder.ivProgress.setVisibility(View.INVISIBLE);
                break;
            case 4:
                holder.tvUpdateOrRetry.setText("重试");
                holder.downloadLayout.setVisibility(View.INVISIBLE);
                holder.updateLayout.setVisibility(View.VISIBLE);
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.ivProgress.setVisibility(View.VISIBLE);
                break;
            case 6:
                holder.tvOperatorAndDownSize.setText("下载中" + progress);
                holder.tvOperatorAndDownSize.setTextColor(pause_grayColor);
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.ivProgress.setVisibility(View.VISIBLE);
                break;
            case 0:
                holder.tvOperatorAndDownSize.setText("立即下载");
                holder.tvOperatorAndDownSize.setTextColor(pause_grayColor);
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.ivProgress.setVisibility(View.VISIBLE);
                holder.iv_download_status.setVisibility(View.VISIBLE);
                holder.iv_download_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offline_start));
                break;
        }
        // The clamped percent is truncated for the bar, so 45.7 draws as 45.
        holder.ivProgress.setProgress((int) completedP);
    }

    /**
     * 地图下载方法
     *
     * @param city OfflineMapCity
     */
    private void download(OfflineMapCity city) {
        // A failed download request is only printed. The handler below is still messaged in that
        // case, and also when no manager is set.
        if (offlineMapManager != null) {
            try {
                offlineMapManager.download(city.getCityName());
            } catch (OfflineException e) {
                e.printStackTrace();
            }
        }
        if(mHandler!=null){
            // An empty Message, so its what is 0 and it carries no city.
            mHandler.sendMessage(new Message());
        }
    }

    //弹出删除选项
    private void showDialog(View view) {
        if (dialog == null) {
            dialog = new PopupDialog(mContext, R.layout.offline_app_download_popup_view)
                    .builder();
        }
        View layoutView = dialog.getLayoutView();
        TextView mTitle = layoutView.findViewById(R.id.app_collect_popup_title);
        String titleName = "title";
        int pos = -1;
        // The tapped view's tag must hold the city's adCode as decimal text, since parseInt throws
        // on anything else. If no row matches, the title stays "title" and pos stays -1.
        if (mTotal != null && !mTotal.isEmpty()) {
            if (view.getTag() != null) {
                String adcode = view.getTag().toString();
                if (!TextUtils.isEmpty(adcode)) {
                    int adCode = Integer.parseInt(adcode);
                    for (int i = 0; i < mTotal.size(); i++) {
                        if (adCode == mTotal.get(i).getAdCode()) {
                            titleName = mTotal.get(i).getCityName();
                            pos = i;
                            break;
                        }
                    }
                }
            }
        }
        mTitle.setText(titleName);
        TextView mDel = layoutView.findViewById(R.id.app_collect_popup_del);
        TextView mCancel = layoutView.findViewById(R.id.app_collect_popup_cancel);
        // Both buttons get fresh listeners on every show, so the reused dialog acts on the row
        // found in this call.
        mDel.setOnClickListener(new MyClickListener(pos));
        mCancel.setOnClickListener(new MyClickListener(pos));
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * popup的点击事件
     */
    class MyClickListener implements View.OnClickListener {
        /**
         * Index in mTotal of the row the popup was opened for.
         */
        int mPosition;

        private MyClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // Maps the clicked button to the action name passed to ItemClickListener; cancel maps
            // to null, which only dismisses.
            int i = v.getId();
            if (i == R.id.app_collect_popup_del) {
                ItemClick("Del");
            } else if (i == R.id.app_collect_popup_cancel) {
                ItemClick(null);
            } else if (i == R.id.app_collect_popup_download) {
                ItemClick("Download");
            }
        }

        private void ItemClick(String whichClick) {
            // The listener runs only for a non-null action, a non-empty list and a set listener,
            // but the dialog is dismissed in every case.
            if (whichClick != null) {
                if (mTotal != null && !mTotal.isEmpty() && mItemClickListener != null) {
                    // mPosition indexes mTotal as it stands at click time, not as it stood when
                    // the popup opened.
                    mItemClickListener.onItemClick(whichClick, mTotal.get(mPosition), mPosition);
                }
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 更新进度方法
     *
     * @param city OfflineMapCity
     */
    public void updateProgress(OfflineMapCity city) {
        // Only the first city with a matching adCode is updated. Its fields change in place, so
        // getView reads them on the next redraw.
        for (OfflineMapCity item : mTotal) {
            if (!item.getAdCode().equals(city.getAdCode())) {
                continue;
            }
            item.setMapSize(city.getMapSize());//地图"总大小"字段的填充
            item.setDownloadedSize(city.getDownloadedSize());//设置"已下载大小"
            item.setStatus(city.getStatus());//设置"下载状态"
            // Redraws at most once per second. A call 400 ms after the last redraw stores its data
            // but draws nothing until a call more than 1000 ms after that redraw, or a refresh
            // from another method.
            if (System.currentTimeMillis() - curTime > 1000) {
                curTime = System.currentTimeMillis();
                notifyDataSetChanged();
            }
            break;
        }
    }

    /**
     * 下载中的数据更新为等待
     *
     * @param city OfflineMapCity
     */
    public void waiting(OfflineMapCity city) {
        // These status setters redraw at once, without the one-second limit of updateProgress.
        for (OfflineMapCity item : mTotal) {
            if (item.getAdCode().equals(city.getAdCode())) {
                item.setStatus(2);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 等待中的数据更新为下载中
     *
     * @param city OfflineMapCity
     */
    public void start(OfflineMapCity city) {
        for (OfflineMapCity item : mTotal) {
            if (item.getAdCode().equals(city.getAdCode())) {
                item.setStatus(1);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 下载中的数据更新为已暂停
     *
     * @param city OfflineMapCity
     */
    public void pause(OfflineMapCity city) {
        for (OfflineMapCity item : mTotal) {
            if (item.getAdCode().equals(city.getAdCode())) {
                item.setStatus(3);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 下载完成
     *
     * @param city OfflineMapCity
     */
    public void finished(OfflineMapCity city) {
        for (OfflineMapCity item : mTotal) {
            if (item.getAdCode().equals(city.getAdCode())) {
                // The city stays in mTotal and now binds as downloaded;
                // notifyDownCompleteListChanged is what takes it out.
                item.setStatus(5);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 下载失败
     *
     * @param city OfflineMapCity
     */
    public void error(OfflineMapCity city) {
        for (OfflineMapCity item : mTotal) {
            if (item.getAdCode().equals(city.getAdCode())) {
                item.setStatus(4);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 删除下载
     *
     * @param city OfflineMapCity
     * @return OfflineMapCity
     */

    public OfflineMapCity deleteDownload(OfflineMapCity city) {
        // Only asks the manager to remove the city; the row stays in mTotal until
        // notifyDeleteListChanged. Returns its argument unchanged.
        if (offlineMapManager != null) {
            offlineMapManager.remove(city);
        }
        return city;
    }

    /**
     * 保留一位小数
     *
     * @param dStr double
     * @return String
     */
    private static String formatStr(double dStr) {
        // Pattern "0.0" gives exactly one decimal with at least one integer digit, using the
        // default locale's symbols.
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(dStr);
    }

    /**
     * 更新全部离线地图
     */
    public void updateAll() {
        if (offlineMapManager != null) {
            offlineMapManager.updateAll();
        }
    }

    public void downloadAll(){
        if(offlineMapManager!=null){
            offlineMapManager.downloadAll();
        }
    }
    public void pauseAll(){
        if(offlineMapManager!=null){
            offlineMapManager.pauseAll();
        }
    }

    /**
     * 记录持久化状态的下载城市信息
     *
     * @param mList ArrayList<OfflineMapCity>
     */
    private void setUnfinishWorkToSp(ArrayList<OfflineMapCity> mList) {
        // The stored set is merged into the in-memory set before new entries are added, so entries
        // saved earlier survive the write-back.
        Set<String> passiveSet = SharePreferenceUtil.getInstance(mAppContext).get("ACTIVE_PASSIVE_MAP");
        if (passiveSet != null && passiveSet.size() > 0) {
            for (String adCode : passiveSet) {
                // Set add already ignores duplicates; the contains checks only skip that call.
                if (!LOCAL_PASSIVE_LISTS_MAP.contains(adCode)) {
                    LOCAL_PASSIVE_LISTS_MAP.add(adCode);
                }
            }
        }
        for (OfflineMapCity item : mList) {
            // adCodes are stored as their toString text so they compare equal to the strings read
            // from preferences.
            if (!LOCAL_PASSIVE_LISTS_MAP.contains(item.getAdCode().toString()) && (item.getStatus() != 5)) {
                LOCAL_PASSIVE_LISTS_MAP.add(item.getAdCode().toString());
            }
        }
        // Writes the merged set back under the key it was read from.
        SharePreferenceUtil.getInstance(mAppContext).update("ACTIVE_PASSIVE_MAP", LOCAL_PASSIVE_LISTS_MAP);
    }

    /**
     * Receives "Del" or "Download" with the city and its index in mTotal.
     */
    public interface ItemClickListener {
        void onItemClick(String whichClick, OfflineMapCity bean, int position);
    }

    /**
     * Holds the row's child views so that getView looks them up only once per inflated row.
     */
    public static class OfflineDownViewHolder {
        public LinearLayout llMain;
        public TextView tvCityName;
        public TextView tvMapSize;
        public TextView tvOperatorAndDownSize;
        public ProgressBar ivProgress;
        //更多操作按钮
        public TextView ivOperateMore;
        //更新按钮
        public TextView tvUpdateOrRetry;
        //列表项操作布局
        public View operateLayout;
        //更新布局
        public View updateLayout;
        //下载布局
        public View downloadLayout;
        //开始下载图标
        public ImageView iv_download_status;
    }
}
