/*
 * A generic envelope that Gson fills with a numeric state code and a typed payload. isSuccess
 * counts only state code 1 as success.
 */
package app.update;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {
    @SerializedName("StateCode")
    private int stateCode;
    @SerializedName("Data")
    private T data;

    public ApiResponse() {

    }

    public int getStateCode() {
        return this.stateCode;
    }

    public T getData() {
        return this.data;
    }

    /**
     * Any other code fails, so stateCode 2 gives false, and so does the default 0 left by the
     * no-arg constructor when the JSON has no StateCode.
     */
    public boolean isSuccess() {
        return this.stateCode == 1;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public void setData(T data) {
        this.data = data;
    }

    public ApiResponse(int stateCode, T data) {
        this.stateCode = stateCode;
        this.data = data;
    }
}
