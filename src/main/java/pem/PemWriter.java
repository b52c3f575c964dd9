/*
 * Writes PemObjects as PEM text: a BEGIN line, any headers followed by a blank line, the content
 * base64-encoded in 64-character lines, and an END line. getOutputSize predicts the length of that
 * output from the same layout, counting nlLength for each line break. Output is buffered, so the
 * caller must flush or close the writer.
 */
package pem;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

import org.bouncycastle.util.Strings;
import org.bouncycastle.util.encoders.Base64;

public class PemWriter
        extends BufferedWriter
{
    private static final int LINE_LENGTH = 64;

    private char[] buf = new char[LINE_LENGTH];

    /**
     * Line-break length used only by getOutputSize; it falls back to 2 when no separator is
     * reported.
     */
    private final int nlLength;

    public PemWriter(Writer out)
    {
        super(out);
        String nl = Strings.lineSeparator();

        if (nl != null)
        {
            nlLength = nl.length();
        }
        else
        {
            nlLength = 2;
        }
    }

    /**
     * Example: type 'RSA KEY', no headers, 100 content bytes and a 1-char newline. The boundary
     * lines take 16 + 7 + 1 and 14 + 7 + 1 = 46 characters, which 2 * (7 + 10 + 1) + 10 also
     * gives. The base64 text is ((100 + 2) / 3) * 4 = 136 characters on 3 lines, so the size is 46
     * + 136 + 3 = 185.
     */
    public int getOutputSize(PemObject obj)
    {
        // BEGIN and END boundaries.
        int size = (2 * (obj.getType().length() + 10 + this.nlLength)) + 10;

        if (!obj.getHeaders().isEmpty())
        {
            for (Iterator it = obj.getHeaders().iterator(); it.hasNext(); )
            {
                Header2 hdr = (Header2)it.next();

                size += hdr.getName().length() + ": ".length() + hdr.getValue().length() + this.nlLength;
            }

            // Counts the blank line that writeObject adds after the headers.
            size += this.nlLength;
        }

        // base64 encoding
        int dataLen = ((obj.getContent().length + 2) / 3) * 4;

        size += dataLen + (((dataLen + LINE_LENGTH - 1) / LINE_LENGTH) * this.nlLength);

        return size;
    }

    public void writeObject(PemObjectGenerator objGen)
            throws IOException
    {
        PemObject obj = objGen.generate();

        this.writeHeader(obj.getType());

        if (!obj.getHeaders().isEmpty())
        {
            for (Iterator it = obj.getHeaders().iterator(); it.hasNext(); )
            {
                Header2 hdr = (Header2)it.next();

                this.write(hdr.getName());
                this.write(": ");
                this.write(hdr.getValue());
                this.newLine();
            }

            this.newLine();
        }

        this.writeEncoded(obj.getContent());
        this.writeFooter(obj.getType());
    }

    private void writeEncoded(byte[] bytes)
            throws IOException
    {
        bytes = Base64.encode(bytes);

        // Copies base64 bytes into buf up to 64 at a time; the last chunk may be shorter, and
        // empty content writes no body line at all.
        for (int i = 0; i < bytes.length; i += buf.length)
        {
            int index = 0;

            while (index != buf.length)
            {
                if ((i + index) >= bytes.length)
                {
                    break;
                }
                buf[index] = (char)bytes[i + index];
                index++;
            }
            this.write(buf, 0, index);
            this.newLine();
        }
    }

    private void writeHeader(String type)
            throws IOException
    {
        this.write("-----BEGIN " + type + "-----");
        this.newLine();
    }

    private void writeFooter(String type)
            throws IOException
    {
        this.write("-----END " + type + "-----");
        this.newLine();
    }
}
