/*
 * Wraps a decoded ASN.1 sequence, reading element 0 into algorithm and element 1 into time when
 * the object is constructed. toASN1Primitive returns the wrapped sequence itself rather than
 * rebuilding one from the fields.
 */
package cert.asn1;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.e0_2;
import org.bouncycastle.asn1.q_2;
import org.bouncycastle.asn1.x509.g1_2;
import org.bouncycastle.asn1.y1_2;

public class AlgorithmTime extends ASN1Object {

    private e0_2 sequence;
    private g1_2 algorithm;
    private q_2 time;

    private AlgorithmTime(e0_2 sequence) {
        this.sequence = sequence;
        this.algorithm = g1_2.x(sequence.I(0));
        this.time = q_2.F(sequence.I(1));
    }

    /**
     * Returns an existing AlgorithmTime as is and null for null; any other obj is converted with
     * e0_2.G before parsing.
     */
    public static AlgorithmTime getInstance(Object obj) {
        if (obj instanceof AlgorithmTime) {
            return (AlgorithmTime) obj;
        } else if (obj != null) {
            return new AlgorithmTime(e0_2.G(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return sequence;
    }

    /**
     * Returns time directly when it is already a y1_2; otherwise builds a y1_2 from time.k() with
     * false. Returns null when no time was read.
     */
    public y1_2 getDateTime() {
        if (time != null) {
            if (time instanceof y1_2) {
                return (y1_2) time;
            } else {
                return new y1_2(time.k(), false);
            }
        }
        return null;
    }

    public q_2 getTimeValue() {
        return time;
    }

    public g1_2 getAlgorithm() {
        return algorithm;
    }
}
