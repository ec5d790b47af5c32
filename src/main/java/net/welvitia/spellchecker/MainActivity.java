/*
 * Runs the spell-check screen: text typed in inputText or loaded from a file is split into lines,
 * and spellCheckText runs SpellChecker on a worker thread to fill mistakes, which the result list
 * and the mistakes spinner show. Choosing a mistake starts another thread that ranks suggestions
 * from the dictionary fields, whose loader thread starts in onCreate. Panel buttons and menu
 * actions share the public fields lines, mistakes, currentLineIndex, currentWordOffset and
 * currentWord, and move through the text with findNextMistake and scrollToCurrentMistake.
 * needsReload records whether the next Check must rebuild lines from the input box or can rescan
 * the lines already held.
 */
package net.welvitia.spellchecker;

import android.Manifest;
import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import app.dictionary.DictionaryFiles;
import app.dictionary.DictionaryLoader;
import app.dictionary.AddAutoCorrectClickListener;
import app.dictionary.AddToDictClickListener;
import app.dictionary.CheckClickListener;
import app.dictionary.FilePickResultListener;
import app.dictionary.FileSaveListener;
import app.dictionary.FinishClickListener;
import app.dictionary.HtmlExportRunnable;
import app.dictionary.IgnoreAllClickListener;
import app.dictionary.IgnoreOnceClickListener;
import app.dictionary.PrevMatchClickListener;
import app.dictionary.ReplaceAllClickListener;
import app.dictionary.ReplaceClickListener;
import app.dictionary.SimilarityComparator;
import app.dictionary.StringPair;
import app.dictionary.TypefaceArrayAdapter;
import app.dictionary.WordEditListener;

import java.io.File;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.regex.Matcher;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Passed with request code 1 to requestPermissions by onCreate and by the Load, Save, Save
     * mistakes and HTML actions whenever write access is missing.
     */
    public static String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Both fields hold this activity; they serve as the Context for adapters, toasts and dialogs,
     * and as the activity handed to each listener and worker class built here.
     */
    public MainActivity activityContext = this;
    public MainActivity dialogContext = this;
    /**
     * mistakeLabels is rebuilt from mistakes in the same order, so spinner position i names
     * mistakes.get(i). lines holds the text being checked, one entry per line, and is what the
     * result list shows; some actions replace it with a new list and others edit it in place.
     * suggestions is replaced by every suggestion search.
     */
    public ArrayList<String> suggestions, mistakeLabels, dictionaryWordList, lines;
    /**
     * Misspelled words with their counts as returned by SpellChecker.findMistakes; spellCheckText
     * swaps in a new list on each scan.
     */
    public ArrayList<WordCount> mistakes;
    /**
     * Default target for saves: SpellChecked.txt in the public Documents folder. A file loaded
     * through a non-content URI replaces it, and Save mistakes writes beside it with "-errors.txt"
     * appended to its path.
     */
    public File savedFile;
    /**
     * User autocorrect pairs keyed by the first two characters of the wrong word, so a stored
     * entry "teh#the" lands under "te" as the pair (teh, the). The Auto correct action looks up
     * each mistake by the same two-character key.
     */
    public HashMap<String, ArrayList<StringPair>> autoCorrectMap;
    public RelativeLayout mainLayout, controlPanel;
    public Spinner mistakesSpinner, suggestionsSpinner;
    public Button prevButton, nextButton, changeButton, changeAllButton, ignoreButton, ignoreAllButton, addDictButton, addAutocorrectButton;
    public EditText inputText, replaceText;
    /**
     * When controlPanelShown is true, animateControlPanel slides the panel below the screen and
     * hides it; false brings it back into view. It starts true. needsReload true means the next
     * Check rebuilds lines from the input box.
     */
    public boolean controlPanelShown = true, needsReload = true;
    /**
     * Both are read from the "data" preferences in onCreate and default to true. goToTextEnabled
     * picks how findNextMistake moves. unicodeMode true picks the stock list adapters; false picks
     * TypefaceArrayAdapter and the asset font.
     */
    public boolean goToTextEnabled, unicodeMode;
    /**
     * Position of the current mistake, as an index into lines and a character offset within that
     * line; checkCurrentMistake resumes at offset plus currentWord's length.
     */
    public int currentLineIndex, currentWordOffset;
    /**
     * The mistake being worked on. It is set from the spinner selection and by findNextMistake,
     * and read by scrollToCurrentMistake and as the replace-box fallback.
     */
    public String currentWord;
    public SharedPreferences prefs;
    public AdView adView;
    public InterstitialAd interstitialAd;
    public ProgressBar progressBar;
    public ListView resultList;
    public ResultAdapter resultAdapter;
    public MenuItem showHideItem;
    public ActivityResultLauncher<Intent> fileLauncher;

    /**
     * The dictionary read by SpellChecker calls and by the suggestion search. dictionaryIndex is
     * looked up with keys of the form length + "-" + first two characters, for example "5-ab" for
     * a five-letter word starting with "ab".
     */
    public HashMap<String, String> dictionaryMap;
    public HashMap<String, ArrayList<String>> dictionaryIndex;

    /**
     * Registered in onResume for two actions and unregistered in onPause, so it receives local
     * broadcasts only while the activity is resumed.
     */
    public BroadcastReceiver pushReceiver;

    public static void scrollToPosition(final AbsListView view, final int position) {
        // lastPosition is one past the last visible row. getChildAt returns null for that index,
        // so a position equal to it counts as not visible.
        int firstPosition = view.getFirstVisiblePosition();
        int lastPosition = (firstPosition + view.getChildCount());

        View v = (position < firstPosition || position > lastPosition) ? null : view.getChildAt(position -
                firstPosition);

        // Nothing is done when the row is visible and either already at the top (top 0) or below
        // the top while the list cannot scroll further down, so it cannot rise higher. Otherwise a
        // one-shot listener snaps to the row once the smooth scroll below comes to rest.
        if (v == null || (v.getTop() != 0 && (v.getTop() <= 0 || view.canScrollVertically(1))))
            view.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        // The listener removes itself first, so later scrolls by the user do not
                        // jump back to this row.
                        view.setOnScrollListener(null);
                        // setSelection is posted rather than called inside the callback, so it
                        // runs after the current scroll-state dispatch has finished.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                view.setSelection(position);
                            }
                        });
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
                        totalItemCount) {
                }
            });
        else return;

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Puts the row 0 pixels from the top over 5 ms. It is posted, so it runs on a
                // later turn of the main thread's message loop, after the caller returns.
                view.smoothScrollToPositionFromTop(position, 0, 5);
            }
        });
    }

    public final void updateMistakeList(int position) {
        // A new list is built on each call, with labels in mistakes' order; WordCount("abc", 3)
        // becomes "abc   (3)", with three spaces before the count.
        mistakeLabels = new ArrayList<>();

        for (WordCount mistake : mistakes) {
            mistakeLabels.add(mistake.word + "   (" + mistake.count + ")");
        }

        // Unicode mode uses the stock one-line item layout; otherwise TypefaceArrayAdapter renders
        // the labels.
        if (unicodeMode) {
            ArrayAdapter<String> mistakesAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_list_item_1, mistakeLabels);
            mistakesSpinner.setAdapter(mistakesAdapter);
        } else {
            ArrayAdapter<String> mistakesAdapter = new TypefaceArrayAdapter(activityContext, mistakeLabels);
            mistakesSpinner.setAdapter(mistakesAdapter);
        }

        // The selection is set only when position is in range, so an empty mistakes list leaves
        // the spinner with nothing selected.
        if (mistakes.size() > position)
            mistakesSpinner.setSelection(position);
    }

    public final void loadInterstitialAd() {
        // A previously loaded ad is shown first, then a fresh one is requested. The callback
        // stores the new ad on success and sets the field to null on failure, so after a failed
        // load the next call shows nothing. Menu actions call this, so each one shows the ad from
        // an earlier load.
        if (interstitialAd != null) {
            interstitialAd.show(dialogContext);
        }
        AdRequest adRequest = new AdRequest(new AdRequest.Builder());
        InterstitialAd.load(dialogContext, "ca-app-pub-0000000000000000/0000000000",
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {interstitialAd = null;}

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                });
    }

    @Override
    public final void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back works in steps. An open drawer is closed first. Otherwise a visible control panel
        // (controlPanelShown false) is slid away. Only after that is exit confirmed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (!controlPanelShown) {
            controlPanelShown = true;
            animateControlPanel(controlPanelShown);
            // This is the same icon that the Show/hide action sets for the true state.
            showHideItem.setIcon(R.drawable.ic_expand_more_black_24dp);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    dialogContext);

            builder.setIcon(R.mipmap.ic_launcher);
            builder.setTitle("Confirmation");
            builder.setMessage("Are you sure to EXIT?");
            FinishClickListener listener = new FinishClickListener(activityContext);
            // Yes runs FinishClickListener with this activity. No has no listener, so it only
            // dismisses the dialog.
            builder.setPositiveButton("Yes", listener);
            builder.setNegativeButton("No", null);
            AlertDialog dialog = builder.create();

            dialog.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //ADS
        adView = (AdView) findViewById(R.id.mainAdView);
        // The banner is made visible only from onAdLoaded below. loadInterstitialAd here prepares
        // the ad that the first menu action will show.
        AdRequest adRequest = new AdRequest(new AdRequest.Builder());
        adView.loadAd(adRequest);
        loadInterstitialAd();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // ShowSnackbarListener searches the button's ancestors for a container to show its
        // snackbar in.
        fab.setOnClickListener(new ShowSnackbarListener());

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // register the toggle as drawer listener
        drawer.addDrawerListener(toggle);
        // syncState aligns the toolbar's drawer icon with the drawer's current open or closed
        // state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Asks for both storage permissions with request code 1 when write access is missing; a
        // second check further down repeats this for API 23 and up.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }

        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);

        resultList = (ListView) findViewById(R.id.lv_main);

        controlPanel = (RelativeLayout) findViewById(R.id.control_panel);

        inputText = (EditText) findViewById(R.id.et_input);

        replaceText = (EditText) findViewById(R.id.et_replace_word);

        mistakesSpinner = (Spinner) findViewById(R.id.sp_mistakes);
        suggestionsSpinner = (Spinner) findViewById(R.id.sp_suggestions);
        prevButton = (Button) findViewById(R.id.btn_prev);
        nextButton = (Button) findViewById(R.id.btn_next);
        changeButton = (Button) findViewById(R.id.btn_change);
        changeAllButton = (Button) findViewById(R.id.btn_change_all);
        ignoreButton = (Button) findViewById(R.id.btn_ignore);
        ignoreAllButton = (Button) findViewById(R.id.btn_ignore_all);
        addDictButton = (Button) findViewById(R.id.btn_add_dict);
        addAutocorrectButton = (Button) findViewById(R.id.btn_add_autocorrect);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        mistakeLabels = new ArrayList<>();
        mistakes = new ArrayList<>();
        lines = new ArrayList<>();
        // lines starts as a single empty line, so the first adapter is built on a one-row list.
        lines.add("");

        // This adapter is built before the preferences are read below, so it receives
        // unicodeMode's initial false. spellCheckText and the line actions later build new
        // adapters with the stored value.
        resultAdapter = new ResultAdapter(this, lines, mistakes, unicodeMode);
        resultList.setAdapter(resultAdapter);

        animateControlPanel(controlPanelShown);
        // load user defined autocorrects, stored as "wrong#right" entries separated by commas
        HashMap<String, ArrayList<StringPair>> userAutoCorrect = new HashMap<>();
        // For example, the stored string "teh#the,recieve#receive" yields the pair (teh, the)
        // under "te" and (recieve, receive) under "re"; entries shorter than two characters are
        // skipped.
        String savedAutoCorrect = activityContext.getSharedPreferences("data", MODE_PRIVATE)
                .getString("userAutoCorrect", null);
        if (savedAutoCorrect != null) {
            for (String entry : savedAutoCorrect.split(",")) {
                if (entry.length() > 1) {
                    String prefix = entry.substring(0, 2);
                    String[] parts = entry.split("#");
                    if (!userAutoCorrect.containsKey(prefix)) {
                        userAutoCorrect.put(prefix, new ArrayList<StringPair>());
                    }
                    ArrayList<StringPair> pairs = userAutoCorrect.get(prefix);
                    // pairs is non-null here because the key was added just above when it was
                    // absent.
                    if (pairs != null) {
                        pairs.add(new StringPair(parts[0], parts[1]));
                        userAutoCorrect.put(prefix, pairs);
                    }
                }
            }
        }
        // The parsed map replaces the field as a whole once every entry has been read.
        autoCorrectMap = userAutoCorrect;

        //load dict in parallel thread
        new Thread(new DictionaryLoader(this)).start();

        // check settings
        prefs = getSharedPreferences("data", MODE_PRIVATE);
        // Both flags default to true when they were never saved.
        goToTextEnabled = prefs.getBoolean("isGoToText", true);
        unicodeMode = prefs.getBoolean("isUnicode", true);

        // Unicode mode only sets a background colour. Otherwise a different colour is used, and
        // both text fields get the asset font and a hint each.
        if (unicodeMode) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.colorUnicode));
        } else {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.colorBijoy));

            Typeface bijoyFont = Typeface.createFromAsset(getAssets(), "SutonnyMJ.ttf");
            inputText.setTypeface(bijoyFont);
            inputText.setHint("GLv\u2021b wjLyb A_ev dvBj \u2020jvW Ki\u00e6b");
            replaceText.setTypeface(bijoyFont);
            replaceText.setHint("GLv\u2021b mwVK k\u00e3wU wjLyb");
        }

        //set default save target
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The SDK check guards Activity.checkSelfPermission, which exists only from API 23;
            // the request uses code 1 like the others.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
        // This is the default target; a file loaded through a non-content URI replaces it in
        // onActivityResult.
        savedFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "SpellChecked.txt");

        // Each panel button gets a listener built with this activity; Next is handled by
        // CheckClickListener.
        prevButton.setOnClickListener(new PrevMatchClickListener(activityContext));
        nextButton.setOnClickListener(new CheckClickListener(activityContext));
        changeButton.setOnClickListener(new ReplaceClickListener(activityContext));
        ignoreButton.setOnClickListener(new IgnoreOnceClickListener(activityContext));
        changeAllButton.setOnClickListener(new ReplaceAllClickListener(activityContext));
        ignoreAllButton.setOnClickListener(new IgnoreAllClickListener(activityContext));
        addDictButton.setOnClickListener(new AddToDictClickListener(activityContext));
        addAutocorrectButton.setOnClickListener(new AddAutoCorrectClickListener(activityContext));

        mistakesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // Progress stays visible until the worker's UI runnable hides it.
                progressBar.setVisibility(View.VISIBLE);

                // currentWord is set on the UI thread before the worker starts, so the fallback
                // text and scrollToCurrentMistake see the newly chosen word.
                currentWord = mistakes.get(position).word;

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The fields are copied to locals once, so the whole search works on the
                        // dictionary and mode that were current when it started, even if the
                        // fields are reassigned meanwhile.
                        String mWord = mistakes.get(position).word;
                        HashMap<String, ArrayList<String>> index = dictionaryIndex;
                        HashMap<String, String> wordMap = dictionaryMap;
                        ArrayList<String> similarLetters = dictionaryWordList;
                        boolean unicode = unicodeMode;
                        int length = mWord.length();
                        // Used as a set: every rule puts its candidates in as keys with an empty
                        // value, so a word found by several rules appears only once.
                        HashMap<String, String> candidates = new HashMap<>();
                        // The split and one-letter rules need more than two characters. The
                        // similar-letter rule below runs for any word but reads charAt(1), so the
                        // word needs at least two characters.
                        if (length > 2) {
                            // split into two correct words
                            if (length > 3) {
                                // Both parts keep at least two characters: for "abcdef" the splits
                                // are ab|cdef, abc|def and abcd|ef. A split whose halves are both
                                // correct adds both the spaced and the hyphenated form.
                                for (int i = 2; i <= length - 2; i++) {
                                    String left = mWord.substring(0, i);
                                    String right = mWord.substring(i);
                                    if (SpellChecker.isCorrect(left, index, wordMap, unicode)
                                            && SpellChecker.isCorrect(right, index, wordMap, unicode)) {
                                        candidates.put(left + " " + right, "");
                                        candidates.put(left + "-" + right, "");
                                    }
                                }
                            }
                            // dictionary words of similar length starting with the same two letters
                            String keySuffix = "-" + mWord.substring(0, 2);
                            ArrayList<String> nearWords = new ArrayList<>();
                            // Collects the buckets for the word's length and up to two more, all
                            // with the same first two letters; for a five-letter word starting
                            // with "ab" the keys are "5-ab", "6-ab" and "7-ab".
                            for (int wordLength = length; wordLength <= length + 2; wordLength++) {
                                if (index.containsKey(wordLength + keySuffix)) {
                                    ArrayList<String> bucket = index.get(wordLength + keySuffix);
                                    if (bucket != null) {
                                        nearWords.addAll(bucket);
                                    }
                                }
                            }
                            // one letter removed or changed
                            for (int i = 0; i <= length; i++) {
                                String head = i > 0 ? mWord.substring(0, i) : "";
                                String tail = i < length - 1 ? mWord.substring(i + 1) : "";
                                if (SpellChecker.isCorrect(head + tail, index, wordMap, unicode)) {
                                    candidates.put(head + tail, "");
                                }
                                for (String nearWord : nearWords) {
                                    // A near word that starts with head and ends with tail differs
                                    // from the word only between them, so this catches letters
                                    // changed or added at position i. At i = length it catches
                                    // words that extend the whole word by up to two letters.
                                    if (nearWord.startsWith(head) && nearWord.endsWith(tail)) {
                                        candidates.put(nearWord, "");
                                    }
                                }
                            }
                        }
                        // first or second letter replaced by a similar one
                        ArrayList<String> swapped = new ArrayList<>();
                        String firstLetter = String.valueOf(mWord.charAt(0));
                        String secondLetter = String.valueOf(mWord.charAt(1));
                        String rest = mWord.substring(2);
                        // Each dictionaryWordList entry is a group of letters separated by "#",
                        // and contains tests the whole group string. For a group "x#y" and a word
                        // starting with x, "y" + rest is tried; the second letter is handled the
                        // same way.
                        for (String group : similarLetters) {
                            if (group.contains(firstLetter)) {
                                for (String letter : group.split("#")) {
                                    String candidate = letter + secondLetter + rest;
                                    if (SpellChecker.isCorrect(candidate, index, wordMap, unicode)) {
                                        swapped.add(candidate);
                                    }
                                }
                            }
                            if (group.contains(secondLetter)) {
                                for (String letter : group.split("#")) {
                                    String candidate = firstLetter + letter + rest;
                                    if (SpellChecker.isCorrect(candidate, index, wordMap, unicode)) {
                                        swapped.add(candidate);
                                    }
                                }
                            }
                        }
                        for (String candidate : swapped) {
                            candidates.put(candidate, "");
                        }
                        // The list is sorted with SimilarityComparator against the misspelled word
                        // and then reversed, so it runs in descending order of that comparator.
                        ArrayList<String> mSuggestions = new ArrayList<>(candidates.keySet());
                        Collections.sort(mSuggestions, new SimilarityComparator(mWord));
                        Collections.reverse(mSuggestions);
                        // The field is assigned on the worker thread, and the UI runnable below
                        // reads it afterwards.
                        suggestions = mSuggestions;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                                // The replace box gets the top suggestion, or the misspelled word
                                // itself when there is none.
                                if (suggestions.size() > 0)
                                    replaceText.setText(suggestions.get(0));
                                else
                                    replaceText.setText(currentWord);
                                if (unicodeMode) {
                                    ArrayAdapter<String> suggestionsAdapter = new ArrayAdapter<>(
                                            activityContext, android.R.layout.simple_list_item_1, suggestions);
                                    suggestionsSpinner.setAdapter(suggestionsAdapter);
                                } else {
                                    TypefaceArrayAdapter suggestionsAdapter = new TypefaceArrayAdapter(
                                            activityContext, suggestions);
                                    suggestionsSpinner.setAdapter(suggestionsAdapter);
                                }
                                // The result list then scrolls to a line that contains the chosen
                                // word.
                                scrollToCurrentMistake();
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        suggestionsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion copies its text into the replace box, overwriting whatever
                // was typed there.
                replaceText.setText(suggestionsSpinner.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        resultList.setOnItemLongClickListener(new WordEditListener(activityContext));

        pushReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message = intent.getStringExtra("message");
                }
            }
        };

        // The launch intent goes through the same handling as later intents, so a "webURL" extra
        // on it opens that link.
        onNewIntent(getIntent());

        ActivityResultContracts.StartActivityForResult fileSelect = new ActivityResultContracts.StartActivityForResult();
        // Activity-result launchers must be registered before the activity is started, so this is
        // done here in onCreate. The Load action launches it, and FilePickResultListener receives
        // the result.
        fileLauncher = registerForActivityResult(
                fileSelect, new FilePickResultListener(this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean result = true;
        // Default icon, used by Clear; Show/hide overwrites it.
        int drawableId = R.drawable.ic_expand_more_black_24dp;

        switch (id) {
            case R.id.action_settings:
                Intent i = new Intent(activityContext, SettingActivity.class);
                startActivity(i);
                break;
            case R.id.action_check:

                // Most actions start with loadInterstitialAd, which shows any ad loaded earlier
                // and requests the next one.
                loadInterstitialAd();
                // With needsReload set, the input box is the source and lines is rebuilt from it.
                // Otherwise the current lines, as edited through the panel, are scanned again.
                if (needsReload) {
                    String inputString = inputText.getText().toString();
                    if (inputString.length() > 0) {
                        // split drops trailing empty strings, so "a\nb\n\n" gives just the two
                        // lines "a" and "b".
                        String[] linesArray = inputString.split("\n");
                        lines = new ArrayList<>();
                        lines.addAll(Arrays.asList(linesArray));
                        spellCheckText();
                        // needsReload turns false only after a non-empty input, so an empty box
                        // keeps Check in input mode and only shows the toast.
                        needsReload = false;
                    } else {
                        Toast.makeText(activityContext, "Enter some text or load a file to check spelling", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    spellCheckText();
                }
                break;
            case R.id.action_edit:
                loadInterstitialAd();
                // Edit acts only while lines holds the text. The lines are joined with "\n" and
                // the final newline is cut, so ["a", "b"] becomes "a\nb".
                if (!needsReload) {
                    StringBuilder editContentBuilder = new StringBuilder();
                    for (String text : lines) {
                        editContentBuilder.append(text).append("\n");
                    }
                    String editContent = editContentBuilder.toString();
                    if (editContent.length() > 0)
                        editContent = editContent.substring(0, editContent.length() - 1);
                    // Text of 50000 characters or more stays in the list view, and needsReload
                    // stays false.
                    if (editContent.length() < 50000) {
                        inputText.setText(editContent);
                        resultList.setVisibility(View.GONE);
                        inputText.setVisibility(View.VISIBLE);
                        needsReload = true;
                    }
                    else{
                        Toast.makeText(activityContext, "Text too large, cant goto edit mode", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.action_clear:
                inputText.setText("");
                resultList.setVisibility(View.GONE);
                inputText.setVisibility(View.VISIBLE);
                // The list is cleared in place rather than replaced, so an adapter built on this
                // same list object shows the change on notify.
                lines.clear();
                resultAdapter.notifyDataSetChanged();
                replaceText.setText("");
                controlPanelShown = true;
                item.setIcon(drawableId);
                animateControlPanel(controlPanelShown);

                // Emptying mistakes and rebuilding the labels leaves the mistakes spinner empty.
                // If a search has run, suggestions is emptied too and given a fresh adapter.
                mistakes.clear();
                updateMistakeList(0);
                if (suggestions != null)
                    suggestions.clear();
                if (unicodeMode) {
                    if (suggestions != null) {
                        ArrayAdapter<String> suggestionsAdapter = new ArrayAdapter<>(this,
                                android.R.layout.simple_list_item_1, suggestions);
                        suggestionsSpinner.setAdapter(suggestionsAdapter);
                    }
                } else if (suggestions != null) {
                    TypefaceArrayAdapter suggestionsAdapter = new TypefaceArrayAdapter(activityContext, suggestions);
                    suggestionsSpinner.setAdapter(suggestionsAdapter);
                }
                // The next Check reads the input box again.
                needsReload = true;
                break;

            case R.id.action_load:
                loadInterstitialAd();
                int permissionCheck = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // A missing permission is requested, but permissionCheck keeps the value read
                // before the request. So the picker opens only when access was already granted;
                // otherwise a toast asks for it.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, MainActivity.PERMISSIONS, 1);
                }

                // isSdCardUnavailable is true unless storage is mounted or mounted read-only, and
                // it is tested first. Read-only storage therefore reaches the second test and gets
                // the "not writable" message.
                if (isSdCardUnavailable()) {
                    Toast.makeText(activityContext, "SD card not readable", Toast.LENGTH_SHORT).show();
                } else if (isSdCardNotMounted()) {
                    Toast.makeText(activityContext, "SD card not writable", Toast.LENGTH_SHORT).show();
                } else {
                    if(permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        // Opens the system document picker for any MIME type through the launcher
                        // registered in onCreate.
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        fileLauncher.launch(intent);
                    }
                    else{
                        Toast.makeText(activityContext, "PLease grant permission to load file", Toast.LENGTH_SHORT).show();
                    }

                }
                break;

            case R.id.action_auto_correct:
                loadInterstitialAd();
                ArrayList<String> newLines = new ArrayList<>();
                // Mistakes are found once for all lines, then every mistake's autocorrect is tried
                // on every line. Lines of length zero are left out of newLines, so Auto correct
                // also drops empty lines.
                ArrayList<WordCount> foundMistakes = SpellChecker.findMistakes(
                        lines, dictionaryIndex, dictionaryMap, unicodeMode);
                for (String line : lines) {
                    if (line.length() > 0) {
                        for (WordCount mistake : foundMistakes) {
                            String word = mistake.word;
                            // Takes the same two-character key the stored pairs are filed under,
                            // so each mistake needs at least two characters.
                            String prefix = word.substring(0, 2);
                            if (autoCorrectMap.containsKey(prefix)) {
                                ArrayList<StringPair> pairs = autoCorrectMap.get(prefix);
                                if (pairs != null) {
                                    for (StringPair pair : pairs) {
                                        // For the pair (teh, the), the line "teh tehs" becomes
                                        // "the tehs", because "tehs" continues with a letter.
                                        // quoteReplacement keeps any $ or \ in the right word
                                        // literal.
                                        if (word.equals(pair.first)) {
                                            // Only the first pair whose wrong word equals the
                                            // mistake is applied. The wrong word is placed between
                                            // lookarounds for no letter, mark or digit, so every
                                            // whole-word occurrence in the line is replaced.
                                            line = line.replaceAll("(?<![\\p{L}\\p{M}\\p{N}])" + pair.first + "(?![\\p{L}\\p{M}\\p{N}])", Matcher.quoteReplacement(pair.second));
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        newLines.add(line);
                    }
                }
                lines = newLines;
                // spellCheckText rescans the corrected lines and builds a new adapter for the new
                // list.
                spellCheckText();
                break;

            case R.id.action_save:
                loadInterstitialAd();
                permissionCheck = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, MainActivity.PERMISSIONS, 1);
                }

                if (isSdCardUnavailable()) {
                    Toast.makeText(activityContext, "SD card not readable", Toast.LENGTH_SHORT).show();
                } else if (isSdCardNotMounted()) {
                    Toast.makeText(activityContext, "SD card not writable", Toast.LENGTH_SHORT).show();
                }
                else {
                    if(permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        // The dialog starts from savedFile, and its callback field is set before
                        // show.
                        FileBrowserDialog saveDlg = new FileBrowserDialog(this, "Save file", 3, savedFile);
                        saveDlg.callback = new FileSaveListener(activityContext);
                        saveDlg.show();
                    }
                    else
                        Toast.makeText(activityContext, "Plase grant permission to save file", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.action_save_mistakes:
                loadInterstitialAd();
                permissionCheck = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, MainActivity.PERMISSIONS, 1);
                }

                if (isSdCardUnavailable()) {
                    Toast.makeText(activityContext, "SD card not readable", Toast.LENGTH_SHORT).show();
                } else if (isSdCardNotMounted()) {
                    Toast.makeText(activityContext, "SD card not writable", Toast.LENGTH_SHORT).show();
                } else {
                    if(permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        // Writes the spinner labels, counts included, to savedFile's path plus
                        // "-errors.txt"; with the default target that is
                        // ".../SpellChecked.txt-errors.txt". The boolean result picks the toast.
                        boolean saved = DictionaryFiles.writeLines(savedFile.getAbsolutePath() + "-errors.txt", mistakeLabels);
                        if (saved) {
                            Toast.makeText(activityContext, "Spelling errors saved successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activityContext, "Spelling errors not saved", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                        Toast.makeText(activityContext, "Plase grant permission to save file", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.action_share:
                // The lines are joined the same way as for Edit, with the last newline cut, and
                // offered through a chooser to any app that accepts plain text; Share shows no ad.
                StringBuilder textBuilder = new StringBuilder();
                for (String text : lines) {
                    textBuilder.append(text).append("\n");
                }
                String textToShare = textBuilder.toString();
                if (textToShare.length() > 0)
                    textToShare = textToShare.substring(0, textToShare.length() - 1);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Spell-checked text");
                sendIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
                startActivity(Intent.createChooser(sendIntent, "Share text to..."));
                break;

            case R.id.action_trim:
                loadInterstitialAd();
                // Each line is trimmed, and its space-separated tokens are rejoined with single
                // spaces, so "  a   b  " becomes "a b". Only spaces are collapsed, and carriage
                // returns are removed afterwards.
                for (int i2 = 0; i2 < lines.size(); i2++) {
                    String text = lines.get(i2).trim();
                    StringTokenizer st = new StringTokenizer(text, " ");

                    StringBuilder modifiedTextBuilder = new StringBuilder();
                    while (st.hasMoreElements()) {
                        modifiedTextBuilder.append(st.nextElement()).append(" ");
                    }
                    lines.set(i2, modifiedTextBuilder.toString().trim().replace("\r", "").replace(" \n", "\n"));
                }
                // Lines were changed in place with set, so notifying the current adapter is
                // enough.
                resultAdapter.notifyDataSetChanged();
                break;

            case R.id.action_remove_empty_lines:
                loadInterstitialAd();
                ArrayList<String> linesWithText = new ArrayList<>();
                for (String text : lines) {
                    // A line is kept only if it has a character left after trimming.
                    if (text.trim().length() > 0)
                        linesWithText.add(text);
                }
                lines = linesWithText;
                // lines is a new list here, so the adapter is rebuilt, because the old one still
                // holds the previous list.
                resultAdapter = new ResultAdapter(this, lines, mistakes, unicodeMode);
                resultList.setAdapter(resultAdapter);
                break;

            case R.id.action_correct_lines:
                loadInterstitialAd();
                // join lines until one ends with a sentence-ending mark
                ArrayList<String> updatedLines, oldLines = lines;
                updatedLines = new ArrayList<>();
                StringBuilder correctedLine = new StringBuilder();

                for (String line : oldLines) {
                    correctedLine.append(line);
                    String filteredLine = line.trim();
                    if (filteredLine.length() > 0) {
                        String lastChar = filteredLine.substring(filteredLine.length() - 1);
                        if (lastChar.equals("\u0964") || lastChar.equals(".") ||
                                lastChar.equals("?") || lastChar.equals("!")) {
                            updatedLines.add(correctedLine.toString());
                            correctedLine = new StringBuilder();
                        } else {
                            correctedLine.append(" ");
                        }
                    }
                }

                // Text after the last sentence mark is kept as a final line, trailing space
                // included.
                if (!correctedLine.toString().equals(""))
                    updatedLines.add(correctedLine.toString());

                lines = updatedLines;
                resultAdapter = new ResultAdapter(this, lines, mistakes, unicodeMode);
                resultList.setAdapter(resultAdapter);
                break;

            case R.id.action_html:
                loadInterstitialAd();
                permissionCheck = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
                }

                if (isSdCardUnavailable()) {
                    Toast.makeText(activityContext, "SD card not readable", Toast.LENGTH_SHORT).show();
                } else if (isSdCardNotMounted()) {
                    Toast.makeText(activityContext, "SD card not writable", Toast.LENGTH_SHORT).show();
                }
                else {
                    if(permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        // The list is hidden and progress is shown while HtmlExportRunnable works
                        // on its own thread with this activity.
                        resultList.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        new Thread(new HtmlExportRunnable(this)).start();
                    }
                    else
                        Toast.makeText(activityContext, "Plase grant permission to save file", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.action_show_hide:
                // Flips the flag. The false state, where the panel is visible, gets the
                // expand-less icon.
                controlPanelShown = !controlPanelShown;
                drawableId = controlPanelShown ?
                        R.drawable.ic_expand_more_black_24dp : R.drawable.ic_expand_less_black_24dp;
                item.setIcon(drawableId);
                animateControlPanel(controlPanelShown);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // About opens its own screen. Any other item opens the editor: nav_auto_correct picks the
        // autocorrect list, and every other id picks the user dictionary.
        if (id == R.id.nav_about) {
            startActivity(new Intent(activityContext, About.class));
        } else {
            // The editor keeps its list in the "data" preferences under the tag it is given.
            Intent intent = new Intent(activityContext, EditUserDictionaryActivity.class);
            intent.putExtra("tag", id == R.id.nav_auto_correct ? "userAutoCorrect" : "userDict");
            startActivity(intent);
        }
        // The drawer closes after each choice, and returning true marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Moves on to the next mistake after the current word, as the panel's other buttons do after
     * acting.
     */
    public final void checkCurrentMistake() {
        // The search starts just past the current word, so a word "abc" at offset 4 resumes at 7
        // on the same line.
        findNextMistake(lines, currentLineIndex, currentWordOffset + currentWord.length());
        // Scrolls to currentLineIndex, which findNextMistake has moved if it found a mistake.
        scrollToPosition(resultList, currentLineIndex);
    }

    public final void findNextMistake(ArrayList<String> linesData, int lineIndex, int startPos) {
        String lineText;
        String word;
        int wordLen;
        boolean isWord;
        // With goToTextEnabled, the text itself is searched from (lineIndex, startPos) onward.
        // Otherwise only the mistakes spinner's current selection is used.
        if (goToTextEnabled) {
            // The rest of the start line is searched first, and only when startPos lies inside it;
            // lineIndex must be a valid index of linesData.
            if (linesData.get(lineIndex).length() > startPos) {
                lineText = linesData.get(lineIndex).substring(startPos);
                BreakIterator bi = BreakIterator.getWordInstance();
                // BreakIterator returns runs of spaces and punctuation as well as words, so each
                // piece between two boundaries is tested.
                bi.setText(lineText);
                int lastIndex = bi.first();
                while (lastIndex != BreakIterator.DONE) {
                    int firstIndex = lastIndex;
                    lastIndex = bi.next();

                    if (lastIndex != BreakIterator.DONE) {
                        word = lineText.substring(firstIndex, lastIndex);
                        wordLen = word.length();
                        // A piece counts as a mistake only if it starts with a letter or digit,
                        // has more than one character, is not skipped by SpellChecker.shouldSkip
                        // and is not correct.
                        isWord = Character.isLetterOrDigit(word.charAt(0)) && wordLen > 1;
                        isWord = isWord && !SpellChecker.shouldSkip(word)
                                && !SpellChecker.isCorrect(word,
                                dictionaryIndex, dictionaryMap, unicodeMode);
                        if (isWord) {
                            currentLineIndex = lineIndex;
                            // firstIndex is relative to the substring, so startPos is added back:
                            // in "ab xyz" with startPos 3, a mistake "xyz" gets offset 3.
                            currentWordOffset = startPos + firstIndex;
                            currentWord = word;
                            // The spinner moves to the entry with the same word, if one exists.
                            for (int i3 = 0; i3 < mistakes.size(); i3++) {
                                if (mistakes.get(i3).word.equals(currentWord)) {
                                    mistakesSpinner.setSelection(i3);
                                    break;
                                }
                            }
                            return;
                        }
                    }
                }
            }
            // Every following line is then searched from its start. Lines before lineIndex are not
            // searched, so the search does not wrap.
            for (int i1 = lineIndex + 1; i1 < linesData.size(); i1++) {
                lineText = linesData.get(i1);
                BreakIterator bi = BreakIterator.getWordInstance();
                bi.setText(lineText);
                int lastIndex = bi.first();
                while (lastIndex != BreakIterator.DONE) {
                    int firstIndex = lastIndex;
                    lastIndex = bi.next();

                    if (lastIndex != BreakIterator.DONE) {
                        word = lineText.substring(firstIndex, lastIndex);
                        wordLen = word.length();
                        isWord = Character.isLetterOrDigit(word.charAt(0)) && wordLen > 1;
                        isWord = isWord && !SpellChecker.shouldSkip(word)
                                && !SpellChecker.isCorrect(word, dictionaryIndex, dictionaryMap,
                                unicodeMode);
                        if (isWord) {
                            currentLineIndex = i1;
                            currentWordOffset = firstIndex;
                            currentWord = word;
                            for (int i2 = 0; i2 < mistakes.size(); i2++) {
                                if (mistakes.get(i2).word.equals(currentWord)) {
                                    mistakesSpinner.setSelection(i2);
                                    break;
                                }
                            }
                            return;
                        }
                    }
                }
            }
            // Reached when no later mistake exists; the current line, offset and word keep their
            // old values.
            Toast.makeText(activityContext, "No spelling mistakes found", Toast.LENGTH_SHORT).show();
        } else {
            // Without goToTextEnabled only currentWord is refreshed from the selected entry, and
            // the line and offset are left as they are.
            int position = mistakesSpinner.getSelectedItemPosition();

            if (position >= 0 && position < mistakes.size()) {
                mistakesSpinner.setSelection(mistakesSpinner.getSelectedItemPosition());
                currentWord = mistakes.get(position).word;
            }
        }
    }

    public final void scrollToCurrentMistake() {
        // The search starts on the current line and wraps to the top. Matching is by substring, so
        // the word can be found inside a longer word, and the offset is its first occurrence in
        // that line.
        int findPos = currentLineIndex;
        boolean found = false;

        while (findPos < lines.size()) {
            String line = lines.get(findPos);
            if (line.contains(currentWord)) {
                currentLineIndex = findPos;
                currentWordOffset = line.indexOf(currentWord);
                found = true;
                scrollToPosition(resultList, currentLineIndex);
                break;
            }
            findPos++;
        }

        if (!found) {
            findPos = 0;
            while (findPos < currentLineIndex) {
                String line = lines.get(findPos);
                if (line.contains(currentWord)) {
                    currentLineIndex = findPos;
                    currentWordOffset = line.indexOf(currentWord);
                    scrollToPosition(resultList, currentLineIndex);
                    break;
                }
                findPos++;
            }
        }
    }

    public static void resetSuggestions(MainActivity context) {
        // Sets a new empty list with an adapter of the matching kind, so the suggestions spinner
        // shows no entries. The method is static and sets the fields of the activity it is given.
        context.suggestions = new ArrayList<>();
        if (context.unicodeMode) {
            ArrayAdapter<String> suggestionsAdapter2 = new ArrayAdapter<>(context,
                    android.R.layout.simple_list_item_1, context.suggestions);
            context.suggestionsSpinner.setAdapter(suggestionsAdapter2);
        } else {
            TypefaceArrayAdapter suggestionsAdapter2 = new TypefaceArrayAdapter(context.activityContext,
                    context.suggestions);
            context.suggestionsSpinner.setAdapter(suggestionsAdapter2);
        }
    }

    public static String capitalizeWords(String input) {
        // null and "" are returned unchanged.
        if (TextUtils.isEmpty(input)) {
            return input;
        }

        StringBuilder builder = new StringBuilder();
        // The flag starts set and is set again by whitespace. The next letter is uppercased and
        // clears it, while other characters leave it alone, so "3d model" becomes "3D Model" and
        // "a (b)" becomes "A (B)".
        boolean capitalize = true;
        for (char c : input.toCharArray()) {
            if (capitalize && Character.isLetter(c)) {
                c = Character.toUpperCase(c);
                capitalize = false;
            } else if (Character.isWhitespace(c)) {
                capitalize = true;
            }
            builder.append(c);
        }

        return builder.toString();
    }

    public final boolean isSdCardUnavailable() {
        // True unless external storage is mounted read-write or read-only.
        String state = Environment.getExternalStorageState();

        if (!Environment.MEDIA_MOUNTED.equals(state) &&
                !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }

        return false;
    }

    public final boolean isSdCardNotMounted() {
        // True unless storage is mounted read-write, so read-only storage also counts.
        String state = Environment.getExternalStorageState();

        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }

        return false;
    }

    /*
        Control panel animation
         */
    public final void animateControlPanel(boolean show) {
        // true slides the panel down by the display's height and sets it GONE once the slide ends.
        // false makes it visible as the slide back to 0 starts.
        if (show) {
            Display screenDisplay = getWindowManager().getDefaultDisplay();
            Point windowSize = new Point();
            screenDisplay.getSize(windowSize);
            int defaultPosConst = windowSize.y;

            // Each call replaces the animator's listener, so only the callbacks for the latest
            // direction run.
            controlPanel.animate().translationY(defaultPosConst)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            controlPanel.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
        } else {
            controlPanel.animate().translationY(0)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            controlPanel.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
            // Bringing the panel up also hides the soft keyboard from the focused view, if there
            // is one.
            View v = this.getCurrentFocus();
            if (v != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the file load. A loaded non-content
        // URI also becomes the save target.
        if (resultCode == RESULT_CANCELED) {
            // Any cancelled result shows "Canceled", whatever its request code.
            Toast.makeText(activityContext, "Canceled", Toast.LENGTH_SHORT).show();
        } else {
            if (requestCode == 1) { //file load
                String uriStr = data.getDataString();
                if (uriStr != null) {
                    // The loaded lines replace the current text and are scanned at once.
                    lines = DictionaryFiles.readLinesFromUri(Uri.parse(uriStr), activityContext);
                    spellCheckText();
                    if (!uriStr.startsWith("content://")) {
                        savedFile = new File(uriStr);
                    }
                }
            }
        }
        // super is called for every result, after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
    Spell checks the text.
     */
    public final void spellCheckText() {
        // The list and input are hidden and progress is shown until the UI runnable at the end
        // restores the list.
        resultList.setVisibility(View.GONE);
        inputText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            public void run() {

                // normalize decomposed nukta letters and the split vowel sign o
                String[] unicodes = new String[]{"\u09af\u09bc", "\u09a2\u09bc", "\u09a1\u09bc", "\u09ac\u09bc", "\u09c7\u09be"};
                String[] replacements = new String[]{"\u09df", "\u09dd", "\u09dc", "\u09b0", "\u09cb"};
                if (lines.size() > 0) {
                    // Lines are rewritten in place on the worker thread before the scan, so the
                    // scan sees the normalized forms.
                    for (int i2 = 0; i2 < lines.size(); i2++) {
                        String tmpline = lines.get(i2);
                        // Each unicodes entry is replaced by the replacements entry at the same
                        // index, so the two arrays must stay the same length and in the same
                        // order.
                        for (int i3 = 0; i3 < unicodes.length; i3++) {
                            tmpline = tmpline.replace(unicodes[i3], replacements[i3]);
                        }
                        lines.set(i2, tmpline);
                    }
                }

                if (mistakes != null)
                    mistakes.clear();
                if (lines.size() > 0) {
                    // This assigns a new list object, which is why the result adapter is rebuilt
                    // below instead of notified. With no lines the cleared list stays.
                    mistakes = SpellChecker.findMistakes(lines, dictionaryIndex,
                            dictionaryMap, unicodeMode);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resultList.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        // Labels are rebuilt from the new mistakes list, with the first entry
                        // selected when there is one.
                        updateMistakeList(0);
                        if (mistakes.size() > 0) {
                            MainActivity.resetSuggestions(activityContext);
                            // When mistakes are found, the panel is brought into view, suggestions
                            // are reset and a new adapter is built.
                            controlPanelShown = false;
                            animateControlPanel(controlPanelShown);
                            // A text shared at start can be checked before the menu is made.
                            if (showHideItem != null)
                                showHideItem.setIcon(R.drawable.ic_expand_less_black_24dp);
                            resultAdapter = new ResultAdapter(activityContext,
                                    lines, mistakes, unicodeMode);
                            resultList.setAdapter(resultAdapter);
                            findNextMistake(lines, 0, 0);
                            Toast.makeText(activityContext, "Scan complete, " + mistakes.size() + " mistake Words found", Toast.LENGTH_SHORT).show();
                        } else {
                            resultAdapter = new ResultAdapter(activityContext,
                                    lines, mistakes, unicodeMode);
                            resultList.setAdapter(resultAdapter);
                            MainActivity.resetSuggestions(activityContext);
                            Toast.makeText(activityContext, "No spelling mistakes found", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Kept so spellCheckText and onBackPressed can change the Show/hide icon; it stays null
        // until the menu exists.
        showHideItem = menu.findItem(R.id.action_show_hide);
        return true;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A "webURL" string extra is opened with ACTION_VIEW, both at launch (through onCreate)
        // and on later intents.
        if (intent.getStringExtra("webURL") != null) {
            // load web link
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("webURL")));
            startActivity(webIntent);
        }
    }

    @Override
    public final void onResume() {
        // The same receiver is registered for two actions, and the single unregister in onPause
        // removes both registrations.
        super.onResume();

        // register registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver,
                new IntentFilter("pushNotification"));

    }

    @Override
    public final void onPause() {
        // unregister the push receiver from the local broadcast manager
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        super.onPause();
    }

    /**
     * Holds a misspelled word and how often it occurs; compareTo orders entries by count,
     * ascending.
     */
    public static final class WordCount implements Comparable {
        public String word;
        public int count;

        @Override
        public final int compareTo(Object o) {
            WordCount other = (WordCount) o;
            // The subtraction gives the order: counts 5 and 2 give 3, so the first entry sorts
            // after the second.
            return count - other.count;
        }

        public WordCount(String word, int count) {
            this.word = word;
            this.count = count;
        }
    }

}
