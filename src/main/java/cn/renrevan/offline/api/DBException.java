package cn.renrevan.offline.api;

/** A failure of the offline databases. */
public class DBException extends Exception {

    public DBException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
