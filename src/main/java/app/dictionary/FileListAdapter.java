/*
 * File browser list adapter that shows each name in a simple text row with an icon on its left.
 * ".." gets the parent icon; other names get the folder icon if they are a directory under
 * browser.currentDirectory and the file icon otherwise.
 */
package app.dictionary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import net.welvitia.spellchecker.FileBrowserDialog;

public final class FileListAdapter extends ArrayAdapter<String> {
    public final FileBrowserDialog browser;

    public FileListAdapter(FileBrowserDialog browserDialog, Context context, List<String> stringList) {
        super(context, android.R.layout.simple_list_item_1, stringList);
        browser = browserDialog;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);

        Drawable drawable;
        // The icon is chosen from browser.fileNames at the same position, so that list must match
        // the adapter's list in both order and length.
        if (browser.fileNames.get(position).equals("..")) drawable = browser.parentIcon;
        else drawable = new File(browser.currentDirectory, browser.fileNames.get(position)).isDirectory()
                ?browser.folderIcon : browser.fileIcon;
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return view;
    }
}
