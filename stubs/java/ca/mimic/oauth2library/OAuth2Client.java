package ca.mimic.oauth2library;

import com.velmelia.velmelia.https.ServerSetting;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for ca.mimic:oauth2library's OAuth2Client (not served): a small OkHttp OAuth2 token
 * client. It POSTs a form body (grant_type, client_id, client_secret, username and password when
 * given, then the extra parameters) to the token URL it is given ("site" is the full token URL),
 * with the OkHttpClient it is given (or a default one), and parses the JSON answer into an
 * OAuthResponse. The async request uses OkHttp's enqueue, so the callback runs on OkHttp's
 * background thread and always gets exactly one OAuthResponse (a network failure gives one with
 * code 0, no body and no OAuthError).
 */
public class OAuth2Client {

    private final String username;
    private final String password;
    private final String clientId;
    private final String clientSecret;
    private final String site;
    private final String grantType;
    private final Map<String, String> parameters;
    private final OkHttpClient okHttpClient;

    private OAuth2Client(Builder builder) {
        this.username = builder.username;
        this.password = builder.password;
        this.clientId = builder.clientId;
        this.clientSecret = builder.clientSecret;
        this.site = builder.site;
        this.grantType = builder.grantType;
        this.parameters = builder.parameters;
        this.okHttpClient = builder.okHttpClient != null ? builder.okHttpClient : new OkHttpClient();
    }

    /**
     * 同步请求令牌
     */
    public OAuthResponse requestAccessToken() throws IOException {
        Response response = okHttpClient.newCall(buildRequest()).execute();
        return new OAuthResponse(response);
    }

    /**
     * 异步请求令牌，回调在 OkHttp 的后台线程
     */
    public void requestAccessToken(final OAuthResponseCallback callback) {
        okHttpClient.newCall(buildRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResponse(new OAuthResponse(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResponse(new OAuthResponse(response));
            }
        });
    }

    private Request buildRequest() {
        FormBody.Builder form = new FormBody.Builder();
        if (grantType != null) {
            form.add("grant_type", grantType);
        }
        if (clientId != null) {
            form.add("client_id", clientId);
        }
        if (clientSecret != null) {
            form.add("client_secret", clientSecret);
        }
        if (username != null) {
            form.add("username", username);
        }
        if (password != null) {
            form.add("password", password);
        }
        if (parameters != null) {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return new Request.Builder()
                .url(ServerSetting.resolve(site))
                .header("Accept", "application/json")
                .post(form.build())
                .build();
    }

    public static class Builder {
        private String username;
        private String password;
        private final String clientId;
        private final String clientSecret;
        private final String site;
        private String grantType;
        private Map<String, String> parameters;
        private OkHttpClient okHttpClient;

        public Builder(String clientId, String clientSecret, String site) {
            this.clientId = clientId;
            this.clientSecret = clientSecret;
            this.site = site;
        }

        public Builder(String username, String password, String clientId, String clientSecret, String site) {
            this(clientId, clientSecret, site);
            this.username = username;
            this.password = password;
        }

        public Builder grantType(String grantType) {
            this.grantType = grantType;
            return this;
        }

        public Builder parameters(Map<String, String> parameters) {
            this.parameters = parameters;
            return this;
        }

        public Builder okHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public OAuth2Client build() {
            return new OAuth2Client(this);
        }
    }
}
