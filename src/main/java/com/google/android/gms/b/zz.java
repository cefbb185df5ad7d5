/*
 * Holds seven constructor values unchanged and returns them through the accessors of
 * com.google.android.gms.ads.mediation.a, with no checks, so nulls are kept as given.
 */
package com.google.android.gms.b;

import android.location.Location;

import java.util.Date;
import java.util.Set;

@aeh public final class zz implements com.google.android.gms.ads.mediation.a {

    private final Date a;
    private final int b;
    private final Set c;
    private final Location e;
    private final boolean d;
    private final int f;
    private final boolean g;

    public zz(Date a, int b, Set c, Location e,
            boolean d, int f, boolean g) {
        this.a = a;
        this.b = b;
        // The Set is kept as the very object passed in, so later changes made by the caller show
        // through c().
        this.c = c;
        this.e = e;
        this.d = d;
        this.f = f;
        this.g = g;
    }

    @Override public final Date a() {
        return a;
    }

    @Override public final int b() {
        return b;
    }

    @Override public final Set c() {
        return c;
    }

    /**
     * Accessor and field names do not line up: d() returns field e, e() returns field f and f()
     * returns field d. A constructor argument's position, not its name, decides which accessor
     * yields it.
     */
    @Override public final Location d() {
        return e;
    }

    @Override public final int e() {
        return f;
    }

    @Override public final boolean f() {
        return d;
    }

    @Override public final boolean g() {
        return g;
    }
}
