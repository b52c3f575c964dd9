package cn.dradaria.baseres.base;

import org.jetbrains.annotations.Nullable;

/**
 * Presenter bound to one view. The implementation keeps the view in its own field; attach, detach
 * and destroy go through setView.
 */
public interface BasePresenter<V> {

    @Nullable
    V getView();

    void setView(@Nullable V view);

    default void attach(@Nullable V view) {
        setView(view);
    }

    default void detach() {
        setView(null);
    }

    default boolean isAttached() {
        return getView() != null;
    }

    /**
     * Called by the hosting activity or fragment when it is destroyed.
     */
    default void destroy() {
        detach();
    }
}
