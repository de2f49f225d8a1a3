/*
 * Builds the request parameters for login, registration, password change or reset, and third-party
 * password setting, encrypting the credential fields with SM4 or AES depending on a configured
 * method flag. Each public method first loads the method flag and a purpose-specific key from
 * ConfigureUtils into static caches, then hands the key to a pair of map builders (SM4 or AES)
 * that share one shape. With a 16-character key the values are encrypted and
 * "encrypt_field"/"encrypt_type" are added; otherwise the same keys carry the plain values and
 * both markers are left out.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.util.encrypt.AESUtils;
import com.zenbefen.android.factory.util.encrypt.SM4Util;

import java.util.HashMap;

public class XYLoginEncryptUtil {
	/**
	 * The METHOD values are compared against the configured flag, while the PARAMS_TYPE values are
	 * what the server receives as "encrypt_type".
	 */
	private static final String METHOD_SM4 = "1";
	private static final String METHOD_AES = "0";
	private static final String PARAMS_TYPE_AES = "aes";
	private static final String PARAMS_TYPE_SM4 = "sm4";
	
	/**
	 * Lazily filled caches; each getter re-reads the config only while its cached value is empty,
	 * so a missing setting is retried on every call and a found one is kept for the process.
	 */
	private static String encrypt_method;
	private static String loginKey;
	private static String registerKey;
	private static String resetPswKey;

	public static HashMap<String, String> loginEncrypt(String memberName, String psw){
		HashMap<String, String> paramsMap;
		// Called only to fill the encrypt_method cache; the comparison below reads the field
		// directly, so this call must come first.
		getEncrypt_method();
		String key = getLoginKey();
		// Only "1" selects SM4; any other value, including the "0" fallback, goes to AES.
		if (TextUtils.equals(encrypt_method, METHOD_SM4)) {
			paramsMap = SM4Encrypt(key, memberName, psw);
		}else{
			paramsMap = aesEncrypt(key, memberName, psw);
		}

		return paramsMap;
	}

	/**
	 * Uses the reset-password key and sends the phone under "identification"; resetPswEncrypt
	 * differs only in using "mobile" as that field name.
	 */
	public static HashMap<String, String> changePswEncrypt(String tel, String psw){
		HashMap<String, String> paramsMap;
		getEncrypt_method();
		String key = getResetPswKey();
		if (TextUtils.equals(encrypt_method, METHOD_SM4)) {
			paramsMap = SM4EncryptPsw(key, "identification", tel, psw);
		}else{
			paramsMap = aesEncryptPsw(key, "identification", tel, psw);
		}

		return paramsMap;
	}

	public static HashMap<String, String> resetPswEncrypt(String tel, String psw){
		HashMap<String, String> paramsMap;
		getEncrypt_method();
		String key = getResetPswKey();
		if (TextUtils.equals(encrypt_method, METHOD_SM4)) {
			paramsMap = SM4EncryptPsw(key, "mobile", tel, psw);
		}else{
			paramsMap = aesEncryptPsw(key, "mobile", tel, psw);
		}

		return paramsMap;
	}

	/**
	 * Same map layout as login, but encrypted with the separate registration key.
	 */
	public static HashMap<String, String> registerEncrypt(String memberName, String psw){
		HashMap<String, String> paramsMap;
		getEncrypt_method();
		String key = getRegisterKey();
		if (TextUtils.equals(encrypt_method, METHOD_SM4)) {
			paramsMap = SM4Encrypt(key, memberName, psw);
		}else{
			paramsMap = aesEncrypt(key, memberName, psw);
		}

		return paramsMap;
	}

	/**
	 * Encrypts a password and its repeat with the login key; no account field is produced.
	 */
	public static HashMap<String, String> thirdPartyLoginEncrypt(String psw, String rptPsw){
		HashMap<String, String> paramsMap;
		getEncrypt_method();
		String key = getLoginKey();
		if (TextUtils.equals(encrypt_method, METHOD_SM4)) {
			paramsMap = SM4EncryptPswForThirdParty(key, psw, rptPsw);
		}else{
			paramsMap = aesEncryptPswForThirdParty(key, psw, rptPsw);
		}
		return paramsMap;
	}

	private static String getEncrypt_method() {
		if (TextUtils.isEmpty(encrypt_method)) {
			// METHOD_AES is passed as the fallback, so an absent setting selects AES.
			encrypt_method = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/encrypt_method", METHOD_AES);
		}
		return encrypt_method;
	}

	private static String getLoginKey() {
		if (TextUtils.isEmpty(loginKey)) {
			loginKey = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/aes_private_key", "");
		}
		return loginKey;
	}

	private static String getRegisterKey() {
		if (TextUtils.isEmpty(registerKey)) {
			registerKey = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/register_aes_private_key", "");
		}
		return registerKey;
	}

	private static String getResetPswKey() {
		if (TextUtils.isEmpty(resetPswKey)) {
			resetPswKey = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/aes_resetpsw_key", "");
		}
		return resetPswKey;
	}

	private static HashMap<String, String> SM4Encrypt(String aesKey, String memberName, String psw){
		HashMap<String, String> paramsMap = new HashMap<>();
		// The key must be exactly 16 characters; an empty or, say, 15-character key falls through
		// to the plain branch, and the server then gets no encrypt_type.
		if (!TextUtils.isEmpty(aesKey) && aesKey.length() == 16) {
			// The same key string is passed for both of the last two arguments of encryptData_CBC.
			paramsMap.put("account", SM4Util.encryptData_CBC(memberName, aesKey, aesKey));
			// For ("alice", "") the result is {account: encrypted "alice", encrypt_field:
			// "account", encrypt_type: "sm4"}; a non-empty password adds it and widens
			// encrypt_field.
			if (!TextUtils.isEmpty(psw)) {
				paramsMap.put("password", SM4Util.encryptData_CBC(psw, aesKey, aesKey));
				paramsMap.put("encrypt_field", "account,password");
			}else{
				paramsMap.put("encrypt_field", "account");
			}
			paramsMap.put("encrypt_type", PARAMS_TYPE_SM4);
		}else{
			// The account is stored even when empty or null, unlike the password.
			paramsMap.put("account", memberName);
			if (!TextUtils.isEmpty(psw)) {
				paramsMap.put("password", psw);
			}
		}
		return paramsMap;
	}

	/**
	 * Mirrors SM4Encrypt using AESUtils.encrypt, marking the map "aes".
	 */
	private static HashMap<String, String> aesEncrypt(String aesKey, String memberName, String psw){
		HashMap<String, String> paramsMap = new HashMap<>();
		if (!TextUtils.isEmpty(aesKey) && aesKey.length() == 16) {
			paramsMap.put("account", AESUtils.encrypt(memberName, aesKey));
			if (!TextUtils.isEmpty(psw)) {
				paramsMap.put("password", AESUtils.encrypt(psw, aesKey));
				paramsMap.put("encrypt_field", "account,password");
			}else{
				paramsMap.put("encrypt_field", "account");
			}
			paramsMap.put("encrypt_type", PARAMS_TYPE_AES);
		}else{
			paramsMap.put("account", memberName);
			if (!TextUtils.isEmpty(psw)) {
				paramsMap.put("password", psw);
			}
		}
		return paramsMap;
	}

	/**
	 * accountName is supplied by the caller and becomes the map key for the phone value.
	 */
	private static HashMap<String, String> SM4EncryptPsw(String aesKey, String accountName, String tel, String psw){
		HashMap<String, String> paramsMap = new HashMap<>();
		if (!TextUtils.isEmpty(aesKey) && aesKey.length() == 16) {
			if (!TextUtils.isEmpty(tel)) {
				paramsMap.put(accountName, SM4Util.encryptData_CBC(tel, aesKey, aesKey));
			}
			if (!TextUtils.isEmpty(psw)) {
				paramsMap.put("member_password", SM4Util.encryptData_CBC(psw, aesKey, aesKey));
			}
			// encrypt_field always names both fields, even when an empty tel or psw was left out
			// of the map.
			paramsMap.put("encrypt_field", accountName + "," + "member_password");
			paramsMap.put("encrypt_type", PARAMS_TYPE_SM4);
		}else{
			if (!TextUtils.isEmpty(tel)) {
				paramsMap.put(accountName, tel);
			}
			if (!TextUtils.isEmpty(psw)) {
				paramsMap.put("member_password", psw);
			}
		}
		return paramsMap;
	}

	/**
	 * Mirrors SM4EncryptPsw using AESUtils.encrypt and the "aes" marker.
	 */
	private static HashMap<String, String> aesEncryptPsw(String aesKey, String accountName, String tel, String psw){
		HashMap<String, String> paramsMap = new HashMap<>();
		if (!TextUtils.isEmpty(aesKey) && aesKey.length() == 16) {
			if (!TextUtils.isEmpty(tel)) {
				paramsMap.put(accountName, AESUtils.encrypt(tel,aesKey));
			}
			if (!TextUtils.isEmpty(psw)) {
				paramsMap.put("member_password", AESUtils.encrypt(psw,aesKey));
			}
			paramsMap.put("encrypt_field", accountName + "," + "member_password");
			paramsMap.put("encrypt_type", PARAMS_TYPE_AES);
		}else{
			if (!TextUtils.isEmpty(tel)) {
				paramsMap.put(accountName, tel);
			}
			if (!TextUtils.isEmpty(psw)) {
				paramsMap.put("member_password", psw);
			}
		}
		return paramsMap;
	}

	/**
	 * psw goes under "password" and rptPsw under "repeat_password"; each is skipped when empty.
	 */
	private static HashMap<String, String> SM4EncryptPswForThirdParty(String aesKey, String psw, String rptPsw){
		HashMap<String, String> paramsMap = new HashMap<>();
		if (!TextUtils.isEmpty(aesKey) && aesKey.length() == 16) {
			if (!TextUtils.isEmpty(psw)) {
				paramsMap.put("password", SM4Util.encryptData_CBC(psw, aesKey, aesKey));
			}
			if (!TextUtils.isEmpty(rptPsw)) {
				paramsMap.put("repeat_password", SM4Util.encryptData_CBC(rptPsw, aesKey, aesKey));
			}
			// This encrypt_field value is fixed and does not depend on which passwords were
			// present.
			paramsMap.put("encrypt_field", "pwd" + "," + "password");
			paramsMap.put("encrypt_type", PARAMS_TYPE_SM4);
		}else{
			if (!TextUtils.isEmpty(psw)) {
				paramsMap.put("password", psw);
			}
			if (!TextUtils.isEmpty(rptPsw)) {
				paramsMap.put("repeat_password", rptPsw);
			}
		}
		return paramsMap;
	}

	/**
	 * Mirrors SM4EncryptPswForThirdParty using AESUtils.encrypt and the "aes" marker.
	 */
	private static HashMap<String, String> aesEncryptPswForThirdParty(String aesKey, String psw, String rptPsw){
		HashMap<String, String> paramsMap = new HashMap<>();
		if (!TextUtils.isEmpty(aesKey) && aesKey.length() == 16) {
			if (!TextUtils.isEmpty(psw)) {
				paramsMap.put("password", AESUtils.encrypt(psw,aesKey));
			}
			if (!TextUtils.isEmpty(rptPsw)) {
				paramsMap.put("repeat_password", AESUtils.encrypt(rptPsw,aesKey));
			}
			paramsMap.put("encrypt_field", "pwd" + "," + "password");
			paramsMap.put("encrypt_type", PARAMS_TYPE_AES);
		}else{
			if (!TextUtils.isEmpty(psw)) {
				paramsMap.put("password", psw);
			}
			if (!TextUtils.isEmpty(rptPsw)) {
				paramsMap.put("repeat_password", rptPsw);
			}
		}
		return paramsMap;
	}
}
