/*
 * Wraps image bytes from a reply in a decoded Bitmap, with code 0 when bytes were present and -1
 * when they were null or empty.
 */
package cn.dradaria.accountsdk.http.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageCodeResponse extends BaseResponse {

    private Bitmap mImage;

    public ImageCodeResponse(int errorCode) {
        super(errorCode);
    }

    public ImageCodeResponse(int errorCode, String message) {
        super(errorCode, message);
    }

    public static ImageCodeResponse parse(byte[] data) {

        ImageCodeResponse response = null;

        if (data != null && data.length > 0) {
            response = new ImageCodeResponse(0);
            response.setImage(data);
        } else {
            response = new ImageCodeResponse(-1);
        }

        return response;
    }

    /**
     * A decode that fails or yields null leaves getImage returning null while the code stays 0.
     */
    private void setImage(byte[] data) {
        try {
            mImage = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Bitmap getImage(){
        return mImage;
    }

}
