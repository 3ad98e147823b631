/*
 * Holds the native offline search engine as a lazily created singleton. Construction loads the
 * library, builds parameters through AeUtil.initResource and hands them to nativeInitParam with
 * this object as callback target. Native code then calls onDataError and onDataMergeErrorDebugMsg
 * here, and these forward to the current observer. Searches go through makeRequest to the static
 * nativeMakeRequest. destroyAll frees native resources and clears the singleton, so the next
 * getInstance builds a new one.
 */
package com.bririza.offline.search;

import android.content.Context;

import com.renrevan.api.col.os.k;
import com.renrevan.api.offline.search.offline.OfflineCityCodeInfo;
import com.renrevan.api.offline.search.offline.OfflineDataMergeResult;
import com.renrevan.api.offline.search.offline.OfflineDataOperation;
import com.renrevan.api.offline.search.offline.OfflineDataVersionInfo;
import com.renrevan.api.offline.search.offline.OfflineObserver;
import com.bririza.offline.search.bean.OfflineSearchCondition;
import com.bririza.offline.search.bean.OfflineSearchResult;

/**
 * 离线检索的JNI接口
 */
public class JniSearchHandle implements OfflineObserver {

	/**
	 * Every failure is caught here, and loadLib's return value is not checked, so an instance
	 * exists even if native init did not happen.
	 */
	private JniSearchHandle(Context context, OfflineObserver observer) {
		try {
			if (observer != null) {
				this._observer = observer;
			}
			AeUtil.loadLib();
			JniProperties.InitParam param = AeUtil.initResource(context);
			initNativeOfflineSearch(param);
		} catch (Throwable e) {
			e.printStackTrace();
			k.a(e);
		}
	}

	/**
	 * volatile lets double-checked locking hand other threads a fully built instance.
	 */
	private volatile static JniSearchHandle instance;

	/**
	 * The context is used only for the first creation; later calls ignore it.
	 */
	public static JniSearchHandle getInstance(Context context) {
		if (instance == null) {
			synchronized (JniSearchHandle.class) {
				if (instance == null) {
					instance = new JniSearchHandle(context, null);
				}
			}
		}
		return instance;
	}

	public static JniSearchHandle getInstance(Context context,
			OfflineObserver observer) {
		if (instance == null) {
			synchronized (JniSearchHandle.class) {
				if (instance == null) {
					instance = new JniSearchHandle(context, observer);
				}
			}
		}

		// A non-null observer replaces the current one even on an existing instance; null keeps
		// the old one.
		if (observer != null && instance != null) {
			instance.setOfflineObserver(observer);
		}

		return instance;
	}

	private OfflineObserver _observer;

	private void setOfflineObserver(OfflineObserver observer) {
		this._observer = observer;
	}

	/**
	 * Passing this makes native callbacks arrive at the forwarding methods below.
	 */
	private void initNativeOfflineSearch(final JniProperties.InitParam param) {
		nativeInitParam(param.mRootPath, param.mConfigContent, param.mOfflineDataPath,
				param.mP3dCrossPath, this);
	}

	private native static void nativeInitParam(String rootPath,
			String configContent, String offlineDataPath, String p3dCrossPath,OfflineObserver observer);

	public native OfflineDataVersionInfo nativeGetDataVersionInfo(
			OfflineCityCodeInfo cityCodeInfo, int dataType);// 获取离线数据版本号

	public native boolean nativeOfflineDataUpdate(int adminCode, int mergeType,
			OfflineDataOperation oper);// 离线数据更新

	public native OfflineDataMergeResult nativeOfflineDataMerge(int adminCode,
			String nmbDataPath);// 离线数据合并

	public native OfflineCityCodeInfo[] nativeGetPointCityCodeInfo(double lat,
			double lon);// 根据经纬度获取城市代码

	public native int nativeGetGlobalDBVersion();// 获取global库版本号。
	// 离线搜索相关接口
	public static native OfflineSearchResult nativeMakeRequest(
			OfflineSearchCondition request);

	/** 释放离线模块资源  **/
	public native void nativeDestroyAll();

	/** 释放检索模块资源 **/
	public native void nativeDestory();

	public void destroyAll() {
		if (instance == null) {
			return;
		}
		// After this call, instance is cleared, so a later getInstance reruns resource setup;
		// loadLib skips reloading because isSoLoaded stays true.
		nativeDestroyAll();
		instance = null;
	}

	@Override
	public void onDataError(int adminCode, int mergeType) {
		// With no observer set, the callback is dropped.
		if (_observer != null) {
			_observer.onDataError(adminCode, mergeType);
		}
	}

	@Override
	public void onDataMergeErrorDebugMsg(String errorMsg) {
		if (_observer != null) {
			_observer.onDataMergeErrorDebugMsg(errorMsg);
		}
	}

	public OfflineSearchResult makeRequest(OfflineSearchCondition searchCondition) {
		// A null condition returns null without calling native code.
		if (searchCondition == null) {
			return null;
		}
		return nativeMakeRequest(searchCondition);
	}

}
