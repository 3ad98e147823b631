/*
 * Describes one statistics event by id, name and a map of extra parameters; each setter returns
 * this same Record, so calls can be chained.
 */
package app.quanotec.net.basemoudel.remote.statistics;

import java.util.Map;

public class Record {

    private String eventId;

    private String eventName;

    /**
     * Stored by reference as passed to setExtendParam, so later changes to the caller's map show
     * here.
     */
    private Map<String, Object> extendParam;

    public String getEventId() {
        return eventId;
    }

    public Record setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public String getEventName() {
        return eventName;
    }

    public Record setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public Map<String, Object> getExtendParam() {
        return extendParam;
    }

    public Record setExtendParam(Map<String, Object> extendParam) {
        this.extendParam = extendParam;
        return this;
    }

}
