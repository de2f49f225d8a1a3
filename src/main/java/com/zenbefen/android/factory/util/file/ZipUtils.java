package com.zenbefen.android.factory.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip files (e.g. downloaded theme packages).
 */
public class ZipUtils {

    /**
     * Unpacks the zip file at zipPath into the folder outPath, keeping its folders. Entries that
     * would land outside outPath are refused.
     */
    public static void UnZipFolder(String zipPath, String outPath) throws IOException {
        // Unpacks a zip one entry at a time, writing each file under outPath and recreating its
        // folders. Folders are made on the way: from directory entries, and from a file's parent
        // when no entry creates it first. Every entry is checked before anything is written for
        // it. If an entry fails the check, entries written before it stay on disk.
        File outDir = new File(outPath);
        // The trailing separator matters: for outPath "/data/theme", an entry resolving to
        // "/data/theme2/x" does not start with "/data/theme/". An entry naming the folder itself,
        // such as "./", is refused too.
        String outDirPath = outDir.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                // An entry "../evil" under "/data/theme" resolves to "/data/evil", fails this
                // test, and ends the whole unpacking.
                if (!target.getCanonicalPath().startsWith(outDirPath)) {
                    throw new IOException("zip entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!target.isDirectory() && !target.mkdirs()) {
                        throw new IOException("cannot make " + target);
                    }
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot make " + parent);
                }
                // The buffer is shared by all entries.
                copy(zip, target, buffer);
            }
        }
    }

    private static void copy(InputStream in, File target, byte[] buffer) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            int read;
            // ZipInputStream.read returns -1 at the end of the current entry, not the end of the
            // archive, so this copies exactly one entry.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
