/*
 * Called when the user picks a file to save to. It records that file as the activity's saved file
 * and writes the current lines there, then reports the outcome with a toast.
 */
package app.dictionary;

import android.widget.Toast;

import java.io.File;

import net.welvitia.spellchecker.FileBrowserDialog;
import net.welvitia.spellchecker.MainActivity;

public final class FileSaveListener implements FileBrowserDialog.FileSaveCallback {
    public final MainActivity activity;

    public FileSaveListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFileSelected(File file) {
        MainActivity mainActivity = activity;
        // The stored file is reused later: the HTML export builds its output path from it.
        mainActivity.savedFile = file;
        boolean success = DictionaryFiles.writeLines(mainActivity.savedFile.getAbsolutePath(), mainActivity.lines);
        Toast.makeText(mainActivity.activityContext, success ? "File saved successfully" : "File not saved", Toast.LENGTH_SHORT).show();
    }
}
