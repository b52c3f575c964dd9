package event

/**
 * Posted on the default org.simple.eventbus bus when the game-key setting changes.
 */
class GameKeyEvent(val selfChange: Boolean)
