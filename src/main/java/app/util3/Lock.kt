package app.util3

/**
 * Thread-safe helper for method call block wrapping.
 */
inline fun <T> LockHolder.withLock(block: () -> T): T {
    // Locks the same monitor as LockHolder.runLocked, so the two exclude each other.
    synchronized(this) {
        return block()
    }
}
