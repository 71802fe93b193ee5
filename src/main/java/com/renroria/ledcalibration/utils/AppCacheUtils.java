package com.renroria.ledcalibration.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Process-wide singleton that keeps the application Context of the first getInstance call; later
 * contexts are ignored.
 */
public class AppCacheUtils {
    private final String TAG = AppCacheUtils.class.getSimpleName();
    private static volatile AppCacheUtils INSTANCE;
    private Context context;

    private AppCacheUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two first calls cannot create separate instances.
     */
    public static synchronized AppCacheUtils getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AppCacheUtils(context);
        }
        return INSTANCE;
    }

    /**
     * 获取缓存大小，单位字节
     *
     * @return 返回缓存大小（单位字节）
     */
    public long getCacheSize() {
        long cacheSize = 0;

        try {
            File file = context.getCacheDir();
            Log.e(TAG, "cache cacheDir:" + file);
            // Sums the files at every depth. Any exception is swallowed and gives a partial or zero
            // total.
            if (file != null && file.isDirectory()) {
                File[] listFiles = file.listFiles();
                for (File listFile : listFiles) {
                    Log.e(TAG, "cache file:" + listFile.getAbsoluteFile());
                    try (Stream<Path> paths = Files.walk(listFile.toPath())) {
                        cacheSize += paths.map(Path::toFile).filter(File::isFile).mapToLong(File::length).sum();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e(TAG, "********cache size:" + cacheSize);
        return cacheSize;
    }

    public String getCacheSizeM() {
        long cacheSize = getCacheSize();
        // For example, 1572864 bytes / 1024 / 1024 = 1.5, shown as "1.5M".
        float cacheSizeM = ((float) cacheSize) / 1024 / 1024;//单位：Mb
        return String.format("%.1fM", cacheSizeM);
    }

    /**
     * 清除cache目录下文件
     */
    public void clearCache() {
        try {
            File file = context.getCacheDir();
            if (file != null && file.isDirectory()) {
                File[] listFiles = file.listFiles();
                // Each entry goes with everything under it, the deepest first, since delete()
                // fails on a non-empty directory.
                for (File listFile : listFiles) {
                    try (Stream<Path> paths = Files.walk(listFile.toPath())) {
                        paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
