/*
 * Checks how PageActivity handles a file offered through its web view's DownloadListener. A PDF is
 * queued in the system DownloadManager with the page's cookies and a title built from the URL. If
 * the storage permission is missing, it is requested before anything is queued. Other MIME types
 * are dropped. Each test opens the page, calls onDownloadStart directly on the listener that
 * Robolectric's WebView shadow recorded, and reads queued requests back from the DownloadManager
 * shadow.
 */
package com.galvobex.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;

import com.galvobex.project.ui.activity.PageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * PDF downloads: the page offers a file and the web view hands it to its DownloadListener.
 */
public class PdfDownloadTest extends AppTest {

    private static final String PDF = "http://localhost:8090/files/invoice";

    /**
     * Reads the listener PageActivity set on its web view, so a test can start a download without
     * a page offering one.
     */
    private static DownloadListener listener(PageActivity page) {
        return shadowOf(webView(page)).getDownloadListener();
    }

    private static DownloadManager downloads() {
        return (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Test
    public void pdfIsQueuedWithTheCookiesAndItsScreenCloses() {
        // Granted before the page opens, so the download goes straight to queuing instead of
        // asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Set before the download starts so the queued request can carry it in its Cookie header.
        CookieManager.getInstance().setCookie("http://localhost:8090", "session=abc");
        PageActivity page = open(PageActivity.class, PDF);
        listener(page).onDownloadStart(PDF, "agent", "attachment", "application/pdf", 1000);
        // Waits until the screen is finishing, so the assertions below run only after the download
        // has been handled.
        await(page::isFinishing);

        assertEquals(1, shadowOf(downloads()).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads()).getRequest(0);
        Pair<String, String> cookie = shadowOf(request).getRequestHeaders().get(0);
        assertEquals("Cookie", cookie.first);
        assertTrue(cookie.second, cookie.second.contains("session=abc"));
        // The title is expected to be the URL's last path segment plus a .pdf extension: invoice
        // becomes invoice.pdf.
        assertEquals("invoice.pdf", shadowOf(request).getTitle().toString());
        assertEquals("Fails tiek lejupielādēts", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutStoragePermissionItIsAskedFirst() {
        PageActivity page = open(PageActivity.class, PDF);
        listener(page).onDownloadStart(PDF, "agent", "attachment", "application/pdf", 1000);
        // With the permission missing, nothing is queued and the permission is requested instead.
        assertEquals(0, shadowOf(downloads()).getRequestCount());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is made first so that a permission check made during the callback passes. The
        // callback with request code 1 then lets the pending download be queued.
        page.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(downloads()).getRequestCount());
    }

    @Test
    public void otherFilesAreIgnored() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PageActivity page = open(PageActivity.class, PDF);
        // Same call as the PDF test but with an image MIME type, which must queue nothing even
        // though the permission is granted.
        listener(page).onDownloadStart(PDF, "agent", "attachment", "image/png", 1000);
        assertEquals(0, shadowOf(downloads()).getRequestCount());
    }
}
