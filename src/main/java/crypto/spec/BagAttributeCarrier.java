/*
 * Contract for objects that hold attributes keyed by ASN.1 object identifiers, which can be read
 * one at a time, listed by key, and set.
 */
package crypto.spec;

import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface BagAttributeCarrier
{
    public org.bouncycastle.asn1.g_2 getBagAttribute(ASN1ObjectIdentifier paramASN1ObjectIdentifier);

    public Enumeration getBagAttributeKeys();

    public void setBagAttribute(ASN1ObjectIdentifier paramASN1ObjectIdentifier, org.bouncycastle.asn1.g_2 paramValue);
}
