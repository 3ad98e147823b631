/*
 * Plain holder for a road-matching reply: top-level error fields plus a Data object with a
 * distance and a list of Points, each a coordinate pair. Points expose x and y through accessors
 * named for latitude and longitude, while the JSON keys stay x and y.
 */
package cn.renrevan.api.services.grasproad.Result;

import java.util.List;

/**
 * Parallel reply model with the same JSON keys, but errcode is int and it does not extend
 * ApiResponse.
 */
public class GraspRoadResult {
    /**
     * Because this is an int, Gson fails with a parse exception on a reply whose errcode is
     * non-numeric text.
     */
    public int errcode;
    public String errdetail;
    public String errmsg;
    public String ext;
    public Data data;

    /**
     * Data and Points are both inner classes, so building one by hand needs an enclosing
     * GraspRoadResult instance.
     */
    public class Data {

        public double distance;
        public double getDistance() {
            return distance;
        }

        public List<Points> getPoints() {
            return points;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setPoints(List<Points> points) {
            this.points = points;
        }

        public List<Points> points;
    }

    public class Points {
        public double x;

        public double y;

        /**
         * Latitude maps to y and longitude to x.
         */
        public double getLatitude() {
            return y;
        }

        public double getLongitude() {
            return x;
        }

        public void setLatitude(double y) {
            this.y = y;
        }

        public void setLongitude(double x) {
            this.x = x;
        }
    }

    public Data getData() {
        return data;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrdetail() {
        return errdetail;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getExt() {
        return ext;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setErrdetail(String errdetail) {
        this.errdetail = errdetail;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
