// Stand-in for the maker's web-request library (pt.inm.webrequests.callbacks.HandleRequestCallbacks): told when each
// request starts and when it has finished (after its listener or error handler ran).
package pt.inm.webrequests.callbacks;

public abstract class HandleRequestCallbacks<WRC, WR, H> {

    public void onRequestStart(WRC webRequestContext, WR webRequest) {
    }

    public void onRequestFinish(WRC webRequestContext, WR webRequest) {
    }
}
