/*
 * Carries the parameters of a district lookup by coordinate; DistrictSearch sends location,
 * subdistrict, extension and level as URL parameters.
 */
package cn.renrevan.api.services.district;

import cn.renrevan.commons.geojson.Point;
import cn.renrevan.commons.utils.TextUtils;

import java.util.Locale;

public class DistrictLocationQuery {
    /**
     * 是否返回扩展信息
     */
    public boolean extension;

    /**
     * 筛选的级别
     */
    public String level;

    /**
     * 搜索位置
     * 格式：longitude,latitude
     */
    public String location;

    /**
     * 下级行政区个数
     */
    public int subdistrict;

    /**
     * Defaults differ from the keyword query: subdistrict is 1 here, with extension off and an
     * empty level filter. location stays null until setLocation is called.
     */
    public DistrictLocationQuery()
    {
        subdistrict = 1;
        extension = false;
        level = "";
    }

    public String getLevel()
    {
        return level;
    }

    public String getLocation()
    {
        return location;
    }

    public int getSubdistrict()
    {
        return subdistrict;
    }

    public boolean isExtension()
    {
        return extension;
    }

    public void setExtension(boolean extension)
    {
        this.extension = extension;
    }

    public void setLevel(String level)
    {
        this.level = level;
    }

    /**
     * Builds the "longitude,latitude" string through TextUtils.formatCoordinate; Locale.US keeps
     * the format call independent of the device locale. A null point throws NullPointerException.
     */
    public void setLocation(Point point)
    {

        this.location = String.format(Locale.US, "%s,%s", TextUtils.formatCoordinate(point.longitude()),TextUtils.formatCoordinate(point.latitude()));
    }

    public void setSubdistrict(int subdistrict)
    {
        this.subdistrict = subdistrict;
    }
}
