/*
 * Keeps its own copy of the view, so getView and setView bypass ViewReference's field. The
 * superclass field keeps the constructor value, while setView here changes only cachedView.
 */
package view.reference;

import org.jetbrains.annotations.Nullable;

public final class CachedViewReference extends ViewReference {

    @Nullable
    private ViewContract cachedView;

    public CachedViewReference(@Nullable ViewContract viewContract) {
        super(viewContract);
        cachedView = viewContract;
    }

    @Override
    @Nullable
    public ViewContract getView() {
        return cachedView;
    }

    @Override
    public void setView(@Nullable ViewContract viewContract) {
        cachedView = viewContract;
    }

}
