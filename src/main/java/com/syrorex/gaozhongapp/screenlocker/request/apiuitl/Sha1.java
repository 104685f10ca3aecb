/*
 * Hashes a string's UTF-8 bytes with SHA-1 and returns the 20-byte digest as 40 upper-case hex
 * characters, through the one shared instance from getInstance.
 */
package com.syrorex.gaozhongapp.screenlocker.request.apiuitl;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 of a string's UTF-8 bytes, as upper-case hex (ApiUtils lower-cases it for the Token header).
 */
public class Sha1 {

    private static final Sha1 INSTANCE = new Sha1();

    public static Sha1 getInstance() {
        return INSTANCE;
    }

    public String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes exactly two digits, and a negative byte prints unsigned: -1
                // gives "FF" and 10 gives "0A".
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this wrapping is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
