package util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hashing {

    // The lower-case hex digest of the text, or null for an unknown algorithm.
    public static String digest(String text, String algorithm) {
        try {
            StringBuilder hex = new StringBuilder();
            // getBytes uses the platform default charset, so non-ASCII text hashes differently
            // where that charset differs.
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes())) {
                // %02x keeps the leading zero, so byte 10 gives "0a" and the digest is twice the
                // byte count in length.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
