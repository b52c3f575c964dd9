package io.mimi.sdk.ux.flow;

import org.jetbrains.annotations.Nullable;

/**
 * Holds a value meant to be acted on once: getContentIfNotHandled hands it out a single time,
 * while peekContent always returns it.
 */
@SuppressWarnings({"unused", "unchecked"})
public final class Event<T> {
    private boolean hasBeenHandled = false;

    private final T content;

    /**
     * Constructor.
     *
     * @param content The event content
     */
    public Event(T content) {
        this.content = content;
    }

    /**
     * 返回内容并标记为已处理，如果已经被处理过，返回null
     *
     * @return null if already consumed, otherwise [content]
     */
    @Nullable
    public final T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        // The event is marked handled before returning. A null content therefore returns null on
        // the first call as well, which looks the same as an event already consumed.
        hasBeenHandled = true;
        return content;
    }

    public final boolean getHasBeenHandled() {
        return hasBeenHandled;
    }

    /**
     * 获取Event内容，不管是否已经被处理过
     *
     * @return [content] value
     */
    public final T peekContent() {
        return content;
    }
}
