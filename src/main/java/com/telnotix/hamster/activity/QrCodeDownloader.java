/*
 * Copies the bytes at a URL into a file on a background thread. When done, it posts one message to
 * the given handler, whether the copy succeeded or failed.
 */
package com.telnotix.hamster.activity;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the shop's QR code image to a file and reports "qrcode_download" (what 1 = saved,
 * 0 = failed) to the handler.
 */
class QrCodeDownloader {

    void download(final String url, final String path, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                // Stays 0 unless every step up to closing both streams succeeds; any exception
                // leaves it 0.
                int result = 0;
                try {
                    File file = new File(path);
                    file.getParentFile().mkdirs();
                    InputStream in = new URL(url).openStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 at the end of the stream; each chunk of up to 8192 bytes is
                    // written as soon as it is read.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                    result = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message msg = handler.obtainMessage();
                msg.obj = "qrcode_download";
                msg.what = result;
                handler.sendMessage(msg);
            }
        }.start();
    }
}
