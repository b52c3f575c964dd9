package cn.dradaria.downloadlib.volley.toolbox;

import cn.dradaria.downloadlib.volley.Request;
import cn.dradaria.downloadlib.volley.VolleyConfig;

import com.android.volley.AuthFailureError;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * Opens a download request's connection with OkHttp (redirects followed) and gives the live
 * response as the HttpResponse that Request.handleResponse reads. Records the final URL and
 * whether the server serves byte ranges on the request.
 */
public class OkHttpStack implements HttpStack {
    private final OkHttpClient client;

    public OkHttpStack() {
        client = new OkHttpClient.Builder()
                .connectTimeout(VolleyConfig.getTimeoutMs(), TimeUnit.MILLISECONDS)
                .readTimeout(VolleyConfig.getTimeoutMs(), TimeUnit.MILLISECONDS)
                .build();
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        Response response = client.newCall(builder.build()).execute();
        request.setDownloadUrl(response.request().url().toString());
        request.setRangeSupported("bytes".equalsIgnoreCase(response.header("Accept-Ranges")) || response.code() == 206);
        BasicHttpResponse httpResponse = new BasicHttpResponse(
                new BasicStatusLine(HttpVersion.HTTP_1_1, response.code(), response.message()));
        for (int i = 0; i < response.headers().size(); i++) {
            httpResponse.addHeader(response.headers().name(i), response.headers().value(i));
        }
        ResponseBody body = response.body();
        if (body != null) {
            BasicHttpEntity entity = new BasicHttpEntity();
            entity.setContent(body.byteStream());
            entity.setContentLength(body.contentLength());
            if (response.header("Content-Type") != null) {
                entity.setContentType(response.header("Content-Type"));
            }
            httpResponse.setEntity(entity);
        }
        return httpResponse;
    }
}
