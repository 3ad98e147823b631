/*
 * One track sample posted to the road-matching endpoint: x and y hold longitude and latitude
 * behind accessors named for those, while sp, ag and tm keep their short names, which Gson also
 * uses as the JSON keys.
 */
package cn.renrevan.api.services.grasproad;

public class GraspRoadLocation {
    public double x;
    public double y;
    public float sp;
    public float ag;
    public long tm;

    public float getAg() {
        return ag;
    }

    public double getLatitude() {
        return y;
    }

    public double getLongitude() {
        return x;
    }

    public float getSp() {
        return sp;
    }

    public long getTm() {
        return tm;
    }

    public void setAg(float ag) {
        this.ag = ag;
    }

    public void setLatitude(double y) {
        this.y = y;
    }

    public void setLongitude(double x) {
        this.x = x;
    }

    public void setSp(float sp) {
        this.sp = sp;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }
}
