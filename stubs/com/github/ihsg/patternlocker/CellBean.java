// Replacement for PatternLocker (com.github.ihsg.patternlocker), written from the project's callers.
package com.github.ihsg.patternlocker;

/** One of the nine cells: its index, centre and radius in the view's pixels. */
public class CellBean {
    private final int id;
    private final float x;
    private final float y;
    private final float radius;

    public CellBean(int id, float x, float y, float radius) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    public int getId() {
        return id;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getRadius() {
        return radius;
    }

    boolean contains(float px, float py) {
        return (px - x) * (px - x) + (py - y) * (py - y) <= radius * radius;
    }
}
