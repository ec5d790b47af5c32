/*
 * Orders Files with directories before regular files, and otherwise by name ignoring case; two
 * directories or two files compare by name.
 */
package app.dictionary;

import java.io.File;
import java.util.Comparator;

public final class DirectoryFirstComparator implements Comparator {

    @Override
    public final int compare(Object x, Object y) {
        File a = (File) x;
        File b = (File) y;
        if (a.isDirectory() && b.isFile()) return -1;
        else if (b.isDirectory() && a.isFile()) return 1;
        else return a.getName().compareToIgnoreCase(b.getName());
    }
}
