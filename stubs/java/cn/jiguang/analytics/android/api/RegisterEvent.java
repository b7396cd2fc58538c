package cn.jiguang.analytics.android.api;

/**
 * Stand-in for the JAnalytics SDK's RegisterEvent (not served): a registration statistics event.
 */
public class RegisterEvent extends Event {

    private String registerMethod;
    private boolean registerSuccess;

    public RegisterEvent setRegisterMethod(String registerMethod) {
        this.registerMethod = registerMethod;
        return this;
    }

    public RegisterEvent setRegisterSuccess(boolean registerSuccess) {
        this.registerSuccess = registerSuccess;
        return this;
    }

    @Override
    public String toString() {
        return "RegisterEvent{registerMethod=" + registerMethod + ", registerSuccess=" + registerSuccess + "}";
    }
}
