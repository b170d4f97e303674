/*
 * Gathers the parts of one news detail: a type string, a NewsDetailEntity basicInfo, a
 * VendorInfolEntity vendorInfo, and two lists, related and hotComment. Each field has a plain
 * getter and setter that store the given reference.
 */
package com.dalmerix.entity;

import java.util.ArrayList;

public class NewsDetailDataEntity {
	private String type;

	private NewsDetailEntity basicInfo;

	/**
	 * Same VendorInfolEntity type that HeadlinesHeaderBaseEntity holds as baseInfo, so vendor data
	 * has one shape in both places.
	 */
	private VendorInfolEntity vendorInfo;

	private ArrayList<RelativeNewsEntity> related;

	private ArrayList<CommentEntity> hotComment;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public NewsDetailEntity getBasicInfo() {
		return basicInfo;
	}

	public void setBasicInfo(NewsDetailEntity basicInfo) {
		this.basicInfo = basicInfo;
	}

	public VendorInfolEntity getVendorInfo() {
		return vendorInfo;
	}

	public void setVendorInfo(VendorInfolEntity vendorInfo) {
		this.vendorInfo = vendorInfo;
	}

	public ArrayList<RelativeNewsEntity> getRelated() {
		return related;
	}

	public void setRelated(ArrayList<RelativeNewsEntity> related) {
		this.related = related;
	}

	public ArrayList<CommentEntity> getHotComment() {
		return hotComment;
	}

	public void setHotComment(ArrayList<CommentEntity> hotComment) {
		this.hotComment = hotComment;
	}

	/**
	 * Prints every field and nests each child's toString; the lists print as bracketed element
	 * lists, or as null if unset.
	 */
	@Override
	public String toString() {
		return "NewsDetailDataEntity [type=" + type + ", basicInfo=" + basicInfo + ", vendorInfo=" + vendorInfo
				+ ", related=" + related + ", hotComment=" + hotComment + "]";
	}

}
