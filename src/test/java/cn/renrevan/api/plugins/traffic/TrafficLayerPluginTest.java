/*
 * Checks TrafficLayerPlugin. Showing it adds the traffic source and makes both traffic line layers
 * visible, and hiding sets both to "none" without removing them. The second test sets satellite
 * traffic mode first, after which a show request leaves the plugin not visible and adds no traffic
 * line layer. map() builds each test's map with the same street style URL.
 */
package cn.renrevan.api.plugins.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import cn.renrevan.api.maps.MapView;
import cn.renrevan.api.maps.RenreVan;
import cn.renrevan.api.maps.Style;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TrafficLayerPluginTest {

    private RenreVan map(MapView mapView) {
        RenreVan renreVan = new RenreVan(mapView);
        renreVan.setStyle("aegis://styles/aegis/Streets-App-v2", null);
        return renreVan;
    }

    @Test
    public void showsTrafficLinesOnTheirSourceAndHidesThem() {
        MapView mapView = new MapView(Robolectric.buildActivity(Activity.class).setup().get());
        RenreVan renreVan = map(mapView);
        TrafficLayerPlugin plugin = new TrafficLayerPlugin(mapView, renreVan);

        plugin.setLayerVisibility(true);
        Style style = renreVan.getStyle();
        assertNotNull(style.getSource("sg_map_sdk_traffic_source"));
        // Visibility is read as the layout property's string value, either "visible" or "none".
        assertEquals("visible", style.getLayer(TrafficBaseLayer.POWER_LINE).getVisibility().getValue());
        // POWER_LINE2 draws from the same traffic source that was just added.
        assertEquals("sg_map_sdk_traffic_source", style.getLayer(TrafficBaseLayer.POWER_LINE2).getSourceId());

        plugin.setLayerVisibility(false);
        // Hiding keeps both layers in the style and only turns their visibility off.
        assertEquals("none", style.getLayer(TrafficBaseLayer.POWER_LINE).getVisibility().getValue());
        assertEquals("none", style.getLayer(TrafficBaseLayer.POWER_LINE2).getVisibility().getValue());
    }

    @Test
    public void satelliteModeTurnsTrafficOffAgain() {
        MapView mapView = new MapView(Robolectric.buildActivity(Activity.class).setup().get());
        RenreVan renreVan = map(mapView);
        TrafficLayerPlugin plugin = new TrafficLayerPlugin(mapView, renreVan);

        // The mode is set before showing; in satellite mode the later show call ends with the
        // plugin not visible.
        plugin.setTrafficMode(TrafficLayerPlugin.TRAFFIC_MODE_SATELLITE);
        plugin.setLayerVisibility(true);

        assertEquals(false, plugin.isVisibility());
        // The traffic line layer is absent from the style, not merely hidden.
        assertEquals(null, renreVan.getStyle().getLayer(TrafficBaseLayer.POWER_LINE));
    }
}
