package cn.dradaria.downloadlib.volley;

/**
 * The download host's name could not be resolved.
 */
@SuppressWarnings("serial")
public class UnknownHostError extends NetworkError {
    public UnknownHostError(Throwable cause) {
        super(cause);
    }
}
