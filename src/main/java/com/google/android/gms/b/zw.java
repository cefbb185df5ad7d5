/*
 * Declares a Binder interface in which every method throws RemoteException, so each call may fail
 * across processes. Most methods are argument-free getters returning Strings, a raw List,
 * booleans, a Bundle or other interface types. Three void overloads named a, b and c instead
 * accept a com.google.android.gms.a.a reference.
 */
package com.google.android.gms.b;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface zw extends IInterface {

    String a() throws RemoteException;

    void a(com.google.android.gms.a.a reference) throws RemoteException;

    List b() throws RemoteException;

    void b(com.google.android.gms.a.a reference) throws RemoteException;

    String c() throws RemoteException;

    void c(com.google.android.gms.a.a reference) throws RemoteException;

    sc d() throws RemoteException;

    String e() throws RemoteException;

    String f() throws RemoteException;

    void g() throws RemoteException;

    boolean h() throws RemoteException;

    boolean i() throws RemoteException;

    Bundle j() throws RemoteException;

    com.google.android.gms.a.a k() throws RemoteException;

    om l() throws RemoteException;

}
