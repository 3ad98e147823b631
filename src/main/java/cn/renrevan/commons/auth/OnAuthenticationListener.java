/*
 * Callbacks for a key check's success, its failure with an int code, and a token refresh.
 */
package cn.renrevan.commons.auth;

import java.util.Date;

public interface OnAuthenticationListener {
    void onSuccess(String accessToken, String refreshToken, Date expiresAt, double expiresIn);

    void onFailure(int code, String message);

    void onRefreshSuccess(String refreshToken, String accessToken);
}
