/*
 * Copies the first non-directory entry of a zip archive into a new temporary directory, keeping
 * only the entry's base name. Call setSource before extract. Afterwards getResult gives the
 * written path on success. isCancelled tells an archive with no file apart from a failure, and a
 * failure is reported through Log.showError.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks the schedule of a packed (zip) file into a temporary directory.
 */
class FileExtractor
{
    protected String source = null;
    protected String result = null;
    protected boolean cancelled = false;

    void setSource(String path)
    {
        source = path;
    }

    // the first file of the archive; an archive without a file is cancelled
    boolean extract()
    {
        ZipFile zip = null;

        try {
            zip = new ZipFile(source);
            Enumeration<? extends ZipEntry> entries = zip.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();

                if (!entry.isDirectory()) {
                    // createTempFile reserves a unique name, and deleting that file and making a
                    // directory under the same name gives a fresh folder.
                    File dir = File.createTempFile("spv", "");
                    dir.delete();
                    dir.mkdir();
                    dir.deleteOnExit();
                    // Taking getName of the entry drops its folders, so an entry named
                    // "plans/a.mpp" is written as "a.mpp" directly inside the temp directory.
                    File out = new File(dir, new File(entry.getName()).getName());
                    // Files registered for deletion at exit are removed in reverse order, so this
                    // file goes before its directory and the emptied directory can then be
                    // deleted.
                    out.deleteOnExit();
                    InputStream in = zip.getInputStream(entry);
                    OutputStream os = new FileOutputStream(out);
                    byte[] buffer = new byte[8192];
                    int n;

                    // The entry is copied in 8 KB chunks until read reports no more bytes.
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }

                    os.close();
                    in.close();
                    result = out.getPath();
                    return true;
                }
            }

            cancelled = true;
            return false;
        } catch (Exception e) {
            Log.showError(e.getMessage());
            return false;
        } finally {
            // The finally block closes the archive on every path, including the early return. A
            // failure to close is swallowed, so it cannot replace the result.
            try {
                if (zip != null) {
                    zip.close();
                }
            } catch (Exception e) {
            }
        }
    }

    boolean isCancelled()
    {
        return cancelled;
    }

    String getResult()
    {
        return result;
    }
}
