package cn.renrevan.offline.search;

/** A failed offline search, with its error code. */
public class RenreVanException extends Exception {

    private final int errorCode;

    public RenreVanException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
