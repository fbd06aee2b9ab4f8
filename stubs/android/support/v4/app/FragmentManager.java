// Stand-in for the support library's fragment manager: a() begins a transaction on the
// platform's fragment manager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentManager {
    private final Activity activity;

    FragmentManager(Activity activity) {
        this.activity = activity;
    }

    public x a() {
        return new x(activity.getFragmentManager().beginTransaction());
    }
}
