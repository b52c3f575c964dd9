/*
 * Reads PEM text one block per call. readPemObject skips lines until one starts with the BEGIN
 * prefix and takes the type from between that prefix and the closing dashes. readObjectBody then
 * gathers header lines and base64 lines up to the matching END line and decodes them into a
 * PemObject. A null result means the stream ended or the BEGIN line was malformed.
 */
package pem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.util.encoders.Base64;

public class PemReader
        extends BufferedReader
{
    private static final String BEGIN = "-----BEGIN ";
    private static final String END = "-----END ";


    public PemReader(Reader reader)
    {
        super(reader);
    }


    private PemObject readObjectBody(String type)
            throws IOException
    {
        String endMarker = END + type;
        StringBuffer buf = new StringBuffer();
        List headers = new ArrayList();

        String line;
        while ((line = this.readLine()) != null)
        {
            // Any line holding a colon counts as a header, split at its first colon with only the
            // value trimmed; this test runs before the END check.
            int index = line.indexOf(':');
            if (index >= 0)
            {
                String hdr = line.substring(0, index);
                String value = line.substring(index + 1).trim();

                headers.add(new Header2(hdr, value));

                continue;
            }

            if (line.indexOf(endMarker) != -1)
            {
                break;
            }

            // A blank line, such as the one PemWriter writes after headers, appends nothing.
            buf.append(line.trim());
        }

        // Reached only when readLine ran out before the END marker appeared.
        if (line == null)
        {
            throw new IOException(endMarker + " not found");
        }

        return new PemObject(type, headers, Base64.decode(buf.toString()));
    }

    public PemObject readPemObject()
            throws IOException
    {
        String line = this.readLine();

        while (line != null && !line.startsWith(BEGIN))
        {
            line = this.readLine();
        }

        if (line != null)
        {
            line = line.substring(BEGIN.length());
            int index = line.indexOf('-');
            // Example: '-----BEGIN CERTIFICATE-----' leaves 'CERTIFICATE-----'; its first '-' is
            // at 11, and 16 - 11 = 5, so the type is CERTIFICATE. A type that itself contains '-'
            // fails this check and null is returned.
            if (index > 0 && line.endsWith("-----") && (line.length() - index) == 5)
            {
                return readObjectBody(line.substring(0, index));
            }
        }

        return null;
    }
}
