/*
 * Runs transit route searches by turning a BusLineQuery into a GET request on the integrated
 * transit directions path. searchBusLine blocks and returns the parsed BusLineResult or null;
 * searchBusLineAync reports to one registered listener instead. getInstance keeps a single shared
 * object, so its listener and the last built requestCall are shared by all callers. The async path
 * parses with a Gson whose String adapter reads JSON nulls as empty strings, while the blocking
 * path uses a plain Gson. Set the listener before an async search, since results arriving with no
 * listener are dropped.
 */
package cn.renrevan.api.services.bus;

import android.content.Context;

import cn.renrevan.api.services.SGFastHttpClient;
import cn.renrevan.api.services.ServiceException;
import cn.renrevan.commons.http.GetBuilder;
import cn.renrevan.commons.http.RequestCall;
import cn.renrevan.commons.http.Response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import okhttp3.Call;

public class BusLineSearch {

    public static final String TAG = "BusLineSearch";

    public static  BusLineSearch instance;

    public OnBusLineSearchListener onBusLineSearchListener;

    public RequestCall requestCall;

    public Context context;

    public BusLineSearch(Context context){
        this.context = context;
    }

    /**
     * Builds a new Gson on each call with the null-to-empty String factory registered; all other
     * types keep Gson's default handling.
     */
    public static Gson buildGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory());
        Gson gson = gsonBuilder.create();
        return gson;
    }



    //把JSON中为null的字符串读成空串
    public static class StringNullAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader reader) throws IOException {
            // A JSON null becomes "", so for example "name": null reads as "" rather than null.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            return reader.nextString();
        }
        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            // Writing keeps null as a JSON null, so the null-to-empty mapping only applies when
            // reading.
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }

    public static class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            // Returning null tells Gson that this factory does not handle the type, so Gson falls
            // back to its other adapters.
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new StringNullAdapter();
        }
    }


    public static BusLineSearch getInstance(Context context) {
        // Created lazily on the first call and never reset, so the Context given then is kept and
        // later context arguments are ignored.
        if(instance == null){
            instance = new BusLineSearch(context);
        }

        return instance;
    }


    //每次按本次查询创建请求
    private RequestCall getCall( BusLineQuery query) {
        // The new call is stored in requestCall as well as returned, so the field always holds the
        // most recently built search. Unset query values are passed to addParams as null.
        requestCall = SGFastHttpClient.get(context)
                .addPath("/directions/v1/transit/integrated")
                .addParams("origin", query.getOrigin())
                .addParams("destination", query.getDestination())
                .addParams("city", query.getCity())
                .addParams("cityd", query.getCityd())
                .addParams("strategy", query.getStrategy())
                .addParams("date", query.getDate())
                .addParams("time", query.getTime())
                .addParams("nightflag", query.getNightflag())
                .build();

        return requestCall;
    }



    public BusLineResult searchBusLine( BusLineQuery query){
        RequestCall call = getCall(query);

        // Blocks the calling thread until the request finishes.
        Response resp = call.execute();
        // A missing response or body, an IOException while reading, or a null string all end in
        // null, with no error passed to the caller.
        if(resp != null && resp.getResponse() != null && resp.getResponse().body() != null){
            // A plain Gson is used here, so JSON nulls in string fields stay null, unlike on the
            // async path.
            Gson gson = new Gson();
            try {
                String json =  resp.getResponse().body().string();
                if(json != null){
                    return gson.fromJson(json, BusLineResult.class);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public  void searchBusLineAync( BusLineQuery query){
        RequestCall call = getCall(query);

        call.executeAsync(new RequestCall.HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(onBusLineSearchListener != null){
                    onBusLineSearchListener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response, String body) throws IOException {

                // With no listener the result is discarded; a null body also ends here, so the
                // listener gets neither success nor failure.
                if(onBusLineSearchListener == null || body == null){
                    return;
                }
                // A body without "infocode" is reported as no transit plan, without parsing.
                if(body.contains("infocode")){
                    BusLineResult result = buildGson().fromJson(body, BusLineResult.class);
                    if(result != null){
                        // Success with a null route still goes to onFailure; only a result that
                        // has a route reaches onBusLineSearch.
                        if(result.isSuccess()){
                            if(result.getRoute() == null){
                                onBusLineSearchListener.onFailure(new Exception("没有公交方案"));
                            }else {
                                onBusLineSearchListener.onBusLineSearch(result);
                            }

                        }else {
                            // A server-reported failure passes the result's code and message on in
                            // a ServiceException.
                            onBusLineSearchListener.onFailure(new ServiceException(result.getCode(), result.getMessage()));
                        }
                    }else {
                        onBusLineSearchListener.onFailure(new Exception("没有公交方案"));
                    }
                }else {
                    onBusLineSearchListener.onFailure(new Exception("没有公交方案"));
                }

            }
        });
    }




    /**
     * Replaces any earlier listener; on the shared instance, the last listener set receives every
     * later async result.
     */
    public void setBusLineSearchListener(OnBusLineSearchListener busLineSearchListener) {
        onBusLineSearchListener = busLineSearchListener;
    }

    /**
     * On an async search with a listener set, onFailure receives transport errors, missing routes
     * and server errors; onBusLineSearch is called only for a result holding a route.
     */
    public interface OnBusLineSearchListener {
        void onBusLineSearch(BusLineResult result);

        void onFailure(Throwable throwable);

    }


}
