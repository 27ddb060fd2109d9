package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's IUiListener: the result of a call such as a share to QQ.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
