// Stand-in for the support library's pager adapter (obfuscated as aq).
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class aq {
    /** Puts the page of this position into the container and returns its object. */
    public abstract Object a(ViewGroup container, int position);

    /** Whether the view is the page of this object. */
    public abstract boolean a(View view, Object object);

    /** Takes the page of this position out of the container. */
    public abstract void b(ViewGroup container, int position);
}
