/*
 * Two-method callback for being told when a connection opens and when it closes.
 */
package listeners;

public abstract interface ConnectionListener
{
    public abstract void onConnected();

    public abstract void onDisconnected();
}
