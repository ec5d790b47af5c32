/*
 * On click, replaces any file with the given name in the browser's current directory by a new
 * empty file and passes the name to chooseFile. If creation throws, it cancels the browser
 * instead.
 */
package app.dictionary;

import android.content.DialogInterface;

import java.io.File;
import java.io.IOException;

import net.welvitia.spellchecker.FileBrowserDialog;

public final class CreateFileClickListener implements DialogInterface.OnClickListener {
    public final FileBrowserDialog browser;
    public final String fileName;

    public CreateFileClickListener(FileBrowserDialog browserDialog, String name) {
        this.browser = browserDialog;
        this.fileName = name;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        File file = new File(browser.currentDirectory, fileName);
        // Deleting first matters because createNewFile returns false and leaves an existing file
        // untouched, so an old file would keep its content. The result of delete is ignored.
        file.delete();
        try {
            file.createNewFile();
            browser.chooseFile(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            browser.cancel();
        }
    }
}
