/*
 * Displays city search results for offline route data as list rows and starts or retries a city's
 * download when its row is tapped. getView inflates or recycles a row, and bindView fills it with
 * the name, the size in megabytes and an action area chosen by the city's status code. A tap first
 * checks the network type and then goes to OfflineRouteManager by city name. The public status
 * methods (unStart, waiting, start, pause, finished, error) are meant for download callbacks: each
 * changes the status of the matching city in the shared list and refreshes the rows.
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
import cn.renrevan.offline.api.OfflineRouteManager;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.util.NetworkUtil;
import cn.renrevan.offline.widget.CommonDialog;

import java.util.List;

/**
 * The adapter keeps only the reference passed to setDataList, so the status methods below change
 * those same city objects in place, and the caller's list sees the new statuses.
 */
public class SearchCityListRouteAdapter extends BaseAdapter {
    private Context mContext;
    private List<OfflineMapCity> mapCityList;
    private OfflineRouteManager offlineRouteManager;

    public SearchCityListRouteAdapter(Context context, OfflineRouteManager offlineRouteManager) {
        mContext = context;
        // The inflater is created here although its field is declared further down; getView
        // depends on it being set by the constructor.
        this.inflater = LayoutInflater.from(mContext);
        this.offlineRouteManager = offlineRouteManager;
    }

    /**
     * Replacing the list does not call notifyDataSetChanged, so the caller must refresh the view.
     * A null list gives zero rows through getCount.
     */
    public void setDataList(List<OfflineMapCity> mapCityList) {
        this.mapCityList = mapCityList;
    }

    public int getCount() {
        return mapCityList == null ? 0 : mapCityList.size();
    }

    public Object getItem(int position) {
        return mapCityList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    /**
     * Caches one row's child views so findViewById runs only when a row is first inflated. The
     * holder travels with its row view through setTag and getTag.
     */
    private static class ViewHolder {
        public RelativeLayout cityListViewContainer;

        public TextView tvCityName;
        public TextView tvMapSize;

        public ImageView opreateStateImg;
        public TextView tvOperator;

        public View unDownLayout, opreateLayout;
    }

    private LayoutInflater inflater;

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();

            // With a null root, the layout_* attributes on the item XML's root element are not
            // applied to the row.
            convertView = inflater.inflate(R.layout.offline_city_list_item_child, null);

            vh.cityListViewContainer = (RelativeLayout) convertView
                    .findViewById(R.id.download_city_list_item_container);

            vh.tvCityName = (TextView) convertView.findViewById(R.id.tv_cityname);
            vh.tvMapSize = (TextView) convertView.findViewById(R.id.tv_map_size);
            vh.opreateStateImg = (ImageView) convertView.findViewById(R.id.img_operate);
            vh.tvOperator = (TextView) convertView.findViewById(R.id.tv_operate);
            vh.unDownLayout = convertView.findViewById(R.id.undown_layout);
            vh.opreateLayout = convertView.findViewById(R.id.operate_layout);
            convertView.setTag(vh);
        } else {
            // A recycled row keeps the previous city's holder. bindView resets the visibility of
            // both layouts and the state image before it applies the new status, so the old state
            // does not show through.
            vh = (ViewHolder) convertView.getTag();
        }

        OfflineMapCity cityItem = mapCityList.get(position);

        bindView(cityItem, vh, position);

        return convertView;
    }

    private void bindView(final OfflineMapCity cityItem, ViewHolder vh,
                          final int position) {
        // The listener captures this row's city and reads its status at click time, so a status
        // changed later by the update methods is honoured. Only status 0 starts a download and
        // only status 4 retries; every other status ignores the tap.
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                if (null == cityItem) return;

                int status = cityItem.getStatus();
                switch (status) {
                    case 0:
                        confirmDownload(cityItem, "download");
                        break;
                    case 4:
                        confirmDownload(cityItem, "error");
                        break;
                }
            }

        };
        // Both action areas share one listener, and only one of them is visible at a time.
        vh.unDownLayout.setOnClickListener(listener);
        vh.opreateLayout.setOnClickListener(listener);

        vh.tvCityName.setText(cityItem.getCityName());

        // Converts bytes to megabytes and truncates (does not round) to two decimals. For example,
        // 1,000,000 bytes gives 0.9537, then 95.37, then 95 after the int cast, then 0.95, shown
        // as "0.95 M". getMapSize must not be null here.
        double mSize = ((int) (cityItem.getMapSize().longValue() / 1024.0 / 1024.0 * 100)) / 100.0;
        vh.tvMapSize.setText(mSize + " M");

        // Hide both areas first so that a status outside the switch, or a zero size, leaves the
        // row with no action area.
        vh.unDownLayout.setVisibility(View.GONE);
        vh.opreateLayout.setVisibility(View.GONE);

        // The not-downloaded image is the default; only status 5 replaces it with the downloaded
        // image.
        vh.opreateStateImg.setImageResource(R.drawable.offline_state_undown);
        // With a zero map size, both layouts stay hidden.
        if (cityItem.getMapSize().longValue() != 0) {
            // 0 未下载, 1 下载中, 2 等待, 3 已暂停, 4 出错, 5 已下载, 64 有更新
            switch (cityItem.getStatus()) {
                case 0:
                    vh.unDownLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    vh.tvOperator.setText("下载中");
                    vh.opreateLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    vh.tvOperator.setText("等待");
                    vh.opreateLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    vh.tvOperator.setText("已暂停");
                    vh.opreateLayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    vh.tvOperator.setText("重试");
                    vh.opreateLayout.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    vh.opreateStateImg.setImageResource(R.drawable.offline_state_down);
                    vh.tvOperator.setText("已下载");
                    vh.opreateLayout.setVisibility(View.VISIBLE);
                    break;
                case 64:
                    vh.tvOperator.setText("有更新");
                    vh.opreateLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * With no network, shows a toast and does nothing else. On Wi-Fi, the download starts at once.
     * On any other connection, the user must confirm a dialog first.
     */
    private void confirmDownload(final OfflineMapCity cityItem, final String type) {
        if (NetworkUtil.checkNetwork(mContext) == NetworkUtil.NONE) {
            Toast.makeText(mContext, "网络异常，请检查网络后重试！", Toast.LENGTH_LONG).show();
        } else if (NetworkUtil.checkNetwork(mContext) == NetworkUtil.WIFI) {
            download(cityItem, type);
        } else {
            // The callback downloads and dismisses the dialog only when the user confirms; a
            // negative answer does nothing in this method.
            new CommonDialog(mContext, R.style.dialog, "当前不是WIFI网络，确认是否继续下载离线导航？", new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        download(cityItem, type);
                        dialog.dismiss();
                    }
                }
            }).setTitle("").show();
        }
    }

    /**
     * "download" maps to OfflineRouteManager.download and "error" to its retry call, both keyed by
     * city name. Any other type, or a null manager, does nothing. An OfflineException is only
     * printed, so the row gets no feedback.
     */
    private void download(OfflineMapCity cityItem, String type) {
        if (type.equals("download")) {
            if (offlineRouteManager != null) {
                try {
                    offlineRouteManager.download(cityItem.getCityName());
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
     * Sets status 0 on the first list entry whose adCode equals the given city's, refreshes the
     * rows and stops. The call is ignored when the given city's proCode is null or no entry
     * matches. setDataList must have supplied a non-null list whose entries all have an adCode.
     */
    public void unStart(OfflineMapCity cityItem) {
        Integer proCode = cityItem.getProCode();
        if (proCode != null) {
            for (OfflineMapCity city : mapCityList) {
                if (city.getAdCode().equals(cityItem.getAdCode())) {
                    city.setStatus(0);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Same matching as unStart, but sets status 2 (waiting).
     */
    public void waiting(OfflineMapCity cityItem) {
        Integer proCode = cityItem.getProCode();
        if (proCode != null) {
            for (OfflineMapCity city : mapCityList) {
                if (city.getAdCode().equals(cityItem.getAdCode())) {
                    city.setStatus(2);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Same matching as unStart, but sets status 1 (downloading).
     */
    public void start(OfflineMapCity cityItem) {
        Integer proCode = cityItem.getProCode();
        if (proCode != null) {
            for (OfflineMapCity city : mapCityList) {
                if (city.getAdCode().equals(cityItem.getAdCode())) {
                    city.setStatus(1);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Same matching as unStart, but sets status 3 (paused).
     */
    public void pause(OfflineMapCity cityItem) {
        Integer proCode = cityItem.getProCode();
        if (proCode != null) {
            for (OfflineMapCity city : mapCityList) {
                if (city.getAdCode().equals(cityItem.getAdCode())) {
                    city.setStatus(3);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Same matching as unStart, but sets status 5 (downloaded); bindView then switches the row to
     * the downloaded image.
     */
    public void finished(OfflineMapCity cityItem) {
        Integer proCode = cityItem.getProCode();
        if (proCode != null) {
            for (OfflineMapCity city : mapCityList) {
                if (city.getAdCode().equals(cityItem.getAdCode())) {
                    city.setStatus(5);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }


    /**
     * Same matching as unStart, but sets status 4, which makes the row offer a retry through the
     * shared click listener.
     */
    public void error(OfflineMapCity cityItem) {
        Integer proCode = cityItem.getProCode();
        if (proCode != null) {
            for (OfflineMapCity city : mapCityList) {
                if (city.getAdCode().equals(cityItem.getAdCode())) {
                    city.setStatus(4);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}
