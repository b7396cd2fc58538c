package ca.mimic.oauth2library;

/**
 * Stand-in for ca.mimic:oauth2library's OAuthError (not served): the "error" and
 * "error_description" of a token server's JSON error answer.
 */
public class OAuthError {

    private final String error;
    private final String errorDescription;

    OAuthError(String error, String errorDescription) {
        this.error = error;
        this.errorDescription = errorDescription;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public String toString() {
        return "OAuthError{error=" + error + ", errorDescription=" + errorDescription + "}";
    }
}
