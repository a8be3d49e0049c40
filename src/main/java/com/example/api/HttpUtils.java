/*
 * Downloads a URL on the calling thread into the cache directory, named after the URL's last path
 * segment. It reports progress through repeated onSuccess calls and the finished file through one
 * final call.
 */
package com.example.api;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class HttpUtils {

    public static void download(Context context, String url, OnCallback<Download> callback) {
        File file = new File(context.getCacheDir(), Uri.parse(url).getLastPathSegment());
        try {
            URLConnection connection = new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                // getContentLength is -1 when the server sends no length; Math.max below then
                // reports the bytes loaded as the total, so such progress always reads full.
                float total = connection.getContentLength();
                float load = 0;
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                    load += length;
                    callback.onSuccess(new Download(load, Math.max(total, load), null));
                }
                // Only this final report carries the file and has total equal to load; the earlier
                // reports carry null, which lets a caller tell them apart.
                callback.onSuccess(new Download(load, load, file));
            }
        } catch (IOException e) {
            callback.onError(e.getMessage());
        }
    }
}
