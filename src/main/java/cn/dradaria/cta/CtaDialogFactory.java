/*
 * Returns the shared CtaDialog singleton, so every create gives the same instance.
 */
package cn.dradaria.cta;

public class CtaDialogFactory implements CtaFactory {
    @Override
    public CtaDisplay create() {
        return CtaDialog.getInstance();
    }

}
