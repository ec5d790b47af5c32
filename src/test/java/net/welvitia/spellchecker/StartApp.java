package net.welvitia.spellchecker;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start command (see README): starts MainActivity as the launcher does, or with -Dtext as a
 * shared text/plain text, or with -Dfile as a viewed file, then prints the toasts and the
 * mistakes list.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        String text = System.getProperty("text");
        String file = System.getProperty("file");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (text != null) {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        } else if (file != null) {
            intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(file).getAbsoluteFile()), "text/plain");
        }
        MainActivity activity = Host.start(intent);
        for (String toast : Host.toasts()) System.out.println("toast: " + toast);
        System.out.println("mistakes: " + activity.mistakeLabels);
    }
}
