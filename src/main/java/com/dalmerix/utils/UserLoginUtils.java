/*
 * Stores and reads one string under the key ListView in a private SharedPreferences file also
 * named ListView; each write replaces the earlier value.
 */
package com.dalmerix.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserLoginUtils {
	private UserLoginUtils(){
	}
	
	/**
	 * 保存 ListView 对应的字符串
	 * 
	 * */
	public static void writeListView(Context context ,String value){
		
		SharedPreferences sp_user_info = context.getSharedPreferences(
				"ListView", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed_user_info = sp_user_info.edit();
		ed_user_info.putString("ListView", value);
		// commit writes synchronously and returns whether it succeeded; that result is not used
		// here.
		ed_user_info.commit();

	}
	/**
	 * 读取保存的 ListView 字符串，没有时返回空串
	 * 
	 * */
	
	public static String readListView(Context context){
		SharedPreferences sp_user_info = context.getSharedPreferences(
				"ListView", Context.MODE_PRIVATE);
		return sp_user_info.getString("ListView", "");

	}

}
