/*
 * Pairs a list of hot areas with a Size. Gson fills it from JSON, and WebViewUtil rebuilds it with
 * zero-sized areas removed.
 */
package cn.renrevan.commons.webview.bean;

import java.util.ArrayList;
import java.util.List;

public class HotAreaConfig {
    public List<HotArea> hotAreas = new ArrayList<>();
    public Size size;

    public List<HotArea> getHotAreas() {
        return hotAreas;
    }

    public Size getSize() {
        return size;
    }

    public void setHotAreas(List<HotArea> hotAreas) {
        this.hotAreas = hotAreas;
    }

    public void setSize(Size size) {
        this.size = size;
    }
}
