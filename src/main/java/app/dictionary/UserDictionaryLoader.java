/*
 * Loads the dictionary zip for EditUserDictionaryActivity. "suffix" fills dictionaryMap, and
 * "words", merged with the "userDict" preference words, fills dictionaryIndex. Unlike
 * DictionaryLoader, it has no mode choice, always reads "suffix", and posts nothing to the UI
 * thread when it finishes. Callers must therefore find out by other means when the fields are
 * ready.
 */
package app.dictionary;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.welvitia.spellchecker.EditUserDictionaryActivity;

public final class UserDictionaryLoader implements Runnable {

    public final EditUserDictionaryActivity activity;

    public UserDictionaryLoader(EditUserDictionaryActivity editUserDictionaryActivity) {
        activity = editUserDictionaryActivity;
    }

    @Override
    public final void run() {
        // The fields are reset first, so a missing entry or a read failure leaves them empty.
        activity.dictionaryIndex = new HashMap<>();
        activity.dictionaryMap = new HashMap<>();
        // activity.self serves as the Context for opening the asset and, below, for reading the
        // "userDict" preference.
        byte[] bytes = DictionaryFiles.readAssetData(activity.self);
        try {
            ZipInputStream zipInput = new ZipInputStream(new ByteArrayInputStream(bytes));
            ZipEntry entry;
            // Each reader stops at the end of its entry, and getNextEntry skips whatever part of
            // an entry was not read.
            while ((entry = zipInput.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    String name = entry.getName();
                    switch (name) {
                        case "suffix":
                            activity.dictionaryMap = DictionaryFiles.readTabMap(zipInput);
                            break;
                        case "suggestion":
                            // suggestions are read but not kept here
                            DictionaryFiles.readLineList(zipInput);
                            break;
                        case "words":
                            activity.dictionaryIndex = DictionaryFiles.readWordsByKey(zipInput,
                                    activity.self);
                            break;
                    }
                }
            }
            zipInput.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
