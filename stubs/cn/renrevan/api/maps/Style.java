/* Part of the map renderer stand-in (the maker's renderer is not served and is not rebuilt): it keeps the style, layers, sources and camera the code sets, and draws nothing. */
package cn.renrevan.api.maps;

import android.graphics.Bitmap;

import cn.renrevan.api.style.layers.Layer;
import cn.renrevan.api.style.layers.LineLayer;
import cn.renrevan.api.style.layers.RasterLayer;
import cn.renrevan.api.style.layers.SymbolLayer;
import cn.renrevan.api.style.sources.Source;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A loaded map style: its url and the layers (bottom first), sources and images added to it. */
public class Style {

    public final String url;
    public final List<Layer> layers = new ArrayList<>();
    public final Map<String, Source> sources = new LinkedHashMap<>();
    public final Map<String, Bitmap> images = new LinkedHashMap<>();
    public final Map<String, List<Layer>> attached = new LinkedHashMap<>();

    public Style(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public List<Layer> getLayers() {
        return new ArrayList<>(layers);
    }

    public Layer getLayer(String id) {
        for (Layer layer : layers) {
            if (layer.getId().equals(id)) {
                return layer;
            }
        }
        return null;
    }

    public Source getSource(String id) {
        return sources.get(id);
    }

    public void addSource(Source source) {
        if (sources.containsKey(source.getId())) {
            throw new IllegalStateException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
    }

    public boolean removeSource(String id) {
        return sources.remove(id) != null;
    }

    public void addLayer(Layer layer) {
        if (getLayer(layer.getId()) != null) {
            throw new IllegalStateException("Layer " + layer.getId() + " already exists");
        }
        layers.add(layer);
    }

    /** Adds the layer just below the layer named below, or on top when there is none. */
    public void addLayerBelow(Layer layer, String below) {
        if (getLayer(layer.getId()) != null) {
            throw new IllegalStateException("Layer " + layer.getId() + " already exists");
        }
        Layer belowLayer = below == null ? null : getLayer(below);
        if (belowLayer == null) {
            layers.add(layer);
        } else {
            layers.add(layers.indexOf(belowLayer), layer);
        }
    }

    public boolean removeLayer(Layer layer) {
        return layer != null && layers.remove(layer);
    }

    public boolean removeLayer(String id) {
        return removeLayer(getLayer(id));
    }

    /** Adds the layers of a style-layer JSON document: an array or an object with "layers". */
    public void addLayers(String json) {
        JsonElement root = JsonParser.parseString(json);
        JsonArray array = root.isJsonArray() ? root.getAsJsonArray() : root.getAsJsonObject().getAsJsonArray("layers");
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            String id = object.get("id").getAsString();
            String type = object.has("type") ? object.get("type").getAsString() : "symbol";
            String source = object.has("source") ? object.get("source").getAsString() : null;
            Layer layer;
            if ("line".equals(type)) {
                layer = new LineLayer(id, source);
            } else if ("raster".equals(type)) {
                layer = new RasterLayer(id, source);
            } else {
                layer = new SymbolLayer(id, source);
            }
            if (object.has("source-layer")) {
                layer.setSourceLayer(object.get("source-layer").getAsString());
            }
            addLayer(layer);
        }
    }

    public void addImage(String name, Bitmap bitmap) {
        images.put(name, bitmap);
    }

    public Bitmap getImage(String name) {
        return images.get(name);
    }

    /** Removes the layers that attachToStyle added under the group. */
    public void detachFromStyle(String groupId) {
        List<Layer> group = attached.remove(groupId);
        if (group != null) {
            layers.removeAll(group);
        }
    }

    /** The id of the topmost line layer, or null. */
    public String getLastLineLayerId() {
        for (int i = layers.size() - 1; i >= 0; i--) {
            if (layers.get(i) instanceof LineLayer) {
                return layers.get(i).getId();
            }
        }
        return null;
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
