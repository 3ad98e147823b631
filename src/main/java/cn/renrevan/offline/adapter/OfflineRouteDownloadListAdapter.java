/*
 * Backs the list of cities whose offline route (navigation) data is being downloaded, turning each
 * OfflineMapCity's status code, size and progress into row labels, a progress bar and view
 * visibility. Rows enter through setListData or notifyDownloadListChanged and leave through the
 * notify...ListChanged removals. The download callbacks (updateProgress, waiting, start, pause,
 * finished, error) rewrite the status of the row with the matching ad code and refresh the list.
 * Tapping a row starts the route download, after a confirmation when not on Wi-Fi; when linked
 * downloads are on, it first offers in one dialog to also queue the city's map and POI data in
 * their own managers. Ad codes of unfinished cities are also kept in shared preferences under one
 * key.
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
import cn.renrevan.offline.api.OfflineRouteManager;
import cn.renrevan.offline.controller.AllCityMapController;
import cn.renrevan.offline.controller.AllCityPoiController;
import cn.renrevan.offline.db.AllCityCompile;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.util.NetworkUtil;
import cn.renrevan.offline.widget.CommonDialog;
import cn.renrevan.offline.widget.OfflineDownloadTabView;
import cn.renrevan.offline.widget.PopupDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class OfflineRouteDownloadListAdapter extends BaseAdapter {

    private PopupDialog dialog;
    private Context mContext;
    /**
     * Application context of the same activity, used only for the shared-preferences store;
     * mContext is used for inflating rows and showing dialogs.
     */
    private Context mAppContext;
    /**
     * Rows in display order; getView indexes into it by position, so each change must be followed
     * by notifyDataSetChanged, which every mutator here does except clearListData.
     */
    private ArrayList<OfflineMapCity> mTotal = new ArrayList<>();

    private ItemClickListener mItemClickListener;

    /**
     * ARGB colour for the paused label; pause_grayColor is used for the downloading, waiting and
     * start labels.
     */
    private int redColor = 0xFFFF4546;
    private int pause_grayColor =  0xFF333333;
    /**
     * Time in milliseconds of the last refresh triggered by updateProgress; starting at 0 lets the
     * first progress update refresh.
     */
    private long curTime = 0L;

    /**
     * Ad codes, as strings, of cities with unfinished route downloads, merged with the stored set
     * and written back by setUnfinishWorkToSp; entries are added but never removed in this class.
     */
    private volatile CopyOnWriteArraySet<String> LOCAL_PASSIVE_LISTS_ROUTE = new CopyOnWriteArraySet<>();
    private OfflineRouteManager offlineRouteManager;
    private OfflineMapManager offlineMapManager;
    private OfflinePoiManager offlinePoiManager;
    /**
     * Set by setListData and null until then; download() posts an empty message to it after each
     * route download request.
     */
    private Handler mHandler;

    /**
     * Both contexts come from the tab view's activity; any of the three managers may be null, and
     * each use below checks it first.
     */
    public OfflineRouteDownloadListAdapter(OfflineDownloadTabView offlinePage, OfflineRouteManager offlineRouteManager,OfflineMapManager offlineMapManager,OfflinePoiManager offlinePoiManager) {
        this.mContext = offlinePage.getViewActivity();
        this.mAppContext = offlinePage.getViewActivity().getApplicationContext();
        this.offlineRouteManager = offlineRouteManager;
        this.offlineMapManager = offlineMapManager;
        this.offlinePoiManager = offlinePoiManager;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Empties the rows without refreshing; the view updates on the next setListData or notify
     * call.
     */
    public void clearListData() {
        mTotal.clear();
    }

    /**
     * Appends cities whose status is not 5 to the current rows without clearing them, so a fresh
     * list needs clearListData first. The whole input, status 5 entries included, then goes to
     * setUnfinishWorkToSp, which does its own status 5 filtering. A null list only stores the
     * handler and refreshes.
     */
    public void setListData(ArrayList<OfflineMapCity> data, Handler handler) {
        this.mHandler = handler;

        if(data != null){
            for (OfflineMapCity offlineMapCity : data) {
                //这边判断如果是已下载的则不添加到list
                if(offlineMapCity.getStatus() != 5){
                    mTotal.add(offlineMapCity);
                }
            }
            setUnfinishWorkToSp(data); //记录未完成的下载任务
        }
        notifyDataSetChanged();
    }
    /**
     * 添加到下载列表
     * @param offlineMapCity 对应离线城市
     */
    public void notifyDownloadListChanged(OfflineMapCity offlineMapCity){
        // Adds the city only when no row has the same ad code, so repeated calls for one city keep
        // a single row; the list refreshes either way.
        if(!containCity(mTotal,offlineMapCity)){
            mTotal.add(offlineMapCity);
        }
        notifyDataSetChanged();
    }
    /**
     * 下载完成后从下载列表移除
     * @param offlineMapCity 对应离线城市
     */
    public void notifyDownCompleteListChanged(OfflineMapCity offlineMapCity){
        // Presence is tested by ad code, while ArrayList.remove(Object) drops the first row that
        // equals() the argument.
        if(containCity(mTotal,offlineMapCity)){
            mTotal.remove(offlineMapCity);
        }
        notifyDataSetChanged();
    }
    /**
     * 从下载列表删除
     * @param offlineMapCity 对应离线城市
     */
    public void notifyDeleteListChanged(OfflineMapCity offlineMapCity) {
        if(containCity(mTotal,offlineMapCity)){
            mTotal.remove(offlineMapCity);
        }
        notifyDataSetChanged();
    }

    /**
     * Linear scan comparing ad codes with equals; a null or empty list yields false.
     */
    private boolean containCity(ArrayList<OfflineMapCity> list,OfflineMapCity offlineMapCity){
        if(list != null && list.size() > 0){
            for (OfflineMapCity city : list) {
                if(city.getAdCode().equals(offlineMapCity.getAdCode())){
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
        // The row id is just the position, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OfflineDownViewHolder childHolder;
        if (convertView == null) {
            childHolder = new OfflineDownViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.offline_download_list_item_child, parent, false);
            childHolder.tvCityName = (TextView) convertView.findViewById(R.id.tv_cityname);
            childHolder.tvMapSize = (TextView) convertView.findViewById(R.id.tv_map_size);
            childHolder.tvOperatorAndDownSize = (TextView) convertView.findViewById(R.id.tv_operate_and_progress);
            childHolder.ivProgress = (ProgressBar) convertView.findViewById(R.id.progress_bar_h);
            childHolder.llMain = convertView.findViewById(R.id.ll_msg_remind_main);
            childHolder.operateLayout = convertView.findViewById(R.id.operate_layout);
            childHolder.ivOperateMore = (TextView) convertView.findViewById(R.id.tv_msg_remind_delete);
            childHolder.downloadLayout = convertView.findViewById(R.id.download_layout);
            childHolder.updateLayout = convertView.findViewById(R.id.update_layout);
            childHolder.tvUpdateOrRetry = (TextView) convertView.findViewById(R.id.tv_update_or_retry);
            childHolder.iv_download_status = (ImageView) convertView.findViewById(R.id.iv_download_status);

            convertView.setTag(childHolder);
        } else {
            childHolder = (OfflineDownViewHolder) convertView.getTag();
        }
        bindChildView(mTotal.get(position), childHolder, position);
        return convertView;
    }

    private void bindChildView(final OfflineMapCity cityItem, OfflineDownViewHolder childHolder, final int position) {
        // A fresh listener is set on each bind so the captured city and position match the row
        // currently shown.
        childHolder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityItem == null) {
                    return;
                }
                // Any checkNetwork result other than WIFI asks for confirmation first, and the
                // download starts only when the user confirms.
                if (NetworkUtil.checkNetwork(mContext) != NetworkUtil.WIFI) {
                    CommonDialog commonDialog = new CommonDialog(mContext, R.style.dialog, "当前不是WIFI网络，确认是否继续下载离线导航？",new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                downloadWithMapAndPoi(cityItem,position);
                                dialog.dismiss();
                            }
                        }
                    });
                    commonDialog.setTitle("").show();
                }else{
                    downloadWithMapAndPoi(cityItem,position);
                }
            }
        });

        childHolder.tvCityName.setText(cityItem.getCityName());

        // Bytes to megabytes, truncated rather than rounded to two decimals: 5,500,000 bytes gives
        // 5.2452…, times 100 is 524.52, cast to 524, shown as "5.24 M".
        double a1 = (double) (cityItem.getMapSize()) / 1024 / 1024;
        double size1 = (int) (a1 * 100) / 100.0;
        childHolder.tvMapSize.setText(String.valueOf(size1) + " M");

        // Reset before the switch because this view may come from a recycled row that showed the
        // start icon.
        childHolder.iv_download_status.setVisibility(View.GONE);
        //先判断获取的数据是否有效
        if(cityItem.getMapSize()!= 0){
            // With a known size, the download area is shown and the update area hidden by default;
            // the finished, update and retry cases below swap these.
            childHolder.operateLayout.setVisibility(View.VISIBLE);
            childHolder.downloadLayout.setVisibility(View.VISIBLE);
            childHolder.updateLayout.setVisibility(View.INVISIBLE);

            // Percent above 100 is clamped for both label and bar; formatStr rounds to one
            // decimal, so 37.46 gives "37.5%" while the bar later gets the truncated 37.
            double completedPercent = cityItem.getCompletedPercent();
            String progressSize = "";

            if (completedPercent == 0D) {
                childHolder.ivProgress.setProgress(0);
                progressSize = "0.0%";
            } else {
                if (completedPercent >= 100D) {
                    completedPercent = 100D;
                }
                progressSize = formatStr(completedPercent) + "%";
            }

            // Codes 1 and 6, 2 and 3 show a label with the percent, and 0 shows a start label with
            // an icon, all in downloadLayout. Codes 5, 64 and 4 hide downloadLayout and show one
            // word in updateLayout. Any other code keeps the defaults set above.
            switch (cityItem.getStatus()) {
                case 5:
                    // Finished rows also hide the progress bar; setListData filters status 5 out,
                    // but finished() can leave a status 5 row in the list.
                    childHolder.downloadLayout.setVisibility(View.INVISIBLE);
                    childHolder.tvUpdateOrRetry.setText("已下载");
                    childHolder.updateLayout.setVisibility(View.VISIBLE);
                    childHolder.ivProgress.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                case 6:
                    childHolder.tvOperatorAndDownSize.setText("下载中" + progressSize);
                    childHolder.tvOperatorAndDownSize.setTextColor(pause_grayColor);
                    childHolder.operateLayout.setVisibility(View.VISIBLE);
                    childHolder.ivProgress.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    childHolder.tvOperatorAndDownSize.setText("等待" + progressSize);
                    childHolder.tvOperatorAndDownSize.setTextColor(pause_grayColor);
                    childHolder.operateLayout.setVisibility(View.VISIBLE);
                    childHolder.ivProgress.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    childHolder.tvOperatorAndDownSize.setText("已暂停" + progressSize);
                    childHolder.tvOperatorAndDownSize.setTextColor(redColor);
                    childHolder.operateLayout.setVisibility(View.VISIBLE);
                    childHolder.ivProgress.setVisibility(View.VISIBLE);
                    break;
                case 64:
                    childHolder.tvUpdateOrRetry.setText("有更新");
                    childHolder.downloadLayout.setVisibility(View.INVISIBLE);
                    childHolder.updateLayout.setVisibility(View.VISIBLE);
                    childHolder.operateLayout.setVisibility(View.VISIBLE);
                    childHolder.ivProgress.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    childHolder.tvUpdateOrRetry.setText("重试");
                    childHolder.downloadLayout.setVisibility(View.INVISIBLE);
                    childHolder.updateLayout.setVisibility(View.VISIBLE);
                    childHolder.operateLayout.setVisibility(View.VISIBLE);
                    childHolder.ivProgress.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    childHolder.tvOperatorAndDownSize.setText("立即下载");
                    childHolder.tvOperatorAndDownSize.setTextColor(pause_grayColor);
                    childHolder.operateLayout.setVisibility(View.VISIBLE);
                    childHolder.ivProgress.setVisibility(View.VISIBLE);
                    // Only status 0 shows the start icon.
                    childHolder.iv_download_status.setVisibility(View.VISIBLE);
                    childHolder.iv_download_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offline_start));
                    break;
                default:
                    break;
            }
            // Applied after the switch, so rows with a hidden bar still hold the current value.
            childHolder.ivProgress.setProgress((int) completedPercent);
        } else {
            // Zero size is treated as missing data: every status view is hidden and the text
            // cleared so a recycled row shows nothing stale.
            childHolder.tvOperatorAndDownSize.setText("");
            childHolder.ivProgress.setProgress(0);
            childHolder.ivProgress.setVisibility(View.INVISIBLE);
            childHolder.operateLayout.setVisibility(View.INVISIBLE);
            childHolder.downloadLayout.setVisibility(View.INVISIBLE);
            childHolder.updateLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Asks the route manager to download by city name rather than ad code, and an OfflineException
     * is only printed. The handler then receives an empty Message (what 0) whether or not the
     * request succeeded.
     */
    private void download(OfflineMapCity cityItem) {
        if (offlineRouteManager != null) {
            try {
                offlineRouteManager.download(cityItem.getCityName());
            } catch (OfflineException e) {
                e.printStackTrace();
            }
        }
        if (mHandler != null) {
            Message msg = new Message();
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Works in three steps: reads the city's map and POI sizes from the all-cities tables, checks
     * whether the city is already in the map and POI download queues, then builds the prompt and
     * either downloads directly or shows a confirm dialog.
     */
    private void downloadWithMapAndPoi(final OfflineMapCity offlineMapCity,final int position) {
        if (offlineMapCity != null) {
            // These stay 0 when no table row matches or a DBException stops the lookup, and a 0
            // later removes the sizes from the prompt.
            double zipmapSize = 0.0D;
            double poiSize = 0.0D;
            try {
                ArrayList<AllCityCompile> eAllCityMaps = AllCityMapController.getInstance(mContext).getAllCitys();
                ArrayList<AllCityCompile> eq = AllCityPoiController.getInstance(mContext).getAllCitys();
                // There is no break, so when several rows share the ad code the last one's size
                // wins; ad codes are compared as strings here.
                for (int i = 0; i < eAllCityMaps.size(); i++) {
                    AllCityCompile map = eAllCityMaps.get(i);
                    if (map != null) {
                        if(map.getAdCode().equals(String.valueOf(offlineMapCity.getAdCode()))){
                            // An empty size string counts as 0 bytes; truncation to two decimals
                            // matches the row display, e.g. 12,943,360 bytes gives 12.34 MB.
                            long mapSize = TextUtils.isEmpty(map.getMapSize()) ? 0 : Long.parseLong(map.getMapSize());
                            zipmapSize = (double) (mapSize) / 1024 / 1024;
                            zipmapSize = (int) (zipmapSize * 100) / 100.0;
                        }
                    }
                }
                for (int i = 0; i < eq.size(); i++) {
                    AllCityCompile poi = eq.get(i);
                    if (poi == null) {
                        continue;
                    }
                    if(poi.getAdCode().equals(String.valueOf(offlineMapCity.getAdCode()))){
                        long poisize = TextUtils.isEmpty(poi.getPoiSize()) ? 0 : Long.parseLong(poi.getPoiSize());
                        poiSize = (double) (poisize) / 1024 / 1024;
                        poiSize = (int) (poiSize * 100) / 100.0;
                    }
                }

            } catch (DBException e) {
                e.printStackTrace();
            }
            // isMapDown and isPoiDown stay true when the city is absent from that manager's queue,
            // meaning that data still has to be queued; when the city is found, the status of the
            // first match is kept for the prompt.
            int mapDownStatus = 0;
            int poiDownStatus = 0;
            boolean isMapDown = true;
            boolean isPoiDown = true;
            if(offlineMapManager != null){
                ArrayList<OfflineMapCity> downloadMapCityList = offlineMapManager.getDownloadCityList(false);
                if(downloadMapCityList != null && downloadMapCityList.size() > 0){
                    for (int i = 0; i < downloadMapCityList.size(); i++) {
                        if(downloadMapCityList.get(i) == null || !downloadMapCityList.get(i).getAdCode().equals(offlineMapCity.getAdCode())){
                            continue;
                        }
                        //如果在离线地图下载队列中则显示其下载状态
                        mapDownStatus = downloadMapCityList.get(i).getStatus();
                        isMapDown = false;
                        break;
                    }
                }
            }

            if(offlinePoiManager != null){
                ArrayList<OfflineMapCity> downloadPoiCityList = offlinePoiManager.getDownloadCityList(false);
                if(downloadPoiCityList != null && downloadPoiCityList.size() > 0){
                    for (int i = 0; i < downloadPoiCityList.size(); i++) {
                        if(downloadPoiCityList.get(i) == null || !downloadPoiCityList.get(i).getAdCode().equals(offlineMapCity.getAdCode())){
                            continue;
                        }
                        //如果在离线搜索下载队列中则显示其下载状态
                        poiDownStatus = downloadPoiCityList.get(i).getStatus();
                        isPoiDown = false;
                        break;
                    }
                }
            }

            // At least one digit before the point and exactly two after it, so 3.5 prints as
            // "3.50".
            DecimalFormat  df = new DecimalFormat("######0.00");
            //默认情况
            String tipInfo1 = "离线导航需下载当前城市地图数据"+"("+df.format(zipmapSize)+"MB)"+"、搜索数据("+df.format(poiSize)+"MB)"+"，是否现在下载？";

            // Only status 5 counts as already downloaded; any other status found in a queue, 0
            // included, reads as already in the download queue.
            String mapDown ="";
            switch (mapDownStatus){
                case 5:
                    mapDown = "已下载";
                    break;
                default:
                    mapDown = "已在下载队列中";
                    break;
            }
            String poiDown ="";
            switch (poiDownStatus){
                case 5:
                    poiDown = "已下载";
                    break;
                default:
                    poiDown = "已在下载队列中";
                    break;
            }
            // Dropping the sizes only matters when both kinds must still be queued, because every
            // other branch below replaces tipInfo1 entirely.
            if((zipmapSize == 0 || poiSize == 0)){
                tipInfo1 = "离线导航需下载当前城市地图数据、搜索数据，是否现在下载？";
            }
            // Four cases: when both kinds still need downloading, the text above is kept; when one
            // kind is queued, its status label replaces its size in brackets; when both are
            // queued, both labels appear. For example, map found with status 5 and POI absent at
            // 3.5 MB gives 【已下载】 for the map part and (3.50MB) for the search part.
            if(isMapDown){
                if(isPoiDown){

                }else{
                    tipInfo1 = "离线导航需下载当前城市地图数据"+"("+df.format(zipmapSize)+"MB)"+"、搜索数据"+"【"+poiDown+"】，是否现在下载？";
                }
            }else{
                if(isPoiDown){
                    tipInfo1 = "离线导航需下载当前城市地图数据"+"【"+mapDown+"】"+"、搜索数据("+df.format(poiSize)+"MB)，是否现在下载？";
                }else{
                    tipInfo1 = "离线导航需下载当前城市地图数据"+"【"+mapDown+"】"+"、搜索数据"+"【"+poiDown+"】，是否现在下载？";
                }
            }

            // With linked downloads off, no dialog appears and no map or POI data is queued: the
            // prompt is only logged, with its question replaced by a note to download separately,
            // and the route download starts at once. A null route manager skips this and falls
            // through to the dialog.
            if(offlineRouteManager != null && !offlineRouteManager.isLinkDownload()){
                Log.i("OfflineManager",tipInfo1.replace("是否现在下载？","请自行下载"));
                download(offlineMapCity);
                return;
            }
            // Final copies so the dialog listener can capture them.
            final String tipInfo = tipInfo1;
            final boolean finalIsMapDown = isMapDown;
            final boolean finalIsPoiDown = isPoiDown;
            // On confirm the route download is requested first, and then map and POI data are
            // queued only for the kinds not already found in their queues.
            CommonDialog commonDialog = new CommonDialog(mContext, R.style.dialog, tipInfo , new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        download(offlineMapCity);
                        try {
                            if(offlineMapManager != null){
                                if(finalIsMapDown){
                                    // A new queue entry is built from the all-cities record, with
                                    // status 0, nothing downloaded and the size and version from
                                    // the record, and handed to the map manager;
                                    // setIsInited(false) is called after the download call.
                                    AllCityCompile mapInfo = AllCityMapController.getInstance(mContext).getCityByAdCode(offlineMapCity.getAdCode());
                                    OfflineMapCity mapCity = new OfflineMapCity(Integer.parseInt(mapInfo.getAdCode()),mapInfo.getCityName());
                                    mapCity.setProCode(Integer.parseInt(mapInfo.getProAdCode()));
                                    mapCity.setProCityName(mapInfo.getProName());
                                    mapCity.setStatus(0);
                                    mapCity.setDownloadedSize(0L);
                                    mapCity.setMapSize(TextUtils.isEmpty(mapInfo.getMapSize()) ? 0 : Long.parseLong(mapInfo.getMapSize()));
                                    mapCity.setMapVersion(mapInfo.getVersion());
                                    mapCity.setBbox(mapInfo.getBbox());
                                    offlineMapManager.download(mapCity);
                                    offlineMapManager.setIsInited(false);
                                }
                            }

                            if(offlinePoiManager != null){
                                if(finalIsPoiDown){
                                    // Same steps for POI data, except that the POI size goes into
                                    // the mapSize field and no version is set. Both steps share
                                    // one try, so an OfflineException from the map step skips the
                                    // POI step.
                                    AllCityCompile mapInfo = AllCityPoiController.getInstance(mContext).getCityByAdCode(offlineMapCity.getAdCode());
                                    OfflineMapCity mapCity = new OfflineMapCity(Integer.parseInt(mapInfo.getAdCode()),mapInfo.getCityName());
                                    mapCity.setProCode(Integer.parseInt(mapInfo.getProAdCode()));
                                    mapCity.setProCityName(mapInfo.getProName());
                                    mapCity.setStatus(0);
                                    mapCity.setDownloadedSize(0L);
                                    mapCity.setMapSize(TextUtils.isEmpty(mapInfo.getPoiSize()) ? 0 : Long.parseLong(mapInfo.getPoiSize()));
                                    mapCity.setBbox(mapInfo.getBbox());
                                    offlinePoiManager.download(mapCity);
                                    offlinePoiManager.setIsInited(false);
                                }
                            }
                        } catch (OfflineException e) {
                            e.printStackTrace();
                        }
                        // Only the confirm path dismisses the dialog here.
                        dialog.dismiss();
                    }
                }
            });
            // The dialog title is the city name, and the positive button gets its own label.
            commonDialog.setPositiveButton("立即下载").setTitle(offlineMapCity.getCityName()).show();
        }
    }

    /**
     * Copies the size, downloaded bytes and status into the first row with the same ad code, but
     * refreshes the list at most once per 1000 ms. Updates inside that window still change the
     * data and show up at the next refresh. A city not in the list is ignored.
     */
    public void updateProgress(OfflineMapCity offlineMapCity) {
        for (OfflineMapCity cityItem : mTotal) {
            if (!cityItem.getAdCode().equals(offlineMapCity.getAdCode())) {
                continue;
            }
            cityItem.setMapSize(offlineMapCity.getMapSize());
            cityItem.setDownloadedSize(offlineMapCity.getDownloadedSize());
            cityItem.setStatus(offlineMapCity.getStatus());
            //下载时UI每隔1s刷新一次
            if(System.currentTimeMillis() - curTime > 1000){
                curTime = System.currentTimeMillis();
                notifyDataSetChanged();
            }
            break;
        }
    }

    /**
     * 更新为等待
     */
    public void waiting(OfflineMapCity downInfo) {
        // This setter and the four below change only the first row with a matching ad code and
        // refresh at once, without the throttle in updateProgress; a city not in the list is a
        // no-op.
        for (OfflineMapCity offlineMapCity : mTotal) {
            if (offlineMapCity.getAdCode().equals(downInfo.getAdCode())) {
                offlineMapCity.setStatus(2);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 更新为开始下载,取消等待
     */
    public void start(OfflineMapCity downInfo) {
        for (OfflineMapCity offlineMapCity : mTotal) {
            if (offlineMapCity.getAdCode().equals(downInfo.getAdCode())) {
                offlineMapCity.setStatus(1);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 更新为暂停状态
     */
    public void pause(OfflineMapCity downInfo) {
        for (OfflineMapCity offlineMapCity : mTotal) {
            if (offlineMapCity.getAdCode().equals(downInfo.getAdCode())) {
                offlineMapCity.setStatus(3);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 更新为下载成功状态
     */
    public void finished(OfflineMapCity downInfo) {
        for (OfflineMapCity offlineMapCity : mTotal) {
            // The row stays in the list with status 5 and is shown as downloaded;
            // notifyDownCompleteListChanged is what removes it.
            if (offlineMapCity.getAdCode().equals(downInfo.getAdCode())) {
                offlineMapCity.setStatus(5);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 更新为下载失败状态
     */
    public void error(OfflineMapCity downInfo) {
        for (OfflineMapCity offlineMapCity : mTotal) {
            if (offlineMapCity.getAdCode().equals(downInfo.getAdCode())) {
                offlineMapCity.setStatus(4);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 删除下载
     */
    public OfflineMapCity deleteDownload(OfflineMapCity downInfo) {
        // Only asks the route manager to remove the download and returns the argument unchanged;
        // the row itself is removed by notifyDeleteListChanged.
        if (offlineRouteManager != null) {
            offlineRouteManager.remove(downInfo);
        }
        return downInfo;
    }

    /**
     * Callback taking an operation string, the city and its row position; one instance is stored
     * through setOnItemClickListener.
     */
    public interface ItemClickListener {
        void onItemClick(String opr, OfflineMapCity cityItem, int position);
    }

    private static String formatStr(double value) {
        // A new DecimalFormat is built on each call; "0.0" keeps one decimal, e.g. 12.04 gives
        // "12.0".
        return new DecimalFormat("0.0").format(value);
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById; it is filled once in getView.
     */
    public static class OfflineDownViewHolder {
        public TextView tvCityName;//城市名称
        public TextView tvMapSize;//大小
        public TextView tvOperatorAndDownSize;//状态：已下载，下载中，暂停等
        public ProgressBar ivProgress;//进度
        public LinearLayout llMain;
        public View operateLayout;
        public View downloadLayout;
        public View updateLayout;
        public TextView ivOperateMore;
        public TextView tvUpdateOrRetry;
        public ImageView iv_download_status;
    }

    /**
     * This and the two bulk operations below delegate to the route manager and do nothing when it
     * is null; rows change only through the status callbacks above.
     */
    public void updateAll() {
        if (offlineRouteManager != null) {
            offlineRouteManager.updateAll();
        }
    }

    public void downloadAll() {
        if (offlineRouteManager != null) {
            offlineRouteManager.downloadAll();
        }
    }

    public void pauseAll() {
        if (offlineRouteManager != null) {
            offlineRouteManager.pauseAll();
        }
    }

    /**
     * Merges the stored ad-code set with the ad codes of every input city whose status is not 5
     * and writes the result back under the same key, so this method only ever grows the stored
     * set.
     */
    private void setUnfinishWorkToSp(ArrayList<OfflineMapCity> data) {
        Set<String> sts = SharePreferenceUtil.getInstance(mAppContext).get("ACTIVE_PASSIVE_ROUTE");
        if (sts != null && sts.size() > 0) {
            for (String st : sts) {
                if (!LOCAL_PASSIVE_LISTS_ROUTE.contains(st)) {
                    LOCAL_PASSIVE_LISTS_ROUTE.add(st);
                }
            }
        }
        // data is non-null here because setListData calls this method only inside its null check;
        // codes are stored as strings through String.valueOf.
        for (OfflineMapCity cityItem : data) {
            if (!LOCAL_PASSIVE_LISTS_ROUTE.contains(String.valueOf(cityItem.getAdCode())) && (cityItem.getStatus() != 5)) {
                LOCAL_PASSIVE_LISTS_ROUTE.add(String.valueOf(cityItem.getAdCode()));
            }
        }
        SharePreferenceUtil.getInstance(mAppContext).update("ACTIVE_PASSIVE_ROUTE", LOCAL_PASSIVE_LISTS_ROUTE);
    }

}
