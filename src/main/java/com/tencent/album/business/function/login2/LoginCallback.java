/*
 * Outcome callbacks for auto-login: interactive login required, login rejected, or login accepted
 * with cluster data.
 */
package com.tencent.album.business.function.login2;

import java.util.Map;

public interface LoginCallback {

    public void loginRequire();

    public void invalidLoginInfo(Error error);

    public void validLoginInfo(Map<String, Object> map);

}
