/*
 * Profile of one user and the watch linked to it. It holds the name, password, image URL, family
 * role, email, birthday, height and weight, watch IMEI and SIM, several contact phones, an auth
 * key and a creation date. Most fields are strings, while user_phone is a long and grades an int.
 * The accessors are plain field reads and writes. contact1_name and authkey have setters but no
 * getters. create_date has a getter but no setter, so outside this class it can only be filled
 * through reflection.
 */
package com.belvavex.watch.entity;

public class UserInfo implements AutoType {
	private static final long serialVersionUID = 1L;
	private String user_id;
	private String user_name;
	/**
	 * The password is stored exactly as given; this class does no hashing or checking of it.
	 */
	private String user_password;
	private String user_imageurl;
	private String family_roles;
	private String user_email;
	private String user_birthday;
	/**
	 * Height and weight are strings, so a value such as 165 or 58 arrives as text and needs
	 * parsing before any arithmetic or range check.
	 */
	private String user_height;
	private String user_weight;
	private String watch_imei;
	private String watch_sim;
	/**
	 * Held as a long, a phone number keeps its digits but loses any leading zero or plus sign. The
	 * contact phones are strings and keep them.
	 */
	private long user_phone;
	private int grades;
	private String sports_level;
	private String profession;
	private String contact1_name;
	private String contact1_phone;
	private String contact2_phone;
	private String phone_3;
	private String phone_4;
	/**
	 * authkey can be stored here but is not read back through any method of this class.
	 */
	private String authkey;
	private String create_date;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_password() {
		return user_password;
	}

	public void setUser_password(String user_password) {
		this.user_password = user_password;
	}

	public String getUser_imageurl() {
		return user_imageurl;
	}

	public void setUser_imageurl(String user_imageurl) {
		this.user_imageurl = user_imageurl;
	}

	public String getFamily_roles() {
		return family_roles;
	}

	public void setFamily_roles(String family_roles) {
		this.family_roles = family_roles;
	}

	public String getUser_email() {
		return user_email;
	}

	public void setUser_email(String user_email) {
		this.user_email = user_email;
	}

	public String getUser_birthday() {
		return user_birthday;
	}

	public void setUser_birthday(String user_birthday) {
		this.user_birthday = user_birthday;
	}

	public String getUser_height() {
		return user_height;
	}

	public void setUser_height(String user_height) {
		this.user_height = user_height;
	}

	public String getUser_weight() {
		return user_weight;
	}

	public void setUser_weight(String user_weight) {
		this.user_weight = user_weight;
	}

	public String getWatch_imei() {
		return watch_imei;
	}

	public void setWatch_imei(String watch_imei) {
		this.watch_imei = watch_imei;
	}

	public String getWatch_sim() {
		return watch_sim;
	}

	public void setWatch_sim(String watch_sim) {
		this.watch_sim = watch_sim;
	}

	public long getUser_phone() {
		return user_phone;
	}

	public void setUser_phone(long user_phone) {
		this.user_phone = user_phone;
	}

	public int getGrades() {
		return grades;
	}

	public void setGrades(int grades) {
		this.grades = grades;
	}

	public String getSports_level() {
		return sports_level;
	}

	public void setSports_level(String sports_level) {
		this.sports_level = sports_level;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public void setContact1_name(String contact1_name) {
		this.contact1_name = contact1_name;
	}

	public String getContact1_phone() {
		return contact1_phone;
	}

	public void setContact1_phone(String contact1_phone) {
		this.contact1_phone = contact1_phone;
	}

	public String getContact2_phone() {
		return contact2_phone;
	}

	public void setContact2_phone(String contact2_phone) {
		this.contact2_phone = contact2_phone;
	}

	public String getPhone_3() {
		return phone_3;
	}

	public void setPhone_3(String phone_3) {
		this.phone_3 = phone_3;
	}

	public String getPhone_4() {
		return phone_4;
	}

	public void setPhone_4(String phone_4) {
		this.phone_4 = phone_4;
	}

	public void setAuthkey(String authkey) {
		this.authkey = authkey;
	}

	public String getCreate_date() {
		return create_date;
	}
}
