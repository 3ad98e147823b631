package com.renrevan.api.offline.search.core;

/** A failed offline search, with its error code. */
public class SGGISException extends Exception {

    /** The offline search engine's native library could not be loaded. */
    public static final int CODE_ENGINE_UNAVAILABLE = 1901;
    /** The query was missing or could not be sent. */
    public static final int CODE_INVALID_QUERY = 1902;

    private final int errorCode;

    public SGGISException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
