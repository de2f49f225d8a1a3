// Stand-in for the Getui push SDK's GTCmdMessage: the answer to a command (action 10006 feedback,
// 10009 set tag, 10010 bind alias, 10011 unbind alias). Not the vendor's code.
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
    public static final int ACTION_FEEDBACK = 10006;
    public static final int ACTION_SET_TAG = 10009;
    public static final int ACTION_BIND_ALIAS = 10010;
    public static final int ACTION_UNBIND_ALIAS = 10011;

    private final int action;

    public GTCmdMessage(String appid, String clientId, String pkgName, int action) {
        super(appid, clientId, pkgName);
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    @Override
    public String toString() {
        return "GTCmdMessage{action=" + action + ", clientId=" + getClientId() + "}";
    }
}
