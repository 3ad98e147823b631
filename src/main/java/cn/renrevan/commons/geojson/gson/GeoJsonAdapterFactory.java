/*
 * A Gson TypeAdapterFactory that takes over only fields typed Geometry or Point. Reading parses
 * the JSON tree, then sends Point fields to PointDeserializer and Geometry fields to
 * GeometryDeserializer. GeometryDeserializer gets a context that decodes through Gson's adapter
 * chain past this factory. Writing serializes the value by its runtime class, so a Geometry field
 * holding a Polygon writes the Polygon's own fields.
 */
package cn.renrevan.commons.geojson.gson;

import cn.renrevan.commons.geojson.Geometry;
import cn.renrevan.commons.geojson.Point;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Lets Gson read fields typed Geometry or Point from GeoJSON. */
public class GeoJsonAdapterFactory implements TypeAdapterFactory {

    public static TypeAdapterFactory create() {
        return new GeoJsonAdapterFactory();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
        final Class<? super T> raw = type.getRawType();
        // Returning null tells Gson this factory does not handle the type, so every other type
        // keeps its usual adapter.
        if (raw != Geometry.class && raw != Point.class) {
            return null;
        }
        final TypeAdapter<T> delegate = raw == Point.class ? gson.getDelegateAdapter(this, type) : null;
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                Class<?> cls = value.getClass();
                // For Point the adapter after this factory is needed, because gson.getAdapter for
                // Point would return this same adapter and recurse. Other runtime classes, such as
                // Polygon, are not handled by this factory, so their normal adapter is used.
                TypeAdapter<Object> adapter = (TypeAdapter<Object>) (cls == Point.class || cls == Geometry.class
                        ? gson.getDelegateAdapter(GeoJsonAdapterFactory.this, TypeToken.get(cls))
                        : gson.getAdapter(cls));
                Streams.write(adapter.toJsonTree(value), out);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement element = Streams.parse(in);
                if (element == null || element.isJsonNull()) {
                    return null;
                }
                if (raw == Point.class) {
                    return (T) new PointDeserializer().deserialize(element, Point.class, null);
                }
                return (T) new GeometryDeserializer().deserialize(element, Geometry.class, new com.google.gson.JsonDeserializationContext() {
                    @Override
                    public <R> R deserialize(JsonElement json, java.lang.reflect.Type typeOfT) {
                        // Asks for the adapter after this factory, so a request for Point made
                        // through this context is not routed back here.
                        return gson.getDelegateAdapter(GeoJsonAdapterFactory.this, (TypeToken<R>) TypeToken.get(typeOfT)).fromJsonTree(json);
                    }
                });
            }
        };
    }
}
