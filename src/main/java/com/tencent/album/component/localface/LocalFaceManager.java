/*
 * Uploads the thumbnails of the device's images to the album server in size-limited zip packages,
 * then downloads the resulting face grouping. A run passes through packThumbnails, zipFiles,
 * uploadPackages and fetchFaceGroups. Each stage first checks its own flag in stateMap ("file_ok",
 * "package_ok", "upload_ok", "fetch_group_ok"); if that flag is 1 it hands straight on to the next
 * stage, so an interrupted run resumes where it stopped. stateMap and fileState are written to
 * files under the app's "localface" directory and read back in the constructor. Uploads advance
 * one package per run, and the next run is scheduled 15 seconds later.
 */
package com.tencent.album.component.localface;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.album.MainApplication;
import com.tencent.album.common.constant.ConstantDefine;
import com.tencent.album.common.crypto.TeaCipher;
import com.tencent.album.common.util.FileUtils;
import com.tencent.album.component.broadcast.BroadcastSender;
import com.tencent.album.component.datahelper.BaseDataManager;
import com.tencent.album.component.model.netmodel.GetLocalPhotoFaceGroupReq;
import com.tencent.album.component.model.netmodel.GetLocalPhotoFaceGroupRsp;
import com.tencent.album.component.model.netmodel.JsonPacketReq;
import com.tencent.album.component.model.netmodel.UploadLocalPhotosReq;
import com.tencent.album.component.model.netmodel.UploadLocalPhotosRsp;
import com.tencent.album.component.network.HttpRequester;
import com.tencent.album.component.network.PacketCodec;
import com.tencent.album.component.push.FormatFileCleaner;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LocalFaceManager {
    private static LocalFaceManager instance = new LocalFaceManager();
    /**
     * Single background thread used for the 15-second delayed follow-up tasks after an upload
     * reply.
     */
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * 3145728 bytes is 3 × 1024 × 1024, the 3 MiB total at which packThumbnails moves on to a new
     * package directory.
     */
    final static Long MAX_PACKAGE_SIZE = 3145728L;
    private Timer refreshTimer = null;
    /**
     * Read and written only through the synchronized accessors; LocalFaceStartTask sets it when a
     * run starts. It is cleared when a stage ends the run, or by the delayed follow-up tasks just
     * before they call startSync.
     */
    private boolean running = false;
    /**
     * Persisted to idlist.obj alongside stateMap; this class only saves and restores it.
     */
    private HashMap<String, Object> fileState = new HashMap<String, Object>();
    /**
     * Package-private so LocalFaceStartTask can read fetch_group_ok; holds the stage flags, the
     * package counters and the raw grouping JSON, and is persisted to state.plist.
     */
    HashMap<String, Object> stateMap = new HashMap<String, Object>();
    private ArrayList<ArrayList<String>> faceGroups = new ArrayList<ArrayList<String>>();

    public static LocalFaceManager getInstance() {
        return instance;
    }

    /**
     * Order matters: persisted state must be loaded before restoreGroupings, which parses
     * grouping_string from the restored stateMap.
     */
    private LocalFaceManager() {
        createDirectories();
        restoreState();
        restoreGroupings();
    }

    public synchronized boolean isRunning() {
        return running;
    }

    synchronized void setRunning(boolean newState) {
        this.running = newState;
    }

    public ArrayList<ArrayList<String>> getFaceGroups() {
        return faceGroups;
    }

    private void restoreGroupings() {
        Gson gson = new Gson();
        String faceGroupString = (String) stateMap.get("grouping_string");
        if (faceGroupString != null) {
            java.lang.reflect.Type type = new FaceGroupTypeToken(this).getType();
            ArrayList<ArrayList<String>> groups = (ArrayList<ArrayList<String>>) gson
                    .fromJson(faceGroupString, type);
            // The contents are replaced in place, so a list already returned by getFaceGroups sees
            // the new groups.
            faceGroups.clear();
            faceGroups.addAll(groups);
        }
    }

    final synchronized void startRefreshTimer() {
        // Guards against a second timer; the first PeriodicStartTask fires 120 000 ms (two
        // minutes) after start and then every two minutes.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.scheduleAtFixedRate(new PeriodicStartTask(this), 120 * 1000, 120 * 1000);
        }
    }

    final synchronized void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    private void createDirectories() {
        new File(getBaseDirPath()).mkdirs();
        new File(getZipsDirPath()).mkdirs();
        new File(getFilesDirPath()).mkdirs();
    }

    private String getFilesDirPath() {
        return getBaseDirPath() + File.separator + "files";
    }

    private String getZipsDirPath() {
        return getBaseDirPath() + File.separator + "zips";
    }

    private String getBaseDirPath() {
        return MainApplication.getContext().getFilesDir().getAbsolutePath()
                + File.separator + "localface";
    }

    /**
     * Creates the directory as a side effect, so callers can copy into it straight away; a null
     * subdir yields null.
     */
    private String getPackageDirPath(String subdir) {
        if (subdir == null) {
            return null;
        }
        String dirPath = getFilesDirPath() + File.separator + subdir;
        new File(dirPath).mkdirs();
        return dirPath;
    }

    private String getIdListPath() {
        return getBaseDirPath() + File.separator + "idlist.obj";
    }

    private String getStatePath() {
        return getBaseDirPath() + File.separator + "state.plist";
    }

    /**
     * Zip names start at 1: zipFiles writes the i-th package directory to (i + 1).zip, and
     * uploadPackages reads zip upload_index + 1.
     */
    private String getZipPath(Integer index) {
        return getZipsDirPath() + File.separator + index + ".zip";
    }

    private synchronized void saveState() {
        try {
            FileUtils.writeObjectToFile(MainApplication.getContext(), fileState, getIdListPath());
            FileUtils.writeObjectToFile(MainApplication.getContext(), stateMap, getStatePath());
        } catch (Exception e) {
            Log.e("lfm", "save state failed");
        }
    }

    private synchronized void restoreState() {
        HashMap<String, Object> fileStateInFile;
        HashMap<String, Object> stateMapInFile;
        // If either file fails to read, neither map is changed.
        try {
            fileStateInFile = (HashMap<String, Object>) FileUtils.readObjectFromFile(
                    MainApplication.getContext(), getIdListPath());
            stateMapInFile = (HashMap<String, Object>) FileUtils.readObjectFromFile(
                    MainApplication.getContext(), getStatePath());
        } catch (Exception e) {
            Log.w("lfm", "restore state failed");
            return;
        }
        // A null read keeps the existing map instead of clearing it.
        if (fileStateInFile != null) {
            fileState.clear();
            fileState.putAll(fileStateInFile);
        }
        if (stateMapInFile != null) {
            stateMap.clear();
            stateMap.putAll(stateMapInFile);
        }
    }

    /**
     * step 1, load thumbnails, save it to dirs according the size
     * step 2, zip the files, single file will not be divide to two files
     * step 3, upload the files to server
     * step 4, server dealing
     * step 5, get the face group result and broadcast
     */
    final void packThumbnails() {
        Log.i("lfm", "lfm store files");
        // get the state of whether the file is stored
        Integer fileOK = (Integer) stateMap.get("file_ok");
        // An absent flag counts as 0, meaning the stage has not finished; every stage flag uses
        // the same default.
        if (fileOK == null) {
            fileOK = 0;
        }
        if (fileOK == 1) {
            // file stored ok
            Log.i("lfm", "store file ok");
            zipFiles();
        } else {
            // read all local thumbnail paths
            ContentResolver cr = MainApplication.getContext().getContentResolver();
            String[] projection = {MediaStore.Images.Thumbnails._ID,
                    MediaStore.Images.Thumbnails.IMAGE_ID,
                    MediaStore.Images.Thumbnails.DATA};
            // Each thumbnail row is copied to files/<package index>/<image id>, and package
            // directories are numbered from 0.
            Cursor cur = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    projection, null, null, null);
            if (cur.moveToFirst()) {
                Integer idCol = cur.getColumnIndex(MediaStore.Images.Thumbnails._ID);
                Integer imageIdCol = cur.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
                Integer pathCol = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
                Long totalSize = 0L;
                Integer index = 0;
                do {
                    Integer gallId = cur.getInt(idCol);
                    Integer imageId = cur.getInt(imageIdCol);
                    String path = cur.getString(pathCol);
                    String dest = getPackageDirPath(String.valueOf(index)) + File.separator
                            + String.valueOf(imageId);
                    FileUtils.copyFile(path, dest);
                    File imageFile = new File(dest);
                    totalSize += imageFile.length();
                    // 3M limit size
                    Log.i("lfm", gallId + " image_id:" + imageId + " path:"
                            + path + " size:" + totalSize);
                    // The file that crosses the limit stays in the current package, so a package
                    // can exceed 3 MiB. For example, 2 MiB then 1.5 MiB gives 3.5 MiB in package
                    // 0; the total resets to 0 and the next thumbnail starts package 1.
                    if (totalSize >= MAX_PACKAGE_SIZE) {
                        totalSize = 0L;
                        index += 1;
                    }
                } while (cur.moveToNext());
                // file_ok is persisted before zipping, so a restarted run skips the copying step.
                stateMap.put("file_ok", 1);
                saveState();
                cur.close();
                zipFiles();
            } else {
                // With no thumbnails the run ends without setting file_ok, so the next start scans
                // again.
                cur.close();
                setRunning(false);
            }
        }
    }

    /**
     * ZIP THE FILE
     */
    private void zipFiles() {
        Integer packageOK = (Integer) stateMap.get("package_ok");
        if (packageOK == null) {
            packageOK = 0;
        }
        if (packageOK == 1) {
            Log.i("lfm", "package file ok");
            uploadPackages();
        } else {
            String[] dirs = new File(getFilesDirPath()).list();
            int i = 0;
            for (i = 0; i < dirs.length; i++) {
                String zipPath = getZipPath(i + 1);
                FormatFileCleaner.deleteFormatFile(zipPath);
                String packageDirPath = getPackageDirPath(dirs[i]);
                FileUtils.zipDirectory(packageDirPath, zipPath);
            }
            // After the loop i equals the number of package directories; it is stored as
            // package_count for the last-package test in uploadPackages.
            stateMap.put("package_count", i);
            stateMap.put("package_ok", 1);
            saveState();
            uploadPackages();
        }
    }

    /**
     * upload the zipped file
     */
    private void uploadPackages() {
        Integer uploadOK = (Integer) stateMap.get("upload_ok");
        if (uploadOK == null) {
            uploadOK = 0;
        }
        if (uploadOK == 1) {
            Log.i("lfm", "upload file ok");
            fetchFaceGroups();
        } else {
            UploadLocalPhotosReq req = new UploadLocalPhotosReq();
            // upload_index holds the last package the server accepted, and this run sends the one
            // after it; for example, upload_index 2 gives package 3.
            Integer index = (Integer) stateMap.get("upload_index");
            if (index == null) {
                index = 0;
            }
            index += 1;
            req.setPackIndex(index);
            Integer packageCount = (Integer) stateMap.get("package_count");
            if (packageCount == null) {
                packageCount = 0;
            }
            boolean isLast = false;
            // With package_count 3, package 3 is flagged as last; with package_count 0 the first
            // request is already marked last.
            if (index >= packageCount) {
                req.setLastPack(1);
                isLast = true;
            }

            // Request metadata travels in the URL: the JSON is TEA-encrypted to Base64, wrapped in
            // a JsonPacketReq with the function name, serialized by Gson and URL-encoded into
            // webReqJson. The zip bytes form the request body.
            String jsonObject = req.packageToJson();
            TeaCipher teaCipher = new TeaCipher(ConstantDefine.TEA_KEY.getBytes());
            String reqData = teaCipher.encryptToBase64(jsonObject.getBytes());
            JsonPacketReq jsonReq = new JsonPacketReq();
            jsonReq.setReqData(reqData);
            jsonReq.setFuncName(req.getRequestFunctionName());

            Gson gson = new Gson();
            String json = gson.toJson(jsonReq);
            String webReqJson = null;
            try {
                webReqJson = URLEncoder.encode(json, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                setRunning(false);
                return;
            }

            String url = HttpRequester.getInstance().getAlbumUrl()
                    + "jsonPacket?webReqJson=" + webReqJson;

            String zipPath = getZipPath(index);
            byte[] fileContent = FileUtils.readFileBytes(zipPath);
            byte[] result = HttpRequester.getInstance().doRequest(url, fileContent);

            // With no response the run ends; the periodic timer's next startSync sends the same
            // package again.
            if (result == null) {
                setRunning(false);
            } else {
                UploadLocalPhotosRsp rsp = (UploadLocalPhotosRsp) PacketCodec.decodeResponse(UploadLocalPhotosRsp.class, result);
                // Only success advances upload_index, and -3402 takes the server's index; the
                // other codes leave upload_index unchanged.
                switch (rsp.getiRet()) {
                    case 0:// success
                        stateMap.put("upload_index", index);
                        if (isLast) {
                            stateMap.put("upload_ok", 1);
                            Log.i("lfm", "所有上传成功");
                        }
                        saveState();
                        // running stays true until NextPackUploadTask clears it 15 seconds later,
                        // so timer starts in between do nothing. That task then restarts the run
                        // for the next package, or for fetchFaceGroups once upload_ok is set.
                        scheduler.schedule(new NextPackUploadTask(this), 15, TimeUnit.SECONDS);
                        return;
                    case -3401:// already upload
                        Log.i("lfm", "已上传");
                        // Marking the upload done means the restarted run goes straight to
                        // fetching groups.
                        stateMap.put("upload_ok", 1);
                        setRunning(false);
                        saveState();
                        startSync();
                        return;
                    case -3402:// index error
                        Log.i("lfm", "index错误");
                        setRunning(false);
                        // The next run then sends package rsp.getPackIndex() + 1.
                        stateMap.put("upload_index", rsp.getPackIndex());
                        saveState();
                        startSync();
                        return;
                    case -3403:
                    case -3404:
                        break;
                    case -3405:// upload too fast
                        Log.i("lfm", "upload to fast");
                        // running is left set here; FastUploadRetryTask clears it after 15 seconds
                        // and retries the unchanged index.
                        scheduler.schedule(new FastUploadRetryTask(this), 15, TimeUnit.SECONDS);
                        break;
                    default:
                        setRunning(false);
                }
                saveState();
            }
        }
    }

    /**
     * fetch the grouping info from server
     */
    private void fetchFaceGroups() {
        // 1 means the groups are stored and 2 means the last fetch failed; any value other than 1
        // sends a new request.
        Integer fetchGroupOK = (Integer) stateMap.get("fetch_group_ok");
        if (fetchGroupOK == null) {
            fetchGroupOK = 0;
        }
        if (fetchGroupOK == 1) {
            Log.i("lfm", "fetch result ok");
            setRunning(false);
        } else {
            GetLocalPhotoFaceGroupReq req = new GetLocalPhotoFaceGroupReq();
            BaseDataManager mgr = new BaseDataManager();
            GetLocalPhotoFaceGroupRsp rsp = (GetLocalPhotoFaceGroupRsp) mgr.sendRequest(req,
                    GetLocalPhotoFaceGroupRsp.class);
            if (rsp == null) {
                Log.i("lfm", "fetch result rsp null");
                setRunning(false);
            } else if (rsp.getiRet() == 0) {
                Log.i("lfm", "get ok:" + rsp.getFaceGroup());
                stateMap.put("fetch_group_ok", 1);
                // The raw JSON is kept so restoreGroupings can rebuild faceGroups now and again at
                // the next construction.
                stateMap.put("grouping_string", rsp.getFaceGroup());
                restoreGroupings();
                saveState();
                setRunning(false);
                new BroadcastSender(MainApplication.getContext()).sendFaceGroupingBroadcast();
            } else {
                switch (rsp.getiRet()) {
                    case -3501: // no photo upload
                        Log.i("lfm", "no photo upload");
                        setRunning(false);
                        stateMap.put("fetch_group_ok", 2);
                        break;
                    case -3502: // waiting grouping result
                        Log.i("lfm", "waiting");
                        setRunning(false);
                        stateMap.put("fetch_group_ok", 2);
                        break;
                    case -3503: // no device
                        Log.i("lfm", "no device");
                        setRunning(false);
                        stateMap.put("fetch_group_ok", 2);
                        break;
                    case -3504: // error, upload again
                        Log.i("lfm", "error, reupload");
                        setRunning(false);
                        stateMap.put("fetch_group_ok", 2);
                        // Removing both upload markers makes the next run upload again from
                        // package 1, reusing the existing zips because package_ok stays 1.
                        stateMap.remove("upload_index");
                        stateMap.remove("upload_ok");
                        saveState();
                        startSync();
                        break;
                    default:
                        Log.i("lfm", "default error");
                        stateMap.put("fetch_group_ok", 2);
                        saveState();
                        setRunning(false);
                }
            }
        }
    }

    public synchronized void startSync() {
        if (!isStoppedForever()
                && FileUtils.getSettingsPreferences(MainApplication.getContext()).getInt("localFaceConfig", -1) > 0) {
            new Thread(new LocalFaceStartTask(this)).start();
        }
    }

    public synchronized boolean isStoppedForever() {
        // Kept through FileUtils.saveObject, outside stateMap, so pipeline state changes never
        // touch it; only a stored 1 counts as stopped.
        Integer stopForever = (Integer) FileUtils.loadObject(MainApplication.getContext(), "lmfStopForever");
        if (stopForever == null) {
            return false;
        }
        return stopForever == 1;
    }

    public synchronized void stopForever() {
        FileUtils.saveObject(MainApplication.getContext(), 1, "lmfStopForever");
    }
}
