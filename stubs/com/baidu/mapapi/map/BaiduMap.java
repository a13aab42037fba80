// Stand-in for the Baidu map SDK (a host map service, not served by any registry): the state of
// one MapView: camera (centre, zoom), overlays, the device-location layer, and the listener told
// about every camera change (from the app or from the user's drag / zoom buttons).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    /** Until the app or the user moves the camera, the map opens on Beijing at city zoom. */
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private boolean cameraMoved;
    private int mapType = MAP_TYPE_NORMAL;
    private final List<Overlay> overlays = new ArrayList<>();
    private boolean myLocationEnabled;
    private MyLocationData myLocation;
    private MyLocationConfiguration myLocationConfig;
    private OnMapStatusChangeListener statusListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    void release() {
        overlays.clear();
        myLocation = null;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocation = data;
        // The location layer brings the camera to the device when following it, or when nothing
        // has placed the camera yet.
        if (myLocationEnabled && data != null && (!cameraMoved
                || (myLocationConfig != null && myLocationConfig.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING))) {
            change(MapStatusUpdateFactory.newLatLng(new LatLng(data.latitude, data.longitude)));
        }
        view.invalidate();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration config) {
        myLocationConfig = config;
        view.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        change(update);
    }

    /** Applied at once: the stand-in draws no camera animation. */
    public void animateMapStatus(MapStatusUpdate update) {
        change(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    // ---- used by MapView ----

    MapStatus status() {
        return status;
    }

    int mapType() {
        return mapType;
    }

    List<Overlay> overlaysByZIndex() {
        List<Overlay> sorted = new ArrayList<>(overlays);
        Collections.sort(sorted, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        return sorted;
    }

    /** The location to draw, or null when the layer is off or has no data. */
    MyLocationData shownLocation() {
        return myLocationEnabled ? myLocation : null;
    }

    MyLocationConfiguration locationConfig() {
        return myLocationConfig;
    }

    /** A whole camera change from the app: start, change and finish in one go. */
    private void change(MapStatusUpdate update) {
        gestureStart();
        gestureMove(update.applyTo(status));
        gestureEnd();
    }

    void gestureStart() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
        }
    }

    void gestureMove(MapStatus next) {
        status = next;
        cameraMoved = true;
        view.invalidate();
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
        }
    }

    void gestureEnd() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(status);
        }
    }
}
