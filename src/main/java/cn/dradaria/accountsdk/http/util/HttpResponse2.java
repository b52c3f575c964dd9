package cn.dradaria.accountsdk.http.util;

/**
 * A response from a web server.
 * 
 */
public class HttpResponse2 {

    private int statusCode;
    private String body;


    /**
     * readResponse passes a null body for status codes 301 to 599.
     */
    HttpResponse2(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    /**
     * Result body.
     * 
     * @return the result body
     */
    public String getBody() {
        return body;
    }

    public String getResponse() {
        return body;
    }

    /**
     * Return the HTTP Status code.
     * 
     * @return the HTTP Status code
     */
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "[状态码为:" + statusCode + "，返回的信息为：" + this.body + "]";
    }

}
