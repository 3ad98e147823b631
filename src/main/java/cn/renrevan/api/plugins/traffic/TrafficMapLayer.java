package cn.renrevan.api.plugins.traffic;

import cn.renrevan.api.maps.MapView;
import cn.renrevan.api.maps.RenreVan;

/** The day traffic layer; it is present when the first traffic line layer is. */
public class TrafficMapLayer extends TrafficBaseLayer {

    public TrafficMapLayer(MapView mapView, RenreVan renreVan) {
        super(mapView, renreVan);
    }

    @Override
    protected String getRoadCondition() {
        return "traffic";
    }

    @Override
    protected String getTrafficLayerId() {
        return POWER_LINE;
    }
}
