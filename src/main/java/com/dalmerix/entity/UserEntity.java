/*
 * Logged-in user row holding id, token and truename, each with a getter and setter; unlike the
 * reply entities it is writable, so it can be built in code and saved locally.
 */
package com.dalmerix.entity;

/**
 * 登录用户记录，由KJDB保存，id为自增主键
 */
public class UserEntity {

	private int id;
	private String token;
	private String truename;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}
}
