/*
 * Caches avatar bitmaps in memory, keyed by file name, and fetches them over HTTP on a background
 * thread. downloadImage writes the file, decodes it, stores it under the given file name and
 * records its folder. getBitmap then looks up getFileName(userId) in memory and, failing that,
 * decodes the file from that recorded folder. Both share one lock on the single instance, and each
 * download posts one message to its handler, whether it succeeds or not.
 */
package com.telnotix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * Keeps the users' avatar bitmaps and downloads an avatar to a file; the end of a download is
 * reported to the given handler as "down_profile_succeed" (what 1 = done, -1 = failed).
 */
public class BitmapLoader {

    private static BitmapLoader instance;

    /**
     * Keys are file names, so a download's fileName must equal getFileName(userId) for getBitmap
     * to find it.
     */
    private final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
    /**
     * Set only after a successful decode and null until then, so getBitmap reads no files before
     * the first good download.
     */
    private String directory;

    public static synchronized BitmapLoader getInstance() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    public String getFileName(String userId) {
        return "avatar_" + userId + ".png";
    }

    /**
     * The user's avatar, from memory or from the file of the last download folder; null if none.
     */
    public synchronized Bitmap getBitmap(String userId) {
        String fileName = getFileName(userId);
        Bitmap bitmap = bitmaps.get(fileName);
        if (bitmap == null && directory != null) {
            File file = new File(directory, fileName);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap != null) {
                    bitmaps.put(fileName, bitmap);
                }
            }
        }
        return bitmap;
    }

    public void downloadImage(final String url, final String fileName, final String dirPath, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                // Stays -1 on any exception or when the file does not decode.
                int result = -1;
                try {
                    File dir = new File(dirPath);
                    dir.mkdirs();
                    File file = new File(dir, fileName);
                    InputStream in = new URL(url).openStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 at the end of the stream, which ends the copy.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                    if (bitmap != null) {
                        // Takes the same lock as the synchronized getBitmap, so a reader never
                        // sees the map and the folder half updated.
                        synchronized (BitmapLoader.this) {
                            directory = dirPath;
                            bitmaps.put(fileName, bitmap);
                        }
                        result = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent on every path, from this worker thread, and delivered on the handler's own
                // thread.
                Message msg = handler.obtainMessage();
                msg.obj = "down_profile_succeed";
                msg.what = result;
                handler.sendMessage(msg);
            }
        }.start();
    }
}
