// Stand-in for the Baidu AR SDK's OnReciveFootBridgeFormLuaListener: the AR scene reached a foot bridge. Not the vendor's code.
package com.baidu.ar;

import java.util.HashMap;

public interface OnReciveFootBridgeFormLuaListener {
    void onReciveFootBridge(HashMap<String, Object> data);
}
