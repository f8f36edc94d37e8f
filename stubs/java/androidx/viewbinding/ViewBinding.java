// Stand-in for androidx.viewbinding:viewbinding (not served): the two types the image cropper
// library (com.canhub.cropper) links against.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
