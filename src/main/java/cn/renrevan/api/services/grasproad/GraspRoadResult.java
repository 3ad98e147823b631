/*
 * Gson target for the road-matching reply: error fields at the top level, and a data object
 * holding the snapped points and a distance. GraspRoad reads only data and errmsg, and it treats a
 * null data as failure.
 */
package cn.renrevan.api.services.grasproad;

import cn.renrevan.api.services.core.ApiResponse;

import java.util.List;

public class GraspRoadResult extends ApiResponse {
    /**
     * Kept as a String, so Gson accepts the code whether the JSON carries it as text or as a
     * number.
     */
    public String errcode;
    public String errdetail;
    public String errmsg;
    public String ext;
    public GraspRoadData data;

    public GraspRoadData getData() {
        return data;
    }

    public String getErrcode() {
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

    public void setData(GraspRoadData data) {
        this.data = data;
    }

    public void setErrcode(String errcode) {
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

    /**
     * Non-static inner classes, so code outside deserialization needs an enclosing GraspRoadResult
     * instance to create one.
     */
    public class GraspRoadData {
        public List<GraspRoadDataInfo> points;
        public double distance;

        
        public double getDistance() {
            return distance;
        }

        public List<GraspRoadDataInfo> getPoints() {
            return points;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setPoints(List<GraspRoadDataInfo> points) {
            this.points = points;
        }

        public class GraspRoadDataInfo {
            /**
             * getLocations in GraspRoad reads y as latitude and x as longitude.
             */
            public double x;
            public double y;

            public double getX() {
                return x;
            }

            public double getY() {
                return y;
            }

            public void setX(double x) {
                this.x = x;
            }

            public void setY(double y) {
                this.y = y;
            }
        }
    }
}
