// Stand-in for the maker's web-request library (pt.inm.webrequests.RequestManager): builds each request (URL, headers,
// JSON body), sends it with Volley, reads the answer with Gson from the validator's body field into the listener's
// type, and hands failures (server error answer, timeout, no connection, unreadable answer) to the HandleRequestError
// given at init. It keeps the running requests by context group and the failed ones by context, for the loader and
// for retries.
package pt.inm.webrequests;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pt.inm.volley.DefaultRetryPolicy;
import pt.inm.volley.error.VolleyError;
import pt.inm.webrequests.callbacks.HandleRequestCallbacks;
import pt.inm.webrequests.callbacks.HandleRequestError;
import pt.inm.webrequests.callbacks.RequestListener;
import pt.inm.webrequests.callbacks.ResponseError;
import pt.inm.webrequests.callbacks.ResponseValidator;
import pt.inm.webrequests.exceptions.WebRequestsParseException;
import pt.inm.webrequests.utils.DLog;

public class RequestManager<WRC extends RequestManager.WebRequestContext, WR extends WebRequest, H> {

    private static final String TAG = "RequestManager";

    /** Whoever runs requests (an interactor): the one told about loaders and errors. */
    public interface WebRequestContext {
    }

    private final Gson gson = new Gson();
    private final WebRequestManager webRequestManager = new WebRequestManager();
    private ResponseValidator<? super WRC, ? super WR, H> defaultResponseValidator;
    private Class<H> headerClass;
    private HandleRequestError<? super WRC, ? super WR, H> handleRequestError;
    private HandleRequestCallbacks<? super WRC, ? super WR, H> handleRequestCallbacks;
    private DefaultRetryPolicy retryPolicy;
    private RequestQueue requestQueue;

    /**
     * @param checksum whether answers carry a checksum to check; the stand-in APIs send none, so it is not used
     */
    public void init(ResponseValidator<? super WRC, ? super WR, H> responseValidator, Class<H> headerClass,
                     HandleRequestError<? super WRC, ? super WR, H> handleRequestError,
                     HandleRequestCallbacks<? super WRC, ? super WR, H> handleRequestCallbacks,
                     DefaultRetryPolicy retryPolicy, Context context, boolean checksum) {
        this.defaultResponseValidator = responseValidator;
        this.headerClass = headerClass;
        this.handleRequestError = handleRequestError;
        this.handleRequestCallbacks = handleRequestCallbacks;
        this.retryPolicy = retryPolicy;
        this.requestQueue = newRequestQueue(context);
    }

    /**
     * A Volley queue over HttpURLConnection (Volley.newRequestQueue would also load the Apache HTTP
     * client classes, which recent Android versions no longer have).
     */
    public static RequestQueue newRequestQueue(Context context) {
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new java.io.File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public WebRequestManager getWebRequestManager() {
        return webRequestManager;
    }

    public IRequestBuilder<WR> buildRequest(WRC webRequestContext, WR webRequest, String url, int method) {
        return new RequestBuilder(webRequestContext, webRequest, url, method);
    }

    /** The requests running now, by context group, and the failed ones, by context. */
    public class WebRequestManager {
        private final List<WR> running = new ArrayList<>();
        private final Map<String, List<WR>> failed = new HashMap<>();

        public List<WR> getRunningWebRequestsInContextGroup(String contextGroup) {
            List<WR> list = new ArrayList<>();
            for (WR webRequest : running) {
                if (webRequest.getContextGroup().equals(contextGroup)) {
                    list.add(webRequest);
                }
            }
            return list;
        }

        /** Cancels the running requests of the context: no listener or error handler hears of them. */
        public void cancelAll(String context) {
            // Volley matches a tag by identity; the context is an equal string, not the same one.
            requestQueue.cancelAll(request -> context.equals(request.getTag()));
            for (WR webRequest : new ArrayList<>(running)) {
                if (webRequest.getContext().equals(context)) {
                    running.remove(webRequest);
                }
            }
        }

        public List<WR> getFailedWebRequests(String context) {
            return failed.get(context);
        }

        public void clearFailedWebRequests(String context) {
            failed.remove(context);
        }

        boolean isRunning(WR webRequest) {
            for (WR running : this.running) {
                if (running == webRequest || (running.getId() == webRequest.getId()
                        && running.getContext().equals(webRequest.getContext())
                        && running.getContextGroup().equals(webRequest.getContextGroup()))) {
                    return true;
                }
            }
            return false;
        }

        void started(WR webRequest) {
            running.add(webRequest);
            List<WR> failedList = failed.get(webRequest.getContext());
            if (failedList != null) {
                failedList.remove(webRequest);
            }
        }

        void finished(WR webRequest, boolean failure) {
            running.remove(webRequest);
            if (failure) {
                List<WR> failedList = failed.get(webRequest.getContext());
                if (failedList == null) {
                    failedList = new ArrayList<>();
                    failed.put(webRequest.getContext(), failedList);
                }
                if (!failedList.contains(webRequest)) {
                    failedList.add(webRequest);
                }
            }
        }
    }

    private class RequestBuilder implements IRequestBuilder<WR> {
        private final WRC webRequestContext;
        private final WR webRequest;
        private final String url;
        private final int method;
        private final Map<String, String> headers = new HashMap<>();
        @SuppressWarnings("rawtypes")
        private ResponseValidator responseValidator;
        @SuppressWarnings("rawtypes")
        private RequestListener requestListener;
        private Class<?> responseClass;
        private String body;

        RequestBuilder(WRC webRequestContext, WR webRequest, String url, int method) {
            this.webRequestContext = webRequestContext;
            this.webRequest = webRequest;
            this.url = url;
            this.method = method;
            this.responseValidator = defaultResponseValidator;
        }

        @Override
        public IRequestBuilder<WR> withHeaders(Map<String, String> headers) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    this.headers.put(header.getKey(), header.getValue());
                }
            }
            return this;
        }

        @Override
        public IRequestBuilder<WR> withResponseValidator(ResponseValidator<?, ? super WR, ?> responseValidator) {
            if (responseValidator != null) {
                this.responseValidator = responseValidator;
            }
            return this;
        }

        @Override
        public IRequestBuilder<WR> withRequestListener(RequestListener<?, ? super WR, ?, ?> requestListener, Class<?> responseClass) {
            this.requestListener = requestListener;
            this.responseClass = responseClass;
            return this;
        }

        @Override
        public <S> IRequestBuilder<WR> withRequestEntity(S requestEntity, Class<S> requestEntityClass) {
            this.body = requestEntity == null ? null : gson.toJson(requestEntity, requestEntityClass);
            return this;
        }

        @Override
        public void startRequest() {
            if (webRequestManager.isRunning(webRequest)) {
                handleRequestError.onRequestAlreadyRunning(webRequestContext, webRequest);
                return;
            }
            JsonRequest request = new JsonRequest(this);
            request.setRetryPolicy(retryPolicy.copy());
            request.setTag(webRequest.getContext());
            request.setShouldCache(false);
            webRequest.setRequest(request);
            webRequest.setRequestError(null);
            webRequestManager.started(webRequest);
            handleRequestCallbacks.onRequestStart(webRequestContext, webRequest);
            DLog.d(TAG, methodName(method) + " " + url);
            requestQueue.add(request);
        }

        @SuppressWarnings("unchecked")
        void onResponse(NetworkResponse response) {
            String text = new String(response.data, StandardCharsets.UTF_8);
            boolean failure = false;
            try {
                // The header is the validator's header field or, where it names none, the fields beside
                // the body at the top of the answer.
                JsonElement root = text.trim().isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
                String headerName = responseValidator == null ? null : responseValidator.getHeaderNameFromResponse();
                Object header = root.isJsonObject()
                        ? readHeader(headerName != null ? root.getAsJsonObject().get(headerName) : root) : null;
                if (responseValidator != null && header != null
                        && !responseValidator.headerIsValid(webRequestContext, header, webRequest)) {
                    failure = true;
                    webRequestManager.finished(webRequest, true);
                    handleRequestError.onRequestError(webRequestContext, new ResponseError<>((H) header, response.statusCode), webRequest);
                    return;
                }
                String bodyName = responseValidator == null ? null : responseValidator.getBodyNameFromResponse();
                JsonElement body = bodyName != null && root.isJsonObject() ? root.getAsJsonObject().get(bodyName) : root;
                Object result = readBody(body);
                webRequestManager.finished(webRequest, false);
                if (requestListener != null) {
                    requestListener.onRequestSuccess(result);
                }
            } catch (JsonParseException | JSONException | IllegalStateException e) {
                failure = true;
                webRequest.setRequestError(new VolleyError(new ParseError(e)));
                webRequestManager.finished(webRequest, true);
                handleRequestError.onParseError(webRequestContext, webRequest, new WebRequestsParseException(text, e));
            } finally {
                handleRequestCallbacks.onRequestFinish(webRequestContext, webRequest);
            }
        }

        private Object readBody(JsonElement body) throws JSONException {
            if (responseClass == Void.class) {
                return VOID;
            }
            if (responseClass == null || isUnit(responseClass) || body == null || body.isJsonNull()) {
                return null;
            }
            if (responseClass == JSONObject.class) {
                return new JSONObject(body.toString());
            }
            if (responseClass == JSONArray.class) {
                return new JSONArray(body.toString());
            }
            if (responseClass == String.class && body.isJsonPrimitive()) {
                return body.getAsString();
            }
            return gson.fromJson(body, responseClass);
        }

        private Object readHeader(JsonElement header) {
            if (header == null || header.isJsonNull() || headerClass == null || headerClass == Void.class || isUnit(headerClass)) {
                return null;
            }
            return gson.fromJson(header, headerClass);
        }

        @SuppressWarnings("unchecked")
        void onError(com.android.volley.VolleyError error) {
            VolleyError requestError = VolleyError.from(error);
            webRequest.setRequestError(requestError);
            webRequestManager.finished(webRequest, true);
            try {
                NetworkResponse response = error.networkResponse;
                if (error instanceof TimeoutError) {
                    handleRequestError.onRequestTimeout(webRequestContext, webRequest);
                } else if (response == null || error instanceof NoConnectionError) {
                    handleRequestError.onInternetConnectionError(webRequestContext, webRequest);
                } else {
                    // An error answer carries its header in the header field or, where the API names none,
                    // as the whole document.
                    String text = new String(response.data, StandardCharsets.UTF_8);
                    Object header = null;
                    try {
                        JsonElement root = text.trim().isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
                        String headerName = responseValidator == null ? null : responseValidator.getHeaderNameFromResponse();
                        header = readHeader(headerName != null && root.isJsonObject() ? root.getAsJsonObject().get(headerName) : root);
                    } catch (JsonParseException | IllegalStateException e) {
                        DLog.e(TAG, "Unreadable error answer: " + text);
                    }
                    handleRequestError.onRequestError(webRequestContext, new ResponseError<>((H) header, response.statusCode), webRequest);
                }
            } finally {
                handleRequestCallbacks.onRequestFinish(webRequestContext, webRequest);
            }
        }
    }

    /** The one Void the listeners of a Void body get: many of the app's listeners take it as non-null. */
    private static final Object VOID = newVoid();

    private static Object newVoid() {
        try {
            java.lang.reflect.Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            field.setAccessible(true);
            Object unsafe = field.get(null);
            return unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, Void.class);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static boolean isUnit(Class<?> klass) {
        return "kotlin.Unit".equals(klass.getName());
    }

    private static String methodName(int method) {
        switch (method) {
            case com.android.volley.Request.Method.GET: return "GET";
            case com.android.volley.Request.Method.POST: return "POST";
            case com.android.volley.Request.Method.PUT: return "PUT";
            case com.android.volley.Request.Method.DELETE: return "DELETE";
            default: return String.valueOf(method);
        }
    }

    /** The Volley request: the built URL, headers and JSON body; it hands back the raw answer. */
    private class JsonRequest extends com.android.volley.Request<NetworkResponse> {
        private final RequestBuilder builder;

        JsonRequest(RequestBuilder builder) {
            super(builder.method, builder.url, builder::onError);
            this.builder = builder;
        }

        @Override
        public Map<String, String> getHeaders() {
            return builder.headers;
        }

        @Override
        public String getBodyContentType() {
            return "application/json; charset=utf-8";
        }

        @Override
        public byte[] getBody() {
            return builder.body == null ? null : builder.body.getBytes(StandardCharsets.UTF_8);
        }

        @Override
        protected com.android.volley.Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
            return com.android.volley.Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(NetworkResponse response) {
            builder.onResponse(response);
        }
    }
}
