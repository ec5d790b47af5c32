/*
 * Drives the main screen under Robolectric. Each test gets a freshly started MainActivity, feeds
 * it text through Host.check, presses buttons or menu items, and then asserts on the activity's
 * public state and the latest toast. That state includes the lines, the mistake labels, the
 * current word and its line and offset, and panel visibility. Words and pairs saved to stored
 * preferences, read back through Host.data(), are checked by starting a second activity, which
 * must see them. Navigation and edit actions only make sense after a check, since they act on the
 * current mistake.
 */
package net.welvitia.spellchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import app.dictionary.DictionaryFiles;

/**
 * The main screen's spell-checking jobs. In the sample dictionary মানুস, দেস and বাংলি are one
 * letter off মানুষ, দেশ and বাংলা.
 */
@RunWith(RobolectricTestRunner.class)
public class SpellCheckJobsTest {
    /**
     * Replaced before every test by start(), so no test sees another's lines or mistakes.
     */
    MainActivity activity;

    @Before
    public void start() {
        activity = Host.start();
    }

    @Test
    public void startLoadsTheDictionary() throws IOException {
        // Start-up announces that loading finished, so the dictionary and suffix data are in place
        // before any check.
        assertEquals("All resources loaded, Ready to work", ShadowToast.getTextOfLatestToast());
        // The rebuilt archive is as long as the asset: its two header bytes become "PK".
        assertEquals(activity.getAssets().open("data").readAllBytes().length,
                DictionaryFiles.readAssetData(activity).length);
        assertEquals(View.VISIBLE, activity.inputText.getVisibility());
        // The last argument selects Unicode mode, which is the mode a default start uses.
        assertTrue(SpellChecker.isCorrect("বাংলা", activity.dictionaryIndex, activity.dictionaryMap, true));
    }

    @Test
    public void checkListsEachWrongWordWithItsCount() {
        Host.check(activity, "আমি মানুস\nতুমি বাংলি মানুস\nআমি ভাত খাই");
        assertEquals(Arrays.asList("মানুস   (2)", "বাংলি   (1)"), activity.mistakeLabels);
        // One row per input line, so three rows for three lines, not one per mistake.
        assertEquals(3, activity.resultList.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.resultList.getVisibility());
        assertEquals("Scan complete, 2 mistake Words found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyAndAllCorrectTextsSaySo() {
        Host.check(activity, "");
        assertEquals("Enter some text or load a file to check spelling", ShadowToast.getTextOfLatestToast());
        Host.check(activity, "আমি ভাত খাই।");
        assertEquals("No spelling mistakes found", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), activity.mistakeLabels);
    }

    @Test
    public void choosingAMistakeSuggestsTheDictionaryWord() {
        Host.check(activity, "আমি মানুস\nবাংলি");
        activity.mistakesSpinner.setSelection(1);
        Host.settle(activity);
        assertEquals("বাংলি", activity.currentWord);
        assertEquals("বাংলা", activity.replaceText.getText().toString());
        assertEquals("বাংলা", activity.suggestionsSpinner.getItemAtPosition(0));
    }

    @Test
    public void nextMovesToTheFollowingMistake() {
        Host.check(activity, "বাংলি\nআমি মানুস");
        // After a check the first mistake in the text is already current.
        assertEquals("বাংলি", activity.currentWord);
        Host.click(activity, activity.nextButton);
        assertEquals("মানুস", activity.currentWord);
        assertEquals(1, activity.currentLineIndex);
        // The offset counts characters before the word on its line: "আমি " is three letters plus a
        // space, so 4.
        assertEquals(4, activity.currentWordOffset);
        assertEquals(1, activity.mistakesSpinner.getSelectedItemPosition());
        Host.click(activity, activity.nextButton);
        // Pressing next on the last mistake gives the same toast as a text with no mistakes.
        assertEquals("No spelling mistakes found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void prevGoesToTheEarlierLineHoldingTheWordAndWraps() {
        Host.check(activity, "মানুস\nআমি\nআমি মানুস");
        assertEquals(0, activity.currentLineIndex);
        Host.click(activity, activity.prevButton);
        assertEquals(2, activity.currentLineIndex);
        assertEquals(4, activity.currentWordOffset);
        Host.click(activity, activity.prevButton);
        assertEquals(0, activity.currentLineIndex);
        assertEquals(0, activity.currentWordOffset);
    }

    @Test
    public void changeIgnoreAndTheirAllFormsUpdateLinesAndCounts() {
        Host.check(activity, "মানুস মানুস বাংলি\nবাংলি দেস\nদেস");
        activity.replaceText.setText("মানুষ");
        Host.click(activity, activity.changeButton);
        assertEquals("মানুষ মানুস বাংলি", activity.lines.get(0));
        assertEquals(Arrays.asList("মানুস   (1)", "বাংলি   (2)", "দেস   (2)"), activity.mistakeLabels);
        assertEquals("মানুস", activity.currentWord);

        // Ignore drops the word from the list even though one occurrence remains, and moves on to
        // the next label.
        Host.click(activity, activity.ignoreButton);
        assertEquals(Arrays.asList("বাংলি   (2)", "দেস   (2)"), activity.mistakeLabels);
        assertEquals("বাংলি", activity.currentWord);

        activity.replaceText.setText("বাংলা $1");
        Host.click(activity, activity.changeAllButton);
        // Change all replaces every occurrence on every line, and "$1" is inserted as plain text
        // rather than read as a group reference.
        assertEquals(Arrays.asList("মানুষ মানুস বাংলা $1", "বাংলা $1 দেস", "দেস"), activity.lines);
        assertEquals(Collections.singletonList("দেস   (2)"), activity.mistakeLabels);

        // Ignore all empties the list without touching any line.
        Host.click(activity, activity.ignoreAllButton);
        assertEquals(Collections.emptyList(), activity.mistakeLabels);
        assertEquals(Arrays.asList("মানুষ মানুস বাংলা $1", "বাংলা $1 দেস", "দেস"), activity.lines);
    }

    @Test
    public void addToDictionaryKeepsTheWordForTheNextStart() {
        Host.check(activity, "আমি মানুস");
        Host.click(activity, activity.addDictButton);
        assertTrue(ShadowToast.showedToast("Word added to dictionary successfully"));
        assertEquals(Collections.emptyList(), activity.mistakeLabels);
        // A single added word is stored as the bare word under "userDict".
        assertEquals("মানুস", Host.data().getString("userDict", null));

        MainActivity restarted = Host.start();
        Host.check(restarted, "আমি মানুস");
        assertEquals("No spelling mistakes found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aOneLetterWordIsNotAddedToTheDictionary() {
        Host.check(activity, "আমি মানুস");
        activity.currentWord = "ম";
        Host.click(activity, activity.addDictButton);
        assertTrue(ShadowToast.showedToast("Word must be at-least 2 characters long"));
        assertEquals(null, Host.data().getString("userDict", null));
    }

    @Test
    public void autoCorrectAppliesTheStoredPairAtTheNextStart() {
        Host.check(activity, "বাংলি");
        activity.replaceText.setText("বাংলা$");
        Host.click(activity, activity.addAutocorrectButton);
        // The pair is stored as wrong word, '#', replacement, with the '$' kept literally.
        assertEquals("বাংলি#বাংলা$", Host.data().getString("userAutoCorrect", null));

        MainActivity restarted = Host.start();
        Host.check(restarted, "আমার বাংলি।\n\nতোমার বাংলি");
        Host.menu(restarted, R.id.action_auto_correct);
        // The replacement also applies before the "।" mark, and the blank middle line is not among
        // the resulting lines.
        assertEquals(Arrays.asList("আমার বাংলা$।", "তোমার বাংলা$"), restarted.lines);
        assertEquals(Collections.emptyList(), restarted.mistakeLabels);
    }

    @Test
    public void menuCasesReshapeTheLines() {
        // "\r\n" counts as a single break, so four lines result; trim strips the ends and
        // collapses inner runs of spaces.
        Host.check(activity, "  আমি   ভাত\r\n\nক\nখাই.");
        Host.menu(activity, R.id.action_trim);
        assertEquals(Arrays.asList("আমি ভাত", "", "ক", "খাই."), activity.lines);
        Host.menu(activity, R.id.action_remove_empty_lines);
        assertEquals(Arrays.asList("আমি ভাত", "ক", "খাই."), activity.lines);
        Host.menu(activity, R.id.action_correct_lines);
        // Here all remaining lines are joined with single spaces into one, and the result list
        // shrinks to one row to match.
        assertEquals(Collections.singletonList("আমি ভাত ক খাই."), activity.lines);
        assertEquals(1, activity.resultList.getAdapter().getCount());

        Host.menu(activity, R.id.action_edit);
        assertEquals("আমি ভাত ক খাই.", activity.inputText.getText().toString());
        assertEquals(View.VISIBLE, activity.inputText.getVisibility());
        assertEquals(View.GONE, activity.resultList.getVisibility());
    }

    @Test
    public void clearAndShowHideResetTheScreen() {
        Host.check(activity, "আমি মানুস");
        // The flag and the panel's visibility run opposite here: false while the panel is shown,
        // true once it is gone.
        assertFalse(activity.controlPanelShown);
        assertEquals(View.VISIBLE, activity.controlPanel.getVisibility());
        Host.menu(activity, R.id.action_show_hide);
        assertTrue(activity.controlPanelShown);
        assertEquals(View.GONE, activity.controlPanel.getVisibility());
        Host.menu(activity, R.id.action_show_hide);
        assertEquals(View.VISIBLE, activity.controlPanel.getVisibility());

        Host.menu(activity, R.id.action_clear);
        assertEquals("", activity.inputText.getText().toString());
        assertEquals(Collections.emptyList(), activity.lines);
        assertEquals(Collections.emptyList(), activity.mistakeLabels);
        assertEquals(View.GONE, activity.controlPanel.getVisibility());
        // After clear the next check has to reload.
        assertTrue(activity.needsReload);
    }

    @Test
    public void tappingAWordSelectsItAndALongPressEditsTheLine() {
        Host.check(activity, "বাংলি\nআমি মানুস");
        EditText row = (EditText) activity.resultList.getChildAt(1);
        Layout layout = row.getLayout();
        // Character index 5 falls inside মানুস, which starts at offset 4 on row 1; y is one pixel
        // above the first baseline so the touch lands on the glyphs.
        float x = row.getTotalPaddingLeft() + layout.getPrimaryHorizontal(5);
        float y = row.getTotalPaddingTop() + layout.getLineBaseline(0) - 1;
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // An up 50 ms after the down makes a tap rather than a long press.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Host.settle(activity);
        assertEquals("মানুস", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.mistakesSpinner.getSelectedItemPosition());
        assertEquals(1, activity.currentLineIndex);

        // A long press opens a dialog holding the whole line; its positive button writes the
        // edited text back into lines.
        row.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = Host.find(dialog.getWindow().getDecorView(), EditText.class);
        assertEquals("আমি মানুস", field.getText().toString());
        field.setText("আমি মানুষ");
        Host.click(activity, dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("আমি মানুষ", activity.lines.get(1));
    }

    @Test
    public void bijoyModeChecksBijoyTextInItsFont() {
        // Committed before starting so the new activity starts in Bijoy mode.
        Host.data().edit().putBoolean("isUnicode", false).commit();
        MainActivity bijoy = Host.start();
        // Clear shows the empty input with this mode's hint.
        Host.menu(bijoy, R.id.action_clear);
        assertEquals("GLv\u2021b wjLyb A_ev dvBj \u2020jvW Ki\u00e6b", bijoy.inputText.getHint().toString());
        // Bijoy text gets its own font rather than the default.
        assertNotEquals(Typeface.DEFAULT, bijoy.inputText.getTypeface());
        assertEquals("-", bijoy.dictionaryMap.get("iv"));
        Host.check(bijoy, "Avwg evsjvq Mvb MvB\nAvgiv evsjx");
        // In this mode only one word of the two lines is reported.
        assertEquals(Collections.singletonList("evsjx   (1)"), bijoy.mistakeLabels);
    }
}
