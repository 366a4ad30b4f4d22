/*
 * Writes strings to named files under one directory and reads them back. Whether a file is still
 * fresh is judged from its modification time. Callers check isValid before calling load and write
 * with store. Failures in load and store are logged, not thrown: load then returns null, and store
 * returns without writing.
 */
package com.beltatix.network;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import com.beltatix.debug.Debug;

/**
 * Keeps responses in files of the cache dir, valid for the expiration time after they were stored.
 */
public class CacheManager {

    private static final String TAG = "CacheManager";

    private File cacheDir;
    private long expirationSec = 0;

    public CacheManager(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void setExpirationSec(long expirationSec) {
        this.expirationSec = expirationSec;
    }

    public boolean isValid(String filename) {
        File file = new File(cacheDir, filename);
        // Example: with expirationSec set to 3600, a file written at time T stays valid until T +
        // 3,600,000 ms. With the default of 0, a file is valid only up to its own modification
        // time.
        return file.exists() && System.currentTimeMillis() <= file.lastModified() + expirationSec * 1000;
    }

    public String load(String filename) {
        StringBuilder result = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(new File(cacheDir, filename)));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops the line breaks, so data with several lines comes back joined
                // without them.
                result.append(line);
            }
            reader.close();
        } catch (IOException e) {
            Debug.error(TAG, e.getMessage());
            return null;
        }
        return result.toString();
    }

    public void store(String filename, String data) {
        try {
            cacheDir.mkdirs();
            FileOutputStream fos = new FileOutputStream(new File(cacheDir, filename));
            fos.write(data.getBytes());
            fos.close();
        } catch (IOException e) {
            Debug.error(TAG, e.getMessage());
        }
    }
}
