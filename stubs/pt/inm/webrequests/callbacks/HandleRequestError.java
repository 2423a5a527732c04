// Stand-in for the maker's web-request library (pt.inm.webrequests.callbacks.HandleRequestError): one hook for each
// way a request can fail; the base bodies only log.
package pt.inm.webrequests.callbacks;

import pt.inm.webrequests.exceptions.WebRequestsParseException;
import pt.inm.webrequests.utils.DLog;

public abstract class HandleRequestError<WRC, WR, H> {

    private static final String TAG = "HandleRequestError";

    /** The server answered with an error status (or a header the validator rejected). */
    public abstract void onRequestError(WRC webRequestContext, ResponseError<H> responseError, WR webRequest);

    public void onRequestTimeout(WRC webRequestContext, WR webRequest) {
        DLog.d(TAG, "timeout " + webRequest);
    }

    public void onInternetConnectionError(WRC webRequestContext, WR webRequest) {
        DLog.d(TAG, "no connection " + webRequest);
    }

    public void onParseError(WRC webRequestContext, WR webRequest, WebRequestsParseException ex) {
        DLog.d(TAG, "parse error " + webRequest + ": " + ex.getMessage());
    }

    public void onChecksumError(WRC webRequestContext, WR webRequest) {
        DLog.d(TAG, "checksum error " + webRequest);
    }

    public void onRequestAlreadyRunning(WRC webRequestContext, WR webRequest) {
        DLog.d(TAG, "already running " + webRequest);
    }
}
