/*
 * Converts decimal digits to their Devanagari forms for numbering shown on screen.
 */
package util;

import java.util.HashMap;

public final class NumberUtils {

    /**
     * Maps each decimal digit 0-9 to its Devanagari digit ० - ९.
     */
    public static HashMap<Integer, String> getDigitMap() {
        HashMap<Integer, String> digits = new HashMap<>();
        for (int digit = 0; digit <= 9; digit++)
            digits.put(digit, String.valueOf((char) ('०' + digit)));
        return digits;
    }
}
