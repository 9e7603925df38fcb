/*
 * Builds a process-wide key/value store from the names of files in two dev folders on external
 * storage: one at the storage root and one under Android/obb, in a folder named from the class
 * loader's description. The store is made on first access and filled once in its constructor, so
 * later file changes in the same process are not seen. The obb folder loads second, so its entries
 * replace root entries that have the same key.
 */
package com.calleto.android;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import dalvik.system.PathClassLoader;

import java.io.File;

public class ExternalConfig {


    /**
     * Passed to String.split as a regular expression; an underscore has no special meaning there,
     * so it splits literally.
     */
    private static String keyValueSeparator = "_";
    private static String extensionDot = ".";


    private static ConfigStore store;

    static String getExtensionDot() {
        return extensionDot;
    }

    public static String falseValue = "false";
    public static String trueValue = "true";

    public static ConfigStore getStore() {
        // Created on the first call, and the constructor scans both directories at once, so this
        // first call does file I/O.
        if (store == null) {
            store = new ConfigStore();
        }
        return store;
    }

    public static boolean getBoolean(String key) {
        return getStore().getBoolean(key);
    }

    /**
     * Null or blank input gives false. Otherwise the trimmed text is true only when it equals
     * "true" ignoring case, so "TRUE " is true while "1" or "yes" is false.
     */
    public static boolean parseBoolean(String value) {
        if (!TextUtils.isEmpty(value)) {
            String s = value.trim();
            return Boolean.parseBoolean(s);
        }
        return false;
    }

    /**
     * Takes the text between "/data/app/" and the first "-" after it in the class loader's
     * description, or "" if either is not found.
     */
    private static String getAppDirectoryName() {
        ClassLoader loader = ConfigStore.class.getClassLoader();
        if (loader instanceof PathClassLoader) {
            String toString = loader.toString();
            if (!TextUtils.isEmpty(toString)) {
                String seqStrStart = File.separator + "data" + File.separator + "app" + File.separator;
                // If the marker is missing, indexOf gives -1 and index becomes length - 1, which
                // the range check below rejects. For a description holding
                // "/data/app/com.example-1/base.apk" the result is "com.example".
                int index = toString.indexOf(seqStrStart) + seqStrStart.length();
                int endIndex = toString.indexOf("-", index);
                if (index >= seqStrStart.length() && index < toString.length() && endIndex >= 0 && endIndex < toString.length()) {
                    return toString.substring(index, endIndex);
                }
            }
        }
        return "";
    }

    public static class ConfigStore {
        private String devDirPath;
        private String obbDirPath;
        private String appDirName;
        private Bundle bundle = null;
        private File obbDir = null;
        private File devDir = null;

        private ConfigStore() {
            bundle = new Bundle();
            initDevDir();
            initObbDir();
        }

        private void initDevDir() {
            StringBuilder devDirPathBuilder = new StringBuilder();
            devDirPathBuilder.append(Environment.getExternalStorageDirectory())
                    .append(File.separator)
                    .append("dev")
                    .append(File.separator);
            devDirPath = devDirPathBuilder.toString();
            devDir = new File(devDirPath);
            loadFiles(devDir);
        }

        private void initObbDir() {
            // appDirName is still unset when the constructor reaches this, so the name comes from
            // the class loader; if that yields "" the folder segment in the path is empty.
            appDirName = TextUtils.isEmpty(appDirName) ? getAppDirectoryName() : appDirName;
            StringBuilder obbDirPathBuilder = new StringBuilder();
            obbDirPathBuilder.append(Environment.getExternalStorageDirectory())
                    .append(File.separator)
                    .append("Android")
                    .append(File.separator)
                    .append("obb")
                    .append(File.separator)
                    .append(appDirName)
                    .append(File.separator)
                    .append("dev")
                    .append(File.separator);
            obbDirPath = obbDirPathBuilder.toString();
            obbDir = new File(obbDirPath);
            loadFiles(obbDir);
        }


        public boolean getBoolean(String key) {
            return parseBoolean(getString(key));

        }

        public String getString(String key) {
            // After construction the bundle is never null. A missing key returns null, which
            // getBoolean reads as false.
            if (bundle == null) {
                return null;
            }
            return bundle.getString(key);
        }


        // File names without a dot act as flags: "key_value" stores value, otherwise the name maps to "true"
        private void loadFiles(File parent) {
            if (parent != null
                    && parent.isDirectory()
                    && parent.exists()) {
                File[] files = parent.listFiles();
                if (files == null || files.length == 0) {
                    return;
                }
                for (File child : files) {
                    if (child == null) {
                        continue;
                    }
                    String fileName = child.getName();
                    // Names with a dot, such as "debug.txt", are ignored entirely.
                    if (fileName.contains(getExtensionDot())) {
                        continue;
                    }
                    // The separator must sit after the first character and before the last, so
                    // "_x" and "x_" fall through and are stored as flags under their full name.
                    if (fileName.contains(keyValueSeparator)
                            && fileName.indexOf(keyValueSeparator) > 0
                            && fileName.indexOf(keyValueSeparator) < fileName.length() - 1) {
                        String[] split = fileName.split(keyValueSeparator);
                        // Exactly two parts are required: "level_3" maps level to 3, while "a_b_c"
                        // splits into three parts and is dropped without storing anything.
                        if (split.length == 2) {
                            bundle.putString(split[0], split[1]);
                        }

                    } else {
                        // A plain name like "verbose" becomes the key verbose with the value true.
                        bundle.putString(fileName, trueValue);
                    }
                }


            }

        }

    }

}
