package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's UiError, the error IUiListener.onError receives. The app only
 * receives it, and the share here never fails, so it carries nothing.
 */
public class UiError {
}
