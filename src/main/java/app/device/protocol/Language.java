/*
 * Value object for a one-byte language code, decoded from byte 0 and written back as a single
 * byte, with equality and hashing on that code.
 */
package app.device.protocol;

import java.util.Objects;

import app.location.ByteUtils;

public class Language {

    private final int language;

    public Language(byte[] bytes) {
        // Bytes after index 0 are ignored, so a longer payload decodes to the same code.
        this.language = ByteUtils.readUInt8(bytes, 0);
    }

    public int getLanguage() {
        return language;
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[1];
        ByteUtils.writeUInt8(language, bytes, 0);
        return bytes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Language)) return false;
        Language language1 = (Language) obj;
        return language == language1.language;
    }

    @Override
    public int hashCode() {
        return Objects.hash(language);
    }

    @Override
    public String toString() {
        return "Language{" +
                "language=" + language +
                '}';
    }

    /**
     * The int is stored unchecked; only toBytes limits it to one byte through writeUInt8.
     */
    public Language(int language) {
        this.language = language;
    }
}
