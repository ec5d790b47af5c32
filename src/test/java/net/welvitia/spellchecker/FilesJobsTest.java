/*
 * Drives MainActivity and EditUserDictionaryActivity under Robolectric through the Host helpers,
 * which click menu items and then wait for the screen's work to end before any assertion. Each
 * test starts from the @Before state: storage mounted, both storage permissions granted and the
 * public Documents folder created, so files written there can be picked, viewed or found by the
 * app. Results are read from the activity's public fields, from the files it writes next to
 * savedFile, from the latest toast and from the intents it starts.
 */
package net.welvitia.spellchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.dictionary.FileListAdapter;

/**
 * Loading, saving, exporting and sharing, with storage mounted and the storage permission granted.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesJobsTest {
    /**
     * The public Documents folder; the export tests expect the app's own folder inside it.
     */
    File documents;

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        // Files.write does not create folders, so this folder must exist before write puts test
        // files in it.
        documents.mkdirs();
    }

    /**
     * Writes UTF-8 text, replacing any earlier content, and returns the file so a call can be used
     * inline.
     */
    static File write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    static List<String> read(String path) throws IOException {
        return Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8);
    }

    /**
     * The cast holds for the dialogs these tests open, which are androidx AlertDialogs.
     */
    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void loadChecksThePickedFileAndACancelChangesNothing() throws IOException {
        File file = write(new File(documents, "picked.txt"), "আমি মানুস");
        MainActivity activity = Host.start();
        Host.menu(activity, R.id.action_load);
        // The load item is expected to start a document picker for a result; the test answers it
        // by hand with a file URI.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Host.settle(activity);
        // A mistake label is the word, three spaces and its count in brackets.
        assertEquals(Collections.singletonList("মানুস   (1)"), activity.mistakeLabels);

        // Checking again works on the loaded lines, not on anything typed.
        Host.menu(activity, R.id.action_check);
        assertEquals(Collections.singletonList("আমি মানুস"), activity.lines);
        assertEquals("Scan complete, 1 mistake Words found", ShadowToast.getTextOfLatestToast());

        Host.menu(activity, R.id.action_load);
        picker = shadowOf(activity).getNextStartedActivityForResult();
        // A canceled result carries no data and must leave the earlier lines in place.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        Host.settle(activity);
        assertEquals(Collections.singletonList("আমি মানুস"), activity.lines);

        File empty = write(new File(documents, "empty.txt"), "");
        Host.menu(activity, R.id.action_load);
        picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(empty)));
        Host.settle(activity);
        // An empty file yields no mistakes and the no-mistakes toast instead of a scan count.
        assertEquals(Collections.emptyList(), activity.mistakeLabels);
        assertEquals("No spelling mistakes found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadWithoutPermissionAsksForIt() {
        // Only the write permission is taken away, yet load refuses; the toast text is compared
        // character for character.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Host.start();
        Host.menu(activity, R.id.action_load);
        assertEquals("PLease grant permission to load file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesTheLinesAndOverwritesOnlyAfterAsking() throws IOException {
        MainActivity activity = Host.start();
        Host.check(activity, "আমি মানুস\nভাত");
        Host.menu(activity, R.id.action_save);
        // Save opens a dialog whose positive button writes the file; savedFile then names it.
        Host.click(activity, latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Arrays.asList("আমি মানুস", "ভাত"), read(activity.savedFile.getPath()));
        assertEquals("File saved successfully", ShadowToast.getTextOfLatestToast());

        Host.menu(activity, R.id.action_clear);
        Host.check(activity, "নতুন");
        Host.menu(activity, R.id.action_save);
        // The same name is proposed again, so Ok now meets an existing file and the overwrite
        // question appears instead of a save.
        Host.click(activity, latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AlertDialog confirm = latestDialog();
        assertEquals("Overwrite SpellChecked.txt?",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        Host.click(activity, confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // After Yes the file holds only the new line; the old two are gone.
        assertEquals(Collections.singletonList("নতুন"), read(activity.savedFile.getPath()));
    }

    @Test
    public void saveMistakesWritesTheMistakesList() throws IOException {
        MainActivity activity = Host.start();
        Host.check(activity, "মানুস মানুস দেস");
        Host.menu(activity, R.id.action_save_mistakes);
        // The list goes to savedFile's path plus "-errors.txt", in order of first appearance:
        // মানুস twice, then দেস once.
        assertEquals(Arrays.asList("মানুস   (2)", "দেস   (1)"), read(activity.savedFile.getPath() + "-errors.txt"));
        assertEquals("Spelling errors saved successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void htmlMarksTheWrongWordsInRed() throws IOException {
        MainActivity activity = Host.start();
        Host.check(activity, "মানুস আমি মানুস");
        // A changed word in the split form of the vowel sign o is read as one letter.
        activity.replaceText.setText("ভাল\u09c7\u09be");
        // Replacing the first মানুস leaves one mistake, which the HTML export wraps in red font;
        // index 1 of the file holds the checked line.
        Host.click(activity, activity.changeButton);
        Host.menu(activity, R.id.action_html);
        List<String> html = read(activity.savedFile.getPath() + "-SpellChecked.html");
        assertEquals("ভালো আমি <font color='#ff0000'>মানুস</font><br/>", html.get(1));
        assertEquals("HTML saved successfully", ShadowToast.getTextOfLatestToast());
        // After the export the results list is back and the progress bar is hidden.
        assertEquals(View.VISIBLE, activity.resultList.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void shareSendsTheLinesAsPlainText() {
        MainActivity activity = Host.start();
        Host.check(activity, "আমি\nমানুস");
        Host.menu(activity, R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The app starts a chooser, so the SEND intent is its EXTRA_INTENT; the lines are joined
        // with a newline.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("আমি\nমানুস", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aViewedFileIsCheckedAndBecomesTheSaveTarget() throws IOException {
        File file = write(new File(documents, "viewed.txt"), "দেস\nআমি");
        // A file opened by ACTION_VIEW is loaded at start-up, checked and kept as savedFile, so a
        // later save writes back to it.
        MainActivity activity = Host.start(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "text/plain"));
        assertEquals(Arrays.asList("দেস", "আমি"), activity.lines);
        assertEquals(Collections.singletonList("দেস   (1)"), activity.mistakeLabels);
        assertEquals(file.getPath(), activity.savedFile.getPath());
    }

    @Test
    public void aSharedTextIsCheckedAndAnEmptyOneSaysSo() {
        MainActivity activity = Host.start(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "আমি মানুস\n\nদেস "));
        // The empty middle line is kept, while the trailing space of the last line is not.
        assertEquals(Arrays.asList("আমি মানুস", "", "দেস"), activity.lines);
        assertEquals(Arrays.asList("মানুস   (1)", "দেস   (1)"), activity.mistakeLabels);

        // A blank shared text counts as nothing and only shows a toast.
        Host.start(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, " "));
        assertEquals("You shared nothing", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWebUrlExtraOpensTheAddress() {
        // Given the "webURL" extra, the screen opens the address with an ACTION_VIEW intent.
        MainActivity activity = Host.start(new Intent(Intent.ACTION_MAIN).putExtra("webURL", "https://example.org/news"));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://example.org/news"), web.getData());
    }

    @Test
    public void theEditorExportsImportsAndGeneratesFromAFile() throws IOException {
        // The user dictionary is stored as one comma separated string under the "userDict" key.
        Host.data().edit().putString("userDict", "মানুস,দেস").commit();
        EditUserDictionaryActivity editor = Robolectric.buildActivity(EditUserDictionaryActivity.class,
                new Intent().putExtra("tag", "userDict")).setup().get();
        Host.settle(editor);
        Host.menu(editor, R.id.action_export);
        // Export writes the stored comma separated text into a folder inside Documents.
        File dict = new File(documents, "Bangla Spell Checker/Dictionary.dict");
        assertEquals(Collections.singletonList("মানুস,দেস"), read(dict.getPath()));

        Host.menu(editor, R.id.action_delete_all);
        // Import after delete_all brings back the two exported words.
        Host.menu(editor, R.id.action_import);
        assertEquals(Arrays.asList("মানুস", "দেস"), editor.userWords);

        // Written at the storage root, where the browser that generate opens lists it, so
        // getPosition finds its row.
        write(new File(Environment.getExternalStorageDirectory(), "scan.txt"), "আমি বাংলি মানুস");
        Host.menu(editor, R.id.action_generate);
        ListView files = Host.find(latestDialog().getWindow().getDecorView(), ListView.class);
        int position = ((FileListAdapter) files.getAdapter()).getPosition("scan.txt");
        // No row view is needed, since the click handler reads only the position, and a tapped
        // file in a browser not in save mode is chosen at once.
        files.performItemClick(null, position, position);
        Host.settle(editor);
        // Only বাংলি is new among the three words, giving one new word and three in the list.
        assertEquals("Scan complete, 1 new words found", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.userWords.contains("বাংলি"));
        assertEquals(3, editor.userWords.size());

        // A file picked through the system's document picker, on the primary volume.
        ResolveInfo documentsProvider = new ResolveInfo();
        documentsProvider.providerInfo = new ProviderInfo();
        documentsProvider.providerInfo.authority = "com.android.externalstorage.documents";
        shadowOf(editor.getPackageManager()).addResolveInfoForIntent(
                new Intent(DocumentsContract.PROVIDER_INTERFACE), documentsProvider);
        write(new File(documents, "words.txt"), "তোমরা বাংলি খুবি");
        // Calls onActivityResult directly with request code 1, as the document picker's reply
        // would.
        editor.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(DocumentsContract.buildDocumentUri(
                "com.android.externalstorage.documents", "primary:words.txt")));
        Host.settle(editor);
        // বাংলি is already in the list from the scan above; the toast counts two other words.
        assertEquals("Scan complete, 2 new words found", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.userWords.contains("খুবি"));
    }

    @Test
    public void theAutoCorrectEditorExportsToItsOwnFile() throws IOException {
        // Auto-correct entries pair a word and its replacement with "#".
        Host.data().edit().putString("userAutoCorrect", "দেস#দেশ").commit();
        EditUserDictionaryActivity editor = Robolectric.buildActivity(EditUserDictionaryActivity.class,
                new Intent().putExtra("tag", "userAutoCorrect")).setup().get();
        // With this tag, export writes AutoCorrect.dict instead of Dictionary.dict.
        Host.menu(editor, R.id.action_export);
        assertEquals(Collections.singletonList("দেস#দেশ"),
                read(new File(documents, "Bangla Spell Checker/AutoCorrect.dict").getPath()));
    }
}
