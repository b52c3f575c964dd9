/*
 * Pairs a code and message with two public slots for separately parsed data and common replies.
 */
package cn.dradaria.accountsdk.http.model;

public class CompositeResponse extends BaseResponse {
    public DataResponse dataResponse;
    public CommonResponse commonResponse;

    public CompositeResponse(int errorCode) {
        super(errorCode);
    }

    public CompositeResponse(int errorCode, String message) {
        super(errorCode, message);
    }
}
