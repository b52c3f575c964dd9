/*
 * Reads an encoded elliptic-curve point from a stream. The first byte decides how many more bytes
 * follow, and the decoded point is wrapped together with the stored parameters.
 */
package app.crypto.keyreader;

import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.crypto.KeyParser;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.g0_2;
import org.bouncycastle.crypto.params.m0_2;

import streams.StreamUtils;

public class PointKeyReader implements KeyParser
{
    private g0_2 keyParams;

    public PointKeyReader(g0_2 keyParams)
    {
        this.keyParams = keyParams;
    }

    @Override
    public AsymmetricKeyParameter readKey(InputStream inStream)
        throws IOException
    {
        byte[] encoding;
        int firstByte = inStream.read();

        switch (firstByte)
        {
            // A leading 0 is the point-at-infinity form and gets its own message; read() returning
            // -1 at end of stream falls through to default.
            case 0:
                throw new IOException("Sender's public key invalid.");
            case 2:
            case 3:
                // Compressed form is one coordinate plus the prefix byte; the bit size from
                // keyParams.a().w() is rounded up to whole bytes, so 256 bits gives 32 + 1 = 33
                // bytes.
                encoding = new byte[(keyParams.a().w() + 7) / 8 + 1];
                break;
            case 4:
            case 6:
            case 7:
                // Uncompressed and hybrid forms carry two coordinates plus the prefix, so 256 bits
                // gives 32 * 2 + 1 = 65 bytes.
                encoding = new byte[(keyParams.a().w() + 7) / 8 * 2 + 1];
                break;
            default:
                throw new IOException("Sender's public key has invalid point encoding 0x" + Integer.toString(firstByte, 16));
        }

        // The prefix byte was already consumed by read(), so it is put back at index 0 and only
        // the remaining bytes are read after it, giving the decoder the whole encoding.
        encoding[0] = (byte)firstByte;
        StreamUtils.readFully(inStream, encoding, 1, encoding.length - 1);

        return new m0_2(keyParams.a().l(encoding), keyParams);
    }
}
