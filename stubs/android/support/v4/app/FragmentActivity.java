// Stand-in for the support library's FragmentActivity (obfuscated names as the app calls them);
// the platform's fragments do the work.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private FragmentManager manager;

    /** The fragment manager. */
    public FragmentManager b() {
        if (manager == null) {
            manager = new FragmentManager(this);
        }
        return manager;
    }
}
