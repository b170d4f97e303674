/*
 * Anonymous token row with a getter and setter for both fields, so app code and the database layer
 * can write id and token.
 */
package com.dalmerix.entity;

/**
 * token记录（匿名用户），由KJDB保存，id为自增主键
 */
public class UnLoginTokenEntity {

	private int id;
	private String token;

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
}
