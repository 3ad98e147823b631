/*
 * Wraps a TrackManager for point upload, gather-and-pack control, and terminal and track queries,
 * and turns each response into a TrackResult for a listener. The constructor creates the manager.
 * init stores the context, prepares TrackUtil, and passes the service id, domain and a token
 * callback to the manager. The other methods check their arguments, set terminal or track IDs on
 * the manager, and then call one of its request methods. Two listeners are in play: the per-call
 * listener receives parsed server responses and local failures. The shared onTrackListener field
 * receives copies of local failures only (validation codes, 10004 for a missing manager, 10003 for
 * exceptions). startGatherAndPack reads the terminal ID from TrackUtil rather than from the
 * manager, so setTerminalID must come first.
 */
package cn.renrevan.api.services.track;

import android.content.Context;
import android.util.Log;

import cn.renrevan.api.services.track.model.TrackResult;
import cn.renrevan.commons.auth.RenreVanAuthManager;
import cn.renrevan.commons.sgtrackmanager.trackmanager.TrackManager;
import cn.renrevan.commons.sgtrackmanager.trackmanager.TrackManagerListener;
import cn.renrevan.commons.sgtrackmanager.trackmanager.TrackTokenCallBack;
import cn.renrevan.commons.utils.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：客户端调用方法类
 * 使用方法：
 * （1).使用前用init方法进行初始化
 * （2).初始化完成之后，调用对应的方法
 */

public class RenreVanTrackClient {
	// sdk配置信息
	public TrackManager trackManager;// 轨迹管理类
	/**
	 * Both token callbacks read this field when the manager asks for a token, not when the
	 * callback is installed, so the value present at that moment is the one used.
	 */
	public Context mContext;//上下文
	/**
	 * Receives copies of failures detected in this class, but no parsed server responses, which go
	 * only to the per-call listener; setErrorCallback also assigns it.
	 */
	public OnTrackListener onTrackListener;//回调listener


	public RenreVanTrackClient(){
        // The manager is created eagerly here, so the null checks in the methods below fire only
        // if the public field is later assigned null.
        trackManager = new TrackManager();
    }

	/**
	 * 初始化sdk 轨迹服务
	 * @param context 上下文
	 * @param domain 服务域名
	 * @param mapServiceid 服务id
	 */
	public void init(Context context,String domain,String mapServiceid){
		// The context is stored and TrackUtil is initialised before the argument check, so both
		// happen even when init then rejects its arguments.
		this.mContext = context;
		TrackUtil.init(mContext);
		try {
			// An empty domain or an empty service id ends init with code 10001, and the manager is
			// not initialised; init has no per-call listener, so with onTrackListener unset this
			// failure is silent.
			if(TextUtils.isEmpty(domain) || TextUtils.isEmpty(mapServiceid))
			{
				if (onTrackListener != null) {
					TrackResult trackResult = new TrackResult();
					trackResult.setCode("10001");
					trackResult.setSuccess(false);
					trackResult.setMessage("参数校验失败：服务域名或服务ID不能为空");

					onTrackListener.onCallback(trackResult);
				}
				return;
			}
			// The token callback does not cache anything. It asks RenreVanAuthManager for the current
			// access token each time the manager calls it, using the context stored above.
			trackManager.init(mapServiceid, domain, new TrackTokenCallBack() {
				@Override
				public String onGetToken() {
					String tokenCode = RenreVanAuthManager.getInstance(mContext).getAccessToken();
					return tokenCode;
				}
			});

		} catch (Exception e) {
			// An exception from the manager's init is only printed, and no listener hears of it.
			e.printStackTrace();
		}
	}
	/**
	 * 创建新终端
	 * @param terminalname 名称
	 * @param desc 描述
	 * @param sortid 分类id
	 */
	public final void createTerminal(String terminalname, String desc, int sortid, final OnTrackListener listener){
		// Code 10004 for a missing manager and code 10003 for a caught exception go to both
		// listener and onTrackListener; the server response goes only to listener.
		try {
			if(trackManager == null){
				Log.e("SGCommon", "10004:请先初始化轨迹管理类");
				TrackResult trackResult = new TrackResult();
				trackResult.setCode("10004");
				trackResult.setSuccess(false);
				trackResult.setMessage("请先初始化轨迹管理类");

				// listener is dereferenced without a null check, so callers must pass one.
				listener.onCallback(trackResult);
				if(onTrackListener != null){
					onTrackListener.onCallback(trackResult);
				}
			}else{
				trackManager.createTerminal(terminalname, 	desc, 	sortid, new TrackManagerListener(){
					@Override
					public void onRequest(String response) {
						// The manager decides when and on which thread this runs;
						// TrackResult.fromJson converts the raw response text into the result
						// handed on.
						TrackResult trackResult = TrackResult.fromJson(response);
						Log.e("SGCommon", "createTerminal strJson:" + response);

						listener.onCallback(trackResult);
					}
				});
			}
		} catch (Exception e) {
			TrackResult trackResult = new TrackResult();

			trackResult.setCode("10003");
			trackResult.setSuccess(false);

			// The exception message is appended as is, so an exception with no message yields
			// "其他异常错误:null".
			trackResult.setMessage("其他异常错误:"+e.getMessage());

			listener.onCallback(trackResult);
			if(onTrackListener != null){
				onTrackListener.onCallback(trackResult);
			}
		}
	}

	/**
	 * 删除轨迹
	 * @param terminalID 所属终端ID
	 * @param trackID 轨迹ID
	 */
	private void deleteTrack(String terminalID, String trackID, final OnTrackListener listener){
		// Checks run in order: terminal ID (10002), then track ID (10005), then manager (10004),
		// and the first failure wins; for example, with both IDs empty only 10002 is reported.
		if(TextUtils.isEmpty(terminalID)){
			TrackResult trackResult = new TrackResult();
			trackResult.setCode("10002");
			trackResult.setMessage("参数校验失败：终端ID为空，请先设置终端ID");
			trackResult.setSuccess(false);

			listener.onCallback(trackResult);
			if(onTrackListener != null){
				onTrackListener.onCallback(trackResult);
			}
			return;
		}
		if(TextUtils.isEmpty(trackID)){
			TrackResult trackResult = new TrackResult();
			trackResult.setCode("10005");
			trackResult.setMessage("参数校验失败：轨迹ID为空，请先设置轨迹ID");
			trackResult.setSuccess(false);

			listener.onCallback(trackResult);
			if(onTrackListener != null){
				onTrackListener.onCallback(trackResult);
			}
			return;
		}
		// The argument checks above sit outside this try, so only the manager step is covered by
		// the 10003 handler.
		try {
			if(trackManager == null){
				TrackResult trackResult = new TrackResult();
				trackResult.setCode("10004");
				trackResult.setSuccess(false);
				trackResult.setMessage("请先初始化轨迹管理类");

				listener.onCallback(trackResult);
				if(onTrackListener != null){
					onTrackListener.onCallback(trackResult);
				}
			}else{
				// The terminal ID stays set on the manager after this call, but TrackUtil's stored
				// terminal ID is not updated here.
				trackManager.setTerminalID(terminalID);
				trackManager.deleteTrack(trackID, new TrackManagerListener() {
					@Override
					public void onRequest(String response) {
						TrackResult trackResult = TrackResult.fromJson(response);
						Log.e("SGCommon", "deleteTrack strJson:" + response);

						listener.onCallback(trackResult);
					}
				});
			}
		} catch (Exception e) {
			TrackResult trackResult = new TrackResult();
			trackResult.setCode("10003");
			trackResult.setSuccess(false);

			trackResult.setMessage("其他异常错误:"+e.getMessage());

			listener.onCallback(trackResult);
			if(onTrackListener != null){
				onTrackListener.onCallback(trackResult);
			}
		}
	}

	/**
	 * 添加轨迹（只创建，不开启轨迹定位）
	 * @param terminalID 终端ID
	 * @param trackname 轨迹名称
	 * @param trackdesc 描述
	 */
	public final void addTrack(String terminalID, String trackname, String trackdesc, final OnTrackListener listener){
		// Only the terminal ID is validated; an empty track name or description is passed on to
		// the manager unchanged.
		if(TextUtils.isEmpty(terminalID)){
			TrackResult trackResult = new TrackResult();
			trackResult.setCode("10002");
			trackResult.setMessage("参数校验失败：终端ID为空，请先设置终端ID");
			trackResult.setSuccess(false);

			listener.onCallback(trackResult);
			if(onTrackListener != null){
				onTrackListener.onCallback(trackResult);
			}
			return;
		}
		try {
			if(trackManager == null){
				Log.e("SGCommon", "10004:请先初始化轨迹管理类");
				TrackResult trackResult = new TrackResult();
				trackResult.setCode("10004");
				trackResult.setSuccess(false);
				trackResult.setMessage("请先初始化轨迹管理类");

				listener.onCallback(trackResult);
				if(onTrackListener != null){
					onTrackListener.onCallback(trackResult);
				}
			}else{
				// The terminal ID is passed as an argument, and this method does not call
				// setTerminalID on the manager, unlike deleteTrack.
				trackManager.createTrack(terminalID, trackname, trackdesc, new TrackManagerListener(){
							@Override
							public void onRequest(String response) {
								TrackResult trackResult = TrackResult.fromJson(response);
								Log.e("SGCommon", "addTrack strJson:" + response);

								listener.onCallback(trackResult);
							}
						});
			}
		} catch (Exception e) {
			TrackResult trackResult = new TrackResult();
			trackResult.setCode("10003");
			trackResult.setSuccess(false);

			trackResult.setMessage("其他异常错误:"+e.getMessage());
			listener.onCallback(trackResult);

			if(onTrackListener != null){
				onTrackListener.onCallback(trackResult);
			}
		}
	}

	/**
	 * 修改上传点坐标打包时间间隔，单位（秒）
	 * @param interval 上传点坐标打包时间间隔，单位（秒）
	 */
	public final void setPackInterval(int interval){
		// interval has no range check, so zero or a negative value reaches setPackTimeInterval as
		// given.
		try {
			if(trackManager == null){
				Log.e("SGCommon", "10004:请先初始化轨迹管理类");
				// With a missing manager and no global listener, the only trace of the failure is
				// the log line above.
				if(onTrackListener != null){
					TrackResult trackResult = new TrackResult();
					trackResult.setCode("10004");
					trackResult.setSuccess(false);
					trackResult.setMessage("请先初始化轨迹管理类");

					onTrackListener.onCallback(trackResult);
				}
				return;
			}
			trackManager.setPackTimeInterval(interval);
		} catch (Exception e) {
			// An exception is only printed, and the method returns normally, so the caller cannot
			// tell that the interval was not applied.
			e.printStackTrace();
			return;
		}
	}

	/**
	 * 上传一个点位
	 * @param longti 经度
	 * @param lati 纬度
	 * @param gpstime 定位时间
	 * @param speed 速度
	 * @param direction 方向
	 * @param height 海拔高度
	 * @param mileage 里程
	 * @param extraInfo 扩展信息
	 * @return 是否已交给轨迹管理类
	 */
	public boolean setPointInfo(double longti, double lati, String gpstime,  float speed,
								float direction, float height, float mileage, String extraInfo){
		// The return value reports only whether the point was handed to the manager, not whether
		// it was uploaded.
		try {
			if(trackManager == null){
				Log.e("SGCommon", "10004:请先初始化轨迹管理类");
				if(onTrackListener != null){
					TrackResult trackResult = new TrackResult();
					trackResult.setCode("10004");
					trackResult.setSuccess(false);
					trackResult.setMessage("请先初始化轨迹管理类");

					onTrackListener.onCallback(trackResult);
				}
				return false;
			}else{
				// Arguments are forwarded in the same order as this method's parameters, longitude
				// before latitude.
				trackManager.SetPointInfor(longti, lati, gpstime, speed, direction, height, mileage, extraInfo);
				return true;
			}
		} catch (Exception e) {
			// An exception thrown by the manager here is turned into a false return with no
			// listener notified.
			e.printStackTrace();
			return false;
		}
	}


	/**
	 * 开启/继续  轨迹记录和数据打包
	 */
	public boolean startGatherAndPack(){
		try {
			if(trackManager == null){
				Log.e("SGCommon", "10004:请先初始化轨迹管理类");
				if(onTrackListener != null){
					TrackResult trackResult = new TrackResult();
					trackResult.setCode("10004");
					trackResult.setSuccess(false);
					trackResult.setMessage("请先初始化轨迹管理类");

					onTrackListener.onCallback(trackResult);
				}
				return false;
			}else{
				// The terminal ID is read from TrackUtil, which in this class only setTerminalID
				// writes. deleteTrack, queryTrackList and the search methods set the manager's
				// terminal ID but not this copy, so using them alone leaves this check failing.
				String terminalId = TrackUtil.getTerminalId();
				if(!TextUtils.isEmpty(terminalId)){
					trackManager.startGatherAndPack();
				}else {
					if(onTrackListener != null){
						TrackResult trackResult = new TrackResult();
						trackResult.setCode("10002");
						trackResult.setSuccess(false);
						trackResult.setMessage("参数校验失败：终端ID为空，请先设置终端ID");

						onTrackListener.onCallback(trackResult);
					}
					return false;
				}
				// true means the start request was passed to the manager.
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 停止轨迹记录和数据打包，暂停后还可以  开启轨迹记录和数据打包
	 */
	public final void stopGatherAndPack(){
		// Unlike startGatherAndPack, stopping does not check for a terminal ID.
		try {
			if(trackManager == null){
				Log.e("SGCommon", "10004:请先初始化轨迹管理类");
				if(onTrackListener != null){
					TrackResult trackResult = new TrackResult();
					trackResult.setCode("10004");
					trackResult.setSuccess(false);
					trackResult.setMessage("请先初始化轨迹管理类");

					onTrackListener.onCallback(trackResult);
				}
			}else{
				trackManager.stopGatherAndPack();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

	}

	/**
	 * 重置token
	 */
	public void setRefreshToken(){
		// Installs a new token callback on the manager that reads the same access token source as
		// the one set in init.
		try {
			if(trackManager == null){
				TrackResult trackResult = new TrackResult();
				trackResult.setCode("10004");
				trackResult.setSuccess(false);
				trackResult.setMessage("请先初始化轨迹管理类");

				this.onTrackListener.onCallback(trackResult);
			}else {
				trackManager.setGetTokenFun(new TrackTokenCallBack() {
                    @Override
                    public String onGetToken() {
                        String refreshToken = RenreVanAuthManager.getInstance(mContext).getAccessToken();
                        return refreshToken;
                    }
                });
			}
		} catch (Exception e) {
			// Exceptions here report 10003 to the global listener only, because this method has no
			// per-call listener.
			TrackResult trackResult = new TrackResult();
			trackResult.setCode("10003");
			trackResult.setSuccess(false);

			trackResult.setMessage("其他异常错误:"+e.getMessage());
			if(onTrackListener != null){
				onTrackListener.onCallback(trackResult);
			}
		}
	}

	/**
	 * 重新设置终端ID
	 * @param terminalID
	 */
	public final void setTerminalID(String terminalID){
		// No emptiness check is made, so an empty ID is stored and later makes startGatherAndPack
		// fail with 10002.
		try {
			if(trackManager == null){
				Log.e("SGCommon", "10004:请先初始化轨迹管理类");
				if(onTrackListener != null){
					TrackResult trackResult = new TrackResult();
					trackResult.setCode("10004");
					trackResult.setSuccess(false);
					trackResult.setMessage("请先初始化轨迹管理类");

					onTrackListener.onCallback(trackResult);
				}
			}else{
				// The ID is written to both the manager and TrackUtil; the TrackUtil copy is the
				// one startGatherAndPack checks.
				trackManager.setTerminalID(terminalID);
				TrackUtil.setTerminalId(terminalID);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * 重置轨迹ID
	 * @param trackID
	 */
	public final void setTrackId(String trackID){
		try {
			if(trackManager == null){
				Log.e("SGCommon", "10004:请先初始化轨迹管理类");
				if(onTrackListener != null){
					TrackResult trackResult = new TrackResult();
					trackResult.setCode("10004");
					trackResult.setSuccess(false);
					trackResult.setMessage("请先初始化轨迹管理类");

					onTrackListener.onCallback(trackResult);
				}
				return;
			}
			// The track ID is not validated; empty or null values are passed to the manager as
			// given.
			trackManager.setTrackID(trackID);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * 获取终端最后位置，结果通过listener返回
	 */
	public final void queryLastPoint(String trackid, String terminalid, final OnTrackListener listener){
		// Neither ID is validated, and both are passed straight to the manager without changing
		// its current terminal or track ID through this class.
		try {
			if(trackManager == null){
				Log.e("SGCommon", "10004:请先初始化轨迹管理类");
				TrackResult trackResult = new TrackResult();
				trackResult.setCode("10004");
				trackResult.setSuccess(false);
				trackResult.setMessage("请先初始化轨迹管理类");

				listener.onCallback(trackResult);
				if(onTrackListener != null){
					onTrackListener.onCallback(trackResult);
				}
			}else{
				trackManager.trackQueryLastPoint(trackid, terminalid, new TrackManagerListener() {
					@Override
					public void onRequest(String response) {
						TrackResult trackResult = TrackResult.fromJson(response);
						Log.e("SGCommon", "queryLastPoint strJson:" + response);

						listener.onCallback(trackResult);
					}
				});
			}
		} catch (Exception e) {
			TrackResult trackResult = new TrackResult();
			trackResult.setCode("10003");
			trackResult.setSuccess(false);

			trackResult.setMessage("其他异常错误:"+e.getMessage());
			listener.onCallback(trackResult);
			if(onTrackListener != null){
				onTrackListener.onCallback(trackResult);
			}
		}
	}


	/**
	 * 查询终端，结果通过listener返回
	 * @param terminalID 终端ID
	 * @param sortID 条件过滤-分组ID
	 */
	public final void queryTerminal(String terminalID, String sortID,final OnTrackListener listener){
		try {
			if(trackManager == null){
				Log.e("SGCommon", "10004:请先初始化轨迹管理类");
				TrackResult trackResult = new TrackResult();
				trackResult.setCode("10004");
				trackResult.setSuccess(false);
				trackResult.setMessage("请先初始化轨迹管理类");

				listener.onCallback(trackResult);
				if(onTrackListener != null){
					onTrackListener.onCallback(trackResult);
				}
			}else{
				// terminalID and the sortID filter go to the manager unchecked; the result arrives
				// only through listener.
				trackManager.queryTerminal(terminalID, sortID, new TrackManagerListener(){
					@Override
					public void onRequest(String response) {
						TrackResult trackResult = TrackResult.fromJson(response);
						Log.e("SGCommon", "queryTerminal strJson:" + response);

						listener.onCallback(trackResult);
					}
				});
			}
		} catch (Exception e) {
			TrackResult trackResult = new TrackResult();
			trackResult.setCode("10003");
			trackResult.setSuccess(false);

			trackResult.setMessage("其他异常错误:"+e.getMessage());
			listener.onCallback(trackResult);
			if(onTrackListener != null){
				onTrackListener.onCallback(trackResult);
			}
		}
	}

	/**
	 * 查询轨迹里程，结果通过listener返回
	 * @param terminalID 终端ID
	 * @param trackID 轨迹ID
	 * @param starttime 开始时间
	 * @param endtime 结束时间
	 * @param rawpoint 是否轨迹纠偏
	 * @param isdenoise 是否轨迹去噪
	 */
	public final void queryTerminalDistance(String terminalID, String trackID, String starttime, String endtime, boolean rawpoint, boolean isdenoise, final OnTrackListener listener){
		try {
			if(trackManager == null){
				Log.e("SGCommon", "10004:请先初始化轨迹管理类");
				TrackResult trackResult = new TrackResult();
				trackResult.setCode("10004");
				trackResult.setSuccess(false);
				trackResult.setMessage("请先初始化轨迹管理类");

				listener.onCallback(trackResult);
				if(onTrackListener != null){
					onTrackListener.onCallback(trackResult);
				}
			}else{
				// 构造参数
				String rawPointStr = rawpoint?"1":"0";
				// The flags become 1 or 0 in the order denoise then mapmatch, opposite to the
				// parameter order; for example, rawpoint=true and isdenoise=false give
				// "denoise=0,mapmatch=1".
				String isDenoiseStr = isdenoise?"1":"0";
				String extras = "denoise=" + isDenoiseStr + ",mapmatch=" + rawPointStr;
				String keyword = "";
				// 默认都是 时间正序
				int queryType = 0;//点查询
				int pageNo = 1;
				int pageSize = 50;
				int order = 0; // 正序
				// Unlike the other search wrappers, this one does not set the terminal ID on the
				// manager before searching.
				trackManager.searchTrack(keyword , terminalID, trackID, starttime, endtime, extras, queryType, pageNo, pageSize, order, new TrackManagerListener(){
					@Override
					public void onRequest(String response) {
						TrackResult trackResult = TrackResult.fromJson(response);
						Log.e("SGCommon", "queryTerminalDistance strJson:" + response);

						listener.onCallback(trackResult);
					}
				});

			}
		} catch (Exception e) {
			TrackResult trackResult = new TrackResult();
			trackResult.setCode("10003");
			trackResult.setSuccess(false);

			trackResult.setMessage("其他异常错误:"+e.getMessage());
			listener.onCallback(trackResult);
			if(onTrackListener != null){
				onTrackListener.onCallback(trackResult);
			}
		}
	}

	/**
	 * 查询轨迹列表，结果通过listener返回
	 * @param terminalID 终端ID
	 * @param keyword 查询关键字
	 * @param starttime 开始时间
	 * @param endtime 结束时间
	 * @param extras 扩展条件 格式为：条件 or 条件 or 条件
	 * @param pageNo 页码
	 * @param pageSize 记录条数
	 */
	public final void queryTrackList(String terminalID, String keyword, String starttime, String endtime, String extras, int pageNo, int pageSize, final OnTrackListener listener){
		// An empty terminal ID is rejected with 10002 before the manager check and before the try
		// block.
		if(TextUtils.isEmpty(terminalID)){
			TrackResult trackResult = new TrackResult();
			trackResult.setCode("10002");
			trackResult.setMessage("参数校验失败：终端ID为空，请先设置终端ID");
			trackResult.setSuccess(false);

			listener.onCallback(trackResult);
			if(onTrackListener != null){
				onTrackListener.onCallback(trackResult);
			}
			return;
		}
		try {
			if(trackManager == null){
				Log.e("SGCommon", "10004:请先初始化轨迹管理类");
				TrackResult trackResult = new TrackResult();
				trackResult.setCode("10004");
				trackResult.setSuccess(false);
				trackResult.setMessage("请先初始化轨迹管理类");

				listener.onCallback(trackResult);
				if(onTrackListener != null){
					onTrackListener.onCallback(trackResult);
				}
			}else{
				// The manager's terminal ID is set before the query and remains set afterwards.
				trackManager.setTerminalID(terminalID);
				trackManager.queryTrajectoryTerminal(terminalID, keyword, starttime, endtime, extras, pageNo, pageSize, new TrackManagerListener(){
					@Override
					public void onRequest(String response) {
						TrackResult trackResult = TrackResult.fromJson(response);
						Log.e("SGCommon", "queryTrackList strJson:" + response);

						listener.onCallback(trackResult);
					}
				});
			}
		} catch (Exception e) {
            TrackResult trackResult = new TrackResult();
            trackResult.setCode("10003");
            trackResult.setSuccess(false);

			trackResult.setMessage("其他异常错误:"+e.getMessage());
			listener.onCallback(trackResult);
			if(onTrackListener != null){
				onTrackListener.onCallback(trackResult);
			}
		}
	}
	/**
	 *  查询终端轨迹点串，结果通过listener返回
	 * @param terminalID 终端ID
	 * @param starttime 开始时间
	 * @param endtime 结束时间
	 * @param rawpoint 是否轨迹纠偏
	 * @param isdenoise 是否轨迹去噪
	 * @param pageNo 页码
	 * @param pageSize 每页记录数
	 */
	public void queryTerminalPoints(String terminalID, String starttime, String endtime, boolean rawpoint, boolean isdenoise, int pageNo, int pageSize, final OnTrackListener listener){
		try {
			// An empty terminal ID is reported with code 10002 and the empty terminal ID message,
			// distinct from a missing manager.
			if(TextUtils.isEmpty(terminalID)){
				Log.e("SGCommon", "10002:参数校验失败：终端ID为空，请先设置终端ID");
				TrackResult trackResult = new TrackResult();
				trackResult.setCode("10002");
				trackResult.setSuccess(false);
				trackResult.setMessage("参数校验失败：终端ID为空，请先设置终端ID");

				listener.onCallback(trackResult);
				if(onTrackListener != null){
					onTrackListener.onCallback(trackResult);
				}
				return;
			}
			if(trackManager == null){
				TrackResult trackResult = new TrackResult();
				trackResult.setCode("10004");
				trackResult.setSuccess(false);
				trackResult.setMessage("请先初始化轨迹管理类");

				listener.onCallback(trackResult);
				if(onTrackListener != null){
					onTrackListener.onCallback(trackResult);
				}
			}else{
				// 构造参数
				String extras = "denoise=" + (isdenoise?1:0) + ",mapmatch=" + (rawpoint?1:0);
				// 默认是1， 按照时间正序
				int queryType = 1;//查询点轨迹
				int order = 0;
				trackManager.setTerminalID(terminalID);
				// The keyword and track ID are both sent as empty strings, so the search is scoped
				// only by terminal and time range.
				trackManager.searchTrack("" ,terminalID, "", starttime, endtime, extras, queryType, pageNo, pageSize, order, new TrackManagerListener(){
					@Override
					public void onRequest(String response) {
						TrackResult trackResult = TrackResult.fromJson(response);
						Log.e("SGCommon", "searchTrack strJson:" + response);

						listener.onCallback(trackResult);
					}
				});
			}


		} catch (Exception e) {
			e.printStackTrace();

			TrackResult trackResult = new TrackResult();
			trackResult.setCode("10003");
			trackResult.setSuccess(false);

			trackResult.setMessage("其他异常错误:"+e.getMessage());
			listener.onCallback(trackResult);
			if(onTrackListener != null){
				onTrackListener.onCallback(trackResult);
			}
		}
	}
	/**
	 *  查询轨迹点串，结果通过listener返回
	 * @param terminalID 终端ID
	 * @param trackID 轨迹ID
	 * @param starttime 开始时间
	 * @param endtime 结束时间
	 * @param rawpoint 是否轨迹纠偏
	 * @param isdenoise 是否轨迹去噪
	 * @param pageNo 页码
	 * @param pageSize 每页记录数
	 */
	public void queryTrackPoints(String terminalID, String trackID, String starttime, String endtime, boolean rawpoint, boolean isdenoise, int pageNo, int pageSize, final OnTrackListener listener){
		try {
			if(TextUtils.isEmpty(terminalID)){
				Log.e("SGCommon", "10004:请先初始化轨迹管理类");
				TrackResult trackResult = new TrackResult();
				trackResult.setCode("10004");
				trackResult.setSuccess(false);
				trackResult.setMessage("请先初始化轨迹管理类");

				listener.onCallback(trackResult);
				if(onTrackListener != null){
					onTrackListener.onCallback(trackResult);
				}
				return;
			}
			if(trackManager == null){
				TrackResult trackResult = new TrackResult();
				trackResult.setCode("10004");
				trackResult.setSuccess(false);
				trackResult.setMessage("请先初始化轨迹管理类");

				listener.onCallback(trackResult);
				if(onTrackListener != null){
					onTrackListener.onCallback(trackResult);
				}
			}else{
				// 构造参数
				String extras = "denoise=" + (isdenoise?1:0) + ",mapmatch=" + (rawpoint?1:0);
				// Extras and query type are built the same way as in queryTerminalPoints, but here
				// the caller's trackID is sent and order is 1 rather than 0.
				int queryType = 1;//查询点轨迹
				int order = 1;
				trackManager.setTerminalID(terminalID);
				trackManager.searchTrack("" ,terminalID, trackID, starttime, endtime, extras, queryType, pageNo, pageSize, order, new TrackManagerListener(){
					@Override
					public void onRequest(String response) {
						TrackResult trackResult = TrackResult.fromJson(response);
						Log.e("SGCommon", "searchTrack strJson:" + response);

						listener.onCallback(trackResult);
					}
				});
			}


		} catch (Exception e) {
			e.printStackTrace();

			TrackResult trackResult = new TrackResult();
			trackResult.setCode("10003");
			trackResult.setSuccess(false);

			trackResult.setMessage("其他异常错误:"+e.getMessage());
			listener.onCallback(trackResult);
			if(onTrackListener != null){
				onTrackListener.onCallback(trackResult);
			}
		}
	}

	/**
	 * 轨迹查询，结果通过listener返回
	 * @param terminalID 	终端ID
	 * @param trackID 轨迹ID，不为空时同时设置为当前轨迹ID
	 * @param starttime 开始时间
	 * @param endtime 结束时间
	 * @param extras 扩展条件
	 * @param queryType 查询轨迹点or轨迹段  ，    （轨迹点/轨迹段查询方式 :点查询：0，点轨迹查询：1，线轨迹查询：2 ）
	 * @param pageNo 页码
	 * @param pageSize 记录数
	 * @param order 排序  0,正序; 1,时间轨迹段排序; 2,距离轨迹段排序
	 */
	public void searchTrack(String terminalID, String trackID, String starttime, String endtime, String extras, int queryType, int pageNo,  int pageSize, int order, final OnTrackListener listener){
		try {
			if(TextUtils.isEmpty(terminalID)){
				Log.e("SGCommon", "10004:请先初始化轨迹管理类");
				TrackResult trackResult = new TrackResult();
				trackResult.setCode("10004");
				trackResult.setSuccess(false);
				trackResult.setMessage("请先初始化轨迹管理类");

				listener.onCallback(trackResult);
				if(onTrackListener != null){
					onTrackListener.onCallback(trackResult);
				}
				return;
			}

			if(trackManager == null){
				TrackResult trackResult = new TrackResult();
				trackResult.setCode("10004");
				trackResult.setSuccess(false);
				trackResult.setMessage("请先初始化轨迹管理类");

				listener.onCallback(trackResult);
				if(onTrackListener != null){
					onTrackListener.onCallback(trackResult);
				}
			}else{
				// The terminal ID is set on the manager unconditionally. The track ID is set only
				// when non-empty, so an empty trackID leaves the manager's previous track ID in
				// place while the empty value is still sent in this search.
				trackManager.setTerminalID(terminalID);
				if(!TextUtils.isEmpty(trackID)){
					trackManager.setTrackID(trackID);
				}

				// extras, queryType, pageNo, pageSize and order are forwarded verbatim, with no
				// range check against the values listed in the method comment.
				trackManager.searchTrack("" ,terminalID, trackID, starttime, endtime, extras, queryType, pageNo, pageSize, order, new TrackManagerListener(){
					@Override
					public void onRequest(String response) {
						TrackResult trackResult = TrackResult.fromJson(response);
						Log.e("SGCommon", "searchTrack strJson:" + response);

						listener.onCallback(trackResult);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			TrackResult trackResult = new TrackResult();
			trackResult.setCode("10003");
			trackResult.setSuccess(false);

			trackResult.setMessage("其他异常错误:"+e.getMessage());
			listener.onCallback(trackResult);
			if(onTrackListener != null){
				onTrackListener.onCallback(trackResult);
			}
		}
	}

	/**
	 * 设置错误码回调
	 * @param listener
	 */
	public void setErrorCallback(final OnTrackListener listener){
		// The field is assigned before the manager check, so later local failures reach this
		// listener even when the branch below reports 10004.
		onTrackListener = listener;
		if(trackManager == null){
			TrackResult trackResult = new TrackResult();
			trackResult.setCode("10004");
			trackResult.setSuccess(false);
			trackResult.setMessage("请先初始化轨迹管理类");

			// listener is dereferenced without a null check, so a listener must be passed.
			listener.onCallback(trackResult);
		}else {
			// Pack errors from the manager go to the listener's onPackErrorCallback, not
			// onCallback, and only through this route.
			trackManager.setErrorCallback(new TrackManagerListener() {
				@Override
				public void onRequest(String response) {
					TrackResult trackResult = new TrackResult();
					try {
						// The response must be a JSON object with "code" and "message" keys;
						// non-JSON text or a missing key throws JSONException and is reported as
						// 10003. Either way, success is false.
						JSONObject jsonObject = new JSONObject(response);
						trackResult.setCode(jsonObject.getString("code"));
						trackResult.setSuccess(false);
						trackResult.setMessage(jsonObject.getString("message"));
					} catch (JSONException e) {
						e.printStackTrace();
						trackResult.setCode("10003");
						trackResult.setSuccess(false);
						trackResult.setMessage("其他异常错误:" + e.getMessage());
					}
					// The listener captured by this closure is used, not the field, so later
					// reassigning onTrackListener does not redirect pack errors.
					listener.onPackErrorCallback(trackResult);
				}
			});
		}

	}

	/**
	 * 获取sdk版本号
	 */
	public static String getVersion() {
		// Returns a literal, so the reported version changes only when this line is edited.
		return "1.1.0";
	}
}
