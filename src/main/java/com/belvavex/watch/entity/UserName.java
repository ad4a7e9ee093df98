/*
 * Login triple of id, name and password. It can only be written through this class, which has
 * setters and no getters.
 */
package com.belvavex.watch.entity;

public class UserName implements AutoType {
	private static final long serialVersionUID = 1L;
	private int id;
	private String userName;
	private String userPwd;

	public void setId(int id) {
		this.id = id;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}
}
