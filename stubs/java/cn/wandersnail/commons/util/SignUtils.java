package cn.wandersnail.commons.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the maker's commons library (cn.wandersnail.commons), written from its callers: the
 * installed app's signing certificate.
 */
public class SignUtils {
    public static class SignatureInfo {
        public int hashCode;
        /** hex digests of the certificate; empty when the app has none */
        public String md5 = "";
        public String sha1 = "";
    }

    public static SignatureInfo getSignatureInstalled(Context context) {
        SignatureInfo info = new SignatureInfo();
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null && signatures.length > 0) {
                byte[] cert = signatures[0].toByteArray();
                info.hashCode = signatures[0].hashCode();
                info.md5 = hex(MessageDigest.getInstance("MD5").digest(cert));
                info.sha1 = hex(MessageDigest.getInstance("SHA-1").digest(cert));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {
        }
        return info;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
