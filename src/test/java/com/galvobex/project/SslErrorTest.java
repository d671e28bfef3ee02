/*
 * Checks that PageActivity's WebViewClient cancels a load on an SSL certificate error and records
 * the error with Crashlytics. The handler passed in only notes whether cancel was called.
 * recordedEvents gathers the files Crashlytics keeps in the app's files directory so the recorded
 * message can be searched for.
 */
package com.galvobex.project;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.galvobex.project.ui.activity.PageActivity;
import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * SSL errors.
 */
public class SslErrorTest extends AppTest {

    @Test
    public void certificateErrorCancelsTheLoadAndIsRecorded() throws Exception {
        // As Firebase's provider does when the app starts on a device.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        // The error below is handed to the client directly, without a real TLS handshake.
        WebView view = webView(open(PageActivity.class, "https://localhost/women"));
        boolean[] cancelled = new boolean[1];
        // Overrides only cancel, so the test sees whether the client chose to cancel.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };
        // SSL_UNTRUSTED with no certificate is enough to reach the client's error handling.
        shadowOf(view).getWebViewClient().onReceivedSslError(view, handler, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://localhost/women"));
        assertTrue(cancelled[0]);
        // Crashlytics keeps the recorded exception as an event of the open session.
        await(() -> recordedEvents().contains("Received SSL Error"));
    }

    private static String recordedEvents() {
        // Walks every file under the files directory, however deep, and keeps those whose names
        // start with event.
        try (Stream<Path> files = Files.walk(RuntimeEnvironment.getApplication().getFilesDir().toPath())) {
            StringBuilder events = new StringBuilder();
            for (Path file : (Iterable<Path>) files.filter(f -> f.getFileName().toString().startsWith("event"))::iterator) {
                // ISO-8859-1 maps each byte to one char, so any content, text or binary, can be
                // searched for the message.
                events.append(new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1));
            }
            return events.toString();
        } catch (IOException e) {
            return "";
        }
    }
}
