/*
 * Integer keys 1 through 7, each naming one user profile field to change: nickname, gender,
 * birthday, phone, email, signature and the KEY_ALIAS field.
 */
package com.velmelia.velmelia.wangyiyun.constant;

public class UserConstant
{
	/**
	 * 修改用户昵称
	 */
	public static final int KEY_NICKNAME = 1;
	
	/**
	 * 修改用户性别
	 */
	public static final int KEY_GENDER = 2;
	
	/**
	 * 修改用户生日
	 */
	public static final int KEY_BIRTH = 3;
	
	/**
	 * 修改用户手机
	 */
	public static final int KEY_PHONE = 4;
	
	/**
	 * 修改用户邮箱
	 */
	public static final int KEY_EMAIL = 5;
	
	/**
	 * 修改用户签名
	 */
	public static final int KEY_SIGNATURE = 6;
	
	/**
	 * 修改用户扩展
	 */
	public static final int KEY_ALIAS = 7;
	
	
	
	
	

}
