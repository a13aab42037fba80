// Stand-in for the Baidu map SDK (a host map service, not served by any registry): the answer to
// a reverse geocode, the address of the known place nearest to the point asked about.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    private final String address;
    private final LatLng location;

    ReverseGeoCodeResult(ERRORNO error, String address, LatLng location) {
        super(error);
        this.address = address;
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    /** The point that was asked about. */
    public LatLng getLocation() {
        return location;
    }
}
