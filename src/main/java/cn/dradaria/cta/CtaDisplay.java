/*
 * The contract that CtaDialog and CtaManager both implement, for showing the consent dialog,
 * checking whether it is needed and closing it.
 */
package cn.dradaria.cta;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

public interface CtaDisplay {
    //用于sp记录的key
    String SHOW_FLAG_KEY = "isShowDialogCTA";

    @SuppressLint("StringFormatMatches")
    void show2(Activity activity, ResultListener resultListener, PolicyLinkListener policyLinkListener);
    boolean shouldShow(Context context);
    void dismiss();

}
