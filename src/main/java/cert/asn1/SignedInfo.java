/*
 * Wraps a decoded ASN.1 sequence whose getters read elements 0 to 2. Element 0 is parsed into an
 * AlgorithmTime header when the object is constructed, element 1 into the signature algorithm, and
 * element 2 into the signature.
 */
package cert.asn1;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.c_2;
import org.bouncycastle.asn1.e0_2;

public class SignedInfo extends ASN1Object {

    private final e0_2 sequence;

    private final AlgorithmTime header;

    private SignedInfo(e0_2 sequence) {
        this.sequence = sequence;
        this.header = AlgorithmTime.getInstance(sequence.I(0));
    }

    /**
     * Follows the same conversion rules as AlgorithmTime.getInstance: an existing instance is
     * returned as is, and null gives null.
     */
    public static SignedInfo getInstance(Object obj) {
        if (obj instanceof SignedInfo) {
            return (SignedInfo) obj;
        } else if (obj != null) {
            return new SignedInfo(e0_2.G(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return sequence;
    }

    public AlgorithmTime getHeader() {
        return header;
    }

    /**
     * Elements 1 and 2 are converted again on every call rather than cached, unlike header.
     */
    public c_2 getSignature() {
        return c_2.H(sequence.I(2));
    }

    public org.bouncycastle.asn1.x509.b_2 getSignatureAlgorithm() {
        return org.bouncycastle.asn1.x509.b_2.w(sequence.I(1));
    }
}
