/*
 * Stand-in for the interstitial ad of the ad SDK, which is not rebuilt here: loading with a
 * request marks an ad loaded, and showing one uses it up and then tells the listener it was closed.
 */
package c.a.b.a.a;

import android.content.Context;

public class f {
    private boolean loaded;
    private a_2 listener;

    public f(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads an ad with the request. */
    public void a(c_2 request) {
        loaded = true;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return loaded;
    }

    /** Shows the loaded ad; the stand-in closes it at once. */
    public void c() {
        if (loaded) {
            loaded = false;
            if (listener != null) {
                listener.a();
            }
        }
    }
}
