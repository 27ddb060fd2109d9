package oicq.wlogin_sdk.tools;

/**
 * Stand-in for the QQ wtlogin SDK's ErrMsg: the message that comes with a login answer.
 */
public class ErrMsg {

    private final String message;

    public ErrMsg(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
