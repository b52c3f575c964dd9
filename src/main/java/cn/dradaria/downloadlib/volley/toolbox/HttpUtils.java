/*
 * Static helpers for Apache HttpClient responses: reading an entity body into bytes through a
 * shared buffer pool, closing a response body, and reading single headers to decide on gzip
 * encoding, range support, and whether a content type is binary or an image. Every header test
 * goes through getHeader, which reads only the first header with the given name.
 */
package cn.dradaria.downloadlib.volley.toolbox;

import android.text.TextUtils;

import cn.dradaria.downloadlib.utils.Logger;
import cn.dradaria.downloadlib.volley.ServerError;
import cn.dradaria.downloadlib.volley.VolleyLog;

import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.PoolingByteArrayOutputStream;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class HttpUtils {
    /**
     * Shared pool of reusable byte arrays capped at 4096 bytes in total, feeding both the read
     * buffer and the output stream in entityToBytes.
     */
    private static final ByteArrayPool BYTE_POOL = new ByteArrayPool(4096);

    public static  void closeResponse(HttpResponse response){
        try{
            if(response != null && response.getEntity() != null){
                // Closing the content stream ends the body; exceptions from fetching or closing it
                // are swallowed.
                response.getEntity().getContent().close();
            }
        }catch (Exception e){

        }

    }

    /** Reads the contents of HttpEntity into a byte[]. */
    public static byte[] entityToBytes(HttpEntity entity) throws IOException, ServerError {
        // The declared content length, cast to int, sizes the output stream's initial buffer.
        PoolingByteArrayOutputStream bytes =
                new PoolingByteArrayOutputStream(BYTE_POOL, (int) entity.getContentLength());
        byte[] buffer = null;
        try {
            InputStream in = entity.getContent();
            if (in == null) {
                throw new ServerError();
            }
            buffer = BYTE_POOL.getBuf(1024);
            int count;
            // Copies in chunks of up to the pooled buffer's length until read returns -1 at end of
            // stream.
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            // Runs on success and failure alike: the entity is consumed, the read buffer returns
            // to the pool, and the output stream is closed.
            try {
                // Close the InputStream and release the resources by "consuming the content".
                entity.consumeContent();
            } catch (IOException e) {
                VolleyLog.error( "Error occured when calling consumingContent");
            }
            BYTE_POOL.returnBuf(buffer);
            bytes.close();
        }
    }

    public static boolean isGzipEncoded(HttpResponse response){
        String encode = getHeader(response, "Content-Encoding");
        // Exact, case-sensitive match; a missing header is not equal and gives false.
        if(TextUtils.equals(encode, "gzip")){
            return true;
        }
        return false;
    }

    public static String getContentType(HttpResponse response){

        return getHeader(response, "Content-Type");
    }

    public static String getHeader(HttpResponse response,String headName){
        Header header = response.getFirstHeader(headName);
        return header ==null? null : header.getValue();
    }

    public static boolean supportsRange(HttpResponse response){
        String acceptRange = getHeader(response, "Accept-Ranges");
        // Accept-Ranges must equal "bytes" exactly; failing that, a Content-Range such as "bytes
        // 0-99/200" also counts as range support.
        if(TextUtils.equals(acceptRange, "bytes")){
            return true;
        }
        acceptRange =   getHeader(response, "Content-Range");
        if(acceptRange != null && acceptRange.startsWith("bytes")){
            return true;
        }
        return false;
    }
    public static boolean isBinaryResponse(HttpResponse response){

        String contentType = getContentType(response);
        if (contentType == null){
            return false;
        }
        // Substring checks: "application/json; charset=utf-8" is not binary,
        // "application/octet-stream" is, and a missing Content-Type is not.
        if (contentType.contains("xml") || contentType.contains("json") || contentType.contains("html")) {
            return false;
        }
        return true;
    }

    public static boolean isImageResponse(HttpResponse response){

        String contentType = getContentType(response);
        Logger.logVerbose("attachment content-type="+contentType);
        if (contentType == null){
            return false;
        }

        // Only JPEG and PNG types count; "image/gif" returns false.
        if(contentType.contains("image/jpeg") || contentType.contains("image/png")) {
            return true;
        }
        return false;
    }

    /**
     * Same rule as isBinaryResponse, applied to a content type string already in hand.
     */
    public static boolean isBinaryContentType(String contentType){
        if (contentType == null){
            return false;
        }
        if (contentType.contains("xml") || contentType.contains("json") || contentType.contains("html")) {
            return false;
        }
        return true;
    }



}
