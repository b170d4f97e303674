/*
 * Pairs an int s with a nested Data that holds the user's name and image text, all read-only.
 */
package com.dalmerix.bean;

/**
 * 用户信息接口返回：昵称和头像地址
 */
public class UserInfo {

	private int s;
	private Data data;

	public int getS() {
		return s;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private String uname;
		private String img;

		public String getUname() {
			return uname;
		}

		public String getImg() {
			return img;
		}
	}
}
