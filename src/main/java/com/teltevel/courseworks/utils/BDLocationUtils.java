package com.teltevel.courseworks.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.jiongbull.jlog.JLog;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's location for the requests that carry it (the home feed's and the campus list's
 * province, longitude and latitude): the system location service's fixes, and the geocoder's
 * province for them, kept under Constant.LATITUDE, LONGITUDE and PROVINCE.
 */
public class BDLocationUtils {

    private final Context context;
    private final LocationManager locationManager;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            save(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public BDLocationUtils(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Keeps the last known fix at once and each new one until unRegisterLocationListener. */
    public void startLocation() {
        if (locationManager == null) {
            return;
        }
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    save(last);
                }
                locationManager.requestLocationUpdates(provider, 60 * 1000L, 100f, listener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            JLog.e("BDLocationUtils", "no location permission");
        }
    }

    public void unRegisterLocationListener() {
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
    }

    private void save(final Location location) {
        SharedPrefsUtils.putValue(Constant.LATITUDE, String.valueOf(location.getLatitude()));
        SharedPrefsUtils.putValue(Constant.LONGITUDE, String.valueOf(location.getLongitude()));
        if (!Geocoder.isPresent()) {
            return;
        }
        // The geocoder looks the place up over the network, so the province is kept from a thread
        // of its own, not the main thread the fixes come on.
        new Thread() {
            @Override
            public void run() {
                try {
                    List<Address> addresses = new Geocoder(context, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAdminArea() != null) {
                        SharedPrefsUtils.putValue(Constant.PROVINCE, addresses.get(0).getAdminArea());
                    }
                } catch (IOException e) {
                    JLog.e("BDLocationUtils", String.valueOf(e));
                }
            }
        }.start();
    }
}
