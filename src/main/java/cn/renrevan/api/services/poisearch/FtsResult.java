package cn.renrevan.api.services.poisearch;

import java.util.List;

/** Reply of the full-text POI search. */
public class FtsResult {

    public int count;
    public List<FtsPois> pois;

    public int getCount() {
        return count;
    }

    public List<FtsPois> getPois() {
        return pois;
    }
}
