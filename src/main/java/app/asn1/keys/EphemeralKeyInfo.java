/*
 * Holds an ASN.1 structure with a required ephemeral key and an optional public key, and converts
 * it in both directions. Objects come either from their parts through the public constructor, or
 * from encoded input through fromObject and fromTagged, which both lead to the private sequence
 * constructor. toASN1Primitive writes the same one- or two-element layout back out, and no method
 * here changes the fields after construction.
 */
package app.asn1.keys;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.cms.j0_2;
import org.bouncycastle.asn1.f2_2;
import org.bouncycastle.asn1.j2_2;
import org.bouncycastle.asn1.y_2;

public class EphemeralKeyInfo
    extends ASN1Object
{
    private j0_2 ephemeralKey;
    private y_2 publicKey;

    public EphemeralKeyInfo(j0_2 ephemeralKey, y_2 publicKey)
    {
        // The ephemeral key must be present because toASN1Primitive always writes it as the first
        // element; a null public key is allowed and is then left out.
        if (ephemeralKey == null)
        {
            throw new IllegalArgumentException("Ephemeral public key cannot be null");
        }
        this.ephemeralKey = ephemeralKey;
        this.publicKey = publicKey;
    }

    public static EphemeralKeyInfo fromObject(Object obj)
    {
        if (obj instanceof EphemeralKeyInfo)
        {
            return (EphemeralKeyInfo)obj;
        }

        if (obj != null)
        {
            return new EphemeralKeyInfo(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    public static EphemeralKeyInfo fromTagged(ASN1TaggedObject tagged, boolean explicit)
    {
        return fromObject(ASN1Sequence.getInstance(tagged, explicit));
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector(2);

        v.add(ephemeralKey);

        // With no public key the output is a one-element sequence, which the private constructor
        // accepts back.
        if (publicKey != null)
        {
            v.add(new j2_2(true, 0, publicKey));
        }

        return new f2_2(v);
    }

    public y_2 getPublicKey()
    {
        return publicKey;
    }

    public j0_2 getEphemeralKey()
    {
        return ephemeralKey;
    }

    private EphemeralKeyInfo(ASN1Sequence seq)
    {
        // Only the two layouts toASN1Primitive can produce are accepted: the ephemeral key alone,
        // or the ephemeral key followed by the tagged public key.
        if(seq.size() != 1 && seq.size() != 2) {
            throw new IllegalArgumentException("Sequence has incorrect number of elements");
        }
        ephemeralKey = j0_2.w(seq.getObjectAt(0));
        if (seq.size() > 1) {
            // Element 1 is cast to ASN1TaggedObject, so any other element type there throws
            // ClassCastException.
            publicKey = y_2.G((ASN1TaggedObject)seq.getObjectAt(1), true);
        }
    }
}
