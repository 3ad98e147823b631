/*
 * Callback that receives each location fix a client delivers.
 */
package cn.renrevan.api.location;

public interface RenreVanLocationListener {
    void onLocationChanged(RenreVanLocation location);
}
