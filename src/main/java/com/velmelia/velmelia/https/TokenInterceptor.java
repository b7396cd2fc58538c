/*
 * Adds a bearer token header to each request. When the server answers 200 with a body whose code
 * is 403, it stores the token from getNewToken under the key for the saved enterprise type. It
 * then repeats the request once with that token. The body is read through peekBody, so a response
 * that is passed on stays readable.
 */
package com.velmelia.velmelia.https;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.syvevex.baselibrary.frame.LogUtils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.Utils;
import com.velmelia.velmelia.utils.AppUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        // The C token is used for the first attempt whatever enterprise type is saved.
        String token = AppUtils.getCToken(Utils.getContext());
        Request request = chain.request();
        Request.Builder requestBuilder = setRequestHeader(request, token);
        // Only this first response is checked; the retried call below is returned without a second
        // expiry check.
        Response response = chain.proceed(requestBuilder.build());

        // Token已过期
        if (response != null && response.isSuccessful() && response.code() == 200 && isTokenExpired(response.peekBody(Long.MAX_VALUE).string())) {
            String newToken = getNewToken();

            String enterpriseType = (String) SPUtil.get(Utils.getContext(), "enterprise", "");

            if(!TextUtils.isEmpty(enterpriseType) && "c".equals(enterpriseType)) {
                SPUtil.put(Utils.getContext(), "logintoken", newToken);
            } else if(!TextUtils.isEmpty(enterpriseType) && "b".equals(enterpriseType)) {
                SPUtil.put(Utils.getContext(), "b_logintoken", newToken);
            }
            // 使用新的Token，创建新的请求
            Request newRequest = chain.request();
            Request.Builder newRequestBuilder = setRequestHeader(newRequest, newToken);
            // The first response is closed before proceeding again so its connection is released.
            response.close();
            // 重新请求
            return chain.proceed(newRequestBuilder.build());
        }

        return response;
    }

    private Request.Builder setRequestHeader(Request request, String token) {
        Request.Builder requestBuilder = request.newBuilder()
                .addHeader("Content-Type", "application/json;charset=UTF-8");

        requestBuilder.addHeader("Authorization", TextUtils.isEmpty(token) ? "" : "Bearer " + token);
        return requestBuilder;
    }


    /**
     * Synchronized so concurrent interceptor calls request a token one at a time.
     */
    private synchronized String getNewToken() {

        return "";

    }

    private boolean isTokenExpired(String resultStr) {

        // Expects a JSON object with a numeric "code"; a non-JSON or empty body is treated as
        // not expired.
        RequestCode requestCode;
        try {
            requestCode = new Gson().fromJson(resultStr, RequestCode.class);
        } catch (JsonParseException e) {
            return false;
        }
        if (requestCode == null) {
            return false;
        }

        // With no "code" field Gson leaves the int at 0, so only an explicit 403 counts as expiry.
        boolean isTrue = requestCode.getCode() == 403;
        if (isTrue) {
            LogUtils.e("Token登录过期了");
            ToastUtils.showShortSafe("Token登录过期了");
        }
        return isTrue;
    }

    /**
     * Holds just the body fields the expiry check reads; Gson skips any other JSON fields.
     */
    class RequestCode {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }


}
