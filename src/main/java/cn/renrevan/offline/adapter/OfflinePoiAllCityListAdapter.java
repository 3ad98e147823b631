/*
 * Builds the expandable list of provinces and their cities used to download offline search data,
 * and starts those downloads. Group rows show a province's summed data size and whether every city
 * is downloaded. Child rows show each city's size and status. Tapping a city checks the network,
 * builds a prompt from the map data size and the map download list, then calls the POI manager's
 * download or error by city name. Status callbacks find the same city objects in cityInMap through
 * the proCode set at download time, change their status and redraw. Expand and collapse events
 * keep isOpen in step with the list.
 */
package cn.renrevan.offline.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.renrevan.api.mapsdk.R;
import cn.renrevan.commons.utils.TextUtils;
import cn.renrevan.offline.api.DBException;
import cn.renrevan.offline.api.OfflineException;
import cn.renrevan.offline.api.OfflineMapManager;
import cn.renrevan.offline.api.OfflinePoiManager;
import cn.renrevan.offline.controller.AllCityMapController;
import cn.renrevan.offline.db.AllCityCompile;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.model.OfflineMapProvince;
import cn.renrevan.offline.util.NetworkUtil;
import cn.renrevan.offline.widget.CommonDialog;
import cn.renrevan.offline.widget.OfflineDownloadTabView;
import cn.renrevan.offline.widget.PopupDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Groups are provinceList positions. Children are the cities stored in cityInMap under that
 * province's adCode. The adapter is also the list's expand and collapse listener, and it needs
 * that role to draw the right group arrow.
 */
public class OfflinePoiAllCityListAdapter extends BaseExpandableListAdapter implements
        ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {
    private String TAG = "OfflinePoiManager";
    private boolean isDebug = true;
    private Context mContext;
    private List<OfflineMapProvince> provinceList = null;
    /**
     * City lists per province, keyed by province adCode. Status callbacks change these city
     * objects in place, so a redraw shows the new state without rebuilding anything.
     */
    private SparseArray<ArrayList<OfflineMapCity>> cityInMap = null;
    /**
     * One flag per group position, sized to the province count at construction. The expand and
     * collapse callbacks write it, and getGroupView reads it to choose the down or right arrow.
     */
    private boolean[] isOpen;
    private ItemClickListener mItemClickListener;
    private OfflinePoiManager offlinePoiManager;
    /**
     * Time in milliseconds of the last refresh driven by updateProgress. It starts at 0, so the
     * first progress update always redraws.
     */
    private long curTime = 0;
    private PopupDialog dialog;
    private OfflineMapManager offlineMapManager;

    /**
     * Keeps references to the caller's list and map rather than copies, so changes the caller
     * makes later are seen on the next redraw. The context comes from the tab view's activity.
     */
    public OfflinePoiAllCityListAdapter(OfflineDownloadTabView view,
                                        List<OfflineMapProvince>
                                                provinceList, SparseArray<ArrayList<OfflineMapCity>>
                                                cityInMap, OfflinePoiManager offlinePoiManager, OfflineMapManager
                                                offlineMapManager) {
        mContext = view.getViewActivity();
        this.provinceList = provinceList;
        this.cityInMap = cityInMap;
        this.offlinePoiManager = offlinePoiManager;
        this.offlineMapManager = offlineMapManager;
        isOpen = new boolean[provinceList.size()];
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getGroupCount() {
        return this.provinceList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A province with no city list in cityInMap has 0 children.
        return cityInMap.get(this.provinceList.get(groupPosition).getAdCode(), null) == null ? 0 :
                cityInMap.get(this.provinceList.get(groupPosition).getAdCode(), null).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.provinceList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when the province has no city list.
        return cityInMap.get(this.provinceList.get(groupPosition).getAdCode(), null) == null ? null :
                cityInMap.get(this.provinceList.get(groupPosition).getAdCode(), null).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows inflate only when no recycled view is given. Their views are found again on
        // every call because no holder is kept.
        if (convertView == null) {
            convertView = (RelativeLayout) RelativeLayout.inflate(mContext,
                    R.layout.offline_download_list_item_group, null);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_group_name);
        ImageView tvDownload = (ImageView) convertView.findViewById(R.id.iv_group_image_download);
        TextView tvText = (TextView) convertView.findViewById(R.id.tv_group_image_download);
        ImageView arrow_right = (ImageView) convertView.findViewById(R.id.iv_group_image);
        TextView text_data_size = (TextView) convertView.findViewById(R.id.text_data_size);
        LinearLayout tv_group_image_download_layout = (LinearLayout) convertView.findViewById(R.id
                .tv_group_image_undownload_layout);
        LinearLayout tv_group_image_downloaded_layout = (LinearLayout) convertView.findViewById(R.id
                .tv_group_image_download_layout);
        try {
            // Converts the byte total to MB, cut (not rounded) to two decimals. For example,
            // 1,500,000 bytes gives 1.4305 MB, then 143.05, truncated to 143, then 1.43 and the
            // label "1.43 M".
            double mapSizes = getTotalSize(this.provinceList.get(groupPosition));
            double provinceSize = (int) (mapSizes / 1024.00 / 1024.00 * 100) / 100.00;
            text_data_size.setText(provinceSize + " M");
            tvTitle.setText(this.provinceList.get(groupPosition).getProvinceName());
            // Resets the row to the "not downloaded" look first, because a recycled view may still
            // show another province's downloaded state. Each early return below keeps this
            // default.
            tv_group_image_download_layout.setVisibility(View.VISIBLE);
            tv_group_image_downloaded_layout.setVisibility(View.GONE);
            // Rebuilds the flags if the array is empty. Expand state is then lost, so every arrow
            // points right.
            if (isOpen.length <= 0) {
                isOpen = new boolean[this.provinceList.size()];
            }
            if (isOpen[groupPosition]) {
                arrow_right.setImageDrawable(mContext.getResources().getDrawable(R.drawable
                        .offlinearrow_down));
            } else {
                arrow_right.setImageDrawable(mContext.getResources().getDrawable(R.drawable
                        .offlinearrow_right));
            }
            if (mContext == null || provinceList == null || provinceList.size() <= 0 || provinceList.get
                    (groupPosition) == null) {
                return convertView;
            }
            OfflineMapProvince province = provinceList.get(groupPosition);
            if (province == null || province.getAdCode() == -1) {
                return convertView;
            }
            ArrayList<OfflineMapCity> cities = cityInMap.get(province.getAdCode(), null);
            if (cities == null) {
                return convertView;
            }
            // isDown stays true only if every city has status 5. isWaiting becomes true if any
            // city has status 1. The loop stops once both answers are settled. For statuses [5, 1,
            // 0], the second city clears isDown and sets isWaiting, so the loop breaks there. An
            // empty city list leaves isDown true, so the province shows as downloaded.
            boolean isDown = true;
            boolean isWaiting = false;
            for (OfflineMapCity city : cities) {
                // 5: downloaded
                if (city.getStatus() != 5) {
                    isDown = false;
                }
                // 1: downloading
                if (city.getStatus() == 1) {
                    isWaiting = true;
                }
                if (!isDown && isWaiting) {
                    break;
                }
            }
            if (isDown) {
                tv_group_image_download_layout.setVisibility(View.GONE);
                tv_group_image_downloaded_layout.setVisibility(View.VISIBLE);
                return convertView;
            }
            // Only the enabled state differs between the two branches. The download control is
            // disabled while any city in the province is downloading.
            if (isWaiting) {
                tv_group_image_download_layout.setEnabled(false);
                tvDownload.setImageDrawable(mContext.getResources().getDrawable(R.drawable
                        .offlinearrow_download));
            } else {
                tv_group_image_download_layout.setEnabled(true);
                tvDownload.setImageDrawable(mContext.getResources().getDrawable(R.drawable
                        .offlinearrow_download));
            }
            tv_group_image_download_layout.setVisibility(View.VISIBLE);
            tv_group_image_downloaded_layout.setVisibility(View.GONE);
            return convertView;
        } catch (IndexOutOfBoundsException e) {
        }
        return convertView;
    }

    /**
     * Sums the map sizes of the province's cities in bytes. It returns 0 when there is no list or
     * the list is empty.
     */
    public Long getTotalSize(OfflineMapProvince offlineMapProvince) {
        Long totalSize = 0l;
        ArrayList<OfflineMapCity> offlineMapCities = cityInMap.get(offlineMapProvince.getAdCode(), null);
        if (null != offlineMapCities && offlineMapCities.size() > 0) {
            for (OfflineMapCity mapCity : offlineMapCities) {
                totalSize += mapCity.getMapSize();
            }
            return totalSize;
        } else {
            return totalSize;
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        OfflineMapCity cityItem = (OfflineMapCity) getChild(groupPosition, childPosition);
        OfflineAllCityViewHolder holder = null;
        // View-holder pattern: views are looked up once per inflated row and reused through the
        // tag.
        if (null == convertView) {
            holder = new OfflineAllCityViewHolder();
            convertView = (RelativeLayout) RelativeLayout.inflate(mContext,
                    R.layout.offline_city_list_item_child, null);
            holder.cityListViewContainer = (RelativeLayout) convertView.findViewById(R.id
                    .download_city_list_item_container);
            holder.tvCityName = (TextView) convertView.findViewById(R.id.tv_cityname);
            holder.tvMapSize = (TextView) convertView.findViewById(R.id.tv_map_size);
            holder.opreateStateImg = (ImageView) convertView.findViewById(R.id.img_operate);
            holder.tvOperator = (TextView) convertView.findViewById(R.id.tv_operate);
            holder.unDownLayout = convertView.findViewById(R.id.undown_layout);
            holder.opreateLayout = convertView.findViewById(R.id.operate_layout);
            convertView.setTag(holder);
        } else {
            holder = (OfflineAllCityViewHolder) convertView.getTag();
        }
        bindChildView(cityItem, holder, groupPosition);
        return convertView;
    }

    /**
     * Sets a new click listener on every bind, so a recycled row always acts on the city it now
     * shows. groupPosition is passed on so the download code can find the province's adCode.
     */
    private void bindChildView(final OfflineMapCity cityItem, final OfflineAllCityViewHolder holder, final int
            groupPosition) {
        holder.cityListViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityItem == null) {
                    return;
                }
                // With no network, only a toast is shown. On Wi-Fi the download flow starts at
                // once. On any other connection the user must confirm first.
                if (NetworkUtil.checkNetwork(mContext) == NetworkUtil.NONE) { // 无网络
                    Toast.makeText(mContext, "网络异常，请检查网络后重试！", Toast.LENGTH_LONG).show();
                } else if (NetworkUtil.checkNetwork(mContext) == NetworkUtil.WIFI) { // 有wifi
                    downloadWithMap(cityItem, groupPosition);
                } else { // GPRS
                    // Only a confirm starts the flow and dismisses the dialog here. Any other
                    // close is left to CommonDialog.
                    CommonDialog adialog = new CommonDialog(mContext, R.style.dialog,
                            "当前不是WIFI网络，确认是否继续下载离线搜索？", new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                downloadWithMap(cityItem, groupPosition);
                                dialog.dismiss();
                            }
                        }
                    });
                    adialog.setTitle("").show();
                }

            }
        });

        holder.tvCityName.setText(cityItem.getCityName());
        // Uses the same truncation as the group size: 2,621,440 bytes is 2.5 MB, shown as "2.5 M".
        double mapSizes = cityItem.getMapSize() / 1024.00 / 1024.00;
        mapSizes = (int) (mapSizes * 100) / 100.00;
        holder.tvMapSize.setText(mapSizes + " M");
        // Hides both status layouts and resets the icon before the switch, because a recycled row
        // may carry another city's state.
        holder.unDownLayout.setVisibility(View.GONE);
        holder.opreateLayout.setVisibility(View.GONE);
        holder.opreateStateImg.setImageResource(R.drawable.offline_state_undown);
        // A city with map size 0 gets only its name and size. Its status layouts stay hidden.
        if (cityItem.getMapSize() == 0) {
            return;
        }
        switch (cityItem.getStatus()) {
            case 0: // not downloaded
                holder.unDownLayout.setVisibility(View.VISIBLE);
                break;
            // Status 5 sets the downloaded icon and then falls through into the 64 branch to share
            // its label and layout code. The label is then changed from the update text to the
            // downloaded text.
            case 5: // downloaded
                holder.opreateStateImg.setImageResource(R.drawable.offline_state_down);
            case 64: // update available
                holder.tvOperator.setText("有更新");
                if (cityItem.getStatus() == 5) {
                    holder.tvOperator.setText("已下载");
                }
                holder.opreateLayout.setVisibility(View.VISIBLE);
                break;
            case 2: // waiting
                holder.tvOperator.setText("等待");
                holder.opreateLayout.setVisibility(View.VISIBLE);
                break;
            case 3: // paused
                holder.tvOperator.setText("已暂停");
                holder.opreateLayout.setVisibility(View.VISIBLE);
                break;
            case 4: // error
                holder.tvOperator.setText("重试");
                holder.opreateLayout.setVisibility(View.VISIBLE);
                break;
            case 1: // downloading
                holder.tvOperator.setText("下载中");
                holder.opreateLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * position is the group position, used to read the province adCode that becomes the city's
     * proCode.
     */
    private void downloadWithMap(final OfflineMapCity offlineMapCity, final int position) {
        if (offlineMapCity == null) {
            return;
        }
        double downloadMapSize = 0;
        try {
            // Looks up the city's map data size in the all-city table by comparing adCode strings.
            // If several entries match, the last one wins. A DBException leaves the size at 0, so
            // the prompt omits it.
            ArrayList<AllCityCompile> allCityCompiles = AllCityMapController.getInstance(mContext).getAllCitys();
            for (int i = 0; i < allCityCompiles.size(); i++) {
                AllCityCompile allCityCompile = allCityCompiles.get(i);
                if (allCityCompile != null && allCityCompile.getAdCode().equals(offlineMapCity.getAdCode().toString())) {
                    long compileSize = TextUtils.isEmpty(allCityCompile.getMapSize()) ? 0 : Long
                            .parseLong(allCityCompile.getMapSize());
                    // The table stores the size as a byte string. An empty string counts as 0, and
                    // the value is cut to two decimals in MB.
                    downloadMapSize = (int) (compileSize / 1024.00 / 1024.00 * 100) / 100.00;
                }
            }
        } catch (DBException e) {
            e.printStackTrace();
        }

        // true when the city is not yet in the map download list
        boolean downloadMapFlag = true;
        // Status of the matching entry in the map download list. It is used only when the city is
        // found there.
        int DownloadMapFlag = 0;
        if (offlineMapManager != null) {
            ArrayList<OfflineMapCity> offlineMapCities = offlineMapManager.getDownloadCityList(false);
            if (offlineMapCities != null && offlineMapCities.size() > 0) {
                for (int j = 0; j < offlineMapCities.size(); j++) {
                    if (offlineMapCities.get(j) == null) {
                        continue;
                    }
                    // Stops at the first entry in the map download list with the same adCode. Null
                    // entries are skipped.
                    if (offlineMapCities.get(j).getAdCode().equals(offlineMapCity.getAdCode())) {
                        downloadMapFlag = false;
                        DownloadMapFlag = offlineMapCities.get(j).getStatus();
                        break;
                    }
                }
            }

        }
        String message;
        // The prompt shows the size with two decimals (3.5 becomes "3.50MB") when it is known. If
        // the city is already in the map download list, the message is replaced by a "downloaded"
        // or "already queued" note without the size.
        if (downloadMapSize == 0) {
            message = "离线搜索需下载当前城市地图数据，是否现在下载？";
        } else {
            DecimalFormat myFormatter = new DecimalFormat("######0.00");

            message = "离线搜索需下载当前城市地图数据(" + myFormatter.format(
                    downloadMapSize) + "MB)，是否现在下载？";
        }
        if (!downloadMapFlag) {
            String downFlag = "";
            if (DownloadMapFlag == 5) {
                downFlag = "已下载";
            } else {
                downFlag = "已在下载队列中";
            }
            message = "离线搜索需下载当前城市地图数据【" + downFlag + "】，是否现在下载？";
        }
        // Asks the user first when there is no POI manager or the manager reports isLinkDownload.
        // Otherwise it logs the message with its question changed to a note to download by
        // oneself, then starts at once.
        if (offlinePoiManager == null || offlinePoiManager.isLinkDownload()) {
            // Copied into a final local so the anonymous dialog listener can read it.
            final boolean downloadMapFinal = downloadMapFlag;
            CommonDialog adialog = new CommonDialog(mContext, R.style.dialog,
                    message, new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        // Only status 0 (start) and status 4 (retry after error) act; any other
                        // status just closes the dialog. The listener gets DOWNLOAD_POI only when
                        // the city was not yet in the map download list, so the caller can start
                        // the map download as well.
                        switch (offlineMapCity.getStatus()) {
                            case 0: // not downloaded
                                download("download", provinceList.get(position).getAdCode(), offlineMapCity);
                                if (mItemClickListener != null && downloadMapFinal) {
                                    mItemClickListener.onItemClick("DOWNLOAD_POI", position, offlineMapCity);
                                }

                                break;
                            case 4: // error
                                download("error", provinceList.get(position).getAdCode(), offlineMapCity);
                                if (mItemClickListener != null && downloadMapFinal) {
                                    mItemClickListener.onItemClick("DOWNLOAD_POI", position, offlineMapCity);
                                }
                                break;
                            default:
                                break;
                        }
                        dialog.dismiss();
                    }
                }
            });
            adialog.setPositiveButton("立即下载").setTitle(offlineMapCity.getCityName()).show();
        } else {
            Log.i("OfflineManager", message.replace("是否现在下载？", "请自行下载"));
            // Same status choice as in the dialog, but the item listener is not called on this
            // path.
            switch (offlineMapCity.getStatus()) {
                case 0: // not downloaded
                    download("download", provinceList.get(position).getAdCode(), offlineMapCity);
                    break;
                case 4: // error
                    download("error", provinceList.get(position).getAdCode(), offlineMapCity);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets the city's proCode before calling the manager, so later status callbacks can find its
     * province list in cityInMap. A status other than "download" or "error" does nothing. An
     * OfflineException is only printed, and the city's status is left unchanged.
     */
    private void download(String status, int proCode, OfflineMapCity offlineMapCity) {
        if (status.equals("download")) {
            offlineMapCity.setProCode(proCode);
            if (offlinePoiManager != null) {
                try {
                    offlinePoiManager.download(offlineMapCity.getCityName());
                } catch (OfflineException e) {
                    e.printStackTrace();
                }
            }
        } else if (status.equals("error")) {
            offlineMapCity.setProCode(proCode);
            if (offlinePoiManager != null) {
                try {
                    offlinePoiManager.error(offlineMapCity.getCityName());
                } catch (OfflineException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        isOpen[groupPosition] = false;

    }

    @Override
    public void onGroupExpand(int groupPosition) {
        isOpen[groupPosition] = true;
    }


    /**
     * where is the action key. This adapter sends DOWNLOAD_POI, and its popup listener can also
     * send DOWNLOAD_ALL.
     */
    public interface ItemClickListener {
        void onItemClick(String where, int position, OfflineMapCity offlineMapCity);
    }

    public static class OfflineAllCityViewHolder {
        public RelativeLayout cityListViewContainer;
        public TextView tvCityName;
        public TextView tvMapSize;
        public ImageView opreateStateImg;
        public TextView tvOperator;
        public View unDownLayout;
        public View opreateLayout;
    }

    /**
     * Turns popup button ids into listener keys and then closes the popup. The cancel button sends
     * no key.
     */
    class MyClickListener implements View.OnClickListener {
        int mPosition;
        OfflineMapCity cityItem;

        private MyClickListener(OfflineMapCity city, int position) {
            mPosition = position;
            cityItem = city;
        }

        /**
         * This constructor leaves cityItem null, so the listener receives a null city.
         */
        private MyClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.app_collect_popup_del) {
                ItemClick("DOWNLOAD_ALL");
            } else if (id == R.id.app_collect_popup_cancel) {
                ItemClick(null);
            } else if (id == R.id.app_download_map) {
                ItemClick("DOWNLOAD_POI");
            }
        }

        /**
         * A non-null key needs a listener set through setOnItemClickListener. A null key only
         * dismisses the popup.
         */
        private void ItemClick(String which) {
            if (which != null) {
                mItemClickListener.onItemClick(which, mPosition, cityItem);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Copies size, downloaded bytes and status into the stored city object. It redraws at most
     * once per second and never for status 5, which leaves that redraw to finished(). With updates
     * every 300 ms after a redraw, the next redraw happens at the fourth update, 1200 ms later.
     */
    public void updateProgress(OfflineMapCity city) {
        if (city.getProCode() == null) {
            return;
        }
        // The city must already have a proCode, set by download(). Without one, nothing is
        // changed.
        ArrayList<OfflineMapCity> proCity = cityInMap.get(city.getProCode(), null);
        for (OfflineMapCity item : proCity) {
            if (item.getAdCode().equals(city.getAdCode())) {
                item.setMapSize(city.getMapSize());
                item.setDownloadedSize(city.getDownloadedSize());
                item.setStatus(city.getStatus());
                // refresh at most once per second while not finished
                if (city.getStatus() != 5 && (
                        System.currentTimeMillis() - curTime) > 1000) {
                    curTime = System.currentTimeMillis();
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Marks the matching city as status 0 (not downloaded) and redraws at once, with no
     * throttling.
     */
    public void unStart(OfflineMapCity city) {
        if (city.getProCode() == null) {
            return;
        }
        ArrayList<OfflineMapCity> proCity = cityInMap.get(city.getProCode(), null);
        for (OfflineMapCity item : proCity) {
            if (item.getAdCode().equals(city.getAdCode())) {
                item.setStatus(0);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Marks the matching city as status 2 (waiting) and redraws at once.
     */
    public void waiting(OfflineMapCity city) {
        if (city.getProCode() == null) {
            return;
        }
        ArrayList<OfflineMapCity> proCity = cityInMap.get(city.getProCode(), null);
        for (OfflineMapCity item : proCity) {
            if (item.getAdCode().equals(city.getAdCode())) {
                item.setStatus(2);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Marks the matching city as status 1 (downloading). The group row then disables its download
     * control.
     */
    public void start(OfflineMapCity city) {
        if (city.getProCode() == null) {
            return;
        }
        ArrayList<OfflineMapCity> proCity = cityInMap.get(city.getProCode(), null);
        for (OfflineMapCity item : proCity) {
            if (item.getAdCode().equals(city.getAdCode())) {
                item.setStatus(1);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Marks the matching city as status 3 (paused) and redraws at once.
     */
    public void pause(OfflineMapCity city) {
        if (city.getProCode() == null) {
            return;
        }
        ArrayList<OfflineMapCity> proCity = cityInMap.get(city.getProCode(), null);
        for (OfflineMapCity item : proCity) {
            if (item.getAdCode().equals(city.getAdCode())) {
                item.setStatus(3);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Marks the matching city as status 5 (downloaded). This is the redraw that updateProgress
     * skips for finished cities.
     */
    public void finished(OfflineMapCity city) {
        if (city.getProCode() == null) {
            return;
        }
        ArrayList<OfflineMapCity> proCity = cityInMap.get(city.getProCode(), null);
        for (OfflineMapCity item : proCity) {
            if (item.getAdCode().equals(city.getAdCode())) {
                item.setStatus(5);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Marks the matching city as status 4 (error), which shows the retry label. A later tap then
     * goes through the error path in download().
     */
    public void error(OfflineMapCity city) {
        if (city.getProCode() == null) {
            return;
        }
        ArrayList<OfflineMapCity> proCity = cityInMap.get(city.getProCode(), null);
        for (OfflineMapCity item : proCity) {
            if (item.getAdCode().equals(city.getAdCode())) {
                item.setStatus(4);
                notifyDataSetChanged();
                break;
            }
        }
    }

}
