/*
 * Orders strings by a score: each character found in chars adds 2 and each other character
 * subtracts 1. compare returns the score difference, so lower scores sort first. With chars "abc",
 * "cab" scores 6 and "cat" scores 3, so "cat" sorts before "cab".
 */
package app.dictionary;

import java.util.Comparator;

public final class SimilarityComparator implements Comparator {
    public final String chars;

    public SimilarityComparator(String characters) {
        chars = characters;
    }

    @Override
    public final int compare(Object x, Object y) {
        String a = (String) x;
        String b = (String) y;
        int aHighest = 0;
        int bHighest = 0;

        int aLength = a.length();
        for (int i = 0; i < aLength; i++) {
            if (chars.contains(String.valueOf(a.charAt(i)))) {
                aHighest += 2;
            } else {
                aHighest--;
            }
        }

        int bLength = b.length();
        for (int i = 0; i < bLength; i++) {
            if (chars.contains(String.valueOf(b.charAt(i)))) {
                bHighest += 2;
            } else {
                bHighest--;
            }
        }
        return aHighest - bHighest;
    }
}
