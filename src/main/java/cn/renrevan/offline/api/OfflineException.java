package cn.renrevan.offline.api;

/** A refused offline operation. */
public class OfflineException extends Exception {

    public OfflineException(String message) {
        super(message);
    }
}
