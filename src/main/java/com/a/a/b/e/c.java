/*
 * Holds a View only through a weak reference, so this object does not keep the view alive, and
 * reports that view's size and identity through the methods of a. Width and height come from the
 * laid-out size first and fall back to the layout parameters. The two final a overloads accept a
 * bitmap or drawable only on the main thread and pass it, with the live view, to the abstract a
 * overloads a subclass supplies. Once the view has been collected, sizes read 0, both setters
 * return false and e() returns true.
 */
package com.a.a.b.e;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.a.a.b.a.i;
import com.a.a.c.e;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class c implements a {
    
    protected Reference<View> a;
    protected boolean b;

    public c(View view) {
        // Delegates to the private constructor; the byte argument only selects that overload.
        this(view, (byte) 0);
    }

    // the actual view size is always checked
    private c(View view, byte ignored) {
        // A null view is rejected here, so a.get() can return null only after the view has been
        // collected.
        if (view == null) throw new IllegalArgumentException("view must not be null");

        a = new WeakReference(view);
        this.b = true;
    }
    
    @Override
    public int a() {
        View view = this.a.get();
        if(view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int width = 0;
            // The measured width is read only when b is set and the layout width is not
            // WRAP_CONTENT; before the first layout getWidth() returns 0, which the next check
            // catches.
            if(this.b && params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                width = view.getWidth();
            }

            // Falls back to the layout width, which may be MATCH_PARENT (-1), WRAP_CONTENT (-2) or
            // a pixel value: an unlaid view with params width 200 gives 200, a WRAP_CONTENT view
            // gives -2, and a view with no params gives 0.
            if(width <= 0 && params != null) {
                width = params.width;
            }

            return width;
        } else {
            return 0;
        }
    }

    protected abstract void a(Bitmap paramBitmap, View paramView);

    protected abstract void a(Drawable paramDrawable, View paramView);

    @Override
    public final boolean a(Bitmap bitmap) {
        // Any thread other than the main thread gets false, and the subclass is not called.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            View view = a.get();
            if (view != null) {
                a(bitmap, view);
                return true;
            }
        } else {
        	e.c("Can't set a bitmap into view. You should call ImageLoader on UI thread for it.");
        }
        return false;
    }

    @Override
    public final boolean a(Drawable drawable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            View view = a.get();
            if (view != null) {
                a(drawable, view);
                return true;
            }
        } else {
        	e.c("Can't set a drawable into view. You should call ImageLoader on UI thread for it.");
        }
        return false;
    }
    
    @Override
    public int b() {
        View view = this.a.get();
        if(view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int height = 0;
            // Same steps as a(), applied to height.
            if(this.b && params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                height = view.getHeight();
            }

            if(height <= 0 && params != null) {
                height = params.height;
            }

            return height;
        } else {
            return 0;
        }
    }

    @Override
    public int c() {
        return i.b;
    }

    @Override
    public View d() {
        // May return null once the view has been collected.
        return this.a.get();
    }

    @Override
    public final boolean e() {
        return this.a.get() == null;
    }

    @Override
    public final int f() {
        View view = this.a.get();
        // Uses this object's own hash once the view is gone, so two wrappers of the same live view
        // give equal values.
        return view == null?super.hashCode():view.hashCode();
    }
}
