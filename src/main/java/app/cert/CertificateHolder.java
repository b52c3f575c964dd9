package app.cert;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.PublicKey;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;

import org.bouncycastle.asn1.e0_2;
import org.bouncycastle.asn1.x509.b0_2;
import org.bouncycastle.asn1.x509.f0_2;
import org.bouncycastle.asn1.x509.g1_2;
import org.bouncycastle.asn1.x509.k_2;
import org.bouncycastle.asn1.x509.x1_2;
import org.bouncycastle.asn1.y_2;
import org.bouncycastle.jce.g_2;

/**
 * Authority key identifier structure read from an encoded extension value or built from a certificate or a public key.
 */
public class CertificateHolder extends k_2 {
    /**
     * @param bytes encoded extension value
     * @throws IOException if the bytes cannot be parsed
     */
    public CertificateHolder(byte[] bytes) throws IOException {
        // The bytes must still carry the outer wrapper that parseBytes strips.
        super((e0_2) AlternativeNames.parseBytes(bytes));
    }

    /**
     * Kept static so each constructor can compute its argument inside the super call, which Java
     * requires to come first.
     */
    private static e0_2 buildFromCertificate(X509Certificate certificate) throws CertificateParsingException {
        try {
            // Any version other than 3 skips the extension lookup and always builds from the
            // encoded public key, issuer and serial number.
            if (certificate.getVersion() != 3) {
                org.bouncycastle.asn1.x509.e0_2 issuer = new org.bouncycastle.asn1.x509.e0_2(g_2.b(certificate));
                g1_2 publicKeyInfo = g1_2.x(certificate.getPublicKey().getEncoded());
                org.bouncycastle.asn1.x509.k_2 tbsCert = new org.bouncycastle.asn1.x509.k_2(publicKeyInfo, new f0_2(issuer), certificate.getSerialNumber());
                return (e0_2) tbsCert.j();
            }
            org.bouncycastle.asn1.x509.e0_2 issuer = new org.bouncycastle.asn1.x509.e0_2(g_2.b(certificate));
            // version 3 certificates: use the key identifier extension when present
            byte[] extensionValue = certificate.getExtensionValue(b0_2.i.J());
            // A null value means the extension is absent, so the code falls through to the public
            // key path below.
            if (extensionValue != null) {
                // The parsed content is cast directly, so unexpected content fails here with a
                // ClassCastException and is reported by the catch below.
                y_2 tmp = (y_2) AlternativeNames.parseBytes(extensionValue);
                org.bouncycastle.asn1.x509.k_2 tbsCert = new org.bouncycastle.asn1.x509.k_2(tmp.H(), new f0_2(issuer), certificate.getSerialNumber());
                return (e0_2) tbsCert.j();
            }
            g1_2 publicKeyInfo = g1_2.x(certificate.getPublicKey().getEncoded());
            org.bouncycastle.asn1.x509.k_2 tbsCert = new org.bouncycastle.asn1.x509.k_2(publicKeyInfo, new f0_2(issuer), certificate.getSerialNumber());
            return (e0_2) tbsCert.j();
        } catch (Exception e) {
            // Every failure, including a bad cast or missing key encoding, reaches callers only as
            // CertificateParsingException.
            throw new CertificateParsingException("Exception extracting certificate details: " + e.toString());
        }
    }

    private static e0_2 buildFromPublicKey(PublicKey key) throws InvalidKeyException {
        try {
            // Unlike the certificate path, no issuer or serial number is included.
            g1_2 pubKeyInfo = g1_2.x(key.getEncoded());
            org.bouncycastle.asn1.x509.k_2 tbsCert = new org.bouncycastle.asn1.x509.k_2(pubKeyInfo);
            return (e0_2) tbsCert.j();
        } catch (Exception e) {
            throw new InvalidKeyException("can't process key: " + e);
        }
    }

    /**
     * @param tmp extension holding the identifier
     */
    public CertificateHolder(x1_2 tmp) {
        super((e0_2) tmp.b());
    }

    /**
     * @param tmp extension holding the identifier
     */
    public CertificateHolder(b0_2 tmp) {
        super((e0_2) tmp.A());
    }

    /**
     * Builds the identifier from the given certificate.
     *
     * @param certificate a X509Certificate
     * @throws CertificateParsingException if the certificate details cannot be extracted
     */
    public CertificateHolder(X509Certificate certificate) throws CertificateParsingException {
        super(buildFromCertificate(certificate));
    }

    /**
     * @param key key
     * @throws InvalidKeyException if the key cannot be processed
     */
    public CertificateHolder(PublicKey key) throws InvalidKeyException {
        super(buildFromPublicKey(key));
    }
}
