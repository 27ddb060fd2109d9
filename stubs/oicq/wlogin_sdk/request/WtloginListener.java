package oicq.wlogin_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * Stand-in for the QQ wtlogin SDK's WtloginListener: the answers of WtloginHelper's requests
 * (ret 0 = done, 2 = a picture code is needed). A listener overrides the ones it waits for.
 */
public class WtloginListener {

    public void OnGetStWithPasswd(String userAccount, long dwSrcAppid, int dwMainSigMap,
                                  long dwSubDstAppid, String userPasswd, WUserSigInfo userSigInfo,
                                  int ret, ErrMsg errMsg) {
    }

    public void OnGetStWithoutPasswd(String userAccount, long dwSrcAppid, long dwDstAppid,
                                     int dwMainSigMap, long dwSubDstAppid, WUserSigInfo userSigInfo,
                                     int ret, ErrMsg errMsg) {
    }

    public void OnCheckPictureAndGetSt(String userAccount, byte[] userInput,
                                       WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
    }

    public void OnRefreshPictureData(String userAccount, WUserSigInfo userSigInfo,
                                     byte[] pictureData, int ret, ErrMsg errMsg) {
    }
}
