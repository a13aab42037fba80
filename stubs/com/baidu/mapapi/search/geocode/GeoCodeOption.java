// Stand-in for the Baidu map SDK (a host map service, not served by any registry): what to
// geocode, a city (may be empty) and an address text.
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {

    String city = "";
    String address = "";

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
