package net.welvitia.spellchecker;

import java.lang.Character.UnicodeBlock;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Checks words against the dictionary index, whose keys are "<length>-<first two characters>"
 * (for example "4-he" holds "help" and "head"). A line of the suffix table reads
 * "suffix<TAB>ending": a word that ends in the suffix is correct when its stem followed by the
 * ending is a dictionary word, and the ending "-" adds nothing to the stem.
 */
public final class SpellChecker {

    /**
     * In Unicode mode a word without any Bangla letter, such as an English word, is not checked;
     * in Bijoy mode every letter is a Latin one, so every word is looked up.
     */
    public static boolean isCorrect(String word, HashMap<String, ArrayList<String>> index,
                                    HashMap<String, String> suffixMap, boolean unicode) {
        if (unicode && !hasBanglaLetter(word)) return true;
        if (inIndex(word, index)) return true;
        for (Map.Entry<String, String> suffix : suffixMap.entrySet()) {
            String ending = suffix.getValue().equals("-") ? "" : suffix.getValue();
            if (word.endsWith(suffix.getKey())
                    && inIndex(word.substring(0, word.length() - suffix.getKey().length()) + ending, index))
                return true;
        }
        return false;
    }

    /**
     * Finds the words of the lines that are not correct, by the same rule as
     * MainActivity.findNextMistake, one entry per distinct word with its count, in the order of
     * their first appearance.
     */
    public static ArrayList<MainActivity.WordCount> findMistakes(ArrayList<String> lines,
                                                                 HashMap<String, ArrayList<String>> index,
                                                                 HashMap<String, String> suffixMap, boolean unicode) {
        ArrayList<MainActivity.WordCount> mistakes = new ArrayList<>();
        HashMap<String, MainActivity.WordCount> counts = new HashMap<>();
        for (String line : lines) {
            BreakIterator boundary = BreakIterator.getWordInstance();
            boundary.setText(line);
            for (int start = boundary.first(), end = boundary.next(); end != BreakIterator.DONE;
                 start = end, end = boundary.next()) {
                String word = line.substring(start, end);
                if (isMistake(word, index, suffixMap, unicode)) {
                    MainActivity.WordCount count = counts.get(word);
                    if (count == null) {
                        count = new MainActivity.WordCount(word, 0);
                        counts.put(word, count);
                        mistakes.add(count);
                    }
                    count.count++;
                }
            }
        }
        return mistakes;
    }

    /**
     * A segment of the break iterator is a mistake when it starts with a letter or digit, is longer
     * than one character, holds no digit and is not correct.
     */
    public static boolean isMistake(String word, HashMap<String, ArrayList<String>> index,
                                    HashMap<String, String> suffixMap, boolean unicode) {
        return Character.isLetterOrDigit(word.charAt(0)) && word.length() > 1 && !shouldSkip(word)
                && !isCorrect(word, index, suffixMap, unicode);
    }

    /**
     * A word holding a digit, Bangla or Latin, is a number and is not spell checked.
     */
    public static boolean shouldSkip(String word) {
        for (int i = 0; i < word.length(); i++) {
            if (Character.isDigit(word.charAt(i))) return true;
        }
        return false;
    }

    public static boolean inIndex(String word, HashMap<String, ArrayList<String>> index) {
        if (word.length() < 2) return false;
        ArrayList<String> words = index.get(word.length() + "-" + word.substring(0, 2));
        return words != null && words.contains(word);
    }

    public static boolean hasBanglaLetter(String word) {
        for (int i = 0; i < word.length(); i++) {
            if (UnicodeBlock.of(word.charAt(i)) == UnicodeBlock.BENGALI) return true;
        }
        return false;
    }
}
