/*
 * A Diffie-Hellman key, through DHKey, that also exposes a further parameter object.
 */
package crypto.spec;

import javax.crypto.interfaces.DHKey;

import org.bouncycastle.jce.spec.j_2;

public interface DHParametersKey
        extends DHKey
{
    public j_2 getParameters();
}
