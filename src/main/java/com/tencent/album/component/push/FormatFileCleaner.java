/*
 * Deletes a file by path, doing nothing when it is absent; the delete result is not returned.
 */
package com.tencent.album.component.push;

import java.io.File;

/**
 * 删除旧的格式文件(如上次打包留下的 zip), 文件不存在时什么也不做.
 */
public class FormatFileCleaner {

    public static void deleteFormatFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}
