// Stand-in for the Baidu location SDK (a host location device, not served by any registry): the
// device sits at the place set by the system property deliverybusiness.location ("lat,lng,address")
// or, when unset, at the first entry of the geocoder's address data. start() reports a fix on the
// main thread, then again every scan span (>= 1000 ms) until stop(); requestLocation() asks for
// one more fix while started. Coordinates are bd09ll.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.AddressBook;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String LOCATION_PROPERTY = "deliverybusiness.location";
    private static final String TAG = "LocationStandIn";

    private final Handler main;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            report();
            if (started && option.scanSpan >= 1000) {
                main.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        // Fixes are reported on the app's main thread.
        this.main = new Handler(context.getMainLooper());
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
        if (!"bd09ll".equals(option.coorType)) {
            Log.w(TAG, "coordinates are reported as bd09ll, not " + option.coorType);
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        main.post(fix);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    /** 0 when a fix is on its way, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    report();
                }
            }
        });
        return 0;
    }

    private void report() {
        BDLocation location = currentLocation();
        if (location == null) {
            Log.w(TAG, "no location: set " + LOCATION_PROPERTY + " or ship address data");
            return;
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    /** Reads the device's place and dresses it as the options ask. */
    private BDLocation currentLocation() {
        double lat;
        double lng;
        String addrStr = null;
        String setting = System.getProperty(LOCATION_PROPERTY, "").trim();
        if (!setting.isEmpty()) {
            String[] parts = setting.split(",", 3);
            try {
                lat = Double.parseDouble(parts[0].trim());
                lng = Double.parseDouble(parts[1].trim());
            } catch (RuntimeException e) {
                Log.w(TAG, "bad " + LOCATION_PROPERTY + ": " + setting);
                return null;
            }
            if (parts.length > 2 && !parts[2].trim().isEmpty()) {
                addrStr = parts[2].trim();
            }
        } else if (!AddressBook.entries().isEmpty()) {
            AddressBook.Entry first = AddressBook.entries().get(0);
            lat = first.location.latitude;
            lng = first.location.longitude;
        } else {
            return null;
        }
        AddressBook.Entry near = AddressBook.nearest(new LatLng(lat, lng));
        if (addrStr == null && near != null) {
            addrStr = near.fullAddress();
        }
        // The structured parts come from the known place when the address is that place's.
        boolean known = near != null && addrStr != null && addrStr.contains(near.city.replace("市", ""));
        Address address;
        if (!option.needAddress) {
            address = new Address(null, null, null, null, null, null, null);
        } else if (known) {
            int digit = firstDigit(near.street);
            address = new Address(addrStr, "中国", near.province, near.city, near.district,
                    digit > 0 ? near.street.substring(0, digit) : near.street,
                    digit > 0 ? near.street.substring(digit) : "");
        } else {
            address = new Address(addrStr, "中国", "", "", "", "", "");
        }
        String describe = option.needLocationDescribe && addrStr != null
                ? "在" + (known ? near.street : addrStr) + "附近" : null;
        // GPS gives a tight fix; network positioning only a rough one.
        boolean gps = option.openGps && option.locationMode != LocationClientOption.LocationMode.Battery_Saving;
        return new BDLocation(lat, lng, gps ? 10f : 40f, address, describe);
    }

    private static int firstDigit(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) {
                return i;
            }
        }
        return -1;
    }
}
