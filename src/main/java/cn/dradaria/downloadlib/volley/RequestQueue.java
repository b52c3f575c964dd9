package cn.dradaria.downloadlib.volley;

import com.android.volley.Cache;
import com.android.volley.Network;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The served Volley queue, counting the requests that are queued or running.
 */
public class RequestQueue extends com.android.volley.RequestQueue {
    private final AtomicInteger pending = new AtomicInteger();

    public RequestQueue(Cache cache, Network network, int threadPoolSize) {
        super(cache, network, threadPoolSize);
        addRequestFinishedListener(request -> pending.decrementAndGet());
    }

    @Override
    public <T> com.android.volley.Request<T> add(com.android.volley.Request<T> request) {
        if (request instanceof Request) {
            request.setShouldCache(((Request<T>) request).isCacheable());
        }
        pending.incrementAndGet();
        return super.add(request);
    }

    /** Cancels every request made with the given method (Request.Method). */
    public void cancelRequests(final int filter) {
        cancelAll(request -> request.getMethod() == filter);
    }

    public int getQueueSize() {
        return pending.get();
    }
}
