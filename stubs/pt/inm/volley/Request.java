// Stand-in for the maker's Volley fork (pt.inm.volley.Request): the app's requests are plain Volley 1.2.0 requests.
package pt.inm.volley;

public abstract class Request<T> extends com.android.volley.Request<T> {

    /** The HTTP method codes the app passes to its requests (the same values as Volley's). */
    public interface Method {
        int GET = com.android.volley.Request.Method.GET;
        int POST = com.android.volley.Request.Method.POST;
        int PUT = com.android.volley.Request.Method.PUT;
        int DELETE = com.android.volley.Request.Method.DELETE;
        int PATCH = com.android.volley.Request.Method.PATCH;
    }

    protected Request(int method, String url, final Response.ErrorListener errorListener) {
        super(method, url, error -> {
            if (errorListener != null) {
                errorListener.onErrorResponse(pt.inm.volley.error.VolleyError.from(error));
            }
        });
    }
}
