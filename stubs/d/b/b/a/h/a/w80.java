// Stand-in for the Google Mobile Ads SDK background executor (obfuscated name w80).
package d.b.b.a.h.a;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class w80 {
    public static final Executor a = Executors.newCachedThreadPool();
}
