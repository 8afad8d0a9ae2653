// Stand-in for the Baidu location SDK (not served): one fix (the host's position, with a place name from the POI data).
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final Address address;

    BDLocation(double latitude, double longitude, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Address getAddress() {
        return address;
    }

    public String getCity() {
        return address.city;
    }
}
