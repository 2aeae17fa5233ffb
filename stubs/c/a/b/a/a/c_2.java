/* Stand-in for the ad SDK's ad request, which is not rebuilt here. */
package c.a.b.a.a;

public class c_2 {
    /** Builds a request. */
    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
