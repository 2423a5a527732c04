// Stand-in for the maker's Volley fork (pt.inm.volley.error.VolleyError): wraps the Volley error that ended a request.
package pt.inm.volley.error;

public class VolleyError extends com.android.volley.VolleyError {

    private final com.android.volley.VolleyError volleyError;

    public VolleyError(com.android.volley.VolleyError volleyError) {
        super(volleyError.networkResponse);
        this.volleyError = volleyError;
        initCause(volleyError.getCause() != null ? volleyError.getCause() : volleyError);
    }

    public static VolleyError from(com.android.volley.VolleyError error) {
        return error instanceof VolleyError ? (VolleyError) error : new VolleyError(error);
    }

    /** The error as Volley raised it (TimeoutError, NoConnectionError, ServerError, ...). */
    public com.android.volley.VolleyError getVolleyError() {
        return volleyError;
    }

    @Override
    public String getMessage() {
        return volleyError.getMessage();
    }
}
