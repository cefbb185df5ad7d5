package com.google.android.gms.ads.mediation;

import android.location.Location;

import java.util.Date;
import java.util.Set;

/**
 * Stand-in for the ads SDK's mediation ad request type, under its short name: the seven getters
 * that com.google.android.gms.b.zz implements.
 */
public interface a {

    Date a();

    int b();

    Set c();

    Location d();

    int e();

    boolean f();

    boolean g();
}
