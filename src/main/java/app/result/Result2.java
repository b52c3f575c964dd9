/*
 * Mutable result holder with public fields: one constructor records status, code and message with
 * no value, the other stores only a value.
 */
package app.result;

public class Result2<T> {
    public boolean success;
    public String message;
    public int code;
    public T value;

    public Result2(boolean success, int code, String message) {
        this.success = success;
        this.message = message;
        this.code = code;
        value = null;
    }

    /**
     * The code field keeps the int default of 0 here.
     */
    public Result2(T value) {
        success = false;
        message = null;
        this.value = value;
    }
}
