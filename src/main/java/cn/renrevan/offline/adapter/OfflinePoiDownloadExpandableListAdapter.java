/*
 * Backs an expandable list of offline POI city downloads, shown in one of two modes: cities still
 * downloading (status other than 5) under a single group, or finished cities (status 5) grouped by
 * province. setListData filters the incoming cities into a flat list (mTotal) and a grouped view
 * (mProvinceList plus mCityInfoMap), and the ExpandableListView callbacks read that grouped view.
 * Row clicks go through network checks and confirmation dialogs to OfflinePoiManager, and popup
 * choices go to an ItemClickListener. Status callbacks such as start, pause, finished and
 * updateProgress change the cities held in mTotal and redraw the list. The codes of unfinished
 * cities are also merged into a shared-preference set.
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
import cn.renrevan.offline.api.OfflinePoiManager;
import cn.renrevan.offline.init.BaseDatabaseHelper;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.model.OfflineMapProvince;
import cn.renrevan.offline.util.NetworkUtil;
import cn.renrevan.offline.widget.CommonDialog;
import cn.renrevan.offline.widget.OfflineDownloadTabView;
import cn.renrevan.offline.widget.PopupDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class OfflinePoiDownloadExpandableListAdapter extends BaseExpandableListAdapter
        implements ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {

  /**
   * Activity context, used for inflating views, dialogs and drawables.
   */
  private Context mContext;
  /**
   * Application context, used for the offline network toast and the shared-preference store.
   */
  private Context mAppContext;
  private OfflinePoiManager offlinePoiManager;
  private Handler handler;


  public OfflinePoiDownloadExpandableListAdapter(OfflineDownloadTabView offlineDownloadTabView,OfflinePoiManager manager) {
    this.mContext = offlineDownloadTabView.getViewActivity();
    this.mAppContext = offlineDownloadTabView.getViewActivity().getApplicationContext();
    this.offlinePoiManager = manager;

    // The no-argument Handler binds to the Looper of the constructing thread, so refresh() can be
    // called from other threads and notifyDataSetChanged still runs on that thread.
    handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        notifyDataSetChanged();
        super.handleMessage(msg);
      }
    };
  }

  /**
   * Posts the redraw through the handler rather than calling notifyDataSetChanged directly; the
   * direct call is only a fallback when no handler exists.
   */
  public void refresh() {
    if (handler != null) {
      handler.sendMessage(new Message());
    } else {
      notifyDataSetChanged();
    }
  }

  /**
   * Mode values for currentTypeList: 0 shows unfinished cities in one group, 1 shows finished
   * cities grouped by province.
   */
  public final static int TYPE_DOWNLOADING_LIST = 0;
  public final static int TYPE_DOWNLOAD_COMPLETE_LIST = 1;

  private PopupDialog dialog;
  /**
   * Expanded state per group index, read by getGroupView to choose the arrow and written by the
   * expand and collapse callbacks; setListData reallocates it to the current group count.
   */
  private boolean[] isOpen;


  /**
   * ARGB colour for the paused and error text.
   */
  private int redColor = 0xffff4546;
  /**
   * ARGB colour for the downloading, waiting and idle text.
   */
  private int pause_grayColor = 0xff333333;

  /**
   * Flat list of the cities in the current mode, deduplicated by adcode; status callbacks, the
   * popup title lookup and the item-click position all index into it.
   */
  private ArrayList<OfflineMapCity> mTotal = new ArrayList<>();
  private List<OfflineMapProvince> mProvinceList = new ArrayList<>();
  /**
   * Province or bucket code mapped to its cities. Every code in mProvinceList is added together
   * with its list here, so each group has a non-null entry.
   */
  private SparseArray<ArrayList<OfflineMapCity>> mCityInfoMap = new SparseArray<>();;
  private ItemClickListener mItemClickListener;

  /**
   * Defaults to the downloading mode; call setAdapterType before setListData, because the mode
   * decides which cities are kept.
   */
  private int currentTypeList = TYPE_DOWNLOADING_LIST;

  public void setOnItemClickListener(ItemClickListener listener){
    mItemClickListener = listener;
  }

  public void setAdapterType(int type) {
    currentTypeList = type;
  }

  /**
   * Empties the flat list and the grouping but leaves isOpen as it is until the next setListData.
   */
  public void clearListData() {
    mTotal.clear();
    mProvinceList.clear();
    mCityInfoMap.clear();
  }
  /**
   * Keeps only cities that match the mode (status 5 in the complete list, any other status in the
   * downloading list), adds them to mTotal if their adcode is new, and files them into their
   * group. For example, with cities of status 1, 5 and 3 in the downloading mode, only the first
   * and third are kept. A null list changes nothing, but the list is still redrawn.
   */
  public void setListData(ArrayList<OfflineMapCity> cityinfoList) {
    if (cityinfoList != null) {
      for (OfflineMapCity mapCity : cityinfoList) {
        // 避免重复添加
        if (currentTypeList == TYPE_DOWNLOADING_LIST) {
          if (mapCity.getStatus() != 5) {
            if (!containCity(mTotal, mapCity)) {
              mTotal.add(mapCity);
            }
            buildSparseArrayCity(mapCity);
          }
        } else if (currentTypeList == TYPE_DOWNLOAD_COMPLETE_LIST) {
          if (mapCity.getStatus() == 5) {
            if (!containCity(mTotal, mapCity)) {
              mTotal.add(mapCity);
            }
            buildSparseArrayCity(mapCity);
          }
        }
      }
      // The whole input list goes to the preference merge, not only the filtered cities, so
      // finished cities can clear their codes there.
      setUnfinishWorkToSp(cityinfoList);
      // A new array with every group collapsed, sized to the groups built above.
      isOpen = new boolean[mProvinceList.size()];
    }
    refresh();
  }

  /**
   * Adds the city to the flat list only; the grouped lists used for group and child counts are
   * left as they are.
   */
  public void notifyDownloadListChanged(OfflineMapCity cityItem) {
    if (!containCity(mTotal, cityItem)){
      mTotal.add(cityItem);
    }
    refresh();
  }

  /**
   * In the downloading mode a city present by adcode is removed and the list is redrawn. In the
   * complete mode the city is appended, with no redraw.
   */
  public void notifyDownCompleteListChanged(OfflineMapCity cityItem) {
    if (currentTypeList == TYPE_DOWNLOADING_LIST) {
      if (containCity(mTotal, cityItem)) {
        mTotal.remove(cityItem);
        refresh();
      }
    } else if (currentTypeList == TYPE_DOWNLOAD_COMPLETE_LIST) {
      if (!containCity(mTotal, cityItem)) {
        mTotal.add(cityItem);
      }
    }
  }


  /**
   * Removes from the flat list only if a city with the same adcode is present; the redraw happens
   * in either case.
   */
  public void notifyDeleteListChanged(OfflineMapCity cityItem) {
    if(containCity(mTotal, cityItem)){
      mTotal.remove(cityItem);
    }
    refresh();
  }


  /**
   * Puts a city into one of four buckets: base-map cities under code 100000, municipality
   * provinces under 900000, special-region provinces under 800000, and any other city under its
   * own province code. Each bucket's group entry and list are created the first time a city lands
   * there, so groups keep the order of first appearance. For an ordinary province, the group name
   * comes from that first city's getProCityName. These synthetic codes share the same key space as
   * real province codes in mCityInfoMap.
   */
  private void buildSparseArrayCity(OfflineMapCity mapCity) {
    if (BaseDatabaseHelper.isBaseMap(mapCity.getAdCode())) {
      ArrayList<OfflineMapCity> lists = mCityInfoMap.get(100000, null);
      if (lists == null) {
        lists = new ArrayList<>();
        OfflineMapProvince blank = new OfflineMapProvince();
        blank.setAdCode(100000);
        blank.setProvinceName("全国概要图");
        blank.setPinyin("quanguogaiyaotu");
        blank.setJianpin("qggyt");
        if (!containProvince(mProvinceList, blank)) {
          mProvinceList.add(blank);
        }
        mCityInfoMap.put(100000, lists);
      }
      if (!containCity(lists, mapCity)) {
        lists.add(mapCity);
      }
    } else if (BaseDatabaseHelper.isMunicipalitiesCityWithPro(mapCity.getProCode())) {
      ArrayList<OfflineMapCity> lists = mCityInfoMap.get(900000, null);
      if (lists == null) {
        lists = new ArrayList<>();
        OfflineMapProvince blank = new OfflineMapProvince();
        blank.setAdCode(900000);
        blank.setProvinceName("直辖市");
        blank.setPinyin("zhixiashi");
        blank.setJianpin("zxs");
        if (!containProvince(mProvinceList, blank)) {
          mProvinceList.add(blank);
        }
        mCityInfoMap.put(900000, lists);
      }
      if (!containCity(lists, mapCity)) {
        lists.add(mapCity);
      }
    } else if (BaseDatabaseHelper.isSpecialCityWithPro(mapCity.getProCode())) {
      ArrayList<OfflineMapCity> lists = mCityInfoMap.get(800000, null);
      if (lists == null) {
        lists = new ArrayList<>();
        OfflineMapProvince blank = new OfflineMapProvince();
        blank.setAdCode(800000);
        blank.setProvinceName("港澳地区");
        blank.setPinyin("gangaodiqu");
        blank.setJianpin("gadq");
        if (!containProvince(mProvinceList, blank)) {
          mProvinceList.add(blank);
        }
        mCityInfoMap.put(800000, lists);
      }
      if (!containCity(lists, mapCity)) {
        lists.add(mapCity);
      }
    }else {
      ArrayList<OfflineMapCity> lists = mCityInfoMap.get(mapCity.getProCode(), null);
      if (lists == null) {
        lists = new ArrayList<>();
        OfflineMapProvince blank = new OfflineMapProvince();
        blank.setAdCode(mapCity.getProCode());
        blank.setProvinceName(mapCity.getProCityName());
        if (!containProvince(mProvinceList, blank)) {
          mProvinceList.add(blank);
        }
        mCityInfoMap.put(mapCity.getProCode(), lists);
      }
      if (!containCity(lists, mapCity)) {
        lists.add(mapCity);
      }
    }
  }

  /**
   * Linear scan comparing adcodes; a null or empty list gives false.
   */
  private boolean containCity(ArrayList<OfflineMapCity> src_list, OfflineMapCity dest_city_item) {
    if (src_list != null && src_list.size() > 0) {
      for (OfflineMapCity itemCity : src_list) {
        if (itemCity.getAdCode().equals(dest_city_item.getAdCode())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Same adcode test as containCity, applied to province entries.
   */
  private boolean containProvince(List<OfflineMapProvince> src_list, OfflineMapProvince dest_province_item) {
    if (src_list != null && src_list.size() > 0) {
      for (OfflineMapProvince itemProvince : src_list) {
        if (itemProvince.getAdCode().equals(dest_province_item.getAdCode())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * The complete mode shows one group per province. The downloading mode collapses everything into
   * a single group, shown only once at least one province exists.
   */
  @Override
  public int getGroupCount() {
    if (currentTypeList == TYPE_DOWNLOAD_COMPLETE_LIST) {
      return mProvinceList.size();
    } else if (currentTypeList == TYPE_DOWNLOADING_LIST) {
      if (mProvinceList.size() >= 1) {
        return 1;
      } else {
        return 0;
      }
    }
    return 0;
  }

  /**
   * In the downloading mode the single group's children are the concatenation of every province's
   * list in mProvinceList order. For example, buckets of 2 and 3 cities give 5 children.
   */
  @Override
  public int getChildrenCount(int groupPosition) {
    if (mProvinceList != null && mProvinceList.size() <= 0) {
      return 0;
    }
    ArrayList<OfflineMapCity> childList = new ArrayList<>();
    if (currentTypeList == TYPE_DOWNLOAD_COMPLETE_LIST) {
      OfflineMapProvince province = mProvinceList.get(groupPosition);
      childList = mCityInfoMap.get(province.getAdCode(), null);
      if (childList == null) {
        return 0;
      } else {
        return childList.size();
      }
    } else if ((currentTypeList == TYPE_DOWNLOADING_LIST)) {
      for (int i = 0; i < mProvinceList.size(); i++) {
        OfflineMapProvince itemPro = mProvinceList.get(i);
        // Safe to add without a null check, since every listed province was stored with a list in
        // buildSparseArrayCity.
        childList.addAll(mCityInfoMap.get(itemPro.getAdCode(), null));
      }
      return childList.size();
    }
    return 0;
  }

  @Override
  public Object getGroup(int groupPosition) {
    if (currentTypeList == TYPE_DOWNLOAD_COMPLETE_LIST) {
      return mProvinceList.get(groupPosition);
    } else if (currentTypeList == TYPE_DOWNLOADING_LIST) {
      if (groupPosition < 0) {
        return null;
      } else {
        return mProvinceList.get(0);
      }
    }
    return null;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    try {
      if (currentTypeList == TYPE_DOWNLOAD_COMPLETE_LIST) {
        OfflineMapProvince province = mProvinceList.get(groupPosition);
        ArrayList<OfflineMapCity> childList = mCityInfoMap.get(province.getAdCode(), null);
        if (childList == null) {
          return null;
        } else {
          return childList.get(childPosition);
        }
      } else if ((currentTypeList == TYPE_DOWNLOADING_LIST)) {
        ArrayList<OfflineMapCity> childList = new ArrayList<>();
        for (int i = 0; i < mProvinceList.size(); i++) {
          OfflineMapProvince itemPro = mProvinceList.get(i);
          childList.addAll(mCityInfoMap.get(itemPro.getAdCode(), null));
        }
        return childList.get(childPosition);
      }
    } catch (IndexOutOfBoundsException e) {
      return null;
    }
    return null;
  }

  /**
   * Ids are the positions themselves.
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
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = (RelativeLayout) RelativeLayout.inflate(mContext, R.layout.offline_download_list_item_group, null);
    }

    TextView tvGroupName = (TextView) convertView.findViewById(R.id.tv_group_name);
    ImageView ivGroupImage = (ImageView) convertView.findViewById(R.id.iv_group_image);
    ImageView ivGroupImageDownload = (ImageView) convertView.findViewById(R.id.iv_group_image_download);
    TextView tvGroupImageDownload = (TextView) convertView.findViewById(R.id.tv_group_image_download);
    TextView dataSize = (TextView) convertView.findViewById(R.id.text_data_size);

    LinearLayout group_image_undownload_layout = (LinearLayout) convertView.findViewById(R.id.tv_group_image_undownload_layout);
    LinearLayout group_image_download_layout = (LinearLayout) convertView.findViewById(R.id.tv_group_image_download_layout);

    try {
      if (currentTypeList == TYPE_DOWNLOADING_LIST) {
        tvGroupName.setText(mTotal.size() + "个城市");
      } else {
        tvGroupName.setText(mProvinceList.get(groupPosition).getProvinceName());
      }

      if (currentTypeList == TYPE_DOWNLOADING_LIST) {
        ivGroupImageDownload.setVisibility(View.GONE);
        tvGroupImageDownload.setVisibility(View.GONE);
        dataSize.setVisibility(View.GONE);
        group_image_undownload_layout.setVisibility(View.GONE);
        group_image_download_layout.setVisibility(View.GONE);
      } else {
        ivGroupImageDownload.setVisibility(View.GONE);
        tvGroupImageDownload.setVisibility(View.GONE);
        dataSize.setVisibility(View.GONE);
        group_image_undownload_layout.setVisibility(View.GONE);
        group_image_download_layout.setVisibility(View.GONE);
      }

      // If isOpen is still empty, it is sized to the current group count, so the index below can
      // be read. Any out-of-range index is swallowed, and the row is returned partly bound.
      if (isOpen.length <= 0) {
        isOpen = new boolean[mProvinceList.size()];
      }
      if (isOpen[groupPosition]) {
        ivGroupImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offlinearrow_down));
      } else {
        ivGroupImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offlinearrow_right));
      }
    } catch (IndexOutOfBoundsException e) {
    }
    return convertView;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    OfflineDownViewHolder holder;
    if (convertView == null) {
      holder = new OfflineDownViewHolder();
      convertView = LayoutInflater.from(mContext).inflate(currentTypeList == TYPE_DOWNLOADING_LIST
                      ? R.layout.offline_download_list_item_child : R.layout.offline_download_complete_list_item_child,
              parent, false);
      holder.tvCityName = (TextView) convertView.findViewById(R.id.tv_cityname);
      holder.tvMapSize = (TextView) convertView.findViewById(R.id.tv_map_size);
      holder.tvOperatorAndDownSize = (TextView) convertView.findViewById(R.id.tv_operate_and_progress);
      holder.ivProgress = (ProgressBar) convertView.findViewById(R.id.progress_bar_h);
      holder.llMain = (LinearLayout) convertView.findViewById(R.id.ll_msg_remind_main);
      holder.operateLayout = (View) convertView.findViewById(R.id.operate_layout);
      holder.ivOperateMore = (TextView) convertView.findViewById(R.id.tv_msg_remind_delete);
      holder.downloadLayout = (View) convertView.findViewById(R.id.download_layout);
      holder.updateLayout = (View) convertView.findViewById(R.id.update_layout);
      holder.tvUpdateOrRetry = (TextView) convertView.findViewById(R.id.tv_update_or_retry);
      holder.iv_download_status = (ImageView) convertView.findViewById(R.id.iv_download_status);
      convertView.setTag(holder);
    } else {
      holder = (OfflineDownViewHolder) convertView.getTag();
    }
    OfflineMapCity cityItem = (OfflineMapCity) getChild(groupPosition, childPosition);
    bindChildView(cityItem, holder, groupPosition);
    return convertView;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  /**
   * Keeps isOpen in step with the list so getGroupView can draw the right arrow; out-of-range
   * positions are ignored.
   */
  @Override
  public void onGroupCollapse(int groupPosition) {
    try {
      isOpen[groupPosition] = false;
    } catch (IndexOutOfBoundsException e) {
    }
  }

  @Override
  public void onGroupExpand(int groupPosition) {
    try {
      isOpen[groupPosition] = true;
    } catch (IndexOutOfBoundsException e) {
    }
  }


  /**
   * Wires the row's status icon and body clicks for this city, then sets the name, size, status
   * text and progress. Rows are recycled, so listeners are replaced on each bind and capture the
   * city bound at that time.
   */
  private void bindChildView(final OfflineMapCity cityItem, final OfflineDownViewHolder holder, int groupPosition) {

    holder.iv_download_status.setOnClickListener(new View.OnClickListener() {
      // The action depends on the city's status at click time: 0 or 3 start a download, 64 an
      // upgrade, 4 an error retry, 1, 2 or 6 pause, and 5 opens the popup.
      @Override
      public void onClick(View view) {
        if (cityItem == null){
          return;
        }
        final int status = cityItem.getStatus();
        final double progressDouble = cityItem.getCompletedPercent();
        String progress = "";
        if (progressDouble == 0) {
          progress = "0.0%";
        } else {
          progress = OfflinePoiDownloadExpandableListAdapter.formatStr(progressDouble) + "%";
        }

        // The icon is hidden first. Branches that should keep it make it visible again; for -1 or
        // an unlisted status it stays hidden until the row is rebound.
        holder.iv_download_status.setVisibility(View.GONE);
        switch (status) {
          case -1:
            break;
          case 0://下载
          case 3://暂停
            confirmDownload(progress, holder, cityItem, "download");

            break;
          case 6:
          case 2://等待
          case 1://进行
            //由下载中变成暂定
            holder.tvOperatorAndDownSize.setText("已暂停" +  progress);
            holder.tvOperatorAndDownSize.setTextColor(redColor);
            holder.iv_download_status.setVisibility(View.VISIBLE);
            holder.iv_download_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offline_start));
            if (offlinePoiManager != null){
              try {
                offlinePoiManager.pause(cityItem.getCityName());
              } catch (OfflineException e) {
                e.printStackTrace();
                refresh();
              }
            }
            break;
          case 64://待更新
            confirmDownload(progress, holder, cityItem, "upgrade");

            break;
          case 5://完成
            showDialog(cityItem.getAdCode().toString(), cityItem.getStatus());
            holder.iv_download_status.setVisibility(View.VISIBLE);

            break;
          case 4://错误
            confirmDownload(progress, holder, cityItem, "error");

            break;
        }
      }
    });

    holder.tvCityName.setTag(cityItem.getAdCode());
    holder.llMain.setTag(cityItem.getAdCode());
    holder.llMain.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showDialog(cityItem.getAdCode().toString(), cityItem.getStatus());
      }
    });
    holder.tvCityName.setText(cityItem.getCityName());
    // Converts bytes to megabytes truncated to two decimals. For example, 5,300,000 bytes is about
    // 5.0545 MB, times 100 gives 505.45, which truncates to 505 and displays as "5.05 M".
    holder.tvMapSize.setText(String.valueOf((int) ((cityItem.getMapSize() / 1024.0 / 1024.0) * 100) / 100.0) + " M");

    // 大小为0时不做其他处理
    if (cityItem.getMapSize() != 0) {
      holder.operateLayout.setVisibility(View.VISIBLE);
      holder.downloadLayout.setVisibility(View.VISIBLE);
      holder.updateLayout.setVisibility(View.INVISIBLE);

      // Progress over 100 is clamped to 100 and shown with one decimal, so 12.34 becomes "12.3%";
      // zero is written as "0.0%" and also resets the bar.
      double progressDoubles = cityItem.getCompletedPercent();
      String progressStr = "";
      if (progressDoubles == 0) {
        holder.ivProgress.setProgress(0);
        progressStr = "0.0%";
      } else {
        if (progressDoubles >= 100.0) {
          progressDoubles = 100.0;
        }
        progressStr = OfflinePoiDownloadExpandableListAdapter.formatStr(progressDoubles) + "%";
      }

      int status = cityItem.getStatus();
      switch (status) {
        case 6:
        case 1://进行
          holder.tvOperatorAndDownSize.setText("下载中" + progressStr);
          holder.tvOperatorAndDownSize.setTextColor(pause_grayColor);
          holder.operateLayout.setVisibility(View.VISIBLE);
          holder.ivProgress.setVisibility(View.VISIBLE);
          holder.iv_download_status.setVisibility(View.VISIBLE);
          holder.iv_download_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offline_stop));

          break;

        case 2://等待
          holder.tvOperatorAndDownSize.setText("等待" + progressStr);
          holder.tvOperatorAndDownSize.setTextColor(pause_grayColor);
          holder.operateLayout.setVisibility(View.VISIBLE);
          holder.ivProgress.setVisibility(View.VISIBLE);
          holder.iv_download_status.setVisibility(View.VISIBLE);
          holder.iv_download_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offline_stop));
          break;
        case 3://暂停

          holder.tvOperatorAndDownSize.setText("已暂停" +  progressStr);
          holder.tvOperatorAndDownSize.setTextColor(redColor);
          holder.operateLayout.setVisibility(View.VISIBLE);
          holder.ivProgress.setVisibility(View.VISIBLE);
          holder.iv_download_status.setVisibility(View.VISIBLE);
          holder.iv_download_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offline_start));

          break;
        case 4://错误
          // Error and update states swap the download text area for the update area, whose label
          // becomes a retry or update prompt.
          holder.tvUpdateOrRetry.setText("重试");

          holder.downloadLayout.setVisibility(View.INVISIBLE);
          holder.updateLayout.setVisibility(View.VISIBLE);
          holder.operateLayout.setVisibility(View.VISIBLE);
          holder.ivProgress.setVisibility(View.VISIBLE);
          holder.iv_download_status.setVisibility(View.VISIBLE);
          holder.iv_download_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offline_start));

          break;
        case 5://完成
          // A finished row hides the progress bar and shows the delete icon instead of start or
          // stop.
          holder.downloadLayout.setVisibility(View.INVISIBLE);

          holder.tvUpdateOrRetry.setText("");
          holder.updateLayout.setVisibility(View.VISIBLE);
          holder.operateLayout.setVisibility(View.VISIBLE);
          holder.ivProgress.setVisibility(View.INVISIBLE);
          holder.iv_download_status.setVisibility(View.VISIBLE);
          holder.iv_download_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offline_del));

          break;
        case 64://待更新
          holder.tvUpdateOrRetry.setText("有更新");

          holder.downloadLayout.setVisibility(View.INVISIBLE);
          holder.updateLayout.setVisibility(View.VISIBLE);
          holder.operateLayout.setVisibility(View.VISIBLE);
          holder.ivProgress.setVisibility(View.VISIBLE);
          holder.iv_download_status.setVisibility(View.VISIBLE);
          holder.iv_download_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offline_start));

          break;
        case 0://下载
          holder.tvOperatorAndDownSize.setText("下载" +  progressStr);
          holder.tvOperatorAndDownSize.setTextColor(pause_grayColor);
          holder.operateLayout.setVisibility(View.VISIBLE);
          holder.ivProgress.setVisibility(View.VISIBLE);
          holder.iv_download_status.setVisibility(View.VISIBLE);
          holder.iv_download_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offline_stop));
          break;
      }
      // The bar takes the clamped percentage truncated to an int, so 99.9 draws as 99.
      holder.ivProgress.setProgress((int) progressDoubles);
    }
  }


  /**
   * With no network, only a toast is shown. On a network other than WiFi, the download runs only
   * after the user confirms in the dialog. On WiFi it runs at once.
   */
  private void confirmDownload(final String finalProgress, final OfflineDownViewHolder holder, final OfflineMapCity cityItem, final String downloadType) {
      if (NetworkUtil.checkNetwork(mAppContext) == NetworkUtil.NONE) {
          Toast.makeText(mAppContext, "网络异常，请检查网络后重试！",Toast.LENGTH_LONG).show();
          return;
      }else if(NetworkUtil.checkNetwork(mContext)!= NetworkUtil.WIFI) {
          new CommonDialog(mContext, R.style.dialog,
                  "当前不是WIFI网络，确认是否继续下载离线搜索？", new CommonDialog.OnCloseListener() {
              @Override
              public void onClick(Dialog dialog, boolean confirm) {
                  if (confirm) {
                      download(finalProgress, holder, cityItem, downloadType);
                      dialog.dismiss();
                  }
              }
          }).setTitle("").show();
      } else {
          download(finalProgress, holder, cityItem, downloadType);
      }
  }

  /**
   * Reuses a single popup across calls. It finds the city's position in mTotal by its numeric
   * adcode and uses the city's name as the title, keeping "title" and position -1 when no city
   * matches. The download option is shown only for status 3 (paused). New listeners are set on
   * every call, so the buttons carry the position from the latest call.
   */
  private void showDialog(final String cityAdCode, int status) {
    if (dialog == null) {
      dialog = new PopupDialog(mContext, R.layout.offline_app_download_popup_view).builder();
    }

    View contentLayout = dialog.getLayoutView();

    TextView title = (TextView) contentLayout.findViewById(R.id.app_collect_popup_title);
    String showTitle = "title";
    int position = -1;
    if (mTotal != null && !mTotal.isEmpty() && !TextUtils.isEmpty(cityAdCode)) {
      int cityAdCodeInt = Integer.parseInt(cityAdCode);
      for (int i = 0; i < mTotal.size(); i++) {
        if (cityAdCodeInt == mTotal.get(i).getAdCode()) {
          position = i;
          showTitle = mTotal.get(i).getCityName();
          break;
        }
      }
    }
    title.setText(showTitle);


    TextView tv_del = (TextView) contentLayout.findViewById(R.id.app_collect_popup_del);
    TextView tv_download = (TextView) contentLayout.findViewById(R.id.app_collect_popup_download);
    TextView tv_cancel = (TextView) contentLayout.findViewById(R.id.app_collect_popup_cancel);
    if (status == 3) {
      tv_download.setVisibility(View.VISIBLE);

    } else {
      tv_download.setVisibility(View.GONE);
    }

    tv_del.setOnClickListener(new MyClickListener(position));
    tv_download.setOnClickListener(new MyClickListener(position));
    tv_cancel.setOnClickListener(new MyClickListener(position));
    if(dialog != null){
      dialog.show();
    }
  }


  /**
   * Time of the last throttled redraw in milliseconds; 0 lets the first update redraw at once.
   */
  private long curTime = 0;


  /**
   * Copies size, downloaded size and status into the matching city in mTotal on every call, but
   * redraws at most once per second. For example, calls at 0 ms, 400 ms and 1200 ms after a redraw
   * cause redraws only at 0 and 1200 ms, and the 400 ms data appears with the next redraw.
   */
  public void updateProgress(OfflineMapCity cityItem) {
    for (OfflineMapCity mapCity : mTotal) {
      if (mapCity.getAdCode().equals(cityItem.getAdCode())) {
        mapCity.setMapSize(cityItem.getMapSize());
        mapCity.setDownloadedSize(cityItem.getDownloadedSize());
        mapCity.setStatus(cityItem.getStatus());


        if ((System.currentTimeMillis() - curTime) > 1000) { //一秒以上刷新一次
          curTime = System.currentTimeMillis();
          notifyDataSetChanged();
        }
        break;
      }
    }
  }


  /**
   * Marks the matching city as waiting (2) and redraws at once; start, pause, finished and error
   * below do the same with 1, 3, 5 and 4.
   */
  public void waiting(OfflineMapCity cityitem) {
    for (OfflineMapCity mapCity : mTotal) {
      if (mapCity.getAdCode().equals(cityitem.getAdCode())) {
        mapCity.setStatus(2);

        notifyDataSetChanged();
        break;
      }
    }
  }

  public void start(OfflineMapCity cityitem) {
    for (OfflineMapCity mapCity : mTotal) {
      if (mapCity.getAdCode().equals(cityitem.getAdCode())) {
        mapCity.setStatus(1);
        notifyDataSetChanged();
        break;
      }
    }
  }

  public void pause(OfflineMapCity cityitem) {
    for (OfflineMapCity mapCity : mTotal) {
      if (mapCity.getAdCode().equals(cityitem.getAdCode())) {
        mapCity.setStatus(3);
        notifyDataSetChanged();
        break;
      }
    }
  }


  public void finished(OfflineMapCity cityitem) {
    for (OfflineMapCity mapCity : mTotal) {
      if (mapCity.getAdCode().equals(cityitem.getAdCode())) {
        mapCity.setStatus(5);
        notifyDataSetChanged();
        break;
      }
    }
  }

  public void error(OfflineMapCity cityitem) {
    for (OfflineMapCity mapCity : mTotal) {
      if (mapCity.getAdCode().equals(cityitem.getAdCode())) {
        mapCity.setStatus(4);

        notifyDataSetChanged();
        break;
      }
    }
  }

  /**
   * The row is shown as waiting right away. The type must be "download", "upgrade" or "error" to
   * reach the manager, and any other string only updates the row. A failed download redraws the
   * row from its status; other manager failures are only logged.
   */
  private void download(String percent, OfflineDownViewHolder viewHolder, OfflineMapCity cityItem, String downloadType) {
    viewHolder.tvOperatorAndDownSize.setText("等待" + percent);
    viewHolder.tvOperatorAndDownSize.setTextColor(pause_grayColor);
    viewHolder.iv_download_status.setVisibility(View.VISIBLE);
    viewHolder.iv_download_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.offline_stop));
    if (downloadType.equals("download")) {
      if (offlinePoiManager != null) {
        try {
          offlinePoiManager.download(cityItem.getCityName());
        } catch (OfflineException e) {
          e.printStackTrace();
          refresh();
        }
      }
    } else if (downloadType.equals("upgrade")) {
      if (offlinePoiManager != null) {
        try {
          offlinePoiManager.upgrade(cityItem.getCityName());
        } catch (OfflineException e) {
          e.printStackTrace();
        }
      }
    } else if (downloadType.equals("error")) {
      if (offlinePoiManager != null) {
        try {
          offlinePoiManager.error(cityItem.getCityName());
        } catch (OfflineException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Passes the city to the manager when one is set and returns the same city either way.
   */
  public OfflineMapCity deleteDownload(OfflineMapCity downloadCity) {
    if (offlinePoiManager != null) {
      offlinePoiManager.remove(downloadCity);
    }
    return downloadCity;
  }


  /**
   * Handles the popup's three buttons for the city at the position captured when the popup was
   * last shown.
   */
  class MyClickListener implements View.OnClickListener {
    int mPosition;

    private MyClickListener(int position) {
      mPosition = position;
    }

    @Override
    public void onClick(View v) {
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
     * Cancel passes null, so the item listener is skipped. Delete and download are forwarded only
     * for a position inside mTotal. The popup is dismissed in every case.
     */
    private void ItemClick(String opt) {
      if (null != opt && null != mTotal && mPosition >= 0 && mPosition < mTotal.size() && mItemClickListener != null)
        mItemClickListener.onItemClick(opt, mTotal.get(mPosition), mPosition);
      if(dialog != null){
        dialog.dismiss();
      }
    }

  }

  /**
   * Formats with one decimal place using the default locale.
   */
  private static String formatStr(double param) {
    DecimalFormat decimalFormat = new DecimalFormat("0.0");
    return decimalFormat.format(param);
  }


  /**
   * Views of one child row, cached as the row's tag so a recycled row skips repeated findViewById
   * calls.
   */
  public static class OfflineDownViewHolder {
    public TextView tvCityName;
    public TextView tvOperatorAndDownSize;
    public TextView tvMapSize;

    public TextView ivOperateMore;
    public LinearLayout llMain;
    public View downloadLayout;
    public View updateLayout;
    public TextView tvUpdateOrRetry;
    public ProgressBar ivProgress;
    public View operateLayout;
    public ImageView iv_download_status;

  }


  /**
   * Receives "Del" or "Download" along with the city from mTotal and its index there.
   */
  public interface ItemClickListener {
    void onItemClick(String opt, OfflineMapCity city, int position);
  }

  /**
   * These bulk actions pass straight to the manager and do nothing when none is set.
   */
  public void updateAll(){
    if (offlinePoiManager != null){
      offlinePoiManager.updateAll();
    }
  }

  public void downloadAll(){
    if (offlinePoiManager != null){
      offlinePoiManager.downloadAll();
    }
  }

  public void pauseAll(){
    if (offlinePoiManager != null){
      offlinePoiManager.pauseAll();
    }
  }

  /**
   * Adcode strings of unfinished cities, kept in memory across setListData calls and mirrored to
   * preferences.
   */
  private volatile CopyOnWriteArraySet<String> LOCAL_PASSIVE_LISTS_POI = new CopyOnWriteArraySet<>();

  /*
   * 把 sp 中已有的和本次列表中未完成的城市编码合并后存回 sp
   * */
  private void setUnfinishWorkToSp(ArrayList<OfflineMapCity> cityinfoList) {
    // Merges what is stored with this list's cities whose status is not 5. A city of status 5 is
    // removed from the set.
    Set<String> sp_0 = SharePreferenceUtil.getInstance(mAppContext).get("ACTIVE_PASSIVE_POI");
    // Stored codes are copied into the in-memory set, so codes from earlier lists and sessions
    // stay unless a later list reports those cities as finished.
    if (sp_0 != null && sp_0.size() > 0) {
      Iterator it = sp_0.iterator();
      while (it.hasNext()) {
        String adcode = (String) it.next();
        if (!LOCAL_PASSIVE_LISTS_POI.contains(adcode)) {
          LOCAL_PASSIVE_LISTS_POI.add(adcode);
        }
      }
    }

    for (OfflineMapCity mapCity : cityinfoList) {
      if (mapCity.getStatus() == 5) {
        LOCAL_PASSIVE_LISTS_POI.remove(mapCity.getAdCode().toString());
      }
      if (!LOCAL_PASSIVE_LISTS_POI.contains(mapCity.getAdCode().toString()) && mapCity.getStatus() != 5) {
        LOCAL_PASSIVE_LISTS_POI.add(mapCity.getAdCode().toString());
      }
    }

    // The merged set is written back under the same key it was read from.
    SharePreferenceUtil.getInstance(mAppContext).update("ACTIVE_PASSIVE_POI", LOCAL_PASSIVE_LISTS_POI);
  }
}
