// Stand-in for the Baidu map SDK (a host map service, not served by any registry): a plain View
// that draws a schematic street grid in Web-Mercator projection around the camera of its
// BaiduMap, the markers, the device-location dot with its accuracy circle, a scale bar and +/-
// zoom buttons. Dragging pans the map and tapping +/- zooms; both report to the map's
// OnMapStatusChangeListener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

/**
 * Only one-finger drags and the +/- buttons move the camera in this stub, and there are no
 * onResume or onPause methods; the Baidu SDK's MapView also zooms by pinch and double tap and has
 * both of those lifecycle methods.
 */
public class MapView extends View {

    private static final double EARTH_RADIUS = 6378137.0;
    private static final int[] SCALE_STEPS = {5, 10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000,
            20000, 50000, 100000, 200000, 500000, 1000000, 2000000};

    /** Turns a point into view pixels for the current camera and size. */
    interface Projection {
        PointF toScreen(LatLng point);
    }

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;
    private boolean scaleShown = true;
    private boolean zoomShown = true;

    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new BaiduMap(this);
        setClickable(true);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Releases what the map holds (its markers and location); the view is not used after this. */
    public void onDestroy() {
        // In this stub, destroying the view only clears the markers and location held by the map.
        map.release();
    }

    public void showScaleControl(boolean show) {
        scaleShown = show;
        invalidate();
    }

    public void showZoomControls(boolean show) {
        zoomShown = show;
        invalidate();
    }

    // ---- projection: world pixels at the camera's zoom, tiles of 256 dp ----

    private double worldSize() {
        return 256.0 * density * Math.pow(2, map.status().zoom);
    }

    private double worldX(double longitude) {
        return (longitude + 180.0) / 360.0 * worldSize();
    }

    private double worldY(double latitude) {
        double lat = Math.max(-85.0, Math.min(85.0, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
    }

    private LatLng fromWorld(double x, double y) {
        double size = worldSize();
        double lng = x / size * 360.0 - 180.0;
        double lat = 90.0 - 360.0 * Math.atan(Math.exp((y / size - 0.5) * 2 * Math.PI)) / Math.PI;
        return new LatLng(lat, lng);
    }

    private final Projection projection = new Projection() {
        @Override
        public PointF toScreen(LatLng point) {
            LatLng c = map.status().target;
            return new PointF((float) (worldX(point.longitude) - worldX(c.longitude) + getWidth() / 2.0),
                    (float) (worldY(point.latitude) - worldY(c.latitude) + getHeight() / 2.0));
        }
    };

    private double metresPerPixel() {
        double lat = Math.toRadians(map.status().target.latitude);
        return 2 * Math.PI * EARTH_RADIUS * Math.cos(lat) / worldSize();
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0xFFF5F3EE);
        if (map.mapType() == BaiduMap.MAP_TYPE_NORMAL) {
            drawStreets(canvas);
        }
        for (Overlay overlay : map.overlaysByZIndex()) {
            overlay.draw(canvas, getContext(), projection);
        }
        drawMyLocation(canvas);
        if (scaleShown) {
            drawScale(canvas);
        }
        if (zoomShown) {
            drawZoomButtons(canvas);
        }
    }

    /** A grid of streets fixed to the ground, every fourth one a main road. */
    private void drawStreets(Canvas canvas) {
        double block = 96 * density;
        LatLng c = map.status().target;
        double left = worldX(c.longitude) - getWidth() / 2.0;
        double top = worldY(c.latitude) - getHeight() / 2.0;
        long firstCol = (long) Math.floor(left / block);
        long firstRow = (long) Math.floor(top / block);
        paint.setStyle(Paint.Style.STROKE);
        for (long col = firstCol; col * block <= left + getWidth(); col++) {
            float x = (float) (col * block - left);
            road(col % 4 == 0);
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (long row = firstRow; row * block <= top + getHeight(); row++) {
            float y = (float) (row * block - top);
            road(row % 4 == 0);
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }

    private void road(boolean main) {
        paint.setColor(main ? 0xFFFBE3A4 : Color.WHITE);
        paint.setStrokeWidth((main ? 6 : 3) * density);
    }

    private void drawMyLocation(Canvas canvas) {
        MyLocationData data = map.shownLocation();
        if (data == null) {
            return;
        }
        PointF p = projection.toScreen(new LatLng(data.latitude, data.longitude));
        float accuracy = (float) (data.accuracy / metresPerPixel());
        if (accuracy > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x2A1E90FF);
            canvas.drawCircle(p.x, p.y, accuracy, paint);
        }
        MyLocationConfiguration config = map.locationConfig();
        if (config != null && config.enableDirection) {
            canvas.save();
            canvas.rotate(data.direction, p.x, p.y);
            Path arrow = new Path();
            arrow.moveTo(p.x, p.y - 22 * density);
            arrow.lineTo(p.x - 7 * density, p.y - 9 * density);
            arrow.lineTo(p.x + 7 * density, p.y - 9 * density);
            arrow.close();
            paint.setColor(0xFF1E90FF);
            canvas.drawPath(arrow, paint);
            canvas.restore();
        }
        Bitmap icon = config != null && config.customMarker != null ? config.customMarker.load(getContext()) : null;
        if (icon != null) {
            canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
        } else {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, 8 * density, paint);
            paint.setColor(0xFF1E90FF);
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
        }
    }

    /** The longest round distance that fits in 100 dp. */
    private void drawScale(Canvas canvas) {
        double mpp = metresPerPixel();
        int metres = SCALE_STEPS[0];
        for (int step : SCALE_STEPS) {
            if (step / mpp <= 100 * density) {
                metres = step;
            }
        }
        float length = (float) (metres / mpp);
        float x = 12 * density;
        float y = getHeight() - 14 * density;
        paint.setColor(0xFF333333);
        paint.setStrokeWidth(2 * density);
        canvas.drawLine(x, y, x + length, y, paint);
        canvas.drawLine(x, y, x, y - 5 * density, paint);
        canvas.drawLine(x + length, y, x + length, y - 5 * density, paint);
        paint.setTextSize(11 * density);
        canvas.drawText(metres >= 1000 ? metres / 1000 + "公里" : metres + "米", x, y - 7 * density, paint);
    }

    private RectF zoomInRect() {
        float size = 36 * density;
        float right = getWidth() - 12 * density;
        float bottom = getHeight() - 12 * density - size;
        return new RectF(right - size, bottom - size, right, bottom);
    }

    private RectF zoomOutRect() {
        RectF r = zoomInRect();
        r.offset(0, r.height());
        return r;
    }

    private void drawZoomButtons(Canvas canvas) {
        RectF in = zoomInRect();
        RectF out = zoomOutRect();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(in, paint);
        canvas.drawRect(out, paint);
        paint.setColor(0xFF555555);
        paint.setStrokeWidth(2 * density);
        float arm = in.width() / 4;
        canvas.drawLine(in.centerX() - arm, in.centerY(), in.centerX() + arm, in.centerY(), paint);
        canvas.drawLine(in.centerX(), in.centerY() - arm, in.centerX(), in.centerY() + arm, paint);
        canvas.drawLine(out.centerX() - arm, out.centerY(), out.centerX() + arm, out.centerY(), paint);
        paint.setColor(0xFFDDDDDD);
        paint.setStrokeWidth(1);
        canvas.drawLine(in.left, in.bottom, in.right, in.bottom, paint);
    }

    // ---- gestures ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    map.gestureStart();
                }
                if (dragging) {
                    pan(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    map.gestureEnd();
                } else if (zoomShown && zoomInRect().contains(event.getX(), event.getY())) {
                    zoomBy(1);
                } else if (zoomShown && zoomOutRect().contains(event.getX(), event.getY())) {
                    zoomBy(-1);
                } else {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.gestureEnd();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The ground follows the finger: the camera moves the other way. */
    private void pan(float dx, float dy) {
        MapStatus s = map.status();
        LatLng centre = fromWorld(worldX(s.target.longitude) - dx, worldY(s.target.latitude) - dy);
        map.gestureMove(new MapStatus(centre, s.zoom));
    }

    private void zoomBy(int levels) {
        MapStatus s = map.status();
        float zoom = Math.max(BaiduMap.MIN_ZOOM, Math.min(BaiduMap.MAX_ZOOM, s.zoom + levels));
        map.gestureStart();
        map.gestureMove(new MapStatus(s.target, zoom));
        map.gestureEnd();
    }
}
