// Stand-in for the Baidu AR SDK's OnReciveTunnelFormLuaListener: the AR scene reached a tunnel. Not the vendor's code.
package com.baidu.ar;

import java.util.HashMap;

public interface OnReciveTunnelFormLuaListener {
    void onReciveTunnel(HashMap<String, Object> data);
}
