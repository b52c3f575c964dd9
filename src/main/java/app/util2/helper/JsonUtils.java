package app.util2.helper;

import android.util.JsonWriter;

import java.io.IOException;

public final class JsonUtils {
    private JsonUtils() {
    }

    /** Writes "name": value, or "name": null for a null value. */
    public static void writeNameValue(JsonWriter jsonWriter, String name, String value) throws IOException {
        jsonWriter.name(name);
        if (value == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(value);
        }
    }
}
