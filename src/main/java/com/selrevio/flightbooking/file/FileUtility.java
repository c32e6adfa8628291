/*
 * Resolves where cached and downloaded files live on an Android device and builds names and paths
 * for them. Storage choice goes through an AndroidDevice: external paths need an SD card present,
 * and internal ones need more than 30 available blocks in the app. Find methods return the first
 * existing file in a fixed folder order, create methods a file in the first available folder, and
 * both return null when nothing fits.
 */
package com.selrevio.flightbooking.file;

import android.util.Log;

import com.selrevio.flightbooking.device.AndroidDevice;

import java.io.File;

/***
 * @explain 生成本地的cache路径
 */
public class FileUtility {
    /*
     * 方法说明：将cache图片的服务器地址修改为可正常访问的地址
     */
    public static String FormatURLForTomResource(String resource, String cacheurl) {
        String server = resource;
        if (!cacheurl.startsWith("http://")) {
            String newHost = server + "//" + "manage" + "/ziyuan/" + cacheurl;
            newHost = newHost.replaceAll("//*", "/");
            return "http://" + newHost;
        } else {
            return cacheurl;
        }
    }

    /*
     * 方法说明：对url地址进行正则校验
     */
    public static boolean checkurl(String url) {
        String pattern = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
        return url.matches(pattern);
    }

    /*
     * 方法说明：对文件名进行校验
     */
    public static boolean checkfilename(String filename) {
        String pattern = "[_a-zA-Z0-9\\-\\.]+";
        // Allows only letters, digits, underscore, hyphen and dot, at least one; an empty name or
        // one holding a slash fails.
        return filename.matches(pattern);
    }

    /*
     * 方法说明：获取SD卡中的cache路径
     */
    public static File getExternalStorage(AndroidDevice dev, boolean requestsize) {
        if (dev.isSdPresent()) {
            return dev.getExternalcachepath();
        } else return null;
    }

    /*
     * 方法说明：获取手机内存中的cache路径
     */
    public static File getInternalStorage(AndroidDevice dev, boolean requestsize) {
        // With 30 or fewer available blocks internal storage counts as unavailable and null is
        // returned.
        if (dev.getAvailableBlocksInApp() > 30)
            return dev.getInternalcachepath();
        else
            return null;
    }

    /*
     * 方法说明：获取SD卡中的download路径
     */
    public static File getExternalStorage4Download(AndroidDevice dev, boolean requestsize) {
        if (dev.isSdPresent()) {
            return dev.getExternaldownloadpath();
        } else return null;
    }

    /*
     * 方法说明：获取手机内存中的download路径
     */
    public static File getInternalStorage4Download(AndroidDevice dev, boolean requestsize) {
        if (dev.getAvailableBlocksInApp() > 30)
            return dev.getInternaldownload();
        else
            return null;
    }

    /*
     * 方法说明：判断文件是否已经存在
     */
    public static boolean isFileExist(File localstorage, String filename) {
        if (localstorage != null && localstorage.exists()) {
            File temp = new File(localstorage.getPath() + "/" + filename);
            return temp.exists();
        } else {
            return false;
        }
    }

    /*
     * 方法说明：根据url创建文件名
     */
    public static synchronized String createFileName(String url) {
        String filename;
        try {
            // Takes the text after the last slash; if a ? is present the query is cut off and its
            // hash inserted before the extension, so .../img.png?v=2 becomes img_ plus the hash of
            // v=2 plus .png.
            filename = url.substring(url.lastIndexOf("/") + 1);
            int hashIndex = url.lastIndexOf("?");
            if (hashIndex >= 0) {
                String hashparam = url.substring(hashIndex + 1);
                filename = filename.substring(0, filename.lastIndexOf("?"));
                // A name with no dot makes lastIndexOf return -1 and substring throw; the catch
                // then empties the name so the hash fallback below applies.
                String prefix = filename.substring(0, filename.lastIndexOf("."));
                String suffix = filename.substring(filename.lastIndexOf("."));
                filename = prefix + "_" + hashparam.hashCode() + suffix;
            }
        } catch (Exception e1) {
            filename = "";
        }
        if (!checkfilename(filename)) {
            // Empty or invalid names, such as from a URL ending in a slash, become the absolute
            // value of the whole URL's hash code: digits only, or a leading minus in the one case
            // where Math.abs stays negative.
            filename = String.valueOf(Math.abs(url.hashCode()));
        }
        Log.i(FileUtility.class.toString(), url + "," + filename);
        return filename;
    }

    /*
     * 方法说明：在指定的存储空间查找是否有这个文件存在
     */
    public static synchronized File findLocalFileInDownloadFolder(AndroidDevice dev, final String filename) {
        File localfile;
        // Looks in the external download folder, then the internal download folder, then the
        // internal cache folder, returning a new File for the first hit or null.
        File localstorage = getExternalStorage4Download(dev, false);
        if (isFileExist(localstorage, filename)) {
            localfile = new File(localstorage.getPath() + "/" + filename);

        } else {
            localstorage = getInternalStorage4Download(dev, false);
            if (isFileExist(localstorage, filename)) {
                localfile = new File(localstorage.getPath() + "/" + filename);
            } else {
                localstorage = getInternalStorage(dev, false);
                if (isFileExist(localstorage, filename)) {
                    localfile = new File(localstorage.getPath() + "/" + filename);
                } else {
                    localfile = null;
                }
            }
        }
        return localfile;
    }

    /*
     * 方法说明：根据文件名创建当前的文件
     */
    public static synchronized File createLocalFileInDownloadforder(AndroidDevice dev, String filename) throws Exception {
        // Only the name is validated and a path built; new File creates nothing on disk, and null
        // comes back when no storage qualifies.
        if (!checkfilename(filename))
            throw new Exception("invalide file name for creating localfile in downloading forder:" + filename);
        File localfile;
        File localstorage = getExternalStorage4Download(dev, false);
        if (localstorage != null) {
            localfile = new File(localstorage.getPath() + "/" + filename);
        } else {
            localstorage = getInternalStorage4Download(dev, false);
            if (localstorage != null) {
                localfile = new File(localstorage.getPath() + "/" + filename);
            } else {
                localstorage = getInternalStorage(dev, false);
                if (localstorage != null) {
                    localfile = new File(localstorage.getPath() + "/" + filename);
                } else {
                    localfile = null;
                }
            }
        }
        return localfile;
    }

    /*
     * 方法说明：在指定的存储空间查找指定的文件是否存在
     */
    public static synchronized File findLocalFileInCacheFolder(AndroidDevice dev, final String filename) {
        File localfile;
        File localstorage = getExternalStorage(dev, false);
        if (isFileExist(localstorage, filename)) {
            localfile = new File(localstorage.getPath() + "/" + filename);
        } else {
            localstorage = getInternalStorage(dev, false);
            if (isFileExist(localstorage, filename)) {
                localfile = new File(localstorage.getPath() + "/" + filename);
            } else {
                localfile = null;
            }
        }
        return localfile;
    }

    /*
     * 方法说明：根据文件名在cache目录创建对应的文件
     */
    public static synchronized File createLocalFileInCachedforder(AndroidDevice dev, String filename) throws Exception {
        if (!checkfilename(filename))
            throw new Exception("invalide file name for creating localfile in cache forder:" + filename);
        File localfile;
        File localstorage = getExternalStorage(dev, false);
        if (localstorage != null) {
            localfile = new File(localstorage.getPath() + "/" + filename);
        } else {
            localstorage = getInternalStorage(dev, false);
            if (localstorage != null) {
                localfile = new File(localstorage.getPath() + "/" + filename);
            } else {
                localfile = null;
            }
        }
        return localfile;
    }
}
