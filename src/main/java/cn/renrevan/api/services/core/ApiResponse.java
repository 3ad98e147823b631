package cn.renrevan.api.services.core;

import java.io.Serializable;

/** The envelope of the map service's replies: a success flag, a code and a message. */
public class ApiResponse implements Serializable {

    public boolean success;
    public int code;
    public String message;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
