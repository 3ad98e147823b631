/*
 * Holds where one icon sits in a sprite sheet: the x and y of its cell, its width and height, its
 * pixel ratio and an sdf flag. It is a plain holder with public fields; x, y, width and height
 * have getters and setters, while pixelRatio and sdf have setters only.
 */
package cn.renrevan.api.plugins.traffic;

/** One icon's cell in a sprite sheet. */
public class SpriteItemBean {

    public int x;
    public int y;
    public int width;
    public int height;
    public int pixelRatio;
    public boolean sdf;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPixelRatio(int pixelRatio) {
        this.pixelRatio = pixelRatio;
    }

    public void setSdf(boolean sdf) {
        this.sdf = sdf;
    }
}
