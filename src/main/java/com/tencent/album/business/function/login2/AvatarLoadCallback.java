/*
 * Re-encodes a downloaded avatar bitmap as JPEG and uploads those bytes as the raw request body to
 * the jsonPacket endpoint at HttpRequester.getAlbumUrl(). The upload's metadata (avatar type, user
 * id, vid) is serialized to JSON, TEA-encrypted to Base64, wrapped in a JsonPacketReq with its
 * function name, URL-encoded and sent as the webReqJson query parameter. The upload's reply goes
 * to AvatarUploadCallback, which receives this instance.
 */
package com.tencent.album.business.function.login2;

import android.graphics.Bitmap;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.tencent.album.MainApplication;
import com.tencent.album.common.constant.ConstantDefine;
import com.tencent.album.common.crypto.TeaCipher;
import com.tencent.album.component.model.netmodel.JsonPacketReq;
import com.tencent.album.component.model.netmodel.UploadAvatarReq;
import com.tencent.album.component.network.HttpRequester;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

class AvatarLoadCallback extends AjaxCallback<Bitmap> {
    final LoginManager loginManager;
    /**
     * userId and vid are captured when the download starts and become the upload's id and vid.
     */
    final String userId;
    final String vid;

    AvatarLoadCallback(LoginManager loginManager, String userId, String vid) {
        this.loginManager = loginManager;
        this.userId = userId;
        this.vid = vid;
    }

    @Override
    public void callback(String url, Bitmap bitmap, AjaxStatus state) {
        // Only an HTTP 200 download starts an upload; any other status ends the chain without a
        // callback.
        if (state.getCode() == 200) {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            // Quality 100 gives the least lossy JPEG; the re-encoded bytes, not the originally
            // downloaded file, are what gets uploaded.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
            byte[] tmpBuffer = bao.toByteArray();
            // An empty encoding leaves nothing to upload, so no request is sent.
            if (tmpBuffer.length == 0) {
                return;
            }
            UploadAvatarReq uploadAvatarReq = new UploadAvatarReq();
            uploadAvatarReq.setType(UploadAvatarReq.AVATAR_TYPE.USER_AVATAR);
            uploadAvatarReq.setId(this.userId);//设置自己的userid
            uploadAvatarReq.setVid(this.vid);
            String resultStr = uploadAvatarReq.packageToJson();
            // Despite the variable name, the cipher key is the fixed ConstantDefine.TEA_KEY, not a
            // per-login session value.
            String sessionId = ConstantDefine.TEA_KEY;
            JsonPacketReq jsonPacketReq = new JsonPacketReq();

            TeaCipher cipher = new TeaCipher(sessionId.getBytes());

            // getBytes() uses the platform default charset, so the server must decode the JSON
            // with the same charset.
            String encryResultStr = cipher.encryptToBase64(resultStr.getBytes());
            jsonPacketReq.setReqData(encryResultStr);
            jsonPacketReq.setFuncName(uploadAvatarReq.getRequestFunctionName());
            String finalStr = jsonPacketReq.packageToJson();
            try {
                // The packet JSON goes into a query string, so it has to be URL-encoded; if UTF-8
                // were unsupported, the upload is skipped.
                finalStr = URLEncoder.encode(finalStr, "UTF-8");
            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
                return;
            }
            String uploadUrl = HttpRequester.getInstance().getAlbumUrl() + "jsonPacket?webReqJson=" + finalStr;

            ByteArrayEntity entity = new ByteArrayEntity(tmpBuffer);//设置所要上传的文件

            Map<String, Object> param = new HashMap<String, Object>();
            // With AQuery, the "%entity" param key makes this entity the raw POST body instead of
            // form fields.
            param.put("%entity", entity);


            AQuery query = new AQuery(MainApplication.getContext());
            query.ajax(uploadUrl, param, JSONObject.class, new AvatarUploadCallback(this));
        }
    }

}
