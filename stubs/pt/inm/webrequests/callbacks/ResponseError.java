// Stand-in for the maker's web-request library (pt.inm.webrequests.callbacks.ResponseError): an error answer of the
// server, with its HTTP status and the header parsed from its body.
package pt.inm.webrequests.callbacks;

public class ResponseError<H> {

    private final H responseHeader;
    private final int responseCode;

    public ResponseError(H responseHeader, int responseCode) {
        this.responseHeader = responseHeader;
        this.responseCode = responseCode;
    }

    public H getResponseHeader() {
        return responseHeader;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
