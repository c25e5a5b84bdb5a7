package com.zennetra.plugin.share.system;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int share_test = 0x7f070092;

        private drawable() {
        }
    }

    public static final class xml {

        public static final int gdt_file_path = 0x7f100000;

        public static final int pangle_file_paths = 0x7f100002;

        public static final int sigmob_provider_paths = 0x7f100003;

        private xml() {
        }
    }
}
