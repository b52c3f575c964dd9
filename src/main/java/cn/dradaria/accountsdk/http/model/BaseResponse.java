/*
 * Holds the error code and optional message that each response type in this package extends and
 * fills while parsing.
 */
package cn.dradaria.accountsdk.http.model;

import android.text.TextUtils;

import cn.dradaria.accountsdk.service.ErrorMessages;

public class BaseResponse {
    private String mMessage;
    private int mErrorCode;

    BaseResponse() {
    }

    BaseResponse(int errorCode) {
        mErrorCode = errorCode;
        mMessage = "";
    }

    BaseResponse(int errorCode, String message) {
        mErrorCode = errorCode;
        mMessage = message;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * Null or empty stored text falls back to ErrorMessages' text for the code, so code-only
     * responses still yield a message.
     */
    public String getErrorMessage() {
        if (TextUtils.isEmpty(mMessage)) {
            return ErrorMessages.getErrorMessage(mErrorCode);
        } else {
            return mMessage;
        }
    }

    void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    void setErrorMsg(String msg) {
        mMessage = msg;
    }

    @Override
    public String toString() {
        // The message is appended in brackets only when non-empty, e.g. "errorCode:5 [bad]".
        return "errorCode:" + mErrorCode + (TextUtils.isEmpty(mMessage) ? ("") : (" [" +
                mMessage + "]"));
    }
}
