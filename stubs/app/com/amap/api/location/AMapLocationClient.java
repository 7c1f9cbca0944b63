// Stand-in for the location SDK (com.amap.api.location): the client that reports fixes from the
// device. startLocation posts to the main looper a reading of Android's LocationManager (last
// known location of the network provider, else of gps), turned into province, city and
// district by android.location.Geocoder (adminArea, locality, subLocality), and reports it to
// the listener. With no fix or no address it reports an AMapLocation with a non-zero error
// code. With onceLocation it reports once; otherwise again every INTERVAL_MS until onDestroy.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {

	static final long INTERVAL_MS = 2000;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private boolean destroyed;

	private final Runnable locate = new Runnable() {
		@Override
		public void run() {
			if (destroyed) {
				return;
			}
			AMapLocation location = readLocation();
			if (listener != null) {
				listener.onLocationChanged(location);
			}
			if (!option.onceLocation && !destroyed) {
				handler.postDelayed(this, INTERVAL_MS);
			}
		}
	};

	public AMapLocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		handler.removeCallbacks(locate);
		handler.post(locate);
	}

	/** Stops reporting and lets go of the listener. */
	public void onDestroy() {
		destroyed = true;
		handler.removeCallbacks(locate);
		listener = null;
	}

	/**
	 * Reads the device's last known location and looks up its address.
	 */
	private AMapLocation readLocation() {
		Location fix = null;
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if (manager != null) {
				fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (fix == null) {
					fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				}
			}
		} catch (SecurityException e) {
			fix = null;
		}
		if (fix == null) {
			return new AMapLocation(AMapLocation.ERROR_NO_FIX, null, null, null);
		}
		List<Address> addresses;
		try {
			addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
		} catch (IOException e) {
			addresses = null;
		}
		if (addresses == null || addresses.isEmpty()) {
			return new AMapLocation(AMapLocation.ERROR_NO_ADDRESS, null, null, null);
		}
		Address address = addresses.get(0);
		return new AMapLocation(AMapLocation.LOCATION_SUCCESS, address.getAdminArea(),
				address.getLocality(), address.getSubLocality());
	}
}
