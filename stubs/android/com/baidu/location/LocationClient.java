// Stand-in for the Baidu location SDK (not served): reports the host's last known android.location fix to its listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            report();
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** the first fix comes at once (posted), then one every scan span */
    public void start() {
        handler.post(scan);
    }

    public void stop() {
        handler.removeCallbacks(scan);
    }

    private void report() {
        BDLocation location = hostFix();
        if (location == null) {
            return;
        }
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }

    /** the host's last known GPS fix, else its network fix; null when it has none */
    private BDLocation hostFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (fix == null) {
            fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (fix == null) {
            return null;
        }
        return new BDLocation(fix.getLatitude(), fix.getLongitude(), describe(fix.getLatitude(), fix.getLongitude()));
    }

    /** address of the nearest known place (within 1 km), city of the nearest one (within 100 km) */
    private static Address describe(double latitude, double longitude) {
        LatLng here = new LatLng(latitude, longitude);
        PoiInfo nearest = PoiData.nearest(here);
        double distance = PoiData.distance(here, nearest.location);
        String city = distance <= 100000 ? nearest.city : "";
        String address = distance <= 1000 ? nearest.address
                : String.format(Locale.ROOT, "%s(%.5f, %.5f)", city, latitude, longitude);
        return new Address(address, city);
    }
}
