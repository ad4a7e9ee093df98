/*
 * Pulse-oximeter reading for one user: spO and pulse are whole numbers, and create_date is kept as
 * text. id has a setter but no getter. Each other accessor just stores or returns its field.
 */
package com.belvavex.watch.entity;

public class Oximetry implements AutoType {
	private static final long serialVersionUID = 1L;
	private int id;
	private int user_id;
	private int spO;
	private int pulse;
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

	public int getSpO() {
		return spO;
	}

	public void setSpO(int spO) {
		this.spO = spO;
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
