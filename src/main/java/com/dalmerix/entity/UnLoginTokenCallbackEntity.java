/*
 * Gson target for token replies; AddChannelService and DeleteChannelService also parse their
 * replies into it.
 */
package com.dalmerix.entity;

/**
 * 返回token的接口（登录、匿名token等），不带数据的接口也用它读s
 */
public class UnLoginTokenCallbackEntity {

	private int s;
	private UnLoginTokenEntity data;

	public int getS() {
		return s;
	}

	public UnLoginTokenEntity getData() {
		return data;
	}
}
