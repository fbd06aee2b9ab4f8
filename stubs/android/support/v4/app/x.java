// Stand-in for the support library's fragment transaction (obfuscated as x), over the platform's.
package android.support.v4.app;

import android.app.FragmentTransaction;

import com.welvano.shop.R;

public class x {
    private final FragmentTransaction transaction;

    x(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Adds the fragment to the tab container. */
    public x a(Fragment fragment) {
        transaction.add(R.id.tab_content, fragment);
        return this;
    }

    /** Removes. */
    public x b(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    /** Hides. */
    public x c(Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    /** Shows. */
    public x d(Fragment fragment) {
        transaction.show(fragment);
        return this;
    }

    /** Commits. */
    public int a() {
        return transaction.commit();
    }

    /** Commits, allowing state loss. */
    public int b() {
        return transaction.commitAllowingStateLoss();
    }
}
