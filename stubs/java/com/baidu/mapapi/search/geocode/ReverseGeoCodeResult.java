// Stand-in for the Baidu map SDK, written from the app's calls.
package com.baidu.mapapi.search.geocode;

/**
 * Result of a reverse geocode. When nothing was found, getAddress() is null; otherwise
 * getAddressDetail() is not null.
 */
public class ReverseGeoCodeResult {

	/**
	 * Parts of the address.
	 */
	public static class AddressComponent {
		/** 城市, e.g. "广州市" */
		public String city;
	}

	private String address;
	private AddressComponent addressDetail;

	/** The formatted address, null when nothing was found. */
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}

	public void setAddressDetail(AddressComponent addressDetail) {
		this.addressDetail = addressDetail;
	}
}
