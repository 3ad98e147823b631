/*
 * Checks TerrainLayerPlugin. Showing it sets the TERRAIN style and adds a "hill_shape" layer, and
 * hiding removes that layer and returns the map to STREET. With one "road" line layer present, the
 * hill layer landing at index 0 shows it is inserted under the roads.
 */
package cn.renrevan.api.plugins.terrain;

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
public class TerrainLayerPluginTest {

    @Test
    public void attachesHillShadeBelowTheRoadsAndDetachesIt() {
        MapView mapView = new MapView(Robolectric.buildActivity(Activity.class).setup().get());
        RenreVan renreVan = new RenreVan(mapView);
        renreVan.setStyle("aegis://styles/aegis/Streets-App-v2", null);
        renreVan.getStyle().addLayer(new LineLayer("road", "streets"));
        TerrainLayerPlugin plugin = new TerrainLayerPlugin(mapView, renreVan);

        plugin.setLayerVisibility(true);
        assertEquals(MapStyle.TERRAIN, renreVan.getMapStyle());
        assertNotNull(renreVan.getStyle().getLayer("hill_shape"));
        // Index 0 is the bottom of the draw order, so the road layer is drawn over the hill
        // shading.
        assertEquals("hill_shape", renreVan.getStyle().getLayers().get(0).getId());

        plugin.setLayerVisibility(false);
        // Hiding removes the layer from the style entirely rather than only changing its
        // visibility.
        assertNull(renreVan.getStyle().getLayer("hill_shape"));
        assertEquals(MapStyle.STREET, renreVan.getMapStyle());
    }
}
