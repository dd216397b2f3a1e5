// Stand-in for the maker's common library (cn.wandersnail.commons), written from its callers in this tree:
// text encryption (AES-256-CBC with PKCS#5 padding from the JDK; the key is the SHA-256 of the seed; Base64 text).
package cn.wandersnail.commons.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {
    /** @param iv 16 characters */
    public static String encrypt(String seed, String content, String iv) throws GeneralSecurityException {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE, seed, iv).doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** The inverse of encrypt; throws when the content was not encrypted with this seed and iv. */
    public static String decrypt(String seed, String content, String iv) throws GeneralSecurityException {
        byte[] bytes = cipher(Cipher.DECRYPT_MODE, seed, iv).doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String seed, String iv) throws GeneralSecurityException {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
