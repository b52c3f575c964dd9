/*
 * Holds an algorithm value plus one or two byte strings, and converts them to and from an ASN.1
 * sequence. The two public constructors decide whether the optional first byte string exists.
 * fromObject and fromTagged decode through the private sequence constructor, and toASN1Primitive
 * writes the algorithm, then the optional first bytes under tag 0, then the second bytes under tag
 * 2.
 */
package app.asn1.keys;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.b2_2;
import org.bouncycastle.asn1.f2_2;
import org.bouncycastle.asn1.j2_2;
import org.bouncycastle.asn1.y_2;
import org.bouncycastle.asn1.x509.b_2;
import org.bouncycastle.util.a_2;

public class KeyWrapInfo
    extends ASN1Object
{
    private final b_2 algorithm;

    private final byte[] firstBytes;
    private final byte[] secondBytes;

    public KeyWrapInfo(b_2 algorithm, byte[] values, byte[] values2)
    {
        this.algorithm = algorithm;
        this.firstBytes = a_2.p(values);
        this.secondBytes = a_2.p(values2);
    }

    public static KeyWrapInfo fromObject(Object obj)
    {
        if (obj instanceof KeyWrapInfo)
        {
            return (KeyWrapInfo)obj;
        }

        if (obj != null)
        {
            return new KeyWrapInfo(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    public static KeyWrapInfo fromTagged(ASN1TaggedObject tagged, boolean explicit)
    {
        return fromObject(ASN1Sequence.getInstance(tagged, explicit));
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // A capacity of 3 covers the longest layout; when firstBytes is null, only two elements
        // are added.
        ASN1EncodableVector v = new ASN1EncodableVector(3);

        v.add(algorithm);

        if (firstBytes != null)
        {
            v.add(new j2_2(true, 0, new b2_2(firstBytes)));
        }

        v.add(new j2_2(true, 2, new b2_2(secondBytes)));

        return new f2_2(v);
    }

    public KeyWrapInfo(b_2 algorithm, byte[] values)
    {
        this.algorithm = algorithm;
        // firstBytes stays null, so toASN1Primitive omits the tag-0 element and the result decodes
        // back through the two-element branch.
        this.firstBytes = null;
        this.secondBytes = a_2.p(values);
    }

    private KeyWrapInfo(ASN1Sequence seq)
    {
        this.algorithm = b_2.w(seq.getObjectAt(0));

        // Decoding goes by element count, not by tag number. A count of two means only the second
        // byte string is present; any other count reads elements 1 and 2 as first and second.
        if(seq.size() == 2)
        {
            this.firstBytes = null;
            this.secondBytes = y_2.G((ASN1TaggedObject)seq.getObjectAt(1), true).H();
        } else {
            this.firstBytes = y_2.G((ASN1TaggedObject)seq.getObjectAt(1), true).H();
            this.secondBytes = y_2.G((ASN1TaggedObject)seq.getObjectAt(2), true).H();
        }
    }
}
