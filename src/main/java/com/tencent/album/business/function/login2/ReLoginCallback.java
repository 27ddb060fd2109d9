/*
 * Outcome of an explicit login through LoginManager.doLogin: success with the app cluster data, or
 * failure, for which LoginManager passes a null Error.
 */
package com.tencent.album.business.function.login2;

import java.util.Map;

public interface ReLoginCallback {

    public void onReSuccess(Map<String, Object> map);

    public void onReFailed(Error error);
}
