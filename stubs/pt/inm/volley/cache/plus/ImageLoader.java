// Stand-in for the maker's Volley fork (pt.inm.volley.cache.plus.ImageLoader): loads images with Volley's ImageRequest
// and keeps the decoded ones in a memory cache keyed by URL.
package pt.inm.volley.cache.plus;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;

import java.util.HashMap;
import java.util.Map;

import pt.inm.volley.error.VolleyError;

public class ImageLoader {

    public interface ImageListener {
        void onResponse(ImageContainer response, boolean isImmediate);

        void onErrorResponse(VolleyError error);
    }

    /** What a listener gets: the URL asked for and, once loaded, the image. */
    public static class ImageContainer {
        private final String requestUrl;
        private final BitmapDrawable bitmap;

        ImageContainer(String requestUrl, BitmapDrawable bitmap) {
            this.requestUrl = requestUrl;
            this.bitmap = bitmap;
        }

        public BitmapDrawable getBitmap() {
            return bitmap;
        }

        public String getRequestUrl() {
            return requestUrl;
        }
    }

    private final RequestQueue requestQueue;
    private final Resources resources;
    private final LruCache<String, BitmapDrawable> memoryCache;
    protected final Map<String, String> headers = new HashMap<>();

    public ImageLoader(RequestQueue requestQueue, Resources resources, int memoryCacheSizeInBytes) {
        this.requestQueue = requestQueue;
        this.resources = resources;
        this.memoryCache = new LruCache<String, BitmapDrawable>(memoryCacheSizeInBytes) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap().getByteCount();
            }
        };
    }

    /** Drops the image of this URL from the memory cache, so its next get fetches it again. */
    public void removeFromCache(String url) {
        memoryCache.remove(url);
    }

    public void get(String url, ImageListener listener) {
        get(url, listener, false);
    }

    /**
     * With skipCache the image is fetched again even when the memory cache holds it (an image that
     * changes on the server under the same URL, such as the user's photo).
     */
    public void get(final String url, final ImageListener listener, boolean skipCache) {
        BitmapDrawable cached = skipCache ? null : memoryCache.get(url);
        if (cached != null) {
            listener.onResponse(new ImageContainer(url, cached), true);
            return;
        }
        final Map<String, String> requestHeaders = new HashMap<>(headers);
        ImageRequest request = new ImageRequest(url, response -> {
            BitmapDrawable drawable = new BitmapDrawable(resources, response);
            memoryCache.put(url, drawable);
            listener.onResponse(new ImageContainer(url, drawable), false);
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888,
                error -> listener.onErrorResponse(VolleyError.from(error))) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return requestHeaders;
            }
        };
        request.setShouldCache(false);
        requestQueue.add(request);
    }
}
