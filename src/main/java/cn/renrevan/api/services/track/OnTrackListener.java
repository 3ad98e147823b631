/*
 * Two callbacks, each handed a TrackResult such as one built by TrackResult.fromJson.
 */
package cn.renrevan.api.services.track;

import cn.renrevan.api.services.track.model.TrackResult;

public interface OnTrackListener {
    void onCallback(TrackResult result);

    void onPackErrorCallback(TrackResult result);
}
