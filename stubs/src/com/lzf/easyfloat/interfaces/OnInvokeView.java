// Stand-in for EasyFloat's OnInvokeView: set up the floating window's view once it is inflated. Not the library's code.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
