package com.android.volley.toolbox;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;

import java.nio.ByteBuffer;

/**
 * A request for getting the raw bytes of an image (e.g. a gif file) at a given URL.
 */
public class GifImageRequest extends Request<ByteBuffer> {
    /** Socket timeout in milliseconds for image requests */
    private static final int IMAGE_TIMEOUT_MS = 5000;

    /** Default number of retries for image requests */
    private static final int IMAGE_MAX_RETRIES = 2;

    /** Default backoff multiplier for image requests */
    private static final float IMAGE_BACKOFF_MULT = 2f;

    private final Response.Listener<ByteBuffer> mListener;

    /**
     * Static, so it is shared by every instance and only one response is parsed at a time.
     */
    private static final Object sDecodeLock = new Object();

    /**
     * Creates a new image request.
     *
     * @param url URL of the image
     * @param listener Listener to receive the image bytes
     * @param errorListener Error listener
     */
    public GifImageRequest(String url, Response.Listener<ByteBuffer> listener,
                          Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        // With DefaultRetryPolicy the timeout grows by the multiplier on each retry: 5 s, then 15
        // s, then 45 s.
        setRetryPolicy(
            new DefaultRetryPolicy(IMAGE_TIMEOUT_MS, IMAGE_MAX_RETRIES, IMAGE_BACKOFF_MULT));
        mListener = listener;
    }



    /**
     * The real guts of parseNetworkResponse. Broken out for readability.
     */
    private Response<ByteBuffer> doParse(NetworkResponse response) {
        // wrap shares response.data without copying, so changes to either one show in the other.
        ByteBuffer bytes = ByteBuffer.wrap(response.data);
        if (bytes == null) {
            return Response.error(new ParseError(response));
        } else {
            return Response.success(bytes, HttpHeaderParser.parseCacheHeaders(response));
        }
    }

    /**
     * {@inheritDoc}
     * <p>Returns the unmodified response bytes.</p>
     */
    @Override
    protected Response<ByteBuffer> parseNetworkResponse(NetworkResponse response) {
        // Serialize all parsing on a global lock.
        synchronized (sDecodeLock) {
            try {
                return doParse(response);
            } catch (OutOfMemoryError e) {
                VolleyLog.e("Caught OOM for %d byte image, url=%s", response.data.length, getUrl());
                return Response.error(new ParseError(e));
            }
        }
    }

    @Override
    protected void deliverResponse(ByteBuffer response) {
        mListener.onResponse(response);
    }

    /**
     * {@inheritDoc}
     * <p>Redirects are not followed by the connection instance, so returns false.</p>
     */
    @Override
    public boolean isInstanceFollowRedirects() {
        return false;
    }

    /**
     * {@inheritDoc}<p>Image downloads run at Priority.LOW.</p>
     */
    @Override
    public Priority getPriority() {
        return Priority.LOW;
    }

}
