/*
 * Checks SatelliteLayerPlugin on a RenreVan map whose style has one line layer. Showing the plugin
 * switches the map style to SATELLITE and adds the still-imagery source and layer. Hiding it
 * removes both and returns to STREET with the original style URL. The "road" line layer lets the
 * test see where the imagery is inserted.
 */
package cn.renrevan.api.plugins.satellite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import cn.renrevan.api.maps.MapStyle;
import cn.renrevan.api.maps.MapView;
import cn.renrevan.api.maps.RenreVan;
import cn.renrevan.api.style.layers.LineLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SatelliteLayerPluginTest {

    @Test
    public void addsImageryBelowTheRoadsAndRemovesItOnHide() {
        MapView mapView = new MapView(Robolectric.buildActivity(Activity.class).setup().get());
        RenreVan renreVan = new RenreVan(mapView);
        renreVan.setStyle("aegis://styles/aegis/Streets-App-v2", null);
        // A line layer named "road" on source "streets"; it is the only layer before the plugin
        // runs.
        renreVan.getStyle().addLayer(new LineLayer("road", "streets"));
        SatelliteLayerPlugin plugin = new SatelliteLayerPlugin(mapView, renreVan);

        plugin.setLayerVisibility(true);
        assertEquals(MapStyle.SATELLITE, renreVan.getMapStyle());
        assertNotNull(renreVan.getStyle().getSource(SatelliteBaseLayer.STILL_SOURCE_ID));
        // The imagery goes under the first line layer, so the roads stay drawn over it.
        assertEquals(SatelliteBaseLayer.STILL_LAYER_ID, renreVan.getStyle().getLayers().get(0).getId());
        // Index 0 is drawn first, so the road at index 1 is drawn over the imagery.
        assertEquals("road", renreVan.getStyle().getLayers().get(1).getId());

        plugin.setLayerVisibility(false);
        assertNull(renreVan.getStyle().getLayer(SatelliteBaseLayer.STILL_LAYER_ID));
        assertNull(renreVan.getStyle().getSource(SatelliteBaseLayer.STILL_SOURCE_ID));
        assertEquals(MapStyle.STREET, renreVan.getMapStyle());
        // The style URL set at the start is back in place after hiding.
        assertEquals("aegis://styles/aegis/Streets-App-v2", renreVan.getStyle().getUrl());
    }
}
