package cn.renrevan.api.services.track.model;

import java.io.Serializable;

/** The code and message every track service reply carries. */
public class BaseResponse implements Serializable {

    public String code;
    public String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
