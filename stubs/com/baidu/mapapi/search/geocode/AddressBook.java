// Stand-in for the Baidu map SDK (a host map service, not served by any registry): the address
// data behind the geocoder and the location device, read from addresses.txt next to this class
// ("province|city|district|street address|lat|lng" per line, bd09ll coordinates).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AddressBook {

    /** One known address. */
    public static final class Entry {
        public final String province;
        public final String city;
        public final String district;
        public final String street;
        public final LatLng location;

        Entry(String province, String city, String district, String street, LatLng location) {
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;
            this.location = location;
        }

        /** e.g. 浙江省杭州市西湖区文三路478号; a city that is its own province is written once. */
        public String fullAddress() {
            return (province.equals(city) ? city : province + city) + district + street;
        }
    }

    private static List<Entry> entries;

    private AddressBook() {
    }

    public static synchronized List<Entry> entries() {
        if (entries == null) {
            entries = Collections.unmodifiableList(read());
        }
        return entries;
    }

    private static List<Entry> read() {
        List<Entry> list = new ArrayList<>();
        InputStream in = GeoCoder.class.getResourceAsStream("addresses.txt");
        if (in == null) {
            return list;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.trim().split("\\|");
                if (f.length != 6 || line.startsWith("#")) {
                    continue;
                }
                try {
                    list.add(new Entry(f[0].trim(), f[1].trim(), f[2].trim(), f[3].trim(),
                            new LatLng(Double.parseDouble(f[4].trim()), Double.parseDouble(f[5].trim()))));
                } catch (NumberFormatException e) {
                    // a line with bad coordinates is skipped
                    continue;
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read addresses.txt", e);
        }
        return list;
    }

    /**
     * The entry for a query, or null. The city (may be empty) must name the entry's city; the
     * address matches when it contains the entry's street address (so "浙江省杭州市西湖区 文三路478号3楼"
     * matches), or when it is a part of at least four characters of the entry's full address.
     */
    public static Entry find(String city, String address) {
        String c = strip(city);
        String a = strip(address);
        if (a.isEmpty()) {
            return null;
        }
        Entry best = null;
        for (Entry e : entries()) {
            if (!c.isEmpty() && !sameCity(c, e.city)) {
                continue;
            }
            if (a.contains(e.street)) {
                if (best == null || e.street.length() > best.street.length()) {
                    best = e;
                }
            } else if (best == null && a.length() >= 4 && e.fullAddress().contains(a)) {
                best = e;
            }
        }
        return best;
    }

    /** The entry closest to the point, or null when there is no data. */
    public static Entry nearest(LatLng point) {
        Entry best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Entry e : entries()) {
            double d = distanceMetres(point, e.location);
            if (d < bestDistance) {
                bestDistance = d;
                best = e;
            }
        }
        return best;
    }

    /** Great-circle distance. */
    public static double distanceMetres(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /** "杭州" and "杭州市" name the same city. */
    private static boolean sameCity(String query, String city) {
        return query.equals(city) || city.startsWith(query) || query.startsWith(city) || query.endsWith(city);
    }

    private static String strip(String s) {
        return s == null ? "" : s.replaceAll("\\s+", "");
    }
}
