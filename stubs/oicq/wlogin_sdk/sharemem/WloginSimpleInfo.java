package oicq.wlogin_sdk.sharemem;

/**
 * Stand-in for the QQ wtlogin SDK's WloginSimpleInfo: the signed-in user's nickname and face
 * URL, as bytes, filled by WtloginHelper.GetBasicUserInfo.
 */
public class WloginSimpleInfo {

    public byte[] _nick = new byte[0];
    public byte[] _img_url = new byte[0];
}
