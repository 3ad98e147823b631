/*
 * Static factories that start GET and POST builders against the API base URL with the current
 * access token already attached. get and post send the token as an access_token parameter, while
 * getAuth and postAuth send it as the Authorization header. The token is read from the auth
 * manager on every call, so each new builder uses whatever token is current then.
 */
package cn.renrevan.api.services;

import android.content.Context;

import cn.renrevan.commons.Constants;
import cn.renrevan.commons.auth.RenreVanAuthManager;
import cn.renrevan.commons.http.FastHttpClient;
import cn.renrevan.commons.http.GetBuilder;
import cn.renrevan.commons.http.PostBuilder;

/**
 * FastHttpClient的包装类，统一设置基础地址和访问令牌
 */

public class SGFastHttpClient {

    public static GetBuilder get(Context context){

       return FastHttpClient.get().url(Constants.getApiBaseUrl()).addParams("access_token", RenreVanAuthManager.getInstance(context).getAccessToken());
    }

    public static GetBuilder getAuth(Context context){
        // The raw token is the whole header value; no scheme word is put in front of it.
        GetBuilder getBuilder = FastHttpClient.get().url(Constants.getApiBaseUrl()).addHeader("Authorization", RenreVanAuthManager.getInstance(context).getAccessToken());
        return getBuilder;
    }

    public static PostBuilder post(Context context){
        return FastHttpClient.post().url(Constants.getApiBaseUrl()).addParams("access_token", RenreVanAuthManager.getInstance(context).getAccessToken());
    }

    public static PostBuilder postAuth(Context context){
        PostBuilder postBuilder = FastHttpClient.post().url(Constants.getApiBaseUrl()).addHeader("Authorization", RenreVanAuthManager.getInstance(context).getAccessToken());
        return postBuilder;
    }
}
