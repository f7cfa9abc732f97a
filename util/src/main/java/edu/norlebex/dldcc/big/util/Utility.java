package edu.norlebex.dldcc.big.util;

import java.util.Random;

/**
 * Small helpers shared by the other parts.
 */
public final class Utility {

    private Utility() {
    }

    /**
     * Returns length characters, each drawn from characters by random.
     */
    public static String generateString(Random random, String characters, int length) {
        char[] text = new char[length];
        for (int i = 0; i < length; i++) {
            text[i] = characters.charAt(random.nextInt(characters.length()));
        }
        return new String(text);
    }
}
