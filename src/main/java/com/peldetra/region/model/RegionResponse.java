/*
 * Wraps one API reply: a result code, a message and the RegionData payload.
 */
package com.peldetra.region.model;

import androidx.annotation.Keep;

/**
 * API返回数据封装类
 */
@Keep
public class RegionResponse {
    /**
     * 返回码，0表示成功
     */
    private int code;

    /**
     * 错误信息
     */
    private String msg;

    /**
     * 地区数据
     */
    private RegionData data;

    public RegionResponse() {
    }

    public RegionResponse(int code, String msg, RegionData data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public RegionData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 检查请求是否成功
     */
    public boolean isSuccess() {
        // Code 0 alone is not enough: code 0 with null data counts as failure. A
        // default-constructed response has exactly that state, so it also fails.
        return code == 0 && data != null;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(RegionData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
