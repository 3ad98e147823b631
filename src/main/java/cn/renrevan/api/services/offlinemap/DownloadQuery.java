package cn.renrevan.api.services.offlinemap;

/** What to download: the file url or the city code, and the byte range to ask for. */
public class DownloadQuery {

    public String url;
    public String adCode;
    public String range;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }
}
