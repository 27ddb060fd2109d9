/*
 * Keeps a map from a string key to ClusterCoverData in memory and mirrors it to a file with Java
 * serialization. The singleton reads the file once, when the class is initialised. Each add or
 * store call rewrites the whole file, and reads come only from memory. I/O and class-loading
 * errors during the load are printed and end in an empty map, so the map is never null after
 * construction.
 */
package com.tencent.album.component.datahelper;

import com.tencent.album.component.model.cluster.ClusterCoverData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

public class AlbumCoverDataManager implements Serializable{

    private static final long serialVersionUID = 1398570062285709854L;
    private static final boolean OPEN_LOG = false;
    /**
     * Created eagerly when the class is initialised, so FilePathManager must already be able to
     * return the cover path by the first use of this class.
     */
    private static final AlbumCoverDataManager instance = new AlbumCoverDataManager();
    private HashMap<String, ClusterCoverData> dataDict = null;
    private String configFileSavePath = "";


    private AlbumCoverDataManager() {
        configFileSavePath = FilePathManager.getInstance().getAlbumCoverPath();
        initDataMap();
    }

    // 单例模式，外部调用该方法取得实例。
    public static synchronized AlbumCoverDataManager getInstance() {
        return instance;
    }

    private void printLog(String msg) {
        System.out.println("===============>" + msg);
    }
    
    /**
     * If the file is missing, it is created and the still-null map is written into it, so the
     * following read returns null and the fallback below installs an empty map.
     */
    private void initDataMap() {
        try {
            File mapFile = new File(configFileSavePath);
            if (!mapFile.exists()) {
                mapFile.createNewFile();
                saveConfig();
            }
            FileInputStream fileInputStream = new FileInputStream(configFileSavePath);
            try {
                ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
                // The cast to HashMap is checked at runtime, but the key and value types are not;
                // a file holding another kind of object would throw ClassCastException, which is
                // not caught here.
                dataDict = (HashMap<String, ClusterCoverData>) objectInputStream.readObject();
            } finally {
                fileInputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if (dataDict == null) {
            dataDict = new HashMap<String, ClusterCoverData>();
        } 
    }
    
    /**
     * Overwrites the file with the whole current map. Failures are printed and swallowed, so the
     * file can fall behind the in-memory map.
     */
    private synchronized void saveConfig() {
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(configFileSavePath);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(dataDict);
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Replaces any existing entry for the key, then persists the whole map.
     */
    public void addAlbumCoverData(String key, ClusterCoverData clusterCoverData) {
        dataDict.put(key, clusterCoverData);
        saveConfig();
    }
    
    //用户获取分类代码的封面色值
    public ClusterCoverData getAlbumCoverData(String key) {
        // Both branches return the same value, which is null for an unknown key.
        return dataDict.get(key) == null ? null : dataDict.get(key);
    }
    
    /**
     * Stores a new ClusterCoverData that holds only the color. Fields of any earlier entry under
     * the same key are not carried over.
     */
    public void storeClusterCoverData(String key, int color) {
        ClusterCoverData clusterCoverData = new ClusterCoverData();
        clusterCoverData.setCoverColor(color);
        dataDict.put(key, clusterCoverData);
        saveConfig();
    }
    
    /**
     * Returns the live map rather than a copy, so changes made through it reach the file only at
     * the next add or store call.
     */
    public HashMap<String, ClusterCoverData> getDict(){
    	return dataDict;
    }
}
