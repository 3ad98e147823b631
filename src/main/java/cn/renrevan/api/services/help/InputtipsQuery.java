package cn.renrevan.api.services.help;

import cn.renrevan.api.services.core.LatLonPoint;

/**
 * Defaults until changed: no type, city limit off, datatype "all", no location.
 */
public class InputtipsQuery implements Cloneable {
    public String city = null;
    public boolean isLimit = false;
    public LatLonPoint location;
    public String type = null;
    public String keyword;
    public String datatype = "all";

    /**
     * Initialize the query
     *
     * @param keyword  Set the keywords of the autocomplete.
     * @param city     Set the city which is the search target.such as:010,北京
     */
    public InputtipsQuery(String keyword, String city) {
        // Neither argument is checked, so null keyword or city are stored as given.
        this.keyword = keyword;
        this.city = city;
    }


    public String getCity() {
        return city;
    }

    /**
     * Obtain whether the search is limit or not in city.
     *
     * @return Whether the search is limited to the city.
     */

    public boolean getCityLimit() {
        // Stays false unless setCityLimit(true) is called.
        return isLimit;
    }

    /**
     * Returns "all" unless setDatatype has been called.
     */
    public String getDatatype() {
        return datatype;
    }

    /**
     * Obtain the keyword of the autocomplete
     *
     * @return The keyword of the autocomplete
     */

    public String getKeyword() {
        return keyword;
    }

    /**
     * Obtain the location of the query.
     *
     * @return The location of the query.
     */
    public LatLonPoint getLocation() {
        return location;
    }

    /**
     * Obtain the classification of the keyword search.
     *
     * @return The classification of the keyword search.
     */

    public String getType() {
        return type;
    }

    /**
     * Set whether the search is limit in the city or not.
     *
     * @param limit Set false,search not limit in city;Set true,search limit in city.
     */
    public void setCityLimit(boolean limit) {
        this.isLimit = limit;
    }

    /**
     * Set the data type of the search.
     *
     * @param datatype The data type of the search.
     */

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    /**
     * Set the location of the query.
     *
     * @param location Location of the query.
     */
    public void setLocation(LatLonPoint location) {
        // Only the reference is stored, so later changes to the passed point appear here.
        this.location = location;
    }

    /**
     * Set the classification of the keyword search.
     *
     * @param type The classification of the keyword search.
     */

    public void setType(String type) {
        this.type = type;
    }
}
