/*
 * Plain holder of one province: its numeric adCode, its name and the pinyin and jianpin strings.
 * pinyin and jianpin have setters but no getters, so readers use the public fields.
 */
package cn.renrevan.offline.model;

/** A province row of the offline city lists. */
public class OfflineMapProvince {

    /**
     * An Integer rather than an int, so a province without a code stays null.
     */
    public Integer adCode;
    public String provinceName;
    public String pinyin;
    public String jianpin;

    public Integer getAdCode() {
        return adCode;
    }

    public void setAdCode(Integer adCode) {
        this.adCode = adCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setJianpin(String jianpin) {
        this.jianpin = jianpin;
    }
}
