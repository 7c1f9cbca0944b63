// Stand-in for the location SDK (com.amap.api.location): the listener a location client reports
// each fix to.
package com.amap.api.location;

public interface AMapLocationListener {

	void onLocationChanged(AMapLocation location);
}
