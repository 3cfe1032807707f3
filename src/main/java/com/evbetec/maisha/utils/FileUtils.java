/*
 * Measures a directory tree's total byte size and formats it as KB or MB, mainly for the app's
 * external disk cache folder. The running total lives in the field mSize, so each top-level
 * measurement must start from zero; getFileSize and calculateExternalCacheSize reset it first.
 */
package com.evbetec.maisha.utils;

import android.content.Context;

import java.io.File;
import java.text.NumberFormat;

public class FileUtils {
    private double mSize;


    public double calculateFileSize(File file) {
        // Returns 0 for null, for a plain file and for an unreadable directory, since listFiles
        // gives null for these.
        if (file == null || file.listFiles() == null) return 0;
        for (File f : file.listFiles()) {
            if (f.isDirectory()) {
                // the recursive call adds the sub directory's files to mSize itself
                calculateFileSize(f);
            } else {
                mSize += f.length();
            }
        }
        return mSize;
    }

    private String formatUnit(double size) {
        NumberFormat numberInstance = NumberFormat.getNumberInstance();
        numberInstance.setMaximumFractionDigits(2);

        // Switches to MB above 1,000,000 bytes and divides by 1024 per step. 1,500,000 bytes gives
        // "1.43MB" and 500,000 gives "488.28KB"; the separators depend on the locale.
        return size > 1000 * 1000 ? numberInstance.format(size / 1024 / 1024) + "MB" : numberInstance.format(size / 1024) + "KB";
    }

    public String getFileSize(File file) {
        if (mSize != 0) mSize = 0;
        double size=calculateFileSize(file);
        return formatUnit(size);
    }

    public File getExternalCacheFile(Context context){
        File file = null;
        if (context!=null){
            File cacheDir = context.getApplicationContext().getExternalCacheDir();
            if (cacheDir!=null)
                file=new File(cacheDir.getAbsolutePath()+"/maisha_diskcache");
        }
        return file;
    }

    public double calculateExternalCacheSize(Context context){
        File cacheFile=getExternalCacheFile(context);
        mSize = 0;
        return cacheFile==null?0:calculateFileSize(cacheFile);
    }

    public String getExternalCacheSize(Context context){
        File cacheFile=getExternalCacheFile(context);
        // A missing cache directory yields the fixed "0.00KB" rather than formatUnit's output.
        return cacheFile==null?"0.00KB":getFileSize(cacheFile);
    }
}
