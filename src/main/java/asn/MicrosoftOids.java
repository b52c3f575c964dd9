/*
 * Declares ASN.1 object identifiers as interface constants, each built by branching from one root
 * identifier.
 */
package asn;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface MicrosoftOids {

    public static final ASN1ObjectIdentifier MICROSOFT_ROOT_OID = new ASN1ObjectIdentifier("1.3.6.1.4.1.311");

    /**
     * branch appends the suffix to the root, so this yields 1.3.6.1.4.1.311.20.2.
     */
    public static final ASN1ObjectIdentifier ENROLLMENT_CSP_OID = MICROSOFT_ROOT_OID.branch("20.2");

    public static final ASN1ObjectIdentifier CERT_TEMPLATE_OID = MICROSOFT_ROOT_OID.branch("21.1");

    public static final ASN1ObjectIdentifier CERT_REQUEST_OID = MICROSOFT_ROOT_OID.branch("21.2");

    public static final ASN1ObjectIdentifier CERT_POLICY_OID = MICROSOFT_ROOT_OID.branch("21.4");

    public static final ASN1ObjectIdentifier CERT_EXTENSION_OID = MICROSOFT_ROOT_OID.branch("21.7");

    public static final ASN1ObjectIdentifier CERT_ATTRIBUTE_OID = MICROSOFT_ROOT_OID.branch("21.10");

}
