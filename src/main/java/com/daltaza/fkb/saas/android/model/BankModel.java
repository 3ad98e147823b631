/*
 * Wraps the bank card endpoints as POST requests: saving a temporary card for an expense order,
 * listing, fetching detail, setting a default and deleting. Each JSON body is built with org.json
 * and sent with the shared request headers. Each reply is checked by BaseModel.haveErrorMessage
 * and forwarded to the shared HttpResultCallBack under one of the int ids declared here, so a
 * single listener can serve every call. Transport errors go through getError first. Only the list
 * call also tells the optional HttpResultFailResult about connectivity, so that listener must be
 * set before getList for it to hear anything.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;
import android.text.Editable;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.AddBankCardBean;
import com.daltaza.fkb.saas.android.bean.BankDetailBean;
import com.daltaza.fkb.saas.android.bean.BankListBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BankModel extends BaseModel {
	/**
	 * Optional listener, null until setHttpFailResult is called; getList checks for null before
	 * using it.
	 */
	private HttpResultFailResult httpFailCallBack;
	/**
	 * Ids passed to the request builder and returned as the id argument of onSuccessBack and
	 * onFailureBack.
	 */
	public static final int DETAIL = 1;
	public static final int SET_DEFAULT = 2;
	public static final int DELETE = 3;
	public static final int LIST = 4;
	public static final int GET_STATUS = 5;
	public static final int UPDATA_SETTING = 6;

	public void setHttpFailResult(HttpResultFailResult httpResultFailResult){
		this.httpFailCallBack = httpResultFailResult;
	}

	public BankModel(Context context, HttpResultCallBack callBack) {
		super(context, callBack);
	}

	/**
	 * Posts card data for an expense order to dt/reimburse/saveBizBankCardTemp, with isMySelf sent
	 * as the isDefault field. A JSONException while building is only logged, and the request still
	 * goes out with the fields added before it.
	 */
	public void saveData(int subBankId, Editable bankCardNo, String owner, int isMySelf,
						 String userId, String reimOrderNo) {
		JSONObject object = new JSONObject();
		try {
			object.put("subBankId",subBankId);
			object.put("bankCardNo",bankCardNo);
			object.put("name",owner);
			object.put("isDefault",isMySelf);
			object.put("userId",userId);
			object.put("reimOrderNo",reimOrderNo);
		} catch (JSONException e) {
			MyLog.printStackTrace(e);
		}
		OkHttpUtils.postString()
				.url(BaseAPI.BASE_URL +"dt/reimburse/saveBizBankCardTemp")
				.headers(HeadHelper.getInstance().getRequestHeard())
				.content(object.toString()).setClass(AddBankCardBean.class)
				.build().execute(new SimpleCallBack<AddBankCardBean>() {
			@Override
			public void onError(Call call, Exception e, int id,String message) {
				BankModel.this.getError(e,message);
				callBack.onFailureBack(id);
			}

			@Override
			public void onResponse(AddBankCardBean response, int id) {
				if (haveErrorMessage(response)) {
					callBack.onFailureBack(id);
				} else {
					callBack.onSuccessBack(response, id);
				}
			}
		});
	}

	/**
	 * Posts to user/bankcard/list; the body actually sent is always the literal {}, and a build
	 * failure reports LIST without a request.
	 */
	public void getList(int flag) {
		boolean b = true;
		JSONObject object = new JSONObject();
		try {
			object.put("id",flag);
		} catch (JSONException e) {
			MyLog.printStackTrace(e);
			b = false;
		}
		if (b) {
			OkHttpUtils.postString()
                    .headers(HeadHelper.getInstance().getRequestHeard())
					.id(LIST)
					.setClass(BankListBean.class)
					.url(BaseAPI.BASE_URL + "user/bankcard/list").content("{}")
					.build().execute(new SimpleCallBack<BankListBean>() {
				@Override
				public void onError(Call call, Exception e, int id,String message) {
					BankModel.this.getError(e,message);
					callBack.onFailureBack(id);
					// Runs after the main failure callback and passes the optional listener true
					// when the device has no network connection, together with the id.
					if (httpFailCallBack != null) {
						httpFailCallBack.onNetStatus(isNotConnectNet(),id);
					}
				}

				@Override
				public void onResponse(BankListBean response, int id) {
					if (haveErrorMessage(response)) {
						callBack.onFailureBack(id);
					} else {
						callBack.onSuccessBack(response, id);
					}
				}
			});
		} else {
			callBack.onFailureBack(LIST);
		}
	}

	/**
	 * Fetches one card, e.g. 12 is sent as {"bankCardId":12}; a build failure reports DETAIL
	 * without sending anything.
	 */
	public void getDetail(int subBankCardId) {
		boolean b = true;
		JSONObject object = new JSONObject();
		try {
			object.put("bankCardId",subBankCardId);
		} catch (JSONException e) {
			MyLog.printStackTrace(e);
			b = false;
		}
		if (b) {
			OkHttpUtils.postString()
					.headers(HeadHelper.getInstance().getRequestHeard())
					.setClass(BankDetailBean.class)
					.id(DETAIL)
					.url(BaseAPI.BASE_URL + "user/bankcard/get")
					.content(object.toString()).build()
					.execute(new SimpleCallBack<BankDetailBean>() {
				@Override
				public void onError(Call call, Exception e, int id,String message) {
					BankModel.this.getError(e,message);
					callBack.onFailureBack(id);
				}

				@Override
				public void onResponse(BankDetailBean response, int id) {
					// Same routing as the other calls with the branches swapped: success only when
					// haveErrorMessage finds status 200 or 201.
					if (!haveErrorMessage(response)) {
						callBack.onSuccessBack(response, id);
					} else {
						callBack.onFailureBack(id);
					}
				}
			});
		} else {
			callBack.onFailureBack(DETAIL);
		}
	}

	/**
	 * Sends setStatus unchanged as isDefault for the given card. Unlike getList and getDetail, a
	 * JSONException is only logged and the request is still sent.
	 */
	public void setDefault(int subBankCardId, int setStatus) {
		JSONObject object = new JSONObject();
		try {
			object.put("isDefault",setStatus);
			object.put("bankCardId",subBankCardId);
		} catch (JSONException e) {
			MyLog.printStackTrace(e);
		}
		OkHttpUtils.postString()
				.id(SET_DEFAULT)
				.url(BaseAPI.BASE_URL + "user/bankcard/setDefault")
				.headers(HeadHelper.getInstance().getRequestHeard())
				.content(object.toString()).setClass(BaseBean.class)
				.build().execute(new SimpleCallBack<BaseBean>() {
			@Override
			public void onError(Call call, Exception e, int id,String message) {
				BankModel.this.getError(e,message);
				callBack.onFailureBack(id);
			}

			@Override
			public void onResponse(BaseBean response, int id) {
				if (haveErrorMessage(response)) {
					callBack.onFailureBack(id);
				} else {
					callBack.onSuccessBack(response, id);
				}
			}
		});
	}

	/**
	 * The reply is taken as a raw String, so haveErrorMessage parses statusCode, code and msg
	 * itself, and onSuccessBack receives that raw String.
	 */
	public void deleteOne(int subBankCardId) {
		JSONObject object = new JSONObject();
		try {
			object.put("bankCardId",subBankCardId);
		} catch (JSONException e) {
			MyLog.printStackTrace(e);
		}
		OkHttpUtils.postString()
				.headers(HeadHelper.getInstance().getRequestHeard())
				.id(DELETE)
				.setClass(String.class)
				.url(BaseAPI.BASE_URL + "user/bankcard/delete")
				.content(object.toString()).build()
				.execute(new SimpleCallBack<String>() {
			@Override
			public void onError(Call call, Exception e, int id,String message) {
				BankModel.this.getError(e,message);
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
}
