/*
 * Stand-in for NCI CSM's gov.nih.nci.security.util.StringEncrypter, which Maven Central does not
 * serve. Only the members this project calls; the cipher and key are this stand-in's own.
 */
package gov.nih.nci.security.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts text with one fixed key, so that the same text always gives the same result.
 */
public class StringEncrypter {

    private static final String KEY_PHRASE = "edu.norlebex.dldcc stand-in StringEncrypter key";

    private final SecretKeySpec key;

    public StringEncrypter() throws EncryptionException {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(KEY_PHRASE.getBytes(StandardCharsets.UTF_8));
            key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
        } catch (GeneralSecurityException e) {
            throw new EncryptionException(e);
        }
    }

    /**
     * Returns the Base64 text of the AES encryption of the UTF-8 bytes of text.
     */
    public String encrypt(String text) throws EncryptionException {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new EncryptionException(e);
        }
    }

    public static class EncryptionException extends Exception {
        private static final long serialVersionUID = 1L;

        public EncryptionException(Throwable cause) {
            super(cause);
        }
    }
}
