// Stand-in for the support library's Fragment (obfuscated names as the app calls them), over the
// platform's fragment.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Fragment extends android.app.Fragment {

    /** setArguments. */
    public void a(Bundle args) {
        setArguments(args);
    }

    /** The activity. */
    public final Activity b() {
        return getActivity();
    }

    /** startActivity. */
    public void a(Intent intent) {
        startActivity(intent);
    }
}
