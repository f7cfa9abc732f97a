/*
 * Adapts StringEncrypter encryption to the CAS PasswordEncoder interface, encrypting each
 * submitted password.
 */
package edu.norlebex.dldcc.common.cas;

import gov.nih.nci.security.util.StringEncrypter;

import org.jasig.cas.authentication.handler.PasswordEncoder;

public class CatissuePasswordEncoder implements PasswordEncoder {

    @Override
    public String encode(String password) {
        String encodedPassword = null;

        try {
            encodedPassword = new StringEncrypter().encrypt(password);
        } catch (StringEncrypter.EncryptionException e) {
            e.printStackTrace();
        }


        // Returns null if encryption throws, because the exception is only printed and not
        // rethrown.
        return encodedPassword;
    }
}
