package cn.dradaria.privacy;

import android.app.Activity;
import android.content.Context;

import cn.dradaria.cta.PolicyLinkListener;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Kotlin interface seen from Java. loadPolicy and showPrivacyDialog are suspend functions.
 */
public interface PrivacyHelper {
    @NotNull
    String getPrivacyUrl(@NotNull Context context);
    @NotNull
    String getTitle(@NotNull Context context);
    @NotNull
    String getAgreeText(@NotNull Context context);
    @NotNull
    String getContent(@NotNull Context context);
    /**
     * In suspend form the Continuation comes last, and the Object result may be the coroutine
     * suspension marker.
     */
    @Nullable
    Object loadPolicy(@NotNull Context context, @NotNull Continuation<? super Unit> continuation);
    @Nullable
    Object showPrivacyDialog(@NotNull Activity mActivity, @NotNull PrivacyDialogListener privacyDialogListener, @NotNull PolicyLinkListener policyLinkListener, @NotNull Continuation<? super Unit> continuation);
    boolean isAgreed(@NotNull Context context);
    void reset();
}
