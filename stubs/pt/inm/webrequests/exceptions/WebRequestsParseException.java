// Stand-in for the maker's web-request library (pt.inm.webrequests.exceptions.WebRequestsParseException): a response
// that could not be read into the listener's type, with the raw response.
package pt.inm.webrequests.exceptions;

public class WebRequestsParseException extends Exception {

    private final String response;

    public WebRequestsParseException(String response, Throwable cause) {
        super(cause);
        this.response = response;
    }

    public String getResponse() {
        return response;
    }
}
