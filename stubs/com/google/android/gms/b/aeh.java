package com.google.android.gms.b;

/**
 * Stand-in for the ads SDK's marker annotation, under its short name, that zz carries.
 */
public @interface aeh {
}
