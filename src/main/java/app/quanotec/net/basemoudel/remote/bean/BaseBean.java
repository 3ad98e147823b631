package app.quanotec.net.basemoudel.remote.bean;

import java.io.Serializable;

/**
 * Envelope every answer of the API server carries: statusCode (200 and 201 mean success) and msg.
 */
public class BaseBean implements Serializable {
    private int statusCode;
    private String msg;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
