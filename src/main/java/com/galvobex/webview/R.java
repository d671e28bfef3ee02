package com.galvobex.webview;

public final class R {
    private R() {}
}
