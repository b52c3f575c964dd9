/*
 * Turns a View click into a call on IndexedClickHandler that also passes an int index fixed at
 * construction, so one handler can serve several views and tell them apart by that index.
 */
package cn.dradaria.device.generated.callback;

import android.view.View;

// ============================================================
// 指定索引的点击监听器
// ============================================================
public final class IndexedClickListener implements View.OnClickListener {
    final IndexedClickHandler handler;
    final int index;

    public IndexedClickListener(IndexedClickHandler handler, int index) {
        this.handler = handler;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        handler.handle(index, view);
    }

    public interface IndexedClickHandler {
        void handle(int index, View view);
    }
}
