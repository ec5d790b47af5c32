/*
 * Handles the add-to-dictionary button for the word under review. It checks the word, drops its
 * entry from the pending mistakes, adds it to the in-memory dictionary index and appends it to the
 * comma-separated user dictionary kept in shared preferences. Whenever a mistake is selected, it
 * then searches forward for the next mistake, whatever the check outcome was. After that it
 * refreshes the mistake list, rebuilds the result adapter and scrolls to the current line.
 */
package app.dictionary;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import net.welvitia.spellchecker.MainActivity;
import net.welvitia.spellchecker.ResultAdapter;

import util.StringConcat;

public final class AddToDictClickListener implements android.view.View.OnClickListener {
    public final MainActivity activity;

    public AddToDictClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = activity;
        // Nothing happens, not even the forward search, when the spinner has no selected mistake.
        if (mainActivity.mistakesSpinner.getSelectedItem() != null) {
            // At least two characters are needed because the index key below takes substring(0,
            // 2); the duration 0 passed to these toasts is Toast.LENGTH_SHORT.
            if (mainActivity.currentWord.length() > 1) {
                // Commas are rejected because the stored user dictionary uses the comma as its
                // separator.
                if (mainActivity.currentWord.contains(","))
                    Toast.makeText(mainActivity.activityContext, "Word must not contain comma", 0).show();
                else {
                    // The spinner position is read before the entry is removed and is then passed
                    // to updateMistakeList.
                    int selectedIndex = mainActivity.mistakesSpinner.getSelectedItemPosition();
                    // The whole entry for the word goes, whatever its count; the loop stops at the
                    // first match.
                    for (int i = 0; i < mainActivity.mistakes.size(); i++) if (mainActivity.mistakes.get(i).word.equals(mainActivity.currentWord)) {
                        mainActivity.mistakes.remove(i);
                        break;
                    }

                    mainActivity.updateMistakeList(selectedIndex);
                    String firstTwoLetters = mainActivity.currentWord.substring(0, 2);
                    // The index key is the word length, a hyphen and the first two letters, e.g.
                    // "apple" gives "5-ap".
                    String index = (new StringBuilder()).append(mainActivity.currentWord.length()).append("-").append(firstTwoLetters).toString();
                    ArrayList list2;
                    // A missing or null bucket is replaced by a new list, and the bucket is put
                    // back into the index either way.
                    if (mainActivity.dictionaryIndex.containsKey(index)) {
                        list2 = mainActivity.dictionaryIndex.get(index);
                        if (list2 == null)
                            list2 = new ArrayList();
                    } else
                        list2 = new ArrayList();
                    list2.add(mainActivity.currentWord);
                    mainActivity.dictionaryIndex.put(index, list2);
                    String currentWord = mainActivity.currentWord;
                    Context context = mainActivity.activityContext;
                    SharedPreferences sharedPreferences = context.getSharedPreferences("data", 0);
                    String storedWords = sharedPreferences.getString("userDict", null);
                    String s1;
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    if (storedWords != null) {
                        // Wrapping both the stored list and the word in commas matches whole
                        // entries only: with "cat,dog" stored, ",cat,dog," contains ",dog," but
                        // not ",do,".
                        if (("," + storedWords + ",").contains((new StringBuilder()).append(",").append(currentWord).append(",").toString())) {
                            s1 = "Word is already exists";
                        } else {
                            storedWords = StringConcat.concat(storedWords, "," , currentWord);
                            editor.putString("userDict", storedWords);
                            s1 = "Word added to dictionary successfully";
                        }
                    } else {
                        editor.putString("userDict", currentWord);
                        s1 = "Word added to dictionary successfully";
                    }

                    Toast.makeText(context, s1, 0).show();
                    // apply() writes in the background; when the word was already stored, the
                    // editor holds no change.
                    editor.apply();
                }
            } else
                Toast.makeText(mainActivity.activityContext, "Word must be at-least 2 characters long", 0).show();
            // These steps also run when the word was rejected; the search resumes just past the
            // current word, e.g. offset 4 and a five-letter word resume at 9.
            mainActivity.findNextMistake(mainActivity.lines, mainActivity.currentLineIndex, mainActivity.currentWordOffset + mainActivity.currentWord.length());
            mainActivity.updateMistakeList(mainActivity.mistakesSpinner.getSelectedItemPosition());
            mainActivity.resultAdapter = new ResultAdapter(mainActivity, mainActivity.lines, mainActivity.mistakes, mainActivity.unicodeMode);
            mainActivity.resultList.setAdapter(mainActivity.resultAdapter);
            MainActivity.scrollToPosition(mainActivity.resultList, mainActivity.currentLineIndex);
        }
    }
}
