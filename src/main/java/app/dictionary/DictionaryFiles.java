/*
 * Static helpers for reading the dictionary asset and text files and for writing lines back out.
 * readAssetData turns the "data" asset into bytes that a ZipInputStream can read. The loaders then
 * pass each zip entry's stream to readTabMap, readLineList or readWordsByKey according to the
 * entry name. readWordsByKey also merges the words of the "userDict" preference into its index.
 * Each reader catches IOException, prints it and returns what it gathered so far, so a failure
 * gives a partial or empty result, not an exception.
 */
package app.dictionary;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.zip.ZipInputStream;

public final class DictionaryFiles {

    public static byte[] readAssetData(Context context) {
        // rebuilds the zip: restores the "PK" signature and the reversed leading blocks
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            InputStream dataStream = context.getAssets().open("data");
            // The first two bytes give the number of blocks and the size of each. With 3 and 4,
            // the next 12 bytes are blocks A, B and C, and the output is "PK", then C, B, A, then
            // every remaining byte unchanged.
            byte length = (byte) dataStream.read();
            byte divisor = (byte) dataStream.read();

            byte[][] keys = new byte[length][divisor];
            for (int i = 0; i < length; i++) {
                dataStream.read(keys[i]);
            }
            byteArrayOutputStream.write("PK".getBytes());
            for (int i = 0; i < length; i++) {
                byteArrayOutputStream.write(keys[length - i - 1]);
            }

            byte[] buffer = new byte[1024];
            int count;
            // The rest of the asset is copied in chunks of up to 1 KB until read stops returning a
            // positive count.
            while ((count = dataStream.read(buffer)) > 0) {
                byteArrayOutputStream.write(buffer, 0, count);
            }
            dataStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After an IOException the bytes written so far are returned, possibly none, and the zip
        // reader downstream then finds fewer entries or none.
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Reads every line of the content at the URI in the platform default charset, with line
     * terminators stripped. A null stream from the resolver, or an IOException, gives an empty or
     * partial list.
     */
    public static ArrayList<String> readLinesFromUri(Uri uri, Context context) {
        ArrayList<String> lines = new ArrayList<>();
        try {
            InputStream stream = context.getContentResolver().openInputStream(uri);
            if (stream != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                String line;
                while ((line = reader.readLine()) != null) lines.add(line);
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }

    /**
     * Same as readLinesFromUri but for a File; a missing file throws FileNotFoundException, which
     * is caught, so the list comes back empty.
     */
    public static ArrayList<String> readLinesFromFile(File file) {
        ArrayList<String> lines = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) lines.add(line);
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }

    /**
     * Builds a map from "key<TAB>value" lines of the current zip entry. Lines of 2 chars or fewer
     * and lines without a tab are skipped, and a later duplicate key overwrites an earlier one.
     */
    public static HashMap<String, String> readTabMap(ZipInputStream zipInput) {
        HashMap<String, String> map = new HashMap<>();
        try {
            // The reader is deliberately not closed, because closing it would close zipInput,
            // which the caller still uses for the next entry. Reading stops at the end of the
            // current entry because ZipInputStream reports end of stream there.
            BufferedReader reader = new BufferedReader
                    (new InputStreamReader(zipInput, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() > 2) {
                    String[] parts = line.split("\t");
                    // Only the first two tab-separated fields count, so "k\tv\tx" maps "k" to "v".
                    if (parts.length > 1) map.put(parts[0], parts[1]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Collects each non-empty line of the current entry in order, keeping duplicates; the reader
     * stays open for the same reason as in readTabMap.
     */
    public static ArrayList<String> readLineList(ZipInputStream zipInput) {
        ArrayList<String> list = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader
                    (new InputStreamReader(zipInput, StandardCharsets.UTF_8));
            String readLine;
            while ((readLine = reader.readLine()) != null) {
                if (readLine.length() > 0) list.add(readLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps each "key<TAB>words" line to its space-separated words, so "5-he\thello helps" gives
     * "5-he" to [hello, helps]; a later line with the same key replaces the list. Words from the
     * "userDict" preference are then filed into the same map.
     */
    public static HashMap<String, ArrayList<String>> readWordsByKey(ZipInputStream zipInput, Context context) {
        HashMap<String, ArrayList<String>> map = new HashMap<>();
        try {
            BufferedReader reader = new BufferedReader
                    (new InputStreamReader(zipInput, StandardCharsets.UTF_8));
            String readLine;
            while ((readLine = reader.readLine()) != null) {
                if (readLine.length() > 2) {
                    String[] parts = readLine.split("\t");
                    if (parts.length > 1) {
                        // The words are copied into an ArrayList because Arrays.asList is
                        // fixed-size, and user words are appended to these lists below.
                        ArrayList<String> subWords = new ArrayList<>(Arrays.asList(parts[1].split(" ")));
                        map.put(parts[0], subWords);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        //user dictionary
        SharedPreferences preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        String userDict = preferences.getString("userDict", null);
        if (userDict != null) {
            // "userDict" is comma-separated. Each word of 2 or more characters is added under its
            // length-and-prefix key, so "world" goes to "5-wo", either into the existing list or
            // into a new one.
            String[] words = userDict.split(",");
            for (String word : words) {
                int length = word.length();
                if (length > 1) {
                    String prefix = word.substring(0, 2);
                    ArrayList<String> sameWords;
                    String key = (length + "-" + prefix);
                    if (map.containsKey(key)) {
                        sameWords = map.get(key);
                        if (sameWords == null) continue;
                    } else {
                        sameWords = new ArrayList<>();
                    }
                    sameWords.add(word);
                    map.put(key, sameWords);
                }
            }
        }

        return map;
    }

    /**
     * Writes each line followed by "\n" to the named path, replacing any existing content. Returns
     * true on success and false after an IOException.
     */
    public static boolean writeLines(String fileName, ArrayList<String> lines) {
        try {
            FileWriter writer = new FileWriter(fileName);
            for (String line : lines) writer.write(line + "\n");
            writer.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
