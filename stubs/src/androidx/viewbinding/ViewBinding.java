// Stand-in for AndroidX ViewBinding's ViewBinding (not served here): a generated binding of a layout. Not the library's code.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    /** The outermost view of the bound layout. */
    View getRoot();
}
