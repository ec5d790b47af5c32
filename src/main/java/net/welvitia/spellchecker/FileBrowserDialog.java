/*
 * Builds a file picker dialog around one shared state: currentDirectory and the fileNames list,
 * which listFiles refills in place and the FileListAdapter shows. The list's tap handler either
 * moves currentDirectory or ends in chooseFile. The Cancel, cancel-listener and Ok helpers are
 * handed this object so they can reach its methods. In mode 3 the name field's watcher keeps
 * fileName in step with what is typed or tapped. chooseFile dismisses the dialog and passes
 * currentDirectory plus the name to callback, so callback must be set before any file is chosen.
 */
package net.welvitia.spellchecker;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.dictionary.CancelClickListener;
import app.dictionary.CancelListener;
import app.dictionary.CreateFileClickListener;
import app.dictionary.DirectoryFirstComparator;
import app.dictionary.FileListAdapter;
import app.dictionary.OkClickListener;

/**
 * A file browser in a dialog. It lists the folder of the given file, or the external storage
 * folder, with ".." first and then folders before files; tapping a folder enters it. Mode 1 opens
 * a file: tapping one chooses it. Mode 3 saves one: a name field holds fileName, and Ok creates
 * that file in the current folder, asking before an existing one is overwritten. The chosen file
 * goes to callback.
 */
public final class FileBrowserDialog {

    /**
     * Receives the chosen file, which is called only after the dialog has been dismissed.
     */
    public interface FileSaveCallback {
        void onFileSelected(File file);
    }

    public final int mode;
    public final Activity activity;
    /**
     * The list's tap handler moves this into a tapped folder or its parent, and every name in
     * fileNames is relative to it.
     */
    public File currentDirectory;
    /**
     * The adapter is given this same list, so listFiles clears and refills it rather than
     * replacing it.
     */
    public final ArrayList<String> fileNames = new ArrayList<>();
    public final Drawable parentIcon, folderIcon, fileIcon;
    /**
     * Starts as the given file's name or empty; in mode 3 the watcher overwrites it on every edit
     * of the field.
     */
    public String fileName = "";
    public FileSaveCallback callback;
    public final FileListAdapter adapter;
    public final AlertDialog dialog;

    public FileBrowserDialog(Activity activity, String title, int mode, File file) {
        this.activity = activity;
        this.mode = mode;
        parentIcon = ContextCompat.getDrawable(activity, R.drawable.ic_parent);
        folderIcon = ContextCompat.getDrawable(activity, R.drawable.ic_folder);
        fileIcon = ContextCompat.getDrawable(activity, R.drawable.ic_file);
        // With a file given, browsing starts in its folder and the field is prefilled; e.g.
        // /sdcard/Documents/notes.txt gives currentDirectory /sdcard/Documents and fileName
        // notes.txt.
        if (file != null) {
            currentDirectory = file.getParentFile();
            fileName = file.getName();
        } else {
            currentDirectory = Environment.getExternalStorageDirectory();
        }

        final EditText nameField = new EditText(activity);
        nameField.setText(fileName);
        nameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                fileName = s.toString();
            }
        });
        // The adapter must exist before the first listFiles call, which ends by notifying it.
        adapter = new FileListAdapter(this, activity, fileNames);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = fileNames.get(position);
                // ".." is listed only when a parent exists, so getParentFile here does not return
                // null.
                File chosen = name.equals("..") ? currentDirectory.getParentFile() : new File(currentDirectory, name);
                if (chosen.isDirectory()) {
                    currentDirectory = chosen;
                    listFiles();
                } else if (mode == 3) {
                    nameField.setText(name);
                } else {
                    chooseFile(name);
                }
            }
        });

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setView(layout);
        builder.setNegativeButton("Cancel", new CancelClickListener(this));
        builder.setOnCancelListener(new CancelListener(this));
        // Only save mode gets the name field, placed above the list, and an Ok button; the list is
        // added last.
        if (mode == 3) {
            layout.addView(nameField);
            builder.setPositiveButton("Ok", new OkClickListener(this));
        }
        layout.addView(list);
        dialog = builder.create();
        // Fills the list once the dialog exists; show() must still be called to display it.
        listFiles();
    }

    public final void listFiles() {
        fileNames.clear();
        // At the file system root getParentFile is null, so no ".." entry appears there.
        if (currentDirectory.getParentFile() != null) fileNames.add("..");
        File[] files = currentDirectory.listFiles();
        // listFiles returns null for a folder it cannot read; then at most ".." is shown.
        if (files != null) {
            Arrays.sort(files, new DirectoryFirstComparator());
            for (File file : files) fileNames.add(file.getName());
        }
        adapter.notifyDataSetChanged();
    }

    public final void show() {
        dialog.show();
    }

    /**
     * Closes without calling callback.
     */
    public final void cancel() {
        dialog.dismiss();
    }

    public final void chooseFile(String name) {
        dialog.dismiss();
        callback.onFileSelected(new File(currentDirectory, name));
    }

    /**
     * Chooses the file of that name in the current folder; an existing one is chosen, and
     * emptied, only after the user confirms.
     */
    public final void createFile(String name) {
        // The "No" button has no listener, so it only closes the question and leaves the browser
        // open on the same folder.
        if (new File(currentDirectory, name).exists()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("File exists");
            builder.setMessage("Overwrite " + name + "?");
            builder.setPositiveButton("Yes", new CreateFileClickListener(this, name));
            builder.setNegativeButton("No", null);
            builder.show();
        } else {
            chooseFile(name);
        }
    }
}
