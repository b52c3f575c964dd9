package com.zenverex.gtouch.ui.abstracts;

import android.content.Context;
import android.view.View;

import com.zenverex.gtouch.ui.em.BtnKey;

/**
 * What the edit overlay offers its menus, panels and button dialogs: showing and hiding the menu,
 * the dialogs it opens (button settings, mix keys, gesture recording, pointer test), and the
 * placed-button events they report back.
 */
public interface XJDialogListener {
    void showMenu();

    void hideMenu();

    void refreshG5();

    void onDialogShow();

    void onDialogCancel();

    void onDragMove(View dragView);

    void exitGestureView();

    void exitPointerTest();

    void onConfigApplied();

    boolean isBtnDialogShowing();

    boolean isDragging();

    void startEdit();

    void showMixDialog();

    boolean isGestureViewShowing();

    boolean isPointerLocationShowing();

    void loadUi();

    void dismissBtnDialog();

    void copyConfigToSdcard(Context context);

    void dismissMixDialog();

    void onScaleFinish(View dragView);

    void onMixKeyEvent(int action, BtnKey btnKey);

    void onBtnClick(View v);

    void visibleMyBtn(boolean flag);

    void handleKeyDown(int keyCode);
}
