// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the earbuds' touch gestures setting: the action code of the left double tap, left triple tap, right double tap and right triple tap. The screens edit one object in place and send it whole.
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.custom;

public class TouchControlSetting {
    /** Every gesture on action 0. */
    public static final TouchControlSetting DEFAULT = new TouchControlSetting(0, 0, 0, 0);

    private int leftDouble;
    private int leftTriple;
    private int rightDouble;
    private int rightTriple;

    public TouchControlSetting(int leftDouble, int leftTriple, int rightDouble, int rightTriple) {
        this.leftDouble = leftDouble;
        this.leftTriple = leftTriple;
        this.rightDouble = rightDouble;
        this.rightTriple = rightTriple;
    }

    /** Left double tap. */
    public int a() {
        return leftDouble;
    }

    /** Left triple tap. */
    public int b() {
        return leftTriple;
    }

    /** Right double tap. */
    public int c() {
        return rightDouble;
    }

    /** Right triple tap. */
    public int d() {
        return rightTriple;
    }

    public void f(int value) {
        leftDouble = value;
    }

    public void g(int value) {
        leftTriple = value;
    }

    public void h(int value) {
        rightDouble = value;
    }

    public void i(int value) {
        rightTriple = value;
    }

    @Override
    public String toString() {
        return "TouchControlSetting{" + leftDouble + ", " + leftTriple + ", " + rightDouble + ", " + rightTriple + '}';
    }
}
