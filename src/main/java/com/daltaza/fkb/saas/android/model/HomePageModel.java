package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.bean.BannerDataBean;
import com.daltaza.fkb.saas.android.bean.FlightSingleLoginBean;
import com.daltaza.fkb.saas.android.bean.MessageHomeBean;
import com.daltaza.fkb.saas.android.bean.MyIntegralBean;
import com.daltaza.fkb.saas.android.bean.MyTripBean;
import com.daltaza.fkb.saas.android.bean.SingleLoginBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页的model
 */
public class HomePageModel extends BaseModel {

  /**
   * These are request ids. Each success or failure comes back to callBack with its id, so the
   * values must stay distinct within this model.
   */
  public static final int FIRST = 1; //第一页
  public static final int MORE = 2; //更多页
  public static final int LOAD_FIRST = 5; //第一页
  public static final int LOAD_MORE = 6; //更多页
  public static final int NEW_GET_TOKEN = 7; //获取单点登录token

  public static final int BANNER_NEW = 9; //获取banner

  public static final int TODO_COUNT = 10;//待办


  public static final int FLIGHT_DYNAMICS = 11;//机票动态
  public static final int ID_UNREADSUM=12;//消息未读数量
  public static final int GET_INTEGRAL=13;//获取用户积分详情
  public static final int GRAY = 14;

  private HttpResultFailResult httpFailCallBack;
  public void setHttpFailResult(HttpResultFailResult httpFailCallBack){
    this.httpFailCallBack = httpFailCallBack;
  }




  public HomePageModel(Context mContext, HttpResultCallBack callBack) {
    super(mContext, callBack);
  }


  /*
  获取banner
   */
  public void getBanner() {

    // The pattern repeats in most methods below. If putting a field fails, onFailureBack is called
    // with this method's id and nothing is sent.
    boolean noParameterError = true;
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("pushingType", "1");
    } catch (JSONException e) {
      MyLog.printStackTrace(e);
      noParameterError = false;
    }

    if (!noParameterError) {
      callBack.onFailureBack(BANNER_NEW);
      return;
    }

    ((PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())).setClass(BannerDataBean.class)
        .id(BANNER_NEW).url(BaseAPI.BASE_URL + "example/shopAdvertisement/bannerList")
        .content(jsonObject.toString())
        .build().execute(new SimpleCallBack<BannerDataBean>() {
      @Override
      public void onError(Call call, Exception e, int id, String s) {
        callBack.onFailureBack(id);
      }

      @Override
      public void onResponse(BannerDataBean response, int id){

        // Unlike the other requests here, banner success depends only on statusCode 200, not on
        // haveErrorMessage. Errors are not passed to getError either.
        if (response.getStatusCode() == 200) {
          callBack.onSuccessBack(response, id);
        } else {
          callBack.onFailureBack(id);
        }

      }
    });
  }


  /**
   * 获取单点登录token
   */
  public void getSingleLoginToken(int type, int ticketType, String travelInformationNo) {
    boolean noParameterError = true;

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("type", type);
      jsonObject.put("ticketType", ticketType);
      // The server key is travelInfoNo, not the parameter name. Renaming the key changes the
      // request.
      jsonObject.put("travelInfoNo", travelInformationNo);
    } catch (JSONException e) {
      MyLog.printStackTrace(e);
      noParameterError = false;
    }

    if (!noParameterError) {
      callBack.onFailureBack(NEW_GET_TOKEN);
      return;
    }

    ((PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).id(NEW_GET_TOKEN))
        .setClass(SingleLoginBean.class)
        .url(BaseAPI.BASE_URL + "ctrip/jalbeviaChannelLogin/loginByTicketType")
        .content(jsonObject.toString())
        .build().execute(new SimpleCallBack<SingleLoginBean>() {
      @Override
      public void onError(Call call, Exception e, int id, String s) {
        getError(e, s);
        // Failures always report NEW_GET_TOKEN, whatever id came back with the call.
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



  /*
  获取机票动态
   */
  public void getFlightDynamics(){
    boolean noParameterError = true;

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("ticketType", 302);//302机票动态
    } catch (JSONException e) {
      MyLog.printStackTrace(e);
      noParameterError = false;
    }

    if (!noParameterError) {
      callBack.onFailureBack(FLIGHT_DYNAMICS);
      return;
    }

    ((PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).id(FLIGHT_DYNAMICS))
        .setClass(FlightSingleLoginBean.class)
        .url(BaseAPI.BASE_URL + "ctrip/jalbeviaChannelLogin/loginByTicketType")
        .content(jsonObject.toString())
        .build().execute(new SimpleCallBack<FlightSingleLoginBean>() {
      @Override
      public void onError(Call call, Exception e, int id, String s) {
        getError(e, s);
        callBack.onFailureBack(NEW_GET_TOKEN);
      }

      @Override
      public void onResponse(FlightSingleLoginBean response, int id) {
        if (haveErrorMessage(response)) {
          callBack.onFailureBack(NEW_GET_TOKEN);
        } else {
          callBack.onSuccessBack(response, id);
        }
      }
    });
  }


  //待办
  public void getTodoCount(int userId) {

    boolean noParameterError = true;

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("owner", userId);
    } catch (JSONException e) {
      MyLog.printStackTrace(e);
      noParameterError = false;
    }

    if (!noParameterError) {
      callBack.onFailureBack(TODO_COUNT);
      return;
    }

    ((PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
        .id(TODO_COUNT)).setClass(String.class).content(jsonObject.toString())
        .url(BaseAPI.BASE_URL + "flow/pub/countBackLog")
        .build().execute(new SimpleCallBack<String>() {
      @Override
      public void onError(Call call, Exception e, int id, String s) {
        callBack.onFailureBack(id);
      }

      @Override
      public void onResponse(String response, int id) {
        if (haveErrorMessage(response)) { //有错误信息
          callBack.onFailureBack(id);
        } else {
          callBack.onSuccessBack(response, id);
        }
      }
    });
  }

  /*
获取火车票或者机票的快速预订单据
 */
  public void getQuickBookingList(int pageSize, int pageIndex, int quickEntrySort, int taskId) {

    boolean noParameterError = true;

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("quickEntrySort", quickEntrySort);
      jsonObject.put("pageSize", pageSize);
      jsonObject.put("pageIndex", pageIndex);
    } catch (JSONException e) {
      MyLog.printStackTrace(e);
      noParameterError = false;
    }
    if (!noParameterError) {
      callBack.onFailureBack(taskId);
      return;
    }

    ((PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).id(taskId)).setClass(
        ApplyListBean.class)
        .url(BaseAPI.BASE_URL + "dt/trip/quickBooking").content(jsonObject.toString())
        .build().execute(new SimpleCallBack<ApplyListBean>() {
      @Override
      public void onError(Call call, Exception e, int id, String s) {
        getError(e, s);
        callBack.onFailureBack(id);
        // httpFailCallBack is used without a null check. Call setHttpFailResult before using this
        // request.
        httpFailCallBack.onNetStatus(isNotConnectNet(),id);
      }

      @Override
      public void onResponse(ApplyListBean response, int id) {
        // Only this response path checks callBack for null. The error path above uses it directly.
        if (callBack == null) {
          return;
        }
        if (haveErrorMessage(response)) {
          callBack.onFailureBack(id);
        } else {
          callBack.onSuccessBack(response, id);
        }
      }
    });
  }

  /*
  查询我的出行信息
   */
  public void getMyTravel(int pageSize, int pageIndex, int taskId)  {

    boolean noParameterError = true;

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("pageIndex", pageIndex);
      jsonObject.put("pageSize", pageSize);
    } catch (JSONException e) {
      MyLog.printStackTrace(e);
      noParameterError = false;
    }
    if (!noParameterError) {
      callBack.onFailureBack(taskId);
      return;
    }

    ((PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).id(taskId)).setClass(
        MyTripBean.class)
        .url(BaseAPI.BASE_URL + "dt/trip/myTravel").content(jsonObject.toString())
        .build().execute(new SimpleCallBack<MyTripBean>() {
      @Override
      public void onError(Call call, Exception e, int id, String s) {
        getError(e, s);
        callBack.onFailureBack(id);
        // As in getQuickBookingList, httpFailCallBack must be set before this request can fail.
        httpFailCallBack.onNetStatus(isNotConnectNet(),id);
      }

      @Override
      public void onResponse(MyTripBean response, int id) {
        if (haveErrorMessage(response)) {
          callBack.onFailureBack(id);
        } else {
          callBack.onSuccessBack(response, id);
        }
      }
    });
  }

  /*
  获取用户积分详情
   */
  public void getMyIntegral(){
    // The empty object serializes to "{}", so the body carries no fields.
    JSONObject jsonObject = new JSONObject();
    ((PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).id(GET_INTEGRAL)).setClass(
        MyIntegralBean.class)
        .url(BaseAPI.BASE_URL + "points/personal/trends").content(jsonObject.toString())
        .build().execute(new SimpleCallBack<MyIntegralBean>() {
      @Override
      public void onError(Call call, Exception e, int id, String s) {
      }
      @Override
      public void onResponse(MyIntegralBean response, int id) {
        // The second argument to haveErrorMessage differs from the one-argument form used
        // elsewhere in this class. If the reply has no error but its data is null, the caller gets
        // neither success nor failure.
        if (haveErrorMessage(response, false)) {
          callBack.onFailureBack(id);
        } else{
          if(response.getData()!=null) {
            callBack.onSuccessBack(response, id);
          }
        }
      }
    });
  }
/*
消息未读数量
 */
  public void getUnreadSum(){
    ((PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).id(ID_UNREADSUM)).setClass(
        MessageHomeBean.class)
        .url(BaseAPI.BASE_URL + "message/inform/unReadSum").content("{}")
        .build().execute(new SimpleCallBack<MessageHomeBean>() {
      // The body is the literal "{}". The reply is tested with the same two-argument
      // haveErrorMessage as getMyIntegral.
      @Override
      public void onError(Call call, Exception e, int id, String s) {
        callBack.onFailureBack(id);
      }
      @Override
      public void onResponse(MessageHomeBean response, int id) {
        if (haveErrorMessage(response, false)) {
          callBack.onFailureBack(id);
        } else{
          callBack.onSuccessBack(response, id);
        }
      }
    });
  }

	/**
	 * Sends appVersion with deviceType 1 and reports the reply under GRAY as a raw String. Here
	 * the url is set before the headers. The builder calls can come in any order because build()
	 * runs last.
	 */
	public void checkGrayScale(String appVersion) {
		JSONObject object = new JSONObject();
		try {
			object.put("appVersion", appVersion);
			object.put("deviceType", 1);
		} catch (JSONException e) {
			MyLog.printStackTrace(e);
		}

		((PostStringBuilder) OkHttpUtils.postString().id(GRAY).url(BaseAPI.BASE_URL + "example/app/test/version"))
				.headers(HeadHelper.getInstance().getRequestHeard()).content(object.toString())
				.setClass(String.class).build().execute(new SimpleCallBack<String>() {

			// The parameter called taskId carries GRAY, the id set on the request.
			@Override
			public void onError(Call call, Exception e, int taskId, String string) {
				callBack.onFailureBack(taskId);
			}

			@Override
			public void onResponse(String response, int taskId) {
				if (haveErrorMessage(response, false)) {
					callBack.onFailureBack(taskId);
				} else {
					callBack.onSuccessBack(response, taskId);
				}
			}
		});
	}
  }
