package callback;

/**
 * Listener a screen hands to GTouchController.setCallback; the controller only keeps it.
 */
public interface GTouchCallback {
}
