/*
 * Backs a list of cities with offline search (POI) data that are not yet fully downloaded, and
 * turns download events into row states. Callers fill the rows with setListData, then feed
 * progress and status changes through updateProgress and the per-state methods, which match cities
 * by ad code and refresh the view. Tapping a row checks the network, looks up the matching city
 * map and, depending on the POI manager's linked-download setting, either downloads directly or
 * asks the user before queueing POI data and, if needed, the city map. The ad codes of unfinished
 * cities are merged into a shared-preferences set each time list data is set.
 */
package cn.renrevan.offline.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import cn.renrevan.offline.api.DBException;
import cn.renrevan.offline.api.OfflineException;
import cn.renrevan.offline.api.OfflineMapManager;
import cn.renrevan.offline.api.OfflinePoiManager;
import cn.renrevan.offline.controller.AllCityMapController;
import cn.renrevan.offline.db.AllCityCompile;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.util.NetworkUtil;
import cn.renrevan.offline.widget.CommonDialog;
import cn.renrevan.offline.widget.OfflineDownloadTabView;
import cn.renrevan.offline.widget.PopupDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class OfflinePoiDownloadListAdapter extends BaseAdapter {

    /**
     * Activity context, used for inflating rows, building dialogs, reading resources and the
     * network check.
     */
    private Context mContext;
    private ItemClickListener mItemClickListener;
    private OfflinePoiManager offlinePoiManager;
    private OfflineMapManager offlineMapManager;
    /**
     * Rows in display order; every position-based adapter method indexes into this list.
     */
    private ArrayList<OfflineMapCity> mTotal = new ArrayList<>();
    /**
     * Receives an empty Message after each POI download attempt; it stays null until setListData
     * is called.
     */
    private Handler mHandler;
    private PopupDialog dialog;

    /**
     * ARGB text colour for the paused label; pause_grayColor is used for the other labels.
     */
    private int redColor= 0xFFFF4546;
    private int pause_grayColor = 0xFF333333;

    /**
     * Time of the last throttled refresh in updateProgress, in milliseconds; zero lets the first
     * update redraw at once.
     */
    private long curTime = 0;
    /**
     * In-memory copy of the preference set under "ACTIVE_PASSIVE_POI"; it only grows in this
     * class, and the set type already ignores duplicate adds.
     */
    private volatile CopyOnWriteArraySet<String> LOCAL_PASSIVE_LISTS_POI = new CopyOnWriteArraySet<>();
    /**
     * Application context, used only for the preference store so that it does not depend on the
     * activity.
     */
    private Context mAppContext;

    /**
     * Both managers may be null; every call on them below is guarded, so a missing manager just
     * skips that work.
     */
    public OfflinePoiDownloadListAdapter( OfflineDownloadTabView offlineDownloadTabView , OfflinePoiManager offlinePoiManager , OfflineMapManager offlineMapManager) {
        this.mContext =offlineDownloadTabView.getViewActivity();
        this.mAppContext =offlineDownloadTabView.getViewActivity().getApplicationContext();
        this.offlinePoiManager = offlinePoiManager;
        this.offlineMapManager = offlineMapManager;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(String cityName, OfflineMapCity offlineMapCity, int pos);
    }

    public void clearListData(){
        mTotal.clear();
    }
    /**
     * Appends without clearing, so a caller that reloads must call clearListData first or rows are
     * duplicated. Cities with status 5 are left out of the rows, but the whole input list, status
     * 5 included, is passed to the preference sync. A null list only swaps the handler and
     * refreshes.
     */
    public void setListData(ArrayList<OfflineMapCity> data , Handler mHandler){
        this.mHandler = mHandler;
        if (data != null) {
            for (OfflineMapCity city : data) {
                if (city.getStatus()!=5){
                    mTotal.add(city);
                }
            }
            setUnfinishWorkToSp(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the city only when no row has the same ad code, so repeated start events give one row.
     */
    public void notifyDownloadListChanged(OfflineMapCity city){
        if (!containCity(mTotal, city)){
            mTotal.add(city);
        }
        notifyDataSetChanged();
    }

    /**
     * The membership test matches by ad code, while the removal itself goes through the list's
     * equals-based remove of this exact object.
     */
    public void notifyDownCompleteListChanged(OfflineMapCity city){
        if (containCity(mTotal, city)){
            mTotal.remove(city);
        }
        notifyDataSetChanged();
    }
    public void notifyDeleteListChanged(OfflineMapCity city){
        if (containCity(mTotal, city)){
            mTotal.remove(city);
        }
        notifyDataSetChanged();
    }

    /**
     * Matching is by ad code only; an empty or null list gives false, and a null ad code on a row
     * would throw.
     */
    private boolean containCity(ArrayList<OfflineMapCity> dataList , OfflineMapCity city ){
        if (dataList != null && dataList.size()>0){
            for (OfflineMapCity mcity : dataList) {
                if (mcity.getAdCode().equals(city.getAdCode())){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return mTotal==null?0:mTotal.size();
    }

    @Override
    public Object getItem(int position) {
        return mTotal.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int groupPosition = position;
        View gpView = convertView;
        OfflineDownViewHolder holder;

        // Standard view recycling: a new row is inflated only when no recycled view is offered,
        // and the holder kept in the tag saves repeated findViewById calls.
        if (gpView == null) {
            holder = new OfflineDownViewHolder();
            gpView = LayoutInflater.from(mContext).inflate(R.layout.offline_download_list_item_child, parent, false);
            holder.tvCityName = gpView.findViewById(R.id.tv_cityname);
            holder.tvMapSize = gpView.findViewById(R.id.tv_map_size);
            holder.tvOperatorAndDownSize = gpView.findViewById(R.id.tv_operate_and_progress);
            holder.ivProgress = gpView.findViewById(R.id.progress_bar_h);
            holder.llMain = gpView.findViewById(R.id.ll_msg_remind_main);
            holder.operateLayout = gpView.findViewById(R.id.operate_layout);
            holder.ivOperateMore = gpView.findViewById(R.id.tv_msg_remind_delete);
            holder.downloadLayout=gpView.findViewById(R.id.download_layout);
            holder.updateLayout=gpView.findViewById(R.id.update_layout);
            holder.tvUpdateOrRetry=gpView.findViewById(R.id.tv_update_or_retry);
            holder.iv_download_status=gpView.findViewById(R.id.iv_download_status);
            gpView.setTag(holder);

        } else {
            holder = (OfflineDownViewHolder) gpView.getTag();
        }
        OfflineMapCity cityItem = mTotal.get(position);
        // Binding is always redone, since a recycled view still shows the state of whichever city
        // it held before.
        bindChildView(cityItem, holder, groupPosition);
        return gpView;
    }

    /**
     * Every branch below must set all visibilities it relies on, because recycled rows keep the
     * settings of their previous city.
     */
    private void bindChildView(OfflineMapCity cityItem, OfflineDownViewHolder holder, int groupPosition) {

        final OfflineMapCity item = cityItem;

        // A fresh listener is set on each bind so the click always acts on the city now shown in
        // this row.
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item == null) {
                    return;
                }
                // Any result other than WIFI, including no network, asks for confirmation first;
                // declining leaves the dialog open because dismiss runs only on confirm.
                int state = NetworkUtil.checkNetwork(mContext);
                if( NetworkUtil.WIFI != state ) {
                    CommonDialog commonDialog = new CommonDialog(mContext, R.style.dialog, "当前不是WIFI网络，确认是否继续下载离线搜索？", new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                downloadWithMap(item,groupPosition);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("");
                    commonDialog.show();
                } else {
                    downloadWithMap(item,groupPosition);
                }
            }
        });

        holder.tvCityName.setText(cityItem.getCityName());
        // Bytes to megabytes truncated, not rounded, to two decimals: 1,300,000 bytes gives
        // 1.2397…, times 100 is 123.97, cast to 123, divided by 100 is 1.23, shown as "1.23 M".
        String sizeStr = String.valueOf( (double)((int) (cityItem.getMapSize().longValue() / 1024.0 / 1024.0 * 100 )) / 100 ) + " M";
        holder.tvMapSize.setText(sizeStr);
        // Status and progress are bound only when the size is non-zero; otherwise they are cleared.
        holder.iv_download_status.setVisibility(View.GONE);
        if(cityItem.getMapSize().longValue() != 0){
            // Percent complete as reported by the city; a value of 42.37 is shown as "42.4%" by
            // formatStr and the bar gets 42 from the int cast below.
            double process  = cityItem.getCompletedPercent();
            holder.operateLayout.setVisibility(View.VISIBLE);
            holder.downloadLayout.setVisibility(View.VISIBLE);
            holder.updateLayout.setVisibility(View.INVISIBLE);
            String percent = "";
            // An exact zero gets a fixed "0.0%" label; anything at or above 100 is clamped so the
            // text never passes "100.0%".
            if( process == 0 ) {
                percent = "0.0%";
                holder.ivProgress.setProgress(0);
            } else {
                if(process >= 100 ) {
                    process = 100.000 ;
                }
                percent = formatStr(process)+ "%" ;
            }
            // Cases 1 and 6 share the same label. Statuses 5, 64 and 4 swap the progress text for
            // the update/retry layout, and only status 0 shows the start icon. Any other value
            // keeps the layouts set just above.
            switch (cityItem.getStatus()) {
                case 5:
                    holder.downloadLayout.setVisibility(View.INVISIBLE);
                    holder.tvUpdateOrRetry.setText("已下载");
                    holder.updateLayout.setVisibility(View.VISIBLE);
                    holder.ivProgress.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                case 6:
                    holder.tvOperatorAndDownSize.setText("下载中" + percent);
                    holder.tvOperatorAndDownSize.setTextColor(pause_grayColor);
                    holder.operateLayout.setVisibility(View.VISIBLE);
                    holder.ivProgress.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    holder.tvOperatorAndDownSize.setText("已暂停" + percent);
                    holder.operateLayout.setVisibility(View.VISIBLE);
                    holder.ivProgress.setVisibility(View.VISIBLE);
                    holder.tvOperatorAndDownSize.setTextColor(redColor);
                    break;
                case 2:
                    holder.tvOperatorAndDownSize.setText("等待" + percent);
                    holder.tvOperatorAndDownSize.setTextColor(pause_grayColor);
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
                case 4:
                    holder.tvUpdateOrRetry.setText("重试");
                    holder.downloadLayout.setVisibility(View.INVISIBLE);
                    holder.updateLayout.setVisibility(View.VISIBLE);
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
                default:
                    break;
            }
            // Applied after the switch for every status, so a clamped value of 100 fills the bar
            // even where the bar is hidden.
            holder.ivProgress.setProgress((int) process);
        } else {
            holder.tvOperatorAndDownSize.setText("");
            holder.ivProgress.setProgress(0);
            holder.ivProgress.setVisibility(View.INVISIBLE);
            holder.operateLayout.setVisibility(View.INVISIBLE);
            holder.downloadLayout.setVisibility(View.INVISIBLE);
            holder.updateLayout.setVisibility(View.INVISIBLE);
        }
    }
    public static class OfflineDownViewHolder {
        public TextView tvCityName;
        public TextView tvOperatorAndDownSize;
        public TextView tvMapSize;
        public TextView ivOperateMore;
        public ProgressBar ivProgress;
        public View operateLayout;
        public LinearLayout llMain;
        public View downloadLayout;
        public View updateLayout;
        public TextView tvUpdateOrRetry;
        public ImageView iv_download_status;
    }

    /**
     * The handler message is sent whether or not the download call threw, and even when there is
     * no POI manager.
     */
    private void download(final OfflineMapCity city) {
        if (this.offlinePoiManager != null) {
            try {
                this.offlinePoiManager.download(city.getCityName());
            } catch (OfflineException e) {
                e.printStackTrace();
            }
        }
        if (mHandler != null) {
            mHandler.sendMessage(new Message());
        }
    }
    /**
     * Gathers the city map's size and queue state first, then picks the wording; the order matters
     * because the queue check overrides the size-based message.
     */
    private void downloadWithMap( final OfflineMapCity offlineMapCity , int position ) {
        if( offlineMapCity != null) {
            boolean isDownloadCityMap = true;
            int downloadStatus = 0;
            double mapsize =0;
            try {
                // Scans every known city; if several entries share the ad code, the last one sets
                // mapsize. A database error leaves mapsize at 0, which selects the message without
                // a size.
                ArrayList<AllCityCompile> allcitys =  AllCityMapController.getInstance(mContext).getAllCitys();
                for(int i = 0;i<allcitys.size();i++){
                    AllCityCompile city = allcitys.get(i);
                    if(city != null && city.getAdCode().equals(offlineMapCity.getAdCode().toString())){
                        long mapSize = TextUtils.isEmpty(city.getMapSize())? 0: Long.parseLong(city.getMapSize());
                        // Same truncation as the row label: 5,242,880 bytes gives exactly 5.0,
                        // later shown as "5.00MB".
                        mapsize =  (int)(mapSize / 1024.0 / 1024.0 * 100) / 100.0;
                    }
                }
            } catch (DBException e) {
                e.printStackTrace();
            }

            if( offlineMapManager != null ) {
                // A city found here means its map is already downloaded or queued, so
                // isDownloadCityMap turns false and the map is not queued again after
                // confirmation.
                ArrayList<OfflineMapCity> cityList = offlineMapManager.getDownloadCityList(false);
                if( cityList != null && cityList.size() > 0 ) {
                    for ( int i = 0; i< cityList.size(); i++ ) {
                        if (cityList.get(i) != null && cityList.get(i).getAdCode().equals(offlineMapCity.getAdCode())) {
                            isDownloadCityMap = false;
                            downloadStatus = cityList.get(i).getStatus();
                            break;
                        }
                    }
                }
            }

            String msg = "";
            boolean isPoiDownload = true;
            if(mapsize == 0) {
                msg = "离线搜索需下载当前城市地图数据，是否现在下载？";
            }else {
                msg = "离线搜索需下载当前城市地图数据("+new DecimalFormat("######0.00").format(mapsize)+"MB)，是否现在下载？";
            }
            if (!isDownloadCityMap) {
                // Status 5 picks the "already downloaded" wording; every other status found in the
                // map list picks the "already queued" wording.
                String errorInfo = downloadStatus == 5?"已下载":"已在下载队列中";
                msg = "离线搜索需下载当前城市地图数据【"+ errorInfo +"】，是否现在下载？";
            }

            // Without linked map download, the POI data is downloaded directly and no dialog is shown
            if( offlinePoiManager != null && !offlinePoiManager.isLinkDownload()) {
                // Turning this off makes the dialog below skip, so in this mode only the POI data
                // is requested and the adjusted message only goes to the log.
                isPoiDownload = false;
                msg = msg.replace("是否现在下载？","请自行下载");
                Log.i("OfflineManager",msg);
                download(offlineMapCity);
            }

            final String finalTips = msg;
            final boolean isDownloadMap = isDownloadCityMap;
            if( isPoiDownload ) {
                // On confirm, POI data is always requested; the map is also queued only when a map
                // manager exists and the city was not found in its list.
                CommonDialog commonDialog = new CommonDialog(mContext, R.style.dialog, finalTips, new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            download(offlineMapCity);
                            try {
                                if( offlineMapManager == null || !isDownloadMap) {
                                    dialog.dismiss();
                                    return;
                                }
                                AllCityMapController allCityMapController = AllCityMapController.getInstance(mContext);
                                AllCityCompile allCityCompile = allCityMapController.getCityByAdCode(offlineMapCity.getAdCode());
                                // The ad code and province code are stored as strings and parsed
                                // here; a non-numeric value would throw NumberFormatException,
                                // which the OfflineException catch does not handle.
                                OfflineMapCity city = new OfflineMapCity(Integer.parseInt(allCityCompile.getAdCode()),allCityCompile.getCityName());
                                city.setProCode(Integer.parseInt(allCityCompile.getProAdCode()));
                                city.setProCityName(allCityCompile.getProName());
                                // The new map entry starts at status 0 with nothing downloaded,
                                // and an empty size string becomes 0.
                                city.setStatus(0);
                                city.setDownloadedSize(0L);
                                long mapSize = TextUtils.isEmpty(allCityCompile.getMapSize())? 0: Long.parseLong(allCityCompile.getMapSize());
                                city.setMapSize(mapSize);
                                city.setMapVersion( allCityCompile.getVersion());
                                city.setBbox(allCityCompile.getBbox());
                                offlineMapManager.download(city);
                                // Marks the map manager as not initialised after queueing; the
                                // effect of this flag lives in the manager.
                                offlineMapManager.setIsInited(false);
                            } catch (OfflineException e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    }
                }).setPositiveButton("立即下载").setTitle(offlineMapCity.getCityName());
                commonDialog.show();
            }
        }
    }
    /**
     * Row data is always updated, but redraws are limited to one per second, so an update arriving
     * within a second of the last redraw stays unseen until a later refresh. Only the first row
     * with a matching ad code is updated.
     */
    public void updateProgress(OfflineMapCity cityItem){
        // 更新进度条
        for (OfflineMapCity item : this.mTotal) {
            if (item.getAdCode().equals(cityItem.getAdCode())) {
                item.setMapSize(cityItem.getMapSize());
                item.setDownloadedSize(cityItem.getDownloadedSize());
                item.setStatus(cityItem.getStatus());
                if(System.currentTimeMillis() - curTime > 1000){
                    curTime = System.currentTimeMillis();
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Sets the row's status to 2 (the waiting label) and refreshes at once; a city that has no row
     * is ignored without a redraw.
     */
    public void waiting(OfflineMapCity cityItem){
        for (OfflineMapCity item : this.mTotal) {
            if (item.getAdCode().equals(cityItem.getAdCode())) {
                item.setStatus(2);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Sets status 1, shown as downloading, on the first row matching by ad code.
     */
    public void start(OfflineMapCity cityItem){
        for (OfflineMapCity item : this.mTotal) {
            if (item.getAdCode().equals(cityItem.getAdCode())) {
                item.setStatus(1);
                notifyDataSetChanged();
                break;
            }
        }
    }
    /**
     * Sets status 3, which binds the red paused label.
     */
    public void pause(OfflineMapCity cityItem){
        for (OfflineMapCity item : this.mTotal) {
            if (item.getAdCode().equals(cityItem.getAdCode())) {
                item.setStatus(3);
                notifyDataSetChanged();
                break;
            }
        }
    }
    /**
     * Sets status 5 but keeps the row; removing finished cities is left to
     * notifyDownCompleteListChanged.
     */
    public void finished(OfflineMapCity cityItem){
        for (OfflineMapCity item : this.mTotal) {
            if (item.getAdCode().equals(cityItem.getAdCode())) {
                item.setStatus(5);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Sets status 4, which binds the retry layout in place of the progress text.
     */
    public void error(OfflineMapCity cityItem){
        for (OfflineMapCity item : this.mTotal) {
            if (item.getAdCode().equals(cityItem.getAdCode())) {
                item.setStatus(4);
                notifyDataSetChanged();
                break;
            }
        }
    }
    /**
     * Asks the POI manager to remove the data but leaves the rows untouched;
     * notifyDeleteListChanged is the method that drops a row.
     */
    public OfflineMapCity deleteDownload(OfflineMapCity city) {
        if (this.offlinePoiManager != null) {
            this.offlinePoiManager.remove( city );
        }
        return city;
    }

    /**
     * One decimal with half-even rounding from DecimalFormat, for example 42.37 becomes "42.4".
     */
    private static String formatStr(double d) {
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(d);
    }

    public void updateAll(){
        if(offlinePoiManager != null) {
            offlinePoiManager.updateAll();
        }
    }

    public void downloadAll(){
        if(offlinePoiManager != null) {
            offlinePoiManager.downloadAll();
        }
    }

    public void pauseAll(){
        if(offlinePoiManager != null){
            offlinePoiManager.pauseAll();
        }
    }

    /**
     * Union of the stored set, the current in-memory set and the ad codes of every city not at
     * status 5, written back under the same key. Nothing is ever removed from the set here, so
     * finished cities keep any entry they already had.
     */
    private void setUnfinishWorkToSp(ArrayList<OfflineMapCity> cityList) {
        Set<String> list = SharePreferenceUtil.getInstance(mAppContext).get("ACTIVE_PASSIVE_POI");
        if (list != null && list.size() > 0) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()){
                String adcode = (String)iterator.next();
                if (!LOCAL_PASSIVE_LISTS_POI.contains(adcode)){
                    LOCAL_PASSIVE_LISTS_POI.add(adcode);
                }
            }
        }
        for (OfflineMapCity city : cityList) {
            if (!LOCAL_PASSIVE_LISTS_POI.contains(city.getAdCode().toString())) {
                if (city.getStatus() != 5) {
                    LOCAL_PASSIVE_LISTS_POI.add(city.getAdCode().toString());
                }
            }
        }
        // Writes the whole merged set back each call, replacing what was stored under the key.
        SharePreferenceUtil.getInstance(mAppContext).update("ACTIVE_PASSIVE_POI", LOCAL_PASSIVE_LISTS_POI);
    }
}
