/* Stand-in for the ad SDK's ad listener, which is not rebuilt here. */
package c.a.b.a.a;

public abstract class a_2 {
    /** Runs when a shown ad is closed. */
    public void a() {
    }
}
