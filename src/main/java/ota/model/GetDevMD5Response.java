/*
 * Response extending j_2 that holds a String md5. The constructor assigns it through setMd5, and
 * toString appends the superclass's toString output.
 */
package ota.model;

import com.jieli.jl_bt_ota.model.base.j_2;

public class GetDevMD5Response extends j_2 {
    private String md5;

    public GetDevMD5Response(String md5) {
        setMd5(md5);
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public String toString() {
        return "GetDevMD5Response{" +
                "md5='" + md5 + '\'' +
                "} " + super.toString();
    }
}
