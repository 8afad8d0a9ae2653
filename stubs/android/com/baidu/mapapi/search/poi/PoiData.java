// Stand-in for the Baidu search SDK (not served): the places it answers from, read from pois.txt next to this class.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PoiData {

    private static List<PoiInfo> pois;

    private PoiData() {
    }

    /** every place of the data file */
    public static List<PoiInfo> all() {
        if (pois == null) {
            pois = load();
        }
        return pois;
    }

    /** the place nearest to a point */
    public static PoiInfo nearest(LatLng point) {
        PoiInfo best = null;
        double bestDistance = Double.MAX_VALUE;
        for (PoiInfo poi : all()) {
            double d = distance(point, poi.location);
            if (d < bestDistance) {
                bestDistance = d;
                best = poi;
            }
        }
        return best;
    }

    /** great-circle distance in metres */
    public static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** "北京市" and "北京" name the same city */
    static boolean sameCity(String a, String b) {
        return trimCity(a).equals(trimCity(b));
    }

    private static String trimCity(String city) {
        String c = city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }

    private static List<PoiInfo> load() {
        List<PoiInfo> list = new ArrayList<>();
        InputStream in = PoiData.class.getResourceAsStream("pois.txt");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\|");
                PoiInfo poi = new PoiInfo();
                poi.name = f[0];
                poi.address = f[1];
                poi.city = f[2];
                poi.location = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
                list.add(poi);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }
}
