// Stand-in for the Google Mobile Ads SDK background executor (internal).
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class w80 {
    public static final Executor a = Executors.newCachedThreadPool();
}
