/*
 * Keeps a map from cluster code to ClusterMemberData in memory and persists it by Java
 * serialization to the path FilePathManager gives for the member list. The map is loaded once,
 * when the singleton is created, and each put rewrites the whole file. Reads are served only from
 * memory. If the file is missing, it is created and the still-null map is written, so the first
 * load reads null and falls back to an empty map; I/O and class-loading errors also end in an
 * empty map.
 */
package com.tencent.album.component.datahelper;

import com.tencent.album.component.model.cluster.ClusterMemberData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class ClusterMemberCache {

    /**
     * Created eagerly when the class is initialised, so FilePathManager must be ready by the first
     * use of this class.
     */
    private static final ClusterMemberCache instance = new ClusterMemberCache();
    private String configFilePath = "";
    private HashMap<String, ClusterMemberData> memberDict = null;

    private ClusterMemberCache() {
        configFilePath = FilePathManager.getInstance().getMemberListPath();
        loadData();
    }

    public static synchronized ClusterMemberCache getInstance() {
        return instance;
    }

    private void loadData() {
        FileInputStream fileInputStream = null;
        try {
            File mapFile = new File(configFilePath);
            if (!mapFile.exists()) {
                mapFile.createNewFile();
                saveData();
            }
            fileInputStream = new FileInputStream(configFilePath);
            ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
            // The runtime check covers only HashMap; a file holding another type would throw
            // ClassCastException, which is not caught.
            memberDict = (HashMap<String, ClusterMemberData>) objectInputStream.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the stream both after a successful read and after a failed
            // one.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (memberDict == null) {
            memberDict = new HashMap<String, ClusterMemberData>();
        }
    }

    /**
     * Replaces the whole file with the current map. Errors are printed and swallowed, which can
     * leave the file behind memory.
     */
    private void saveData() {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(configFilePath);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(memberDict);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * A null code or null data is ignored without notice. Otherwise, any existing entry for the
     * code is replaced and the file is rewritten.
     */
    public void putMember(String clusterCode, ClusterMemberData clusterMemberData) {
        if (clusterCode != null && clusterMemberData != null) {
            memberDict.put(clusterCode, clusterMemberData);
            saveData();
        }
    }

    /**
     * Gives null for a code that has never been stored; there is no fallback to the network.
     */
    public ClusterMemberData getMember(String clusterCode) {
        return memberDict.get(clusterCode);
    }
}
