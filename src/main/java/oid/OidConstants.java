/*
 * Interface holding a tree of ASN.1 object identifiers, all derived from one root by appending
 * arcs with branch. Interface fields are implicitly public, static and final. Each constant reads
 * its parent, so a parent must be declared above its children, because fields are initialized in
 * textual order.
 */
package oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants {
    /**
     * The dotted root string must be a valid OID, or construction throws IllegalArgumentException
     * while the interface is being initialized, making every constant unusable.
     */
    static final ASN1ObjectIdentifier ROOT_OID = new ASN1ObjectIdentifier("1.2.410.200046");
    /**
     * branch appends one arc, so OID_1 is 1.2.410.200046.1.
     */
    static final ASN1ObjectIdentifier OID_1 = ROOT_OID.branch("1");
    static final ASN1ObjectIdentifier OID_1_1 = OID_1.branch("1");
    static final ASN1ObjectIdentifier OID_1_2 = OID_1.branch("2");
    /**
     * Declared after OID_1_2 but depends only on OID_1, so its position among the siblings does
     * not matter.
     */
    static final ASN1ObjectIdentifier OID_1_0 = OID_1.branch("0");
    /**
     * Built exactly like OID_1_1, so it stands for the same identifier, 1.2.410.200046.1.1, and
     * compares equal to it.
     */
    static final ASN1ObjectIdentifier OID_1_1_ALT = OID_1.branch("1");

    /**
     * Children of OID_1_1; for example, OID_1_1_1 is 1.2.410.200046.1.1.1 and OID_1_1_45 is
     * 1.2.410.200046.1.1.45.
     */
    static final ASN1ObjectIdentifier OID_1_1_1 = OID_1_1.branch("1");
    static final ASN1ObjectIdentifier OID_1_1_2 = OID_1_1.branch("2");
    static final ASN1ObjectIdentifier OID_1_1_3 = OID_1_1.branch("3");
    static final ASN1ObjectIdentifier OID_1_1_4 = OID_1_1.branch("4");
    static final ASN1ObjectIdentifier OID_1_1_5 = OID_1_1.branch("5");
    static final ASN1ObjectIdentifier OID_1_1_6 = OID_1_1.branch("6");
    static final ASN1ObjectIdentifier OID_1_1_7 = OID_1_1.branch("7");
    static final ASN1ObjectIdentifier OID_1_1_8 = OID_1_1.branch("8");
    static final ASN1ObjectIdentifier OID_1_1_9 = OID_1_1.branch("9");
    static final ASN1ObjectIdentifier OID_1_1_10 = OID_1_1.branch("10");
    static final ASN1ObjectIdentifier OID_1_1_11 = OID_1_1.branch("11");
    static final ASN1ObjectIdentifier OID_1_1_12 = OID_1_1.branch("12");
    static final ASN1ObjectIdentifier OID_1_1_13 = OID_1_1.branch("13");
    static final ASN1ObjectIdentifier OID_1_1_14 = OID_1_1.branch("14");
    static final ASN1ObjectIdentifier OID_1_1_15 = OID_1_1.branch("15");
    /**
     * The numbering jumps from 15 to 21 here and from 23 to 31 below; only the arcs listed have
     * constants.
     */
    static final ASN1ObjectIdentifier OID_1_1_21 = OID_1_1.branch("21");
    static final ASN1ObjectIdentifier OID_1_1_22 = OID_1_1.branch("22");
    static final ASN1ObjectIdentifier OID_1_1_23 = OID_1_1.branch("23");
    static final ASN1ObjectIdentifier OID_1_1_31 = OID_1_1.branch("31");
    static final ASN1ObjectIdentifier OID_1_1_32 = OID_1_1.branch("32");
    static final ASN1ObjectIdentifier OID_1_1_33 = OID_1_1.branch("33");
    static final ASN1ObjectIdentifier OID_1_1_34 = OID_1_1.branch("34");
    static final ASN1ObjectIdentifier OID_1_1_35 = OID_1_1.branch("35");
    static final ASN1ObjectIdentifier OID_1_1_36 = OID_1_1.branch("36");
    static final ASN1ObjectIdentifier OID_1_1_37 = OID_1_1.branch("37");
    static final ASN1ObjectIdentifier OID_1_1_38 = OID_1_1.branch("38");
    static final ASN1ObjectIdentifier OID_1_1_39 = OID_1_1.branch("39");
    static final ASN1ObjectIdentifier OID_1_1_40 = OID_1_1.branch("40");
    static final ASN1ObjectIdentifier OID_1_1_41 = OID_1_1.branch("41");
    static final ASN1ObjectIdentifier OID_1_1_42 = OID_1_1.branch("42");
    static final ASN1ObjectIdentifier OID_1_1_43 = OID_1_1.branch("43");
    static final ASN1ObjectIdentifier OID_1_1_44 = OID_1_1.branch("44");
    static final ASN1ObjectIdentifier OID_1_1_45 = OID_1_1.branch("45");
}
