package com.galvobex.router;

public final class R {
    private R() {}
}
