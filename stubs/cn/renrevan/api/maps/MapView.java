/* Part of the map renderer stand-in (the maker's renderer is not served and is not rebuilt): it keeps the style, layers, sources and camera the code sets, and draws nothing. */
package cn.renrevan.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.renrevan.api.RenreVanManager;

import java.util.ArrayList;
import java.util.List;

/** The map view: hands out its RenreVan and tells listeners when a style starts and ends loading. */
public class MapView extends FrameLayout {

    public RenreVan renreVan;
    public final List<OnWillStartLoadingMapListener> willStartListeners = new ArrayList<>();
    public final List<OnDidFinishLoadingStyleListener> didFinishListeners = new ArrayList<>();
    public boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RenreVanManager.getInstance(context);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (renreVan == null) {
            renreVan = new RenreVan(this);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    callback.onMapReady(renreVan);
                }
            }
        });
    }

    public void addOnWillStartLoadingMapListener(OnWillStartLoadingMapListener listener) {
        willStartListeners.add(listener);
    }

    public void addOnDidFinishLoadingStyleListener(OnDidFinishLoadingStyleListener listener) {
        didFinishListeners.add(listener);
    }

    void notifyWillStartLoadingMap() {
        for (OnWillStartLoadingMapListener listener : new ArrayList<>(willStartListeners)) {
            listener.onWillStartLoadingMap();
        }
    }

    void notifyDidFinishLoadingStyle() {
        for (OnDidFinishLoadingStyleListener listener : new ArrayList<>(didFinishListeners)) {
            listener.onDidFinishLoadingStyle();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        destroyed = true;
        willStartListeners.clear();
        didFinishListeners.clear();
    }

    public interface OnWillStartLoadingMapListener {
        void onWillStartLoadingMap();
    }

    public interface OnDidFinishLoadingStyleListener {
        void onDidFinishLoadingStyle();
    }
}
