/*
 * A singleton front that forwards show2, shouldShow and dismiss to the CtaDisplay its factory
 * creates. Each call asks the factory again through getCta, so the factory set last is the one
 * used. With no factory, every call logs an error, shouldShow returns false and the other calls do
 * nothing.
 */
package cn.dradaria.cta;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class CtaManager implements CtaDisplay {
    private static final String TAG = "CTAManager";
    private static volatile CtaManager instance;

    /**
     * Null until setCtaFactory runs, which CtaInitializer.build does.
     */
    private CtaFactory ctaFactory;

    private CtaManager() {
    }

    public static CtaManager getInstance() {
        if (instance == null) {
            synchronized (CtaManager.class) {
                if (instance == null) {
                    instance = new CtaManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void show2(Activity activity, ResultListener resultListener, PolicyLinkListener policyLinkListener) {
        if (getCta() != null) {
            getCta().show2(activity, resultListener, policyLinkListener);
        } else {
            Log.e(TAG, "show, cta is null");
        }
    }

    @Override
    public boolean shouldShow(Context context) {
        if (getCta() != null) {
            return getCta().shouldShow(context);
        }
        Log.e(TAG, "cta is null");
        return false;

    }

    @Override
    public void dismiss() {
        if (getCta() != null) {
            getCta().dismiss();
        } else {
            Log.e(TAG, "dismiss , cta is null");
        }
    }

    public CtaDisplay getCta() {
        if (ctaFactory != null) {
            // CtaDialogFactory hands back the same singleton each time, so the repeated getCta
            // calls inside one method reach one object.
            return ctaFactory.create();
        }
        Log.e(TAG, "ctaFactory is null");
        return null;

    }

    public void setCtaFactory(CtaFactory ctaFactory) {
        this.ctaFactory = ctaFactory;
    }
}
