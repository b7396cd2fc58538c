package com.baidu.trace.model;

/** Stand-in for Baidu Trace (鹰眼) SDK's BaseResponse (not served here): tag, status (0 = OK), message. */
public class BaseResponse {

    protected int tag;
    protected int status;
    protected String message;

    public BaseResponse() {
    }

    public BaseResponse(int tag, int status, String message) {
        this.tag = tag;
        this.status = status;
        this.message = message;
    }

    public int getTag() {
        return tag;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
