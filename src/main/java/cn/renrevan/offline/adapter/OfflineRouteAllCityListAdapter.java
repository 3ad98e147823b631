/*
 * Drives an expandable list of provinces, each with its cities as children, for downloading
 * offline navigation data. Children are looked up in cityInMap by the province adCode. Group rows
 * show a province's total size and an overall download indicator, and child rows show each city's
 * status. Tapping an undownloaded city passes a network check and then downloadWithMapAndPoi,
 * which builds a message from map and POI sizes and calls download. download stamps the city with
 * its province code, and the status methods later use that code to find and update the same city
 * in cityInMap before refreshing.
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
import cn.renrevan.offline.api.OfflineRouteManager;
import cn.renrevan.offline.controller.AllCityMapController;
import cn.renrevan.offline.controller.AllCityPoiController;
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
 * 类说明:  适配器
 */

public class OfflineRouteAllCityListAdapter extends BaseExpandableListAdapter implements
        ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {

    private String TAG = "OfflineRouteManager";
    /**
     * When true, downloadWithMapAndPoi logs its message on the branch that downloads without
     * showing a confirmation dialog.
     */
    private boolean isDebug = true;
    /**
     * Groups in display order; a group position is an index into this list, and isOpen is sized
     * from it.
     */
    private List<OfflineMapProvince> provinceList = null;
    /**
     * Maps a province adCode to its cities. A missing key counts as zero children. The status
     * methods below change the city objects stored here in place.
     */
    private SparseArray<ArrayList<OfflineMapCity>> cityInMap = null;

    /**
     * Taken from the tab view's activity and used for inflating rows, loading drawables, building
     * dialogs and toasts, and checking the network.
     */
    private Context mContext;
    /**
     * Runs the actual download or retry in download(). If this manager reports isLinkDownload()
     * false, downloadWithMapAndPoi skips the confirmation dialog.
     */
    private OfflineRouteManager offlineRouteManager;
    //离线地图
    private OfflineMapManager offlineMapManager;
    //离线搜索
    private OfflinePoiManager offlinePoiManager;

    /**
     * One expanded flag per group position, written by onGroupExpand and onGroupCollapse and read
     * by getGroupView to choose the arrow icon.
     */
    private boolean[] isOpen;
    // 上次刷新列表的时间
    private long curTime = 0;

    public OfflineRouteAllCityListAdapter(OfflineDownloadTabView downloadTabView,
                                          List<OfflineMapProvince> provinceList,
                                          SparseArray<ArrayList<OfflineMapCity>> cityInMap,
                                          OfflineRouteManager offlineRouteManager,
                                          OfflineMapManager offlineMapManager,
                                          OfflinePoiManager offlinePoiManager
    ) {
        // The list and map are stored as references, so status updates made through this adapter
        // change the caller's objects too.
        mContext = downloadTabView.getViewActivity();
        this.provinceList = provinceList;
        this.cityInMap = cityInMap;
        this.offlineRouteManager = offlineRouteManager;
        this.offlineMapManager = offlineMapManager;
        this.offlinePoiManager = offlinePoiManager;
        // The array length is fixed here from the province count at construction time.
        isOpen = new boolean[provinceList.size()];
    }

    /**
     * Receives "DOWNLOAD_ALL" and "DOWNLOAD_ROUTE" events. It is called without a null check, so
     * it has to be set before any of those dialogs can be confirmed.
     */
    private ItemClickListener mItemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * type is the action string; cityItem is null when the event comes from the province-level
     * dialog.
     */
    public interface ItemClickListener {
        void onItemClick(String type, int position, OfflineMapCity mapCity, boolean islistDownLoad, boolean isErrorListDownLoad);
    }

    @Override
    public int getGroupCount() {
        return provinceList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from the province's city list; a province with no entry in
        // cityInMap has 0 children.
        OfflineMapProvince indexGroup = provinceList.get(groupPosition);
        ArrayList<OfflineMapCity> mapCityList = cityInMap.get(indexGroup.getAdCode(), null);
        if (mapCityList == null) {
            return 0;
        }
        return mapCityList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return provinceList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when the province has no city list, which matches getChildrenCount
        // reporting 0 for that province.
        OfflineMapProvince indexGroup = provinceList.get(groupPosition);
        ArrayList<OfflineMapCity> mapCityList = cityInMap.get(indexGroup.getAdCode(), null);
        if (mapCityList == null) {
            return null;
        }
        return mapCityList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are simply group positions, which only stay stable while provinceList keeps
        // its order.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only the child position, so the same id appears in different groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = (RelativeLayout) RelativeLayout.inflate(mContext, R.layout.offline_download_list_item_group, null);
        }
        TextView groupName = (TextView) view.findViewById(R.id.tv_group_name);
        ImageView groupImageDownLoad = (ImageView) view.findViewById(R.id.iv_group_image_download);
        TextView textGroupImageDownLoad = (TextView) view.findViewById(R.id.tv_group_image_download);
        ImageView groupImage = (ImageView) view.findViewById(R.id.iv_group_image);
        TextView dataSize = (TextView) view.findViewById(R.id.text_data_size);

        // 全部下载布局
        final LinearLayout groupImageUnDownLoadLayout = (LinearLayout) view.findViewById(R.id.tv_group_image_undownload_layout);
        // 已全部下载布局
        final LinearLayout groupImageDownLoadLayout = (LinearLayout) view.findViewById(R.id.tv_group_image_download_layout);

        try {
            // Converts bytes to MB with two decimals, truncating rather than rounding. For
            // example, 5,500,000 bytes is about 5.245 MB; multiplied by 100 that is 524.5, the int
            // cast gives 524, and the text becomes "5.24 M".
            dataSize.setText(((int) ((getTotalSize(provinceList.get(groupPosition)) / 1024.0 / 1024.0) * 100)) / 100.0 + " M");
            groupName.setText(provinceList.get(groupPosition).getProvinceName());

            // Starts from the not-yet-downloaded look, which stays in place for provinces with
            // adCode -1 and whenever no status check runs.
            groupImageUnDownLoadLayout.setVisibility(View.VISIBLE);
            groupImageDownLoadLayout.setVisibility(View.GONE);

            // Allocates a fresh array only when the current one is empty, using the current
            // province count.
            if (isOpen.length <= 0) {
                isOpen = new boolean[provinceList.size()];
            }
            // The arrow points down for an expanded group and right for a collapsed one.
            if (isOpen[groupPosition]) {
                groupImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offlinearrow_down));
            } else {
                groupImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offlinearrow_right));
            }

            if (mContext != null) {
                if (provinceList != null && provinceList.size() > 0 && provinceList.get(groupPosition) != null) {

                    OfflineMapProvince province = provinceList.get(groupPosition);
                    if (province != null) {
                        if (province.getAdCode().intValue() != -1) {
                            // A province whose adCode is not -1 may have no list in cityInMap;
                            // that is treated like an empty list. Only IndexOutOfBoundsException
                            // is caught here.
                            ArrayList<OfflineMapCity> cityList = cityInMap.get(province.getAdCode(), null);
                            boolean allDownLoadBool = true;//所有城市是否下载完毕
                            boolean isDownLoadBool = false;//正在下载
                            // Status 5 is the only finished state. Any other status clears
                            // allDownLoadBool, and status 1 also sets isDownLoadBool. The loop
                            // stops once a downloading city is found after some unfinished one,
                            // since neither flag can change after that. An empty or missing list
                            // leaves allDownLoadBool true, so the province shows as fully downloaded.
                            if (cityList != null)
                            for (OfflineMapCity item : cityList) {
                                int state = item.getStatus();
                                if (state != 5) {
                                    if (state == 1) {
                                        isDownLoadBool = true;
                                        if (!allDownLoadBool) {
                                            break;
                                        }
                                    }
                                    allDownLoadBool = false;
                                }
                            }
                            // Shows the "all downloaded" layout in place of the download button.
                            if (allDownLoadBool) {
                                groupImageUnDownLoadLayout.setVisibility(View.GONE);
                                groupImageDownLoadLayout.setVisibility(View.VISIBLE);
                            } else {
                                // With some city unfinished but none downloading, the button is
                                // enabled. While any city is downloading it is disabled. Both
                                // cases use the same icon.
                                if (!isDownLoadBool) {
                                    groupImageUnDownLoadLayout.setEnabled(true);
                                    groupImageDownLoad.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offlinearrow_download));
                                } else {
                                    groupImageUnDownLoadLayout.setEnabled(false);
                                    groupImageDownLoad.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offlinearrow_download));
                                }
                                groupImageUnDownLoadLayout.setVisibility(View.VISIBLE);
                                groupImageDownLoadLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

        } catch (IndexOutOfBoundsException e) {

        }

        return view;
    }

    /**
     * Adds up mapSize over the province's cities and returns 0 when the province has no list or an
     * empty one.
     */
    public Long getTotalSize(OfflineMapProvince province) {
        Long totalSize = 0L;
        ArrayList<OfflineMapCity> cityList = cityInMap.get(province.getAdCode(), null);
        if (cityList != null && cityList.size() > 0) {
            for (OfflineMapCity item : cityList) {
                totalSize = totalSize + item.getMapSize();
            }
        }
        return totalSize;
    }

    /**
     * Shared by showDialog and showAllCityDownloadDialog. It is built once, with the layout of
     * whichever method runs first, and reused after that.
     */
    private PopupDialog dialog;

    /**
     * The clicked view's tag must hold the province index as text. It sets the dialog title and is
     * passed to both buttons; without a tag the position stays -1.
     */
    private void showDialog(View v) {
        int pPosition = -1;

        if (dialog == null) {
            dialog = new PopupDialog(mContext, R.layout.offline_app_download_popup_view).builder();
        }
        View dialogView = dialog.getLayoutView();
        TextView title = (TextView) dialogView.findViewById(R.id.app_collect_popup_title);
        if (v.getTag() != null) {
            pPosition = Integer.parseInt(v.getTag().toString());
            title.setText(provinceList.get(pPosition).getProvinceName());
        }
        TextView downLoadAllTv = (TextView) dialogView.findViewById(R.id.app_collect_popup_del);
        // The confirm button reads "download all" and, when clicked, sends "DOWNLOAD_ALL" with the
        // province position.
        downLoadAllTv.setText("全部下载");

        TextView cancelTv = (TextView) dialogView.findViewById(R.id.app_collect_popup_cancel);
        // Both buttons share one listener class, which tells them apart by view id in onClick.
        downLoadAllTv.setOnClickListener(new MyClickListener(pPosition));
        cancelTv.setOnClickListener(new MyClickListener(pPosition));
        if (dialog != null) {
            dialog.show();
        }
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        OfflineMapCity cityitem = (OfflineMapCity) getChild(groupPosition, childPosition);

        final OfflineAllCityViewHolder groupHolder;
        // Inflates the row and caches its views in a holder on first use. Recycled rows take the
        // holder back from the tag.
        if (view == null) {
            groupHolder = new OfflineAllCityViewHolder();
            view = (RelativeLayout) RelativeLayout.inflate(mContext, R.layout.offline_city_list_item_child, null);
            groupHolder.cityListViewContainer = (RelativeLayout) view.findViewById(R.id.download_city_list_item_container);
            groupHolder.tvCityName = (TextView) view.findViewById(R.id.tv_cityname);
            groupHolder.tvMapSize = (TextView) view.findViewById(R.id.tv_map_size);
            groupHolder.opreateStateImg = (ImageView) view.findViewById(R.id.img_operate);
            groupHolder.tvOperator = (TextView) view.findViewById(R.id.tv_operate);
            groupHolder.unDownLayout = view.findViewById(R.id.undown_layout);
            groupHolder.opreateLayout = view.findViewById(R.id.operate_layout);
            view.setTag(groupHolder);
        } else {
            groupHolder = (OfflineAllCityViewHolder) view.getTag();
        }

        // Binds on every call, because a recycled row may still show another city's state and
        // click handler.
        bindChildView(cityitem, groupHolder, groupPosition);

        return view;
    }

    private void bindChildView(final OfflineMapCity cityItem, OfflineAllCityViewHolder groupHolder, final int groupPosition) {

        // 未下载时点击开始下载
        groupHolder.unDownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against a null city, which getChild returns for a province with no list.
                if (cityItem == null) {
                    return;
                }

                // With no network, a toast appears. On a non-WiFi network, the user must confirm
                // first. On WiFi, the download flow starts right away. The network is checked
                // separately in each condition.
                if (NetworkUtil.checkNetwork(mContext) == NetworkUtil.NONE) {
                    Toast.makeText(mContext, "网络异常，请检查网络后重试！", Toast.LENGTH_LONG).show();
                } else if (NetworkUtil.checkNetwork(mContext) != NetworkUtil.WIFI) {
                    CommonDialog commonDialog = new CommonDialog(
                            mContext,
                            R.style.dialog,
                            "当前不是WIFI网络，确认是否继续下载离线导航？",
                            new CommonDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    // Only a confirmed choice starts the flow and dismisses the
                                    // dialog from here.
                                    if (confirm) {
                                        downloadWithMapAndPoi(cityItem, groupPosition);
                                        dialog.dismiss();
                                    }
                                }
                            }).setTitle("");
                    commonDialog.show();
                } else {
                    downloadWithMapAndPoi(cityItem, groupPosition);
                }
            }
        });


        groupHolder.tvCityName.setText(cityItem.getCityName());

        // Uses the same truncating MB conversion as the group row. For example, 1,048,576 bytes
        // gives exactly 1.0 and the text "1.0 M".
        double mapSize = ((int) (cityItem.getMapSize() / 1024.0 / 1024.0 * 100)) / 100.0;

        groupHolder.tvMapSize.setText(mapSize + " M");

        // Hide both layouts and reset the icon first, so each case only has to turn on what it
        // shows. With a map size of zero both layouts stay hidden.
        groupHolder.unDownLayout.setVisibility(View.GONE);
        groupHolder.opreateLayout.setVisibility(View.GONE);
        groupHolder.opreateStateImg.setImageResource(R.drawable.offline_state_undown);
        if (cityItem.getMapSize() != 0) {
            // Status codes as shown: 0 undownloaded (download button), 1 downloading, 2 waiting, 3
            // paused, 4 retry, 5 downloaded (with the downloaded icon), 64 update available. Any
            // other code leaves both layouts hidden.
            switch (cityItem.getStatus()) {
                case 0:
                    groupHolder.unDownLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    groupHolder.tvOperator.setText("下载中");
                    groupHolder.opreateLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    groupHolder.tvOperator.setText("等待");
                    groupHolder.opreateLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    groupHolder.tvOperator.setText("已暂停");
                    groupHolder.opreateLayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    groupHolder.tvOperator.setText("重试");
                    groupHolder.opreateLayout.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    groupHolder.opreateStateImg.setImageResource(R.drawable.offline_state_down);
                    groupHolder.tvOperator.setText("已下载");
                    groupHolder.opreateLayout.setVisibility(View.VISIBLE);
                    break;
                case 64:
                    groupHolder.tvOperator.setText("有更新");
                    groupHolder.opreateLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Caches one child row's views so getChildView does not look them up again when the row is
     * recycled.
     */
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
     * Carries a province position, and optionally a city, into a click. The clicked view's id
     * decides which event goes to mItemClickListener.
     */
    class MyClickListener implements View.OnClickListener {

        int pPositon;
        private OfflineMapCity cityItem;

        /**
         * The position given here is stored as pPositon; showAllCityDownloadDialog passes the
         * group position.
         */
        private MyClickListener(OfflineMapCity cityItem, int cPositon) {
            this.pPositon = cPositon;
            this.cityItem = cityItem;
        }

        /**
         * Used where no city is involved, so cityItem stays null in the event.
         */
        private MyClickListener(int pPositon) {
            this.pPositon = pPositon;
        }

        @Override
        public void onClick(View view) {
            // Holds the clicked view's id, not a download status.
            int state = view.getId();
            if (state == R.id.app_collect_popup_del) {
                ItemClick("DOWNLOAD_ALL");
            } else if (state == R.id.app_collect_popup_cancel) {
                // Cancel sends no event and only dismisses the dialog.
                ItemClick(null);
            } else if (state == R.id.app_download_map) {
                ItemClick("DOWNLOAD_ROUTE");
            }
        }

        /**
         * Forwards a non-null type with the stored position and city, passing false for both
         * flags. In every case it then dismisses the shared dialog.
         */
        private void ItemClick(String type) {
            if (type != null) {
                mItemClickListener.onItemClick(type, this.pPositon, this.cityItem, false, false);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Builds a per-city dialog. The button shows the combined map, road network and POI size when
     * both extra sizes are found.
     */
    private void showAllCityDownloadDialog(OfflineMapCity cityItem, int groupPosition) {
        if (cityItem != null) {
            if (dialog == null) {
                dialog = new PopupDialog(mContext, R.layout.offline_allcity_popup_view).builder();
            }
            View alldialogView = dialog.getLayoutView();

            TextView title = (TextView) alldialogView.findViewById(R.id.app_title);
            title.setText(cityItem.getCityName());
            TextView downloadMapBtn = (TextView) alldialogView.findViewById(R.id.app_download_map);
            TextView cancelBtn = (TextView) alldialogView.findViewById(R.id.app_cancel);

            // The city's own mapSize, in bytes, converted to mapMb with the truncating two-decimal
            // rule.
            double sr = cityItem.getMapSize();
            double roadNetWorkStr = 0;
            double poiStr = 0;

            double mapMb = ((int) (sr / 1024.0 / 1024.0 * 100)) / 100.0;

            try {
                // Loads the full city tables from both controllers. A DBException is only printed,
                // and the road network and POI sizes then stay 0.
                ArrayList<AllCityCompile> dataLis = AllCityMapController.getInstance(mContext).getAllCitys();
                ArrayList<AllCityCompile> dataPois = AllCityPoiController.getInstance(mContext).getAllCitys();

                for (int i = 0; i < dataLis.size(); i++) {
                    AllCityCompile item = dataLis.get(i);
                    if (item != null) {
                        // Compares the stored text adCode with the city's adCode as text. The loop
                        // does not stop at a match, so the last matching entry wins.
                        if (item.getAdCode().equals(cityItem.getAdCode().toString())) {
                            long length = 0;
                            //获取网络大小
                            if (!TextUtils.isEmpty(item.getMapSize())) {
                                length = Long.parseLong(item.getMapSize());
                            }
                            // Converts the parsed byte count to truncated MB; an empty size string
                            // counts as 0 bytes.
                            roadNetWorkStr = ((int) (length / 1024.0 / 1024 * 100)) / 100.0;
                        }
                    }
                }

                for (int i = 0; i < dataPois.size(); i++) {
                    AllCityCompile item = dataPois.get(i);

                    if (item != null) {
                        if (item.getAdCode().equals(String.valueOf(cityItem.getAdCode()))) {
                            // An empty POI size counts as 0 bytes; otherwise the text is parsed as
                            // a long.
                            long length = TextUtils.isEmpty(item.getPoiSize()) ? 0 : Long.parseLong(item.getPoiSize());
                            poiStr = ((int) (length / 1024.0 / 1024 * 100)) / 100.0;
                        }
                    }
                }
            } catch (DBException e) {
                e.printStackTrace();
            }

            // The total appears only when both extra sizes are nonzero. For example, 10.5 + 3.2 +
            // 1.25 is shown as "14.95MB".
            if (roadNetWorkStr != 0 && poiStr != 0) {
                DecimalFormat df = new DecimalFormat("######0.00");
                downloadMapBtn.setText("下载地图+搜索+导航(" + df.format(mapMb + roadNetWorkStr + poiStr) + "MB)");
            } else {
                downloadMapBtn.setText("下载地图+搜索+导航");
            }

            // The download button carries the city and group position and sends "DOWNLOAD_ROUTE".
            // The cancel listener carries only the position.
            downloadMapBtn.setOnClickListener(new MyClickListener(cityItem, groupPosition));
            cancelBtn.setOnClickListener(new MyClickListener(groupPosition));

            if (dialog != null) {
                dialog.show();
            }
        }
    }


    /**
     * Applies the same network check as the child row click, then calls download with the given
     * code and type.
     */
    private void confirmDownload(final int index, final OfflineMapCity cityItem, final String type) {
        if (NetworkUtil.checkNetwork(mContext) == NetworkUtil.NONE) {
            Toast.makeText(mContext, "网络异常，请检查网络后重试！", Toast.LENGTH_LONG).show();
        } else if (NetworkUtil.checkNetwork(mContext) != NetworkUtil.WIFI) {
            CommonDialog commonDialog = new CommonDialog(mContext, R.style.dialog, "当前不是WIFI网络，确认是否继续下载离线导航？", new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        download(type, index, cityItem);
                        dialog.dismiss();
                    }
                }
            }).setTitle("");
            commonDialog.show();
        } else {
            download(type, index, cityItem);
        }
    }


    /**
     * 同步下载map,poi
     *
     * @param cityItem
     * @param groupPosition
     */
    private void downloadWithMapAndPoi(final OfflineMapCity cityItem, final int groupPosition) {
        // Looks up the city's road network and POI sizes, checks whether the city is already in
        // the map or POI download lists, builds a message from that, and then either downloads
        // directly or asks for confirmation first.
        if (cityItem != null) {
            double roadNetWorkStr = 0;
            double poiStr = 0;
            ArrayList<AllCityCompile> dataLis = null;
            ArrayList<AllCityCompile> dataPois = null;
            try {
                // Reads the same tables as showAllCityDownloadDialog. On DBException, both sizes
                // stay 0 and the generic message is used.
                dataLis = AllCityMapController.getInstance(mContext).getAllCitys();
                dataPois = AllCityPoiController.getInstance(mContext).getAllCitys();
                for (int i = 0; i < dataLis.size(); i++) {
                    AllCityCompile item = dataLis.get(i);
                    if (item != null) {
                        if (item.getAdCode().equals(String.valueOf(cityItem.getAdCode()))) {
                            long length = 0;
                            //获取网络大小
                            if (!TextUtils.isEmpty(item.getMapSize())) {
                                length = Long.parseLong(item.getMapSize());
                            }
                            roadNetWorkStr = ((int) (length / 1024.0 / 1024 * 100)) / 100.0;
                        }
                    }
                }

                for (int i = 0; i < dataPois.size(); i++) {
                    AllCityCompile item = dataPois.get(i);

                    if (item != null) {
                        if (item.getAdCode().equals(String.valueOf(cityItem.getAdCode()))) {
                            long length = 0;
                            if (!TextUtils.isEmpty(item.getPoiSize())) {
                                length = Long.parseLong(item.getPoiSize());
                            }
                            poiStr = ((int) (length / 1024.0 / 1024 * 100)) / 100.0;
                        }
                    }
                }
            } catch (DBException e) {
                e.printStackTrace();
            }
            // flagMap stays true unless the city's adCode is found in the map manager's download
            // list. On a match, mapStatus takes that entry's status and the search stops.
            boolean flagMap = true;
            int mapStatus = 0;
            int poiStatus = 0;

            if (offlineMapManager != null) {
                ArrayList<OfflineMapCity> cityList = offlineMapManager.getDownloadCityList(false);
                if (cityList != null && cityList.size() > 0) {
                    for (int i = 0; i < cityList.size(); i++) {
                        if (cityList.get(i) != null) {
                            if (cityList.get(i).getAdCode().equals(cityItem.getAdCode())) {
                                mapStatus = cityList.get(i).getStatus();
                                flagMap = false;
                                break;
                            }
                        }
                    }
                }
            }

            // Works like flagMap, but uses the POI manager's download list and fills poiStatus.
            boolean flagPoi = true;

            if (offlinePoiManager != null) {
                ArrayList<OfflineMapCity> cityList = offlinePoiManager.getDownloadCityList(false);
                if (cityList != null && cityList.size() > 0) {
                    for (int i = 0; i < cityList.size(); i++) {
                        if (cityList.get(i) != null) {
                            if (cityList.get(i).getAdCode().equals(cityItem.getAdCode())) {
                                poiStatus = cityList.get(i).getStatus();
                                flagPoi = false;
                                break;
                            }
                        }
                    }
                }
            }
            DecimalFormat df = new DecimalFormat("######0.00");
            String msg;
            // The default message shows both sizes when both are nonzero; otherwise it asks
            // without any sizes.
            if (roadNetWorkStr != 0 && poiStr != 0) {
                msg = "离线导航需下载当前城市地图数据(" + df.format(roadNetWorkStr) + "MB)、搜索数据(" + df.format(poiStr) + "MB)，是否现在下载？";
            } else {
                msg = "离线导航需下载当前城市地图数据、搜索数据，是否现在下载？";
            }
            // A part found in a download list reads "downloaded" when its status is 5, and
            // "already in the download queue" otherwise.
            String mapMsg = "已下载";
            if (mapStatus != 5) {
                mapMsg = "已在下载队列中";
            }
            String poiMsg = "已下载";
            if (poiStatus != 5) {
                poiMsg = "已在下载队列中";
            }
            // A part found in its download list shows its state in brackets; a part not found
            // shows its size. When neither part is found, the default message from above is kept.
            if (flagMap == false) {
                if (flagPoi == false) {
                    msg = "离线导航需下载当前城市地图数据【" + mapMsg + "】、搜索数据【" + poiMsg + "】，是否现在下载？";
                } else {
                    msg = "离线导航需下载当前城市地图数据【" + mapMsg + "】、搜索数据(" + df.format(poiStr) + "MB)，是否现在下载？";
                }
            } else {
                if (flagPoi == false) {
                    msg = "离线导航需下载当前城市地图数据(" + df.format(roadNetWorkStr) + "MB)、搜索数据【" + poiMsg + "】，是否现在下载？";
                }
            }
            
            // When the route manager is present and reports isLinkDownload() false, no dialog is
            // shown. The question is replaced with a "please download yourself" text, which is
            // only logged, and the download starts without any listener event. A null manager
            // falls through to the dialog.
            if (this.offlineRouteManager != null && !this.offlineRouteManager.isLinkDownload()) {
                msg = msg.replace("是否现在下载？", "请自行下载");
                if (isDebug){
                    Log.i("OfflineManager", msg);
                }
                // Only status 0 starts a new download and status 4 retries; any other status does
                // nothing here.
                switch (cityItem.getStatus()) {
                    case 0:
                        // The province adCode passed here becomes the city's proCode, which the
                        // status methods later use as the cityInMap key.
                        download("download", provinceList.get(groupPosition).getAdCode(), cityItem);
                        break;
                    case 4:
                        download("error", provinceList.get(groupPosition).getAdCode(), cityItem);
                        break;
                    default:
                        break;
                }
                return;
            }
            
            // A copy of flagMap that the dialog callback can read. It is passed as both boolean
            // arguments of onItemClick.
            boolean finalFlagMap = flagMap;
            // On confirm, the city is downloaded or retried according to its status, and a
            // "DOWNLOAD_ROUTE" event is then sent. The dialog has a "download now" button and the
            // city name as its title.
            CommonDialog commonDialog = new CommonDialog(mContext, R.style.dialog, msg, new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {

                        switch (cityItem.getStatus()) {
                            case 0:
                                download("download", provinceList.get(groupPosition).getAdCode(), cityItem);
                                mItemClickListener.onItemClick("DOWNLOAD_ROUTE", groupPosition, cityItem, finalFlagMap, finalFlagMap);
                                break;
                            case 4:
                                download("error", provinceList.get(groupPosition).getAdCode(), cityItem);
                                mItemClickListener.onItemClick("DOWNLOAD_ROUTE", groupPosition, cityItem, finalFlagMap, finalFlagMap);
                                break;
                            default:
                                break;
                        }

                        dialog.dismiss();
                    }
                }
            }).setPositiveButton("立即下载").setTitle(cityItem.getCityName());
            commonDialog.show();
        }
    }


    /**
     * "download" starts a download and "error" retries one, both by city name through the route
     * manager. Any other type is ignored. An OfflineException is only printed, and the proCode set
     * before the call remains on the city.
     */
    private void download(String type, int provinCode, OfflineMapCity cityItem) {

        if (type.equals("download")) {
            // Set before the manager call so that progress and status callbacks for this city can
            // find it in cityInMap.
            cityItem.setProCode(provinCode);
            if (this.offlineRouteManager != null) {
                try {
                    this.offlineRouteManager.download(cityItem.getCityName());
                } catch (OfflineException e) {
                    e.printStackTrace();
                }
            }
        } else if (type.equals("error")) {
            cityItem.setProCode(provinCode);
            if (this.offlineRouteManager != null) {
                try {
                    this.offlineRouteManager.error(cityItem.getCityName());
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
        // Keeps the arrow state in step with the list. It only runs if this adapter is registered
        // as the list's collapse listener.
        isOpen[groupPosition] = false;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Marks the group expanded so that getGroupView draws the down arrow.
        isOpen[groupPosition] = true;
    }

    /**
     * Copies the size, downloaded bytes and status onto the matching city in cityInMap. To limit
     * redraws, the list is refreshed at most once a second, and never for status 5.
     */
    public void updateProgress(OfflineMapCity cityItem) {

        // A city that never went through download() has no proCode and cannot be found, so it is
        // ignored.
        if (cityItem.getProCode() == null) {
            return;
        }
        ArrayList<OfflineMapCity> cityList = cityInMap.get(cityItem.getProCode(), null);
        // Matches by adCode within the province's list and only updates the first match.
        for (OfflineMapCity item : cityList) {
            if (!item.getAdCode().equals(cityItem.getAdCode())) {
                continue;
            }
            item.setMapSize(cityItem.getMapSize());
            item.setDownloadedSize(cityItem.getDownloadedSize());
            item.setStatus(cityItem.getStatus());
            //刷新列表
            if (cityItem.getStatus() != 5 && System.currentTimeMillis() - this.curTime > 1000) {
                // For example, with calls at 0 ms, 400 ms and 1200 ms after the last refresh, the
                // first refreshes, the second is skipped as under 1000 ms, and the third
                // refreshes.
                this.curTime = System.currentTimeMillis();
                notifyDataSetChanged();
            }
            break;
        }
    }

    /**
     * Resets the matching city to status 0, which shows the download button again, and refreshes
     * the list right away.
     */
    public void unStart(OfflineMapCity cityItem) {
        if (cityItem.getProCode() == null) {
            return;
        }
        ArrayList<OfflineMapCity> cityList = cityInMap.get(cityItem.getProCode(), null);
        for (OfflineMapCity item : cityList) {
            if (!item.getAdCode().equals(cityItem.getAdCode())) {
                continue;
            }
            item.setStatus(0);
            notifyDataSetChanged();
            break;
        }
    }


    /**
     * Sets the matching city to status 2, shown as waiting, and refreshes the list.
     */
    public void waiting(OfflineMapCity cityItem) {
        if (cityItem.getProCode() == null) {
            return;
        }
        ArrayList<OfflineMapCity> cityList = cityInMap.get(cityItem.getProCode(), null);
        for (OfflineMapCity item : cityList) {
            if (!item.getAdCode().equals(cityItem.getAdCode())) {
                continue;
            }
            item.setStatus(2);
            //刷新列表
            notifyDataSetChanged();
            break;
        }
    }

    /**
     * Sets the matching city to status 1, which also disables the province's download button, and
     * refreshes the list.
     */
    public void start(OfflineMapCity cityItem) {
        if (cityItem.getProCode() == null) {
            return;
        }
        ArrayList<OfflineMapCity> cityList = cityInMap.get(cityItem.getProCode(), null);
        for (OfflineMapCity item : cityList) {
            if (!item.getAdCode().equals(cityItem.getAdCode())) {
                continue;
            }
            item.setStatus(1);
            notifyDataSetChanged();
            break;
        }
    }

    /**
     * Sets the matching city to status 3, shown as paused, and refreshes the list.
     */
    public void pause(OfflineMapCity cityItem) {
        if (cityItem.getProCode() == null) {
            return;
        }
        ArrayList<OfflineMapCity> cityList = cityInMap.get(cityItem.getProCode(), null);
        for (OfflineMapCity item : cityList) {
            if (!item.getAdCode().equals(cityItem.getAdCode())) {
                continue;
            }
            item.setStatus(3);
            notifyDataSetChanged();
            break;
        }
    }

    /**
     * Sets status 5 and refreshes; this refresh is not throttled, unlike updateProgress. Once
     * every city in a province is at 5, the group row switches to the "all downloaded" layout.
     */
    public void finished(OfflineMapCity cityItem) {
        if (cityItem.getProCode() == null) {
            return;
        }
        ArrayList<OfflineMapCity> cityList = cityInMap.get(cityItem.getProCode(), null);
        for (OfflineMapCity item : cityList) {
            if (!item.getAdCode().equals(cityItem.getAdCode())) {
                continue;
            }
            item.setStatus(5);
            //刷新列表
            notifyDataSetChanged();
            break;
        }
    }

    /**
     * Sets the matching city to status 4, shown as retry, and refreshes the list. A later tap on
     * that row then goes through the "error" branch of download.
     */
    public void error(OfflineMapCity cityItem) {
        if (cityItem.getProCode() == null) {
            return;
        }
        ArrayList<OfflineMapCity> cityList = cityInMap.get(cityItem.getProCode(), null);
        for (OfflineMapCity item : cityList) {
            if (!item.getAdCode().equals(cityItem.getAdCode())) {
                continue;
            }
            item.setStatus(4);
            //刷新列表
            notifyDataSetChanged();
            break;
        }
    }

}
