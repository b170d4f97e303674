/*
 * Holds only the int s, read through getS, with no setter.
 */
package com.dalmerix.entity;

/**
 * 接口返回的基本状态，s为200时成功
 */
public class BaseEntity {

	private int s;

	public int getS() {
		return s;
	}
}
