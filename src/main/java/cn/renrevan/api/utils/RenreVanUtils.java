package cn.renrevan.api.utils;

import cn.renrevan.api.maps.Style;
import cn.renrevan.api.style.layers.Layer;
import cn.renrevan.api.style.layers.LineLayer;

import java.util.List;

/** Finds layers in a style for the plugins to insert theirs next to. */
public class RenreVanUtils {

    /** The id of the lowest line layer, or null. */
    public static String getFirstLine(Style style) {
        for (Layer layer : style.getLayers()) {
            if (layer instanceof LineLayer) {
                return layer.getId();
            }
        }
        return null;
    }

    /** The id of the topmost line layer, or null. */
    public static String getLastLine(Style style) {
        List<Layer> layers = style.getLayers();
        for (int i = layers.size() - 1; i >= 0; i--) {
            if (layers.get(i) instanceof LineLayer) {
                return layers.get(i).getId();
            }
        }
        return null;
    }
}
