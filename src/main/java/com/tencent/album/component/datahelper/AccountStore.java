/*
 * Keeps the signed-in account's fields in one string-keyed map, which is serialized as a whole to
 * the user profile file. The file is read once, when the single instance is built. After that, the
 * getters read only the in-memory map, while each setter, saveLoginInfo, clearVid and clear change
 * the map and then rewrite the whole file through save. Read and write errors are printed and
 * otherwise ignored, so the map falls back to empty and the getters return null.
 */
package com.tencent.album.component.datahelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * 本地账号管理
 */
public class AccountStore {

    /**
     * Built during class initialization, so load has already run before any getInstance caller
     * receives the object.
     */
    private static final AccountStore instance = new AccountStore();

    /**
     * Keys are the fixed upper-case names used by the accessors below. Values are Strings, except
     * ACCOUNTTYPE and GENDER, which hold boxed Integers.
     */
    private HashMap<String, Object> accountMap = null; // 账号信息
    private String storePath = ""; // 存储文件的路径

    private AccountStore() {
        // The path must be set before load, because both load and save open it.
        storePath = FilePathManager.getInstance().getUserProfilePath();
        load();
    }

    public static synchronized AccountStore getInstance() {
        return instance;
    }

    /**
     * 从本地读取账号情况
     */
    @SuppressWarnings("unchecked")
    private void load() {
        try {
            File f = new File(storePath);
            // On first run the file is created and save writes the map, which is still null here.
            // The read below then gets null back, and the null check after the try replaces it
            // with an empty map.
            if (!f.exists()) {
                f.createNewFile();
                save();
            }

            FileInputStream fin = new FileInputStream(storePath);
            try {
                ObjectInputStream objReader = new ObjectInputStream(fin);
                // Unchecked cast: at runtime only the outer HashMap type is verified, and each
                // entry's type is checked only when a getter casts it.
                accountMap = (HashMap<String, Object>) objReader.readObject();
            } finally {
                fin.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Covers a missing, unreadable or null-holding file, so the getters never dereference a
        // null map.
        if (accountMap == null) {
            accountMap = new HashMap<String, Object>();
        }
    }

    /**
     * 保存账号到本地
     */
    private void save() {

        try {
            // Opening the stream truncates the file, so each save fully replaces the previous
            // content with the current map.
            FileOutputStream fout = new FileOutputStream(storePath);
            ObjectOutputStream objWriter = new ObjectOutputStream(fout);
            objWriter.writeObject(accountMap);
            fout.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否登录，以sessionID为准
     */
    public boolean isLoggedIn() {
        String sid = getSessionId();
        // Both an absent and an empty session id count as logged out.
        return sid != null && !sid.equals("");
    }

    /**
     * 判断是否已经有了vid
     */
    public boolean hasVid() {
        String vid = getVid();
        return vid != null && !vid.equals("");
    }

    /**
     * 获取sessionId
     */
    public String getSessionId() {
        return (String) accountMap.get("SID");
    }

    /**
     * 获取昵称
     */
    public String getNickname() {
        return (String) accountMap.get("NICKNAME");
    }

    /**
     * 获取vid
     */
    public String getVid() {
        return (String) accountMap.get("VID");
    }

    /**
     * 获取设备码
     */
    public String getDeviceCode() {
        return (String) accountMap.get("DEVICECODE");
    }

    /**
     * 获取电话号码
     */
    public String getPhoneNumber() {
        return (String) accountMap.get("PHONENUMBER");
    }

    /**
     * 获取头像链接
     */
    public String getFaceUrl() {
        return (String) accountMap.get("FACEURL");
    }

    /**
     * 获取账号类型
     */
    public Integer getAccountType() {
        // Returns null if no account type was ever stored, and unboxing that null into an int
        // would throw.
        return (Integer) accountMap.get("ACCOUNTTYPE");
    }

    /**
     * 获取userid
     */
    public String getUserId() {
        return (String) accountMap.get("USERID");
    }

    /**
     * 获取deviceid
     */
    public String getDeviceId() {
        return (String) accountMap.get("DEVICEID");
    }

    /**
     * 存储deviceid
     */
    public void setDeviceId(String deviceId) {
        accountMap.put("DEVICEID", deviceId);
        save();
    }

    /**
     * 存储vid
     */
    public void setVid(String vid) {
        accountMap.put("VID", vid);
        save();
    }

    /**
     * 存储deviceCode
     */
    public void setDeviceCode(String code) {
        accountMap.put("DEVICECODE", code);
        save();
    }

    /**
     * 存储userid
     */
    public void setUserId(String userId) {
        accountMap.put("USERID", userId);
        save();
    }

    /**
     * 存储phonenumber
     */
    public void setPhoneNumber(String phoneNumber) {
        accountMap.put("PHONENUMBER", phoneNumber);
        save();
    }

    /**
     * 存储accounttype
     */
    public void setAccountType(int accountType) {
        // The int is autoboxed to Integer, which matches the cast in getAccountType.
        accountMap.put("ACCOUNTTYPE", accountType);
        save();
    }

    /**
     * 存储登录用户信息
     */
    public void saveLoginInfo(String userName, String faceUrl, int userGender,
            String sco, String devToken) {
        // The sco argument becomes the session id that isLoggedIn checks.
        accountMap.put("SID", sco);
        accountMap.put("NICKNAME", userName);
        accountMap.put("FACEURL", faceUrl);
        accountMap.put("GENDER", userGender);
        accountMap.put("DEVICETOKEN", devToken);
        save();
    }

    /**
     * 清空VID
     */
    public void clearVid() {
        accountMap.remove("VID");
        save();
    }

    /**
     * 清空所有账号信息
     */
    public void clear() {
        // Removes every key, including the device id and device code, and then persists the empty
        // map.
        accountMap.clear();
        save();
    }
}
