/* Part of the map renderer stand-in (the maker's renderer is not served and is not rebuilt): it keeps the style, layers, sources and camera the code sets, and draws nothing. */
package cn.renrevan.api.style.layers;

import cn.renrevan.api.style.expressions.Expression;

public class PropertyFactory {

    public static PropertyValue<String> visibility(String value) {
        return new PropertyValue<>("visibility", value);
    }

    public static PropertyValue<String> lineCap(String value) {
        return new PropertyValue<>("line-cap", value);
    }

    public static PropertyValue<String> lineJoin(String value) {
        return new PropertyValue<>("line-join", value);
    }

    public static PropertyValue<Integer> lineColor(int color) {
        return new PropertyValue<>("line-color", color);
    }

    public static PropertyValue<Expression> lineColor(Expression color) {
        return new PropertyValue<>("line-color", color);
    }

    public static PropertyValue<Expression> lineWidth(Expression width) {
        return new PropertyValue<>("line-width", width);
    }

    public static PropertyValue<Float> lineWidth(float width) {
        return new PropertyValue<>("line-width", width);
    }

    public static PropertyValue<Float> lineOpacity(float opacity) {
        return new PropertyValue<>("line-opacity", opacity);
    }

    public static PropertyValue<Float> lineOffset(float offset) {
        return new PropertyValue<>("line-offset", offset);
    }

    public static PropertyValue<Expression> lineOffset(Expression offset) {
        return new PropertyValue<>("line-offset", offset);
    }

    public static PropertyValue<Float> rasterOpacity(float opacity) {
        return new PropertyValue<>("raster-opacity", opacity);
    }
}
