/*
 * Backs an ExpandableListView of offline route downloads in one of two modes chosen by
 * setAdapterType: cities still to download or cities already downloaded. setListData filters
 * incoming cities by status for the current mode. It keeps them in a flat list (mTotal) and groups
 * them by province code in mCityInfoMap, with mProvinceList giving the group order. In the
 * downloading mode every group is merged into one group whose children are all grouped cities
 * joined in province order; in the complete mode each province is its own group. Progress and
 * status callbacks change the matching city in mTotal and redraw. Row taps go through a network
 * check to OfflineRouteManager, and popup buttons are forwarded to an ItemClickListener.
 */
package cn.renrevan.offline.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.renrevan.api.mapsdk.R;
import cn.renrevan.api.services.offlinemap.util.SharePreferenceUtil;
import cn.renrevan.commons.utils.TextUtils;
import cn.renrevan.offline.api.OfflineException;
import cn.renrevan.offline.api.OfflineRouteManager;
import cn.renrevan.offline.init.BaseDatabaseHelper;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.model.OfflineMapProvince;
import cn.renrevan.offline.util.NetworkUtil;
import cn.renrevan.offline.widget.CommonDialog;
import cn.renrevan.offline.widget.OfflineDownloadTabView;
import cn.renrevan.offline.widget.PopupDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Expand and collapse callbacks only update isOpen, which drives the arrow icon in getGroupView,
 * so the caller has to register this adapter as the list's group listener for the arrows to follow
 * the list.
 */
public class OfflineRouteDownloadExpandableListAdapter extends BaseExpandableListAdapter
        implements ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {

    /**
     * Activity context, used to inflate rows, load drawables and build dialogs; the application
     * context below is used for toasts, network checks and preferences.
     */
    private Context mContext;
    private Context mAppContext;
    /**
     * Group order is the order in which each group code is first seen, and containProvince keeps
     * one entry per code.
     */
    private List<OfflineMapProvince> mProvinceList = new ArrayList<>();
    /**
     * Keyed by group code: a province code, or one of the synthetic codes 100000, 900000 and
     * 800000 chosen in buildSparseArrayCity. Each list holds a city code at most once.
     */
    private SparseArray<ArrayList<OfflineMapCity>> mCityInfoMap
            = new SparseArray<ArrayList<OfflineMapCity>>();
    private PopupDialog dialog;
    private int redColor = 0xffff4546;
    private int pause_grayColor = 0xff333333;
    /**
     * Status callbacks, the downloading-mode group title and the popup's position lookup all read
     * this flat list, not the grouped map.
     */
    private ArrayList<OfflineMapCity> mTotal = new ArrayList<>(); // 当前列表中的全部城市
    /**
     * Reallocated to one false per group on each non-null setListData, so it stays null until the
     * first such call.
     */
    private boolean[] isOpen; // 标识 item 的展开和收起 状态
    private boolean[] isCompleteOpen; // 标识已下载 item 的展开和收起 状态
    public static final int TYPE_DOWNLOADING_LIST = 0;
    public static final int TYPE_DOWNLOAD_COMPLETE_LIST = 1;
    private int currentTypeList = TYPE_DOWNLOADING_LIST;
    private ItemClickListener mItemClickListener; // 弹窗按钮点击监听
    /**
     * Time of the last redraw triggered by updateProgress; it starts at 0, so the first progress
     * update always redraws.
     */
    private long curTime = 0;
    private OfflineRouteManager offlineRouteManager;
    private Handler handler = null;
    /**
     * City codes as strings for downloads not yet finished, merged with and written back to the
     * ACTIVE_PASSIVE_ROUTE preference entry.
     */
    private volatile CopyOnWriteArraySet<String> LOCAL_PASSIVE_LISTS_ROUTE = new CopyOnWriteArraySet<>(); //线程安全

    /**
     * 下载列表条目构造函数
     */
    public OfflineRouteDownloadExpandableListAdapter(OfflineDownloadTabView tabDownload, OfflineRouteManager offlineRouteManager) {
        super();
        mContext = tabDownload.getViewActivity();
        mAppContext = tabDownload.getViewActivity().getApplicationContext();
        this.offlineRouteManager = offlineRouteManager;
        // A Handler built without a Looper binds to the looper of the thread running this
        // constructor, so refresh() called from another thread still runs notifyDataSetChanged on
        // that thread.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                notifyDataSetChanged();
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        try {
            // A group position outside isOpen, for example after the group count changed, is
            // ignored.
            isOpen[groupPosition] = true;
        } catch (IndexOutOfBoundsException e) {

        }
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        try {
            isOpen[groupPosition] = false;
        } catch (IndexOutOfBoundsException e) {

        }
    }


    /**
     * Posting a message lets download callbacks running off the list's thread request a redraw
     * without touching the adapter views directly.
     */
    public void refresh() {
        if (handler != null) {
            handler.sendMessage(new Message());
        } else {
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * 设置适配器类型为数据列表或已下载列表
     * @param currentTypeList TYPE_DOWNLOADING_LIST or TYPE_DOWNLOAD_COMPLETE_LIST
     */
    public void setAdapterType(int currentTypeList) {
        // Only sets the mode; cities already held keep the filtering done for the old mode,
        // because setListData filters at insert time.
        this.currentTypeList = currentTypeList;
    }

    /**
     * 清空界面刷新需要和保存的集合
     */
    public void clearListData() {
        // Does not reset isOpen, the saved unfinished set or the view, so a refresh or setListData
        // has to follow for the list to redraw.
        mTotal.clear();
        mProvinceList.clear();
        mCityInfoMap.clear();
    }

    /**
     * 根据 type （已下载或离线数据列表）设置数据
     * @param downloadList 数据集合
     */
    public void setListData(ArrayList<OfflineMapCity> downloadList) {
        // A null list skips filtering, persistence and the isOpen reset, but still redraws.
        if (downloadList != null) {
            for (OfflineMapCity city : downloadList) {
                // A city with status 5 (the value finished() sets) goes only into the complete
                // list, and any other status goes only into the downloading list.
                if (currentTypeList == TYPE_DOWNLOADING_LIST) { // 离线数据列表不显示已下载完成的条目
                    if (city.getStatus() != 5) {
                        // mTotal and the grouped map dedupe on their own by city code, so a city
                        // already in mTotal is still added to its group if missing there.
                        if (!containCity(mTotal, city)) {
                            mTotal.add(city);
                        }
                        buildSparseArrayCity(city);
                    }
                } else if (currentTypeList == TYPE_DOWNLOAD_COMPLETE_LIST) { // 已下载数据列表只显示已下载完成的条目
                    if (city.getStatus() == 5) {
                        if (!containCity(mTotal, city)) {
                            mTotal.add(city);
                        }
                        buildSparseArrayCity(city);
                    }
                }
            }
            // Persists from the whole incoming list, not the filtered one, so both modes keep the
            // saved unfinished set current.
            setUnfinishWorkToSp(downloadList); // 将未下载完成列表倒入SP
            // Every group starts collapsed again after a reload, whatever the list view currently
            // shows.
            isOpen = new boolean[mProvinceList.size()]; // 设置展开收起标记
        }
        refresh();
    }

    /**
     * 下载数据列表变化，更新数据
     */
    public void notifyDownloadListChanged(OfflineMapCity curCity) {
        // Only mTotal changes, so the downloading-mode title count grows, but child rows come from
        // mCityInfoMap and show the city only after setListData.
        if (!containCity(mTotal, curCity)) {
            mTotal.add(curCity);
        }
        refresh();
    }


    /**
     * 下载完成列表变化，更新数据
     */
    public void notifyDownCompleteListChanged(OfflineMapCity curCity) {
        // Downloading mode drops the city from mTotal, and complete mode adds it. The grouped map
        // is left as it is in both cases.
        if (currentTypeList == TYPE_DOWNLOADING_LIST) {
            if (containCity(mTotal, curCity)) {
                mTotal.remove(curCity);
            }
        } else if (currentTypeList == TYPE_DOWNLOAD_COMPLETE_LIST) {
            if (!containCity(mTotal, curCity)) {
                mTotal.add(curCity);
            }
        }
        refresh();
    }

    /**
     * 已删除下载列表变化，更新数据
     */
    public void notifyDeleteListChanged(OfflineMapCity curCity) {
        // Like the other notify methods, this touches mTotal only and leaves the city's row in
        // mCityInfoMap.
        if (containCity(mTotal, curCity)) {
            mTotal.remove(curCity);
        }
        refresh();
    }

    /**
     * Picks the city's group in this order: base map, then municipality province, then special
     * province, then its own province code. The first matching test wins, so a base-map city never
     * lands in a province group. The group entry and empty list are created when the first city
     * for that key arrives. Only the synthetic groups get pinyin and short pinyin set; a province
     * group takes its name from the first city added to it.
     */
    private void buildSparseArrayCity(OfflineMapCity city) {
        if (BaseDatabaseHelper.isBaseMap(city.getAdCode())) {
            // SparseArray.get with a default returns null when the key is absent, which marks a
            // group not yet created.
            ArrayList<OfflineMapCity> cityList = mCityInfoMap.get(100000, null);
            if (cityList == null) {
                cityList = new ArrayList<OfflineMapCity>();
                OfflineMapProvince province = new OfflineMapProvince();
                province.setAdCode(100000);
                province.setProvinceName("全国概要图");
                province.setPinyin("quanguogaiyaotu");
                province.setJianpin("qggyt");
                if (!containProvince(mProvinceList, province)) {
                    mProvinceList.add(province);
                }
                mCityInfoMap.put(100000, cityList);
            }

            if (!containCity(cityList, city)) {
                cityList.add(city);
            }
        } else if(BaseDatabaseHelper.isMunicipalitiesCityWithPro(city.getProCode())) {
            ArrayList<OfflineMapCity> cityList = mCityInfoMap.get(900000, null);
            if (cityList == null) {
                cityList = new ArrayList<OfflineMapCity>();
                OfflineMapProvince province = new OfflineMapProvince();
                province.setAdCode(900000);
                province.setProvinceName("直辖市");
                province.setPinyin("zhixiashi");
                province.setJianpin("zxs");
                if (!containProvince(mProvinceList, province)) {
                    mProvinceList.add(province);
                }
                mCityInfoMap.put(900000, cityList);
            }

            if (!containCity(cityList, city)) {
                cityList.add(city);
            }
        } else if(BaseDatabaseHelper.isSpecialCityWithPro(city.getProCode())) {
            ArrayList<OfflineMapCity> cityList = mCityInfoMap.get(800000, null);
            if (cityList == null) {
                cityList = new ArrayList<OfflineMapCity>();
                OfflineMapProvince province = new OfflineMapProvince();
                province.setAdCode(800000);
                province.setProvinceName("港澳地区");
                province.setPinyin("gangaodiqu");
                province.setJianpin("gadq");
                if (!containProvince(mProvinceList, province)) {
                    mProvinceList.add(province);
                }
                mCityInfoMap.put(800000, cityList);
            }

            if (!containCity(cityList, city)) {
                cityList.add(city);
            }
        } else {
            // Two cities sharing one province code end up in one list under that code, and the
            // group is named from whichever city arrived first.
            ArrayList<OfflineMapCity> cityList = mCityInfoMap.get(city.getProCode(), null);
            if (cityList == null) {
                cityList = new ArrayList<OfflineMapCity>();
                OfflineMapProvince province = new OfflineMapProvince();
                province.setAdCode(city.getProCode());
                province.setProvinceName(city.getProCityName());
                if (!containProvince(mProvinceList, province)) {
                    mProvinceList.add(province);
                }
                mCityInfoMap.put(city.getProCode(), cityList);
            }

            if (!containCity(cityList, city)) {
                cityList.add(city);
            }
        }
    }


    /**
     * Linear scan matching on getAdCode().equals. A null or empty list returns false.
     */
    private boolean containCity(ArrayList<OfflineMapCity> listCity, OfflineMapCity city) {
        if (listCity != null && listCity.size() > 0) {
            for (OfflineMapCity cityTemp : listCity) {
                if (cityTemp.getAdCode().equals(city.getAdCode())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Same code-based match as containCity, applied to groups.
     */
    private boolean containProvince(List<OfflineMapProvince> mProvinceList, OfflineMapProvince province) {
        if (mProvinceList != null && mProvinceList.size() > 0) {
            for (OfflineMapProvince provinceTemp : mProvinceList) {
                if (provinceTemp.getAdCode().equals(province.getAdCode())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Three provinces give three groups in complete mode, but one merged group in downloading
     * mode. With no provinces both modes give zero.
     */
    @Override
    public int getGroupCount() {
        if (currentTypeList == TYPE_DOWNLOAD_COMPLETE_LIST) {
            return mProvinceList.size();
        } else if (currentTypeList == TYPE_DOWNLOADING_LIST) {
            if (mProvinceList.size() >= 1) {
                return 1;
            }
        }
        return 0;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        if (mProvinceList != null) {
            if (mProvinceList.size() <= 0) {
                return 0;
            }
        }

        // Starts empty so an unknown mode type yields zero.
        ArrayList<OfflineMapCity> cityList = new ArrayList<>();
        if (currentTypeList == TYPE_DOWNLOAD_COMPLETE_LIST) {
            OfflineMapProvince group = mProvinceList.get(groupPosition);
            cityList = mCityInfoMap.get(group.getAdCode(), null);
            if (cityList == null) {
                return 0;
            }
            return cityList.size();
        } else if (currentTypeList == TYPE_DOWNLOADING_LIST) {
            for (int i = 0; i < mProvinceList.size(); i++) {
                OfflineMapProvince group = mProvinceList.get(i);
                cityList.addAll(mCityInfoMap.get(group.getAdCode(), null));
            }
        }

        return cityList.size();
    }


    @Override
    public Object getGroup(int groupPosition) {
        // In downloading mode any non-negative position returns the first province; getGroupView
        // does not use it for the title in that mode.
        if (currentTypeList == TYPE_DOWNLOAD_COMPLETE_LIST) {
            return mProvinceList.get(groupPosition);
        } else if (currentTypeList == TYPE_DOWNLOADING_LIST) {
            if (groupPosition >= 0) {
                return mProvinceList.get(0);
            }
        }
        return null;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // An index outside the lists returns null instead of throwing.
        try {
            if (currentTypeList == TYPE_DOWNLOAD_COMPLETE_LIST) {
                OfflineMapProvince group = mProvinceList.get(groupPosition);
                ArrayList<OfflineMapCity> cityList = mCityInfoMap.get(group.getAdCode(), null);
                if (cityList == null) {
                    return null;
                }
                return cityList.get(childPosition);
            } else if (currentTypeList == TYPE_DOWNLOADING_LIST) {
                // The joined list is rebuilt on every call, so each child lookup costs time in
                // proportion to all grouped cities.
                ArrayList<OfflineMapCity> cityList = new ArrayList<>();
                for (int i = 0; i < mProvinceList.size(); i++) {
                    OfflineMapProvince group = mProvinceList.get(i);
                    cityList.addAll(mCityInfoMap.get(group.getAdCode(), null));
                }
                return cityList.get(childPosition);
            }
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
        return null;
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }



    /**
     * The group row hides all download controls and shows only a title and an arrow. In
     * downloading mode the title is the mTotal count, for example 4 cities give "4个城市". The arrow
     * follows isOpen rather than the isExpanded argument.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = RelativeLayout
                    .inflate(mContext, R.layout.offline_download_list_item_group, null);
        }
        TextView tvGroupName = (TextView) convertView.findViewById(R.id.tv_group_name);
        ImageView ivGroupImg = (ImageView) convertView.findViewById(R.id.iv_group_image);
        ImageView ivDownload = (ImageView) convertView.findViewById(R.id.iv_group_image_download);
        TextView tvDownload = (TextView) convertView.findViewById(R.id.tv_group_image_download);
        TextView tvDataSize = (TextView) convertView.findViewById(R.id.text_data_size);
        LinearLayout llTextUndownload = (LinearLayout) convertView.findViewById(
                R.id.tv_group_image_undownload_layout);
        LinearLayout llTextDownload = (LinearLayout) convertView.findViewById(
                R.id.tv_group_image_download_layout);
        try {
            if (currentTypeList == TYPE_DOWNLOADING_LIST) {
                tvGroupName.setText(mTotal.size() + "个城市");
            } else {
                OfflineMapProvince group = mProvinceList.get(groupPosition);
                tvGroupName.setText(group.getProvinceName());
            }

            ivDownload.setVisibility(View.GONE);
            tvDownload.setVisibility(View.GONE);
            tvDataSize.setVisibility(View.GONE);
            llTextUndownload.setVisibility(View.GONE);
            llTextDownload.setVisibility(View.GONE);

            // An empty isOpen, left by a setListData that produced no groups, is resized to the
            // current group count before it is indexed.
            if (isOpen.length <= 0) {
                isOpen = new boolean[mProvinceList.size()];
            }

            // In downloading mode the only group is position 0, so isOpen[0] decides its arrow.
            if (isOpen[groupPosition]) {
                ivGroupImg.setImageDrawable(
                        mContext.getResources().getDrawable(R.drawable.offlinearrow_down));
            } else {
                ivGroupImg.setImageDrawable(
                        mContext.getResources().getDrawable(R.drawable.offlinearrow_right));
            }
        } catch (IndexOutOfBoundsException e) {

        }

        return convertView;
    }


    /**
     * Uses the view-holder pattern, with the holder stored as the view's tag. The layout is chosen
     * from currentTypeList only when a row is first inflated, and a recycled row keeps that layout
     * and holder.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        final OfflineDownViewHolder holder;
        if (convertView == null) {
            holder = new OfflineDownViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    currentTypeList == TYPE_DOWNLOADING_LIST ? R.layout.offline_download_list_item_child
                    : R.layout.offline_download_complete_list_item_child, parent, false);
            holder.tvCityName = (TextView) convertView.findViewById(R.id.tv_cityname);
            holder.tvMapSize = (TextView) convertView.findViewById(R.id.tv_map_size);
            holder.tvOperatorAndDownSize = (TextView) convertView
                    .findViewById(R.id.tv_operate_and_progress);
            holder.ivProgress = (ProgressBar) convertView.findViewById(R.id.progress_bar_h);
            holder.llMain = (LinearLayout) convertView.findViewById(R.id.ll_msg_remind_main);
            holder.operateLayout = convertView.findViewById(R.id.operate_layout);
            holder.ivOperateMore = (TextView) convertView.findViewById(R.id.tv_msg_remind_delete);
            holder.downloadLayout = convertView.findViewById(R.id.download_layout);
            holder.updateLayout = convertView.findViewById(R.id.update_layout);
            holder.tvUpdateOrRetry = (TextView) convertView.findViewById(R.id.tv_update_or_retry);
            holder.iv_download_status = (ImageView) convertView
                    .findViewById(R.id.iv_download_status);
            convertView.setTag(holder);
        } else {
            holder = (OfflineDownViewHolder) convertView.getTag();
        }

        final OfflineMapCity cityItem = (OfflineMapCity) getChild(groupPosition, childPosition);
        bindChildView(cityItem, holder, groupPosition, childPosition);
        return convertView;
    }


    /**
     * Replaces both click listeners on every bind, so a recycled row always acts on the city most
     * recently bound to it. Visibility and text are set per status because recycled rows carry the
     * previous city's state.
     */
    private void bindChildView(final OfflineMapCity cityItem, final OfflineDownViewHolder holder,
            final int groupPosition, final int childPosition) {

        // Click actions by status: 1, 2 and 6 pause at once; 0 and 3 start a download; 4 retries
        // through the manager's error call; 64 upgrades; 5 opens the popup. Cases 0, 3, 4 and 64
        // first pass through confirmDownload's network check.
        holder.iv_download_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cityItem == null) {
                    return;
                }
                int status = cityItem.getStatus();
                double completePercent = cityItem.getCompletedPercent();
                // formatStr keeps one decimal, so 37.26 becomes "37.3%". Exactly 0 is written as
                // "0.0%" directly.
                String finalPercent = completePercent == 0 ? "0.0%"
                        : (formatStr(completePercent) + "%");
                // Hidden first, and the pause and popup cases show it again. In the download cases
                // only download() shows it, so with no network, or before the non-WiFi prompt is
                // confirmed, it stays hidden until the next bind.
                holder.iv_download_status.setVisibility(View.GONE);
                switch (status) {
                case 1:
                case 2:
                case 6:
                    // The row shows the paused state before the manager is asked to pause.
                    holder.tvOperatorAndDownSize.setText("已暂停" + finalPercent);
                    holder.tvOperatorAndDownSize.setTextColor(
                            OfflineRouteDownloadExpandableListAdapter.this.redColor);
                    holder.iv_download_status.setVisibility(View.VISIBLE);
                    holder.iv_download_status.setImageDrawable(
                            OfflineRouteDownloadExpandableListAdapter.this.mContext.getResources()
                                    .getDrawable(R.drawable.offline_start));
                    if (offlineRouteManager != null) {
                        try {
                            // If pausing fails, the refresh redraws the row from the city's
                            // status, which is still the pre-click value, and so undoes the
                            // optimistic paused look.
                            offlineRouteManager.pause(cityItem.getCityName());
                        } catch (OfflineException e) {
                            e.printStackTrace();
                            refresh();
                        }
                    }
                    break;
                case 0:
                case 3:
                    confirmDownload(finalPercent, holder, cityItem, "download");
                    break;
                case 4:
                    confirmDownload(finalPercent, holder, cityItem, "error");
                    break;
                case 64:
                    confirmDownload(finalPercent, holder, cityItem, "upgrade");
                    break;
                case 5:
                    // The code is turned into a string here and parsed back into an int in
                    // showDialog.
                    showDialog(cityItem.getAdCode().toString(), cityItem.getStatus());
                    holder.iv_download_status.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
                }
            }
        });

        holder.tvCityName.setTag(cityItem.getAdCode());
        // Tapping the row body opens the popup for any status, unlike the status button, which
        // opens it only for status 5.
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(cityItem.getAdCode().toString(), cityItem.getStatus());
            }
        });

        holder.tvCityName.setText(cityItem.getCityName());
        double cityItemSize = cityItem.getMapSize();
        // Bytes to MB, cut (not rounded) to two decimals: 5,000,000 bytes give 4.768…, then 476
        // hundredths, then "4.76 M".
        double mapSize = cityItemSize / 1024 / 1024;
        int mapSizeInt = (int) (mapSize * 100);
        holder.tvMapSize.setText(mapSizeInt / 100.0 + " M");

        // The status widgets are updated only for cities with a nonzero size.
        if (cityItem.getMapSize() != 0) {
            holder.operateLayout.setVisibility(View.VISIBLE);
            holder.downloadLayout.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the update area's space so the row layout does not shift.
            holder.updateLayout.setVisibility(View.INVISIBLE); // 占位使用
            double completePercent = cityItem.getCompletedPercent();
            String finalPercent;
            int percent;
            // 完成率最大按100计
            if (completePercent == 0) {
                percent = 0;
                holder.ivProgress.setProgress(0);
                finalPercent = "0.0%";
            } else {
                if (completePercent >= 100) {
                    percent = 100;
                    completePercent = 100;
                } else {
                    percent = (int) completePercent;
                }
                finalPercent = formatStr(completePercent) + "%";
            }
            // Label, colour and icon by status: 3 paused in red with a start icon; 0, 2, 1 and 6
            // in grey with a stop icon; 4 retry with a start icon; 5 a delete icon and no progress
            // bar; 64 update with a start icon. Cases 4, 5 and 64 swap the progress text area for
            // the update area.
            switch (cityItem.getStatus()) {
            case 3:
                holder.tvOperatorAndDownSize.setText("已暂停" + finalPercent);
                holder.tvOperatorAndDownSize.setTextColor(
                        OfflineRouteDownloadExpandableListAdapter.this.redColor);
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.ivProgress.setVisibility(View.VISIBLE);
                holder.iv_download_status.setVisibility(View.VISIBLE);

                holder.iv_download_status.setImageDrawable(
                        OfflineRouteDownloadExpandableListAdapter.this.mContext.getResources()
                                .getDrawable(R.drawable.offline_start));
                break;
            case 0:
                holder.tvOperatorAndDownSize.setText("下载" + finalPercent);
                holder.tvOperatorAndDownSize.setTextColor(
                        OfflineRouteDownloadExpandableListAdapter.this.pause_grayColor);
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.ivProgress.setVisibility(View.VISIBLE);
                holder.iv_download_status.setVisibility(View.VISIBLE);

                holder.iv_download_status.setImageDrawable(
                        OfflineRouteDownloadExpandableListAdapter.this.mContext.getResources()
                                .getDrawable(R.drawable.offline_stop));
                break;
            case 2:
                holder.tvOperatorAndDownSize.setText("等待" + finalPercent);
                holder.tvOperatorAndDownSize.setTextColor(
                        OfflineRouteDownloadExpandableListAdapter.this.pause_grayColor);
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.ivProgress.setVisibility(View.VISIBLE);
                holder.iv_download_status.setVisibility(View.VISIBLE);

                holder.iv_download_status.setImageDrawable(
                        OfflineRouteDownloadExpandableListAdapter.this.mContext.getResources()
                                .getDrawable(R.drawable.offline_stop));
                break;
            case 1:
            case 6:
                holder.tvOperatorAndDownSize.setText("下载中" + finalPercent);
                holder.tvOperatorAndDownSize.setTextColor(
                        OfflineRouteDownloadExpandableListAdapter.this.pause_grayColor);
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.ivProgress.setVisibility(View.VISIBLE);
                holder.iv_download_status.setVisibility(View.VISIBLE);

                holder.iv_download_status.setImageDrawable(
                        OfflineRouteDownloadExpandableListAdapter.this.mContext.getResources()
                                .getDrawable(R.drawable.offline_stop));
                break;
            case 4:
                holder.tvUpdateOrRetry.setText("重试");
                holder.downloadLayout.setVisibility(View.INVISIBLE);
                holder.updateLayout.setVisibility(View.VISIBLE);
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.ivProgress.setVisibility(View.VISIBLE);
                holder.iv_download_status.setVisibility(View.VISIBLE);

                holder.iv_download_status.setImageDrawable(
                        OfflineRouteDownloadExpandableListAdapter.this.mContext.getResources()
                                .getDrawable(R.drawable.offline_start));
                break;
            case 5: // 已下载完成
                holder.downloadLayout.setVisibility(View.INVISIBLE);
                holder.tvUpdateOrRetry.setText("");
                holder.updateLayout.setVisibility(View.VISIBLE);
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.ivProgress.setVisibility(View.INVISIBLE);
                holder.iv_download_status.setVisibility(View.VISIBLE);

                holder.iv_download_status.setImageDrawable(
                        OfflineRouteDownloadExpandableListAdapter.this.mContext.getResources()
                                .getDrawable(R.drawable.offline_del));
                break;
            case 64:
                holder.tvUpdateOrRetry.setText("有更新");
                holder.downloadLayout.setVisibility(View.INVISIBLE);
                holder.updateLayout.setVisibility(View.VISIBLE);
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.ivProgress.setVisibility(View.VISIBLE);
                holder.iv_download_status.setVisibility(View.VISIBLE);

                holder.iv_download_status.setImageDrawable(
                        OfflineRouteDownloadExpandableListAdapter.this.mContext.getResources()
                                .getDrawable(R.drawable.offline_start)
                );
                break;
            default:
                break;
            }
            // Runs for every status, including values the switch does not handle, after the clamp
            // above.
            holder.ivProgress.setProgress(percent);
        }
    }


    /**
     * Three outcomes. With no network only a toast is shown. On a non-WiFi network the download
     * waits for the user to confirm. On WiFi it starts at once. Only a confirmed choice dismisses
     * the prompt from here.
     */
    private void confirmDownload(final String finalPercent, final OfflineDownViewHolder holder,
            final OfflineMapCity cityItem, final String type) {
        if (NetworkUtil.checkNetwork(mAppContext) == NetworkUtil.NONE) {
            Toast.makeText(mAppContext, "网络异常，请检查网络后重试！", Toast.LENGTH_LONG)
                    .show();
        } else if (NetworkUtil.checkNetwork(mContext) != NetworkUtil.WIFI) {
            new CommonDialog(mContext, R.style.dialog, "当前不是WIFI网络，确认是否继续下载离线导航？",
                    new CommonDialog.OnCloseListener() {

                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                download(finalPercent, holder, cityItem, type);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("").show();
        } else {
            download(finalPercent, holder, cityItem, type);
        }
    }


    /**
     * The row is switched to the waiting state before the manager is called. If the download call
     * throws, the row is redrawn from its status. For upgrade and retry the exception is only
     * printed and the row stays in that state.
     */
    private void download(String finalPercent, OfflineDownViewHolder holder,
            OfflineMapCity cityItem, String type) {
        holder.tvOperatorAndDownSize.setText("等待" + finalPercent);
        holder.tvOperatorAndDownSize.setTextColor(
                OfflineRouteDownloadExpandableListAdapter.this.pause_grayColor);
        holder.iv_download_status.setVisibility(View.VISIBLE);
        holder.iv_download_status.setImageDrawable(
                OfflineRouteDownloadExpandableListAdapter.this.mContext.getResources()
                        .getDrawable(R.drawable.offline_stop));

        // type must be one of the literals passed from bindChildView: "download", "upgrade" or
        // "error". Any other value only redraws the row as waiting.
        if (type.equals("download")) {
            if (offlineRouteManager != null) {
                try {
                    offlineRouteManager.download(cityItem.getCityName());
                } catch (OfflineException e) {
                    e.printStackTrace();
                    refresh();
                }
            }
        } else if (type.equals("upgrade")) {
            if (offlineRouteManager != null) {
                try {
                    offlineRouteManager.upgrade(cityItem.getCityName());
                } catch (OfflineException e) {
                    e.printStackTrace();
                }
            }
        } else if (type.equals("error")) {
            if (offlineRouteManager != null) {
                try {
                    offlineRouteManager.error(cityItem.getCityName());
                } catch (OfflineException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Reuses one PopupDialog built on first use, and points its buttons at the city found in
     * mTotal. position is that city's index in mTotal, or -1 when none matches, in which case the
     * title stays "title" and the button handlers forward nothing. New listeners replace the old
     * ones on each call, so the popup always acts on the latest city.
     */
    private void showDialog(String cityAdCode, int status) {
        String delDialogTitle = "title";
        if (dialog == null) {
            dialog = new PopupDialog(mContext, R.layout.offline_app_download_popup_view).builder();
        }
        View dialogView = dialog.getLayoutView();

        TextView title = (TextView) dialogView.findViewById(R.id.app_collect_popup_title);
        int position = -1;
        if (mTotal != null && !mTotal.isEmpty() && !TextUtils.isEmpty(cityAdCode)) {
            // The loop compares an int with getAdCode(), which unboxes the stored code. The first
            // city with that code wins.
            int code = Integer.parseInt(cityAdCode);
            for (int i = 0; i < mTotal.size(); i++) {
                if (code == mTotal.get(i).getAdCode()) {
                    delDialogTitle = mTotal.get(i).getCityName();
                    position = i;
                    break;
                }
            }
        }
        title.setText(delDialogTitle);

        TextView del = (TextView) dialogView.findViewById(R.id.app_collect_popup_del);
        TextView download = (TextView) dialogView.findViewById(R.id.app_collect_popup_download);
        TextView cancel = (TextView) dialogView.findViewById(R.id.app_collect_popup_cancel);

        // The download button appears only for status 3, the paused state; every other status gets
        // only delete and cancel.
        if (status == 3) {
            download.setVisibility(View.VISIBLE);
        } else {
            download.setVisibility(View.GONE);
        }
        del.setOnClickListener(new MyClickListener(position));
        download.setOnClickListener(new MyClickListener(position));
        cancel.setOnClickListener(new MyClickListener(position));

        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * onItemClick事件监听接口
     */
    public interface ItemClickListener {

        /**
         * type is "Del" or "Download", and position is the city's index in mTotal when the popup
         * opened.
         */
        void onItemClick(String type, OfflineMapCity cityItem, int position);

    }

    /**
     * 子条目的ViewHolder
     */
    public static class OfflineDownViewHolder {

        public TextView tvCityName;
        public TextView tvMapSize;
        public TextView tvOperatorAndDownSize;
        public ProgressBar ivProgress;
        public LinearLayout llMain;
        public TextView ivOperateMore;
        /**
         * Per-row action button; its icon and click action both follow the city's status.
         */
        public ImageView iv_download_status;
        public View operateLayout;
        public View downloadLayout;
        public View updateLayout;
        public TextView tvUpdateOrRetry;

    }
    /**
     * 更新下载进度，最多每秒刷新一次界面
     * @param city 城市
     */
    public void updateProgress(OfflineMapCity city) {
        // Copies size, downloaded size and status onto the first city in mTotal with the same
        // code. A redraw happens at most once per second: calls at 0 ms, 400 ms and 1100 ms after
        // the last redraw redraw, skip and redraw. A skipped update is shown on the next redraw.
        // This calls notifyDataSetChanged directly, not through refresh(), so it runs on the
        // calling thread.
        for (OfflineMapCity cityItem : mTotal) {
            if (cityItem.getAdCode().equals(city.getAdCode())) {
                cityItem.setMapSize(city.getMapSize());
                cityItem.setDownloadedSize(city.getDownloadedSize());
                cityItem.setStatus(city.getStatus());
                if(System.currentTimeMillis() - curTime > 1000) {
                    curTime = System.currentTimeMillis();
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * 离线下载等待状态
     * @param city 城市
     */
    public void waiting(OfflineMapCity city) {
        // Status callbacks set a fixed status on the first city in mTotal with the same code and
        // redraw immediately, with no throttling; here the status is 2, shown as waiting.
        for (int i = 0; i < mTotal.size(); i++) {
            OfflineMapCity cityItem = mTotal.get(i);
            if (cityItem.getAdCode().equals(city.getAdCode())) {
                cityItem.setStatus(2);
                notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * 离线下载开始状态
     * @param city 城市
     */
    public void start(OfflineMapCity city) {
        for (int i = 0; i < mTotal.size(); i++) {
            OfflineMapCity cityItem = mTotal.get(i);
            if (cityItem.getAdCode().equals(city.getAdCode())) {
                cityItem.setStatus(1);
                notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * 离线下载暂停状态
     * @param city 城市
     */
    public void pause(OfflineMapCity city) {
        // Sets status 3, which the row shows as paused and for which the popup offers a download
        // button.
        for (int i = 0; i < mTotal.size(); i++) {
            OfflineMapCity cityItem = mTotal.get(i);
            if (cityItem.getAdCode().equals(city.getAdCode())) {
                cityItem.setStatus(3);
                notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * 离线下载完成状态
     * @param city 城市
     */
    public void finished(OfflineMapCity city) {
        // Sets status 5 but leaves the city in whichever list holds it; moving it between modes is
        // left to notifyDownCompleteListChanged or a reload.
        for (int i = 0; i < mTotal.size(); i++) {
            OfflineMapCity cityItem = mTotal.get(i);
            if (cityItem.getAdCode().equals(city.getAdCode())) {
                cityItem.setStatus(5);
                notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * 离线下载错误状态
     * @param city 城市
     */
    public void error(OfflineMapCity city) {
        for (int i = 0; i < mTotal.size(); i++) {
            OfflineMapCity cityItem = mTotal.get(i);
            if (cityItem.getAdCode().equals(city.getAdCode())) {
                cityItem.setStatus(4);
                notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * Only the manager is asked to remove the city. The adapter's own lists change separately, for
     * example through notifyDeleteListChanged, and the same city is returned.
     */
    public OfflineMapCity deleteDownload(OfflineMapCity cityItem) {
        if (offlineRouteManager != null) {
            offlineRouteManager.remove(cityItem);
        }
        return cityItem;
    }

    /**
     * Pattern "0.0" always gives at least one integer digit and exactly one decimal: 7 gives
     * "7.0".
     */
    private static String formatStr(double d) {
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(d);
    }

    /**
     * Holds the mTotal index captured when the popup opened; if mTotal changes while the popup is
     * open, the index refers to the current list.
     */
    class MyClickListener implements View.OnClickListener {

        int mPosition;

        private MyClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id, so one listener class serves all three popup
            // buttons.
            int id = v.getId();
            if (id == R.id.app_collect_popup_del) {
                ItemClick("Del");
            } else if (id == R.id.app_collect_popup_cancel) {
                ItemClick(null);
            } else if (id == R.id.app_collect_popup_download) {
                ItemClick("Download");
            }
        }


        /**
         * Cancel passes null and only dismisses. For the other buttons the listener is called only
         * when the index is valid and a listener is set. The popup is dismissed in every case.
         */
        private void ItemClick(String type) {
            if (type != null) {
                // mPosition indexes mTotal directly, so a position outside mTotal is ignored.
                if (mTotal != null && mPosition >= 0 && mPosition < mTotal.size()) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(type, mTotal.get(mPosition), mPosition);
                    }
                }
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The bulk actions only delegate to the manager. The rows change only when the status methods,
     * updateProgress or a refresh run.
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
     * 将未完成下载的条目保存到 SharedPreferences
     */
    private void setUnfinishWorkToSp(ArrayList<OfflineMapCity> downloadList) {
        // Merges the saved codes into the in-memory set. Each status-5 city is then removed and
        // every other city added, and the result is written back. A saved set {A} with A finished
        // and B at status 1 becomes {B}. Codes for cities absent from downloadList stay in the
        // set.
        Set<String> tempSetSp = SharePreferenceUtil.getInstance(mAppContext).get("ACTIVE_PASSIVE_ROUTE");
        if (tempSetSp != null && tempSetSp.size() > 0) {
            for (String adCode : tempSetSp) {
                if (!LOCAL_PASSIVE_LISTS_ROUTE.contains(adCode)) {
                    LOCAL_PASSIVE_LISTS_ROUTE.add(adCode);
                }
            }
        }
        for(OfflineMapCity city : downloadList) {
            if (city.getStatus() == 5) {
                LOCAL_PASSIVE_LISTS_ROUTE.remove(city.getAdCode().toString());
            }
            // Cities with status 5 were just removed above, so only unfinished cities can be added
            // here.
            if (!LOCAL_PASSIVE_LISTS_ROUTE.contains(city.getAdCode().toString())) {
                if (city.getStatus() != 5) {
                    LOCAL_PASSIVE_LISTS_ROUTE.add(city.getAdCode().toString());
                }
            }
        }
        SharePreferenceUtil.getInstance(mAppContext).update("ACTIVE_PASSIVE_ROUTE",
                LOCAL_PASSIVE_LISTS_ROUTE);
    }
}
