package cn.jpush.android.api;

/**
 * Stand-in for the JPush SDK's JPushMessage (not served): the result of a tag/alias/mobile-number
 * operation, as JPush hands it to JPushMessageReceiver's on*OperatorResult callbacks. The stand-in
 * never performs such operations itself; a test that delivers a result sets its error code
 * (0 = success) and alias.
 */
public class JPushMessage {
    private int errorCode;
    private String alias;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
