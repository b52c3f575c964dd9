/*
 * Reads the alternative-name extensions of an X509Certificate into a read-only collection with one
 * small list per name entry. subjectAlternativeNames and issuerAlternativeNames each fetch the raw
 * extension bytes and pass them to parseNames. parseNames unwraps those bytes with parseBytes and
 * walks the entries in order, turning each into a two-element list: the tag number, then a value
 * whose form depends on the tag. A missing extension gives an empty collection, and any failure
 * during parsing becomes a CertificateParsingException.
 */
package app.cert;

import java.io.IOException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.bouncycastle.asn1.b0_2;
import org.bouncycastle.asn1.e0_2;
import org.bouncycastle.asn1.j0_2;
import org.bouncycastle.asn1.x;
import org.bouncycastle.asn1.x500.d_2;
import org.bouncycastle.asn1.y_2;
import org.bouncycastle.util.k_2;

/**
 * Reads alternative names from the extensions of an X509Certificate.
 */
public class AlternativeNames {
    /**
     * Decodes an extension value: the octet string wrapper is parsed and its content parsed again.
     *
     * @param encoded bytes
     * @return the decoded object
     * @throws IOException if the bytes cannot be parsed
     */
    public static b0_2 parseBytes(byte[] encoded) throws IOException {
        // The first parse must yield the wrapper type cast to on the next line; anything else
        // throws ClassCastException rather than IOException, which parseNames still catches
        // through its catch-all.
        b0_2 basicObject = b0_2.B(encoded);
        y_2 str = (y_2) basicObject;
        return b0_2.B(str.H());
    }

    private static Collection parseNames(byte[] url) throws CertificateParsingException {
        if (url == null) {
            // getExtensionValue gives null when the certificate lacks the extension, so an absent
            // extension is reported as an empty collection, not an error.
            return Collections.EMPTY_LIST;
        } else {
            try {
                Collection temp = new ArrayList();
                b0_2 altName = AlternativeNames.parseBytes(url);
                e0_2 gns = e0_2.G(altName);
                Enumeration it = gns.J();

                while (it.hasMoreElements()) {
                    // A fresh list is built per entry, holding the tag number first and then the
                    // value chosen by the switch below.
                    org.bouncycastle.asn1.x509.e0_2 gn = org.bouncycastle.asn1.x509.e0_2.w(it.nextElement());
                    List list = new ArrayList();
                    list.add(k_2.j(gn.h()));
                    switch (gn.h()) {
                        // otherName, x400Address, ediPartyName
                        case 0:
                        case 3:
                        case 5:
                            list.add(gn.y().j());
                            break;
                        // rfc822Name, dNSName, uniformResourceIdentifier
                        case 1:
                        case 2:
                        case 6:
                            list.add(((j0_2) gn.y()).k());
                            break;
                        // directoryName
                        case 4:
                            list.add(d_2.x(gn.y()).toString());
                            break;
                        // iPAddress
                        case 7:
                            list.add(y_2.F(gn.y()).H());
                            break;
                        // registeredID
                        case 8:
                            list.add(x.K(gn.y()).J());
                            break;
                        default:
                            // Tags outside 0 to 8 abort the whole parse rather than skipping one
                            // entry, so a single unknown entry loses every name.
                            throw new IOException("Bad tag number: " + gn.h());
                    }

                    temp.add(list);
                }

                // The result is wrapped read-only, so callers cannot add or remove entries.
                return Collections.unmodifiableCollection(temp);
            } catch (Exception e) {
                // Only the message is carried over; the original exception and its stack trace are
                // dropped.
                throw new CertificateParsingException(e.getMessage());
            }
        }
    }

    /**
     *
     * @param cert cert
     * @return collection of names
     * @throws CertificateParsingException exception
     */
    public static Collection subjectAlternativeNames(X509Certificate cert) throws CertificateParsingException {
        // Looks up the extension identified by b0_2.m; the returned bytes, or null, go straight to
        // parseNames.
        return parseNames(cert.getExtensionValue(org.bouncycastle.asn1.x509.b0_2.m.J()));
    }

    /**
     *
     * @param cert cert
     * @return collection of names
     * @throws CertificateParsingException exception
     */
    public static Collection issuerAlternativeNames(X509Certificate cert) throws CertificateParsingException {
        // Same path as subjectAlternativeNames, but uses the extension identified by b0_2.l.
        return parseNames(cert.getExtensionValue(org.bouncycastle.asn1.x509.b0_2.l.J()));
    }
}
