/* Part of the map renderer stand-in (the maker's renderer is not served and is not rebuilt): it keeps the style, layers, sources and camera the code sets, and draws nothing. */
package cn.renrevan.api.style.layers;

import java.util.LinkedHashMap;
import java.util.Map;

/** A style layer: its id, source, zoom range and properties ("visibility" is "visible" by default). */
public abstract class Layer {

    public final String id;
    public String sourceId;
    public String sourceLayer;
    public float minZoom = 0;
    public float maxZoom = 24;
    public final Map<String, PropertyValue<?>> properties = new LinkedHashMap<>();

    protected Layer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
        properties.put("visibility", new PropertyValue<>("visibility", "visible"));
    }

    public String getId() {
        return id;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setProperties(PropertyValue<?>... values) {
        for (PropertyValue<?> value : values) {
            properties.put(value.name, value);
        }
    }

    @SuppressWarnings("unchecked")
    public PropertyValue<String> getVisibility() {
        return (PropertyValue<String>) properties.get("visibility");
    }

    public PropertyValue<?> getProperty(String name) {
        return properties.get(name);
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public void setSourceLayer(String sourceLayer) {
        this.sourceLayer = sourceLayer;
    }
}
