/*
 * Receives the result of the document picker. On success with intent data, it clears the reload
 * flag, replaces the activity's lines with those read from the chosen URI, and starts a fresh
 * spell check over them.
 */
package app.dictionary;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import net.welvitia.spellchecker.MainActivity;

public final class FilePickResultListener implements ActivityResultCallback {
        public final MainActivity activity;

        public FilePickResultListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onActivityResult(Object obj) {
            MainActivity mainActivity = activity;
            ActivityResult result = (ActivityResult) obj;
            // A cancelled pick leaves the lines and the mode unchanged.
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                // A result without intent data is ignored just like a cancelled pick.
                if (data != null) {
                    // The flag is cleared before the new lines are loaded and checked.
                    mainActivity.needsReload = false;
                    mainActivity.lines = DictionaryFiles.readLinesFromUri(data.getData(), mainActivity.activityContext);
                    mainActivity.spellCheckText();
                }
            }
        }
    }
