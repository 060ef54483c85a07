/*
 * Runs the read-aloud panel. init reads the saved language and speech rate from the default shared
 * preferences and builds a SpeechReader. bindViews wires the buttons, rate seek bar and language
 * spinner of a root view. startReading hands the text pieces to the reader, subscribes to the
 * EventBus and has the reader post its status. Sticky status events then drive the play/pause
 * icon, the prev/next state, the progress line and the language list. The expected order is init,
 * bindViews, startReading, then release, which unsubscribes and stops the reader.
 */
package com.midania.articleviewer.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.midania.articleviewer.R;
import com.midania.articleviewer.display.ScreenUtils;
import com.midania.articleviewer.models.eventbus.UpdateAloudReadingStatusEvent;
import com.midania.articleviewer.utils.speech.SpeechReader;
import com.ohoussein.playpause.PlayPauseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class AloudReaderController implements View.OnClickListener {
    private ImageButton nextButton;
    private ImageButton prevButton;
    private PlayPauseView playPauseView;
    private View progressLine;
    private View progressView;

    private Activity activity;
    private View rootView;

    /**
     * Rate the reader speaks at, also saved under "speech_rate". The seek bar maps progress p to p
     * / 10 + 0.5, so rate 1.0 sits at progress 5.
     */
    public float speechRate;

    /**
     * Filled only from status events and passed to updateProgressWidth. Both stay 0 until the
     * first event arrives.
     */
    private int textPiecesCount;
    private int currentPieceNumber;

    /**
     * Counts spinner selection callbacks still to be ignored. It is reset to 0 in bindViews, and
     * the first two callbacks only snap the spinner back to the current language.
     */
    public int selectionCount;
    public Locale locale;

    public SpeechReader reader;
    public SharedPreferences preferences;
    public ArrayList<String> textPieces;
    public Spinner languageSpinner;

    public AloudReaderController init(Activity activity) {
        this.activity = activity;
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Falls back to "en" when no language has been saved.
        locale = new Locale(preferences.getString("pref_lang", "en"));
        speechRate = preferences.getFloat("speech_rate", 1f);
        reader = new SpeechReader(locale, activity.getApplicationContext());
        return this;
    }

    public AloudReaderController bindViews(View rootView) {
        selectionCount = 0;
        this.rootView = rootView;

        playPauseView = rootView.findViewById(R.id.fragment_aloud_btn_pause_resume);
        playPauseView.setOnClickListener(this);

        prevButton = this.rootView.findViewById(R.id.fragment_aloud_btn_prev);
        prevButton.setOnClickListener(this);

        nextButton = this.rootView.findViewById(R.id.fragment_aloud_btn_next);
        nextButton.setOnClickListener(this);

        progressLine = this.rootView.findViewById(R.id.fragment_aloud_progress_line);
        progressView = this.rootView.findViewById(R.id.fragment_aloud_progress);

        SeekBar rateSeekBar = this.rootView.findViewById(R.id.fragment_aloud_rate_seekbar);
        // Inverse of the mapping in onStopTrackingTouch. A rate of 1.5 gives round(15) - 5 =
        // progress 10, and a rate of 1.0 gives progress 5.
        rateSeekBar.setProgress(Math.round(speechRate * 10) - 5);
        rateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Applied only when the touch ends, not on each progress change. For example,
                // progress 7 gives 0.7 + 0.5 = 1.2, which is pushed to the reader and saved for
                // the next init.
                speechRate = seekBar.getProgress() / 10f + 0.5f;
                reader.setSpeechRate(speechRate, true);
                preferences.edit().putFloat("speech_rate", speechRate).apply();
            }
        });

        languageSpinner = this.rootView.findViewById(R.id.fragment_aloud_spinner_lng);
        languageSpinner.getBackground().setColorFilter(activity.getResources().getColor(R.color.icon_color), PorterDuff.Mode.SRC_ATOP);

        return this;
    }

    public void releaseReader() {
        if (reader != null) {
            reader.release();
        }
    }

    public void startReading(ArrayList<String> pieces) {
        textPieces = pieces;
        // Reading always starts at piece 0. The rate is set after the start call.
        reader.startReading(textPieces, 0);
        reader.setRate(speechRate);
        // Registering delivers any sticky status event already posted straight to
        // onAloudReaderStatus on the main thread.
        EventBus.getDefault().register(this);
        if (reader != null) {
            reader.postStatus();
        }
    }

    public void release() {
        // release may run when startReading never registered this controller, so registration is
        // checked first.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (reader != null) {
            reader.stopReading();
        }
    }

    private void populateLanguages(final ArrayList<Locale> locales) {
        // The adapter is built only once. Later events that carry locales leave the existing list
        // alone, and a null list does nothing.
        if (locales != null && languageSpinner.getAdapter() == null) {
            //Languages
            final List<String> langList = new ArrayList<>();
            for (Locale locale : locales) {
                langList.add(locale.getDisplayLanguage());
            }
            // Display names are sorted alphabetically here, while onItemSelected looks up locales
            // by position in the list as it was received.
            Collections.sort(langList);

            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.spinner_text_view, langList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            languageSpinner.setAdapter(adapter);
            languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // While fewer than two callbacks have been seen, the spinner is set back to
                    // the current locale's display language, and that selection is counted.
                    if (selectionCount < 2) {
                        languageSpinner.setSelection(((ArrayAdapter<String>) languageSpinner.getAdapter()).getPosition(locale.getDisplayLanguage()));
                        selectionCount++;
                    } else {
                        // From the third callback on, the old reader is released and replaced by
                        // one for the picked locale. The new reader restarts at piece 0 with the
                        // current rate. The language code is saved for init, and the progress view
                        // is shown in place of the controls.
                        if (reader != null) {
                            reader.release();
                        }
                        final Locale pickedLocale = locales.get(position);
                        reader = new SpeechReader(pickedLocale, activity.getApplicationContext());
                        reader.startReading(textPieces, 0);
                        reader.setRate(speechRate);
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString
                                ("pref_lang", pickedLocale.getLanguage()).apply();
                        updateControlsVisibility(false);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            languageSpinner.getBackground().setColorFilter(activity.getResources().getColor(R.color.icon_color), PorterDuff.Mode.SRC_ATOP);
            languageSpinner.setVisibility(View.VISIBLE);
        }
    }

    private void updateProgressWidth(int totalSize, int currentPos) {
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        ViewGroup.LayoutParams progressLineParams = progressLine.getLayoutParams();
        // Integer division, so totalSize must not be 0. For example, a 1080 px screen with 4
        // pieces at position 1 gives (1080 / 4) * 2 = 540 px.
        progressLineParams.width = (screenWidth / totalSize) * (currentPos + 1);
        progressLine.setLayoutParams(progressLineParams);
    }

    public void updateControlsVisibility(boolean showControls) {
        // true hides the progress view and shows the rate layout and the play, prev and next
        // buttons; false does the reverse. Either way the progress width is recomputed.
        progressView.setVisibility(showControls ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.fragment_aloud_rate_layout).setVisibility(showControls ? View.VISIBLE : View.GONE);
        playPauseView.setVisibility(showControls ? View.VISIBLE : View.GONE);
        prevButton.setVisibility(showControls ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(showControls ? View.VISIBLE : View.GONE);

        updateProgressWidth(textPiecesCount, currentPieceNumber);
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAloudReaderStatus(UpdateAloudReadingStatusEvent event) {
        event.isPlaying();
        // The icon is switched according to whether speech is playing.
        playPauseView.change(!event.isPlaying(), false);
        currentPieceNumber = event.getCurrentTextPieceNumber();
        textPiecesCount = event.getTextPiecesCount();
        // Controls are shown only by an event that carries the available locales.
        if (event.getAvailableLocales() != null) {
            updateControlsVisibility(true);
        }
        prevButton.setEnabled(event.isHavePrev());
        nextButton.setEnabled(event.isHaveNext());
        populateLanguages(event.getAvailableLocales());
        // Removing the sticky event keeps a later register from replaying this status.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_aloud_btn_pause_resume:
                reader.togglePlayback();
                break;
            case R.id.fragment_aloud_btn_prev:
                reader.playPrevious();
                break;
            case R.id.fragment_aloud_btn_next:
                reader.resume(true);
                break;

        }
    }
}
