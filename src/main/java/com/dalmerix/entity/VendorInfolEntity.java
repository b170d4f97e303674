/*
 * Stores one vendor's profile: an int vendor_id and nine String fields. Counts and flags such as
 * news_num, guanzhu_num and has_ordered therefore arrive as text and must be parsed before any
 * arithmetic or numeric comparison. Every field has a plain getter and setter.
 */
package com.dalmerix.entity;

/**
 * 新闻详情和头条新闻拉取 头部共同类
 */
public class VendorInfolEntity {
	/**
	 * The only numeric field; it reads 0 when never set.
	 */
	private int vendor_id;
	private String name;
	private String logo;
	/**
	 * Kept as a String, unlike ChannelEntity's int is_ordered, so code that compares the two must
	 * convert one side.
	 */
	private String has_ordered;
	// 关注量
	private String guanzhu_num;
	// 新闻量
	private String news_num;
	/**
	 * Also a String, so a flag value must be compared as text, not as a boolean or number.
	 */
	private String has_subscribed;
	private String intro;
	private String v_type;
	private String v_info;


	public int getVendor_id() {
		return vendor_id;
	}

	public void setVendor_id(int vendor_id) {
		this.vendor_id = vendor_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getGuanzhu_num() {
		return guanzhu_num;
	}

	public void setGuanzhu_num(String guanzhu_num) {
		this.guanzhu_num = guanzhu_num;
	}

	public String getNews_num() {
		return news_num;
	}

	public void setNews_num(String news_num) {
		this.news_num = news_num;
	}

	public String getHas_subscribed() {
		return has_subscribed;
	}

	public void setHas_subscribed(String has_subscribed) {
		this.has_subscribed = has_subscribed;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getV_type() {
		return v_type;
	}

	public void setV_type(String v_type) {
		this.v_type = v_type;
	}

	public String getV_info() {
		return v_info;
	}

	public void setV_info(String v_info) {
		this.v_info = v_info;
	}
	
	public String getHas_ordered() {
		return has_ordered;
	}

	public void setHas_ordered(String has_ordered) {
		this.has_ordered = has_ordered;
	}

	/**
	 * Lists every field, with has_ordered last although it is declared fourth; unset strings print
	 * as null.
	 */
	@Override
	public String toString() {
		return "VendorInfolEntity [vendor_id=" + vendor_id + ", name=" + name + ", logo=" + logo + ", guanzhu_num="
				+ guanzhu_num + ", news_num=" + news_num + ", has_subscribed=" + has_subscribed + ", intro=" + intro
				+ ", v_type=" + v_type + ", v_info=" + v_info + ", has_ordered=" + has_ordered + "]";
	}

}
