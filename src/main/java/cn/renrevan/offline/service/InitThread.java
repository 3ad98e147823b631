/*
 * Fetches download metadata for one city and one data kind and writes it into that OfflineMapCity
 * before DownloadThread uses it. The request body is JSON that maps the city's adcode to five
 * keys, m1 to m5, each set to "0". On a result, for the section matching fromType (poi, route or
 * map), it sets the download URL, zip size, file name and md5. For map data it also stores the
 * target version through AllCityRouteController. The outcome goes to the Handler as what 66 on a
 * result or 67 on failure, with the same city object in msg.obj and fromType in the data bundle.
 */
package cn.renrevan.offline.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.renrevan.api.services.offlinemap.DownloadSearch;
import cn.renrevan.api.services.offlinemap.model.DownloadResult;
import cn.renrevan.offline.api.DBException;
import cn.renrevan.offline.controller.AllCityRouteController;
import cn.renrevan.offline.db.AllCityCompile;
import cn.renrevan.offline.init.BaseDatabaseHelper;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.model.OfflineParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InitThread extends Thread {
    private String TAG = "OfflineManager";
    private String type;
    private String fromType;
    private OfflineMapCity fileBean;
    private Context mContext;
    private Handler mHandler;

    public InitThread(OfflineMapCity city, String type, String fromType, Context context, Handler handler) {
        this.fileBean = city;
        this.type = type;
        this.fromType = fromType;
        this.mContext = context;
        this.mHandler = handler;
    }

    @Override
    public void run() {
        try {
            DownloadSearch searchDownload = new DownloadSearch(mContext);

            // The outer key is the city's adcode. With a null city the outer map stays empty and
            // the body sent is "{}".
            Map<String, Map<String, String>> hashMap = new HashMap<>();
            Map<String, String> tempMap = new HashMap<>();
            tempMap.put("m1", "0");
            tempMap.put("m2", "0");
            tempMap.put("m3", "0");
            tempMap.put("m4", "0");
            tempMap.put("m5", "0");

            if (fileBean != null) {
                hashMap.put(fileBean.getAdCode().toString(), tempMap);
            }

            searchDownload.setOnDownloadListener(new DownloadSearch.OnDownloadListener() {
                @Override
                public void onResult(DownloadResult downloadResult) {

                    if (downloadResult != null) {
                        if (downloadResult.getResultValue() != null && downloadResult.getResultValue().size() > 0) {
                            // Every entry is applied in turn, so when several entries carry the
                            // matching section, the last one's values are the ones kept.
                            for (int i = 0; i < downloadResult.getResultValue().size(); i++) {
                                DownloadResult.ResultValue resultValue = (DownloadResult.ResultValue) downloadResult.getResultValue().get(i);
                                if (resultValue != null && fromType != null) {
                                    if (fromType.equals(OfflineParams.OFFLINE_POI)) {
                                        if (resultValue.getPoi() != null) {
                                            // Replaces each "aegis:/" in the server path with the
                                            // base URL; for example, "aegis:/city/a.zip" becomes
                                            // OFFLINE_DOWNLOAD_BASE_URL followed by "city/a.zip".
                                            fileBean.setBaseUrl(resultValue.getPoi().getUpdate_url().replace("aegis:/", BaseDatabaseHelper.OFFLINE_DOWNLOAD_BASE_URL));
                                            // TextUtils.isEmpty is true for both null and "", so a
                                            // missing size becomes 0.
                                            fileBean.setMapSize(TextUtils.isEmpty(resultValue.getPoi().getZip_size()) ? 0 : Long.parseLong(resultValue.getPoi().getZip_size()));
                                            // This server-supplied name is the one DownloadThread
                                            // checks against its storage directory before writing.
                                            fileBean.setFileName(resultValue.getPoi().getDurl());
                                            fileBean.setMd5(resultValue.getPoi().getMd5());
                                        }
                                    } else if (fromType.equals(OfflineParams.OFFLINE_ROUTE)) {
                                        if (resultValue.getRoute() != null) {
                                            fileBean.setBaseUrl(resultValue.getRoute().getUpdate_url().replace("aegis:/", BaseDatabaseHelper.OFFLINE_DOWNLOAD_BASE_URL));
                                            fileBean.setMapSize(TextUtils.isEmpty(resultValue.getRoute().getZip_size()) ? 0 : Long.parseLong(resultValue.getRoute().getZip_size()));
                                            fileBean.setFileName(resultValue.getRoute().getDurl());
                                            fileBean.setMd5(resultValue.getRoute().getMd5());
                                        }
                                    } else if (fromType.equals(OfflineParams.OFFLINE_MAP)) {
                                        if (resultValue.getMap() != null) {
                                            fileBean.setBaseUrl(resultValue.getMap().getUpdate_url().replace("aegis:/", BaseDatabaseHelper.OFFLINE_DOWNLOAD_BASE_URL));
                                            fileBean.setMapSize(TextUtils.isEmpty(resultValue.getMap().getZip_size()) ? 0 : Long.parseLong(resultValue.getMap().getZip_size()));
                                            fileBean.setFileName(resultValue.getMap().getDurl());
                                            fileBean.setMd5(resultValue.getMap().getMd5());
                                            //获取城市地图Version
                                            AllCityCompile allCityCompile = new AllCityCompile();
                                            // The record takes its adcode from the result entry,
                                            // not from fileBean.
                                            allCityCompile.setAdCode(resultValue.getAdcode());
                                            if (resultValue.getMap() != null && resultValue.getMap().getTarget_version() != null) {
                                                // The version is set only when sgs is non-empty;
                                                // otherwise the record is still saved, without a
                                                // version.
                                                if (!TextUtils.isEmpty(resultValue.getMap().getTarget_version().getSgs())) {
                                                    allCityCompile.setVersion(resultValue.getMap().getTarget_version().getSgs());
                                                    fileBean.setMapVersion(resultValue.getMap().getTarget_version().getSgs());
                                                }
                                            }
                                            try {
                                                AllCityRouteController.getInstance(mContext).insertOrUpdate(allCityCompile);
                                            } catch (DBException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }

                            }

                        }
                    }

                    // 66 is sent even when the result was null or had no matching section, so the
                    // receiver cannot assume the city's fields were filled.
                    messageOrEventBus(fileBean, fromType, 66);
                }

                @Override
                public void onFailure(final Throwable throwable) {
                    messageOrEventBus(fileBean, fromType, 67);

                    throwable.printStackTrace();
                }
            });

            searchDownload.downloadCity(new JSONObject(hashMap).toString(), BaseDatabaseHelper.OFFLINE_DOWNLOAD_BASE_URL);
        } catch (final Exception ex) {
            messageOrEventBus(fileBean, fromType, 67);

            ex.printStackTrace();
        }

    }

    /**
     * Builds a fresh Message on every call; when no Handler was given, nothing is sent.
     */
    private void messageOrEventBus(OfflineMapCity fileBean, String fromType, int i) {
        Message msg = new Message();
        msg.what = i; //0x42;   67=fail   66=init
        msg.obj = fileBean;
        Bundle bundle = new Bundle();
        bundle.putString("fromType", fromType);
        msg.setData(bundle);
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }
}
