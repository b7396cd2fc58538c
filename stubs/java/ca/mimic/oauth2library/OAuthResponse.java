package ca.mimic.oauth2library;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for ca.mimic:oauth2library's OAuthResponse (not served): the HTTP code and body of a
 * token request, with the JSON fields read by Gson (access_token, refresh_token; error answers
 * error, error_description). A request that failed before any answer (network error) has code 0,
 * a null body and a null OAuthError.
 */
public class OAuthResponse {

    private final int code;
    private final boolean successful;
    private final String body;
    private final JsonObject json;
    private final IOException exception;

    OAuthResponse(Response response) throws IOException {
        this.code = response.code();
        this.successful = response.isSuccessful();
        ResponseBody responseBody = response.body();
        try {
            this.body = responseBody != null ? responseBody.string() : null;
        } finally {
            response.close();
        }
        this.json = parse(body);
        this.exception = null;
    }

    OAuthResponse(IOException exception) {
        this.code = 0;
        this.successful = false;
        this.body = null;
        this.json = null;
        this.exception = exception;
    }

    private static JsonObject parse(String body) {
        if (body == null) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String field(String name) {
        if (json == null) {
            return null;
        }
        JsonElement element = json.get(name);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    public String getAccessToken() {
        return field("access_token");
    }

    public String getRefreshToken() {
        return field("refresh_token");
    }

    /**
     * 错误应答（error / error_description）；成功、网络失败或不是 JSON 时为 null
     */
    public OAuthError getOAuthError() {
        if (successful || json == null || (!json.has("error") && !json.has("error_description"))) {
            return null;
        }
        return new OAuthError(field("error"), field("error_description"));
    }

    /**
     * 不含令牌内容
     */
    @Override
    public String toString() {
        return "OAuthResponse{code=" + code + ", successful=" + successful
                + (exception != null ? ", exception=" + exception : "") + "}";
    }
}
