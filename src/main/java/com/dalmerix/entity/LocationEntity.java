/*
 * Holds a String s and an inner body object that has one msg field.
 */
package com.dalmerix.entity;

public class LocationEntity {
	public String s;

	public body data;

	public class body {
		public String msg;
	}
}
