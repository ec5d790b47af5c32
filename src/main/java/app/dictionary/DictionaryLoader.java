/*
 * Loads the dictionary zip from the asset into MainActivity's fields, then posts an IntentHandler
 * to the UI thread. It works on whatever thread calls run() and touches views only through that
 * posted handler. The "words" and "suggestion" entries are read in both modes; unicodeMode decides
 * whether "suffix" or "suffixb" fills dictionaryMap. Entries with other names are passed over.
 */
package app.dictionary;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.welvitia.spellchecker.MainActivity;

public final class DictionaryLoader implements Runnable {

    public final MainActivity activity;

    public DictionaryLoader(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void run() {
        // The fields are reset to empty collections first, so a missing entry or a read failure
        // leaves them empty, not holding data from an earlier load.
        activity.dictionaryIndex = new HashMap<>();
        activity.dictionaryMap = new HashMap<>();
        activity.dictionaryWordList = new ArrayList<>();
        byte[] bytes = DictionaryFiles.readAssetData(activity.activityContext);
        try {
            ZipInputStream zipInput = new ZipInputStream(new ByteArrayInputStream(bytes));
            ZipEntry entry;
            // Each reader consumes only the current entry. getNextEntry then moves to the next
            // entry, skipping any unread part of the current one.
            while ((entry = zipInput.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    String name = entry.getName();
                    if (activity.unicodeMode) {
                        switch (name) {
                            case "suffix":
                                activity.dictionaryMap = DictionaryFiles.readTabMap(zipInput);
                                break;
                            case "suggestion":
                                activity.dictionaryWordList = DictionaryFiles.readLineList(zipInput);
                                break;
                            case "words":
                                // readWordsByKey needs the context to read the "userDict"
                                // preference words.
                                activity.dictionaryIndex = DictionaryFiles.readWordsByKey(zipInput,
                                        activity.activityContext);
                                break;
                        }
                    } else {
                        switch (name) {
                            case "suffixb":
                                activity.dictionaryMap = DictionaryFiles.readTabMap(zipInput);
                                break;
                            case "suggestion":
                                activity.dictionaryWordList = DictionaryFiles.readLineList(zipInput);
                                break;
                            case "words":
                                activity.dictionaryIndex = DictionaryFiles.readWordsByKey(zipInput,
                                        activity.activityContext);
                                break;
                        }
                    }
                }
            }
            zipInput.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This is posted even after an IOException, so the UI is released with whatever was
        // loaded.
        activity.runOnUiThread(new IntentHandler(DictionaryLoader.this));
    }
}
