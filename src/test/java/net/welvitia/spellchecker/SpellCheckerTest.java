/*
 * Tests SpellChecker.isCorrect and findMistakes against a small index and suffix table built once
 * in a static block and shared by every test. It also checks that DictionaryFiles.readTabMap reads
 * a tab-separated suffix entry from an in-memory zip.
 */
package net.welvitia.spellchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import app.dictionary.DictionaryFiles;

/**
 * The checker's rules on a hand-made index: suffixes with and without an ending, the Unicode
 * mode's English words, and numbers; and the reading of a suffix table.
 */
public class SpellCheckerTest {
    /**
     * Each key here is the word length, a dash and the word's first two characters; করি has three
     * characters, so it sits under "3-কর".
     */
    static final HashMap<String, ArrayList<String>> INDEX = new HashMap<>();
    /**
     * Maps a suffix to the ending put back on the stem; "-" means the stem must be a word on its
     * own.
     */
    static final HashMap<String, String> SUFFIXES = new HashMap<>();

    static {
        INDEX.put("3-কর", new ArrayList<>(Arrays.asList("করি", "করে")));
        INDEX.put("2-বই", new ArrayList<>(Arrays.asList("বই")));
        INDEX.put("4-Av", new ArrayList<>(Arrays.asList("Avwg")));
        SUFFIXES.put("গুলো", "-");
        SUFFIXES.put("ছি", "ি");
    }

    @Test
    public void aSuffixCountsWhenItsStemWithTheEndingIsAWord() {
        assertTrue(SpellChecker.isCorrect("বইগুলো", INDEX, SUFFIXES, true));
        // "ছি" is stripped and "ি" appended, so কর becomes করি, which is in the index.
        assertTrue(SpellChecker.isCorrect("করছি", INDEX, SUFFIXES, true));
        // With the "-" ending the bare stem কর must be a word, and it is not.
        assertFalse(SpellChecker.isCorrect("করগুলো", INDEX, SUFFIXES, true));
        // বই plus "ি" gives a word missing from the index, so the suffix does not count.
        assertFalse(SpellChecker.isCorrect("বইছি", INDEX, SUFFIXES, true));
    }

    @Test
    public void onlyUnicodeModePassesWordsWithoutBanglaLetters() {
        assertTrue(SpellChecker.isCorrect("hello", INDEX, SUFFIXES, true));
        // Only Unicode mode lets a word without Bangla letters through unchecked.
        assertFalse(SpellChecker.isCorrect("hello", INDEX, SUFFIXES, false));
        assertTrue(SpellChecker.isCorrect("Avwg", INDEX, SUFFIXES, false));
    }

    @Test
    public void findMistakesCountsWrongWordsAndSkipsNumbersAndSingleLetters() {
        // করো appears twice, once with a trailing comma, yet is counted as one word; ১২টি, ক and
        // 2024 are skipped as a number, a single letter and a number.
        ArrayList<String> lines = new ArrayList<>(Arrays.asList("বই করো ১২টি ক, করো", "2024 সালে"));
        ArrayList<MainActivity.WordCount> mistakes = SpellChecker.findMistakes(lines, INDEX, SUFFIXES, true);
        assertEquals(2, mistakes.size());
        assertEquals("করো", mistakes.get(0).word);
        assertEquals(2, mistakes.get(0).count);
        assertEquals("সালে", mistakes.get(1).word);
        assertEquals(1, mistakes.get(1).count);
    }

    @Test
    public void aSuffixTableSkipsALineWithoutATab() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("suffix"));
        // The middle line has no tab, so it yields no entry; the two lines around it still do.
        zip.write("গুলো\t-\nটিকা\nছি\tি\n".getBytes(StandardCharsets.UTF_8));
        zip.close();
        ZipInputStream zipInput = new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        zipInput.getNextEntry();
        HashMap<String, String> expected = new HashMap<>();
        expected.put("গুলো", "-");
        expected.put("ছি", "ি");
        assertEquals(expected, DictionaryFiles.readTabMap(zipInput));
    }
}
