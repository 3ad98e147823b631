/*
 * Holds the districts matched by a search, together with the total count the service reports,
 * filled by Gson from the reply JSON.
 */
package cn.renrevan.api.services.district;

import java.util.List;

public class DistrictResult {
    /**
     * 行政区列表
     */
    public List<District> districts;
    /**
     * 行政区的总条数
     */
    public int total;

    public List<District> getDistricts()
    {
        return this.districts;
    }

    public int getTotal()
    {
        return this.total;
    }

    public void setDistricts(List<District> districts)
    {
        this.districts = districts;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }
}
