// Stand-in for the Baidu AR SDK's PositioningModuleAddListener: whether the motion positioning module started. Not the vendor's code.
package com.baidu.ar.marker;

public interface PositioningModuleAddListener {
    void addPositioningResult(boolean success);
}
