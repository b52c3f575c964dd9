/*
 * Contract for objects that serialize themselves into an Android JsonWriter, letting IOException
 * propagate.
 */
package app.util2;

import android.util.JsonWriter;

import java.io.IOException;

/**
 * 作用：Json写入器抽象接口。
 */
public interface JsonWritable {
    void write(JsonWriter writer) throws IOException;
}
