package ca.mimic.oauth2library;

/**
 * Stand-in for ca.mimic:oauth2library's OAuthResponseCallback (not served): receives the answer of
 * OAuth2Client.requestAccessToken(callback), on OkHttp's background thread.
 */
public interface OAuthResponseCallback {
    void onResponse(OAuthResponse response);
}
