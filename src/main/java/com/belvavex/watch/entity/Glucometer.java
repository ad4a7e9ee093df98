/*
 * Single glucose reading for one user: glu holds the value as a float and create_date its time as
 * a string. id can be set but not read through this class.
 */
package com.belvavex.watch.entity;

public class Glucometer implements AutoType {
	private static final long serialVersionUID = 1L;
	private int id;
	private int user_id;
	private float glu;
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

	public float getGlu() {
		return glu;
	}

	public void setGlu(float glu) {
		this.glu = glu;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
}
