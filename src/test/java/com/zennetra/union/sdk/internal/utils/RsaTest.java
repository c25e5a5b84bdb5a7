/*
 * Round-trips a text of about 600 ASCII characters through Rsa with a fresh 2048-bit key pair,
 * passing the public key as Base64 X.509 and the private key as Base64 PKCS#8. It checks both the
 * ciphertext length and the decrypted text.
 */
package com.zennetra.union.sdk.internal.utils;

import static org.junit.Assert.assertEquals;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import org.junit.Test;

public class RsaTest {

    @Test
    public void roundTripAcrossBlocks() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        StringBuilder text = new StringBuilder();
        // Stops at the first length of 600 or more, which is a little over 600 and still under the
        // 735 bytes that three 245-byte chunks hold.
        for (int i = 0; text.length() < 600; i++) {
            text.append("line ").append(i).append(';');
        }

        // The result is decoded with the MIME decoder below, which ignores line breaks, so the
        // length check holds even if the Base64 text is wrapped.
        String encrypted = Rsa.encryptToBase64(
                Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()), text.toString());

        // 600 bytes are three 245-byte chunks at most, each one 256-byte block
        assertEquals(3 * 256, Base64.getMimeDecoder().decode(encrypted).length);
        assertEquals(text.toString(), Rsa.decryptBase64(
                Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()), encrypted));
    }
}
