package com.google.android.gms.a;

import android.os.IInterface;

/**
 * Stand-in for the ads SDK's object-wrapper binder type, under its short name, so that the
 * interfaces in com.google.android.gms.b compile.
 */
public interface a extends IInterface {
}
