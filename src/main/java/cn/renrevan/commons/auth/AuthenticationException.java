/*
 * Exception for a failed key check, carrying an optional code beside its message.
 */
package cn.renrevan.commons.auth;

/** A refused or failed key check. */
public class AuthenticationException extends Exception {

    /**
     * Empty unless the two-argument constructor or a caller sets it.
     */
    public String code = "";

    public AuthenticationException(String message) {
        super(message);
    }

    public AuthenticationException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
