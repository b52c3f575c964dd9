/*
 * Gson-mapped holder for one SupportType integer, which stays 0 when the JSON omits that key.
 */
package app.update;

import com.google.gson.annotations.SerializedName;

public class SupportInfo {
    @SerializedName("SupportType")
    private int supportType = 0;

    public int getSupportType() {
        return supportType;
    }

    public void setSupportType(int supportType) {
        this.supportType = supportType;
    }

    public SupportInfo() {
    }
}
