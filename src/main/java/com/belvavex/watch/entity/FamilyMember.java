/*
 * Serializable holder of five strings describing a family member, exposed both as public fields
 * and through getters and setters.
 */
package com.belvavex.watch.entity;

import java.io.Serializable;

public class FamilyMember implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the class's fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Fields are public, so callers may read or write them without the accessors.
	 */
	public String family_picture;
	public String family_userid;
	public String family_imei;
	public String family_Role;
	public String family_mobile;

	public String getFamily_picture() {
		return family_picture;
	}

	public void setFamily_picture(String family_picture) {
		this.family_picture = family_picture;
	}

	public String getFamily_userid() {
		return family_userid;
	}

	public void setFamily_userid(String family_userid) {
		this.family_userid = family_userid;
	}

	public String getFamily_imei() {
		return family_imei;
	}

	public void setFamily_imei(String family_imei) {
		this.family_imei = family_imei;
	}

	public String getFamily_Role() {
		return family_Role;
	}

	public void setFamily_Role(String family_Role) {
		this.family_Role = family_Role;
	}

	public String getFamily_mobile() {
		return family_mobile;
	}

	public void setFamily_mobile(String family_mobile) {
		this.family_mobile = family_mobile;
	}

	public FamilyMember() {
		super();
	}

	/**
	 * Sets four of the five fields; family_mobile stays null until setFamily_mobile is called.
	 */
	public FamilyMember(String family_picture, String family_userid,
			String family_imei, String family_Role) {
		super();
		this.family_picture = family_picture;
		this.family_userid = family_userid;
		this.family_imei = family_imei;
		this.family_Role = family_Role;
	}
}
