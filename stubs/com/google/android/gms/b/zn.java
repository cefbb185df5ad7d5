package com.google.android.gms.b;

/**
 * Stand-in for an ads SDK type, under its short name, that the interfaces zk and zw name.
 */
public interface zn {
}
