/*
 * Gathers static helpers for the app's private storage: building paths under the files directory
 * and its tmp and dCache subfolders, serializing objects and writing raw bytes under file locks,
 * reading them back, zipping, copying, listing and sizing files, and checking free space. The
 * object and byte writers take an exclusive FileLock and readObjectFromFile a shared one, while
 * every synchronized static method shares the class lock, so threads of this process also take
 * turns. saveObject and loadObject resolve a name to a path and swallow errors. Image bounds are
 * read without decoding pixels, and an age string is built from two timestamps in seconds.
 */
package com.tencent.album.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.tencent.album.MainApplication;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 文件工具类
 */
public class FileUtils {
    /**
     * Uses the application context, so the same "setting" preferences come back whichever Activity
     * or Service passes its context in.
     */
    public static SharedPreferences getSettingsPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /**
     * 文件保存path
     * @param context 上下文
     * @param filename 文件名
     * @return filename path路径
     */
    public static String getFilesPath(Context context, String filename) {
        // Joins filename to the app's private files directory; a null filename returns the
        // directory path itself.
        String appROMPath = context.getFilesDir().getAbsolutePath();
        if (filename != null) {
            appROMPath = appROMPath + File.separator + filename;
        }
        return appROMPath;
    }

    /**
     * 临时文件存储path
     * @param context 上下文
     * @param filename 文件名
     * @return tmp path路径
     */
    public static String getTmpPath(Context context, String filename) {
        String tmpPath = getFilesPath(context, "tmp");

        File file = new File(tmpPath);
        // mkdirs runs on every call and its result is ignored, so an existing tmp directory is
        // fine and a failure only shows when a file is written.
        file.mkdirs();

        if (filename != null) {
            tmpPath = tmpPath + File.separator + filename;
        }
        return tmpPath;
    }

    /**
     * 缓存文件存储path
     * @param context 上下文
     * @param key 唯一标识key
     * @return cache path路径
     */
    public static String getCachePath(Context context, String key) {
        // Cache files are named by the uppercase MD5 hex of the key's bytes, a 32-character name
        // for any key; equal keys share one file.
        String filename = Md5Util.md5Hex(key.getBytes());
        String cachePath = getFilesPath(context, "dCache");

        File file = new File(cachePath);
        file.mkdirs();

        if (key != null) {
            cachePath = cachePath + File.separator + filename;
        }
        return cachePath;
    }

    /**
     * 文件存储path
     * @param context 上下文
     * @param filename 文件名
     * @return filepath 存储文件path路径
     */
    public static String getFilePath(Context context, String filename) {
        return getFilesPath(context, filename);
    }

    /**
     * Object写入文件
     * @param context 上下文
     * @param object 写入内容model
     * @param filepath 文件path
     * @throws IOException
     */
    public synchronized static void writeObjectToFile(Context context, Object object, String filepath) throws IOException {
        if (object != null && filepath != null) {
            // Opening the stream truncates any existing file before the lock is taken.
            FileOutputStream fos = new FileOutputStream(filepath);
            try {
                FileChannel channel = fos.getChannel();
                // lock() waits for an exclusive lock on the whole file against other processes;
                // FileLocks are held per process, so the class-wide synchronized keeps this
                // process's threads apart.
                FileLock lock = channel.lock();
                try {
                    ObjectOutputStream oos = new ObjectOutputStream(fos);
                    oos.writeObject(object);
                    oos.flush();
                } finally {
                    lock.release();
                }
                channel.close();
            } finally {
                fos.close();
            }
        }
    }

    /**
     * 从文件路径读取内容
     * @param context 上下文
     * @param filepath 文件path
     * @return object
     * @throws IOException
     * @throws ClassNotFoundException 类找不到
     */
    public synchronized static Object readObjectFromFile(Context context, String filepath) throws IOException, ClassNotFoundException {
        Object obj = null;
        // A null path or a missing file returns null instead of throwing.
        if (filepath!= null && (new File(filepath)).exists()) {
            FileInputStream fis = new FileInputStream(filepath);
            try {
                FileChannel channel = fis.getChannel();
                /**
                 *  public final FileLock tryLock(long start,
                 *                                long size,
                 *                                boolean shared)
                 *                         throws OverlappingFileLockException,
                 *                                IOException
                 *   start - 要锁定区域中的第一个字节位置
                 *   size -  要锁定区域的大小
                 *   shared - true要求共享锁,false要求排他锁
                 */
                FileLock lock = channel.tryLock(0, Long.MAX_VALUE, true);
                // tryLock gives null when another process holds a conflicting lock; reading then
                // goes ahead unlocked, which is why release checks for null.
                try {
                    ObjectInputStream ois = new ObjectInputStream(fis);
                    obj = ois.readObject();
                } finally {
                    if (lock != null) {
                        lock.release();
                    }
                }
                channel.close();
            } finally {
                fis.close();
            }
        }
        return obj;
    }

    /**
     * 对象存储文件
     * @param context 上下文
     * @param object 对象
     * @param filename 文件名
     */
    public static void saveObject(Context context, Object object, String filename) {
        // Failures are printed and swallowed, so callers can't tell the write failed.
        String filepath = getFilePath(context, filename);
        try {
            //存储
            writeObjectToFile(context, object, filepath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读文件
     * @param context 上下文
     * @param filename 文件名
     * @return object
     */
    public static Object loadObject(Context context, String filename) {
        Object obj = null;

        // Returns null for a missing file as well as for any read or deserialization error.
        String filepath = getFilePath(context, filename);

        try {
            //读取
            obj = readObjectFromFile(context, filepath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 写入byte数组到文件
     * @param context 上下文
     * @param filename 文件名
     * @param bitmapBytes 数据
     * @throws IOException
     */
    public synchronized static void writeBytesToTmp(Context context, String filename, byte[] bitmapBytes) throws IOException {
        String filepath = getTmpPath(context, filename);
        File tmpFile = new File(filepath);
        // An existing temp file is left as it is, so the first bytes written under a name stay and
        // later writes with that name are dropped.
        if (!tmpFile.exists()) {
            FileOutputStream fos = new FileOutputStream(filepath);
            FileChannel channel = fos.getChannel();
            FileLock lock = channel.lock();
            try {
                fos.write(bitmapBytes);
                fos.flush();
            } finally {
                lock.release();
                channel.close();
                fos.close();
            }
        }
    }

    /**
     * 删除临时目录下全部文件
     * @param context 上下文
     */
    public synchronized static void clearTmpDir(Context context) {
        String tmpPath = getTmpPath(context, null);
        File tmpDir = new File(tmpPath);
        if (tmpDir.isDirectory()) {
            // Deletes only direct children; a subdirectory that still has contents fails to delete
            // and stays.
            String[] children = tmpDir.list();
            for (int i = 0; i < children.length; i++) {
                new File(tmpDir, children[i]).delete();
            }
        }
    }

    /**
     * 读取文件内容
     * @param filePath 文件
     * @return 文件byte值
     */
    public static byte[] readFileBytes(String filePath) {
        File file = new File(filePath);
        // Sized from file.length(), which is 0 for a missing file; the FileInputStream then throws
        // and null is returned.
        byte[] bytes = new byte[(int)file.length()];
        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            bis.read(bytes, 0, bytes.length);
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bytes = null;
        } catch (IOException e) {
            e.printStackTrace();
            bytes = null;
        }

        return bytes;
    }

    /**
     * 写入byte缓存
     * @param context 上下文
     * @param key 缓存key
     * @param bytes 缓存数据
     * @throws IOException
     */
    public synchronized static void writeBytesToCache(Context context, String key, byte[] bytes) throws IOException {
        String filepath = getCachePath(context, key);
        // Unlike writeBytesToTmp, this overwrites an existing cache entry for the key.
        FileOutputStream fos = new FileOutputStream(filepath);
        FileChannel channel = fos.getChannel();
        FileLock lock = channel.lock();
        try {
            fos.write(bytes);
            fos.flush();
        } finally {
            lock.release();
            channel.close();
            fos.close();
        }
    }

    /**
     * 读取数据缓存
     * @param context 上下文
     * @param key 数据key
     * @return key缓存
     * @throws IOException
     */
    public synchronized static byte[] readBytesFromCache(Context context, String key) throws IOException {
        byte[] bytes = null;
        String filepath = getCachePath(context, key);
        File file = new File(filepath);
        if (!file.exists()) {
            return bytes;
        }
        FileInputStream fis = new FileInputStream(filepath);
        bytes = new byte[fis.available()];
        fis.read(bytes);
        fis.close();
        return bytes;
    }

    /**
     * Returns 1 when the app's label string equals the fixed text below and 0 otherwise; the local
     * names only label those two values.
     */
    public static int isVariantApp() {
        Context context = MainApplication.getContext();
        int stringId = context.getApplicationInfo().labelRes;
        int ANDROID_STUDIO = 1;
        int ECLIPSE = 0;
        if ("想拍".equals(context.getString(stringId))) {
            return ANDROID_STUDIO;
        } else {
            return ECLIPSE;
        }
    }

    public static ImageSize getImageSizeFromFile(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header into options and allocates no pixels; if
        // decoding fails, BitmapFactory reports width and height as -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int height = options.outHeight;
        int width  = options.outWidth;
        return new ImageSize(width, height);
    }

    public static ImageSize getImageSizeFromBytes(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int length = bytes.length;
        BitmapFactory.decodeByteArray(bytes, 0, length, options);
        int height = options.outHeight;
        int width  = options.outWidth;
        return new ImageSize(width, height);
    }

    /**
     * 文件压缩
     * @param sourceDirPath 源文件path
     * @param zipFilePath 压缩文件path
     */
    public static void zipDirectory(String sourceDirPath, String zipFilePath) {
        // Zips only the direct children of sourceDirPath, each under its bare name; a subdirectory
        // makes FileInputStream throw, which is logged and aborts the zip.
        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        FileInputStream fis = null;
        boolean done = false;
        try {
            fos = new FileOutputStream(zipFilePath);
            zos = new ZipOutputStream(fos);

            File dirObj = new File(sourceDirPath);

            File[] children = dirObj.listFiles();

            // listFiles is null when the path isn't a readable directory; done then stays false
            // and the partial zip is deleted.
            if (children != null) {
                Log.d("QBUtil", "Zip directory: " + sourceDirPath);

                for (int i = 0; i < children.length; i++) {
                    Log.d("QBUtil", "Adding file: " + children[i].getName());

                    byte[] buffer = new byte[1024];

                    fis = new FileInputStream(children[i]);

                    zos.putNextEntry(new ZipEntry(children[i].getName()));

                    int length;

                    while ((length = fis.read(buffer)) > 0) {
                        zos.write(buffer, 0, length);
                    }

                    zos.closeEntry();
                    fis.close();
                    fis = null;
                }

                // The stream is closed before done is set, so a failure while finishing the zip
                // still counts as failed and deletes the file.
                zos.close();
                done = true;
            }
        } catch (IOException ioe) {
            Log.e("QBUtil", ioe.getMessage());
        } finally {
            closeQuietly(fis);
            closeQuietly(zos);
            closeQuietly(fos);
            // fos is null only if the output file couldn't be opened, and then nothing was created
            // to delete.
            if (!done && fos != null) {
                new File(zipFilePath).delete();
            }
        }
    }

    /**
     * 复制文件
     * @param sourcePath 源文件path
     * @param targetPath 目标文件path
     */
    public static void copyFile(String sourcePath, String targetPath) {
        // Creates or truncates the target, then copies through channels; errors are logged and
        // swallowed. Streams are closed in the try and again in finally, where the second close
        // does nothing and the finally covers the failure path.
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            File sourceFile = new File(sourcePath);
            File targetFile = new File(targetPath);

            fis = new FileInputStream(sourceFile);
            fos = new FileOutputStream(targetFile);

            FileChannel sourceChannel = fis.getChannel();
            FileChannel targetChannel = fos.getChannel();

            sourceChannel.transferTo(0, sourceChannel.size(), targetChannel);

            fis.close();
            fos.close();
        } catch (IOException e) {
            Log.e("QBUtils", e.getMessage());
        } finally {
            closeQuietly(fis);
            closeQuietly(fos);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }

    /**
     * 获取文件夹大小
     */
    public static long getDirectorySize(File file){
        long size = 0;
        // Sums file lengths recursively; a null file, or one that isn't a listable directory,
        // counts as 0.
        if (file == null || file.listFiles() == null){
            return size;
        }
        File[] files = file.listFiles();
        for(File fileEntry : files){
            if(fileEntry.isFile()){
                size+=fileEntry.length();
            }else{
                size+=getDirectorySize(fileEntry);
            }
        }
        return size;
    }


    /**
     * On API 18 and later StatFs gives the byte count directly; older versions multiply block
     * count by block size, cast to long first because, e.g., 3,000,000 blocks of 4096 bytes is
     * 12,288,000,000, past the int range.
     */
    @TargetApi(18)
    public static long getRootAvailableBytes() {
        File root = Environment.getDataDirectory();
        StatFs sf = new StatFs(root.getAbsolutePath());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return sf.getAvailableBytes();
        } else {
            return (long) sf.getAvailableBlocks() * (long)sf.getBlockSize();
        }
    }

    /**
     * Recursively gathers absolute paths of files only, descending into each subdirectory; returns
     * null when dirPath isn't a directory.
     */
    public static ArrayList<String> listFilePaths(String dirPath) {
        File file = new File(dirPath);
        if (!file.isDirectory()) {
            return null;
        }

        ArrayList<String> result = new ArrayList<String>();

        File[] files = file.listFiles();

        for (int i = 0; i < files.length ; ++i) {
            File currentFile = files[i];
            if (currentFile.isDirectory()) {
                ArrayList<String> currentFiles = listFilePaths(currentFile.getAbsolutePath());
                if (currentFiles != null) {
                    result.addAll(currentFiles);
                }
            } else {
                result.add(currentFile.getAbsolutePath());
            }
        }

        return result;
    }

    /**
     * Both times are in seconds; a time later than nowTime returns the fixed string below.
     */
    public static String formatAge(long time, long nowTime) {
        if(time > nowTime){
            return "出生前";
        }
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(time * 1000);
        Calendar currDate = Calendar.getInstance();
        currDate.setTimeInMillis(nowTime * 1000);
        int birthdayYear = birthday.get(Calendar.YEAR);
        int currDateYear = currDate.get(Calendar.YEAR);
        int birthdayMonth = birthday.get(Calendar.MONTH);
        int currDateMonth = currDate.get(Calendar.MONTH);
        int currDateDay = currDate.get(Calendar.DATE);
        int birthdayDay = birthday.get(Calendar.DATE);

        //计算月份
        int currMonths = currDateYear * 12 + currDateMonth - 1;
        // Month difference, where the -1 on both sides cancels; e.g. born on the 10th and now the
        // 15th of the month 14 months later gives months = 14, so 1 year, 2 months and 5 days.
        int months = currMonths - (birthdayYear * 12 + birthdayMonth - 1);
        int ageYear;
        int ageMonth;
        int ageDays;
        if (currDateDay >= birthdayDay) {
            ageYear = (int)Math.floor(months / 12);
            ageMonth = months % 12;
            ageDays = currDateDay - birthdayDay;
        } else {
            // When today's day of month is before the birthday's, one month is borrowed and the
            // days are counted from the birthday's day in the previous month.
            months--;
            currMonths--;
            // 上个月中与生日同号的日期
            Calendar lastMonthDay = Calendar.getInstance();
            // currMonths is now year × 12 + month − 2, so the +1 yields the previous month as a
            // 0-based Calendar month: January gives 11 of the prior year, and February gives 12,
            // which the lenient Calendar rolls to January.
            lastMonthDay.set((int)Math.floor(currMonths / 12), currMonths % 12 + 1, birthdayDay);
            ageYear = (int)Math.floor(months / 12);
            ageMonth = months % 12;
            ageDays = (int)(currDate.getTimeInMillis() / 1000 - lastMonthDay.getTimeInMillis() / 1000) / 60 / 60 / 24;
        }
        String strAgeYear = String.valueOf(ageYear) + "岁";
        String strAgeMonth = String.valueOf(ageMonth) + "个月";
        String strAgeDay = String.valueOf(ageDays) + "天";
        String ageStr = "";

        if(ageYear > 0){
            ageStr += strAgeYear;
        }

        if(ageMonth > 0){
            ageStr += strAgeMonth;
        }else if(ageDays>0 && ageYear>0){
            ageStr += "零";
        }

        if(ageDays > 0){
            ageStr += strAgeDay;
        }

        if(ageStr.length()==0){
            ageStr = "生日";
        }
        return ageStr;
    }
}
