/*
 * Holds the tokens and expiry of a successful key check as public fields, with plain getters.
 */
package cn.renrevan.commons.auth;

import java.util.Date;

/** The tokens a successful key check hands out. */
public class Credentials {

    public String accessToken;
    public String refreshToken;
    /**
     * Both expiry fields are stored exactly as given; nothing here derives one from the other or
     * keeps them in step.
     */
    public Date expiresAt;
    public int expiresIn;

    public Credentials(String accessToken, String refreshToken, Date expiresAt, int expiresIn) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresAt = expiresAt;
        this.expiresIn = expiresIn;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Date getExpiresAt() {
        return expiresAt;
    }

    public int getExpiresIn() {
        return expiresIn;
    }
}
