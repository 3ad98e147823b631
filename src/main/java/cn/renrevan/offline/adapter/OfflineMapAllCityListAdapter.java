/*
 * Drives the offline-map screen's expandable list, showing provinces as groups and their cities as
 * children, and starts city downloads from it. Rows read from two structures passed in by the
 * caller: the province list, and a SparseArray of city lists keyed by each province's adCode.
 * Status callbacks such as start, pause, finished and updateProgress change those city objects in
 * place and then ask the list to redraw. Tapping a city runs confirmDownload, which checks the
 * network, then download, which may first fetch the base package through downloadBasePkg before
 * handing the city name to OfflineMapManager. Group rows derive a province-wide state from their
 * cities' statuses, and the expand arrows follow the isOpen array kept by the expand and collapse
 * callbacks.
 */
package cn.renrevan.offline.adapter;

import android.app.Activity;
import android.app.Dialog;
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
import cn.renrevan.commons.utils.EncryptUtil;
import cn.renrevan.commons.utils.TextUtils;
import cn.renrevan.offline.api.DBException;
import cn.renrevan.offline.api.OfflineException;
import cn.renrevan.offline.api.OfflineMapManager;
import cn.renrevan.offline.controller.AllCityMapController;
import cn.renrevan.offline.controller.DownloadCityMapController;
import cn.renrevan.offline.db.AllCityCompile;
import cn.renrevan.offline.db.DownloadCityMap;
import cn.renrevan.offline.init.BaseDatabaseHelper;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.model.OfflineMapProvince;
import cn.renrevan.offline.model.OfflineParams;
import cn.renrevan.offline.util.FileUtil;
import cn.renrevan.offline.util.NetworkUtil;
import cn.renrevan.offline.widget.CommonDialog;
import cn.renrevan.offline.widget.OfflineDownloadTabView;
import cn.renrevan.offline.widget.PopupDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OfflineMapAllCityListAdapter extends BaseExpandableListAdapter implements
        ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupExpandListener {
    private String TAG = "OfflineMapManager";
    private boolean isDebug = true;
    private PopupDialog dialog;
    private Activity mContext;

    /**
     * Expanded state per group, indexed like provinceList and sized from it in the constructor;
     * onGroupExpand and onGroupCollapse write it, and getGroupView reads it to pick the arrow
     * drawable.
     */
    private boolean[] isOpen;

    private List<OfflineMapProvince> provinceList = null;
    /**
     * City lists keyed by province adCode. The status callbacks change these same city objects, so
     * a redraw shows the new status without rebuilding the map.
     */
    private SparseArray<ArrayList<OfflineMapCity>> cityInMap = null;

    /**
     * Receives the DOWNLOAD_ALL action from the province popup. It must be set before that button
     * is clicked, because ItemClick calls it without a null check.
     */
    private ItemClickListener mItemClickListener;

    private OfflineMapManager offlineMapManager;

    public void setOnItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }


    /**
     * type is the action string, and only DOWNLOAD_ALL is ever forwarded from this adapter;
     * position is the group index the popup was opened for.
     */
    public   interface  ItemClickListener{
        public void onItemClick(String type, int position);
    }

    /**
     * The activity from the tab view is used for inflation, resources, toasts and dialogs. The
     * lists are kept by reference, so changes the caller makes to them show up on the next redraw.
     */
    public OfflineMapAllCityListAdapter(OfflineDownloadTabView fragment,
                                        List<OfflineMapProvince> provinceList,
                                        SparseArray<ArrayList<OfflineMapCity>> cityInMap,
                                        OfflineMapManager offlineMapManager) {
        this.mContext = fragment.getViewActivity();
        this.provinceList = provinceList;
        this.cityInMap = cityInMap;
        this.offlineMapManager = offlineMapManager;
        isOpen = new boolean[provinceList.size()];
    }

    @Override
    public int getGroupCount() {
        return provinceList.size();
    }

    @Override
    public int getChildrenCount( int groupPosition) {
        OfflineMapProvince pro = provinceList.get(groupPosition);
        // A province with no entry in the map yields zero children rather than an error.
        List<OfflineMapCity> children = cityInMap.get(pro.getAdCode(), null);
        if (children == null) {
            return 0;
        }
        return children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return provinceList.get(groupPosition);
    }

    @Override
    public Object getChild( int groupPosition, int childPosition) {
        OfflineMapProvince pro = provinceList.get(groupPosition);
        List<OfflineMapCity> children = cityInMap.get(pro.getAdCode(), null);
        if (children == null) {
            return null;
        }
        return children.get(childPosition);
    }

    /**
     * Group ids are the group positions, and child ids are only the child's position within its
     * group.
     */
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
    public View getGroupView( final int groupPosition,  boolean isExpanded,   View convertView,   ViewGroup parent) {

        if (convertView == null) {
            convertView = RelativeLayout.inflate( mContext, R.layout.offline_download_list_item_group, null);
        }

        TextView tvGroupName = (TextView) convertView.findViewById(R.id.tv_group_name);

        ImageView ivGroupImageDownload = (ImageView) convertView.findViewById(R.id.iv_group_image_download);

        TextView tvGroupImageDownload = (TextView) convertView.findViewById(R.id.tv_group_image_download);

        ImageView ivGroupImage = (ImageView) convertView.findViewById(R.id.iv_group_image);
        TextView tvDataSize = (TextView) convertView.findViewById(R.id.text_data_size);

        LinearLayout tvGroupImageUndownloadLayout = (LinearLayout) convertView.findViewById(R.id.tv_group_image_undownload_layout);

        LinearLayout tvGroupImageDownloadLayout = (LinearLayout) convertView.findViewById(R.id.tv_group_image_download_layout);

        try {
            // Shows the province total in MB, truncated rather than rounded to two decimals. For
            // example, 5,400,000 bytes is 5.1498 MB; times 100 gives 514.98, the int cast makes
            // 514, and dividing by 100 shows 5.14 M.
            tvDataSize.setText((double) ((int) (getTotalSize(provinceList.get(groupPosition)) / 1024.0 / 1024.0 * 100)) / 100 + " M");

            String name = provinceList.get(groupPosition).getProvinceName();
            tvGroupName.setText(name);

            // Start from the 'not downloaded' layout so that a recycled view never keeps a
            // previous group's state when one of the early returns below fires.
            tvGroupImageUndownloadLayout.setVisibility(View.VISIBLE);
            tvGroupImageDownloadLayout.setVisibility(View.GONE);


            // True only when the adapter was built with an empty province list; the array is then
            // resized to the list's current size.
            if (isOpen.length <= 0) {
                isOpen = new boolean[provinceList.size()];
            }

            if (isOpen[groupPosition]) {
                ivGroupImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offlinearrow_down));
            } else {
                ivGroupImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offlinearrow_right));
            }


            if (mContext != null && provinceList != null && provinceList.size() > 0 && provinceList.get(groupPosition) != null) {
                OfflineMapProvince pro = provinceList.get(groupPosition);
                // Provinces with adCode -1 or with no city list keep the default 'not downloaded'
                // layout.
                if (pro == null || pro.getAdCode() == -1) {
                    return convertView;
                }
                List<OfflineMapCity> children = cityInMap.get(pro.getAdCode(), null);
                if (children == null) {
                    return convertView;
                }


                // 判断是否在下载中，如有下载中则不显示下载按钮，或者判断省下的城市是否全部下载了
                boolean downloading = false, downloaded = true;
                // Finished cities (status 5) are skipped. Any other status clears downloaded, and
                // status 1 also sets downloading. Statuses [5,5] show the group as downloaded,
                // [5,0] show an enabled download button, and [1,0] show it disabled. An empty city
                // list also counts as downloaded.
                for (OfflineMapCity city : children) {
                    if (city.getStatus() == 5) {
                        continue;
                    }

                    if (city.getStatus() == 1) {
                        downloading = true;
                    }

                    downloaded = false;
                }

                if (downloaded) {
                    tvGroupImageUndownloadLayout.setVisibility(View.GONE);
                    tvGroupImageDownloadLayout.setVisibility(View.VISIBLE);
                } else {

                    // Both branches set the same icon; only the enabled state of the download
                    // layout changes, depending on whether any city is downloading.
                    if (!downloading) {
                        tvGroupImageUndownloadLayout.setEnabled(true);
                        ivGroupImageDownload.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offlinearrow_download));
                    } else {
                        tvGroupImageUndownloadLayout.setEnabled(false);
                        ivGroupImageDownload.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offlinearrow_download));
                    }
                    tvGroupImageUndownloadLayout.setVisibility(View.VISIBLE);
                    tvGroupImageDownloadLayout.setVisibility(View.GONE);
                }

            }
        } catch (IndexOutOfBoundsException e) {

        }
        // An IndexOutOfBoundsException above, such as a group position past the end of isOpen,
        // ends binding early, and the view is returned as bound so far.
        return convertView;
    }

    /**
     * get province total map data size
     */
    public Long getTotalSize(OfflineMapProvince pro) {
        // Sums every city's map size in bytes; a province without cities gives 0.
        Long endDataSize = 0L;
        List<OfflineMapCity> children = cityInMap.get(pro.getAdCode(), null);

        if (children != null && children.size() > 0) {
            for (OfflineMapCity city : children) {
                endDataSize += city.getMapSize();
            }
        }

        return endDataSize;
    }

    private void showDialog(View v) {
        // The single dialog field is built once, with the layout of whichever runs first, this
        // method or showAllCityDownloadDialog, and both reuse it afterwards.
        if (this.dialog == null) {
            this.dialog = new PopupDialog(this.mContext, R.layout.offline_app_download_popup_view).builder();
        }

        View ployout = dialog.getLayoutView();
        // 初始化标题和删除，将数据传递到弹出对话框上
        TextView title = (TextView) ployout.findViewById(R.id.app_collect_popup_title);
        // Stays -1 when the view has no tag. Otherwise the tag's text must parse as an int that
        // indexes provinceList.
        Integer groupPosition = -1;
        if (v.getTag() != null) {
            groupPosition = Integer.parseInt(v.getTag().toString());
            OfflineMapProvince pro = provinceList.get(groupPosition);
            title.setText(pro.getProvinceName());
        }
        TextView del = (TextView) ployout.findViewById(R.id.app_collect_popup_del);
        del.setText("全部下载");
        TextView cancel = (TextView) ployout.findViewById(R.id.app_collect_popup_cancel);
        // Both buttons get a position-only listener, so cityItem is null inside it. That is enough
        // here, because the del and cancel branches never read cityItem.
        del.setOnClickListener(new MyClickListener(groupPosition));
        cancel.setOnClickListener(new MyClickListener(groupPosition));
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * One click handler serves both popups. It dispatches on the clicked view's id, covering the
     * province popup's buttons and the city popup's buttons.
     */
    class MyClickListener implements View.OnClickListener {

        int mPosition;
        OfflineMapCity cityItem;

        /**
         * Needed for the city popup's download button, whose branch reads cityItem's status.
         */
        private MyClickListener(OfflineMapCity cityItem, int position) {
            mPosition = position;
            this.cityItem = cityItem;
        }

        private MyClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(final View v) {
            int id = v.getId();
            if (id == R.id.app_collect_popup_del) {
                ItemClick("DOWNLOAD_ALL");
            } else if (id == R.id.app_collect_popup_cancel || id == R.id.app_cancel) {
                ItemClick(null);
            } else if (id == R.id.app_download_map) {
                // Only status 0 (not started) and 4 (error) start anything; any other status just
                // closes the popup. mPosition is used as the group index into provinceList.
                switch (cityItem.getStatus()) {
                    case 0:
                        confirmDownload(provinceList.get(mPosition).getAdCode(), cityItem, "download");
                        break;
                    case 4:
                        confirmDownload(provinceList.get(mPosition).getAdCode(), cityItem, "error");
                        break;
                }
                ItemClick(null);
            }
        }

        /**
         * A null type only dismisses the popup. A non-null type is first forwarded to the listener
         * with the stored position.
         */
        private void ItemClick(String type) {
            if (type != null) {
                mItemClickListener.onItemClick(type, mPosition);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    private void showAllCityDownloadDialog(OfflineMapCity city, int position) {
        if (this.dialog == null) {
            this.dialog = new PopupDialog(this.mContext, R.layout.offline_allcity_popup_view).builder();
        }
        View ployout = dialog.getLayoutView();
        // 初始化标题和删除，将数据传递到弹出对话框上
        TextView title = (TextView) ployout.findViewById(R.id.app_title);
        title.setText(city.getCityName());
        TextView download = (TextView) ployout.findViewById(R.id.app_download_map);
        TextView cancel = (TextView) ployout.findViewById(R.id.app_cancel);
        // Uses the same two-decimal truncation as the group size, shown in MB on the button.
        double size = (double) ((int) (city.getMapSize() / 1024.0 / 1024.0 * 100)) / 100;
        download.setText("下载地图(" + size + "MB)");
        // Download gets the two-argument listener so its branch can read the city's status; cancel
        // only needs to dismiss.
        download.setOnClickListener(new MyClickListener(city, position));
        cancel.setOnClickListener(new MyClickListener(position));
        if (dialog != null) {
            dialog.show();
        }
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition,   boolean isLastChild,   View convertView,   final ViewGroup parent) {
       // Can be null when the province has no city list; the row click listener below checks for
       // that.
       final OfflineMapCity cityItem=(OfflineMapCity)getChild(groupPosition, childPosition);
        OfflineAllCityViewHolder holder;
        // View-holder pattern: the view lookups happen once per inflated row, and the holder is
        // kept in the view's tag for recycled rows.
        if (convertView == null) {
            holder = new OfflineAllCityViewHolder();
            convertView = RelativeLayout.inflate( mContext, R.layout.offline_city_list_item_child, null);
            holder.cityListViewContainer = (RelativeLayout) convertView.findViewById(R.id.download_city_list_item_container);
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

    private void bindChildView(final OfflineMapCity cityItem, OfflineAllCityViewHolder holder, final int groupPosition) {
        // A new listener is set on every bind so that a recycled row acts on the city it now
        // shows. As in the popup, only statuses 0 and 4 start a download or a retry.
        holder.cityListViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == cityItem) {
                    return;
                }
                switch (cityItem.getStatus()) {
                    case 0:
                       // 未初始化
                       confirmDownload(provinceList.get(groupPosition).getAdCode(), cityItem, "download");
                       break;
                    case 4:
                        confirmDownload(provinceList.get(groupPosition).getAdCode(), cityItem, "error");
                        break;
                }
            }
        });

        holder.tvCityName.setText(cityItem.getCityName());
        double size = (double) ((int) (cityItem.getMapSize() / 1024.0 / 1024.0 * 100)) / 100;
        holder.tvMapSize.setText( size + " M");
        // Both state layouts are hidden first so a recycled row doesn't keep the previous city's
        // state. When the map size is 0 they stay hidden and no state is shown.
        holder.unDownLayout.setVisibility(View.GONE);
        holder.opreateLayout.setVisibility(View.GONE);
        if (cityItem.getMapSize() != 0L) {
            // The 'not downloaded' icon is the default, and only case 5 swaps it. Unknown statuses
            // leave both layouts hidden.
            holder.opreateStateImg.setImageResource(R.drawable.offline_state_undown);
            // 下载状态:0(未初始化)，1(下载中)，2(等待)，3(暂停)，4(下载出错)，5(已完成)，64(有更新)
            switch (cityItem.getStatus()) {
                case 0:
                    holder.unDownLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    holder.tvOperator.setText("下载中");
                    holder.opreateLayout.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    holder.opreateStateImg.setImageResource(R.drawable.offline_state_down);
                    holder.tvOperator.setText("已下载");
                    holder.opreateLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.tvOperator.setText("等待");
                    holder.opreateLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    holder.tvOperator.setText("已暂停");
                    holder.opreateLayout.setVisibility(View.VISIBLE);
                    break;
                case 64:
                    holder.tvOperator.setText("有更新");
                    holder.opreateLayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    holder.tvOperator.setText("重试");
                    holder.opreateLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

    }

    private void confirmDownload(final int adCode,  final OfflineMapCity cityItem, final String type) {
        String text = "当前不是WIFI网络，确认是否继续下载离线地图？";
        // No network shows a toast and stops. A non-WIFI connection asks for confirmation first
        // and downloads only if the user confirms. WIFI downloads right away.
        int netType = NetworkUtil.checkNetwork(mContext);
        // 0:无网络，1:WIFI
        if (netType == NetworkUtil.NONE) {
            Toast.makeText(mContext, "网络异常，请检查网络后重试！", Toast.LENGTH_LONG).show();
            return;
        } else if (netType != NetworkUtil.WIFI) {
            new CommonDialog(mContext, R.style.dialog, text, new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // download runs, and this code dismisses the dialog, only when confirm is
                    // true.
                    if (confirm) {
                        download(type, adCode, cityItem);
                        dialog.dismiss();
                    }
                }
            }).setTitle("").show();
            return;
        } else {
            download(type, adCode, cityItem);
        }
    }

    /**
     * 下载/出错重试
     * @param type 区分是下载还是出错重试
     * @param adCode 省份adCode
     * @param cityItem 具体的城市对象
     */
    private void download(String type, int adCode, final OfflineMapCity cityItem) {
        // type must be non-null; any string other than download or error does nothing.
        if (type.equals("download")) {
            // A province other than the base-map province first makes sure the base package
            // exists. The province code is then stored on the city before the manager is asked to
            // download it by name.
            if (adCode != BaseDatabaseHelper.getBaseMapAdCode()) {
                downloadBasePkg();
            }
            cityItem.setProCode(adCode);
            if (offlineMapManager != null) {
                try {
                    offlineMapManager.download(cityItem.getCityName());
                } catch (OfflineException e) {
                    // Failures are only printed, and the row keeps its current status.
                    e.printStackTrace();
                }
            }
        } else if (type.equals("error")) {
            // Retry path: there is no base-package check, and the manager's error call is given
            // the city name.
            cityItem.setProCode(adCode);
            if (offlineMapManager != null) {
                try {
                    offlineMapManager.error(cityItem.getCityName());
                } catch (OfflineException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void downloadBasePkg() {
        if (this.mContext == null) {
            return;
        }

        try {
            // The base package is skipped only when both a download record and the file on disk
            // exist. The file name is the encrypted form of the base-map adCode, under the app's
            // offline map directory.
            DownloadCityMapController controller = DownloadCityMapController.getInstance(this.mContext);
            DownloadCityMap cityMap = controller.getDownloadCityByCityId(BaseDatabaseHelper.getBaseMapAdCode());

            File file = new File(FileUtil.getAppSDCardMapPath(mContext, OfflineParams.OFFLINE_MAP), EncryptUtil.getEncryptName(mContext, String.valueOf(BaseDatabaseHelper.getBaseMapAdCode())));
            // 基础包文件在本地不存在或没有下载记录时，先下载基础包
            if (!file.exists() || cityMap == null) {
                // When the file or the record is missing, the user is told, and the base city is
                // built from the all-city table. An empty map size becomes 0, and the adCode
                // string must parse as an int.
                Toast.makeText(this.mContext, "基础功能包是离线地图的基本依赖，需要优先下载", Toast.LENGTH_SHORT).show();
                AllCityMapController allCityMapController = AllCityMapController.getInstance(this.mContext);
                AllCityCompile cityByAdCode = allCityMapController.getCityByAdCode(BaseDatabaseHelper.getBaseMapAdCode());
                OfflineMapCity offlineMapCity = new OfflineMapCity(Integer.parseInt(cityByAdCode.getAdCode()), cityByAdCode.getCityName());
                offlineMapCity.setMapVersion(cityByAdCode.getVersion());
                offlineMapCity.setBbox(cityByAdCode.getBbox());
                offlineMapCity.setMapSize(TextUtils.isEmpty(cityByAdCode.getMapSize()) ? 0L : Long.parseLong(cityByAdCode.getMapSize()));
                offlineMapCity.setProCode(BaseDatabaseHelper.getBaseMapProAdCode());
                offlineMapCity.setProCityName("全国概要图");
                if (offlineMapManager != null) {
                    try {
                        // The manager is given only the base city's name.
                        offlineMapManager.download(offlineMapCity.getCityName());
                    } catch (OfflineException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (DBException e) {
            // Database errors are printed, and the base package is not requested.
            e.printStackTrace();
        }

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        // These two callbacks only take effect if the adapter is registered as the list's expand
        // and collapse listener. Their positions must be within isOpen's length.
        isOpen[groupPosition] = false;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        isOpen[groupPosition] = true;
    }

    public void updateProgress(OfflineMapCity city) {
        // Calls without a province code are ignored. Otherwise that code must key a list in
        // cityInMap, and the city is matched by the value of its adCode.
        if (city.getProCode() == null) {
            return;
        }
        List<OfflineMapCity> children = cityInMap.get(city.getProCode(), null);
        for (OfflineMapCity childCity : children) {
            if (childCity.getAdCode().equals(city.getAdCode())) {
                // Size, progress and status are copied into the list's own city object, which the
                // next redraw shows.
                childCity.setMapSize(city.getMapSize());
                childCity.setDownloadedSize(city.getDownloadedSize());
                childCity.setStatus(city.getStatus());

                // 未完成时最多每秒刷新一次
                if (city.getStatus() != 5 && (System.currentTimeMillis() - curTime) > 1000) {
                    // Reached only when the status isn't 5 and more than 1000 ms have passed since
                    // the last redraw. Because curTime starts at 0, the first update redraws.
                    // After a redraw at time T, updates at T+400 and T+900 ms skip and T+1200 ms
                    // redraws. Finished cities are redrawn by finished() instead.
                    curTime = System.currentTimeMillis();
                    this.notifyDataSetChanged();
                }
                break;
            }
        }

    }

    /**
     * Resets the matching city to status 0 (not started) and redraws at once, using the same
     * lookup rules as updateProgress.
     */
    public void unStart(OfflineMapCity city) {
        if (city.getProCode() == null) {
            return;
        }
        List<OfflineMapCity> children = cityInMap.get(city.getProCode(), null);
        for (OfflineMapCity childCity : children) {
            if (childCity.getAdCode().equals(city.getAdCode())) {
                childCity.setStatus(0);
                notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * Sets status 2 (waiting) and redraws immediately.
     */
    public void waiting(OfflineMapCity city) {
        if (city.getProCode() == null) {
            return;
        }
        List<OfflineMapCity> children = cityInMap.get(city.getProCode(), null);
        for (OfflineMapCity childCity : children) {
            if (childCity.getAdCode().equals(city.getAdCode())) {
                childCity.setStatus(2);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Sets status 1 (downloading), which also makes the group row disable its download layout.
     */
    public void start(OfflineMapCity city) {
        if (city.getProCode() == null) {
            return;
        }
        List<OfflineMapCity> children = cityInMap.get(city.getProCode(), null);
        for (OfflineMapCity childCity : children) {
            if (childCity.getAdCode().equals(city.getAdCode())) {
                childCity.setStatus(1);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Sets status 3 (paused) and redraws immediately.
     */
    public void pause(OfflineMapCity city) {
        if (city.getProCode() == null) {
            return;
        }
        List<OfflineMapCity> children = cityInMap.get(city.getProCode(), null);
        for (OfflineMapCity childCity : children) {
            if (childCity.getAdCode().equals(city.getAdCode())) {
                childCity.setStatus(3);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Sets status 5 (finished). This immediate redraw is what shows completion, since
     * updateProgress never redraws for status 5. Once all of a province's cities reach 5, its
     * group shows as downloaded.
     */
    public void finished(OfflineMapCity city) {
        if (city.getProCode() == null) {
            return;
        }
        List<OfflineMapCity> children = cityInMap.get(city.getProCode(), null);
        for (OfflineMapCity childCity : children) {
            if (childCity.getAdCode().equals(city.getAdCode())) {
                childCity.setStatus(5);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Sets status 4 (error), which makes the row offer a retry through confirmDownload with type
     * error.
     */
    public void error(OfflineMapCity city) {
        if (city.getProCode() == null) {
            return;
        }
        List<OfflineMapCity> children = cityInMap.get(city.getProCode(), null);
        for (OfflineMapCity childCity : children) {
            if (childCity.getAdCode().equals(city.getAdCode())) {
                childCity.setStatus(4);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Holds one child row's views; getChildView stores it in the row's tag.
     */
    public static class OfflineAllCityViewHolder {
        public RelativeLayout cityListViewContainer;
        public  TextView tvCityName;
        public  TextView tvMapSize;
        public  ImageView opreateStateImg;
        public  TextView tvOperator;
        public  View unDownLayout;
        public  View opreateLayout;
    }

    /**
     * Time in ms of the last progress redraw, used only by the throttle in updateProgress.
     */
    private long curTime = 0L;

}
