// Stand-in for the location SDK (com.amap.api.location): one fix as the client reports it.
// Error code 0 is a fix with an address; 12 means the device had no fix, 13 that the fix had no
// address. Province, city and district are "" when unknown.
package com.amap.api.location;

public class AMapLocation {

	public static final int LOCATION_SUCCESS = 0;

	/** The device had no last known location (or no permission to read it). */
	static final int ERROR_NO_FIX = 12;

	/** The fix could not be turned into an address. */
	static final int ERROR_NO_ADDRESS = 13;

	private final int errorCode;
	private final String province;
	private final String city;
	private final String district;

	AMapLocation(int errorCode, String province, String city, String district) {
		this.errorCode = errorCode;
		this.province = province == null ? "" : province;
		this.city = city == null ? "" : city;
		this.district = district == null ? "" : district;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
