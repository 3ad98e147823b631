/*
 * A RelativeLayout that inflates the marker_traffic_event_view layout into itself and exposes
 * setters that write an event's time, type and address text into its three TextViews.
 */
package cn.renrevan.api.plugins.traffic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrevan.api.mapsdk.R;

public class MarkerTrafficEventView extends RelativeLayout {
    private final String TAG = MarkerTrafficEventView.class.getSimpleName();

    private TextView traffic_event_time;
    private TextView traffic_event_type;
    private TextView traffic_event_address;
    private Context mContext;

    public MarkerTrafficEventView(Context context) {
        this(context, null);
    }

    public MarkerTrafficEventView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }


    /**
     * Both shorter constructors chain here, passing null attributes and -1 as the default style.
     * The layout is inflated before initView so that findViewById can find the child views.
     */
    public MarkerTrafficEventView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        inflate(getContext(), R.layout.marker_traffic_event_view, this);
        this.mContext = context;
        initView();
    }

    private void initView() {
        traffic_event_time = (TextView) findViewById(R.id.traffic_event_time);
        traffic_event_type = (TextView) findViewById(R.id.traffic_event_type);
        traffic_event_address = (TextView) findViewById(R.id.traffic_event_address);
    }

    /**
     * The setters work only after construction, because initView fills the TextView fields. Each
     * setter writes its text straight to its view.
     */
    public void setEventTime(String time){
        traffic_event_time.setText(time);
    }

    public void setEventType(String type){
        traffic_event_type.setText(type);
    }

    public void setEventAddress(String address){
        traffic_event_address.setText(address);
    }


}
