// Stand-in for the maker's Volley fork (pt.inm.volley.cache.plus.SimpleImageLoader): the image loader that sends the
// signed-in user's headers and can fill an ImageView directly.
package pt.inm.volley.cache.plus;

import android.content.res.Resources;
import android.widget.ImageView;

import com.android.volley.RequestQueue;

import java.util.Map;

import pt.inm.volley.error.VolleyError;

public class SimpleImageLoader extends ImageLoader {

    public SimpleImageLoader(RequestQueue requestQueue, Resources resources, int memoryCacheSizeInBytes) {
        super(requestQueue, resources, memoryCacheSizeInBytes);
    }

    /** Replaces the headers sent with every later image request. */
    public void setHeaders(Map<String, String> headers) {
        this.headers.clear();
        this.headers.putAll(headers);
    }

    public void get(String url, final ImageView imageView) {
        get(url, new ImageListener() {
            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    imageView.setImageDrawable(response.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // the view keeps what it shows
            }
        });
    }
}
