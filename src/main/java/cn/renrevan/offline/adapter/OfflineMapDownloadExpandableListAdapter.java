/*
 * Adapter that feeds an ExpandableListView of offline map cities in one of two modes: cities still
 * in progress, or cities whose status is 5 (download complete). setListData filters the incoming
 * list by mode, keeps a flat list deduplicated by adcode in mTotal, and groups the cities into
 * provinces through mProvinceList and mCityInfoMap. In downloading mode the group and child
 * callbacks merge every province into one group. Row clicks call OfflineMapManager by city name,
 * and a shared popup reports delete or download choices to ItemClickListener. Call setAdapterType
 * before setListData, because filtering and grouping read the mode.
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
import cn.renrevan.offline.api.OfflineMapManager;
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
 * 页面的适配器
 */
public class OfflineMapDownloadExpandableListAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {
    /**
     * Mode values for currentTypeList. The downloading mode shows one merged group; the complete
     * mode shows one group per province.
     */
    public static final int TYPE_DOWNLOADING_LIST = 0;
    public static final int TYPE_DOWNLOAD_COMPLETE_LIST = 1;
    /**
     * Flat list of the shown cities with no two sharing an adcode. It feeds the header count in
     * downloading mode, the popup title lookup and the positions passed to ItemClickListener. The
     * status callbacks below also mutate its entries.
     */
    private ArrayList<OfflineMapCity> mTotal;
    /**
     * Groups in the order their first city was seen by buildSparseArrayCity. It includes the
     * virtual groups keyed 100000, 900000 and 800000.
     */
    private List<OfflineMapProvince> mProvinceList;
    /**
     * City lists keyed by the group's adcode. Each key in mProvinceList has an entry here, because
     * buildSparseArrayCity always adds the two together.
     */
    private SparseArray<ArrayList<OfflineMapCity>> mCityInfoMap;
    private Context mContext;
    private Context mAppContext;
    private int redColor;
    private int pause_grayColor;
    /**
     * Expanded flag per group position. It is sized to the province count in setListData and
     * written by onGroupExpand and onGroupCollapse; getGroupView reads it to pick the arrow icon.
     */
    private boolean[] isOpen;

    private int currentTypeList;
    private OfflineMapManager offlineMapManager;
    private PopupDialog dialog;
    /**
     * Time of the last redraw triggered by updateProgress. It starts at 0, so the first progress
     * update always redraws.
     */
    private long curTime = 0L;
    /**
     * Adcodes of unfinished cities, merged with the set stored under "ACTIVE_PASSIVE_MAP" in
     * SharePreferenceUtil and written back by setUnfinishWorkToSp.
     */
    private volatile CopyOnWriteArraySet<String> LOCAL_PASSIVE_LISTS_MAP;

    private Handler handler;
    private ItemClickListener mItemClickListener;

    /**
     * Receives the popup choice. The where argument is "Del" or "Download", along with the city
     * and its index in mTotal.
     */
    public interface ItemClickListener {
        void onItemClick(String where, OfflineMapCity item, int position);
    }

    /**
     * 初始化
     */
    public OfflineMapDownloadExpandableListAdapter(OfflineDownloadTabView offlineDownloadLayout, OfflineMapManager offlineMapManager) {
        // Both contexts come from the tab view's activity. The activity is used for inflating
        // views and dialogs, while the application context is used for toasts, network checks and
        // preferences.
        super();
        mTotal =  new ArrayList<OfflineMapCity>();
        mProvinceList = new ArrayList<OfflineMapProvince>();
        mCityInfoMap = new SparseArray<ArrayList<OfflineMapCity>>();
        // ARGB colors. Red marks paused rows and dark gray marks active or waiting rows.
        redColor = 0xFFFF4546;   //文字颜色

        pause_grayColor = 0xFF333333;   //文字/进度 颜色
        mContext = offlineDownloadLayout.getViewActivity();
        mAppContext = offlineDownloadLayout.getViewActivity().getApplicationContext();
        this.offlineMapManager = offlineMapManager;
        // 当OfflineMapManager中有数据更新是，需要对应得更新Adapter
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                notifyDataSetChanged();
                super.handleMessage(msg);
            }
        };
        LOCAL_PASSIVE_LISTS_MAP = new CopyOnWriteArraySet<String>();
    }

    /**
     * 当OfflineMapManager中有数据更新是，需要对应得更新Adapter
     */
    public void refresh() {
        // The handler is set in the constructor, so in practice the redraw is posted rather than
        // run inline.
        if (handler != null) {
            handler.sendMessage(new Message());
        } else {
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * 设置页面类型，分为 正在下载页面  和 下载完页面
     */
    public void setAdapterType(int typeList) {
        currentTypeList = typeList;
    }

    /**
     * 清空列表数据
     */
    public void clearListData() {
        mTotal.clear();
        mProvinceList.clear();
        mCityInfoMap.clear();
    }

    /**
     * ListView中要需要展示的数据
     */
    public void setListData(ArrayList<OfflineMapCity> list) {
        if (list != null) {
            for (OfflineMapCity item : list) {
                // Only items that fit the mode are kept. For example, in downloading mode a status
                // 5 item is skipped entirely, and in complete mode only status 5 items pass.
                if (currentTypeList == TYPE_DOWNLOADING_LIST)  {
                    // 5: 下载完成
                    if (item.getStatus() != 5) {
                        if (!containCity(mTotal, item)) {
                            mTotal.add(item);
                        }
                        // buildSparseArrayCity does its own adcode check, so calling setListData
                        // twice with the same list adds no duplicate rows.
                        buildSparseArrayCity(item);
                    }
                } else if (currentTypeList == TYPE_DOWNLOAD_COMPLETE_LIST) {
                    if (item.getStatus() == 5) {
                        if (!containCity(mTotal, item)) {
                            mTotal.add(item);
                        }
                        buildSparseArrayCity(item);
                    }
                }
            }
            // The persisted unfinished set is built from the whole unfiltered list, whichever mode
            // this adapter shows.
            setUnfinishWorkToSp(list);
            // isOpen is rebuilt after grouping so that it has one slot per province. Any previous
            // expanded flags are dropped.
            isOpen = new boolean[mProvinceList.size()];
        }
        refresh();
    }

    /**
     * Adds the city to mTotal only, which raises the header count. mProvinceList and mCityInfoMap
     * are left untouched.
     */
    public void notifyDownloadListChanged(OfflineMapCity item) {
        if (!containCity(mTotal, item)) {
            mTotal.add(item);
        }
        refresh();
    }

    /**
     * In downloading mode a finished city is removed from mTotal; in complete mode it is added.
     * Only mTotal changes here.
     */
    public void notifyDownCompleteListChanged(OfflineMapCity item) {
        if (currentTypeList == TYPE_DOWNLOADING_LIST) {
            if (containCity(mTotal, item)) {
                // remove(Object) matches by equals on OfflineMapCity, while containCity matches by
                // adcode.
                mTotal.remove(item);
            }
        } else if (currentTypeList == TYPE_DOWNLOAD_COMPLETE_LIST){
            if (!containCity(mTotal, item)) {
                mTotal.add(item);
            }
        }
        refresh();
    }

    /**
     * Removes the city from mTotal and redraws. The grouped lists keep their entries.
     */
    public void notifyDeleteListChanged(OfflineMapCity item) {
        if (containCity(mTotal, item)) {
            mTotal.remove(item);
        }
        refresh();
    }

    // 构造省份和城市的关系
    private void buildSparseArrayCity(OfflineMapCity item) {
        // 全国概要图
        if (BaseDatabaseHelper.isBaseMap(item.getAdCode())) {
            // A missing key returns null. The first city of a group creates both its list and its
            // virtual province entry.
            ArrayList<OfflineMapCity> cityList = mCityInfoMap.get(100000, null);
            if (cityList == null) {
                cityList = new ArrayList<OfflineMapCity>();
                // 加入一个虚拟的省份
                OfflineMapProvince provinceBase = new OfflineMapProvince();
                provinceBase.setAdCode(100000);
                provinceBase.setProvinceName("全国概要图");
                provinceBase.setPinyin("quanguogaiyaotu");
                provinceBase.setJianpin("qggyt");
                if (!containProvince(mProvinceList, provinceBase)) {
                    mProvinceList.add(provinceBase);
                }
                mCityInfoMap.put(100000, cityList);
            }
            if (!containCity(cityList,item)) {
                cityList.add(item);
            }

        } else if (BaseDatabaseHelper.isMunicipalitiesCityWithPro(item.getProCode())) {
            // 直辖市
            ArrayList<OfflineMapCity> cityList = mCityInfoMap.get(900000, null);
            if (cityList == null) {
                cityList = new ArrayList<OfflineMapCity>();
                // 加入一个虚拟的省份
                OfflineMapProvince provinceZXS = new OfflineMapProvince();
                provinceZXS.setAdCode(900000);
                provinceZXS.setProvinceName("直辖市");
                provinceZXS.setPinyin("zhixiashi");
                provinceZXS.setJianpin("zxs");
                if (!containProvince(mProvinceList, provinceZXS)) {
                    mProvinceList.add(provinceZXS);
                }
                mCityInfoMap.put(900000, cityList);
            }
            if (!containCity(cityList,item)) {
                cityList.add(item);
            }

        } else if (BaseDatabaseHelper.isSpecialCityWithPro(item.getProCode())) {
            // 港澳地区
            ArrayList<OfflineMapCity> cityList = mCityInfoMap.get(800000, null);
            if (cityList == null) {
                cityList = new ArrayList<OfflineMapCity>();
                // 加入一个虚拟的省份
                OfflineMapProvince provinceTW = new OfflineMapProvince();
                provinceTW.setAdCode(800000);
                provinceTW.setProvinceName("港澳地区");
                provinceTW.setPinyin("gangaodiqu");
                provinceTW.setJianpin("gadq");
                if (!containProvince(mProvinceList, provinceTW)) {
                    mProvinceList.add(provinceTW);
                }
                mCityInfoMap.put(800000, cityList);
            }
            if (!containCity(cityList,item)) {
                cityList.add(item);
            }
        } else {
            // An ordinary group is named from the city's getProCityName. No pinyin fields are set
            // for it.
            ArrayList<OfflineMapCity> cityList = mCityInfoMap.get(item.getProCode(), null);
            if (cityList == null) {
                cityList = new ArrayList<OfflineMapCity>();
                OfflineMapProvince province = new OfflineMapProvince();
                province.setAdCode(item.getProCode());
                province.setProvinceName(item.getProCityName());
                if (!containProvince(mProvinceList, province)) {
                    mProvinceList.add(province);
                }
                mCityInfoMap.put(item.getProCode(), cityList);
            }
            if (!containCity(cityList,item)) {
                cityList.add(item);
            }
        }
    }

    //判断当前城市列表是否已经包含
    private boolean containCity(ArrayList<OfflineMapCity> cityList, OfflineMapCity item) {
        // Matching is by adcode equality via equals. An empty or null list reports false.
        if (cityList != null && cityList.size() > 0) {
            for (OfflineMapCity city : cityList) {
                if (city.getAdCode().equals(item.getAdCode())) return true;
            }
        }
        return false;
    }

    //判断省份信息列表是否包含
    private boolean containProvince(List<OfflineMapProvince> proList, OfflineMapProvince item) {
        if (proList != null && proList.size() > 0) {
            for (OfflineMapProvince pro : proList) {
                if (pro.getAdCode().equals(item.getAdCode())) return true;
            }
        }
        return false;
    }

    @Override
    public int getGroupCount() {
        // The complete mode shows one group per province. The downloading mode shows one group
        // once any province exists, and zero groups otherwise.
        if (currentTypeList == TYPE_DOWNLOAD_COMPLETE_LIST) {
            return mProvinceList.size();
        } else if (currentTypeList == TYPE_DOWNLOADING_LIST){
            if (mProvinceList.size() >= 1) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * 省份行 获取子节点的个数
     * 当前页面类型为 TYPE_DOWNLOADING_LIST，则只有一个省份，截取总数大小
     * 当前页面类型为 TYPE_DOWNLOAD_COMPLETE_LIST，则截取当前省份内子节点个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // In downloading mode all province lists are concatenated in mProvinceList order, and the
        // child count is the total. For example, with province A holding 2 cities and B holding 3,
        // the count is 5.
        if (mProvinceList != null && mProvinceList.size() <= 0 ) return 0;
        ArrayList<OfflineMapCity> allCityList = new ArrayList<OfflineMapCity>();
        if (currentTypeList == TYPE_DOWNLOAD_COMPLETE_LIST) {
            OfflineMapProvince item = null;
            item = mProvinceList.get(groupPosition);
            // The complete mode counts only the list of the province at this group position.
            ArrayList<OfflineMapCity> city = mCityInfoMap.get(item.getAdCode(), null);
            if (city == null) return 0;
            return city.size();
        } else if (currentTypeList == TYPE_DOWNLOADING_LIST){
            for (int j = 0; j < mProvinceList.size(); j++) {
                OfflineMapProvince item = mProvinceList.get(j);
                allCityList.addAll(mCityInfoMap.get(item.getAdCode(), null));
            }
        }
        return  allCityList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (currentTypeList == TYPE_DOWNLOAD_COMPLETE_LIST) {
            return mProvinceList.get(groupPosition);
        } else if (currentTypeList == TYPE_DOWNLOADING_LIST){
            // Every non-negative position maps to the first province, because downloading mode
            // shows a single group.
            if (groupPosition < 0) return null;
            return mProvinceList.get(0);
        }
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child positions follow the same flattening as getChildrenCount. With A=[a1,a2] and
        // B=[b1,b2,b3], child 3 is b2. An index outside the list is caught and returns null.
        try {
            if (currentTypeList == TYPE_DOWNLOAD_COMPLETE_LIST) {
                OfflineMapProvince item = mProvinceList.get(groupPosition);
                ArrayList<OfflineMapCity> city = mCityInfoMap.get(item.getAdCode(), null);
                if (city == null) return null;
                return city.get(childPosition);
            } else if (currentTypeList == TYPE_DOWNLOADING_LIST){
                ArrayList<OfflineMapCity> allCityList = new ArrayList<OfflineMapCity>();
                for (int j = 0; j < mProvinceList.size(); j++) {
                    OfflineMapProvince item = mProvinceList.get(j);
                    allCityList.addAll(mCityInfoMap.get(item.getAdCode(), null));
                }
                return allCityList.get(childPosition);
            }
        } catch (IndexOutOfBoundsException exception) {
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so a group's or child's id changes when the lists are
        // regrouped.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 得到当前节点实现对应得图片
     *
     * @param groupPosition  对应得节点索引
     * @param isExpanded     是否展开过
     * @param convertView    对应得布局View
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Group views are reused through convertView. Each visibility below is reset every time so
        // that a recycled header shows no stale download widgets.
        if (convertView == null) {
            convertView = (RelativeLayout) RelativeLayout.inflate(
                    mContext, R.layout.offline_download_list_item_group, null);
        }
        TextView mGroupName = (TextView) convertView
                .findViewById(R.id.tv_group_name);  //省份文本
        ImageView mGroupImage = (ImageView) convertView
                .findViewById(R.id.iv_group_image); //折叠icon图片

        ImageView iv_group_image_download = (ImageView) convertView
                .findViewById(R.id.iv_group_image_download);
        TextView tv_group_image_download = (TextView) convertView
                .findViewById(R.id.tv_group_image_download);

        TextView text_data_size = (TextView) convertView
                .findViewById(R.id.text_data_size);
        LinearLayout tv_group_image_undownload_layout = (LinearLayout) convertView
                .findViewById(R.id.tv_group_image_undownload_layout);
        LinearLayout tv_group_image_download_layout = (LinearLayout) convertView
                .findViewById(R.id.tv_group_image_download_layout);

        try {
            if (currentTypeList == TYPE_DOWNLOADING_LIST) {
                // In downloading mode the single header shows how many cities mTotal holds, not
                // how many rows the group has.
                mGroupName.setText( (mTotal.size() + "个城市"));  // 下载中列表的城市总个数
            } else {
                mGroupName.setText(mProvinceList.get(groupPosition).getProvinceName());
            }

            iv_group_image_download.setVisibility(View.GONE);
            tv_group_image_download.setVisibility(View.GONE);
            text_data_size.setVisibility(View.GONE);
            tv_group_image_undownload_layout.setVisibility(View.GONE);
            tv_group_image_download_layout.setVisibility(View.GONE);

            // An empty isOpen array is reallocated to the current province count, so it covers
            // groups added after setListData ran with no provinces.
            if (isOpen.length <= 0) {
                isOpen = new boolean[mProvinceList.size()];
            }

            if (isOpen[groupPosition]) {
                mGroupImage.setImageDrawable(mContext.getResources()
                        .getDrawable(R.drawable.offlinearrow_down));
            } else {
                mGroupImage.setImageDrawable(mContext.getResources()
                        .getDrawable(R.drawable.offlinearrow_right));
            }
        } catch (IndexOutOfBoundsException e) {
        }

        return convertView;
    }

    /**
     * 设置当前节点的内容
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final OfflineDownViewHolder holder;
        OfflineMapCity item = null;
        // The layout is chosen by mode only when a row is first inflated. Recycled rows carry
        // their holder in the view tag.
        if (convertView == null) {
            holder = new OfflineDownViewHolder();
            int resId = R.layout.offline_download_list_item_child;
            if (currentTypeList != TYPE_DOWNLOADING_LIST) {
                resId = R.layout.offline_download_complete_list_item_child;
            }
            convertView = LayoutInflater.from(mContext).inflate(resId, parent, false);
            holder.tvCityName = (TextView) convertView.findViewById(R.id.tv_cityname);  // 市级名称文本
            holder.tvMapSize = (TextView) convertView.findViewById(R.id.tv_map_size);   // 地图大小文本
            holder.tvOperatorAndDownSize = (TextView) convertView
                    .findViewById(R.id.tv_operate_and_progress);    //下载进度文本
            holder.ivProgress = (ProgressBar) convertView.findViewById(R.id.progress_bar_h);//进度条
            holder.llMain = (LinearLayout) convertView.findViewById(R.id.ll_msg_remind_main);
            holder.operateLayout = convertView.findViewById(R.id.operate_layout);   //操作列的父容器
            holder.ivOperateMore = (TextView) convertView.findViewById(R.id.tv_msg_remind_delete);
            holder.downloadLayout = convertView.findViewById(R.id.download_layout);
            holder.updateLayout = convertView.findViewById(R.id.update_layout);
            holder.tvUpdateOrRetry = (TextView) convertView.findViewById(R.id.tv_update_or_retry);
            holder.iv_download_status = (ImageView)convertView.findViewById(R.id.iv_download_status);   //下载状态图标
            convertView.setTag(holder);
        } else {
            holder = (OfflineDownViewHolder) convertView.getTag();
        }
        // getChild may return null, for example for an index out of range. bindChildView then only
        // sets the icon listener, which ignores clicks on a null city.
        item = (OfflineMapCity) getChild(groupPosition, childPosition);

        bindChildView(item, holder, groupPosition);
        return convertView;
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
     * Out-of-range indexes are swallowed. This can happen when the list expands a group before
     * isOpen has a slot for it.
     */
    @Override
    public void onGroupExpand(int index) {
        try {
            isOpen[index] = true;
        } catch (IndexOutOfBoundsException e) {
        }
    }


    @Override
    public void onGroupCollapse(int index) {
        try {
            isOpen[index] = false;
        } catch (IndexOutOfBoundsException e) {
        }
    }

    /**
     * listview 前端页面样式展示的总入口，对应 布局文件中的id进行填充
     */
    private void bindChildView(final OfflineMapCity cityItem,
                               final OfflineDownViewHolder holder, final int position) {
        // The listener is replaced on every bind so that it acts on the city currently bound to
        // this recycled row. The icon is hidden first. The pause and complete branches show it
        // again, and download() shows it once a download starts.
        holder.iv_download_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityItem == null) return;
                int status = cityItem.getStatus();
                double progress = cityItem.getCompletedPercent();
                // The percent label matches the row text. For example, 42.37 becomes "42.4%", and
                // exactly 0 gives "0.0%".
                String tempProgress = (progress == 0) ? "0.0%" : formatStr(progress) + "%";
                holder.iv_download_status.setVisibility(View.GONE);
                switch (status) {
                    // Statuses 0 and 3, shown as not started and paused, start a download after
                    // the network check.
                    case 0:
                    case 3:
                        //开始下载
                        confirmDownload(tempProgress, holder, cityItem, "download");
                        break;
                    // Statuses 1, 2 and 6, shown as downloading or waiting, are paused. The row is
                    // relabeled red with the start icon before the manager confirms.
                    case 1:
                    case 2:
                    case 6:
                        //暂停
                        holder.tvOperatorAndDownSize.setText("已暂停" + tempProgress);
                        //文字变成红色
                        holder.tvOperatorAndDownSize.setTextColor(redColor);
                        holder.iv_download_status.setVisibility(View.VISIBLE);
                        holder.iv_download_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offline_start));
                        if (offlineMapManager != null) {
                            try {
                                // The manager is addressed by city name, not by adcode. On an
                                // OfflineException the row is redrawn from its status.
                                offlineMapManager.pause(cityItem.getCityName());
                            } catch (OfflineException e) {
                                e.printStackTrace();
                                refresh();
                            }
                        }
                        break;
                    case 5:
                        //下载完成，弹出popup框
                        showDialog(cityItem.getAdCode().toString(), cityItem.getStatus());
                        holder.iv_download_status.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        //出错后重新下载
                        confirmDownload(tempProgress, holder, cityItem, "error");
                        break;
                    case 64:
                        //有新版本，执行更新
                        confirmDownload(tempProgress, holder, cityItem, "upgrade");
                        break;
                    default:
                        break;
                }
            }
        });

        // A null city leaves the row's text and visibility as they were in the recycled view.
        if (cityItem != null) {
            holder.tvCityName.setTag(cityItem.getAdCode());
            holder.llMain.setTag(cityItem.getAdCode());
            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(cityItem.getAdCode().toString(), cityItem.getStatus());
                }
            });


            holder.tvCityName.setText(cityItem.getCityName());
            // Bytes are converted to megabytes and truncated to two decimals. For example,
            // 1,500,000 bytes gives 1.4305…, then 143.05, then int 143, and the row shows "1.43
            // M".
            double sizeDouble = cityItem.getMapSize() / 1024.0 / 1024.0;
            // 保留两位小数（截断）
            String size = (int) (sizeDouble * 100) / 100.0 + " M";
            holder.tvMapSize.setText(size);

            // A city with size 0 hides the operate area, progress bar and status icon. Its status
            // is then not shown at all.
            if (cityItem.getMapSize() != 0) {
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.downloadLayout.setVisibility(View.VISIBLE);
                holder.updateLayout.setVisibility(View.INVISIBLE);
                double progress = cityItem.getCompletedPercent();
                String tempProgress = "0.0%";

                // For progress 0 the label stays "0.0%". Other values are capped at 100 before
                // formatting, so 103.2 shows "100.0%" and sets the bar to 100.
                if (progress == 0) {
                    holder.ivProgress.setProgress(0);
                } else {
                    progress = progress >= 100 ? 100 : progress;
                    tempProgress = formatStr(progress) + "%";
                }
                int status = cityItem.getStatus();
                switch (status) {
                    case 0:
                        //设置下载进度文字
                        holder.tvOperatorAndDownSize.setText("下载" + tempProgress);
                        //设置下载字体颜色
                        holder.tvOperatorAndDownSize.setTextColor(pause_grayColor);
                        holder.operateLayout.setVisibility(View.VISIBLE);
                        //设置进度条可见
                        holder.ivProgress.setVisibility(View.VISIBLE);
                        holder.iv_download_status.setVisibility(View.VISIBLE);
                        holder.iv_download_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offline_stop));
                        break;
                    case 1:
                    case 6:
                        holder.tvOperatorAndDownSize.setText("下载中" + tempProgress);
                        //设置下载字体颜色
                        holder.tvOperatorAndDownSize.setTextColor(pause_grayColor);
                        holder.operateLayout.setVisibility(View.VISIBLE);
                        //设置进度条可见
                        holder.ivProgress.setVisibility(View.VISIBLE);
                        holder.iv_download_status.setVisibility(View.VISIBLE);
                        holder.iv_download_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offline_stop));
                        break;
                    case 2:
                        holder.tvOperatorAndDownSize.setText("等待" + tempProgress);
                        //设置等待字体颜色
                        holder.tvOperatorAndDownSize.setTextColor(pause_grayColor);
                        holder.operateLayout.setVisibility(View.VISIBLE);
                        //设置进度条可见
                        holder.ivProgress.setVisibility(View.VISIBLE);
                        holder.iv_download_status.setVisibility(View.VISIBLE);
                        holder.iv_download_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offline_stop));
                        break;
                    case 3:
                        holder.tvOperatorAndDownSize.setText("已暂停" + tempProgress);
                        //设置暂停字体颜色
                        holder.tvOperatorAndDownSize.setTextColor(redColor);
                        holder.operateLayout.setVisibility(View.VISIBLE);
                        //设置进度条可见
                        holder.ivProgress.setVisibility(View.VISIBLE);
                        holder.iv_download_status.setVisibility(View.VISIBLE);
                        holder.iv_download_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offline_start));
                        break;
                    // Status 4 shows the retry label in the update area instead of the progress
                    // text.
                    case 4:
                        //设置重试的文字
                        holder.tvUpdateOrRetry.setText("重试");
                        holder.downloadLayout.setVisibility(View.INVISIBLE);
                        //显示重试组件
                        holder.updateLayout.setVisibility(View.VISIBLE);
                        holder.operateLayout.setVisibility(View.VISIBLE);
                        //设置进度条可见
                        holder.ivProgress.setVisibility(View.VISIBLE);
                        holder.iv_download_status.setVisibility(View.VISIBLE);
                        holder.iv_download_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offline_start));
                        break;
                    // Status 64 reuses the same area with the update label. A click on the icon
                    // then sends "upgrade".
                    case 64:
                        //设置有更新文字
                        holder.tvUpdateOrRetry.setText("有更新");
                        //设置进度数据以及按钮不可见
                        holder.downloadLayout.setVisibility(View.INVISIBLE);
                        //设置可见
                        holder.updateLayout.setVisibility(View.VISIBLE);
                        holder.operateLayout.setVisibility(View.VISIBLE);
                        //设置进度条可见
                        holder.ivProgress.setVisibility(View.VISIBLE);
                        holder.iv_download_status.setVisibility(View.VISIBLE);
                        holder.iv_download_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offline_start));
                        break;
                    // Status 5 hides the progress bar and shows the delete icon. A click on the
                    // icon opens the popup instead of a download action.
                    case 5:
                        //设置进度数据以及按钮不可见
                        holder.downloadLayout.setVisibility(View.INVISIBLE);
                        //清空提示文字
                        holder.tvUpdateOrRetry.setText("");
                        //设置可见
                        holder.updateLayout.setVisibility(View.VISIBLE);
                        holder.operateLayout.setVisibility(View.VISIBLE);
                        //设置进度条不可见
                        holder.ivProgress.setVisibility(View.INVISIBLE);
                        holder.iv_download_status.setVisibility(View.VISIBLE);
                        holder.iv_download_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offline_del));
                        break;
                    // Other statuses keep the visibilities from the previous bind of this row.
                    default:
                        break;
                }
                // The bar shows the integer part of the capped percent. For example, 42.9 sets 42.
                holder.ivProgress.setProgress((int) progress);
            } else {
                holder.tvOperatorAndDownSize.setText("");
                holder.operateLayout.setVisibility(View.INVISIBLE);
                holder.ivProgress.setProgress(0);
                holder.ivProgress.setVisibility(View.INVISIBLE);
                holder.iv_download_status.setVisibility(View.INVISIBLE);
            }
        }
    }


    private void confirmDownload(final String tempProgress, final OfflineDownViewHolder holder, final OfflineMapCity cityItem, final String type) {
        // With no network only a toast appears. The status icon, hidden by the click handler,
        // stays hidden until the row is rebound.
        if (NetworkUtil.checkNetwork(mAppContext) == NetworkUtil.NONE) {
            // 无网络
            Toast.makeText(mAppContext, "网络异常，请检查网络后重试！", Toast.LENGTH_LONG).show();
        } else if (NetworkUtil.checkNetwork(mContext) != NetworkUtil.WIFI) {
            // 非WIFI网络，需要用户确认
            CommonDialog dialog = new CommonDialog(mContext, R.style.dialog, "当前不是WIFI网络，确认是否继续下载离线地图？", new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        download(holder, tempProgress, type, cityItem);
                        dialog.dismiss();
                    }
                }
            });
            dialog.setTitle("").show();
        } else {
            download(holder, tempProgress, type, cityItem);
        }
    }


    private void download(OfflineDownViewHolder holder, String tempProgress, String type, OfflineMapCity cityItem) {
        // The row is shown as waiting before the manager call. If the download call throws
        // OfflineException, the row is redrawn from its status; for upgrade and retry the
        // exception is only printed and the row still says waiting until the next refresh.
        holder.tvOperatorAndDownSize.setText("等待" + tempProgress);
        holder.tvOperatorAndDownSize.setTextColor(pause_grayColor);

        //设置下载状态图标可见
        holder.iv_download_status.setVisibility(View.VISIBLE);
        holder.iv_download_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offline_stop));

        // The type string picks the manager call: "download" for statuses 0 and 3, "upgrade" for
        // 64, and "error" for 4. Each call passes the city name.
        if (type.equals("download")) {
            if (offlineMapManager != null) {
                try {
                    offlineMapManager.download(cityItem.getCityName());
                } catch (OfflineException e) {
                    e.printStackTrace();
                    refresh();
                }
            }
        } else if (type.equals("upgrade")) {
            if (offlineMapManager != null) {
                try {
                    offlineMapManager.upgrade(cityItem.getCityName());
                } catch (OfflineException e) {
                    e.printStackTrace();
                }
            }
        } else if (type.equals("error")) {
            if (offlineMapManager != null) {
                try {
                    offlineMapManager.error(cityItem.getCityName());
                } catch (OfflineException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * View references cached once per inflated row and stored in the view tag. This avoids calling
     * findViewById on every bind.
     */
    public static class OfflineDownViewHolder {
        public TextView tvCityName;
        public TextView tvMapSize;
        public TextView tvOperatorAndDownSize;
        public ProgressBar ivProgress;
        public LinearLayout llMain;
        public View operateLayout;
        public TextView ivOperateMore;
        public View downloadLayout;
        public View updateLayout;
        public TextView tvUpdateOrRetry;
        public ImageView iv_download_status;
    }


    private void showDialog(String adcode, int status) {
        // One PopupDialog is built lazily and reused. Each call rewrites its title, button
        // visibility and listeners.
        if (dialog == null) {
            dialog = new PopupDialog(mContext, R.layout.offline_app_download_popup_view).builder();
        }

        View dialogView = dialog.getLayoutView();

        TextView title = (TextView) dialogView.findViewById(R.id.app_collect_popup_title);
        String titleText = "title";
        int position = -1;
        // The title and position are looked up in mTotal by adcode. If no city matches, the title
        // stays "title" and the position stays -1, so the choices trigger no callback. The adcode
        // string must be numeric for parseInt.
        if (mTotal != null && !mTotal.isEmpty() && !TextUtils.isEmpty(adcode)) {
            int adcodeInt = Integer.parseInt(adcode);
            for (int i = 0; i < mTotal.size(); i++) {
                if (adcodeInt == mTotal.get(i).getAdCode()) {
                    titleText = mTotal.get(i).getCityName();
                    position = i;
                    break;
                }
            }
        }
        title.setText(titleText);


        TextView delete = (TextView) dialogView.findViewById(R.id.app_collect_popup_del);
        TextView download = (TextView) dialogView.findViewById(R.id.app_collect_popup_download);
        TextView cancel = (TextView) dialogView.findViewById(R.id.app_collect_popup_cancel);

        // Only status 3 (shown as paused) offers the download button in the popup.
        if (status == 3) {
            download.setVisibility(View.VISIBLE);
        } else {
            download.setVisibility(View.GONE);
        }

        // All three buttons share one listener type, which tells them apart by view id.
        delete.setOnClickListener(new MyClickListener(position));
        download.setOnClickListener(new MyClickListener(position));
        cancel.setOnClickListener(new MyClickListener(position));
        if (dialog != null) {
            dialog.show();
        }
    }


    class MyClickListener implements View.OnClickListener {
        int mPosition;

        private MyClickListener(int inPosition) {
            mPosition = inPosition;
        }

        @Override
        public void onClick(View v) {
            int resId = v.getId();

            if (resId == R.id.app_collect_popup_del) {
                ItemClick("Del");
            } else if (resId == R.id.app_collect_popup_cancel) {
                ItemClick(null);
            } else if (resId == R.id.app_collect_popup_download) {
                ItemClick("Download");
            }
        }

        /**
         * The callback fires only for a non-null command and a position inside mTotal. The dialog
         * is dismissed in every case, including cancel.
         */
        private void ItemClick(String commend) {
            if (commend != null && mTotal != null && !mTotal.isEmpty()
                    && mPosition >= 0 && mPosition < mTotal.size()) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(commend, mTotal.get(mPosition), mPosition);
                }
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }


    /**
     * 更新城市下载进度，刷新页面
     */
    public void updateProgress(OfflineMapCity item) {

        // Size, downloaded size and status are copied into the matching mTotal entry each time.
        // Only the redraw is throttled.
        for (OfflineMapCity city : mTotal) {
            if (city.getAdCode().equals(item.getAdCode())) {
                city.setMapSize(item.getMapSize());
                city.setDownloadedSize(item.getDownloadedSize());
                city.setStatus(item.getStatus());
                //控制刷新频次（<1秒则不刷新）
                if (System.currentTimeMillis() - curTime > 1000) {
                    curTime = System.currentTimeMillis();
                    notifyDataSetChanged();
                }
                break;
            }
        }

    }


    /**
     * Sets status 2 on the mTotal entry with the same adcode and redraws directly. When
     * setListData filled both structures from one list, the same object sits in the grouped lists,
     * so the row shows the change.
     */
    public void waiting(OfflineMapCity item) {
        for (OfflineMapCity city : mTotal) {
            if (city.getAdCode().equals(item.getAdCode())) {
                city.setStatus(2);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Same lookup as waiting, setting status 1. It redraws without the handler, so call it on the
     * list's thread.
     */
    public void start(OfflineMapCity item) {
        for (OfflineMapCity city : mTotal) {
            if (city.getAdCode().equals(item.getAdCode())) {
                city.setStatus(1);
                notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * Same lookup, setting status 3, which the row shows as paused with the start icon.
     */
    public void pause(OfflineMapCity item) {
        for (OfflineMapCity city : mTotal) {
            if (city.getAdCode().equals(item.getAdCode())) {
                city.setStatus(3);
                notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * Same lookup, setting status 5. The city stays in mTotal; notifyDownCompleteListChanged is
     * what removes it in downloading mode.
     */
    public void finished(OfflineMapCity item) {
        for (OfflineMapCity city : mTotal) {
            if (city.getAdCode().equals(item.getAdCode())) {
                city.setStatus(5);
                notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * Same lookup, setting status 4, which the row shows with the retry label.
     */
    public void error(OfflineMapCity item) {
        for (OfflineMapCity city : mTotal) {
            if (city.getAdCode().equals(item.getAdCode())) {
                city.setStatus(4);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Only asks the manager to remove the city and returns the same object. The lists here are
     * changed separately by notifyDeleteListChanged.
     */
    public OfflineMapCity deleteDownload(OfflineMapCity item) {
        if (offlineMapManager != null) {
            offlineMapManager.remove(item);
        }

        return item;
    }

    private static String formatStr(double value) {
        // Formats with one decimal place. For example, 7.0 becomes "7.0" and 42.37 becomes "42.4".
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(value);
    }

    /**
     * The updateAll, downloadAll and pauseAll methods forward to the manager when one was given.
     * Row states change later through the status callbacks.
     */
    public void updateAll() {
        if (offlineMapManager != null) {
            offlineMapManager.updateAll();
        }
    }


    public void downloadAll() {
        if (offlineMapManager != null) {
            offlineMapManager.downloadAll();
        }
    }


    public void pauseAll() {
        if (offlineMapManager != null) {
            offlineMapManager.pauseAll();
        }
    }

    /**
     * 设置SP中未下完成的城市列表
     */
    private void setUnfinishWorkToSp(ArrayList<OfflineMapCity> offlineLists) {
        // SharedPreference中未处理完的任务
        Set<String> mReadByteMaps = SharePreferenceUtil.getInstance(mAppContext).get("ACTIVE_PASSIVE_MAP");
        if (mReadByteMaps != null) {
            if (mReadByteMaps.size() > 0) {
                // Stored keys are merged into the in-memory set, which is kept across calls. Keys
                // added by earlier calls therefore remain.
                for (String key : mReadByteMaps) {
                    if (!LOCAL_PASSIVE_LISTS_MAP.contains(key)) {
                        LOCAL_PASSIVE_LISTS_MAP.add(key);
                    }
                }
            }
        }
        // 列表中未下载完成的任务
        for (OfflineMapCity item : offlineLists) {
            if (item.getStatus() == 5) {
                LOCAL_PASSIVE_LISTS_MAP.remove(item.getAdCode().toString());
                continue;
            }
            if (!LOCAL_PASSIVE_LISTS_MAP.contains(item.getAdCode().toString())) {
                LOCAL_PASSIVE_LISTS_MAP.add(item.getAdCode().toString());
            }
        }
        // The merged set replaces the stored one under the same key. That key is read again the
        // next time setListData runs.
        SharePreferenceUtil.getInstance(mAppContext).update("ACTIVE_PASSIVE_MAP", LOCAL_PASSIVE_LISTS_MAP);
    }
}
