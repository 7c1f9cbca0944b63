// Stand-in for the location SDK (com.amap.api.location): how a client locates. The stand-in
// reads the device's last known location in every mode; onceLocation decides whether it
// reports once or keeps reporting.
package com.amap.api.location;

public class AMapLocationClientOption {

	public enum AMapLocationMode {
		Battery_Saving
	}

	AMapLocationMode locationMode = AMapLocationMode.Battery_Saving;

	boolean onceLocation;

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		this.locationMode = mode;
		return this;
	}

	public AMapLocationClientOption setOnceLocation(boolean once) {
		this.onceLocation = once;
		return this;
	}
}
