/*
 * Builds a UserBean from a profile JSON string. It takes the nickname and an avatar URL that may
 * arrive either as an object or as a plain string.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.util.json.CoreJsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Spot6JsonUtils {

    public static UserBean getNikeUserData(String result) {
        UserBean userData = new UserBean();
        try {
            JSONObject jsonObject = new JSONObject(result);
            userData.setNick_name(CoreJsonUtil.parseJsonBykey(jsonObject, "custom_nickname"));
            String filename ;
            try{
                // custom_avatar 可能是对象，也可能是字符串
                JSONObject avatarObject = jsonObject.getJSONObject("custom_avatar");
                if(avatarObject !=null){
                    filename = CoreJsonUtil.parseJsonBykey(avatarObject, "filename");
                    // The avatar URL is host + dir + filepath + filename, joined with no
                    // separators added.
                    userData.setNick_avatar(CoreJsonUtil.parseJsonBykey(avatarObject, "host")+
                            CoreJsonUtil.parseJsonBykey(avatarObject, "dir")+
                            CoreJsonUtil.parseJsonBykey(avatarObject, "filepath")+filename);
                }

            }catch (Exception e){
                userData.setNick_avatar(CoreJsonUtil.parseJsonBykey(jsonObject, "custom_avatar"));
            }
        } catch (JSONException e) {
            // On malformed JSON the bean is still returned, holding only the fields set before the
            // failure.
            e.printStackTrace();
        }
        return userData;
    }
}
