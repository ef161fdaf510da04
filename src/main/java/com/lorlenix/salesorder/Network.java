package com.lorlenix.salesorder;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.lorlenix.salesorder.Services.AppLocationService;

/**
 * Current position as "lat,lng" text, and the check that two such positions lie close together.
 */
public class Network {

    public Network() {
    }

    /**
     * Tries GPS first and then the network provider, and gives "0.0,0.0" when neither has a fix.
     */
    public String getGPS(Context ctx) {
        AppLocationService appLocationService = new AppLocationService(ctx);
        Location location = appLocationService.getLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null) {
            return "0.0,0.0";
        }
        return location.getLatitude() + "," + location.getLongitude();
    }

    /**
     * True when the two "lat,lng" positions are at most MainActivity.radius km apart.
     */
    public boolean CheckArea(String customerCords, String currentCords) {
        String[] customer = customerCords.split(",");
        String[] current = currentCords.split(",");
        double distance = new HaversineFormula().GetDistance(new String[]{customer[0], customer[1], current[0], current[1]});
        return distance <= MainActivity.radius;
    }
}
