/*
 * Contract for any object that can hand out its key parameter object.
 */
package crypto.spec;

public interface KeyParametersProvider
{
    public org.bouncycastle.jce.spec.e_2 getParameters();
}
