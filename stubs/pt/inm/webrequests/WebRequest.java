// Stand-in for the maker's web-request library (pt.inm.webrequests.WebRequest): one request of a screen, known by its
// context (who runs it), its context group (the screen) and its id; it keeps the last Volley request and failure.
package pt.inm.webrequests;

import com.android.volley.Request;

import pt.inm.volley.error.VolleyError;

public class WebRequest {

    private final String context;
    private final int id;
    private final String contextGroup;
    private Request<?> request;
    private VolleyError requestError;

    public WebRequest(String context, int id, String contextGroup) {
        this.context = context;
        this.id = id;
        this.contextGroup = contextGroup;
    }

    public String getContext() {
        return context;
    }

    public int getId() {
        return id;
    }

    public String getContextGroup() {
        return contextGroup;
    }

    /** The Volley request last sent for this web request, or null before the first start. */
    public Request<?> getRequest() {
        return request;
    }

    void setRequest(Request<?> request) {
        this.request = request;
    }

    /** Why the last run failed, or null. */
    public VolleyError getRequestError() {
        return requestError;
    }

    void setRequestError(VolleyError requestError) {
        this.requestError = requestError;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{context=" + context + ", group=" + contextGroup + ", id=" + id + "}";
    }
}
