// Stand-in for Realm (its native core cannot load on a desktop JVM), not the real library: only the members the app calls.
package io.realm;

import android.content.Context;

public class Realm {

    /**
     * The real library loads its native core here; the stand-in has nothing to load.
     */
    public static void init(Context context) {
    }
}
