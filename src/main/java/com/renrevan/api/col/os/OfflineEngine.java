/*
 * Wraps each call to the engine so that callers see a single checked exception type. request turns
 * any throwable from getting or calling the engine into a logged SGGISException with the
 * unavailable code, and a null answer into the invalid-query code. A non-zero engine status
 * becomes an exception carrying that status and message. The helpers below convert degrees to and
 * from the engine's integer coordinates.
 */
package com.renrevan.api.col.os;

import android.content.Context;

import com.bririza.offline.search.JniSearchHandle;
import com.bririza.offline.search.bean.OfflinePoi;
import com.bririza.offline.search.bean.OfflineSearchCondition;
import com.bririza.offline.search.bean.OfflineSearchResult;
import com.renrevan.api.offline.search.core.LatLonPoint;
import com.renrevan.api.offline.search.core.SGGISException;

/**
 * Sends a search condition to the offline search engine (JniSearchHandle, native code) and checks
 * its answer. Coordinates go to and come from the engine in millionths of a degree.
 */
public class OfflineEngine {

    /**
     * Code handed to listeners on success; the engine itself signals success with status 0.
     */
    public static final int CODE_SUCCESS = 1000;
    public static final double COORD_SCALE = 1e6;

    public static OfflineSearchResult request(Context context, OfflineSearchCondition condition) throws SGGISException {
        OfflineSearchResult result;
        try {
            result = JniSearchHandle.getInstance(context).makeRequest(condition);
        } catch (Throwable e) {
            ExceptionLogger.log(e);
            throw new SGGISException(SGGISException.CODE_ENGINE_UNAVAILABLE, "offline search engine unavailable: " + e);
        }
        if (result == null) {
            throw new SGGISException(SGGISException.CODE_INVALID_QUERY, "no search condition");
        }
        if (result.status != 0) {
            throw new SGGISException(result.status, result.statusMsg);
        }
        return result;
    }

    public static int toEngine(double degrees) {
        // Rounds to the nearest millionth, e.g. 39.9042 becomes 39904200; any valid latitude or
        // longitude fits in an int.
        return (int) Math.round(degrees * COORD_SCALE);
    }

    public static LatLonPoint fromEngine(int lat, int lon) {
        // Divides back to degrees, e.g. 116407400 gives 116.4074.
        return new LatLonPoint(lat / COORD_SCALE, lon / COORD_SCALE);
    }

    public static LatLonPoint located(OfflinePoi poi) {
        return fromEngine(poi.locatedCoord_lat, poi.locatedCoord_lon);
    }
}
