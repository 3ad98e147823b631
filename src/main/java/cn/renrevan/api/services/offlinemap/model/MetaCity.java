/*
 * Plain holder for one city's metadata, with every field a string that Gson sets by name or a
 * caller sets through the setters.
 */
package cn.renrevan.api.services.offlinemap.model;

import java.io.Serializable;

public class MetaCity implements Serializable {
    public String adcode;
    /**
     * length is text, not a number; parse it before any arithmetic.
     */
    public String length;
    /**
     * bbox stays one unparsed string; splitting it up is left to the caller.
     */
    public String bbox;
    public String name;
    public String version;
    public String jianpin;
    public String pinyin;
    /**
     * urcode is a separate field from adcode; nothing here relates the two.
     */
    public String urcode;

    public String getAdcode() {
        // Getters return the stored strings, which are null for any key the JSON lacked.
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getBbox() {
        return bbox;
    }

    public void setBbox(String bbox) {
        this.bbox = bbox;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getJianpin() {
        return jianpin;
    }

    public void setJianpin(String jianpin) {
        this.jianpin = jianpin;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getUrcode() {
        return urcode;
    }

    public void setUrcode(String urcode) {
        this.urcode = urcode;
    }

}
