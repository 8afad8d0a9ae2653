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
    private boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            report();
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    /** the first fix comes at once (posted), then one every scan span */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(scan);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
    }

    /** one more fix, while started */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(this::report);
        return 0;
    }

    private void report() {
        BDLocation location = hostFix();
        if (location == null) {
            return;
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    /** the host's last known GPS fix, else its network fix; null when it has none */
    private BDLocation hostFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location fix = null;
        try {
            fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission or no such provider: no fix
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
        double distance = nearest == null ? Double.MAX_VALUE : PoiData.distance(here, nearest.location);
        String city = distance <= 100000 ? nearest.city : "";
        String address = distance <= 1000 ? nearest.address
                : String.format(Locale.ROOT, "%s(%.5f, %.5f)", city, latitude, longitude);
        return new Address(address, city);
    }
}
