/*
 * Runs on the UI thread once DictionaryLoader is done. It hides the progress bar, shows the input,
 * shows a ready toast, loads an ad, and then acts on the intent that started the activity. For
 * ACTION_VIEW with a data URI, it reads the lines, spell-checks them and records the URI path as
 * savedFile. For ACTION_SEND with a "text/" type, it splits the shared text into lines,
 * spell-checks them and clears needsReload. A null action or any other action leaves the text
 * alone.
 */
package app.dictionary;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import com.google.android.gms.ads.AdRequest;

public final class IntentHandler implements Runnable {

    public final DictionaryLoader loader;

    public IntentHandler(DictionaryLoader dictionaryLoader) {
        loader = dictionaryLoader;
    }

    @Override
    public final void run() {
        loader.activity.progressBar.setVisibility(View.GONE);
        loader.activity.inputText.setVisibility(View.VISIBLE);
        Toast.makeText(loader.activity.activityContext, "All resources loaded, Ready to work", Toast.LENGTH_SHORT).
                show();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(requestBuilder);
        loader.activity.adView.loadAd(adRequest);
        // The ad view is made visible right after the load request, whatever the load result.
        loader.activity.adView.setVisibility(View.VISIBLE);

        Intent intent = loader.activity.getIntent();
        String action = intent.getAction();
        if (action != null) {
            if (action.equals(Intent.ACTION_VIEW)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    loader.activity.lines = DictionaryFiles.readLinesFromUri(uri, loader.activity.activityContext);
                    loader.activity.spellCheckText();
                    String path = uri.getPath();
                    // savedFile is set only when the URI has a path; without one, savedFile keeps
                    // its earlier value.
                    if (path != null) loader.activity.savedFile = new File(path);
                }
            } else if (action.equals(Intent.ACTION_SEND)) {
                String type = intent.getType();
                if (type != null && type.startsWith("text/")) {
                    String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                    // A missing extra is treated as empty. Empty or whitespace-only text gives the
                    // "You shared nothing" toast and leaves lines unchanged.
                    String receivedText = sharedText != null ? sharedText.trim() : "";
                    if (receivedText.length() > 0) {
                        // Splitting is on "\n" only, so text with "\r\n" endings keeps a trailing
                        // "\r" on each line but the last.
                        String[] lines = receivedText.split("\n");
                        loader.activity.lines = new ArrayList<>();
                        loader.activity.lines.addAll(Arrays.asList(lines));
                        loader.activity.spellCheckText();
                        // needsReload is cleared only on the shared-text path, not after
                        // ACTION_VIEW.
                        loader.activity.needsReload = false;
                    } else {
                        Toast.makeText(loader.activity.activityContext, "You shared nothing",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
