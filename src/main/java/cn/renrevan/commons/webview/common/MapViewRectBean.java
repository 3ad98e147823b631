/*
 * Describes where the map view sits on screen. WebViewUtil reads only fullScreen, which makes
 * every touch count as inside, and x, y, width and height, which it treats as percents of the
 * display size, so 0 to 100 spans the whole display. The percentage flag and the screen fields are
 * stored but not read by that test.
 */
package cn.renrevan.commons.webview.common;

public class MapViewRectBean {
    /**
     * Defaults to false, so a bean made without setting it is tested against its rectangle.
     */
    public boolean fullScreen = false;
    public boolean percentage = true;
    /**
     * x and y are the top-left corner. With x 25 and width 50, the rect spans from a quarter to
     * three quarters of the display width.
     */
    public double x;
    public double y;
    public double width;
    public double height;
    public double screenWidth;
    public double screenHeight;
    public double screenX;
    public double screenY;

    public double getHeight() {
        return height;
    }

    public double getScreenHeight() {
        return screenHeight;
    }

    public double getScreenWidth() {
        return screenWidth;
    }

    public double getScreenX() {
        return screenX;
    }

    public double getScreenY() {
        return screenY;
    }

    public double getWidth() {
        return width;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isPercentage() {
        return percentage;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setPercentage(boolean percentage) {
        this.percentage = percentage;
    }

    public void setScreenHeight(double screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(double screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenX(double screenX) {
        this.screenX = screenX;
    }

    public void setScreenY(double screenY) {
        this.screenY = screenY;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }
}
