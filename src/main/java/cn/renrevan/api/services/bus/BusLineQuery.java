/*
 * Mutable holder for the parameters of one transit route search; BusLineSearch reads it through
 * the getters and sends each value as a request parameter. Fields are public, so they can be set
 * directly or through the setters. strategy, date, time and nightflag start with fixed defaults,
 * while city, cityd, origin and destination start null until set.
 */
package cn.renrevan.api.services.bus;

public class BusLineQuery {
    //查询城市
    public String city;
     //目的城市
     public String cityd;
    //检索策略 （默认）
    public String strategy = "0";
     //日期
    public String date = "2014-3-19";
     //起点地址名称
    public String start_name;
     //终点地址名称
    public String end_name;
     //时间
    public String time = "22:34";
    /**
     * Sent as the nightflag parameter, "0" unless changed.
     */
    public String nightflag = "0";
    //起点
    public String origin;
    //终点
    public String destination;


    public String getCity() {
        return city;
    }

    public String getCityd() {
        return cityd;
    }
    /**
     * 检索策略，默认为"0"
     */
    public String getStrategy() {
        // Sent unchanged as the strategy request parameter.
        return strategy;
    }

    public String getDate() {
        return date;
    }

    public String getDestination() {
        return destination;
    }

    public String getEndName() {
        return end_name;
    }

    public String getNightflag() {
        return nightflag;
    }

    public String getOrigin() {
        return origin;
    }

    public String getStartName() {
        return start_name;
    }

    public String getTime() {
        return time;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityd(String cityd) {
        this.cityd = cityd;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    /**
     * The string is sent unchanged, so it keeps whatever form the caller gives it, such as the
     * default "2014-3-19".
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setEndName(String end_name) {
        this.end_name = end_name;
    }

    public void setNightflag(String nightflag) {
        this.nightflag = nightflag;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setStartName(String start_name) {
        this.start_name = start_name;
    }
    /**
     * The string is sent unchanged, in the same text form as the default "22:34".
     */
    public void setTime(String time) {
        this.time = time;
    }

}
