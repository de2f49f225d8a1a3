// Stand-in for the Baidu AR SDK's OnReciveShakeListener: the AR scene saw the phone shaken. Not the vendor's code.
package com.baidu.ar;

import java.util.HashMap;

public interface OnReciveShakeListener {
    void onShake(HashMap<String, Object> data);
}
