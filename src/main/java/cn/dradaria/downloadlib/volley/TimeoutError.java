/*
 * VolleyError subtype built only from a message string.
 */
package cn.dradaria.downloadlib.volley;

@SuppressWarnings("serial")
public class TimeoutError extends VolleyError {

    public TimeoutError(String message){
        super(message);
    }

}
