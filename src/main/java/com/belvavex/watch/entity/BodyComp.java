/*
 * Body-composition record for one user. It holds weight, water, BMI, fat, bone and muscle as
 * floats, BMR and visceral as ints, and a creation date string. id has a setter but no getter, and
 * every other field has a plain getter and setter with no range checks.
 */
package com.belvavex.watch.entity;

public class BodyComp implements AutoType {
	private static final long serialVersionUID = 1L;
	private int id;
	private int user_id;
	private float weight;
	private float water;
	private float bmi;
	/**
	 * bmr and visceral are ints, so a fractional value such as 1450.6 has to be rounded or cut by
	 * the caller before setBmr or setVisceral. The float fields keep decimals such as 21.4.
	 */
	private int bmr;
	private float fat;
	private int visceral;
	private float bone;
	private float muscle;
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

	public float getWeight() {
		return weight;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public float getWater() {
		return water;
	}

	public void setWater(float water) {
		this.water = water;
	}

	public float getBmi() {
		return bmi;
	}

	public void setBmi(float bmi) {
		this.bmi = bmi;
	}

	public int getBmr() {
		return bmr;
	}

	public void setBmr(int bmr) {
		this.bmr = bmr;
	}

	public float getFat() {
		return fat;
	}

	public void setFat(float fat) {
		this.fat = fat;
	}

	public int getVisceral() {
		return visceral;
	}

	public void setVisceral(int visceral) {
		this.visceral = visceral;
	}

	public float getBone() {
		return bone;
	}

	public void setBone(float bone) {
		this.bone = bone;
	}

	public float getMuscle() {
		return muscle;
	}

	public void setMuscle(float muscle) {
		this.muscle = muscle;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
}
