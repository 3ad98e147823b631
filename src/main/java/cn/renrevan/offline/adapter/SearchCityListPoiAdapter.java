/*
 * Backs a list of cities for offline search data, showing each city's name, its size in megabytes
 * and a download status label, and starts downloads from row taps. getView reuses row views
 * through a ViewHolder and passes each row to bindView, which sets text and visibility from the
 * city's integer status. Tapping a row whose status is 0 or 4 goes to confirmDownload, which
 * checks the network and may ask for confirmation, and then to download, which passes the city
 * name to OfflinePoiManager. Status changes come back through the public unStart, waiting, start,
 * pause, finished and error methods. Each of these edits the matching city in the shared list and
 * redraws the list.
 */
package cn.renrevan.offline.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.renrevan.api.mapsdk.R;
import cn.renrevan.offline.api.OfflineException;
import cn.renrevan.offline.api.OfflinePoiManager;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.util.NetworkUtil;
import cn.renrevan.offline.widget.CommonDialog;

import java.util.List;

/**
 * 离线搜索城市列表 Adapter
 */
public class SearchCityListPoiAdapter extends BaseAdapter {

    private Context mContext;
    private OfflinePoiManager offlinePoiManager;
    /**
     * Held by reference from setDataList, not copied; the status methods change its elements in
     * place, so the caller's objects carry the new statuses too.
     */
    private List<OfflineMapCity> mapCityList;
    private LayoutInflater inflater;

    /**
     * 构造 Adapter 实例
     *
     * @param context            context
     * @param offlinePoiManager  业务逻辑管理类
     */
    public SearchCityListPoiAdapter(Context context, OfflinePoiManager offlinePoiManager) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(this.mContext);
        this.offlinePoiManager = offlinePoiManager;
    }

    /**
     * 设置数据接口
     *
     * @param data 市列表数据
     */
    public void setDataList(List<OfflineMapCity> data) {
        // Stores the list without notifying, so the list view only redraws when
        // notifyDataSetChanged runs; a caller that replaces the data has to trigger that itself.
        this.mapCityList = data;
    }

    /**
     * 获取数据项数
     */
    @Override
    public int getCount() {
        return mapCityList == null?0:mapCityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mapCityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id moves with the row if the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final OfflineMapCity cityItem;
        ViewHolder holder;
        // Inflates a row only when no recycled view is offered; the holder stored as the tag
        // avoids repeating the findViewById lookups when a view is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.offline_city_list_item_child, null);
            holder.cityListViewContainer = convertView.findViewById(R.id.download_city_list_item_container);
            holder.tvCityName = convertView.findViewById(R.id.tv_cityname);
            holder.tvMapSize = convertView.findViewById(R.id.tv_map_size);
            holder.opreateStateImg = convertView.findViewById(R.id.img_operate);
            holder.tvOperator = convertView.findViewById(R.id.tv_operate);
            holder.unDownLayout = convertView.findViewById(R.id.undown_layout);
            holder.opreateLayout = convertView.findViewById(R.id.operate_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        cityItem = mapCityList.get(position);
        bindView(cityItem, holder, position);
        return convertView;
    }

    /**
     * 根据离线地图下载状态绑定视图内容
     *
     * @param cityItem   离线地图
     * @param holder     item 容器
     * @param position   条目位置
     */
    private void bindView(final OfflineMapCity cityItem, ViewHolder holder, int position) {
        // A new listener is built on every bind, so a recycled row always acts on the city it now
        // shows and not on the one it showed before. Only status 0 (not downloaded) and 4 (failed)
        // react to taps; every other status ignores them.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityItem == null) {
                    return;
                }
                switch (cityItem.getStatus()) {
                    case 0: // 未下载
                        confirmDownload(cityItem, "download");
                        break;
                    case 4: // 下载失败
                        confirmDownload(cityItem, "error");
                        break;
                    default:
                        break;
                }
            }
        };
        holder.unDownLayout.setOnClickListener(listener);
        holder.opreateLayout.setOnClickListener(listener);

        holder.tvCityName.setText(cityItem.getCityName());
        // Divides the size by 1024 twice and truncates, not rounds, to two decimals. For example,
        // 5,500,000 gives 5.2452, times 100 is 524.52, cast to int is 524, and divided by 100 is
        // 5.24, shown as "5.24 M".
        double mapSize = (int) (cityItem.getMapSize() / 1024.0 / 1024.0 * 100.0) / 100.0;
        holder.tvMapSize.setText(String.valueOf(mapSize) + " M");

        // mapSize为0时不显示下载状态
        if (cityItem.getMapSize() != 0) {
            // Both status areas and the icon are reset first because a recycled row may still show
            // the previous city's state; each case then turns on only the area it needs. A status
            // outside the listed cases leaves both areas hidden.
            holder.unDownLayout.setVisibility(View.GONE);
            holder.opreateLayout.setVisibility(View.GONE);
            holder.opreateStateImg.setImageResource(R.drawable.offline_state_undown);
            switch (cityItem.getStatus()) {
                case 0: // 未下载
                    holder.unDownLayout.setVisibility(View.VISIBLE);
                    break;
                case 1: // 下载中
                    holder.tvOperator.setText("下载中");
                    holder.opreateLayout.setVisibility(View.VISIBLE);
                    break;
                case 2: // 等待中
                    holder.tvOperator.setText("等待");
                    holder.opreateLayout.setVisibility(View.VISIBLE);
                    break;
                case 3: // 已暂停
                    holder.tvOperator.setText("已暂停");
                    holder.opreateLayout.setVisibility(View.VISIBLE);
                    break;
                case 4: // 下载失败
                    holder.tvOperator.setText("重试");
                    holder.opreateLayout.setVisibility(View.VISIBLE);
                    break;
                case 5: // 已下载
                    holder.opreateStateImg.setImageResource(R.drawable.offline_state_down);
                    holder.tvOperator.setText("已下载");
                    holder.opreateLayout.setVisibility(View.VISIBLE);
                    break;
                case 64: // 有更新
                    holder.tvOperator.setText("有更新");
                    holder.opreateLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } else {
            holder.unDownLayout.setVisibility(View.GONE);
            holder.opreateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 确认下载
     *
     * @param cityItem    离线地图
     * @param downloadType 下载类型
     */
    private void confirmDownload(final OfflineMapCity cityItem, final String downloadType) {
        // With no network a toast is shown and nothing downloads. Any connection other than WIFI
        // asks for confirmation in a dialog, and WIFI downloads at once. checkNetwork is called
        // separately for each test, so the network state is read twice.
        if (NetworkUtil.checkNetwork(mContext) == NetworkUtil.NONE) {
            Toast.makeText(mContext, "网络异常，请检查网络后重试！", Toast.LENGTH_LONG).show();
        } else if (NetworkUtil.checkNetwork(mContext) != NetworkUtil.WIFI) {
            new CommonDialog(mContext, R.style.dialog, "当前不是WIFI网络，确认是否继续下载离线搜索？", new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // Only a confirmed choice starts the download and dismisses the dialog; this
                    // listener does nothing on a declined choice.
                    if (confirm) {
                        download(cityItem, downloadType);
                        dialog.dismiss();
                    }
                }
            }).setTitle("").show();
        } else {
            download(cityItem, downloadType);
        }
    }

    /**
     * 下载
     *
     * @param city   地图
     * @param type   下载类型
     */
    private void download(OfflineMapCity city, String type) {
        // The type string picks the manager call: "download" for a first download and "error" for
        // a retry after a failure. Any other string, or a null manager, does nothing. An
        // OfflineException is only printed, so the row keeps its status until a status method
        // reports a change.
        if (type.equals("download")) {
            if (offlinePoiManager != null) {
                try {
                    offlinePoiManager.download(city.getCityName());
                } catch (OfflineException e) {
                    e.printStackTrace();
                }
            }
        } else if (type.equals("error")) {
            if (offlinePoiManager != null) {
                try {
                    offlinePoiManager.error(city.getCityName());
                } catch (OfflineException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 未开始下载
     *
     * @param city 地图
     */
    public void unStart(OfflineMapCity city) {
        // Each of these callbacks ignores a city without a province code. Otherwise it finds the
        // first list entry with the same adCode, sets its status and redraws the list; if no entry
        // matches, nothing changes. The numbers must match the cases in bindView: 0 here, 2
        // waiting, 1 downloading, 3 paused, 5 finished and 4 failed.
        if (city.getProCode() != null) {
            for (OfflineMapCity offlineMapCity : mapCityList) {
                if (offlineMapCity.getAdCode().equals(city.getAdCode())) {
                    offlineMapCity.setStatus(0);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 等待中
     *
     * @param city 地图
     */
    public void waiting(OfflineMapCity city) {
        if (city.getProCode() != null) {
            for (OfflineMapCity offlineMapCity : mapCityList) {
                if (offlineMapCity.getAdCode().equals(city.getAdCode())) {
                    offlineMapCity.setStatus(2);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 开始下载
     *
     * @param city 地图
     */
    public void start(OfflineMapCity city) {
        if (city.getProCode() != null) {
            for (OfflineMapCity offlineMapCity : mapCityList) {
                if (offlineMapCity.getAdCode().equals(city.getAdCode())) {
                    offlineMapCity.setStatus(1);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 暂停下载
     *
     * @param city 地图
     */
    public void pause(OfflineMapCity city) {
        if (city.getProCode() != null) {
            for (OfflineMapCity offlineMapCity : mapCityList) {
                if (offlineMapCity.getAdCode().equals(city.getAdCode())) {
                    offlineMapCity.setStatus(3);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 下载完成
     * @param city  地图
     */
    public void finished(OfflineMapCity city) {
        if (city.getProCode() != null) {
            for (OfflineMapCity offlineMapCity : mapCityList) {
                if (offlineMapCity.getAdCode().equals(city.getAdCode())) {
                    offlineMapCity.setStatus(5);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 下载错误
     *
     * @param city 地图
     */
    public void error(OfflineMapCity city) {
        if (city.getProCode() != null) {
            for (OfflineMapCity offlineMapCity : mapCityList) {
                if (offlineMapCity.getAdCode().equals(city.getAdCode())) {
                    offlineMapCity.setStatus(4);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Caches a row's child views so bindView can update them without new lookups.
     */
    private static class ViewHolder {
        public RelativeLayout cityListViewContainer;
        public TextView tvCityName;
        public TextView tvMapSize;
        public ImageView opreateStateImg;
        public TextView tvOperator;
        public View unDownLayout;
        public View opreateLayout;
    }

}
