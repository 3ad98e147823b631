/* Part of the map renderer stand-in (the maker's renderer is not served and is not rebuilt): it keeps the style, layers, sources and camera the code sets, and draws nothing. */
package cn.renrevan.api.style.expressions;

import java.util.Arrays;

/** A style expression kept as its operator and arguments. */
public class Expression {

    public final String operator;
    public final Object[] arguments;

    public Expression(String operator, Object... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    public static Expression get(String key) {
        return new Expression("get", key);
    }

    public static Expression literal(Object value) {
        return new Expression("literal", value);
    }

    public static Expression color(int color) {
        return new Expression("color", color);
    }

    public static Expression match(Expression input, Expression... cases) {
        Object[] arguments = new Object[cases.length + 1];
        arguments[0] = input;
        System.arraycopy(cases, 0, arguments, 1, cases.length);
        return new Expression("match", arguments);
    }

    public static Expression zoom() {
        return new Expression("zoom");
    }

    public static Interpolator linear() {
        return new Interpolator("linear");
    }

    public static Stop stop(Object input, Object output) {
        return new Stop(input, output);
    }

    public static Expression interpolate(Interpolator interpolator, Expression input, Stop... stops) {
        Object[] arguments = new Object[stops.length + 2];
        arguments[0] = interpolator;
        arguments[1] = input;
        System.arraycopy(stops, 0, arguments, 2, stops.length);
        return new Expression("interpolate", arguments);
    }

    @Override
    public String toString() {
        return "[" + operator + (arguments.length == 0 ? "" : ", " + Arrays.toString(arguments)) + "]";
    }

    public static class Interpolator extends Expression {
        public Interpolator(String type) {
            super(type);
        }
    }

    public static class Stop {
        public final Object input;
        public final Object output;

        public Stop(Object input, Object output) {
            this.input = input;
            this.output = output;
        }

        @Override
        public String toString() {
            return input + ":" + output;
        }
    }
}
