/*
 * Holds one tracked point: latitude and longitude as doubles, plus address and date text; unlike
 * the other entities it is not Serializable.
 */
package com.belvavex.watch.entity;

public class Track_info {
	  /**
	   * Unset coordinates read as 0.0, not null.
	   */
	  private double o_lat; 
	  private double o_lng;
	  private String address;
	  private String testDate;
	public String getTestDate() {
		return testDate;
	}
	public void setTestDate(String testDate) {
		this.testDate = testDate;
	}
	public double getO_lat() {
		return o_lat;
	}
	public void setO_lat(double o_lat) {
		this.o_lat = o_lat;
	}
	public double getO_lng() {
		return o_lng;
	}
	public void setO_lng(double o_lng) {
		this.o_lng = o_lng;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}

}
