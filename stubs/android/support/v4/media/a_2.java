// Stand-in for a shrunk helper of the support library's media compat (android.support.v4.media)
// that the home screen calls once when it attaches, ignoring a ClassCastException from it. What the
// library did there can't be read from its one caller, so it does nothing.
package android.support.v4.media;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    public static void a(Context context) {
    }
}
