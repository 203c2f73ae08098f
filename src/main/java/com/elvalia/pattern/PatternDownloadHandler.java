/*
 * Receives a pattern archive downloaded over HTTP and drives the detail screen's download UI.
 * Progress updates the bar and the percentage text. On success the archive is unpacked into the
 * directory of the downloaded file, the path of an icon entry is passed to the fragment's
 * selection listener, and the download button gets the downloaded background. Failure, whether
 * reported by the HTTP layer or caused by an IOException while unpacking, restores the button,
 * hides the progress views and sets canShow to true.
 */
package com.elvalia.pattern;

import android.view.View;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import cz.msebera.android.httpclient.Header;

public final class PatternDownloadHandler extends FileAsyncHttpResponseHandler
{
    public final String zipName;
    public final PatternDetailFragment fragment;

    /**
     * The file passed to the superclass receives the response body. zipName names the archive that
     * onSuccess opens in that same directory.
     */
    public PatternDownloadHandler(PatternDetailFragment m, File file, String zipName)
    {
        super(file);

        this.fragment = m;
        this.zipName = zipName;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, File file)
    {
        PatternDetailFragment m = this.fragment;
        m.downloadButton.setVisibility(View.VISIBLE);
        m.progressContainer.setVisibility(View.INVISIBLE);

        this.fragment.canShow = true;
    }

    @Override
    public final void onProgress(long bytesWritten, long totalSize) 
    {
        if (totalSize > 0)
        {
            // Multiplying by 100.0f before dividing keeps the fraction. For example, 512 of 2048
            // bytes gives 25, and the int cast truncates 99.9 to 99. A total of zero or less skips
            // the update.
            int progress = (int) (bytesWritten * 100.0f / totalSize);

            PatternDetailFragment m = this.fragment;
            m.progressBar.setProgress(progress);
            m.progressText.setText("" + progress + "%");
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, File file)
    {
        String absFilePath = file.getAbsolutePath();
        int lastPos = absFilePath.lastIndexOf(File.separator);
        // Keeps the trailing separator, so /data/x/pattern.zip yields /data/x/ and entry names can
        // be appended directly.
        String directoryPath = absFilePath.substring(0, lastPos + 1);

        String fileName = directoryPath + this.zipName;

        PatternDetailFragment fragment = this.fragment;
        String filePath = null;
        ZipInputStream zipInputStream = null;

        try
        {
            FileInputStream inputStream = new FileInputStream(fileName);
            zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream));
            // The canonical form resolves dot segments and links, so it can be compared with each
            // entry's canonical target below.
            String directoryCanonicalPath = new File(directoryPath).getCanonicalPath();

            ZipEntry zipEntry;
            String iconPath = null;

            int size;
            byte[] buffer = new byte[1024];

            while ((zipEntry = zipInputStream.getNextEntry()) != null)
            {
                String fileInZip = zipEntry.getName();

                // entries must not resolve to a location outside the download directory
                String targetPath = new File(directoryPath + fileInZip).getCanonicalPath();
                // An entry such as ../a.png resolves above the directory and aborts the whole
                // extraction through the catch below. Appending the separator also rejects a
                // sibling such as /data/xother.
                if (!targetPath.equals(directoryCanonicalPath) && !targetPath.startsWith(directoryCanonicalPath + File.separator))
                {
                    throw new IOException("Zip entry outside target directory: " + fileInZip);
                }

                // Each entry whose name contains icon, whether a file or a directory, overwrites
                // iconPath, so the last such entry in archive order wins.
                if (fileInZip.contains("icon"))
                {
                    iconPath = directoryPath + fileInZip;
                }

                if (zipEntry.isDirectory())
                {
                    File fmd = new File(directoryPath + fileInZip);
                    fmd.mkdirs();
                    continue;
                }

                FileOutputStream fileOutputStream = new FileOutputStream(directoryPath + fileInZip);
                try
                {
                    // read returns -1 at the end of the current entry rather than the end of the
                    // archive, so each output file gets only its own bytes.
                    while ((size = zipInputStream.read(buffer)) != -1)
                    {
                        fileOutputStream.write(buffer, 0, size);
                    }
                }
                finally
                {
                    fileOutputStream.close();
                }
                zipInputStream.closeEntry();
            }

            zipInputStream.close();
            // The icon path is published only after the whole archive is extracted. Any
            // IOException leaves it null, so no selection is reported, and the download is
            // reported as failed.
            filePath = iconPath;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            onFailure(statusCode, headers, e, file);
            return;
        }
        finally
        {
            // Runs on both paths. Closing a stream already closed at the end of the try has no
            // effect, and errors here are ignored.
            if (zipInputStream != null)
            {
                try
                {
                    zipInputStream.close();
                }
                catch (IOException ignored)
                {
                }
            }
        }

        if (filePath != null && fragment.selectionListener != null)
        {
            fragment.selectionListener.onSelected(filePath);
        }

        fragment.downloadButton.setBackgroundResource(R.drawable.selector_pattern_downloaded);
        fragment.downloadButton.setVisibility(View.VISIBLE);
        fragment.progressContainer.setVisibility(View.INVISIBLE);

        // A successful unpack leaves canShow false, whereas onFailure sets it true.
        fragment.canShow = false;
    }
}
