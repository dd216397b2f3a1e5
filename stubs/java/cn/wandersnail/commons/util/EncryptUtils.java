// Stand-in for the maker's common library (cn.wandersnail.commons), written from its callers in this tree:
// text encryption (AES-256-CBC with PKCS#5 padding from the JDK; the key is the SHA-256 of the seed; Base64 text),
// file digests.
package cn.wandersnail.commons.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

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

    /** The file's MD5 in lower-case hex; null when it can't be read. */
    public static String getFileMD5Code(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                md5.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md5.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
