// Stand-in for the Baidu map SDK (a host map service, not served by any registry): the geocoding
// service, answering from the address data in addresses.txt (see AddressBook). geocode finds the
// entry for the query's city and address text (RESULT_NOT_FOUND when none); reverseGeoCode names
// the nearest entry. Answers come later on the main thread, like the service's network answers.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Returns false when the search could not be sent (destroyed, no listener, no option). */
    public boolean geocode(final GeoCodeOption option) {
        if (destroyed || listener == null || option == null) {
            return false;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                AddressBook.Entry entry = AddressBook.find(option.city, option.address);
                GeoCodeResult result = entry == null
                        ? new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, option.address)
                        : new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, entry.location, entry.fullAddress());
                if (!destroyed && listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (destroyed || listener == null || option == null || option.location == null) {
            return false;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                AddressBook.Entry entry = AddressBook.nearest(option.location);
                ReverseGeoCodeResult result = entry == null
                        ? new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, option.location)
                        : new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, entry.fullAddress(), option.location);
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /** Drops the answers not yet delivered; the coder cannot be used afterwards. */
    public void destroy() {
        destroyed = true;
        main.removeCallbacksAndMessages(null);
    }
}
