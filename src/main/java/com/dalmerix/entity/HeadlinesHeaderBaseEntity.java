/*
 * Wraps one VendorInfolEntity as baseInfo; toString delegates to VendorInfolEntity.toString, and a
 * null baseInfo prints as null.
 */
package com.dalmerix.entity;

/**
 * 头条新闻拉取最基本实体类
 */
public class HeadlinesHeaderBaseEntity {
	// 头条新闻头部信息实体类
	private VendorInfolEntity baseInfo;

	public VendorInfolEntity getBaseInfo() {
		return baseInfo;
	}

	public void setBaseInfo(VendorInfolEntity baseInfo) {
		this.baseInfo = baseInfo;
	}

	@Override
	public String toString() {
		return "HeadlinesHeaderBaseEntity [baseInfo=" + baseInfo + "]";
	}

}
