/*
 * build installs CtaDialogFactory into CtaManager and gives the agree listener to the CtaDialog
 * singleton. Until build runs, CtaManager calls only log errors. destroy leaves both in place.
 */
package cn.dradaria.cta;

import app.core.ComponentLifecycle;

/**
 * CTA 弹窗初始化构建
 */
public class CtaInitializer implements ComponentLifecycle {

    private AgreeListener listener;

    public interface AgreeListener {
        void onAgree();
    }

    public CtaInitializer(AgreeListener listener) {
        this.listener = listener;
    }

    @Override
    public void build() {
        CtaManager.getInstance().setCtaFactory(new CtaDialogFactory());
        CtaDialog.getInstance().agreeListener = listener;
    }

    @Override
    public void destroy() {
    }
}
