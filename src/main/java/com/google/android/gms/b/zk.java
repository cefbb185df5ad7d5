/*
 * Declares a Binder interface: it extends IInterface and every method throws RemoteException, so
 * any call may fail across a process boundary and callers must handle that exception. Most calls
 * are overloads of a() that take a com.google.android.gms.a.a reference followed by combinations
 * of request, unit string, user id, listener, size and option arguments. The remaining
 * letter-named methods take no arguments and return nothing, a boolean, a Bundle, a zt or a zw.
 */
package com.google.android.gms.b;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface zk extends IInterface {

    com.google.android.gms.a.a a() throws RemoteException;

    void a(com.google.android.gms.a.a context) throws RemoteException;

    /**
     * The List parameter is raw, so its element type is not checked at compile time.
     */
    void a(com.google.android.gms.a.a context, ait adSize, List scars) throws RemoteException;

    void a(com.google.android.gms.a.a context, mg adRequest, String adUnit, ait adSize,
            String userId) throws RemoteException;

    void a(com.google.android.gms.a.a context, mg adRequest, String adUnit, zn adEventListener)
            throws RemoteException;

    void a(com.google.android.gms.a.a context, mg adRequest, String adUnit, String userId, zn adEventListener)
            throws RemoteException;

    void a(com.google.android.gms.a.a context, mg adRequest, String adUnit, String userId,
            zn adEventListener, rx adOptions, List templateIds) throws RemoteException;

    void a(com.google.android.gms.a.a context, mk adContextParcel, mg adRequest, String adUnit,
            zn adEventListener) throws RemoteException;

    void a(com.google.android.gms.a.a context, mk adContextParcel, mg adRequest, String adUnit,
            String userId, zn adEventListener) throws RemoteException;

    void a(mg adRequest, String adUnit) throws RemoteException;

    void a(mg adRequest, String adUnit, String userId) throws RemoteException;

    void b() throws RemoteException;

    void c() throws RemoteException;

    void d() throws RemoteException;

    void e() throws RemoteException;

    void f() throws RemoteException;

    boolean g() throws RemoteException;

    zt h() throws RemoteException;

    zw i() throws RemoteException;

    Bundle j() throws RemoteException;

    Bundle k() throws RemoteException;

    Bundle l() throws RemoteException;

    boolean m() throws RemoteException;

}
