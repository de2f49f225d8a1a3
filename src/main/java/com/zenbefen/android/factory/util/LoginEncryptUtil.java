/*
 * Builds the request parameter maps for login, registration, password reset and change,
 * third-party login and phone binding, and encrypts the credential fields with AES or SM4
 * according to a configured method. Each public entry point reads the method and the key for its
 * operation from ConfigureUtils, caching both in static fields, then hands off to a private
 * builder for the chosen cipher. A builder encrypts only when the key is non-empty and exactly 16
 * characters long, and in that case adds "encrypt_field" and "encrypt_type" markers. Otherwise it
 * returns the values as plain text without those markers.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.util.encrypt.AESUtils;
import com.zenbefen.android.factory.util.encrypt.SM4Util;

import java.util.HashMap;

public class LoginEncryptUtil {

    private static final String METHOD_AES = "0";
    private static final String METHOD_SM4 = "1";

    private static final String PARAMS_TYPE_AES = "aes";
    private static final String PARAMS_TYPE_SM4 = "sm4";

    private static String encrypt_method;
    private static String loginKey;
    private static String registerKey;
    private static String resetPswKey;
    private static String bindPswKey;

    /**
     * 登录接口数据加密
     *
     * @param memberName 用户名
     * @param psw        密码
     * @return
     */
    public static HashMap<String, String> loginEncrypt(String memberName, String psw) {
        // The method defaults to "0" (AES). Any value other than exactly "1" takes the AES branch,
        // so "2" or an empty string would also be encrypted with AES.
        String encrypt_method = getEncrypt_method();
        String loginKey = getLoginKey();
        if (TextUtils.equals(encrypt_method, METHOD_SM4)) {
            return SM4Encrypt(loginKey, memberName, psw);
        } else {
            return aesEncrypt(loginKey, memberName, psw);
        }
    }

    /**
     * 注册接口数据加密
     *
     * @param memberName
     * @param psw
     * @return
     */
    public static HashMap<String, String> registerEncrypt(String memberName, String psw) {
        String encrypt_method = getEncrypt_method();
        String registerKey = getRegisterKey();
        if (TextUtils.equals(encrypt_method, METHOD_SM4)) {
            return SM4Encrypt(registerKey, memberName, psw);
        } else {
            return aesEncrypt(registerKey, memberName, psw);
        }
    }

    /**
     * Password reset uses its own key with the same member_name/password builders as login and
     * registration, so the map shape is identical.
     */
    public static HashMap<String, String> resetPswEncrypt(String memberName, String psw) {
        String encrypt_method = getEncrypt_method();
        String resetPswKey = getResetPswKey();
        if (TextUtils.equals(encrypt_method, METHOD_SM4)) {
            return SM4Encrypt(resetPswKey, memberName, psw);
        } else {
            return aesEncrypt(resetPswKey, memberName, psw);
        }
    }

    /**
     * Password change shares the reset key with resetPswEncrypt. The new password goes under
     * "password" and the old one under "old_password".
     */
    public static HashMap<String, String> changePswEncrypt(String psw, String oldPsw) {
        String encrypt_method = getEncrypt_method();
        String resetPswKey = getResetPswKey();
        if (TextUtils.equals(encrypt_method, METHOD_SM4)) {
            return SM4EncryptPsw(resetPswKey, psw, oldPsw);
        } else {
            return aesEncryptPsw(resetPswKey, psw, oldPsw);
        }
    }

    /**
     * Third-party login reuses the login key but sends "password" and "repeat_password" instead of
     * a member name.
     */
    public static HashMap<String, String> thirdPartyLoginEncrypt(String psw, String repeatPsw) {
        String encrypt_method = getEncrypt_method();
        String loginKey = getLoginKey();
        if (TextUtils.equals(encrypt_method, METHOD_SM4)) {
            return SM4EncryptPswForThirdParty(loginKey, psw, repeatPsw);
        } else {
            return aesEncryptPswForThirdParty(loginKey, psw, repeatPsw);
        }
    }

    /**
     * 绑定手机时参数加密
     * @param key 参数名
     * @param psw 参数值
     * @return
     */
    public static HashMap<String, String> getBindPswEncrypt(String key, String psw) {
        // The caller-supplied key is used both as the map key for the value and as the whole
        // "encrypt_field" entry.
        String encrypt_method = getEncrypt_method();
        String bindPswKey = getBindPswKey();
        if (TextUtils.equals(encrypt_method, METHOD_SM4)) {
            return SM4EncryptParam(bindPswKey, key, psw);
        } else {
            return aesEncryptParam(bindPswKey, key, psw);
        }
    }

    /**
     * This is a lazy read. A cached empty string counts as not loaded, so the configuration lookup
     * repeats on every call until it returns a non-empty value. All entry points share the cached
     * method.
     */
    private static String getEncrypt_method() {
        if (TextUtils.isEmpty(encrypt_method)) {
            encrypt_method = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/encrypt_method", METHOD_AES);
        }
        return encrypt_method;
    }

    /**
     * The login key comes from "attrs/aes_private_key" and is used for SM4 as well as for AES.
     */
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

    private static String getBindPswKey() {
        if (TextUtils.isEmpty(bindPswKey)) {
            bindPswKey = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/aes_bind_phone_psw_key", "");
        }
        return bindPswKey;
    }


    /**
     * aes加密请求参数
     *
     * @param loginKey
     * @param memberName 用户名
     * @param psw        密码
     * @return
     */
    private static HashMap<String, String> aesEncrypt(String loginKey, String memberName, String psw) {
        // Every builder returns a new map, so callers can merge or change it freely.
        HashMap<String, String> map = new HashMap<>();
        // The key must be exactly 16 characters. A 15-character or empty key sends the values
        // unencrypted, and the map then has no encrypt_field or encrypt_type entries.
        if (!TextUtils.isEmpty(loginKey)
                && loginKey.length() == 16) {
            // The member name is encrypted without an emptiness check, unlike the password.
            map.put("member_name", AESUtils.encrypt(memberName, loginKey));
            // An empty password is left out entirely, and encrypt_field then lists only
            // "member_name".
            if (!TextUtils.isEmpty(psw)) {
                map.put("password", AESUtils.encrypt(psw, loginKey));
                map.put("encrypt_field", "member_name,password");
            } else {
                map.put("encrypt_field", "member_name");
            }
            map.put("encrypt_type", PARAMS_TYPE_AES);
        } else {
            map.put("member_name", memberName);
            if (!TextUtils.isEmpty(psw)) {
                map.put("password", psw);
            }
        }
        return map;
    }


    /**
     * aes加密修改密码
     *
     * @param loginKey
     * @param psw    新密码
     * @param oldPsw 旧密码
     * @return
     */
    private static HashMap<String, String> aesEncryptPsw(String loginKey, String psw, String oldPsw) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(loginKey)
                && loginKey.length() == 16) {
            // Either password may be skipped when empty, yet encrypt_field below always names both
            // fields.
            if (!TextUtils.isEmpty(psw)) {
                map.put("password", AESUtils.encrypt(psw, loginKey));
            }
            if (!TextUtils.isEmpty(oldPsw)) {
                map.put("old_password", AESUtils.encrypt(oldPsw, loginKey));
            }
            map.put("encrypt_field", "password,old_password");
            map.put("encrypt_type", PARAMS_TYPE_AES);
        } else {
            if (!TextUtils.isEmpty(psw)) {
                map.put("password", psw);
            }
            if (!TextUtils.isEmpty(oldPsw)) {
                map.put("old_password", oldPsw);
            }
        }
        return map;
    }


    /**
     * aes加密第三方登录密码
     *
     * @param loginKey
     * @param psw       密码
     * @param repeatPsw 重复密码
     * @return
     */
    private static HashMap<String, String> aesEncryptPswForThirdParty(String loginKey, String psw, String repeatPsw) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(loginKey)
                && loginKey.length() == 16) {
            if (!TextUtils.isEmpty(psw)) {
                map.put("password", AESUtils.encrypt(psw, loginKey));
            }
            if (!TextUtils.isEmpty(repeatPsw)) {
                map.put("repeat_password", AESUtils.encrypt(repeatPsw, loginKey));
            }
            // encrypt_field gets the fixed string "pwd,password" whether or not either field was
            // added.
            map.put("encrypt_field", "pwd,password");
            map.put("encrypt_type", PARAMS_TYPE_AES);
        } else {
            if (!TextUtils.isEmpty(psw)) {
                map.put("password", psw);
            }
            if (!TextUtils.isEmpty(repeatPsw)) {
                map.put("repeat_password", repeatPsw);
            }
        }
        return map;
    }

    private static HashMap<String, String> aesEncryptParam(String loginKey, String key, String password) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(loginKey)
                && loginKey.length() == 16) {
            // An empty value is not put in the map, but encrypt_field and encrypt_type are still
            // set to name the key.
            if (!TextUtils.isEmpty(password)) {
                map.put(key, AESUtils.encrypt(password, loginKey));
            }
            map.put("encrypt_field", key);
            map.put("encrypt_type", PARAMS_TYPE_AES);
        } else {
            // The plain path checks the key rather than the value, so an empty or null value is
            // still stored when the key is non-empty.
            if (!TextUtils.isEmpty(key)) {
                map.put(key, password);
            }
        }
        return map;
    }


    /**
     * SM4加密请求参数
     *
     * @param secret
     * @param memberName
     * @param psw
     * @return
     */
    private static HashMap<String, String> SM4Encrypt(String secret, String memberName, String psw) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(secret)
                && secret.length() == 16) {
            // The 16-character secret is passed as both the second and the third argument of
            // encryptData_CBC for every field.
            map.put("member_name", SM4Util.encryptData_CBC(memberName, secret, secret));
            if (!TextUtils.isEmpty(psw)) {
                map.put("password", SM4Util.encryptData_CBC(psw, secret, secret));
                map.put("encrypt_field", "member_name,password");
            } else {
                // As in the AES builder, a login without a password lists only the member name as
                // encrypted.
                map.put("encrypt_field", "member_name");
            }
            map.put("encrypt_type", PARAMS_TYPE_SM4);
        } else {
            map.put("member_name", memberName);
            if (!TextUtils.isEmpty(psw)) {
                map.put("password", psw);
            }
        }
        return map;
    }


    /**
     * SM4加密修改密码
     *
     * @param secret
     * @param psw
     * @param oldPsw
     * @return
     */
    private static HashMap<String, String> SM4EncryptPsw(String secret, String psw, String oldPsw) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(secret)
                && secret.length() == 16) {
            if (!TextUtils.isEmpty(psw)) {
                map.put("password", SM4Util.encryptData_CBC(psw, secret, secret));
            }
            if (!TextUtils.isEmpty(oldPsw)) {
                map.put("old_password", SM4Util.encryptData_CBC(oldPsw, secret, secret));
            }
            // Both names are always listed here, even if one field was skipped because it was
            // empty.
            map.put("encrypt_field", "password,old_password");
            map.put("encrypt_type", PARAMS_TYPE_SM4);
        } else {
            if (!TextUtils.isEmpty(psw)) {
                map.put("password", psw);
            }
            if (!TextUtils.isEmpty(oldPsw)) {
                map.put("old_password", oldPsw);
            }
        }
        return map;
    }

    /**
     * SM4加密第三方登录密码
     *
     * @param secret
     * @param psw
     * @param repeatPsw
     * @return
     */
    private static HashMap<String, String> SM4EncryptPswForThirdParty(String secret, String psw, String repeatPsw) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(secret)
                && secret.length() == 16) {
            if (!TextUtils.isEmpty(psw)) {
                map.put("password", SM4Util.encryptData_CBC(psw, secret, secret));
            }
            if (!TextUtils.isEmpty(repeatPsw)) {
                map.put("repeat_password", SM4Util.encryptData_CBC(repeatPsw, secret, secret));
            }
            map.put("encrypt_field", "pwd,password");
            map.put("encrypt_type", PARAMS_TYPE_SM4);
        } else {
            if (!TextUtils.isEmpty(psw)) {
                map.put("password", psw);
            }
            if (!TextUtils.isEmpty(repeatPsw)) {
                map.put("repeat_password", repeatPsw);
            }
        }
        return map;
    }

    private static HashMap<String, String> SM4EncryptParam(String secret, String key, String password) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(secret)
                && secret.length() == 16) {
            if (!TextUtils.isEmpty(password)) {
                map.put(key, SM4Util.encryptData_CBC(password, secret, secret));
            }
            map.put("encrypt_field", key);
            map.put("encrypt_type", PARAMS_TYPE_SM4);
        } else {
            // Unlike the AES counterpart, the plain path stores the value only when the value
            // itself is non-empty.
            if (!TextUtils.isEmpty(password)) {
                map.put(key, password);
            }
        }
        return map;
    }

}
