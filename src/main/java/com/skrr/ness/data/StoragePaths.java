package com.skrr.ness.data;

import java.io.File;

public class StoragePaths {

    public static class Dirs {
        /** Where ad responses are cached: the app's files folder, "ads", ending in a separator. */
        public static final String basePath =
                com.facebook.internal.AppContextHolder.getContext().getFilesDir().getPath() + File.separator + "ads" + File.separator;
    }
}
