/*
 * Loads album photos and avatars as bitmaps through a memory, disk and network chain, and
 * registers, uploads and deletes photos on the album server. A read resolves the quality first,
 * then checks the shared LRU cache, then the photo's local path or its per-quality cache file, and
 * only then posts a download request. Downloaded bytes are written to disk on a background
 * SaveFileTask thread while the caller decodes them. An upload first gets a photo id and safe
 * code, stores thumbnail, middle, original and screen-sized copies, and then posts the bytes
 * behind an encrypted, URL-encoded request header. Every disk write goes through writeFile, which
 * writes only inside the photos directory.
 */
package com.tencent.album.component.datahelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.tencent.album.MainApplication;
import com.tencent.album.business.homeshare.manager.PhotoListManager;
import com.tencent.album.common.constant.ConstantDefine;
import com.tencent.album.common.crypto.TeaCipher;
import com.tencent.album.common.photodataenums.EM_GETIMG2_TYPE;
import com.tencent.album.common.photodataenums.EM_UPLOAD_PHOTO_TYPE;
import com.tencent.album.common.photodataenums.QB_EM_COMMON_ERR;
import com.tencent.album.common.photodataenums.QB_EM_PIC_QUALITY;
import com.tencent.album.common.photodataenums.QB_EM_UPLOAD_PHOTO_ERR;
import com.tencent.album.common.util.BitmapCompressor;
import com.tencent.album.common.util.FileUtils;
import com.tencent.album.common.util.ImageSize;
import com.tencent.album.common.util.ImageUtils;
import com.tencent.album.component.imageutil.BitmapLoader;
import com.tencent.album.component.model.cluster.PhotoInfo;
import com.tencent.album.component.model.netmodel.DeletePhotoReq;
import com.tencent.album.component.model.netmodel.DeletePhotoRsp;
import com.tencent.album.component.model.netmodel.GetImg2Req;
import com.tencent.album.component.model.netmodel.GetPhotoIdReq;
import com.tencent.album.component.model.netmodel.GetPhotoIdRsp;
import com.tencent.album.component.model.netmodel.JsonPacketReq;
import com.tencent.album.component.model.netmodel.UploadAvatarReq;
import com.tencent.album.component.model.netmodel.UploadAvatarRsp;
import com.tencent.album.component.model.netmodel.UploadCoverImgReq;
import com.tencent.album.component.model.netmodel.UploadCoverImgRsp;
import com.tencent.album.component.model.netmodel.UploadPhotoReq;
import com.tencent.album.component.model.netmodel.UploadPhotoRsp;
import com.tencent.album.component.network.HttpRequester;
import com.tencent.album.component.network.PacketCodec;
import com.tencent.album.component.task.manager.UploadTaskObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class PhotoDataManager extends BaseDataManager {
	private PhotoDataManager() {
	}

	/**
	 * Created eagerly when the class initializes; the private constructor keeps this the only
	 * instance.
	 */
	private static final PhotoDataManager instance = new PhotoDataManager();

	public static synchronized PhotoDataManager getInstance() {
		return instance;
	}

	/**
	 * Downloads one photo's bytes at the width that matches quality, or returns null without a
	 * request when safeCode is null. Quality must already be resolved: only the nine values tested
	 * below set a width, so PQ_FULLSCREEN or any other value leaves _width null in the request.
	 */
	private byte[] fetchPhotoBytes(String photoId, QB_EM_PIC_QUALITY quality,
			String safeCode) {
		byte[] photo = null;
		String _eid = MainApplication.getClusterDigitalId();
		String _width = null;
		if (quality.swigValue() == QB_EM_PIC_QUALITY.PQ_ORIGIN.swigValue()) {
			_width = "0";
		}
		if (quality.swigValue() == QB_EM_PIC_QUALITY.PQ_320.swigValue()) {
			_width = "320";
		}
		if (quality.swigValue() == QB_EM_PIC_QUALITY.PQ_160.swigValue()) {
			_width = "160";
		}
		if (quality.swigValue() == QB_EM_PIC_QUALITY.PQ_640.swigValue()) {
			_width = "640";
		}
		if (quality.swigValue() == QB_EM_PIC_QUALITY.PQ_480.swigValue()) {
			_width = "480";
		}
		if (quality.swigValue() == QB_EM_PIC_QUALITY.PQ_80.swigValue()) {
			_width = "80";
		}
		if (quality.swigValue() == QB_EM_PIC_QUALITY.PQ_40.swigValue()) {
			_width = "40";
		}
		if (quality.swigValue() == QB_EM_PIC_QUALITY.PQ_1080.swigValue()) {
			_width = "1080";
		}
		if (quality.swigValue() == QB_EM_PIC_QUALITY.PQ_720.swigValue()) {
			_width = "720";
		}
		if (safeCode != null) {
			GetImg2Req req = new GetImg2Req();
			req.setEid(_eid);
			req.setSafeCode(safeCode);
			req.setType(EM_GETIMG2_TYPE.GET_IMG.swigValue());
			req.setWidth(_width);
			String requestUrl = buildUrl("jsonPacket");
			// Whatever postPacket returns becomes the image bytes that the caller decodes and
			// saves.
			photo = postPacket(req, requestUrl);
		}
		return photo;
	}

	/**
	 * Reads a whole file into a new array sized by available() and filled by one read call;
	 * returns null when the file cannot be opened. Used for the cached avatar file.
	 */
	private byte[] readFileBytes(String path) {
		byte[] data = null;
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(path);
			data = new byte[fin.available()];
			fin.read(data);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}

	/**
	 * Runnable that writes fileData to filePath through writeFile. It is an inner class, so its
	 * subclasses must be built with an enclosing PhotoDataManager; the download paths run it on a
	 * fresh Thread.
	 */
	class SaveFileTask implements Runnable {
		String filePath;
		byte[] fileData;

		SaveFileTask(String filePath, byte[] fileData) {
			this.filePath = filePath;
			this.fileData = fileData;
		}

		@Override
		public void run() {
			writeFile(filePath, fileData);
		}
	}

	/**
	 * Maps a cluster, a photo and a quality to a cache file; for example c1, p1 and PQ_320 give
	 * <photos dir>/c1/p1-thumb.jpg. Resolving the quality first makes PQ_FULLSCREEN share the file
	 * of the concrete size it maps to.
	 */
	private String buildPhotoPath(String clusterIndex, String photoIndex,
			QB_EM_PIC_QUALITY quality) {
		quality = resolveQuality(quality);
		String suffix = "";
		if (QB_EM_PIC_QUALITY.PQ_320 == quality) {
			suffix = "-thumb";
		} else if (QB_EM_PIC_QUALITY.PQ_ORIGIN == quality) {
			suffix = "-original";
		} else if (QB_EM_PIC_QUALITY.PQ_160 == quality) {
			suffix = "-middle";
		} else {
			// Sizes other than 320, origin and 160 take their suffix from the enum's toString().
			suffix = "-" + quality.toString();
		}

		// The photos directory comes from FilePathManager, so changing it moves every cache file
		// and also the write boundary checked in isInsidePhotosDir.
		String filePath = FilePathManager.getInstance().getPhotosDirPath()
				+ File.separator + clusterIndex + File.separator + photoIndex
				+ suffix + ".jpg";
		return filePath;
	}

	/**
	 * Writes data to filePath, creating any missing parent directories first; I/O errors are
	 * printed and swallowed, so callers get no signal that a write failed.
	 */
	private void writeFile(String filePath, byte[] data) {
		FileOutputStream fout = null;
		try {
			File file = new File(filePath);
			// A path that canonicalizes outside the photos directory is skipped without writing,
			// so an id containing .. cannot place a file elsewhere.
			if (!isInsidePhotosDir(file)) {
				return;
			}
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			fout = new FileOutputStream(file);
			fout.write(data);
			fout.flush();
			fout.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Canonicalizes both paths, which resolves .. segments and symbolic links, then walks up the
	 * file's ancestors; the base directory itself counts as inside. For example
	 * photos/c1/../../x.jpg canonicalizes above the base, no ancestor equals it, and the result is
	 * false.
	 */
	private boolean isInsidePhotosDir(File file) throws IOException {
		File base = new File(FilePathManager.getInstance().getPhotosDirPath()
				+ File.separator).getCanonicalFile();
		for (File f = file.getCanonicalFile(); f != null; f = f.getParentFile()) {
			if (f.equals(base)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Writes one cached copy of a photo at the path that buildPhotoPath derives for this quality.
	 */
	private void savePhotoFile(String clusterIndex, String photoId,
			QB_EM_PIC_QUALITY quality, byte[] data) {
		FileUtils.getImageSizeFromBytes(data);
		String path = buildPhotoPath(clusterIndex, photoId, quality);
		writeFile(path, data);
	}

	/**
	 * Returns the pixel width of a sized quality, e.g. PQ_640 gives 640. Only the eight sized
	 * values are mapped; PQ_ORIGIN, PQ_FULLSCREEN or any other value leaves the string null and
	 * Integer.parseInt throws NumberFormatException, so callers must pass a sized quality.
	 */
	public int qualityToWidth(QB_EM_PIC_QUALITY quality) {
		String _width = null;
		if (quality.swigValue() == QB_EM_PIC_QUALITY.PQ_320.swigValue()) {
			_width = "320";
		}
		if (quality.swigValue() == QB_EM_PIC_QUALITY.PQ_160.swigValue()) {
			_width = "160";
		}
		if (quality.swigValue() == QB_EM_PIC_QUALITY.PQ_640.swigValue()) {
			_width = "640";
		}
		if (quality.swigValue() == QB_EM_PIC_QUALITY.PQ_480.swigValue()) {
			_width = "480";
		}
		if (quality.swigValue() == QB_EM_PIC_QUALITY.PQ_80.swigValue()) {
			_width = "80";
		}
		if (quality.swigValue() == QB_EM_PIC_QUALITY.PQ_40.swigValue()) {
			_width = "40";
		}
		if (quality.swigValue() == QB_EM_PIC_QUALITY.PQ_1080.swigValue()) {
			_width = "1080";
		}
		if (quality.swigValue() == QB_EM_PIC_QUALITY.PQ_720.swigValue()) {
			_width = "720";
		}
		return Integer.parseInt(_width);
	}

	/**
	 * Turns PQ_FULLSCREEN into the largest sized quality whose width does not exceed the default
	 * display's width in pixels; every other quality is returned unchanged. On a 700 px wide
	 * screen 1080 and 720 are too large and PQ_640 is returned; a screen narrower than 40 px falls
	 * through to PQ_320.
	 */
	@SuppressWarnings("deprecation")
	public QB_EM_PIC_QUALITY resolveQuality(QB_EM_PIC_QUALITY quality) {
		if (quality == QB_EM_PIC_QUALITY.PQ_FULLSCREEN) {
			DisplayMetrics metric = new DisplayMetrics();
			WindowManager wm = (WindowManager) MainApplication.getContext()
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			display.getMetrics(metric);
			int w = metric.widthPixels;

			QB_EM_PIC_QUALITY[] qualities = new QB_EM_PIC_QUALITY[] {
					QB_EM_PIC_QUALITY.PQ_1080, QB_EM_PIC_QUALITY.PQ_720,
					QB_EM_PIC_QUALITY.PQ_640, QB_EM_PIC_QUALITY.PQ_480,
					QB_EM_PIC_QUALITY.PQ_320, QB_EM_PIC_QUALITY.PQ_160,
					QB_EM_PIC_QUALITY.PQ_80, QB_EM_PIC_QUALITY.PQ_40 };

			// largest quality that still fits the screen width
			for (int i = 0; i < qualities.length; i++) {
				quality = qualities[i];
				if (w >= qualityToWidth(quality)) {
					return quality;
				}
			}
			quality = QB_EM_PIC_QUALITY.PQ_320;
			return quality;
		}
		return quality;
	}

	/**
	 * True when localPath is non-empty and its file exists, or when the cache file
	 * for this quality exists.
	 */
	private boolean hasLocalPhoto(String clusterIndex, String photoId,
			String safeCode, String localPath, QB_EM_PIC_QUALITY quality) {
		boolean exist = false;
		File file;
		if (localPath != null && !localPath.equals("")
				&& new File(localPath).exists()) {
			exist = true;
		} else {
			// Without a usable local path, falls back to the cache file for this quality, which
			// the save tasks and savePhotoVariants create.
			String path = buildPhotoPath(clusterIndex, photoId, quality);
			file = new File(path);
			exist = file.exists();
		}
		return exist;
	}

	/**
	 * Decodes a photo from disk, preferring the per-quality cache file and falling back to
	 * localPath when that file is absent; loadPhoto calls it only after hasLocalPhoto has found
	 * one of the two. Returns null when the decode fails.
	 */
	private Bitmap decodeLocalPhoto(String clusterIndex, String photoIndex,
			String safeCode, String localPath, QB_EM_PIC_QUALITY quality) {
		Bitmap bitmap = null;
		String path = buildPhotoPath(clusterIndex, photoIndex, quality);
		if (path != null || localPath != null) {
			File file = new File(path);
			if (!file.exists()) {
				file = new File(localPath);
				if (!file.exists()) {
					return bitmap;
				}
				path = localPath;
			}
			try {
				// Subsampling applies only when reading the caller's own file at a sized quality
				// other than the screen-resolved one, which also keeps PQ_ORIGIN away from
				// qualityToWidth; cache files, origin reads and screen-sized reads decode at full
				// size.
				if (localPath != null
						&& path.equals(localPath)
						&& (quality != QB_EM_PIC_QUALITY.PQ_ORIGIN && quality != resolveQuality(QB_EM_PIC_QUALITY.PQ_FULLSCREEN))) {
					int targetWidth = qualityToWidth(quality);
					ImageSize size = FileUtils.getImageSizeFromFile(path);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = size.getWidth() / targetWidth;
					if (options.inSampleSize % 2 == 1)
						options.inSampleSize += 1;
					else
						options.inSampleSize += 2;
					// the rounded value is discarded; the plain ratio is used
					options.inSampleSize = size.getWidth() / targetWidth;
					// With a 4000 px wide file and PQ_320 the ratio is 12, and BitmapFactory
					// rounds inSampleSize down to a power of two, so the image decodes at 1/8
					// width. A file narrower than the target gives 0, which BitmapFactory treats
					// as 1.
					bitmap = BitmapLoader.getInstance().loadBitmapWithOptions(
							path, options);
				} else {
					ImageSize size = FileUtils.getImageSizeFromFile(path);
					BitmapFactory.Options options = new BitmapFactory.Options();
					bitmap = BitmapFactory.decodeFile(path, options);
				}
			} catch (Exception e) {
				// a failed decode leaves the bitmap null
			} catch (OutOfMemoryError oem) {
				// Running out of memory on a large decode yields null instead of propagating the
				// error; System.gc is only a hint to reclaim space.
				bitmap = null;
				System.gc();
			}
		}
		return bitmap;
	}

	/**
	 * Downloads a photo, starts a thread that writes the bytes to this quality's cache file, and
	 * decodes the same bytes on the calling thread; returns null when the download or the decode
	 * fails.
	 */
	private Bitmap downloadPhoto(String clusterIndex, String photoId,
			String safeCode, QB_EM_PIC_QUALITY quality) {
		Bitmap bitmap = null;
		byte[] data = null;
		String path = buildPhotoPath(clusterIndex, photoId, quality);
		data = fetchPhotoBytes(photoId, quality, safeCode);
		// The save runs on its own thread so the caller gets the bitmap without waiting for the
		// disk write; the writer and the decoder only read the shared array.
		if (data != null) {
			new Thread(new PhotoSaveTask(this, path, data)).start();
		}
		if (data != null) {
			try {
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
						BitmapOptionsFactory.createDecodeOptions());
			} catch (Exception e) {
				// a failed decode leaves the bitmap null
			} catch (OutOfMemoryError eom) {
				System.gc();
			}
		}
		return bitmap;
	}

	/**
	 * Checks the application-wide LRU cache under the key from buildCacheKey; a null key, as for
	 * an empty photo id, counts as a miss.
	 */
	private boolean isInMemoryCache(String photoId, String localPath,
			QB_EM_PIC_QUALITY quality) {
		String key = buildCacheKey(photoId, localPath, quality);
		if (key != null
				&& MainApplication.getLruCache().get(key) != null) { // memory
																		// cache
			return true;
		}
		return false;
	}

	/**
	 * Builds the memory-cache key by appending the quality's string form to the local path when
	 * one is set, otherwise to the photo id, so a local copy and a server copy of the same photo
	 * get different keys. Returns null when the photo id is null or empty, even if a local path is
	 * given, which keeps such photos out of the memory cache.
	 */
	private String buildCacheKey(String photoIndex, String localPath,
			QB_EM_PIC_QUALITY quality) {
		String key = null;
		if (photoIndex != null && !photoIndex.equals("")) { // cluster photo
			if (localPath != null && !localPath.equals("")) { // local photo
				key = localPath + quality;
			} else {
				key = photoIndex + quality;
			}
		}
		return key;
	}

	/**
	 * Returns the cached bitmap for the derived key, or null on a null key or a miss.
	 */
	private Bitmap getFromMemoryCache(String photoId, String localPath,
			QB_EM_PIC_QUALITY quality) {
		Bitmap bitmap = null;
		String key = buildCacheKey(photoId, localPath, quality);
		if (key != null) { // memory cache
			if (MainApplication.getLruCache().get(key) != null) {
				bitmap = MainApplication.getLruCache().get(key);
			}
		}
		return bitmap;
	}

	/**
	 * Only PQ_160 and PQ_320 bitmaps are stored, so larger decodes never enter the shared cache;
	 * null bitmaps and null keys are skipped.
	 */
	private void putToMemoryCache(String photoId, String localPath,
			Bitmap bitmap, QB_EM_PIC_QUALITY quality) {
		if (quality == QB_EM_PIC_QUALITY.PQ_160
				|| quality == QB_EM_PIC_QUALITY.PQ_320) { // memory cache
			String key = buildCacheKey(photoId, localPath, quality);
			if (key != null && bitmap != null) {
				MainApplication.getLruCache().put(key, bitmap);
			}
		}
	}

	/**
	 * Central read path: tries the memory cache, then disk (the local path or the cache file),
	 * then the network, and stores any disk or network result in the memory cache when its quality
	 * qualifies.
	 */
	private Bitmap loadPhoto(String clusterIndex, String photoId,
			String safeCode, String localPath, QB_EM_PIC_QUALITY quality) {
		Bitmap bitmap = null;
		// Resolving before any lookup makes a PQ_FULLSCREEN request use the same keys, files and
		// download width as the concrete size it maps to.
		quality = resolveQuality(quality);

		boolean needCache = false;
		// A memory hit is not stored again, which is why needCache stays false on this branch.
		if (isInMemoryCache(photoId, localPath, quality)) {
			bitmap = getFromMemoryCache(photoId, localPath, quality);
		} else if (hasLocalPhoto(clusterIndex, photoId, safeCode, localPath,
				quality)) { // local photo
			bitmap = decodeLocalPhoto(clusterIndex, photoId, safeCode,
					localPath, quality);
			needCache = true;
		} else { // cluster photo
			bitmap = downloadPhoto(clusterIndex, photoId, safeCode, quality);
			needCache = true;
		}

		if (needCache) {
			putToMemoryCache(photoId, localPath, bitmap, quality);
		}

		return bitmap;
	}

	/**
	 * Public entry for photo bitmaps; returns null without any lookup when photoInfo is null or
	 * the cluster index is null or empty, because the cluster index names the cache subdirectory.
	 */
	public Bitmap getPhotoBitmap(String clusterIndex, PhotoInfo photoInfo,
			QB_EM_PIC_QUALITY quality) {
		Bitmap bitmap = null;

		if (photoInfo == null || clusterIndex == null
				|| clusterIndex.equals("")) {
			return bitmap;
		}
		bitmap = loadPhoto(clusterIndex, photoInfo.getPhotoId(),
				photoInfo.getSafeCode(), photoInfo.getLocalPath(), quality);

		return bitmap;
	}

	/**
	 * Requests a cluster avatar at a fixed width of 320, sending the given value as the safe code.
	 */
	private byte[] downloadAvatarBytes(String safeCode) {
		String eid = MainApplication.getClusterDigitalId();
		GetImg2Req req = new GetImg2Req();
		req.setEid(eid); // ClusterID
		req.setSafeCode(safeCode);
		req.setType(EM_GETIMG2_TYPE.GET_AVATAR.swigValue());
		req.setWidth("320");
		String url = buildUrl("jsonPacket");
		return postPacket(req, url);
	}

	/**
	 * Loads a cluster's avatar from <photos dir>/Avatar/<id>.jpg or, when that file is missing,
	 * from the server, saving the download in the background for the next call. The decode uses
	 * inSampleSize 2, which halves width and height (e.g. 320 to 160); returns null for a null or
	 * empty id or when no bytes were obtained.
	 */
	public Bitmap getAvatar(String cluserId) {
		Bitmap bitmap = null;
		if (cluserId != null && !cluserId.equals("")) {
			byte[] data = null;
			String photoIndex = cluserId;
			String path = FilePathManager.getInstance().getPhotosDirPath()
					+ File.separator + "Avatar" + File.separator + photoIndex
					+ ".jpg";
			File file = new File(path);

			if (file.exists()) {
				data = readFileBytes(path);
			} else {
				// The cluster id itself is sent as the safe code of the avatar request.
				data = downloadAvatarBytes(photoIndex);
				if (data != null) {
					new Thread(new AvatarSaveTask(this, path, data)).start();
				}
			}

			if (data != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
						options);
			}
		}
		return bitmap;
	}

	/**
	 * Asks the server to allocate an id for a single photo. Each list holds exactly one element,
	 * so index 0 of every list describes this photo: empty md5 and title, the album code or an
	 * empty string, and tag as its creation time.
	 */
	private GetPhotoIdRsp requestPhotoId(byte[] data, String clusterId,
			int fromType, String albumCode, long tag) {
		ArrayList<String> md5s = new ArrayList<String>();
		md5s.add("");
		ArrayList<String> titles = new ArrayList<String>();
		titles.add("");
		ArrayList<Integer> photoTypes = new ArrayList<Integer>();
		photoTypes.add(fromType);
		ArrayList<String> albumCodes = new ArrayList<String>();
		albumCodes.add(albumCode != null? albumCode : "");
		ArrayList<Long> createTimes = new ArrayList<Long>();
		createTimes.add(new Long(tag));
		GetPhotoIdReq req = new GetPhotoIdReq();
		fillCommonFields(req);
		req.setMd5s(md5s);
		req.setTitles(titles);
		req.setClusterId(clusterId);
		req.setAlbumCodes(albumCodes);
		req.setPhotoTypes(photoTypes);
		req.setCreateTimes(createTimes);
		return (GetPhotoIdRsp)sendRequest(req, GetPhotoIdRsp.class);
	}

	/**
	 * True only when the response has at least one photo id and its first exists flag equals 1; an
	 * empty exists list counts as not existing.
	 */
	private boolean isPhotoExisting(GetPhotoIdRsp rsp) {
		boolean isExisting = false;
		if (!rsp.photoIds.isEmpty()) {
			isExisting = (rsp.exists.size() != 0 && rsp.exists.get(0) == 1);
		}
		return isExisting;
	}

	/**
	 * Reads the first photo id, so photoIds must be non-empty; uploadPhoto checks this before
	 * calling, and getSafeCode likewise reads the first safe code.
	 */
	private String getPhotoId(GetPhotoIdRsp rsp) {
		return rsp.photoIds.get(0);
	}

	private String getSafeCode(GetPhotoIdRsp rsp) {
		return rsp.safeCodes.get(0);
	}

	/**
	 * Uploads avatar bytes for the given cluster id; a null or empty id returns null without a
	 * request.
	 */
	public UploadAvatarRsp uploadAvatar(byte[] data, String photoId) {
		UploadAvatarRsp rsp = null;
		if (photoId != null && !photoId.equals("")) {
			rsp = sendAvatarUpload(data, photoId);
		}
		return rsp;
	}

	/**
	 * Request metadata travels in the URL and the image bytes in the body: the metadata JSON is
	 * encrypted with TeaCipher under ConstantDefine.TEA_KEY, Base64-encoded, wrapped with its
	 * function name in a JsonPacketReq, serialized by Gson and URL-encoded into the webReqJson
	 * parameter.
	 */
	private UploadAvatarRsp sendAvatarUpload(byte[] data, String clusterID) {
		UploadAvatarRsp rsp = null;
		UploadAvatarReq req = new UploadAvatarReq();
		fillCommonFields(req);
		req.setId(clusterID);
		req.setType(UploadAvatarReq.AVATAR_TYPE.CLUSTER_AVATAR);
		String reqJson = req.packageToJson();
		TeaCipher teaCipher = new TeaCipher(ConstantDefine.TEA_KEY.getBytes());
		String encryptedBase64String = teaCipher.encryptToBase64(reqJson.getBytes());
		JsonPacketReq jsonPacketReq = new JsonPacketReq();
		jsonPacketReq.setReqData(encryptedBase64String);
		jsonPacketReq.setFuncName(req.getRequestFunctionName());
		String webReqJson = new Gson().toJson(jsonPacketReq);
		try {
			webReqJson = URLEncoder.encode(webReqJson, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return rsp;
		}
		String url = HttpRequester.getInstance().getAlbumUrl()
				+ "jsonPacket?webReqJson=" + webReqJson;
		byte[] response = null;
		response = HttpRequester.getInstance().doRequest(url, data);
		if (response != null) {
			// An empty response body is taken as success and becomes a response with iRet 0; a
			// null response yields null, and any other body is decoded by PacketCodec.
			if (response.length == 0) {
				rsp = new UploadAvatarRsp();
				rsp.setiRet(0);
			} else {
				rsp = (UploadAvatarRsp) PacketCodec.decodeResponse(
						UploadAvatarRsp.class, response);
			}
		}
		return rsp;
	}

	/**
	 * Uploads a cover image with the same encrypted-URL, bytes-in-body protocol as
	 * sendAvatarUpload; albumCode is optional, while photoType must be non-null because its
	 * swigValue is always read.
	 */
	public UploadCoverImgRsp uploadCoverImage(final byte[] data,
			final String clsCode, final String albumCode,
			final EM_UPLOAD_PHOTO_TYPE photoType) {
		UploadCoverImgRsp rsp = null;
		UploadCoverImgReq req = new UploadCoverImgReq();
		fillCommonFields(req);
		req.setClsCode(clsCode);
		if (albumCode != null) {
			req.setAlbumCode(albumCode);
		}
		req.setPhotoType(photoType.swigValue());
		String reqJson = req.packageToJson();
		TeaCipher teaCipher = new TeaCipher(ConstantDefine.TEA_KEY.getBytes());
		String encryptedBase64String = teaCipher.encryptToBase64(reqJson.getBytes());
		JsonPacketReq jsonPacketReq = new JsonPacketReq();
		jsonPacketReq.setReqData(encryptedBase64String);
		jsonPacketReq.setFuncName(req.getRequestFunctionName());
		String webReqJson = new Gson().toJson(jsonPacketReq);
		try {
			webReqJson = URLEncoder.encode(webReqJson, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return rsp;
		}
		String url = HttpRequester.getInstance().getAlbumUrl()
				+ "jsonPacket?webReqJson=" + webReqJson;
		byte[] response = null;
		response = HttpRequester.getInstance().doRequest(url, data);
		if (response != null) {
			if (response.length == 0) {
				rsp = new UploadCoverImgRsp();
				rsp.setiRet(0);
			} else {
				rsp = (UploadCoverImgRsp) PacketCodec.decodeResponse(
						UploadCoverImgRsp.class, response);
			}
		}
		return rsp;
	}

	/**
	 * Posts photo bytes with a caller-filled request over the same protocol, treating an empty
	 * body as iRet 0; returns null when URL encoding fails or the server gives no response.
	 */
	private UploadPhotoRsp sendPhotoUpload(byte[] data, UploadPhotoReq req,
			boolean isNewPhoto) {
		String reqJson = req.packageToJson();
		TeaCipher teaCipher = new TeaCipher(ConstantDefine.TEA_KEY.getBytes());
		String encryptedBase64String = teaCipher.encryptToBase64(reqJson.getBytes());
		JsonPacketReq jsonPacketReq = new JsonPacketReq();
		jsonPacketReq.setReqData(encryptedBase64String);
		jsonPacketReq.setFuncName(req.getRequestFunctionName());
		String webReqJson = new Gson().toJson(jsonPacketReq);
		try {
			webReqJson = URLEncoder.encode(webReqJson, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return null;
		}
		UploadPhotoRsp rsp = null;
		String url = HttpRequester.getInstance().getAlbumUrl()
				+ "jsonPacket?webReqJson=" + webReqJson;
		byte[] response = HttpRequester.getInstance().doRequest(url, data);
		if (response != null) {
			if (response.length == 0) {
				rsp = new UploadPhotoRsp();
				rsp.setiRet(0);
			} else {
				rsp = (UploadPhotoRsp) PacketCodec.decodeResponse(
						UploadPhotoRsp.class, response);
			}
		}
		return rsp;
	}

	/**
	 * Decodes the upload once and writes four cache files: the 320 thumbnail, the 160 middle copy,
	 * the unmodified original, and a copy at the screen-resolved size. When a scaled encode
	 * returns null, the original bytes are saved under that quality instead, and a failed decode
	 * writes nothing. On a screen that resolves to PQ_320 or PQ_160, the last write replaces the
	 * earlier file for that size.
	 */
	private void savePhotoVariants(String clusterID, String photoID, byte[] data) {
		Bitmap bitmap = BitmapCompressor.getInstance()
				.decodeBitmap(data);
		if (bitmap != null) {
			byte[] thumbBytes = ImageUtils.scaleToJpegBytes(bitmap,
					QB_EM_PIC_QUALITY.PQ_320);
			if (thumbBytes != null) {
				savePhotoFile(clusterID, photoID,
						QB_EM_PIC_QUALITY.PQ_320, thumbBytes);
			} else {
				savePhotoFile(clusterID, photoID,
						QB_EM_PIC_QUALITY.PQ_320, data);
			}

			byte[] midBytes = ImageUtils.scaleToJpegBytes(bitmap,
					QB_EM_PIC_QUALITY.PQ_160);
			if (midBytes != null) {
				savePhotoFile(clusterID, photoID, QB_EM_PIC_QUALITY.PQ_160,
						midBytes);
			} else {
				savePhotoFile(clusterID, photoID, QB_EM_PIC_QUALITY.PQ_160,
						data);
			}

			savePhotoFile(clusterID, photoID, QB_EM_PIC_QUALITY.PQ_ORIGIN, data);

			QB_EM_PIC_QUALITY quality = resolveQuality(QB_EM_PIC_QUALITY.PQ_FULLSCREEN);
			byte[] screenBytes = ImageUtils.scaleToJpegBytes(bitmap, quality);
			if (screenBytes != null) {
				savePhotoFile(clusterID, photoID, quality, screenBytes);
			} else {
				savePhotoFile(clusterID, photoID, quality, data);
			}
			// The decoded bitmap is needed only here, so it is recycled at once to free its pixel
			// memory before the upload starts.
			bitmap.recycle();
			bitmap = null;
			System.gc();
		}
	}

	private PhotoInfo fillPhotoInfo(String photoId, String safeCode,
			PhotoInfo photoInfo) {
		photoInfo.setPhotoId(photoId);
		photoInfo.setSafeCode(safeCode);
		return photoInfo;
	}

	/**
	 * Uploads one queued photo: gets an id and safe code from the server, writes them into the
	 * task's PhotoInfo, caches local copies, then posts the bytes. Returns the updated PhotoInfo
	 * when the server reports success, an already-uploaded photo or a server error, and null on
	 * any other outcome.
	 */
	public PhotoInfo uploadPhoto(UploadTaskObject task, byte[] photoData) {
		PhotoInfo photoInfo = null;
		String filePath = task.getLocalFilepath();
		// lastModified is in milliseconds and is 0 for a missing file; dividing by 1000 sends
		// seconds as the creation time, e.g. 12345678 ms becomes 12345.
		long tag = new File(filePath).lastModified();
		tag /= 1000;
		GetPhotoIdRsp getPhotoRsp = requestPhotoId(photoData,
				task.getClusterID(), task.getFromType(), task.getAlbumCode(), tag);
		// Without a photo id nothing has been saved or changed yet, so null is returned before the
		// task is touched.
		if (getPhotoRsp == null || getPhotoRsp.photoIds.isEmpty()) {
			return photoInfo;
		}
		
		String clusterID = task.getClusterID();		
		String photoID = getPhotoId(getPhotoRsp);
		String safeCode = getSafeCode(getPhotoRsp);
		// The task's own PhotoInfo is modified in place and is the object returned.
		photoInfo = fillPhotoInfo(photoID, safeCode, task.getPhotoinfo());
		
		boolean isUploaded = !isPhotoExisting(getPhotoRsp);
		// The cache copies are written before the upload, so they stay on disk even when the
		// upload fails.
		savePhotoVariants(clusterID, photoID, photoData);
		
		UploadPhotoReq req = new UploadPhotoReq();
		fillCommonFields(req);
		// The server-issued safe code, not the photo id, fills the request's photo id field.
		req.setPhotoId(safeCode);
		UploadPhotoRsp uploadRsp = sendPhotoUpload(photoData, req, isUploaded);
		// Already-uploaded and server-error responses are handled like success: the upload flag is
		// cleared and no failure event is reported.
		if (isSuccess(uploadRsp) || isAlreadyUploaded(uploadRsp) ||
				isServerError(uploadRsp)) {
			PhotoListManager.getInstance().clearUploadFlag(photoInfo);
		} else {
			EventReporter.reportEvent(MainApplication.getContext(),
					"val_upload_failded");
			// Null signals failure to the caller; the PhotoInfo still keeps the id and safe code
			// set above.
			photoInfo = null;
		}
		
		return photoInfo;
	}

	/**
	 * Both checks return false for a null response, so a missing response falls to the failure
	 * branch of uploadPhoto.
	 */
	private boolean isAlreadyUploaded(final UploadPhotoRsp rsp) {
		return rsp != null && rsp.getiRet() == QB_EM_UPLOAD_PHOTO_ERR.ERR_UP_PHOTO_UPLOADED.swigValue();  
	}
	
	private boolean isServerError(final UploadPhotoRsp rsp) {
		return rsp != null && rsp.getiRet() == QB_EM_COMMON_ERR.ERR_SERVER_ERR.swigValue();
	}

	/**
	 * Deletes a photo on the server; a null or empty id returns null without sending a request.
	 */
	public DeletePhotoRsp deletePhoto(String photoId) {
		DeletePhotoRsp rsp = null;
		if (photoId != null && !photoId.equals("")) {
			DeletePhotoReq req = new DeletePhotoReq();
			fillCommonFields(req);
			req.setPhotoId(photoId);
			rsp = (DeletePhotoRsp)sendRequest(req, DeletePhotoRsp.class);
		}
		return rsp;
	}
	
}
