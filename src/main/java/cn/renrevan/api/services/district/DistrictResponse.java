package cn.renrevan.api.services.district;

/** Envelope of the district search: infocode "10000" means success, data holds the districts. */
public class DistrictResponse {

    public String infocode;
    public String info;
    public DistrictResult data;

    public String getInfocode() {
        return infocode;
    }

    public String getInfo() {
        return info;
    }

    public DistrictResult getData() {
        return data;
    }
}
