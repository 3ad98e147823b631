/*
 * Holds a width and height pair that HotAreaConfig carries. WebViewUtil copies it to the rebuilt
 * config but never uses it in a hit test.
 */
package cn.renrevan.commons.webview.bean;

public class Size {
    public double width;
    public double height;

    public double getHeight() {
        return height;
    }

    public double getWidth() {
        return width;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setWidth(double width) {
        this.width = width;
    }
}
