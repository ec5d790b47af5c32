/*
 * Lets the user view, search, prune, import, export and share a comma-separated word list kept in
 * the shared preferences under the key given by the tag extra. onCreate starts a
 * UserDictionaryLoader thread, prepares a folder under Documents and loads the stored list.
 * loadWords splits that list into userWords, filterWords narrows it into filteredWords for the
 * check-list view, and saveWords stores the unchecked rows together with any words hidden by the
 * search. A text file chosen through the menu dialog or an activity result fills fileLines, and
 * reloadWords scans those lines off the UI thread and merges the found words into the list.
 */
package net.welvitia.spellchecker;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import base.BaseActivity;

import app.dictionary.DictionaryFiles;
import app.dictionary.MediaPathResolver;
import app.dictionary.UserDictionaryLoader;

import androidx.core.app.ActivityCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class EditUserDictionaryActivity extends BaseActivity {

    public EditUserDictionaryActivity self = this;
    /**
     * Lines of the file picked for scanning; reloadWords rewrites them in place before handing
     * them to SpellChecker.findMistakes.
     */
    public ArrayList<String> fileLines;
    /**
     * Passed to SpellChecker.findMistakes together with dictionaryIndex; this class never assigns
     * either of them itself.
     */
    public HashMap<String, String> dictionaryMap;
    /**
     * tag is the preferences key for the list and also picks fileName; dictionaryPath is
     * homeDirectory plus fileName, the file that import reads and export writes.
     */
    public String dictionaryPath, homeDirectory, tag, fileName;
    /**
     * Result of the last scan; reloadWords clears it and then replaces it, and its words are
     * merged into userWords.
     */
    public ArrayList<MainActivity.WordCount> wordCounts;
    /**
     * The full word list. Several methods replace it with a new list instead of changing it, so
     * other holders of the old list are not affected.
     */
    public ArrayList<String> userWords;
    public HashMap<String, ArrayList<String>> dictionaryIndex;

    public ListView wordList;
    /**
     * Backs the adapter shown in wordList; with an empty search it is the same list object as
     * userWords.
     */
    public ArrayList<String> filteredWords;
    public ImageButton clearButton;
    public TextView counterView;
    public SharedPreferences prefs;
    public EditText searchField;
    public ArrayAdapter<String> wordAdapter;
    /**
     * The last file that was scanned; it is passed to the next FileBrowserDialog.
     */
    public File selectedFile;
    public ProgressBar progressBar;
    public AdView adView;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_dictionary);
        Bundle bun = getIntent().getExtras();
        // The starting intent must carry an extras bundle. A missing tag falls back to userDict,
        // which selects Dictionary.dict; any other tag selects AutoCorrect.dict.
        tag = bun.getString("tag", "userDict");
        fileName = tag.equals("userDict") ? "Dictionary.dict" : "AutoCorrect.dict";
        // The loader gets this activity and runs alongside the rest of onCreate, which does not
        // wait for it.
        Thread th = new Thread(new UserDictionaryLoader(self));
        th.start();

        searchField = (EditText)findViewById(R.id.et_search);
        clearButton = (ImageButton) findViewById(R.id.ib_clear);
        counterView = (TextView) findViewById(R.id.tv_counter);
        wordList = (ListView) findViewById(R.id.lv_user_words);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){ // Android M permission check
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                // Asks for storage write access with request code 1; the directory work below runs
                // at once and does not wait for the answer.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }

        String directoryName = "Bangla Spell Checker";
        // The trailing slash lets dictionaryPath and the export path be built by plain
        // concatenation with fileName.
        homeDirectory =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() + "/" + directoryName + "/";
        File dir = new File(homeDirectory);
        if(!dir.exists()) {
            if(!dir.mkdirs()){
                // A failed mkdirs only shows a toast; setup continues, and later reads and writes
                // at this path may fail.
                Toast.makeText(getBaseContext(), "Cant create home directory", Toast.LENGTH_SHORT).show();
            }
        }
        // The same data preferences file holds SettingActivity's flags, under different keys.
        prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
        // This is null when nothing has been saved for this tag, and loadWords treats null as an
        // empty list.
        String intentList = prefs.getString(tag, null);
        dictionaryPath = homeDirectory+fileName;

        // This must come after the view lookups above, because filterWords reads searchField and
        // writes to counterView and wordList.
        loadWords(intentList);

        // Handle Clear button
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                searchField.setText("");
                filterWords();
            }
        });
        // Handle Search change
        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(final Editable s) {
            }

            @Override
            public void beforeTextChanged(final CharSequence s,
                                          final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s,
                                      final int start, final int before, final int count) {
                // The clear button shows only while the search field holds text, and the list is
                // filtered again on every keystroke.
                clearButton.setVisibility(searchField.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
                filterWords();
            }
        });

        // --------------Ad----------------------------------------------------
        adView = (AdView)findViewById(R.id.mainAdView);
        final AdRequest.Builder requestBuilder = new AdRequest.Builder();
        // A default request with no extra targeting is built and sent.
        final AdRequest adRequest = new AdRequest(requestBuilder);
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner is made visible only after an ad has actually loaded.
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_user_dictionary, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // path and data are shared scratch values for the export, import and share branches.
        String path;
        String data = "";

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        else if (id == R.id.action_delete) {
            // Delete works through saveWords: checked rows are left out of the saved list.
            saveWords();
            return true;
        }
        else if (id == R.id.action_delete_all) {
            // Clears the whole list and stores an empty string, then refreshes the view so the
            // counter shows zero.
            userWords.clear();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(tag, "");
            editor.apply();
            filterWords();
            Toast.makeText(self, "Deleted Successfully", Toast.LENGTH_SHORT).show();
            return true;
        }
        else if (id == R.id.action_export) {
            // Export writes the stored string exactly as saved, as one line, to the same path that
            // import reads.
            data = prefs.getString(tag, "");
            path = homeDirectory+fileName;
            // An empty or missing saved list is never written, so an existing export file is left
            // as it is.
            if(data == null || data.equals("")){
                Toast.makeText(self, "Data  empty", Toast.LENGTH_SHORT).show();
                return true;
            }

            ArrayList<String> lines = new ArrayList<>();
            lines.add(data);

            if(DictionaryFiles.writeLines(path, lines)){
                Toast.makeText(self, "Exported successfully", Toast.LENGTH_SHORT).show();
            }
            else{
                Toast.makeText(self, "Export failed", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        else if (id == R.id.action_import) {
            // Import uses only the first line, which matches the single line that export writes;
            // loadWords replaces the list and saveWords stores it.
            ArrayList<String > list = DictionaryFiles.readLinesFromFile(new File(dictionaryPath));
            if(list.size() > 0){
                data = list.get(0);
                loadWords(data);
                saveWords();
            }
            else{
                Toast.makeText(self, "No words found", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        else if (id == R.id.action_generate) {
            // The chosen file's lines become fileLines, reloadWords scans them, and the file is
            // remembered for the next dialog.
            final FileBrowserDialog dialog = new FileBrowserDialog(self, "Open file", 1, selectedFile);
            dialog.callback = new FileBrowserDialog.FileSaveCallback() {
                @Override
                public void onFileSelected(File file) {
                    fileLines = DictionaryFiles.readLinesFromFile(file);
                    reloadWords();
                    selectedFile = file;
                }
            };
            dialog.show();
            return true;
        }
        else if (id == R.id.action_share) {
            // Sends the stored comma-separated list as the mail body; the body is null when
            // nothing has been saved for this tag.
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            emailIntent.setType("vnd.android.cursor.item/email");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"feedback@mail.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Spell Checker User Dictionary");
            data = prefs.getString(tag, null);
            emailIntent.putExtra(Intent.EXTRA_TEXT, data);
            startActivity(Intent.createChooser(emailIntent, "Send mail using..."));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Scans fileLines off the UI thread and merges the words from SpellChecker.findMistakes
     * into userWords. fileLines must be set before calling, and it is rewritten in place.
     */
    public final void reloadWords() {
        // The list stays hidden and the progress bar stays shown until the UI runnable below
        // reverses both.
        wordList.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The two arrays are paired by index and applied in order to every line, so they
                // must keep the same length.
                String searchArray[] = {"\u09af\u09bc", "\u09a2\u09bc", "\u09a1\u09bc", "\u09ac\u09bc", "\u09c7\u09be"};
                String replaceArray[] = {"\u09df", "\u09dd", "\u09dc", "\u09b0", "\u09cb"};

                // With no lines, wordCounts stays cleared and the UI step below reports no words.
                if(wordCounts != null){
                    wordCounts.clear();
                }
                if (fileLines.size() > 0) {
                    for(int i=0; i<fileLines.size(); i++){
                        String line = fileLines.get(i);
                        for(int j=0; j<searchArray.length; j++){
                            line = line.replace(searchArray[j], replaceArray[j]);
                        }
                        // Each normalised line is written back into fileLines, so the caller's
                        // list changes too.
                        fileLines.set(i, line);
                    }

                    // The field is written on the worker thread and then read in the UI runnable
                    // posted below.
                    wordCounts = SpellChecker.findMistakes(fileLines, dictionaryIndex, dictionaryMap, false);
                }

                // Views may only be touched on the main thread, so all results are shown through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        wordList.setVisibility(View.VISIBLE);

                        if (wordCounts != null && wordCounts.size() > 0) {
                            // The HashSet removes duplicates between old and new words, so the
                            // merged list follows the set's order, not the previous one.
                            Set<String> set = new HashSet<>(userWords);
                            for (MainActivity.WordCount wc : wordCounts){
                                set.add(wc.word);
                            }
                            userWords = new ArrayList<>();
                            userWords.addAll(set);
                            filterWords();
                            // filterWords rebuilds the adapter from the merged list first, so
                            // saveWords then stores everything the new adapter shows.
                            saveWords();
                            // The number reported is wordCounts.size(), counted before merging
                            // with words already in the list.
                            Toast.makeText(self, "Scan complete, "+wordCounts.size()+" new words found", Toast.LENGTH_SHORT).show();
                        }
                        else{
                            Toast.makeText(self, "No New words found", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Always starts from a new empty list, so null or short input leaves userWords empty.
     */
    public final void loadWords(String intentList){
        // Initialize words list
        userWords = new ArrayList<>();

        // Strings shorter than two characters count as empty, and shorter words are dropped; for
        // example, "ab,c,de," gives [ab, de].
        if(intentList != null && intentList.length() >= 2){
            // split drops trailing empty strings, so a trailing comma in the stored text adds no
            // entry.
            String[] words = intentList.split(",");

            for (String word : words){
                if (word.length() >=2){
                    userWords.add(word);
                }
            }
        }
        // The view must be refreshed so the list and counter match the new userWords.
        filterWords();
    }

    public final void filterWords() {
        // Get search term
        String searchText = searchField.getText().toString().trim().toLowerCase();

        if (searchText.equals("")) {
            // No copy is made here: filteredWords and userWords become the same list object until
            // one of them is replaced.
            filteredWords = userWords;
        }
        else {
            // A word must contain every piece, case-insensitively; pieces are split on whatever
            // is not a letter, a mark or a digit.
            String []wordFilters = searchText.split("[^\\p{L}\\p{M}\\p{N}]");
            filteredWords = new ArrayList<>();
            for(int j=0; j<userWords.size(); j++){
                boolean containsAllWords = true;
                for (String aWord : wordFilters){
                    // For example, the search "ab cd" gives pieces [ab, cd] and matches "xabycd",
                    // but not "abx".
                    containsAllWords = containsAllWords && userWords.get(j).toLowerCase().contains(aWord);
                }
                if(containsAllWords){
                    filteredWords.add(userWords.get(j));
                }
            }
        }

        // Display counter
        counterView.setText(String.format(Locale.getDefault(), "Total %d", filteredWords.size()));

        // Show words in the list to user
        wordAdapter = new ArrayAdapter<>(self, android.R.layout.simple_list_item_multiple_choice, filteredWords);
        wordList.setAdapter(wordAdapter);
    }

    /**
     * Rebuilds userWords from the words hidden by an active search and the unchecked rows shown
     * now.
     */
    public final void saveWords() {
        // Nothing is saved when the visible list is empty, including when a search hides every
        // word.
        if(wordAdapter.getCount() > 0){
            StringBuilder data = new StringBuilder();
            // The copy matters because filteredWords may be this same list; removing from it
            // directly would empty the list the adapter reads before the loop below.
            userWords = new ArrayList<>(userWords);
            userWords.removeAll(filteredWords);
            // Words hidden by the search are kept as they are, since the user could not check
            // them.
            for (String word : userWords) data.append(word).append(",");

            // Iterate over stored words
            for (int i = 0; i < wordAdapter.getCount(); i++) {
                // Exclude checked words from list
                if (!wordList.isItemChecked(i)) {
                    data.append(wordList.getItemAtPosition(i)).append(",");
                    // userWords ends up holding the hidden words followed by the unchecked visible
                    // ones.
                    userWords.add(wordList.getItemAtPosition(i).toString());
                }
            }
            SharedPreferences.Editor editor = prefs.edit();
            String finalData =  data.toString();
            if(finalData.length() > 0){
                // trim removes only whitespace, so the stored text keeps its trailing comma; for
                // example, "ab,cd," is stored and loads back as [ab, cd].
                editor.putString(tag, data.toString().trim());
            }
            else {
                editor.putString(tag, "");
            }
            editor.apply();
            // The view is rebuilt from the new userWords, so rows that were checked disappear.
            filterWords();

            Toast.makeText(self, "Changes saved Successfully", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(self, "List is empty", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is not read when the result is cancelled.
        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(self, "Canceled", Toast.LENGTH_SHORT).show();
        }
        else if (requestCode == 1) {
            // The picked item arrives as a URI string and is turned into a file system path below.
            String fileUri = data.getDataString();
            if (fileUri != null) {
                String filePath = fileUri;
                if (fileUri.startsWith("content://")) {
                    // Resolve the content URI to a file system path
                    Context context = self;
                    Uri uri = Uri.parse(fileUri);
                    if (context != null && uri != null) {
                        if ("content".equalsIgnoreCase(uri.getScheme()) && !DocumentsContract.isDocumentUri(context, uri)) {
                            // For this authority, the last path segment of the URI is taken as the
                            // path.
                            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                                filePath = uri.getLastPathSegment();
                            }
                            else {
                                // Other non-document content URIs are queried through
                                // MediaPathResolver with no selection.
                                filePath = MediaPathResolver.queryDataPath(context.getContentResolver(), uri, null);
                            }
                        }
                        else if ("file".equalsIgnoreCase(uri.getScheme())) {
                            filePath = uri.getPath();
                        }
                        else if (!DocumentsContract.isDocumentUri(context, uri)) {
                            filePath = "";
                        }
                        else {
                            // Document URIs are resolved by their provider authority and their
                            // document id.
                            String documentId = DocumentsContract.getDocumentId(uri);
                            String authority = uri.getAuthority();
                            if ("com.android.providers.media.documents".equals(authority)) {
                                // The id has the form type:id; for example, image:42 queries the
                                // images table with "_id = 42". An unknown type falls back to the
                                // images table.
                                String[] parts = documentId.split(":");
                                if (parts.length == 2) {
                                    String type = parts[0];
                                    String mediaId = parts[1];
                                    Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                    if ("image".equals(type)) {
                                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                    }
                                    else if ("video".equals(type)) {
                                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                    }
                                    else if ("audio".equals(type)) {
                                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                    }
                                    String selection = "_id = " + mediaId;
                                    filePath = MediaPathResolver.queryDataPath(context.getContentResolver(), contentUri, selection);
                                }
                                else {
                                    filePath = "";
                                }
                            }
                            else if ("com.android.providers.downloads.documents".equals(authority)) {
                                // The document id must parse as a long, or Long.valueOf throws
                                // NumberFormatException; it is appended to the public downloads
                                // URI.
                                Uri downloadUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                        Long.valueOf(documentId));
                                filePath = MediaPathResolver.queryDataPath(context.getContentResolver(), downloadUri, null);
                            }
                            else if ("com.android.externalstorage.documents".equals(authority)) {
                                String[] parts = documentId.split(":");
                                if (parts.length == 2) {
                                    String volume = parts[0];
                                    String relativePath = parts[1];
                                    if ("primary".equalsIgnoreCase(volume)) {
                                        // For example, primary:Notes/words.txt becomes the
                                        // Documents directory plus /Notes/words.txt. Only the
                                        // primary volume is resolved.
                                        filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                                                + "/" + relativePath;
                                    }
                                    else {
                                        filePath = "";
                                    }
                                }
                                else {
                                    filePath = "";
                                }
                            }
                            else {
                                filePath = "";
                            }
                        }
                    }
                    else {
                        filePath = "";
                    }
                }
                // The same path is kept for the next file dialog and read here; reloadWords then
                // scans its lines.
                selectedFile = new File(filePath);
                File userDict = new File(filePath);
                fileLines = DictionaryFiles.readLinesFromFile(userDict);
                reloadWords();
            }
        }
        // The superclass sees every result, including cancelled ones and other request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
