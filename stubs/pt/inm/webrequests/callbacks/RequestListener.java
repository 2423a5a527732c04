// Stand-in for the maker's web-request library (pt.inm.webrequests.callbacks.RequestListener): gets the parsed body of
// a successful response (an empty Void for a Void body, which many of the app's listeners take as non-null). Failures go to the manager's HandleRequestError.
package pt.inm.webrequests.callbacks;

public interface RequestListener<WRC, WR, H, B> {

    void onRequestSuccess(B response);
}
