/*
 * Unpacks a zip archive on a new thread into filesDir/<version>, streaming each entry through one
 * 8 KB buffer. After each file entry it passes XfVj2KyHgYs7JavaFun.unZipProgress the running total
 * of uncompressed bytes. Once all entries are done it calls unZipComplete. An IOException stops
 * the loop and is only logged, so no completion is reported.
 */
package com.pelnetec.d;

import android.content.Context;

import com.pelnetec.XfVj2KyHgYs7JavaFun;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a downloaded pack into the folder named by its version under the files directory,
 * reporting the bytes written after each file and the end to the script side.
 */
public class ZipExtractor {
    public void extract(Context context, String zipPath, String version) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File folder = new File(context.getFilesDir(), version);
                byte[] buffer = new byte[8192];
                // The total runs across the whole archive, not per file: entries of 5 and 7 bytes
                // report 5, then 12.
                long written = 0;
                try (ZipFile zip = new ZipFile(zipPath)) {
                    for (ZipEntry entry : Collections.list(zip.entries())) {
                        File file = new File(folder, entry.getName());
                        if (entry.isDirectory()) {
                            file.mkdirs();
                            continue;
                        }
                        // A file entry may come before any entry for its folder, so each file
                        // creates its own parent folders.
                        file.getParentFile().mkdirs();
                        try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                            // The loop stops when read returns 0 or -1; each chunk's length is
                            // added to the total after the chunk is written.
                            for (int n; (n = in.read(buffer)) > 0; written += n) {
                                out.write(buffer, 0, n);
                            }
                        }
                        XfVj2KyHgYs7JavaFun.unZipProgress(written);
                    }
                    XfVj2KyHgYs7JavaFun.unZipComplete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
