package com.zennetra.channel.joyo;

public final class R {

    private R() {
    }
}
