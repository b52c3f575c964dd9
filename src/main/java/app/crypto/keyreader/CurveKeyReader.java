/*
 * Reads a raw fixed-length public key from a stream, and a constructor flag chooses both the key
 * length and the parameter class that wraps the bytes.
 */
package app.crypto.keyreader;

import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.crypto.KeyParser;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.n2_2;
import org.bouncycastle.crypto.params.q2_2;

import streams.StreamUtils;

public class CurveKeyReader implements KeyParser{
    private final boolean useCurve25519;

    public CurveKeyReader(final boolean useCurve25519) {
        this.useCurve25519 = useCurve25519;
    }

    @Override
    public AsymmetricKeyParameter readKey(final InputStream inStream) throws IOException {
        // The flag gives 32 bytes when set and 56 otherwise; the length and the choice on the
        // return line must stay paired, or the wrapping class gets the wrong number of bytes.
        final int encodingLength = useCurve25519?32:56;
        final byte[] encoding = new byte[encodingLength];
        StreamUtils.readFully(inStream, encoding, 0, encoding.length);
        return useCurve25519?new n2_2(encoding, 0):new q2_2(encoding, 0);
    }
}
