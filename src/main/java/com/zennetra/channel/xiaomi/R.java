package com.zennetra.channel.xiaomi;

public final class R {

    private R() {
    }
}
