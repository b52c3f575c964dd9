package event

/**
 * Posted by the Application when the cc_nubia_game_key setting changes; selfChange is the
 * ContentObserver's flag.
 */
class GameKeyEvent(val selfChange: Boolean)
