package com.tencent.album;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The phone's photo library (MediaStore) for the tests, in one of two ways:
 * <ul>
 * <li>{@link #addPicture}: a picture as a camera app saves it, a row in the Robolectric phone's
 * MediaStore (its FakeMediaProvider) and the file at the path the store gives;</li>
 * <li>{@link #install}: this provider in the store's place, with JPEG files the test makes, each with a
 * thumbnail (FakeMediaProvider has no thumbnails), ids from 101.</li>
 * </ul>
 */
public class PhoneGallery extends ContentProvider {

    static final List<String[]> images = new ArrayList<String[]>(); // _id, _data, name
    static final List<String[]> thumbnails = new ArrayList<String[]>(); // _id, image_id, _data
    private static int pictures;

    /**
     * A single-colour picture under dir (e.g. "DCIM/Camera") in MediaStore.Images, newer than the
     * ones added before; see {@link #addPicture(String, String, Bitmap, int)}.
     */
    public static String addPicture(String dir, String name, int color, int exifOrientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return addPicture(dir, name, bitmap, exifOrientation);
    }

    /**
     * A picture under dir in MediaStore.Images (its bucket is the dir), newer than the ones added
     * before; the file is a PNG if the name ends in .png, else a JPEG with this EXIF orientation
     * (0: none). Returns the file's path.
     */
    public static String addPicture(String dir, String name, Bitmap bitmap, int exifOrientation) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        boolean png = name.endsWith(".png");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, png ? "image/png" : "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, dir);
        values.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(dir.hashCode()));
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // 后加的图片更新
        ContentValues added = new ContentValues();
        added.put(MediaStore.Images.Media.DATE_ADDED, 1700000000L + (++pictures));
        resolver.update(uri, added, null, null);
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        cursor.close();
        file.getParentFile().mkdirs();
        if (png) {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } else {
            writeJpeg(file, bitmap, exifOrientation);
        }
        return file.getPath();
    }

    /** A 64x48 single-colour JPEG (as a camera writes it), with this EXIF orientation (0: none). */
    public static void writeJpeg(File file, int color, int exifOrientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        writeJpeg(file, bitmap, exifOrientation);
    }

    private static void writeJpeg(File file, Bitmap bitmap, int exifOrientation) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        if (exifOrientation != 0) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation));
            exif.saveAttributes();
        }
    }

    /** Installs the provider with one photo (and its thumbnail) of each colour, ids from 101. */
    public static void install(int... colours) throws Exception {
        images.clear();
        thumbnails.clear();
        Robolectric.setupContentProvider(PhoneGallery.class, MediaStore.AUTHORITY);
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        for (int i = 0; i < colours.length; i++) {
            String id = String.valueOf(101 + i);
            File photo = new File(dir, "IMG_" + id + ".jpg");
            File thumb = new File(dir, "thumb_" + id + ".jpg");
            jpeg(photo, 400, 300, colours[i]);
            jpeg(thumb, 96, 72, colours[i]);
            images.add(new String[]{id, photo.getAbsolutePath(), photo.getName()});
            thumbnails.add(new String[]{String.valueOf(900 + i), id, thumb.getAbsolutePath()});
        }
    }

    /** A w x h JPEG of this colour with a white oval in the middle. */
    public static void jpeg(File file, int w, int h, int rgb) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillOval(w / 4, h / 4, w / 2, h / 2);
        g.dispose();
        ImageIO.write(img, "jpg", file);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean thumbs = uri.getPath().contains("thumbnails");
        String[] columns = thumbs
                ? new String[]{MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID,
                        MediaStore.Images.Thumbnails.DATA}
                : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DISPLAY_NAME};
        String[] cols = projection == null ? columns : projection;
        MatrixCursor cursor = new MatrixCursor(cols);
        for (String[] row : thumbs ? thumbnails : images) {
            if (selectionArgs != null && selectionArgs.length > 0
                    && !selectionArgs[0].equals(row[thumbs ? 1 : 0])) {
                continue;
            }
            Object[] out = new Object[cols.length];
            for (int i = 0; i < cols.length; i++) {
                out[i] = value(cols[i], row, thumbs);
            }
            cursor.addRow(out);
        }
        return cursor;
    }

    private static Object value(String column, String[] row, boolean thumbs) {
        if (column.equals("_id")) {
            return row[0];
        } else if (column.equals("_data")) {
            return row[thumbs ? 2 : 1];
        } else if (column.equals("image_id")) {
            return row[1];
        } else if (column.equals("_display_name")) {
            return row[2];
        } else if (column.equals("bucket_id")) {
            return "1";
        } else if (column.equals("bucket_display_name")) {
            return "Camera";
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
