package cn.dradaria.neopush.receiver;

/**
 * The system's game-mode broadcast (cn.dradaria.action.GAME_MODE), passed on to the push service's listener.
 */
public class GameRuningReceiver extends ListenerReceiver {
}
