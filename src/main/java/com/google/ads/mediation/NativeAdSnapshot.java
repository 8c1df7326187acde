/*
 * Copies a UnifiedNativeAd's values into public fields once, at construction, so later reads need
 * no remote calls. The ad is cast to gs. Strings, the rating, an unwrapped object and the video
 * controller come through ad.a one call at a time, while b and d_4 are copied directly. Each call
 * has its own try block, so a RemoteException is logged through h90.e and leaves only that field
 * null.
 */
package com.google.ads.mediation;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.VideoController;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.gs;
import com.google.android.gms.internal.ads.h90;

import java.util.List;

public final class NativeAdSnapshot {

    public String a;
    public List b;
    public String c;
    public NativeAd.Image d_4;
    public String e;
    public String f;
    public Double g;
    public String h;
    public String i;
    public Object k;
    /**
     * Starts as an empty Bundle, and the constructor never adds to it.
     */
    public Bundle l = new Bundle();
    public boolean m;
    public boolean n;
    public VideoController j;

    public NativeAdSnapshot(UnifiedNativeAd nativeAd) {
        // Any UnifiedNativeAd that is not a gs throws ClassCastException here.
        gs ad = (gs) nativeAd;
        String s = null;
        try {
            s = ad.a.q();
        } catch (RemoteException e) {
            h90.e("", e);
        }
        this.a = s;
        this.b = ad.b;
        String str = null;
        try {
            str = ad.a.o();
        } catch (RemoteException e) {
            h90.e("", e);
        }
        this.c = str;
        this.d_4 = ad.c;
        String string = null;
        try {
            string = ad.a.n();
        } catch (RemoteException e) {
            h90.e("", e);
        }
        this.e = string;
        String text = null;
        try {
            text = ad.a.l();
        } catch (RemoteException e) {
            h90.e("", e);
        }
        this.f = text;
        Double number = null;
        try {
            double value = ad.a.c();
            number = Double.valueOf(value);
            // -1.0 is read as no value, so g becomes null. For example, 4.5 is kept and -1.0 is
            // dropped.
            if (number == -1.0d) {
                number = null;
            }
        } catch (RemoteException e) {
            h90.e("", e);
        }
        this.g = number;
        String result = null;
        try {
            result = ad.a.x();
        } catch (RemoteException e) {
            h90.e("", e);
        }
        this.h = result;
        String line = null;
        try {
            line = ad.a.s();
        } catch (RemoteException e) {
            h90.e("", e);
        }
        this.i = line;
        Object obj = null;
        try {
            IObjectWrapper wrapper = ad.a.k();
            // A null wrapper leaves k null instead of being unwrapped.
            if (wrapper != null) {
                obj = ObjectWrapper.unwrap(wrapper);
            }
        } catch (RemoteException e) {
            h90.e("", e);
        }
        this.k = obj;
        // Both start true. NativeAdListener checks n before reporting clicks and m before reporting
        // impressions when the listener has no c.
        this.m = true;
        this.n = true;
        try {
            // f() is called a second time to get the argument. A failure in either call skips only
            // this step.
            if (ad.a.f() != null) {
                ad.d_4.a(ad.a.f());
            }
        } catch (RemoteException e) {
            h90.e("Exception occurred while getting video controller", e);
        }
        // ad.d_4 is stored whether or not the call above succeeded.
        this.j = ad.d_4;
    }
}
