package cn.dradaria.neopush.receiver;

/**
 * Network connectivity changes, passed on to the push service's listener.
 */
public class NetWorkStatusReceiver extends ListenerReceiver {
}
