/*
 * Handles downloads started by the web view, saving PDF files to the public Downloads folder
 * through the system DownloadManager with the page's cookies attached. On Android M and above the
 * storage permission is checked first. If it is missing, the file is kept in currentFile and the
 * permission is requested through the activity set with updateActivity; that activity must pass
 * the outcome to onRequestPermissionsResult. After an enqueue, and also when permission is
 * refused, an app-only ACTION_DOWNLOAD_START broadcast carries the URL.
 */
package com.galvobex.project.webview;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galvobex.project.R;

import java.io.File;

public class PdfDownloader implements DownloadListener {

    public static final String ACTION_DOWNLOAD_START = "ACTION_DOWNLOAD_START";
    public static final String EXTRA_URL = "EXTRA_URL";

    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Holds the one download waiting on a permission answer; a newer request replaces it.
     */
    private DownloadableFile currentFile;
    /**
     * Must be set through updateActivity before a download arrives without permission, since the
     * permission request needs an activity.
     */
    private Activity currentActivity;
    private CookieManager webkitCookieManager;
    private Context context;

    public PdfDownloader(Context context, CookieManager webkitCookieManager) {
        this.context = context;
        this.webkitCookieManager = webkitCookieManager;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Below Android M storage permission is granted at install, so the download starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission()) {
                DownloadableFile file = new DownloadableFile(url, mimetype);
                file.download();
            } else {
                currentFile = new DownloadableFile(url, mimetype);
                requestPermission();
            }
        } else {
            DownloadableFile file = new DownloadableFile(url, mimetype);
            file.download();
        }
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(currentActivity, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Only the first grant result is read, since only one permission is requested; an empty result
     * counts as refused.
     */
    public void onRequestPermissionsResult(int requestCode, String permission[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(this.currentFile != null) {
                        this.currentFile.download();
                    }
                } else {
                    if(this.currentFile != null) {
                        // On refusal the URL is broadcast with the same action that follows a
                        // successful enqueue.
                        Intent intent = new Intent(ACTION_DOWNLOAD_START).putExtra(EXTRA_URL, currentFile.getUrl()).setPackage(context.getPackageName());
                        context.sendBroadcast(intent);
                    }
                }
                break;
        }
    }

    public void updateActivity(Activity activity) {
        this.currentActivity = activity;
    }

    private class DownloadableFile {

        private String url;
        private String mimetype;

        public DownloadableFile(String url, String mimetype) {
            this.url = url;
            this.mimetype = mimetype;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Only application/pdf is handled, compared ignoring case; other types produce no
         * download. The name is the URL's last path segment plus .pdf, so a URL ending in
         * /files/report gives report.pdf.
         */
        public void download() {
            Uri uri = Uri.parse(url);
            String filename = uri.getLastPathSegment();
            if (mimetype.equalsIgnoreCase("application/pdf")) {
                // The web view's cookies for this URL are copied into the request, because
                // DownloadManager fetches the file outside the web view's session.
                String cookies = webkitCookieManager.getCookie(url);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.addRequestHeader("Cookie", cookies);
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                filename += ".pdf";
                String folder = Environment.DIRECTORY_DOWNLOADS;
                // A leading slash is added before the folder is created if absent; the request
                // itself uses the plain Downloads name.
                if (!folder.startsWith("/")) {
                    folder = "/" + folder;
                }

                File storagePath = Environment.getExternalStoragePublicDirectory(folder);
                if (!storagePath.isDirectory()) {
                    storagePath.mkdirs();
                }

                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
                request.setTitle(filename);
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                downloadManager.enqueue(request);

                // The toast and broadcast run right after the enqueue, not when the download
                // finishes.
                Toast.makeText(context.getApplicationContext(), context.getString(R.string.DOWNLOADING_FILE), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(ACTION_DOWNLOAD_START).putExtra(EXTRA_URL, url).setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            }
        }
    }

}
