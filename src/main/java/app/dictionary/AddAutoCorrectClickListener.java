/*
 * Records the selected misspelled word together with the correction typed into the replace box. It
 * reads and changes shared state on MainActivity: the selected mistake, the current word, the
 * mistake list and the in-memory dictionary index. When the input passes the checks, it removes
 * every mistake entry for that word and files the word in the index under a length-and-prefix key.
 * If the correction differs from the word, it also merges the pair into the "userAutoCorrect"
 * preference string. Whenever a mistake is selected, and whatever the checks decide, it then moves
 * to the next mistake and rebuilds the result list adapter.
 */
package app.dictionary;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import net.welvitia.spellchecker.MainActivity;
import net.welvitia.spellchecker.ResultAdapter;

public final class AddAutoCorrectClickListener implements View.OnClickListener {

    /**
     * Shared state holder that this listener both reads and changes.
     */
    public final MainActivity activity;

    public AddAutoCorrectClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens, not even the refresh at the end, unless the spinner has a selected
        // mistake.
        if (activity.mistakesSpinner.getSelectedItem() != null) {
            String isWord = activity.currentWord;
            String shouldBeWord = activity.replaceText.getText().toString().trim();
            // Both strings need at least 2 characters, because the first two characters of the
            // word form part of the index key below.
            if (isWord.length() > 1 && shouldBeWord.length() > 1) {
                // "," separates stored pairs and "#" separates a word from its correction, so
                // neither may appear in the word or its correction.
                if (!isWord.contains(",") && !isWord.contains("#") && !shouldBeWord.contains(",") && !shouldBeWord.contains("#")) {
                    // The position is captured before removal and passed to updateMistakeList once
                    // the list has shrunk.
                    int oldIndex = activity.mistakesSpinner.getSelectedItemPosition();
                    int i = 0;
                    // The index advances only when nothing was removed, since a removal shifts
                    // later elements down. Incrementing after a removal would skip an adjacent
                    // duplicate.
                    while (i < activity.mistakes.size()) {
                        if (activity.mistakes.get(i).word.equals(isWord)) activity.mistakes.remove(i);
                        else i++;
                    }
                    activity.updateMistakeList(oldIndex);

                    // The key is length, "-" and the first two characters, so "hello" gives
                    // "5-he", the same form DictionaryFiles.readWordsByKey builds. Only the
                    // in-memory index changes here; the "userDict" preference is not written.
                    String prefix = activity.currentWord.substring(0, 2);
                    ArrayList<String> sameWords;
                    String key = (activity.currentWord.length() + "-" + prefix);
                    if (activity.dictionaryIndex.containsKey(key)) {
                        sameWords = activity.dictionaryIndex.get(key);
                        // A key mapped to null gets a fresh list here, whereas readWordsByKey
                        // skips such a key.
                        if (sameWords == null) sameWords = new ArrayList<>();
                    } else sameWords = new ArrayList<>();
                    sameWords.add(activity.currentWord);
                    activity.dictionaryIndex.put(key, sameWords);

                    Context context = activity.activityContext;
                    // When the word equals its correction, nothing is stored and the failure toast
                    // shows, yet the word has already been removed from the mistakes and added to
                    // the index.
                    if (!isWord.equals(shouldBeWord)) {
                        SharedPreferences data = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                        String userAutoCorrect = data.getString("userAutoCorrect", null);
                        String newUserAutoCorrect;
                        SharedPreferences.Editor editor = data.edit();
                        // The stored string is parsed into a map from word to correction, so a new
                        // pair replaces any earlier correction for the same word. A piece without
                        // "#", or with nothing after it, splits into one element and is dropped.
                        if (userAutoCorrect != null) {
                            String[] autoCorrects = userAutoCorrect.split(",");
                            HashMap<String, String> words = new HashMap<>();
                            for (String autoCorrect : autoCorrects) {
                                String[] words1 = autoCorrect.split("#");
                                if (words1.length > 1) words.put(words1[0], words1[1]);
                            }
                            words.put(isWord, shouldBeWord);
                            StringBuilder stringBuilder = new StringBuilder();
                            // Each pair is written with a leading ",", for example
                            // ",teh#the,adn#and". The empty first piece this gives on the next
                            // split fails the length check. Pair order follows HashMap iteration,
                            // not insertion order.
                            for (String s : words.keySet()) {
                                stringBuilder.append(",").append(s).append("#").append(words.get(s));
                            }
                            newUserAutoCorrect = stringBuilder.toString();
                        } else {
                            // The first stored pair has no leading comma, for example "teh#the".
                            newUserAutoCorrect = isWord + "#" + shouldBeWord;
                        }
                        editor.putString("userAutoCorrect", newUserAutoCorrect);
                        Toast.makeText(context, "Word added to AutoCorrect successfully",
                                Toast.LENGTH_SHORT).show();
                        editor.apply();
                    } else
                        Toast.makeText(context,
                                "Word did not added to AutoCorrect", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(activity.activityContext,
                            "isWord must not contain # or ,", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(activity.activityContext,
                        "Word must be at-least 2 characters long", Toast.LENGTH_SHORT).show();
            // This runs after every outcome, including failed checks. The search resumes in the
            // current line at the offset just past the current word.
            activity.findNextMistake(activity.lines,
                    activity.currentLineIndex, activity.currentWordOffset +
                            activity.currentWord.length());
            activity.updateMistakeList(activity.mistakesSpinner.getSelectedItemPosition());
            // A new ResultAdapter over the updated lines and mistakes replaces the old one, so the
            // list shows the changes.
            activity.resultAdapter = new ResultAdapter(activity, activity.lines, activity.mistakes,
                    activity.unicodeMode);
            activity.resultList.setAdapter(activity.resultAdapter);
            MainActivity.scrollToPosition(activity.resultList, activity.currentLineIndex);
        }
    }
}
