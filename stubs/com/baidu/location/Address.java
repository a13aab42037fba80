// Stand-in for the Baidu location SDK (a host location device, not served by any registry): the
// structured address of a location fix; fields are null when the client did not ask for addresses.
package com.baidu.location;

public final class Address {

    public final String address;
    public final String country;
    public final String province;
    public final String city;
    public final String district;
    public final String street;
    public final String streetNumber;

    Address(String address, String country, String province, String city, String district,
            String street, String streetNumber) {
        this.address = address;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
    }
}
