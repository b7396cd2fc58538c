/*
 * Integer codes for the "type" field of custom message JSON; in each request family x00 is the
 * request, x01 success and x02 failure.
 */
package com.velmelia.velmelia.wangyiyun.custom;

public interface CustomAttachmentType {

    int Station = 1;    //发布职位通知
    int Resume = 2;    //接受简历通知
    int Phone = 3;    //交换手机号
    int Wechat = 4;    //交换微信
    int Resume_Request = 500;
    int Resume_Request_Success = 501;
    int Resume_Request_Fail = 502;
    int Phone_Request = 300;
    int Phone_Request_Success = 301;
    int Phone_Request_Fail = 302;
    int Wechat_Request = 400;
    int Wechat_Request_Success = 401;
    int Wechat_Request_Fail = 402;
}
