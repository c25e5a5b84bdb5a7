/*
 * Encrypts strings with an RSA public key and decrypts them with a private key, using
 * RSA/ECB/PKCS1Padding with Base64 for keys and data. The static entry points decode Base64 input,
 * set the mode on the single shared instance and call encrypt or decrypt. Those methods build the
 * key from its encoded form (X.509 public, PKCS#8 private) and process the data in one Cipher call
 * or block by block, concatenating the block results.
 */
package com.zennetra.union.sdk.internal.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class Rsa {

    // RSA最大加密明文大小
    private static final int MAX_ENCRYPT_BLOCK = 245;
    /**
     * 245 is the PKCS#1 v1.5 plaintext limit for a 2048-bit key (256 bytes minus 11 bytes of
     * padding) and 256 is that key's ciphertext block size, so both constants assume a 2048-bit
     * key.
     */
    private static final int MAX_DECRYPT_BLOCK = 256;

    private static final String RSA = "RSA";
    private static final String RSA_ECB_PKCS1 = "RSA/ECB/PKCS1Padding";

    /**
     * Transformation used by encrypt and decrypt; it lives on the shared singleton, so it holds
     * whatever setMode stored last.
     */
    private String mMode;

    private Rsa() {
    }

    /**
     * Plaintext bytes come from the platform default charset, while decryptBase64 decodes as
     * UTF-8. Base64.DEFAULT output contains line breaks.
     */
    public static String encryptToBase64(String publicKey,String cleartext) throws Exception{

        byte[] encrypted = encryptByEcbPkcs1(Base64.decode(publicKey,Base64.DEFAULT),
                cleartext.getBytes());

        return Base64.encodeToString(encrypted,Base64.DEFAULT);

    }

    /**
     * Ecb/Pkcs1 padding EncryptBlocks
     * @param key public key in X.509 format.
     * @param cleartext data to encrypt.
     */
    private static byte[] encryptByEcbPkcs1(byte[] key, byte[] cleartext) throws Exception {

        return Rsa.get()
                .setMode(RSA_ECB_PKCS1)
                .encrypt(key, cleartext);

    }

    /***
     * Decrypts base64 data which is encrypted with {@link Rsa} and the given private key.
     *
     * @param base64Encrypted Base64 encoded cipher data.
     * @param base64PrivateKey Base64 encoded private key in PKCS8 format.
     * @return The plaintext.
     */
    public static String decryptBase64(String base64PrivateKey, String base64Encrypted) throws Exception {
        // The key comes first and the data second, the reverse of the javadoc's parameter order.
        return utf8String(decryptByEcbPkcs1(Base64.decode(base64PrivateKey,Base64.DEFAULT),
                Base64.decode(base64Encrypted,Base64.DEFAULT)));
    }

    /**
     * Ecb/Pkcs1 padding DecryptBlocks
     *
     * @param key private key in PKCS8 format.
     * @param encrypted encrypted data.
     */
    private static byte[] decryptByEcbPkcs1(byte[] key, byte[] encrypted) throws Exception {
        return Rsa.get()
                .setMode(RSA_ECB_PKCS1)
                .decrypt(key, encrypted);
    }

    /**
     * Holder pattern: the instance is created when Holder is first loaded, on the first get().
     */
    public static Rsa get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final Rsa INSTANCE = new Rsa();
    }

    /**
     * Allows you to get PublicKey
     * @param keyBytes byte array representation of key
     * @return publick key
     */
    private static PublicKey getPublicKey(byte[] keyBytes) throws Exception {

        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);

        return KeyFactory
                .getInstance(RSA)
                .generatePublic(x509EncodedKeySpec);
    }

    private static PrivateKey getPrivateKey(byte[] keyBytes) throws Exception {

        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory factory = KeyFactory.getInstance(RSA);

        return factory.generatePrivate(spec);
    }

    private static String utf8String(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public Rsa setMode(String algorithm) {
        mMode = algorithm;
        return this;
    }

    /**
     * Returns "RSA" whatever mode is set.
     */
    public String algorithm() {
        return RSA;
    }

    /**
     * Input shorter than 245 bytes takes one doFinal; 245 bytes or more go through blocksEncrypt,
     * whose first block is also 245 bytes.
     */
    public byte[] encrypt(byte[] key, byte[] bytes) throws Exception {

        Cipher cipher = Cipher.getInstance(mMode);
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(key));

        if (bytes.length < MAX_ENCRYPT_BLOCK){
            return cipher.doFinal(bytes);
        }

        return blocksEncrypt(cipher,bytes);
    }

    /**
     * Encrypts 245-byte pieces with separate doFinal calls; doFinal resets the Cipher to its
     * initialized state, so one instance handles every piece. E.g. 500 bytes become pieces of 245,
     * 245 and 10, giving three 256-byte blocks (768 bytes) with a 2048-bit key.
     */
    private byte[] blocksEncrypt(Cipher cipher,byte[] bytes) throws Exception{

        int inputLen = bytes.length;
        int offset = 0;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] cache;
        int i = 0;

        while (inputLen - offset > 0) {

            int maxLen = inputLen - offset;

            if (maxLen > MAX_ENCRYPT_BLOCK) {
                maxLen =  MAX_ENCRYPT_BLOCK;
            }

            cache = cipher.doFinal(bytes,offset,maxLen);
            out.write(cache);

            i++;
            offset = i * MAX_ENCRYPT_BLOCK;
        }

        return out.toByteArray();
    }

    /**
     * A ciphertext under 245 bytes takes one doFinal; anything longer goes to blockDecrypt, which
     * splits it into 256-byte blocks.
     */
    public byte[] decrypt(byte[] key, byte[] bytes) throws Exception {
        Cipher cipher = Cipher.getInstance(mMode);
        cipher.init(Cipher.DECRYPT_MODE, getPrivateKey(key));

        if (bytes.length < MAX_ENCRYPT_BLOCK){
            return cipher.doFinal(bytes);
        }

        return blockDecrypt(cipher,bytes);
    }

    /**
     * Each 256-byte block decrypts to its own plaintext piece and the pieces are concatenated,
     * e.g. the 768 bytes from the encryption example yield pieces of 245, 245 and 10 bytes that
     * rebuild the 500-byte input.
     */
    private byte[] blockDecrypt(Cipher cipher, byte[] bytes) throws Exception {

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        int inputLen = bytes.length;
        int offset = 0;
        int i = 0;
        byte[] cache;

        while (inputLen - offset > 0) {

            int maxLen = inputLen - offset;

            if (maxLen > MAX_DECRYPT_BLOCK) {
                maxLen =  MAX_DECRYPT_BLOCK;
            }

            cache = cipher.doFinal(bytes,offset,maxLen);
            out.write(cache);

            i++;
            offset = i * MAX_DECRYPT_BLOCK;
        }

        return out.toByteArray();
    }

}
