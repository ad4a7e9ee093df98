/*
 * Watch status holder of three strings, address, high and power, each with a plain getter and
 * setter. No parsing or range checks are applied to any of them.
 */
package com.belvavex.watch.entity;

public class WatchInfo implements AutoType {
	private static final long serialVersionUID = 1L;
	private String address;
	private String high;
	private String power;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getHigh() {
		return high;
	}

	public void setHigh(String high) {
		this.high = high;
	}

	public String getPower() {
		return power;
	}

	public void setPower(String power) {
		this.power = power;
	}
}
