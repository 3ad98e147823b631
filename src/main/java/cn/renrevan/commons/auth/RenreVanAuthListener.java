/*
 * Receives either the Credentials or the AuthenticationException of a key check.
 */
package cn.renrevan.commons.auth;

public interface RenreVanAuthListener {
    void onSuccess(Credentials credentials);

    void onFailure(AuthenticationException exception);
}
