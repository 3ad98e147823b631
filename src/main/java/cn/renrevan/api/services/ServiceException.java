package cn.renrevan.api.services;

/** An error code and message that the map service answered with. */
public class ServiceException extends Exception {

    public int code;

    public ServiceException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
