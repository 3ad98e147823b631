/*
 * Checks TrafficEventManager on a street-styled map. addLayer adds the event layer on its source
 * together with its icon images. hideLayer keeps the layer but sets its visibility to "none", and
 * removeLayer takes the layer out of the style. A map click while the layer is hidden and no event
 * is drawn is not consumed.
 */
package cn.renrevan.api.plugins.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import cn.renrevan.api.geometry.LatLng;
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
public class TrafficEventManagerTest {

    @Test
    public void addsTheEventLayerWithItsIconsAndRemovesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = new MapView(activity);
        RenreVan renreVan = new RenreVan(mapView);
        renreVan.setStyle("aegis://styles/aegis/Streets-App-v2", null);
        TrafficEventManager manager = new TrafficEventManager(mapView, renreVan, activity);

        manager.addLayer();
        // The same Style object is read for every check that follows, including after removeLayer.
        Style style = renreVan.getStyle();
        assertNotNull(style.getLayer(TrafficEventLayer.TRAFFIC_EVENT_LAYER_ID));
        assertEquals("sg_map_traffic_event_source_id", style.getLayer(TrafficEventLayer.TRAFFIC_EVENT_LAYER_ID).getSourceId());
        // 8 x 9 icons cut from the sprite sheet, named "1" to "72".
        assertEquals(72, style.images.size());
        manager.hideLayer();
        // Hiding only changes the visibility property; the layer stays in the style until
        // removeLayer.
        assertEquals("none", style.getLayer(TrafficEventLayer.TRAFFIC_EVENT_LAYER_ID).getVisibility().getValue());
        // A click where no event is drawn is not taken.
        assertFalse(renreVan.performClick(new LatLng(39.9, 116.4)));

        manager.removeLayer();
        // After removal the style no longer finds the layer by its id.
        assertNull(style.getLayer(TrafficEventLayer.TRAFFIC_EVENT_LAYER_ID));
    }
}
