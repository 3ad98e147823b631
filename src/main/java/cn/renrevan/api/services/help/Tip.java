/*
 * A plain record of one input tip with public fields; its location is held as a LatLonPoint.
 */
package cn.renrevan.api.services.help;

import cn.renrevan.api.services.core.LatLonPoint;

/** One input tip. */
public class Tip {

    public String id;
    public String name;
    public String district;
    public String adcode;
    public String address;
    public String typecode;
    public LatLonPoint location;
}
