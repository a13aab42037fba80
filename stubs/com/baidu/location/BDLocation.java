// Stand-in for the Baidu location SDK (a host location device, not served by any registry): one
// location fix: point, accuracy radius and (when asked for) the address and its description.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final Address address;
    private final String locationDescribe;

    BDLocation(double latitude, double longitude, float radius, Address address, String locationDescribe) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.address = address;
        this.locationDescribe = locationDescribe;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return address.address;
    }

    public Address getAddress() {
        return address;
    }

    public String getCity() {
        return address.city;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }
}
