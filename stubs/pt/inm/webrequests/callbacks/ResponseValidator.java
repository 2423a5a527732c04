// Stand-in for the maker's web-request library (pt.inm.webrequests.callbacks.ResponseValidator): names the JSON fields
// that hold a response's header and body (null: none / the whole document) and accepts or rejects the header.
package pt.inm.webrequests.callbacks;

public abstract class ResponseValidator<WRC, WR, H> {

    public abstract String getHeaderNameFromResponse();

    public abstract String getBodyNameFromResponse();

    public abstract boolean headerIsValid(WRC webRequestContext, H headerResponse, WR webRequest);
}
