package com.example.cool_android_media_core;

public final class R {
    private R() {
    }
}
