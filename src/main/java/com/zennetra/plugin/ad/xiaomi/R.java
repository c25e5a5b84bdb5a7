package com.zennetra.plugin.ad.xiaomi;

public final class R {
    private R() {
    }

    public static final class xml {

        public static final int gdt_file_path = 0x7f100000;

        public static final int pangle_file_paths = 0x7f100002;

        public static final int mimo_file_paths = 0x7f100004;

        public static final int network_security_config = 0x7f100005;

        private xml() {
        }
    }
}
