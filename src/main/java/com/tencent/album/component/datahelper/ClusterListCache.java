/*
 * Keeps the album cluster list in a map that is serialized to a single file. The file is read
 * once, when the singleton is built, and every save rewrites the whole map. Read and I/O failures
 * are printed and swallowed, and the cache then starts empty instead of failing.
 */
package com.tencent.album.component.datahelper;

import com.tencent.album.component.model.cluster.ClusterData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ClusterListCache {
    /**
     * Created eagerly at class load, so the file path is resolved and the file is read the first
     * time the class is touched.
     */
    private static final ClusterListCache instance = new ClusterListCache();
    private String filePath = "";//序列化文件
    private HashMap<String, ArrayList<ClusterData>> cache = null;

    private ClusterListCache() {
        filePath = FilePathManager.getInstance().getClusterListPath();
        // After this call the cache is never null, so the public methods can use it without
        // checks.
        loadFromFile();
    }

    public static synchronized ClusterListCache getInstance() {
        return instance;
    }

    private void loadFromFile() {
        try {
            File file = new File(filePath);

            //没有序列化文件，则创建一个空的
            if (!file.exists()) {
                // First run: the empty file is created, and saveToFile serializes the still-null
                // cache into it. readObject below then returns null, and the fallback at the end
                // replaces it with an empty map.
                file.createNewFile();
                saveToFile();
            }

            FileInputStream fin = new FileInputStream(filePath);
            try {
                ObjectInputStream din = new ObjectInputStream(fin);
                // Unchecked cast: the file has to hold a map written by saveToFile, or the read
                // fails and the cache falls back to empty.
                cache = (HashMap<String, ArrayList<ClusterData>>) din.readObject();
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
        //出现异常，也要保证下面的cache不为空。
        if (cache == null) {
            // Reached after any caught exception or after reading a serialized null.
            cache = new HashMap<String, ArrayList<ClusterData>>();
        }
    }

    private void saveToFile() {
        try {
            FileOutputStream fos = new FileOutputStream(filePath);
            try {
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(cache);
                oos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //保存相簿列表数据
    public void saveClusterList(ArrayList<ClusterData> clusters) {
        // All lists share one fixed key, so each save replaces the previous list, and the whole
        // map is written back to disk at once.
        cache.put("CLUSTER_LIST", clusters);
        saveToFile();
    }

    //加载相册列表数据
    public ArrayList<ClusterData> getClusterList() {
        // Returns null until saveClusterList has been called, in this run or an earlier one whose
        // file could still be read.
        return cache.get("CLUSTER_LIST");
    }


}
