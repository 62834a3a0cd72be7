/*
 * Supplies the picture selector with a cache path for an image URL by delegating to
 * ImageCacheUtils, and shares one lazily created instance.
 */
package com.prinovan.planet12.block.choosepic;

import android.content.Context;

import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

public class GlideCacheEngine implements CacheResourcesEngine {
    @Override
    public String onCachePath(Context context, String url) {
        File cacheFile = ImageCacheUtils.getCacheFileTo4x(context, url);
        // A null cache file is reported as an empty path rather than null.
        return cacheFile != null ? cacheFile.getAbsolutePath() : "";
    }

    private static final int GLIDE_VERSION = 4;

    private GlideCacheEngine() {

    }

    private static GlideCacheEngine instance;

    /**
     * Double-checked locking creates the single instance once, and the private constructor forces
     * callers through here.
     */
    public static GlideCacheEngine createCacheEngine() {
        if (null == instance) {
            synchronized (GlideCacheEngine.class) {
                if (null == instance) {
                    instance = new GlideCacheEngine();
                }
            }
        }
        return instance;
    }
}
