// Stand-in for the maker's Volley fork (pt.inm.volley.DefaultRetryPolicy): Volley's policy, copied fresh for each request.
package pt.inm.volley;

public class DefaultRetryPolicy extends com.android.volley.DefaultRetryPolicy {

    private final int initialTimeoutMs;
    private final int maxNumRetries;
    private final float backoffMultiplier;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
        this.initialTimeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    /** Volley's policy counts the retries it made, so each request gets its own copy. */
    public DefaultRetryPolicy copy() {
        return new DefaultRetryPolicy(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
