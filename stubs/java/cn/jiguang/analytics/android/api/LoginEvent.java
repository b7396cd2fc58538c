package cn.jiguang.analytics.android.api;

/**
 * Stand-in for the JAnalytics SDK's LoginEvent (not served): a login statistics event.
 */
public class LoginEvent extends Event {

    private String loginMethod;
    private boolean loginSuccess;

    public LoginEvent setLoginMethod(String loginMethod) {
        this.loginMethod = loginMethod;
        return this;
    }

    public LoginEvent setLoginSuccess(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
        return this;
    }

    @Override
    public String toString() {
        return "LoginEvent{loginMethod=" + loginMethod + ", loginSuccess=" + loginSuccess + "}";
    }
}
