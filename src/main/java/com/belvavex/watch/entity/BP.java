/*
 * Blood-pressure reading for one user: systolic, diastolic and pulse as whole numbers, plus a
 * creation date string. id has a setter only, and each other field pairs a plain getter with a
 * setter.
 */
package com.belvavex.watch.entity;

public class BP implements AutoType {
	private static final long serialVersionUID = 1L;
	private int id;
	private int user_id;
	private int systolic;
	private int diastolic;
	private int pulse;
	/**
	 * create_date is held as text, so no date format is checked or parsed here.
	 */
	private String create_date;

	public void setId(int id) {
		this.id = id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getSystolic() {
		return systolic;
	}

	public void setSystolic(int systolic) {
		this.systolic = systolic;
	}

	public int getDiastolic() {
		return diastolic;
	}

	public void setDiastolic(int diastolic) {
		this.diastolic = diastolic;
	}

	public int getPulse() {
		return pulse;
	}

	public void setPulse(int pulse) {
		this.pulse = pulse;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
}
