/*
 * Groups file helpers, which write bytes, compute MD5 digests, delete and move files and read a
 * version from assets, with two Java helpers that release HTTP entities and closeable streams.
 * Both release helpers accept null and print any IOException instead of rethrowing it, so callers
 * can use them in finally blocks without extra handling.
 */
package cn.uc.paysdk.common.utils;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import org.apache.http.HttpEntity;

public class FileUtil {

    public native static boolean writeFile(final File targetFile, final byte[] buffer);

    /**
     * 将文件转换成MD5检验码
     * @param filePath 文件完整路径
     * @return md5检验码
     */
    public native static String fileToMD5(String filePath);
    

    public native static void delete(String filePath);

    public native static boolean moveFile(final String name, final String dir);
    
    public static void closeHttpEntity(final HttpEntity entity) {
        if (null != entity) {
            try {
                // consumeContent drains whatever entity content remains so the underlying
                // connection can be released.
                entity.consumeContent();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeCloseable(final Closeable closeable) {
        try {
            if (closeable instanceof Closeable && null != closeable) {
                closeable.close();
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }
    
    public native static String getVersionFromAssetsFile(final Context context);
}
