/*
 * Runs the offline-download screen for one data kind (map, POI or route, chosen by the static
 * fromType) and routes download events from the offline managers into the on-screen list adapters.
 * The constructor inflates the layout, shows a progress dialog and registers a connectivity
 * receiver that drives DownloadCityPageTip and the top tip text. init must be called next; it
 * creates the three managers with this view as their listener. When onInitComplete fires,
 * MyAsyncTask moves to the UI thread and builds the all-city tree with its search list, then the
 * downloading and completed lists, and dismisses the dialog. After that, onDownload, onRemove and
 * the confirmation dialogs keep mDownloadCities, the adapters and the bottom buttons in step, and
 * onDestroy unregisters the receiver and closes the three download databases.
 */
package cn.renrevan.offline.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrevan.api.mapsdk.R;
import cn.renrevan.api.plugins.NestedExpandableListView;
import cn.renrevan.offline.adapter.OfflineMapAllCityListAdapter;
import cn.renrevan.offline.adapter.OfflineMapDownloadExpandableListAdapter;
import cn.renrevan.offline.adapter.OfflineMapDownloadListAdapter;
import cn.renrevan.offline.adapter.OfflinePoiAllCityListAdapter;
import cn.renrevan.offline.adapter.OfflinePoiDownloadExpandableListAdapter;
import cn.renrevan.offline.adapter.OfflinePoiDownloadListAdapter;
import cn.renrevan.offline.adapter.OfflineRouteAllCityListAdapter;
import cn.renrevan.offline.adapter.OfflineRouteDownloadExpandableListAdapter;
import cn.renrevan.offline.adapter.OfflineRouteDownloadListAdapter;
import cn.renrevan.offline.adapter.SearchCityListMapAdapter;
import cn.renrevan.offline.adapter.SearchCityListPoiAdapter;
import cn.renrevan.offline.adapter.SearchCityListRouteAdapter;
import cn.renrevan.offline.api.OfflineDownloadListener;
import cn.renrevan.offline.api.OfflineException;
import cn.renrevan.offline.api.OfflineMapManager;
import cn.renrevan.offline.api.OfflinePoiManager;
import cn.renrevan.offline.api.OfflineRouteManager;
import cn.renrevan.offline.api.OfflineUpdateListener;
import cn.renrevan.offline.controller.AllCityMapController;
import cn.renrevan.offline.controller.AllCityPoiController;
import cn.renrevan.offline.controller.OfflineMapDownloadController;
import cn.renrevan.offline.controller.OfflinePoiDownloadController;
import cn.renrevan.offline.controller.OfflineRouteDownloadController;
import cn.renrevan.offline.db.AllCityCompile;
import cn.renrevan.offline.init.OfflineMapDatabaseHelper;
import cn.renrevan.offline.init.OfflinePoiDatabaseHelper;
import cn.renrevan.offline.init.OfflineRouteDatabaseHelper;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.model.OfflineMapProvince;
import cn.renrevan.offline.model.OfflineParams;
import cn.renrevan.offline.service.NetWorkStateReceiver;
import cn.renrevan.offline.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for its own tabs and bottom buttons, and as OfflineDownloadListener so
 * the managers built in init can report initialisation, per-city download status and removals back
 * to it. Almost every branch appears three times, once per OfflineParams type, and the branches
 * are kept parallel. A change to one type's handling usually needs the same change in the other
 * two, or the three screens drift apart.
 */
public class OfflineDownloadTabView extends RelativeLayout implements View.OnClickListener, OfflineDownloadListener {
    /**
     * Log tag used only by onFail and onDownload, and only while isDebug is true.
     */
    private String TAG = "OfflineManager";
    /**
     * Created and shown once from the constructor. Only MyAsyncTask.onPostExecute dismisses it, so
     * it stays up until onInitComplete has been called.
     */
    private ProgressDialog initDialog;
    /**
     * Holds the current network state behind the top tip. It is assigned at the end of the
     * constructor, after the receiver is registered, and the receiver callback returns early while
     * it is still null.
     */
    public DownloadCityPageTip mDownloadCityPageTip;
    /**
     * Group list of the all-city tree, replaced in initAllCityList by the manager's province list.
     * The same list object goes to the all-city adapter, so downloadAll can index it with the
     * adapter's group position and get the same province.
     */
    private List<OfflineMapProvince> provinceList = new ArrayList<>();
    /**
     * Cities keyed by province ad code, read with get(adCode, null). It stays null until
     * initAllCityList loads it, which is why setSearchCityList checks it before searching.
     */
    private SparseArray<ArrayList<OfflineMapCity>> cityInfoMap = null;
    /**
     * Current download list. Each reload assigns a fresh list from the manager here and hands it
     * to both the downloading and completed adapters through setListData, so both adapters are
     * always fed from the same list.
     */
    public ArrayList<OfflineMapCity> mDownloadCities = new ArrayList<OfflineMapCity>();
    /**
     * Search results. setSearchCityList clears and refills this object in place instead of
     * replacing it, so the object passed to the search adapters' setDataList is the one that
     * receives the matches. onDownload also tests its size to decide whether to forward status to
     * the search adapter.
     */
    protected ArrayList<OfflineMapCity> searchCityList = new ArrayList<OfflineMapCity>();
    private ListView citySearchListLV;
    private OfflineMapAllCityListAdapter offlineMapAllCityListAdapter;
    private OfflinePoiAllCityListAdapter offlinePoiAllCityListAdapter;
    private OfflineRouteAllCityListAdapter offlineRouteAllCityListAdapter;

    private OfflineMapManager mOfflineMapManager;
    private OfflinePoiManager mOfflinePoiManager;
    private OfflineRouteManager mOfflineRouteManager;

    private RelativeLayout mOfflineAllCityContainer;
    private NestedExpandableListView mAllOfflineMapList;

    private OfflineMapDownloadExpandableListAdapter offlineMapDownloadListAdapter;
    private OfflinePoiDownloadExpandableListAdapter offlinePoiDownloadListAdapter;
    private OfflineRouteDownloadExpandableListAdapter offlineRouteDownloadListAdapter;

    /**
     * Set to true here, so onFail and onDownload always write to the log.
     */
    private boolean isDebug = true;
    private Activity mActivity;
    private NetWorkStateReceiver mNetReceiver;
    /**
     * Static, so every instance shares the context of the most recently constructed view.
     * DownloadCityPageTip is a static nested class and reads this field for its live network
     * check.
     */
    private static Context mContext;
    /**
     * Static and compared with equals in every branch. While it is still empty, before any init
     * call, no type branch matches and type-specific work is skipped.
     */
    private static String fromType = "";
    private EditText searchContentEt;
    private NestedExpandableListView mDownLoadedListView;
    private NestedExpandableListView mDownLoadedCompletedList;

    private RelativeLayout mOfflineDownloadCityContainer;
    TextView tvDownloadAllCityList, tvDownloadedCityList;
    ImageView ivBack, iv_question;
    TextView updateall;
    TextView pauseall;
    TextView downloadall;
    private SearchCityListMapAdapter searchCityListMapAdapter;
    private SearchCityListPoiAdapter searchCityListPoiAdapter;
    private SearchCityListRouteAdapter searchCityListRouteAdapter;
    private TextView noResultCity;
    private TextView mDownloadToptip;
    TextView offlineDownloadCity;
    private LinearLayout ll_recommend;

    private OfflineMapDownloadExpandableListAdapter mOfflineMapDownCompleteListAdapter;
    private OfflinePoiDownloadExpandableListAdapter mOfflinePoiDownCompleteListAdapter;
    private OfflineRouteDownloadExpandableListAdapter mOfflineRouteDownCompleteListAdapter;

    private OfflineUpdateListener offlineUpdateListener;
    private TextView mDownLoadingTextTips;
    private TextView mDownCompleteTextTips;

    private RelativeLayout rl_downloading;
    private RelativeLayout rl_downloaded_complete;

    private ListView recommend_list;
    /**
     * Ad code of the second recommended city, looked up after the fixed "100000" entry whenever
     * the download list is empty.
     */
    private String mAdCode;

    /**
     * The context is cast to Activity, so this view can only be inflated with an Activity context;
     * any other context throws ClassCastException here. initView must run first, because it binds
     * mDownloadToptip and the other widgets that the receiver and dialog paths use.
     */
    public OfflineDownloadTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mActivity = ((Activity) context);
        initView();
        initDialog();
        // searchContentEt is assigned only in initAllCitySearchList, which runs much later, so
        // during construction this check skips the call.
        if (searchContentEt != null) {
            hideSoftInput(searchContentEt.getWindowToken());
        }
        // The receiver reports an int state. 0 becomes EVENT_NETWORK_ERROR, 1 becomes
        // EVENT_NETWORK_WIFI, and any other value becomes EVENT_NETWORK_NON_WIFI. The tip text is
        // then rebuilt from the new state.
        mNetReceiver = new NetWorkStateReceiver(new NetWorkStateReceiver.NetWorkChangeListener() {
            @Override
            public void onReceive(int state) {
                // Reads the field into a local and returns early while it is null, so a broadcast
                // that arrives before the tip object exists changes nothing.
                DownloadCityPageTip pageTip = mDownloadCityPageTip;
                if (pageTip == null) {
                    return;
                }
                switch (state) {
                    case 0:
                        pageTip.moveState(DownloadCityPageTip.EVENT_NETWORK_ERROR);
                        break;
                    case 1:
                        pageTip.moveState(DownloadCityPageTip.EVENT_NETWORK_WIFI);
                        break;
                    default:
                        pageTip.moveState(DownloadCityPageTip.EVENT_NETWORK_NON_WIFI);
                        break;
                }
                // Passes the state's text to updateDownloadTopTipContent, which adds bold and
                // black spans whose offsets depend on the exact wording returned by getCurContent.
                updateDownloadTopTipContent(pageTip.getCurContent());
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the Activity. onDestroy unregisters it through mContext, which holds the
        // same object, so onDestroy must be called or the receiver stays registered.
        mActivity.registerReceiver(mNetReceiver, intentFilter);
        mDownloadCityPageTip = new DownloadCityPageTip();
    }

    public Activity getViewActivity() {
        return mActivity;
    }

    /**
     * Must be called before onInitComplete can build anything, because the list builders and every
     * click handler use the managers created here. The map manager is created with true as its
     * last argument and the POI and route managers with false. All three get this view as their
     * download listener, and the update listener is kept so onDestroy can clear it.
     */
    public void init(String fromType, String adCode, OfflineUpdateListener offlineUpdateListener) {
        OfflineDownloadTabView.fromType = fromType;
        this.mAdCode = adCode;
        this.offlineUpdateListener = offlineUpdateListener;
        mOfflineMapManager = new OfflineMapManager(mContext, this, offlineUpdateListener, true);
        mOfflinePoiManager = new OfflinePoiManager(mContext, this, this.offlineUpdateListener, false);
        mOfflineRouteManager = new OfflineRouteManager(mContext, this, this.offlineUpdateListener, false);
    }

    /**
     * Same as the three-argument init but builds the managers with their two-argument constructors
     * and leaves offlineUpdateListener unchanged.
     */
    public void init(String fromType, String adCode) {
        OfflineDownloadTabView.fromType = fromType;
        this.mAdCode = adCode;
        mOfflineMapManager = new OfflineMapManager(mContext, this);
        mOfflinePoiManager = new OfflinePoiManager(mContext, this);
        mOfflineRouteManager = new OfflineRouteManager(mContext, this);
    }

    @Override
    public void onClick(View v) {
        // Only ids listed here react. Views that share this listener but have no branch, such as
        // the top tip and the question icon, do nothing when clicked.
        int id = v.getId();
        // Selects the downloaded-cities tab: it swaps the two tab backgrounds and text colours,
        // refreshes the all-city adapter of the current type, and shows the download container
        // while hiding the all-city container.
        if (id == R.id.tv_downloaded_city_list) {
            if (searchContentEt != null) {
                hideSoftInput(searchContentEt.getWindowToken());
            }
            tvDownloadAllCityList.setBackground(getResources().getDrawable(R.drawable.offline_right_normal));
            tvDownloadAllCityList.setTextColor(Color.GRAY);
            tvDownloadedCityList.setBackground(getResources().getDrawable(R.drawable.offline_left_checked));
            tvDownloadedCityList.setTextColor(Color.WHITE);
            if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                if (offlineMapAllCityListAdapter != null) {
                    offlineMapAllCityListAdapter.notifyDataSetChanged();
                }
            } else if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                if (offlinePoiAllCityListAdapter != null) {
                    offlinePoiAllCityListAdapter.notifyDataSetChanged();
                }
            } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
                if (offlineRouteAllCityListAdapter != null) {
                    offlineRouteAllCityListAdapter.notifyDataSetChanged();
                }
            }
            if (mOfflineDownloadCityContainer != null) {
                mOfflineDownloadCityContainer.setVisibility(VISIBLE);
            }
            if (mOfflineAllCityContainer != null) {
                mOfflineAllCityContainer.setVisibility(GONE);
            }
        } else if (id == R.id.tv_download_all_city_list) {
            if (searchContentEt != null) {
                hideSoftInput(searchContentEt.getWindowToken());
            }
            tvDownloadAllCityList.setBackground(getResources().getDrawable(R.drawable.offline_right_checked));
            tvDownloadAllCityList.setTextColor(Color.WHITE);
            tvDownloadedCityList.setBackground(getResources().getDrawable(R.drawable.offline_left_normal));
            tvDownloadedCityList.setTextColor(Color.GRAY);
            if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                if (offlineMapDownloadListAdapter != null) {
                    offlineMapDownloadListAdapter.notifyDataSetChanged();
                }
            } else if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                if (offlinePoiDownloadListAdapter != null) {
                    offlinePoiDownloadListAdapter.notifyDataSetChanged();
                }
            } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
                if (offlineRouteDownloadListAdapter != null) {
                    offlineRouteDownloadListAdapter.notifyDataSetChanged();
                }
            }
            if (mOfflineDownloadCityContainer != null) {
                mOfflineDownloadCityContainer.setVisibility(GONE);
            }
            if (mOfflineAllCityContainer != null) {
                mOfflineAllCityContainer.setVisibility(VISIBLE);
            }
        } else if (id == R.id.iv_back) {
            mActivity.onBackPressed();
        } else if (id == R.id.updateall) {
            // Each bulk action first asks checkNeedOperate whether any city in the current
            // download list qualifies. If none does, the click does nothing, which matches the
            // grey colour refreshBottomButtion gives the button.
            if (!checkNeedOperate("updateAll")) {
                return;
            }
            // The bulk call goes to the downloading adapter (type 0) of the current type. The same
            // pattern is used for downloadAll and pauseAll below.
            if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                if (offlineMapDownloadListAdapter != null) {
                    offlineMapDownloadListAdapter.updateAll();
                }
            } else if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                if (offlinePoiDownloadListAdapter != null) {
                    offlinePoiDownloadListAdapter.updateAll();
                }
            } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
                if (offlineRouteDownloadListAdapter != null) {
                    offlineRouteDownloadListAdapter.updateAll();
                }
            }
        } else if (id == R.id.downloadall) {
            if (!checkNeedOperate("downloadAll")) {
                return;
            }
            if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                if (offlineMapDownloadListAdapter != null) {
                    offlineMapDownloadListAdapter.downloadAll();
                }
            } else if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                if (offlinePoiDownloadListAdapter != null) {
                    offlinePoiDownloadListAdapter.downloadAll();
                }
            } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
                if (offlineRouteDownloadListAdapter != null) {
                    offlineRouteDownloadListAdapter.downloadAll();
                }
            }
        } else if (id == R.id.pauseall) {
            if (!checkNeedOperate("pauseAll")) {
                return;
            }
            if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                if (offlineMapDownloadListAdapter != null) {
                    offlineMapDownloadListAdapter.pauseAll();
                }
            } else if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                if (offlinePoiDownloadListAdapter != null) {
                    offlinePoiDownloadListAdapter.pauseAll();
                }
            } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
                if (offlineRouteDownloadListAdapter != null) {
                    offlineRouteDownloadListAdapter.pauseAll();
                }
            }
        }
    }

    /**
     * Decides whether a bulk action has any target by reading the download list from the
     * controller singleton for the current type with getDownloadCityList(false). updateAll needs a
     * city with status 64, downloadAll needs a city whose status is neither 5 nor 1, and pauseAll
     * needs a city with status 1, 2 or 6. For example, statuses [5, 1] give false for downloadAll
     * and true for pauseAll. An unknown flag, an empty list or an empty fromType gives false.
     */
    private boolean checkNeedOperate(String flag) {
        boolean isEnable = false;
        ArrayList<OfflineMapCity> downloadCityList = new ArrayList<>();
        if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
            downloadCityList = OfflineMapDownloadController.getInstance(mContext).getDownloadCityList(false);
        } else if (fromType.equals(OfflineParams.OFFLINE_POI)) {
            downloadCityList = OfflinePoiDownloadController.getInstance(mContext).getDownloadCityList(false);
        } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
            downloadCityList = OfflineRouteDownloadController.getInstance(mContext).getDownloadCityList(false);
        }
        // The loop has no early exit. isEnable only ever goes from false to true, so one matching
        // city is enough and later cities cannot reset it.
        for (OfflineMapCity offlineMapCity : downloadCityList) {
            if (flag.equals("updateAll") && offlineMapCity.getStatus() == 64) {
                isEnable = true;
            } else if (flag.equals("downloadAll") && (offlineMapCity.getStatus() != 5 && offlineMapCity.getStatus() != 1)) {
                isEnable = true;
            } else if (flag.equals("pauseAll") && (offlineMapCity.getStatus() == 1 || offlineMapCity.getStatus() == 2 || offlineMapCity.getStatus() == 6)) {
                isEnable = true;
            }
        }
        return isEnable;
    }

    /**
     * Inflates the layout into this view and wires the header, tab and bottom-button listeners.
     * The lists themselves are built later by MyAsyncTask, once the managers exist.
     */
    private void initView() {
        if (getContext() == null) {
            return;
        }
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mInflater != null) {
            // Passing this with attachToRoot true returns this view itself, so view.findViewById
            // here and findViewById in the later builders search the same tree.
            View view = mInflater.inflate(R.layout.offline_app_map_download_fragment, this, true);
            ivBack = view.findViewById(R.id.iv_back);
            ivBack.setOnClickListener(this);
            iv_question = view.findViewById(R.id.iv_question);
            ll_recommend = view.findViewById(R.id.ll_recommend);
            recommend_list = view.findViewById(R.id.recommend_list);
            updateall = view.findViewById(R.id.updateall);
            pauseall = view.findViewById(R.id.pauseall);
            downloadall = view.findViewById(R.id.downloadall);
            mDownloadToptip = view.findViewById(R.id.tv_offline_downloadcity_top_tip);
            mDownloadToptip.setOnClickListener(this);
            tvDownloadAllCityList = view.findViewById(R.id.tv_download_all_city_list);
            tvDownloadAllCityList.setOnClickListener(this);
            tvDownloadedCityList = view.findViewById(R.id.tv_downloaded_city_list);
            tvDownloadedCityList.setOnClickListener(this);
            iv_question.setOnClickListener(this);
            offlineDownloadCity = view.findViewById(R.id.offline_downloadcity_tv);
            updateall.setOnClickListener(this);
            pauseall.setOnClickListener(this);
            downloadall.setOnClickListener(this);
            // Runs during construction, before init. If fromType is still empty, checkNeedOperate
            // returns false for all three buttons and they start grey. onDownload recolours them
            // as statuses arrive.
            refreshBottomButtion();
        }
    }

    /**
     * Each button's colour comes from its own checkNeedOperate call: white when at least one city
     * qualifies, gray_lite otherwise. Each call reloads the download list from the controller, so
     * one refresh reads that list three times.
     */
    private void refreshBottomButtion() {
        if (!checkNeedOperate("updateAll")) {
            updateall.setTextColor(getResources().getColor(R.color.gray_lite));
        } else {
            updateall.setTextColor(getResources().getColor(R.color.white));
        }
        if (!checkNeedOperate("pauseAll")) {
            pauseall.setTextColor(getResources().getColor(R.color.gray_lite));
        } else {
            pauseall.setTextColor(getResources().getColor(R.color.white));
        }
        if (!checkNeedOperate("downloadAll")) {
            downloadall.setTextColor(getResources().getColor(R.color.gray_lite));
        } else {
            downloadall.setTextColor(getResources().getColor(R.color.white));
        }
    }

    //以下为sgmap sdk 城市列表
    private void initAllCityList() {
        // Builds the all-city tree and its search list for the current type. It loads the province
        // list and the province-to-city map from the matching manager, creates the type's all-city
        // adapter, hooks its item clicks, and attaches it on the UI thread.
        mOfflineAllCityContainer = (RelativeLayout) findViewById(R.id.offline_allcity_container);
        mAllOfflineMapList = findViewById(R.id.province_download_list);
        mAllOfflineMapList.setNestedScrollingEnabled(false);
        // If the matching manager is null, provinceList keeps its earlier value (the empty list
        // from the field initialiser on first use) and cityInfoMap stays null, so the adapters are
        // built with no data.
        if (fromType.equals(OfflineParams.OFFLINE_MAP) && mOfflineMapManager != null) {
            provinceList = mOfflineMapManager.getOfflineProvinceList();
            cityInfoMap = mOfflineMapManager.getOfflineCityWithProList();
        } else if (fromType.equals(OfflineParams.OFFLINE_POI) && mOfflinePoiManager != null) {
            provinceList = mOfflinePoiManager.getOfflineProvinceList();
            cityInfoMap = mOfflinePoiManager.getOfflineCityWithProList();
        } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE) && mOfflineRouteManager != null) {
            provinceList = mOfflineRouteManager.getOfflineProvinceList();
            cityInfoMap = mOfflineRouteManager.getOfflineCityWithProList();
        }
        if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
            offlineMapAllCityListAdapter = new OfflineMapAllCityListAdapter(OfflineDownloadTabView.this, provinceList, cityInfoMap, mOfflineMapManager);
            // The map adapter reports only a flag and a group position. Only "DOWNLOAD_ALL" is
            // handled, and it opens the downloadAll confirmation for that province.
            offlineMapAllCityListAdapter.setOnItemClickListener(new OfflineMapAllCityListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(String flag, int groupPosition) {
                    if (flag.equals("DOWNLOAD_ALL")) {
                        downloadAll(groupPosition);
                    }
                }
            });
            if (mActivity != null) {
                // MyAsyncTask already calls this builder on the UI thread. runOnUiThread then runs
                // the block at once, so the adapter and search list are ready before
                // initDownloadCityList starts.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAllOfflineMapList.setAdapter(offlineMapAllCityListAdapter);
                        mAllOfflineMapList.setOnGroupCollapseListener(offlineMapAllCityListAdapter);
                        mAllOfflineMapList.setOnGroupExpandListener(offlineMapAllCityListAdapter);
                        mAllOfflineMapList.setGroupIndicator(null);
                        // The search widgets live inside the all-city container, so the container
                        // found above is passed in as the root to search.
                        initAllCitySearchList(mOfflineAllCityContainer);
                    }
                });
            }
        } else if (fromType.equals(OfflineParams.OFFLINE_POI)) {
            offlinePoiAllCityListAdapter = new OfflinePoiAllCityListAdapter(
                    OfflineDownloadTabView.this, provinceList, cityInfoMap, mOfflinePoiManager, mOfflineMapManager);
            // POI clicks can also carry a city. "DOWNLOAD_POI" may additionally queue the map
            // package of that city when the POI manager says downloads are linked.
            offlinePoiAllCityListAdapter.setOnItemClickListener(new OfflinePoiAllCityListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(String flag, int groupPosition, OfflineMapCity offlineMapCity) {
                    if (flag.equals("DOWNLOAD_ALL")) {
                        downloadAll(groupPosition);
                    } else if (flag.equals("DOWNLOAD_POI")) {
                        try {
                            // The map download is attempted only when the map manager exists and
                            // the POI manager reports linked download. Otherwise the click only
                            // affects the POI adapter's own handling.
                            if (mOfflineMapManager != null && mOfflinePoiManager.isLinkDownload()) {
                                // The map record is looked up by the clicked city's ad code and
                                // copied into a fresh OfflineMapCity. The copy starts with status
                                // 0 and a downloaded size of 0, and an empty map size is stored as
                                // 0. Only OfflineException is caught, so a non-numeric ad code
                                // from Integer.parseInt propagates as NumberFormatException.
                                AllCityCompile cc = AllCityMapController.getInstance(mActivity).getCityByAdCode(offlineMapCity.getAdCode());
                                OfflineMapCity city = new OfflineMapCity(Integer.parseInt(cc.getAdCode()), cc.getCityName());
                                city.setProCode(Integer.parseInt(cc.getProAdCode()));
                                city.setProCityName(cc.getProName());
                                city.setStatus(0);
                                city.setDownloadedSize(0L);
                                city.setMapSize(TextUtils.isEmpty(cc.getMapSize()) ? 0L : Long.parseLong(cc.getMapSize()));
                                city.setMapVersion(cc.getVersion());
                                city.setBbox(cc.getBbox());
                                mOfflineMapManager.download(city);
                                // After queuing the linked map download, the map manager's inited
                                // flag is set to false.
                                mOfflineMapManager.setIsInited(false);
                            }
                        } catch (OfflineException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAllOfflineMapList.setAdapter(offlinePoiAllCityListAdapter);
                        mAllOfflineMapList.setOnGroupCollapseListener(offlinePoiAllCityListAdapter);
                        mAllOfflineMapList.setOnGroupExpandListener(offlinePoiAllCityListAdapter);
                        mAllOfflineMapList.setGroupIndicator(null);
                        initAllCitySearchList(mOfflineAllCityContainer);
                    }
                });
            }
        } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
            offlineRouteAllCityListAdapter = new OfflineRouteAllCityListAdapter(
                    OfflineDownloadTabView.this, provinceList, cityInfoMap, mOfflineRouteManager, mOfflineMapManager, mOfflinePoiManager);
            // Route clicks carry two check states. The map package and the POI package are queued
            // independently, each only when its box is checked and the route manager reports
            // linked download.
            offlineRouteAllCityListAdapter.setOnItemClickListener(new OfflineRouteAllCityListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(String flag, int groupPosition, OfflineMapCity offlineMapCity,
                                        boolean mapIsDownloadChecked, boolean poiIsDownloadChecked) {
                    if (flag.equals("DOWNLOAD_ALL")) {
                        downloadAll(groupPosition);
                    } else if (flag.equals("DOWNLOAD_ROUTE")) {
                        try {
                            if (mOfflineMapManager != null && mapIsDownloadChecked && mOfflineRouteManager != null && mOfflineRouteManager.isLinkDownload()) {
                                // Copies the map record for the clicked city in the same way as
                                // the POI branch does: fresh status and downloaded size, empty map
                                // size stored as 0.
                                AllCityCompile cc = AllCityMapController.getInstance(mActivity).getCityByAdCode(offlineMapCity.getAdCode());
                                OfflineMapCity city = new OfflineMapCity(Integer.parseInt(cc.getAdCode()), cc.getCityName());
                                city.setProCode(Integer.parseInt(cc.getProAdCode()));
                                city.setProCityName(cc.getProName());
                                city.setStatus(0);
                                city.setDownloadedSize(0L);
                                city.setMapSize(TextUtils.isEmpty(cc.getMapSize()) ? 0L : Long.parseLong(cc.getMapSize()));
                                city.setMapVersion(cc.getVersion());
                                city.setBbox(cc.getBbox());
                                mOfflineMapManager.download(city);
                                mOfflineMapManager.setIsInited(false);
                            }
                            if (mOfflinePoiManager != null && poiIsDownloadChecked && mOfflineRouteManager != null && mOfflineRouteManager.isLinkDownload()) {
                                // The POI copy comes from AllCityPoiController and uses the POI
                                // size and the city meta version in place of the map size and
                                // version. An empty POI size is stored as 0.
                                AllCityCompile cc = AllCityPoiController.getInstance(mActivity).getCityByAdCode(offlineMapCity.getAdCode());
                                OfflineMapCity city = new OfflineMapCity(Integer.parseInt(cc.getAdCode()), cc.getCityName());
                                city.setProCode(Integer.parseInt(cc.getProAdCode()));
                                city.setProCityName(cc.getProName());
                                city.setStatus(0);
                                city.setDownloadedSize(0L);
                                city.setMapSize(TextUtils.isEmpty(cc.getPoiSize()) ? 0L : Long.parseLong(cc.getPoiSize()));
                                city.setMapVersion(cc.getCityMetaVersion());
                                city.setBbox(cc.getBbox());
                                // Both downloads run inside one try, so an OfflineException from
                                // the map download skips this POI download.
                                mOfflinePoiManager.download(city);
                                mOfflinePoiManager.setIsInited(false);
                            }
                        } catch (OfflineException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAllOfflineMapList.setAdapter(offlineRouteAllCityListAdapter);
                        mAllOfflineMapList.setOnGroupCollapseListener(offlineRouteAllCityListAdapter);
                        mAllOfflineMapList.setOnGroupExpandListener(offlineRouteAllCityListAdapter);
                        mAllOfflineMapList.setGroupIndicator(null);
                        initAllCitySearchList(mOfflineAllCityContainer);
                    }
                });
            }
        }
    }

    /**
     * Binds the search box, result list and no-result label inside the all-city container, and
     * gives the search adapter of the current type the shared searchCityList. Text changes and the
     * IME search action both lead to setSearchCityList.
     */
    private void initAllCitySearchList(View rootAllCityListView) {
        searchContentEt = (EditText) rootAllCityListView.findViewById(R.id.search_edit);
        citySearchListLV = (ListView) rootAllCityListView.findViewById(R.id.search_city_lv);
        noResultCity = (TextView) rootAllCityListView.findViewById(R.id.no_search_result_tv);
        if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
            searchCityListMapAdapter = new SearchCityListMapAdapter(mContext, mOfflineMapManager);
            searchCityListMapAdapter.setDataList(searchCityList);
            citySearchListLV.setAdapter(searchCityListMapAdapter);
        } else if (fromType.equals(OfflineParams.OFFLINE_POI)) {
            searchCityListPoiAdapter = new SearchCityListPoiAdapter(mContext, mOfflinePoiManager);
            searchCityListPoiAdapter.setDataList(searchCityList);
            citySearchListLV.setAdapter(searchCityListPoiAdapter);
        } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
            searchCityListRouteAdapter = new SearchCityListRouteAdapter(mContext, mOfflineRouteManager);
            searchCityListRouteAdapter.setDataList(searchCityList);
            citySearchListLV.setAdapter(searchCityListRouteAdapter);
        }
        searchContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyword is read again from the EditText rather than from the Editable
                // argument, then trimmed and lower-cased. For example, " BJ " becomes "bj".
                String keywords = searchContentEt.getText().toString().trim().toLowerCase();
                setSearchCityList(keywords);
            }
        });
        searchContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed: the keyboard is hidden and the search
                // repeats with the current text. Other actions return false so the default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput(searchContentEt.getWindowToken());
                    String keywords = searchContentEt.getText().toString().trim().toLowerCase();
                    setSearchCityList(keywords);
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Filters all cities against the keyword. An empty keyword restores the province tree and
     * hides both search views. Otherwise the tree is hidden, each province's cities are scanned,
     * and any city whose name, pinyin or jianpin contains the keyword is collected. The result
     * list or the no-result label is shown depending on whether anything matched, and the current
     * type's search adapter is notified.
     */
    private void setSearchCityList(String keywords) {
        searchCityList.clear();
        if (TextUtils.isEmpty(keywords)) {
            mAllOfflineMapList.setVisibility(View.VISIBLE);
            citySearchListLV.setVisibility(View.GONE);
            noResultCity.setVisibility(View.GONE);
        } else {
            mAllOfflineMapList.setVisibility(View.GONE);
            // With no provinces, or a null or empty city map, nothing is scanned, so a non-empty
            // keyword ends in the no-result label.
            if (provinceList != null && provinceList.size() > 0 && cityInfoMap != null && cityInfoMap.size() > 0) {
                for (OfflineMapProvince offlineMapProvince : provinceList) {
                    // Each province's cities are fetched by the province ad code, the same key
                    // initAllCityList's data uses.
                    ArrayList<OfflineMapCity> offlineMapCities = cityInfoMap.get(offlineMapProvince.getAdCode(), null);
                    for (OfflineMapCity offlineMapCity : offlineMapCities) {
                        // Only the keyword is lower-cased and contains is case-sensitive, so
                        // mixed-case pinyin or jianpin on a city would not match an
                        // uppercase-typed keyword after the lower-casing. For example, keyword
                        // "bj" matches a city whose jianpin contains "bj".
                        if (offlineMapCity.getCityName().contains(keywords) || offlineMapCity.getPinyin().contains(keywords)
                                || offlineMapCity.getJianpin().contains(keywords)) {
                            // Writes the province code onto the shared city object itself, so the
                            // search adapter, and every other holder of that city, sees the code.
                            offlineMapCity.setProCode(offlineMapProvince.getAdCode());
                            searchCityList.add(offlineMapCity);
                        }
                    }
                }
            }
            if (searchCityList.size() != 0) {
                noResultCity.setVisibility(View.GONE);
                citySearchListLV.setVisibility(View.VISIBLE);
            } else {
                noResultCity.setVisibility(View.VISIBLE);
                citySearchListLV.setVisibility(View.GONE);
            }
            if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                if (searchCityListMapAdapter != null) {
                    searchCityListMapAdapter.notifyDataSetChanged();
                }
            } else if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                if (searchCityListPoiAdapter != null) {
                    searchCityListPoiAdapter.notifyDataSetChanged();
                }
            } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
                if (searchCityListRouteAdapter != null) {
                    searchCityListRouteAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Builds the two download lists for the current type. The list loaded with
     * getDownloadCityList(true) goes to a type 0 adapter on the downloading list and to a type 1
     * adapter on the completed list. Each adapter's group count toggles its section header. When
     * the list is empty, a recommendation list is shown instead.
     */
    private void initDownloadCityList() {
        mOfflineDownloadCityContainer = (RelativeLayout) findViewById(R.id.offline_downloadcity_container);
        mDownLoadedListView = (NestedExpandableListView) findViewById(R.id.offline_downloadcity_list);
        mDownLoadedCompletedList = (NestedExpandableListView) findViewById(R.id.offline_download_complete_city_list);
        mDownLoadedListView.setNestedScrollingEnabled(false);
        mDownLoadedCompletedList.setNestedScrollingEnabled(false);
        rl_downloading = (RelativeLayout) findViewById(R.id.rl_downloading);
        rl_downloaded_complete = (RelativeLayout) findViewById(R.id.rl_downloaded_complete);
        mDownLoadingTextTips = (TextView) findViewById(R.id.tv_tip_downloading);
        mDownCompleteTextTips = (TextView) findViewById(R.id.tv_tip_downloaded);
        // The initial list is loaded with true. Status 1 events and deletions later reload with
        // false, while completions reload with true.
        if (fromType.equals(OfflineParams.OFFLINE_MAP) && mOfflineMapManager != null) {
            mDownloadCities = mOfflineMapManager.getDownloadCityList(true);
        } else if (fromType.equals(OfflineParams.OFFLINE_POI) && mOfflinePoiManager != null) {
            mDownloadCities = mOfflinePoiManager.getDownloadCityList(true);
        } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE) && mOfflineRouteManager != null) {
            mDownloadCities = mOfflineRouteManager.getDownloadCityList(true);
        }
        if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
            // Adapter type 0 drives the downloading section. Its group count, computed from the
            // shared list, decides whether the tip and the section are visible.
            offlineMapDownloadListAdapter = new OfflineMapDownloadExpandableListAdapter(this, mOfflineMapManager);
            offlineMapDownloadListAdapter.setAdapterType(0);
            offlineMapDownloadListAdapter.setListData(mDownloadCities);
            mDownLoadingTextTips.setVisibility(offlineMapDownloadListAdapter.getGroupCount() > 0 ? View.VISIBLE : View.GONE);
            rl_downloading.setVisibility(offlineMapDownloadListAdapter.getGroupCount() > 0 ? VISIBLE : GONE);
            // Re-applies the same visibility rule on every data change, so the downloading section
            // disappears as soon as the adapter reports zero groups.
            offlineMapDownloadListAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    if (offlineMapDownloadListAdapter != null) {
                        mDownLoadingTextTips.setVisibility(offlineMapDownloadListAdapter.getGroupCount() > 0 ? View.VISIBLE : View.GONE);
                        rl_downloading.setVisibility(offlineMapDownloadListAdapter.getGroupCount() > 0 ? VISIBLE : GONE);
                    }
                }
            });
            // Row actions from either list lead to the shared confirmation dialogs: "Del" opens
            // deleteDownload and "Download" opens downloadOfflineCity.
            offlineMapDownloadListAdapter.setOnItemClickListener(new OfflineMapDownloadExpandableListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(String flag, OfflineMapCity cityItem, int position) {
                    if (flag.equals("Del")) {
                        deleteDownload(cityItem, position);
                    } else if (flag.equals("Download")) {
                        downloadOfflineCity(cityItem);
                    }
                }
            });
            mDownLoadedListView.setOnGroupCollapseListener(offlineMapDownloadListAdapter);
            mDownLoadedListView.setOnGroupExpandListener(offlineMapDownloadListAdapter);
            mDownLoadedListView.setGroupIndicator(null);
            mDownLoadedListView.setAdapter(offlineMapDownloadListAdapter);

            // A second adapter over the same mDownloadCities list, with type 1, feeds the
            // completed section.
            mOfflineMapDownCompleteListAdapter = new OfflineMapDownloadExpandableListAdapter(this, mOfflineMapManager);
            mOfflineMapDownCompleteListAdapter.setAdapterType(1);
            mOfflineMapDownCompleteListAdapter.setListData(mDownloadCities);
            mDownCompleteTextTips.setVisibility(mOfflineMapDownCompleteListAdapter.getGroupCount() > 0 ? View.VISIBLE : View.GONE);
            rl_downloaded_complete.setVisibility(mOfflineMapDownCompleteListAdapter.getGroupCount() > 0 ? VISIBLE : GONE);
            mOfflineMapDownCompleteListAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    if (mOfflineMapDownCompleteListAdapter != null) {
                        mDownCompleteTextTips.setVisibility(mOfflineMapDownCompleteListAdapter.getGroupCount() > 0 ? View.VISIBLE : View.GONE);
                        rl_downloaded_complete.setVisibility(mOfflineMapDownCompleteListAdapter.getGroupCount() > 0 ? VISIBLE : GONE);
                    }
                }
            });
            mOfflineMapDownCompleteListAdapter.setOnItemClickListener(new OfflineMapDownloadExpandableListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(String flag, OfflineMapCity cityItem, int position) {
                    if (flag.equals("Del")) {
                        deleteDownload(cityItem, position);
                    } else if (flag.equals("Download")) {
                        downloadOfflineCity(cityItem);
                    }
                }
            });
            mDownLoadedCompletedList.setOnGroupCollapseListener(mOfflineMapDownCompleteListAdapter);
            mDownLoadedCompletedList.setOnGroupExpandListener(mOfflineMapDownCompleteListAdapter);
            mDownLoadedCompletedList.setGroupIndicator(null);
            mDownLoadedCompletedList.setAdapter(mOfflineMapDownCompleteListAdapter);

            // With no downloads, a flat recommendation list is built. It holds the city for the
            // fixed ad code "100000" followed by the city for mAdCode, and a lookup that returns
            // null is skipped. The recommend block is shown even if both lookups return null.
            if (mDownloadCities.size() <= 0) {
                OfflineMapDownloadListAdapter adapter = new OfflineMapDownloadListAdapter(OfflineDownloadTabView.this, mOfflineMapManager);
                ArrayList<OfflineMapCity> offlineMapCities = new ArrayList<>();

                OfflineMapCity cityData = mOfflineMapManager.getAllOfflineCityByAdCode("100000");
                if (cityData != null) {
                    offlineMapCities.add(cityData);
                }
                OfflineMapCity cityData1 = mOfflineMapManager.getAllOfflineCityByAdCode(mAdCode);
                if (cityData1 != null) {
                    offlineMapCities.add(cityData1);
                }
                // The adapter receives a Handler whose only effect is to hide the recommend block
                // when a message reaches it. Handler() binds to the looper of the calling thread,
                // which here is the UI thread.
                adapter.setListData(offlineMapCities, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (ll_recommend != null) {
                            ll_recommend.setVisibility(GONE);
                        }
                        super.handleMessage(msg);
                    }
                });
                recommend_list.setAdapter(adapter);
                if (ll_recommend != null) {
                    ll_recommend.setVisibility(VISIBLE);
                }
            } else {//隐藏
                if (ll_recommend != null) {
                    ll_recommend.setVisibility(GONE);
                }
            }
        } else if (fromType.equals(OfflineParams.OFFLINE_POI)) {
            // POI version of the map branch above, with the same adapter types, observers, click
            // routing and recommendation rules.
            offlinePoiDownloadListAdapter = new OfflinePoiDownloadExpandableListAdapter(this, mOfflinePoiManager);
            offlinePoiDownloadListAdapter.setAdapterType(0);
            offlinePoiDownloadListAdapter.setListData(mDownloadCities);
            mDownLoadingTextTips.setVisibility(offlinePoiDownloadListAdapter.getGroupCount() > 0 ? View.VISIBLE : View.GONE);
            rl_downloading.setVisibility(offlinePoiDownloadListAdapter.getGroupCount() > 0 ? VISIBLE : GONE);
            offlinePoiDownloadListAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    if (offlinePoiDownloadListAdapter != null) {
                        mDownLoadingTextTips.setVisibility(offlinePoiDownloadListAdapter.getGroupCount() > 0 ? View.VISIBLE : View.GONE);
                        rl_downloading.setVisibility(offlinePoiDownloadListAdapter.getGroupCount() > 0 ? VISIBLE : GONE);
                    }
                }
            });
            offlinePoiDownloadListAdapter.setOnItemClickListener(new OfflinePoiDownloadExpandableListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(String flag, OfflineMapCity cityItem, int position) {
                    if (flag.equals("Del")) {
                        deleteDownload(cityItem, position);
                    } else if (flag.equals("Download")) {
                        downloadOfflineCity(cityItem);
                    }
                }
            });
            mDownLoadedListView.setOnGroupCollapseListener(offlinePoiDownloadListAdapter);
            mDownLoadedListView.setOnGroupExpandListener(offlinePoiDownloadListAdapter);
            mDownLoadedListView.setGroupIndicator(null);
            mDownLoadedListView.setAdapter(offlinePoiDownloadListAdapter);

            mOfflinePoiDownCompleteListAdapter = new OfflinePoiDownloadExpandableListAdapter(this, mOfflinePoiManager);
            mOfflinePoiDownCompleteListAdapter.setAdapterType(1);
            mOfflinePoiDownCompleteListAdapter.setListData(mDownloadCities);
            mDownCompleteTextTips.setVisibility(mOfflinePoiDownCompleteListAdapter.getGroupCount() > 0 ? View.VISIBLE : View.GONE);
            rl_downloaded_complete.setVisibility(mOfflinePoiDownCompleteListAdapter.getGroupCount() > 0 ? VISIBLE : GONE);
            mOfflinePoiDownCompleteListAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    if (mOfflinePoiDownCompleteListAdapter != null) {
                        mDownCompleteTextTips.setVisibility(mOfflinePoiDownCompleteListAdapter.getGroupCount() > 0 ? View.VISIBLE : View.GONE);
                        rl_downloaded_complete.setVisibility(mOfflinePoiDownCompleteListAdapter.getGroupCount() > 0 ? VISIBLE : GONE);
                    }
                }
            });
            mOfflinePoiDownCompleteListAdapter.setOnItemClickListener(new OfflinePoiDownloadExpandableListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(String flag, OfflineMapCity cityItem, int position) {
                    if (flag.equals("Del")) {
                        deleteDownload(cityItem, position);
                    } else if (flag.equals("Download")) {
                        downloadOfflineCity(cityItem);
                    }
                }
            });
            mDownLoadedCompletedList.setOnGroupCollapseListener(mOfflinePoiDownCompleteListAdapter);
            mDownLoadedCompletedList.setOnGroupExpandListener(mOfflinePoiDownCompleteListAdapter);
            mDownLoadedCompletedList.setGroupIndicator(null);
            mDownLoadedCompletedList.setAdapter(mOfflinePoiDownCompleteListAdapter);

            if (mDownloadCities.size() <= 0) {
                // The POI recommendation adapter also receives the map manager, alongside the POI
                // manager.
                OfflinePoiDownloadListAdapter adapter = new OfflinePoiDownloadListAdapter(OfflineDownloadTabView.this, mOfflinePoiManager, mOfflineMapManager);
                ArrayList<OfflineMapCity> offlineMapCities = new ArrayList<>();

                OfflineMapCity cityData = mOfflinePoiManager.getAllOfflineCityByAdCode("100000");
                if (cityData != null) {
                    offlineMapCities.add(cityData);
                }
                OfflineMapCity cityData1 = mOfflinePoiManager.getAllOfflineCityByAdCode(mAdCode);
                if (cityData1 != null) {
                    offlineMapCities.add(cityData1);
                }
                adapter.setListData(offlineMapCities, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (ll_recommend != null) {
                            ll_recommend.setVisibility(GONE);
                        }
                        super.handleMessage(msg);
                    }
                });
                recommend_list.setAdapter(adapter);
                if (ll_recommend != null) {
                    ll_recommend.setVisibility(VISIBLE);
                }
            } else {//隐藏
                if (ll_recommend != null) {
                    ll_recommend.setVisibility(GONE);
                }
            }
        } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
            // Route version of the map branch above, with the same adapter types, observers, click
            // routing and recommendation rules.
            offlineRouteDownloadListAdapter = new OfflineRouteDownloadExpandableListAdapter(this, mOfflineRouteManager);
            offlineRouteDownloadListAdapter.setAdapterType(0);
            offlineRouteDownloadListAdapter.setListData(mDownloadCities);
            mDownLoadingTextTips.setVisibility(offlineRouteDownloadListAdapter.getGroupCount() > 0 ? View.VISIBLE : View.GONE);
            rl_downloading.setVisibility(offlineRouteDownloadListAdapter.getGroupCount() > 0 ? VISIBLE : GONE);
            offlineRouteDownloadListAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    if (offlineRouteDownloadListAdapter != null) {
                        mDownLoadingTextTips.setVisibility(offlineRouteDownloadListAdapter.getGroupCount() > 0 ? View.VISIBLE : View.GONE);
                        rl_downloading.setVisibility(offlineRouteDownloadListAdapter.getGroupCount() > 0 ? VISIBLE : GONE);
                    }
                }
            });
            offlineRouteDownloadListAdapter.setOnItemClickListener(new OfflineRouteDownloadExpandableListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(String flag, OfflineMapCity cityItem, int position) {
                    if (flag.equals("Del")) {
                        deleteDownload(cityItem, position);
                    } else if (flag.equals("Download")) {
                        downloadOfflineCity(cityItem);
                    }
                }
            });
            mDownLoadedListView.setOnGroupCollapseListener(offlineRouteDownloadListAdapter);
            mDownLoadedListView.setOnGroupExpandListener(offlineRouteDownloadListAdapter);
            mDownLoadedListView.setGroupIndicator(null);
            mDownLoadedListView.setAdapter(offlineRouteDownloadListAdapter);

            mOfflineRouteDownCompleteListAdapter = new OfflineRouteDownloadExpandableListAdapter(this, mOfflineRouteManager);
            mOfflineRouteDownCompleteListAdapter.setAdapterType(1);
            mOfflineRouteDownCompleteListAdapter.setListData(mDownloadCities);
            mDownCompleteTextTips.setVisibility(mOfflineRouteDownCompleteListAdapter.getGroupCount() > 0 ? View.VISIBLE : View.GONE);
            rl_downloaded_complete.setVisibility(mOfflineRouteDownCompleteListAdapter.getGroupCount() > 0 ? VISIBLE : GONE);
            mOfflineRouteDownCompleteListAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    if (mOfflineRouteDownCompleteListAdapter != null) {
                        mDownCompleteTextTips.setVisibility(mOfflineRouteDownCompleteListAdapter.getGroupCount() > 0 ? View.VISIBLE : View.GONE);
                        rl_downloaded_complete.setVisibility(mOfflineRouteDownCompleteListAdapter.getGroupCount() > 0 ? VISIBLE : GONE);
                    }
                }
            });
            mOfflineRouteDownCompleteListAdapter.setOnItemClickListener(new OfflineRouteDownloadExpandableListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(String flag, OfflineMapCity cityItem, int position) {
                    if (flag.equals("Del")) {
                        deleteDownload(cityItem, position);
                    } else if (flag.equals("Download")) {
                        downloadOfflineCity(cityItem);
                    }
                }
            });
            mDownLoadedCompletedList.setOnGroupCollapseListener(mOfflineRouteDownCompleteListAdapter);
            mDownLoadedCompletedList.setOnGroupExpandListener(mOfflineRouteDownCompleteListAdapter);
            mDownLoadedCompletedList.setGroupIndicator(null);
            mDownLoadedCompletedList.setAdapter(mOfflineRouteDownCompleteListAdapter);

            if (mDownloadCities.size() <= 0) {
                // The route recommendation adapter receives the route, map and POI managers.
                OfflineRouteDownloadListAdapter adapter = new OfflineRouteDownloadListAdapter(OfflineDownloadTabView.this,
                        mOfflineRouteManager, mOfflineMapManager, mOfflinePoiManager);
                ArrayList<OfflineMapCity> offlineMapCities = new ArrayList<>();

                OfflineMapCity cityData = mOfflineRouteManager.getAllOfflineCityByAdCode("100000");
                if (cityData != null) {
                    offlineMapCities.add(cityData);
                }
                OfflineMapCity cityData1 = mOfflineRouteManager.getAllOfflineCityByAdCode(mAdCode);
                if (cityData1 != null) {
                    offlineMapCities.add(cityData1);
                }
                adapter.setListData(offlineMapCities, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (ll_recommend != null) {
                            ll_recommend.setVisibility(GONE);
                        }
                        super.handleMessage(msg);
                    }
                });
                recommend_list.setAdapter(adapter);
                if (ll_recommend != null) {
                    ll_recommend.setVisibility(VISIBLE);
                }
            } else {//隐藏
                if (ll_recommend != null) {
                    ll_recommend.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Reuses an existing dialog if one is already set. It is cancellable, so the user can close it
     * before initialisation completes, and dismissDialog is then a harmless second dismiss.
     */
    private void initDialog() {
        if (initDialog == null) {
            initDialog = new ProgressDialog(getContext());
        }
        initDialog.setMessage("正在初始化离线城市列表");
        initDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        initDialog.setIndeterminate(false);
        initDialog.setCancelable(true);
        initDialog.show();
    }

    private void dismissDialog() {
        if (initDialog != null) {
            initDialog.dismiss();
        }
    }

    /**
     * Initialisation results are handled through MyAsyncTask, which schedules list building or the
     * failure label on the UI thread and dismisses the progress dialog.
     */
    @Override
    public void onInitComplete(boolean isInited, String msg) {
        new MyAsyncTask(isInited).execute();
    }

    @Override
    public void onFail(Exception e) {
        if (isDebug) {
            Log.i(TAG, "onFail " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onDownload(int status, String fromType, OfflineMapCity item) {
        if (isDebug) {
            Log.i(TAG, "onDownload " + item.getCityName() + ",status:" + status + ",type:" + fromType + "," + item.getDownloadedSize());
        }
        switch (status) {
            // Start of a download: the downloading and all-city adapters are told about the city,
            // then the downloading adapter is cleared and refilled from
            // getDownloadCityList(false), and the recommend block is shown only when that list is
            // empty. The completed adapter is not reloaded here.
            case 1://开始下载
                if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                    if (offlineMapDownloadListAdapter != null) {
                        offlineMapDownloadListAdapter.notifyDownloadListChanged(item);
                    }
                    if (offlineMapDownloadListAdapter != null) {
                        offlineMapDownloadListAdapter.start(item);
                    }
                    if (offlineMapAllCityListAdapter != null) {
                        offlineMapAllCityListAdapter.start(item);
                    }
                    if (offlineMapDownloadListAdapter != null) {
                        offlineMapDownloadListAdapter.clearListData();
                        // Replaces mDownloadCities with a new list, so the completed adapter keeps
                        // whatever list it was last given until a completion or deletion refills
                        // it.
                        mDownloadCities = mOfflineMapManager.getDownloadCityList(false);
                        offlineMapDownloadListAdapter.setListData(mDownloadCities);
                        // Only the visibility of the recommend block changes here. Its adapter is
                        // not rebuilt, so it keeps the cities from the last time it was built.
                        if (mDownloadCities.size() <= 0) {
                            //显示
                            if (ll_recommend != null) {
                                ll_recommend.setVisibility(VISIBLE);
                            }
                        } else {//隐藏
                            if (ll_recommend != null) {
                                ll_recommend.setVisibility(GONE);
                            }
                        }
                    }
                } else if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                    if (offlinePoiDownloadListAdapter != null) {
                        offlinePoiDownloadListAdapter.notifyDownloadListChanged(item);
                    }
                    if (offlinePoiDownloadListAdapter != null) {
                        offlinePoiDownloadListAdapter.start(item);
                    }
                    if (offlinePoiAllCityListAdapter != null) {
                        offlinePoiAllCityListAdapter.start(item);
                    }
                    if (offlinePoiDownloadListAdapter != null) {
                        offlinePoiDownloadListAdapter.clearListData();
                        mDownloadCities = mOfflinePoiManager.getDownloadCityList(false);
                        offlinePoiDownloadListAdapter.setListData(mDownloadCities);
                        if (mDownloadCities.size() <= 0) {
                            //显示
                            if (ll_recommend != null) {
                                ll_recommend.setVisibility(VISIBLE);
                            }
                        } else {//隐藏
                            if (ll_recommend != null) {
                                ll_recommend.setVisibility(GONE);
                            }
                        }
                    }
                } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
                    if (offlineRouteDownloadListAdapter != null) {
                        offlineRouteDownloadListAdapter.notifyDownloadListChanged(item);
                    }
                    if (offlineRouteDownloadListAdapter != null) {
                        offlineRouteDownloadListAdapter.start(item);
                    }
                    if (offlineRouteAllCityListAdapter != null) {
                        offlineRouteAllCityListAdapter.start(item);
                    }
                    if (offlineRouteDownloadListAdapter != null) {
                        offlineRouteDownloadListAdapter.clearListData();
                        mDownloadCities = mOfflineRouteManager.getDownloadCityList(false);
                        offlineRouteDownloadListAdapter.setListData(mDownloadCities);
                        if (mDownloadCities.size() <= 0) {
                            //显示
                            if (ll_recommend != null) {
                                ll_recommend.setVisibility(VISIBLE);
                            }
                        } else {//隐藏
                            if (ll_recommend != null) {
                                ll_recommend.setVisibility(GONE);
                            }
                        }
                    }
                }
                // Recolours the bulk buttons, since a started city can change which actions have
                // targets.
                refreshBottomButtion();
                break;
            // Status 2 goes to waiting on the downloading and all-city adapters.
            case 2:
                if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                    if (offlineMapDownloadListAdapter != null) {
                        offlineMapDownloadListAdapter.notifyDownloadListChanged(item);
                    }
                    if (offlineMapDownloadListAdapter != null) {
                        offlineMapDownloadListAdapter.waiting(item);
                    }
                    if (offlineMapAllCityListAdapter != null) {
                        offlineMapAllCityListAdapter.waiting(item);
                    }
                } else if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                    if (offlinePoiDownloadListAdapter != null) {
                        offlinePoiDownloadListAdapter.notifyDownloadListChanged(item);
                    }
                    if (offlinePoiDownloadListAdapter != null) {
                        offlinePoiDownloadListAdapter.waiting(item);
                    }
                    if (offlinePoiAllCityListAdapter != null) {
                        offlinePoiAllCityListAdapter.waiting(item);
                    }
                } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
                    if (offlineRouteDownloadListAdapter != null) {
                        offlineRouteDownloadListAdapter.notifyDownloadListChanged(item);
                    }
                    if (offlineRouteDownloadListAdapter != null) {
                        offlineRouteDownloadListAdapter.waiting(item);
                    }
                    if (offlineRouteAllCityListAdapter != null) {
                        offlineRouteAllCityListAdapter.waiting(item);
                    }
                }
                // Search results are updated only through the map search adapter, and only while a
                // search is showing results. The POI and route search adapters are not called from
                // this method.
                if (searchCityList.size() > 0 && searchCityListMapAdapter != null) {
                    searchCityListMapAdapter.waiting(item);
                }
                refreshBottomButtion();
                break;
            // Status 3 goes to pause on the same adapters, then the buttons are recoloured.
            case 3:
                if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                    if (offlineMapDownloadListAdapter != null) {
                        offlineMapDownloadListAdapter.notifyDownloadListChanged(item);
                    }
                    if (offlineMapDownloadListAdapter != null) {
                        offlineMapDownloadListAdapter.pause(item);
                    }
                    if (offlineMapAllCityListAdapter != null) {
                        offlineMapAllCityListAdapter.pause(item);
                    }
                } else if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                    if (offlinePoiDownloadListAdapter != null) {
                        offlinePoiDownloadListAdapter.notifyDownloadListChanged(item);
                    }
                    if (offlinePoiDownloadListAdapter != null) {
                        offlinePoiDownloadListAdapter.pause(item);
                    }
                    if (offlinePoiAllCityListAdapter != null) {
                        offlinePoiAllCityListAdapter.pause(item);
                    }
                } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
                    if (offlineRouteDownloadListAdapter != null) {
                        offlineRouteDownloadListAdapter.notifyDownloadListChanged(item);
                    }
                    if (offlineRouteDownloadListAdapter != null) {
                        offlineRouteDownloadListAdapter.pause(item);
                    }
                    if (offlineRouteAllCityListAdapter != null) {
                        offlineRouteAllCityListAdapter.pause(item);
                    }
                }
                if (searchCityList.size() > 0 && searchCityListMapAdapter != null) {
                    searchCityListMapAdapter.pause(item);
                }
                refreshBottomButtion();
                break;
            // Status 4 goes to error on the adapters and the map search adapter. The bulk buttons
            // are not recoloured in this branch.
            case 4:
                if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                    if (offlineMapDownloadListAdapter != null) {
                        offlineMapDownloadListAdapter.notifyDownloadListChanged(item);
                    }
                    if (offlineMapDownloadListAdapter != null) {
                        offlineMapDownloadListAdapter.error(item);
                    }
                    if (offlineMapAllCityListAdapter != null) {
                        offlineMapAllCityListAdapter.error(item);
                    }
                } else if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                    if (offlinePoiDownloadListAdapter != null) {
                        offlinePoiDownloadListAdapter.notifyDownloadListChanged(item);
                    }
                    if (offlinePoiDownloadListAdapter != null) {
                        offlinePoiDownloadListAdapter.error(item);
                    }
                    if (offlinePoiAllCityListAdapter != null) {
                        offlinePoiAllCityListAdapter.error(item);
                    }
                } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
                    if (offlineRouteDownloadListAdapter != null) {
                        offlineRouteDownloadListAdapter.notifyDownloadListChanged(item);
                    }
                    if (offlineRouteDownloadListAdapter != null) {
                        offlineRouteDownloadListAdapter.error(item);
                    }
                    if (offlineRouteAllCityListAdapter != null) {
                        offlineRouteAllCityListAdapter.error(item);
                    }
                }
                if (searchCityList.size() > 0 && searchCityListMapAdapter != null) {
                    searchCityListMapAdapter.error(item);
                }
                break;
            case 5://下载完成
                // Any exception thrown while updating the adapters is caught and printed, so the
                // search adapter update and the button refresh below still run.
                try {
                    if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                        if (offlineMapDownloadListAdapter != null) {
                            // The downloading adapter and the completed adapter both receive the
                            // completed-list notification and finished. The all-city adapter
                            // receives finished only.
                            offlineMapDownloadListAdapter.notifyDownCompleteListChanged(item);
                        }
                        if (mOfflineMapDownCompleteListAdapter != null) {
                            mOfflineMapDownCompleteListAdapter.notifyDownCompleteListChanged(item);
                        }
                        if (offlineMapDownloadListAdapter != null) {
                            offlineMapDownloadListAdapter.finished(item);
                        }
                        if (mOfflineMapDownCompleteListAdapter != null) {
                            mOfflineMapDownCompleteListAdapter.finished(item);
                        }
                        if (offlineMapAllCityListAdapter != null) {
                            offlineMapAllCityListAdapter.finished(item);
                        }
                        // The list is reloaded with true, the same argument used at first build,
                        // and both adapters are cleared and given the new list so the city can
                        // move from one section to the other.
                        mDownloadCities = mOfflineMapManager.getDownloadCityList(true);
                        if (offlineMapDownloadListAdapter != null) {
                            offlineMapDownloadListAdapter.clearListData();
                            offlineMapDownloadListAdapter.setListData(mDownloadCities);
                        }
                        if (mOfflineMapDownCompleteListAdapter != null) {
                            mOfflineMapDownCompleteListAdapter.clearListData();
                            mOfflineMapDownCompleteListAdapter.setListData(mDownloadCities);
                        }
                    } else if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                        if (offlinePoiDownloadListAdapter != null) {
                            offlinePoiDownloadListAdapter.notifyDownCompleteListChanged(item);
                        }
                        if (mOfflinePoiDownCompleteListAdapter != null) {
                            mOfflinePoiDownCompleteListAdapter.notifyDownCompleteListChanged(item);
                        }
                        if (offlinePoiDownloadListAdapter != null) {
                            offlinePoiDownloadListAdapter.finished(item);
                        }
                        if (mOfflinePoiDownCompleteListAdapter != null) {
                            mOfflinePoiDownCompleteListAdapter.finished(item);
                        }
                        if (offlinePoiAllCityListAdapter != null) {
                            offlinePoiAllCityListAdapter.finished(item);
                        }
                        mDownloadCities = mOfflinePoiManager.getDownloadCityList(true);
                        if (offlinePoiDownloadListAdapter != null) {
                            offlinePoiDownloadListAdapter.clearListData();
                            offlinePoiDownloadListAdapter.setListData(mDownloadCities);
                        }
                        if (mOfflinePoiDownCompleteListAdapter != null) {
                            mOfflinePoiDownCompleteListAdapter.clearListData();
                            mOfflinePoiDownCompleteListAdapter.setListData(mDownloadCities);
                        }
                    } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
                        if (offlineRouteDownloadListAdapter != null) {
                            offlineRouteDownloadListAdapter.notifyDownCompleteListChanged(item);
                        }
                        if (mOfflineRouteDownCompleteListAdapter != null) {
                            mOfflineRouteDownCompleteListAdapter.notifyDownCompleteListChanged(item);
                        }
                        if (offlineRouteDownloadListAdapter != null) {
                            offlineRouteDownloadListAdapter.finished(item);
                        }
                        if (mOfflineRouteDownCompleteListAdapter != null) {
                            mOfflineRouteDownCompleteListAdapter.finished(item);
                        }
                        if (offlineRouteAllCityListAdapter != null) {
                            offlineRouteAllCityListAdapter.finished(item);
                        }
                        mDownloadCities = mOfflineRouteManager.getDownloadCityList(true);
                        if (offlineRouteDownloadListAdapter != null) {
                            offlineRouteDownloadListAdapter.clearListData();
                            offlineRouteDownloadListAdapter.setListData(mDownloadCities);
                        }
                        if (mOfflineRouteDownCompleteListAdapter != null) {
                            mOfflineRouteDownCompleteListAdapter.clearListData();
                            mOfflineRouteDownCompleteListAdapter.setListData(mDownloadCities);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (searchCityList.size() > 0 && searchCityListMapAdapter != null) {
                    searchCityListMapAdapter.finished(item);
                }
                refreshBottomButtion();
                break;
            // Status 6 only updates progress on the downloading adapter. The all-city adapter, the
            // search list and the bulk buttons are left untouched.
            case 6:
                if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                    if (offlineMapDownloadListAdapter != null) {
                        offlineMapDownloadListAdapter.notifyDownloadListChanged(item);
                    }
                    if (offlineMapDownloadListAdapter != null) {
                        offlineMapDownloadListAdapter.updateProgress(item);
                    }
                } else if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                    if (offlinePoiDownloadListAdapter != null) {
                        offlinePoiDownloadListAdapter.notifyDownloadListChanged(item);
                    }
                    if (offlinePoiDownloadListAdapter != null) {
                        offlinePoiDownloadListAdapter.updateProgress(item);
                    }
                } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
                    if (offlineRouteDownloadListAdapter != null) {
                        offlineRouteDownloadListAdapter.notifyDownloadListChanged(item);
                    }
                    if (offlineRouteDownloadListAdapter != null) {
                        offlineRouteDownloadListAdapter.updateProgress(item);
                    }
                }
                break;
        }
    }

    @Override
    public void onRemove(boolean isSuccess, String fromType, OfflineMapCity removeCity) {
        if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
            if (offlineMapDownloadListAdapter != null) {
                offlineMapDownloadListAdapter.notifyDataSetChanged();
            }
            if (offlineMapDownloadListAdapter != null) {
                offlineMapDownloadListAdapter.notifyDataSetChanged();
            }
            if (offlineMapAllCityListAdapter != null) {
                offlineMapAllCityListAdapter.notifyDataSetChanged();
            }
        } else if (fromType.equals(OfflineParams.OFFLINE_POI)) {
            if (offlinePoiDownloadListAdapter != null) {
                offlinePoiDownloadListAdapter.notifyDataSetChanged();
            }
            if (offlinePoiDownloadListAdapter != null) {
                offlinePoiDownloadListAdapter.notifyDataSetChanged();
            }
            if (offlinePoiAllCityListAdapter != null) {
                offlinePoiAllCityListAdapter.notifyDataSetChanged();
            }
        } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
            if (offlineRouteDownloadListAdapter != null) {
                offlineRouteDownloadListAdapter.notifyDataSetChanged();
            }
            if (offlineRouteDownloadListAdapter != null) {
                offlineRouteDownloadListAdapter.notifyDataSetChanged();
            }
            if (offlineRouteAllCityListAdapter != null) {
                offlineRouteAllCityListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Asks for confirmation, then removes the city through the downloading adapter of the current
     * type and refreshes both lists and the all-city tree. The download list is reloaded, the
     * recommendation list is rebuilt when nothing is left, the manager backs up its state, and the
     * manager's listener receives an onRemove.
     */
    private void deleteDownload(final OfflineMapCity cityItem, final int position) {
        String cityName = cityItem.getCityName();
        new CommonDialog(getContext(), R.style.dialog, "确认删除该离线包（" + cityName + "）？", new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if (fromType.equals(OfflineParams.OFFLINE_MAP)
                            && offlineMapDownloadListAdapter != null) {
                        // The adapter's deleteDownload returns the city that is then passed to
                        // unStart on the all-city adapter, so the tree resets that city's row.
                        OfflineMapCity offlineMapCity = offlineMapDownloadListAdapter.deleteDownload(cityItem);
                        // A position of -1 makes the two lists redraw completely. Any other
                        // position asks both adapters for a targeted delete update of cityItem.
                        if (position != -1) {
                            offlineMapDownloadListAdapter.notifyDeleteListChanged(cityItem);
                            // The completed adapter is used without a null check, so this branch
                            // depends on initDownloadCityList having created it whenever the
                            // downloading adapter exists.
                            mOfflineMapDownCompleteListAdapter.notifyDeleteListChanged(cityItem);
                        } else {
                            offlineMapDownloadListAdapter.notifyDataSetChanged();
                            mOfflineMapDownCompleteListAdapter.notifyDataSetChanged();
                        }
                        if (offlineMapAllCityListAdapter != null) {
                            offlineMapAllCityListAdapter.unStart(offlineMapCity);
                        }
                        // Reloads with false, as the start-of-download branch does, then refills
                        // both adapters from the same new list.
                        mDownloadCities = mOfflineMapManager.getDownloadCityList(false);
                        if (offlineMapDownloadListAdapter != null) {
                            offlineMapDownloadListAdapter.clearListData();
                            offlineMapDownloadListAdapter.setListData(mDownloadCities);
                        }
                        if (mOfflineMapDownCompleteListAdapter != null) {
                            mOfflineMapDownCompleteListAdapter.clearListData();
                            mOfflineMapDownCompleteListAdapter.setListData(mDownloadCities);
                        }
                        // Rebuilds the recommendation list exactly as initDownloadCityList does:
                        // fixed ad code "100000" first, then mAdCode, skipping null lookups.
                        if (mDownloadCities.size() <= 0) {
                            OfflineMapDownloadListAdapter adapter = new OfflineMapDownloadListAdapter(OfflineDownloadTabView.this, mOfflineMapManager);
                            ArrayList<OfflineMapCity> offlineMapCities = new ArrayList<>();

                            OfflineMapCity cityData = mOfflineMapManager.getAllOfflineCityByAdCode("100000");
                            if (cityData != null) {
                                offlineMapCities.add(cityData);
                            }
                            OfflineMapCity cityData1 = mOfflineMapManager.getAllOfflineCityByAdCode(mAdCode);
                            if (cityData1 != null) {
                                offlineMapCities.add(cityData1);
                            }
                            adapter.setListData(offlineMapCities, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (ll_recommend != null) {
                                        ll_recommend.setVisibility(GONE);
                                    }
                                    super.handleMessage(msg);
                                }
                            });
                            recommend_list.setAdapter(adapter);
                            if (ll_recommend != null) {
                                ll_recommend.setVisibility(VISIBLE);
                            }
                        } else {//隐藏
                            if (ll_recommend != null) {
                                ll_recommend.setVisibility(GONE);
                            }
                        }
                    } else if (fromType.equals(OfflineParams.OFFLINE_POI)
                            && offlinePoiDownloadListAdapter != null) {
                        OfflineMapCity offlineMapCity = offlinePoiDownloadListAdapter.deleteDownload(cityItem);
                        if (position != -1) {
                            offlinePoiDownloadListAdapter.notifyDeleteListChanged(cityItem);
                            mOfflinePoiDownCompleteListAdapter.notifyDeleteListChanged(cityItem);
                        } else {
                            offlinePoiDownloadListAdapter.notifyDataSetChanged();
                            mOfflinePoiDownCompleteListAdapter.notifyDataSetChanged();
                        }
                        if (offlinePoiAllCityListAdapter != null) {
                            offlinePoiAllCityListAdapter.unStart(offlineMapCity);
                        }
                        mDownloadCities = mOfflinePoiManager.getDownloadCityList(false);
                        if (offlinePoiDownloadListAdapter != null) {
                            offlinePoiDownloadListAdapter.clearListData();
                            offlinePoiDownloadListAdapter.setListData(mDownloadCities);
                        }
                        if (mOfflinePoiDownCompleteListAdapter != null) {
                            mOfflinePoiDownCompleteListAdapter.clearListData();
                            mOfflinePoiDownCompleteListAdapter.setListData(mDownloadCities);
                        }
                        if (mDownloadCities.size() <= 0) {
                            OfflinePoiDownloadListAdapter adapter = new OfflinePoiDownloadListAdapter(OfflineDownloadTabView.this, mOfflinePoiManager, mOfflineMapManager);
                            ArrayList<OfflineMapCity> offlineMapCities = new ArrayList<>();

                            OfflineMapCity cityData = mOfflinePoiManager.getAllOfflineCityByAdCode("100000");
                            if (cityData != null) {
                                offlineMapCities.add(cityData);
                            }
                            OfflineMapCity cityData1 = mOfflinePoiManager.getAllOfflineCityByAdCode(mAdCode);
                            if (cityData1 != null) {
                                offlineMapCities.add(cityData1);
                            }
                            adapter.setListData(offlineMapCities, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (ll_recommend != null) {
                                        ll_recommend.setVisibility(GONE);
                                    }
                                    super.handleMessage(msg);
                                }
                            });
                            recommend_list.setAdapter(adapter);
                            if (ll_recommend != null) {
                                ll_recommend.setVisibility(VISIBLE);
                            }
                        } else {//隐藏
                            if (ll_recommend != null) {
                                ll_recommend.setVisibility(GONE);
                            }
                        }
                    } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE) && offlineRouteDownloadListAdapter != null) {
                        OfflineMapCity offlineMapCity = offlineRouteDownloadListAdapter.deleteDownload(cityItem);
                        if (position != -1) {
                            offlineRouteDownloadListAdapter.notifyDeleteListChanged(cityItem);
                            mOfflineRouteDownCompleteListAdapter.notifyDeleteListChanged(cityItem);
                        } else {
                            offlineRouteDownloadListAdapter.notifyDataSetChanged();
                            mOfflineRouteDownCompleteListAdapter.notifyDataSetChanged();
                        }
                        if (offlineRouteAllCityListAdapter != null) {
                            offlineRouteAllCityListAdapter.unStart(offlineMapCity);
                        }
                        mDownloadCities = mOfflineRouteManager.getDownloadCityList(false);
                        if (offlineRouteDownloadListAdapter != null) {
                            offlineRouteDownloadListAdapter.clearListData();
                            offlineRouteDownloadListAdapter.setListData(mDownloadCities);
                        }
                        if (mOfflineRouteDownCompleteListAdapter != null) {
                            mOfflineRouteDownCompleteListAdapter.clearListData();
                            mOfflineRouteDownCompleteListAdapter.setListData(mDownloadCities);
                        }
                        if (mDownloadCities.size() <= 0) {
                            OfflineRouteDownloadListAdapter adapter = new OfflineRouteDownloadListAdapter(OfflineDownloadTabView.this,
                                    mOfflineRouteManager, mOfflineMapManager, mOfflinePoiManager);
                            ArrayList<OfflineMapCity> offlineMapCities = new ArrayList<>();

                            OfflineMapCity cityData = mOfflineRouteManager.getAllOfflineCityByAdCode("100000");
                            if (cityData != null) {
                                offlineMapCities.add(cityData);
                            }
                            OfflineMapCity cityData1 = mOfflineRouteManager.getAllOfflineCityByAdCode(mAdCode);
                            if (cityData1 != null) {
                                offlineMapCities.add(cityData1);
                            }
                            adapter.setListData(offlineMapCities, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (ll_recommend != null) {
                                        ll_recommend.setVisibility(GONE);
                                    }
                                    super.handleMessage(msg);
                                }
                            });
                            recommend_list.setAdapter(adapter);
                            if (ll_recommend != null) {
                                ll_recommend.setVisibility(VISIBLE);
                            }
                        } else {//隐藏
                            if (ll_recommend != null) {
                                ll_recommend.setVisibility(GONE);
                            }
                        }
                    }
                    // After the local lists are updated, the manager of the current type backs up
                    // its state with backupToSdcard(mContext, false), and onRemove is sent to
                    // whatever download listener the manager returns, with success always true.
                    if (fromType.equals(OfflineParams.OFFLINE_MAP) && mOfflineMapManager != null) {
                        mOfflineMapManager.backupToSdcard(mContext, false);
                        if (mOfflineMapManager.getOfflineDownloadListener() != null) {
                            mOfflineMapManager.getOfflineDownloadListener().onRemove(true, fromType, cityItem);
                        }
                    } else if (fromType.equals(OfflineParams.OFFLINE_POI) && mOfflinePoiManager != null) {
                        mOfflinePoiManager.backupToSdcard(mContext, false);
                        if (mOfflinePoiManager.getOfflineDownloadListener() != null) {
                            mOfflinePoiManager.getOfflineDownloadListener().onRemove(true, fromType, cityItem);
                        }
                    } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE) && mOfflineRouteManager != null) {
                        mOfflineRouteManager.backupToSdcard(mContext, false);
                        if (mOfflineRouteManager.getOfflineDownloadListener() != null) {
                            mOfflineRouteManager.getOfflineDownloadListener().onRemove(true, fromType, cityItem);
                        }
                    }
                    // The dialog is dismissed here only when confirmed. A cancel leaves dismissal
                    // to CommonDialog itself.
                    dialog.dismiss();
                }
            }
        }).setTitle("").show();
    }

    /**
     * Returns true at the first city in the list whose ad code equals the given city's ad code,
     * compared with equals. A null or empty list gives false.
     */
    private boolean containCity(ArrayList<OfflineMapCity> unFinishedCities, OfflineMapCity city) {
        if (unFinishedCities != null && unFinishedCities.size() > 0) {
            for (OfflineMapCity model : unFinishedCities) {
                if (model.getAdCode().equals(city.getAdCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Asks for confirmation, then queues every city of the province at groupPosition for the
     * current type. A position of -1, an empty province list, a null group or a province ad code
     * of -1 skips the work, but the dialog is still dismissed.
     */
    private void downloadAll(final int groupPosition) {
        new CommonDialog(getContext(), R.style.dialog, "确认下载数据？", new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if (mContext != null && groupPosition != -1) {
                        if (provinceList != null && provinceList.size() > 0) {
                            if (provinceList.get(groupPosition) != null) {
                                OfflineMapProvince group = provinceList.get(groupPosition);
                                if (group != null && group.getAdCode() != -1) {
                                    // The cities come from cityInfoMap under the province ad code,
                                    // the same key the search uses.
                                    ArrayList<OfflineMapCity> cityList = cityInfoMap.get(group.getAdCode(), null);
                                    // For the map type, the all-city adapter queues its base
                                    // package before any city.
                                    if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                                        offlineMapAllCityListAdapter.downloadBasePkg();//下载基础包
                                    }
                                    // The try surrounds the whole loop, so an OfflineException
                                    // from one city stops the cities after it, while cities queued
                                    // before it remain queued.
                                    try {
                                        for (OfflineMapCity city : cityList) {
                                            // Each city is stamped with its province code before
                                            // it is queued. Downloads are requested by city name,
                                            // not by the city object.
                                            city.setProCode(provinceList.get(groupPosition).getAdCode());
                                            if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                                                mOfflineMapManager.download(city.getCityName());
                                            } else if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                                                mOfflinePoiManager.download(city.getCityName());
                                            } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
                                                mOfflineRouteManager.download(city.getCityName());
                                            }
                                        }
                                    } catch (OfflineException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    dialog.dismiss();
                }
            }
        }).setTitle("").show();

    }

    /**
     * A null city opens no dialog. On confirmation the city object is passed as-is to the manager
     * of the current type, and a null manager or context skips the download.
     */
    private void downloadOfflineCity(final OfflineMapCity city) {
        if (city != null) {
            new CommonDialog(getContext(), R.style.dialog, "确认下载该离线包（" + city.getCityName() + "）？", new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        try {
                            if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                                if (mContext != null && mOfflineMapManager != null) {
                                    mOfflineMapManager.download(city);
                                }
                            } else if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                                if (mContext != null && mOfflinePoiManager != null) {
                                    mOfflinePoiManager.download(city);
                                }
                            } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
                                if (mContext != null && mOfflineRouteManager != null) {
                                    mOfflineRouteManager.download(city);
                                }
                            }
                        } catch (OfflineException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                }
            }).setTitle("").show();
        }
    }

    /**
     * Rebuilds the top tip as a Spannable and bolds and blackens the network name inside it. The
     * offsets depend on the exact text from getCurContent. For the Wi-Fi text "当前为Wi-Fi网络…",
     * characters 3 to 10 are "Wi-Fi网络". For the carrier text "当前使用运营商流量…", characters 4 to 9 are
     * "运营商流量". Editing either message means changing these offsets too.
     */
    private void updateDownloadTopTipContent(String content) {
        if (mDownloadToptip != null) {
            // Reads mDownloadCityPageTip without a null check. The receiver callback, the only
            // caller, has already checked it.
            int curState = mDownloadCityPageTip.getCurState();
            Spannable ss = new SpannableStringBuilder(content);
            if (curState == DownloadCityPageTip.STATE_NETWORK_WIFI) { // "Wi-Fi网络"
                ss.setSpan(new ForegroundColorSpan(Color.BLACK), 3, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), 3, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (curState == DownloadCityPageTip.STATE_NETWORK_NON_WIFI) { // "运营商流量"
                ss.setSpan(new ForegroundColorSpan(Color.BLACK), 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mDownloadToptip.setText(ss);
        }
    }

    /**
     * 关闭输入法
     *
     * @param windowToken
     */
    public void hideSoftInput(IBinder windowToken) {
        // Returns quietly for a null window token, which a view that is not attached to a window
        // has, and for a missing context or input method service.
        if (windowToken == null) {
            return;
        }
        if (mContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 释放资源
     */
    public void onDestroy() {
        // Everything except clearing the update listener needs mContext. The receiver is
        // unregistered, the current type's manager backs up its state, and all three download
        // databases are closed whatever the type.
        if (mContext != null) {
            if (mNetReceiver != null) {
                mContext.unregisterReceiver(mNetReceiver);
            }
            if (fromType.equals(OfflineParams.OFFLINE_MAP) && mOfflineMapManager != null) {
                mOfflineMapManager.backupToSdcard(mContext, false);
            } else if (fromType.equals(OfflineParams.OFFLINE_POI) && mOfflinePoiManager != null) {
                mOfflinePoiManager.backupToSdcard(mContext, false);
            } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE) && mOfflineRouteManager != null) {
                mOfflineRouteManager.backupToSdcard(mContext, false);
            }
            OfflineMapDatabaseHelper.createInstance(mContext).closeDownloadDatabase();
            OfflinePoiDatabaseHelper.createInstance(mContext).closeDownloadDatabase();
            OfflineRouteDatabaseHelper.createInstance(mContext).closeDownloadDatabase();
        }
        // Drops the update listener so this view no longer holds it. The managers created in init
        // still keep whatever listener they were given.
        offlineUpdateListener = null;
    }

    /**
     * Handles the onInitComplete result. doInBackground only posts work to the UI thread, so all
     * view changes happen there, and onPostExecute then dismisses the progress dialog whatever the
     * outcome.
     */
    public class MyAsyncTask extends AsyncTask<Void, Void, Void> {
        private boolean isInited;

        /**
         * Private constructor, so only this view creates the task, from onInitComplete.
         */
        private MyAsyncTask(boolean isInited) {
            this.isInited = isInited;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            dismissDialog();
            super.onPostExecute(aVoid);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // On success the failure label is hidden and both builders run in order, all-city list
            // first. On failure only the label is shown and no list is built.
            if (isInited) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (offlineDownloadCity != null) {
                                offlineDownloadCity.setVisibility(GONE);
                            }
                            initAllCityList();
                            initDownloadCityList();
                        }
                    });
                }

            } else {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (offlineDownloadCity != null) {
                                offlineDownloadCity.setVisibility(VISIBLE);
                            }
                        }
                    });
                }

            }
            return null;
        }
    }

    /**
     * Tracks which of three network messages the top tip shows. Event and state constants share
     * the values 1 to 3, and EVENT_NONE (0) asks NetworkUtil for the live network type instead of
     * taking it from the caller.
     */
    public static class DownloadCityPageTip {
        /**
         * Starts at -1, which matches no STATE_ constant, so until moveState is called
         * getCurContent returns its default message about storage space.
         */
        private int mCurState = -1;

        public static final int STATE_NETWORK_ERROR = 1;
        public static final int STATE_NETWORK_WIFI = 2;
        public static final int STATE_NETWORK_NON_WIFI = 3;

        public static final int EVENT_NONE = 0;
        public static final int EVENT_NETWORK_ERROR = 1;
        public static final int EVENT_NETWORK_WIFI = 2;
        public static final int EVENT_NETWORK_NON_WIFI = 3;


        /**
         * EVENT_NONE maps the result of NetworkUtil.checkNetwork: NONE becomes the error state,
         * WIFI becomes the Wi-Fi state, and anything else becomes the non-Wi-Fi state. Any other
         * event sets the matching state directly.
         */
        public void moveState(int event) {
            if (event == EVENT_NONE) {
                // Uses the outer class's static mContext, so this branch needs a view to have been
                // constructed first.
                int netWorkStatus = NetworkUtil.checkNetwork(mContext);
                switch (netWorkStatus) {
                    case NetworkUtil.NONE:
                        mCurState = STATE_NETWORK_ERROR;
                        break;
                    case NetworkUtil.WIFI:
                        mCurState = STATE_NETWORK_WIFI;
                        break;
                    default:
                        mCurState = STATE_NETWORK_NON_WIFI;
                        break;
                }
                return;
            }

            // An event value outside 0 to 3 matches no case and leaves the current state
            // unchanged.
            switch (event) {
                case EVENT_NETWORK_ERROR:
                    mCurState = STATE_NETWORK_ERROR;
                    break;
                case EVENT_NETWORK_WIFI:
                    mCurState = STATE_NETWORK_WIFI;
                    break;
                case EVENT_NETWORK_NON_WIFI:
                    mCurState = STATE_NETWORK_NON_WIFI;
                    break;
            }
        }

        public int getCurState() {
            return mCurState;
        }

        /**
         * Maps the current state to the tip text. Any state other than the three network states,
         * including the initial -1, falls to the default message about storage space.
         */
        public String getCurContent() {
            String curContent = "";
            switch (mCurState) {
                case STATE_NETWORK_ERROR:
                    curContent = "网络错误，请检查网络后重试";
                    break;
                case STATE_NETWORK_WIFI:
                    curContent = "当前为Wi-Fi网络，切换至运营商网络会产生一定流量";
                    break;
                case STATE_NETWORK_NON_WIFI:
                    curContent = "当前使用运营商流量，建议切换至Wi-Fi网络下载";
                    break;
                default:
                    curContent = "空间不足，请清理空间后进行下载";
                    break;
            }

            return curContent;
        }
    }
}
