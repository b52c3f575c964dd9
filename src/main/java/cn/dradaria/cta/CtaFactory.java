/*
 * Produces the CtaDisplay that CtaManager delegates to on each call.
 */
package cn.dradaria.cta;

public interface CtaFactory {
    CtaDisplay create();
}
