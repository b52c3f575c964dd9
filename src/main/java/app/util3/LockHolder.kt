package app.util3

/**
 * Provides thread-safety via a lock on `this` instance.
 */
class LockHolder {
    /**
     * Inline, so the block can return from its caller. It locks the same monitor as withLock.
     */
    inline fun <T> runLocked(block: () -> T): T {
        synchronized(this) {
            return block()
        }
    }
}
