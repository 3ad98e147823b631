/*
 * Holds one rectangular hot area that Gson fills from JSON. WebViewUtil reads only left, top,
 * width and height, treats them as dp, and drops areas whose width or height is 0. The origin and
 * offset values are only stored and returned by their accessors.
 */
package cn.renrevan.commons.webview.bean;

public class HotArea {
    public double originX;
    public double originY;
    public double offsetX;
    public double offsetY;
    public double left;
    public double top;
    /**
     * Width and height are added to left and top to get the right and bottom edges.
     */
    public double width;
    public double height;

    public double getOriginY() {
        return originY;
    }

    public double getHeight() {
        return height;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public double getOriginX() {
        return originX;
    }

    public double getWidth() {
        return width;
    }

    public double getLeft() {
        return left;
    }

    public double getTop() {
        return top;
    }

    public void setOriginY(double originY) {
        this.originY = originY;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(double offsetY) {
        this.offsetY = offsetY;
    }

    public void setOriginX(double originX) {
        this.originX = originX;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public void setTop(double top) {
        this.top = top;
    }
}
