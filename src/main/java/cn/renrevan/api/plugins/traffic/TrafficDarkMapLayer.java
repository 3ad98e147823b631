package cn.renrevan.api.plugins.traffic;

import cn.renrevan.api.maps.MapView;
import cn.renrevan.api.maps.RenreVan;

/** The dark traffic layer; it is present when the first traffic line layer is. */
public class TrafficDarkMapLayer extends TrafficBaseLayer {

    public TrafficDarkMapLayer(MapView mapView, RenreVan renreVan) {
        super(mapView, renreVan);
    }

    @Override
    protected String getRoadCondition() {
        return "traffic-dark";
    }

    @Override
    protected String getTrafficLayerId() {
        return POWER_LINE;
    }
}
