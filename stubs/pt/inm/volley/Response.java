// Stand-in for the maker's Volley fork (pt.inm.volley.Response): the listener types the app hands to a raw request.
package pt.inm.volley;

import pt.inm.volley.error.VolleyError;

public final class Response {

    private Response() {
    }

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
