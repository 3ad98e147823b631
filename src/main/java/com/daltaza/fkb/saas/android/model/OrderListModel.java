/*
 * Issues the order-related backend calls: a paged ticket list, an order list for a date range and
 * a set of user ids, a raw string reply for one orderId, and a SingleLoginBean requested under
 * three parameter sets. Each method builds a JSON body and posts it with the shared HeadHelper
 * headers. The parsed bean or string then goes to the HttpResultCallBack held by BaseModel, which
 * gets onFailureBack instead when the transport fails or haveErrorMessage flags the reply. The two
 * list requests also tell a separately registered HttpResultFailResult whether the device is
 * offline, so setHttpFailResult needs to run before either of them.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.SGCCTripOrderBean;
import com.daltaza.fkb.saas.android.bean.SingleLoginBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 获取订单列表
 */
public class OrderListModel extends BaseModel {

	/**
	 * Request ids passed to the builder and returned in the callbacks. NEW_GET_TOKEN is shared by
	 * every getSingleLoginToken overload, so the listener cannot tell those overloads apart by id.
	 */
	public static final int FIRST = 1;
	public static final int MORE = 2;
	public static final int GET_ORDER = 5;
	public static final int CALL_CAR_DETAIL_URL = 7;
	public static final int NEW_GET_TOKEN = 50;
	/**
	 * Receives onNetStatus with the isNotConnectNet() result from the error branch of getOrderList
	 * and getOrderListForApply. It stays null until setHttpFailResult is called.
	 */
	private HttpResultFailResult httpFailCallBack;

	public void setHttpFailResult(HttpResultFailResult httpFailCallBack) {
		this.httpFailCallBack = httpFailCallBack;
	}

	public OrderListModel(Context mContext, HttpResultCallBack callBack) {
		super(mContext, callBack);

	}

	public void getUrl(String orderId) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("orderId", orderId);
		} catch (JSONException e) {
			// Unlike the other methods here, a failed put is only logged and the request is still
			// sent with whatever the object holds.
			MyLog.printStackTrace(e);
		}

		// The reply is kept as a raw String rather than a bean, and it still passes through
		// haveErrorMessage before onSuccessBack.
		OkHttpUtils.postString().id(CALL_CAR_DETAIL_URL).url(BaseAPI.BASE_URL + "ctrip/didi/orderdetailticket")
				.headers(HeadHelper.getInstance().getRequestHeard()).content(jsonObject.toString())
				.setClass(String.class).build().execute(new SimpleCallBack<String>() {

					@Override
					public void onError(Call call, Exception e, int id, String jOrArray) {
						getError(e, jOrArray);
						callBack.onFailureBack(id);
					}

					@Override
					public void onResponse(String response, int id) {
						if (haveErrorMessage(response)) {
							callBack.onFailureBack(id);
						} else {
							callBack.onSuccessBack(response, id);
						}
					}
				});

	}

	/**
	 * 获取新列表信息
	 * 
	 */
	public void getOrderList(final int type, int pageIndex, int pageSize, int id) {
		// The caller's id becomes the request id, so it is also the id reported to onFailureBack
		// and onNetStatus.
		JSONObject jsonObject = new JSONObject();
		boolean isJson = true;
		try {
			// A type of 0 leaves ticketType out of the body. getOrderList(0, 1, 20, id) sends
			// {"usePage":1,"pageIndex":1,"pageSize":20}, while a type of 3 adds "ticketType":3.
			if (type != 0) {
				jsonObject.put("ticketType", type);
			}
			jsonObject.put("usePage", 1);
			jsonObject.put("pageIndex", pageIndex);
			jsonObject.put("pageSize", pageSize);

		} catch (JSONException e) {
			MyLog.printStackTrace(e);
			isJson = false;
		}

		if (!isJson) {
			callBack.onFailureBack(id);
			return;
		}
		PostStringBuilder postStringBuilder = OkHttpUtils.postString();
		postStringBuilder.headers(HeadHelper.getInstance().getRequestHeard()).setClass(SGCCTripOrderBean.class)
				.id(id).url(BaseAPI.BASE_URL + "ctrip/ticketInfo/findTicketInfoList").content(jsonObject.toString())
				.build().execute(new SimpleCallBack<SGCCTripOrderBean>() {
					@Override
					public void onError(Call call, Exception e, int id, String jOrArray) {
						getError(e, jOrArray);
						callBack.onFailureBack(id);
						// Runs after onFailureBack and passes the inherited isNotConnectNet()
						// result, which lets the registered listener tell an offline device from
						// other failures.
						httpFailCallBack.onNetStatus(isNotConnectNet(), id);
					}

					@Override
					public void onResponse(SGCCTripOrderBean response, int id) {
						if (haveErrorMessage(response)) {
							callBack.onFailureBack(id);
						} else {
							callBack.onSuccessBack(response, id);
						}
					}
				});
	}

	/**
	 * 获取登录广旅系统的凭证
	 */
	public void getSingleLoginToken(int type, int orderChannel) {
		JSONObject jsonObject = new JSONObject();
		boolean isJson = true;
		try {
			// This overload sends the caller's type as given, together with orderChannel; the
			// other two overloads fix type to 2.
			jsonObject.put("type", type);
			jsonObject.put("orderChannel", orderChannel);
		} catch (JSONException e) {
			MyLog.printStackTrace(e);
			isJson = false;
		}

		if (!isJson) {
			callBack.onFailureBack(NEW_GET_TOKEN);
			return;
		}

		OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).id(NEW_GET_TOKEN).setClass(
				SingleLoginBean.class).url(BaseAPI.BASE_URL + "ctrip/jalbeviaChannelLogin/loginByTicketType").content(
						jsonObject.toString()).build().execute(new SimpleCallBack<SingleLoginBean>() {
							@Override
							public void onError(Call call, Exception e, int id, String jOrArray) {
								getError(e, jOrArray);
								// Both failure paths report NEW_GET_TOKEN, while success passes on
								// the id the callback received.
								callBack.onFailureBack(NEW_GET_TOKEN);
							}

							@Override
							public void onResponse(SingleLoginBean response, int id) {
								if (haveErrorMessage(response)) {
									callBack.onFailureBack(NEW_GET_TOKEN);
								} else {
									callBack.onSuccessBack(response, id);
								}
							}
						});
	}

	/**
	 * 获取登录广旅系统的凭证
	 */
	public void getSingleLoginToken(int type) {
		JSONObject jsonObject = new JSONObject();
		boolean isJson = true;
		try {
			// type is fixed to 2 here and the argument goes out as ticketType. For example,
			// getSingleLoginToken(4) sends {"type":2,"ticketType":4}.
			jsonObject.put("type", 2);
			jsonObject.put("ticketType", type);
		} catch (JSONException e) {
			MyLog.printStackTrace(e);
			isJson = false;
		}

		if (!isJson) {
			callBack.onFailureBack(NEW_GET_TOKEN);
			return;
		}

		OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).id(NEW_GET_TOKEN).setClass(
				SingleLoginBean.class).url(BaseAPI.BASE_URL + "ctrip/jalbeviaChannelLogin/loginByTicketType").content(
						jsonObject.toString()).build().execute(new SimpleCallBack<SingleLoginBean>() {
							@Override
							public void onError(Call call, Exception e, int id, String jOrArray) {
								getError(e, jOrArray);
								callBack.onFailureBack(NEW_GET_TOKEN);
							}

							@Override
							public void onResponse(SingleLoginBean response, int id) {
								if (haveErrorMessage(response)) {
									callBack.onFailureBack(NEW_GET_TOKEN);
								} else {
									callBack.onSuccessBack(response, id);
								}
							}
						});
	}

	/**
	 * 获取登录广旅系统的凭证
	 * 
	 * @param ctripTicketType
	 *            票据类型
	 * @param orderNo
	 *            订单号
	 */
	public void getSingleLoginToken(int ctripTicketType, String orderNo) {
		JSONObject jsonObject = new JSONObject();
		boolean isJson = true;
		try {
			jsonObject.put("type", 2);
			jsonObject.put("ticketType", ctripTicketType);
			// Same body as the single-argument overload plus orderNo, so the request is tied to
			// one order.
			jsonObject.put("orderNo", orderNo);
		} catch (JSONException e) {
			MyLog.printStackTrace(e);
			isJson = false;
		}

		if (!isJson) {
			callBack.onFailureBack(NEW_GET_TOKEN);
			return;
		}

		OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).id(NEW_GET_TOKEN).setClass(
				SingleLoginBean.class).url(BaseAPI.BASE_URL + "ctrip/jalbeviaChannelLogin/loginByTicketType").content(
						jsonObject.toString()).build().execute(new SimpleCallBack<SingleLoginBean>() {
							@Override
							public void onError(Call call, Exception e, int id, String jOrArray) {
								getError(e, jOrArray);
								callBack.onFailureBack(NEW_GET_TOKEN);
							}

							@Override
							public void onResponse(SingleLoginBean response, int id) {
								if (haveErrorMessage(response)) {
									callBack.onFailureBack(NEW_GET_TOKEN);
								} else {
									callBack.onSuccessBack(response, id);
								}
							}
						});
	}

	/**
	 * 根据申请单逻辑 获取消费单列表
	 */
	public void getOrderListForApply(String endDate, String startDate, ArrayList ids) {
		// The first parameter is endDate and the second is startDate, the reverse of the order in
		// which they are written into the body.
		JSONObject jsonObject = new JSONObject();
		boolean isJson = true;
		try {
			jsonObject.put("startDate", startDate);
			jsonObject.put("endDate", endDate);
			// ids is turned into text and parsed back as a JSONArray. For an ArrayList holding 3
			// and 7, toString gives "[3, 7]", which becomes the array [3,7] under userIds.
			jsonObject.put("userIds", new JSONArray(ids.toString()));
		} catch (JSONException e) {
			MyLog.printStackTrace(e);
			isJson = false;
		}

		if (!isJson) {
			// Failures here use the fixed GET_ORDER id rather than an id supplied by the caller.
			callBack.onFailureBack(GET_ORDER);
			return;
		}

		OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).setClass(SGCCTripOrderBean.class)
				.id(GET_ORDER).url(BaseAPI.BASE_URL + "ctrip/ticketInfo/noApprovalNoList").content(jsonObject.toString())
				.build().execute(new SimpleCallBack<SGCCTripOrderBean>() {
					@Override
					public void onError(Call call, Exception e, int id, String jOrArray) {
						getError(e, jOrArray);
						callBack.onFailureBack(id);
						// As in getOrderList, the offline status goes to httpFailCallBack after
						// the main failure callback.
						httpFailCallBack.onNetStatus(isNotConnectNet(), id);
					}

					@Override
					public void onResponse(SGCCTripOrderBean response, int id) {
						if (haveErrorMessage(response)) {
							callBack.onFailureBack(id);
						} else {
							callBack.onSuccessBack(response, id);
						}
					}
				});
	}

}
