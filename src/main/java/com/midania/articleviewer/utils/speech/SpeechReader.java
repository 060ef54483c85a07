/*
 * Reads an article aloud with Android TextToSpeech, one chunk at a time. startReading tears down
 * earlier work, and ChunkBuilder groups the sentences into chunks on a background thread. When it
 * finishes it creates a new engine, whose init callback loads the languages and speaks the chunk
 * at currentIndex. From then on, a ProgressTicker that runs on the main thread every 50 ms drives
 * playback: when the engine falls silent, it applies pendingAction to the shared static
 * currentIndex and speaks the next chunk while autoAdvance is set. The public controls only set
 * pendingAction and autoAdvance and stop the engine, and every status change is posted as a sticky
 * EventBus event.
 */
package com.midania.articleviewer.utils.speech;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.widget.Toast;

import com.midania.articleviewer.R;
import com.midania.articleviewer.display.ScreenUtils;
import com.midania.articleviewer.models.eventbus.UpdateAloudReadingStatusEvent;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Set;

@SuppressWarnings("unchecked")
public class SpeechReader
{
    private static final int sdkVersion = Build.VERSION.SDK_INT;
    // pendingAction options: 0 = stop, 1 = previous chunk, 2 = next chunk
    public int pendingAction = 2;
    /**
     * The chunks in speaking order, indexed by currentIndex. ChunkBuilder.onPostExecute replaces
     * the whole list.
     */
    public ArrayList<String> chunks = new ArrayList<>();
    private ArrayList<Locale> availableLocales = new ArrayList<>();
    public TextToSpeech tts;
    /**
     * Kept so release can cancel a split that is still running.
     */
    private AsyncTask<Void, Void, ArrayList<String>> splitTask;
    public Locale locale;
    public float speechRate = 1.0f;
    public float pitch = 1.0f;
    /**
     * When non-null, this engine package is passed to TextToSpeech; when null, the system default
     * engine is used.
     */
    public String engine;
    private ProgressTicker progressTicker;
    /**
     * The ticker treats a drop from true to false as the cue to act on pendingAction.
     */
    public boolean speaking;
    /**
     * Set by startSpeaking and cleared by the ticker only once the engine reports that it is
     * speaking. While it is set, playPrevious, resume and togglePlayback do nothing.
     */
    public boolean starting;
    /**
     * While this is false the ticker never starts another chunk.
     */
    public boolean autoAdvance = true;

    /**
     * Static, so every SpeechReader shares it. It starts at -1, and startSpeaking treats any value
     * out of range as 0.
     */
    public static int currentIndex = -1;

    static int postIncrementIndex() {
        return currentIndex++;
    }

    static int postDecrementIndex() {
        return currentIndex--;
    }

    /**
     * Parameters for the deprecated speak overload, reused for every chunk; only the utterance id
     * is replaced each time.
     */
    @SuppressWarnings("deprecation")
    private HashMap<String, String> params;
    public final WeakReference<Context> contextRef;

    public SpeechReader(Locale locale, Context context) {
        this.locale = locale;
        this.params = new HashMap<>();
        this.contextRef = new WeakReference<>(context);
    }

    private void startPreparing(ArrayList<String> sentences) {
        // The list is copied, so later changes to the caller's list don't reach the background
        // task.
        splitTask = new ChunkBuilder(new ArrayList<>(sentences)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void speakChunk(String chunk) {
        // Rate and pitch are applied again for each chunk, so a value set through setRate takes
        // effect on the next chunk.
        tts.setSpeechRate(speechRate);
        tts.setPitch(pitch);
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, String.valueOf(currentIndex));
        //noinspection deprecation
        tts.speak(chunk, TextToSpeech.QUEUE_FLUSH, params);
    }

    /**
     * Text of 300 characters or fewer becomes a single chunk. Longer text is cut into windows of
     * up to 300 characters, each ending after its last period, otherwise after its last space,
     * otherwise at exactly 300. For example, 700 characters with the only period at index 250 give
     * a 251-character chunk first, and the loop continues on the remaining 449 characters.
     */
    public static ArrayList<String> splitText(String text) {
        ArrayList<String> chunks = new ArrayList<>();
        if (text.length() <= 300) {
            chunks.add(text);
            text = "";
        }
        while (text.length() > 0) {
            int len = Math.min(300, text.length());
            String sentence = text.substring(0, len);
            int sentenceEnd = sentence.lastIndexOf(".");
            int wordEnd = sentence.lastIndexOf(" ");
            if (sentenceEnd != -1) {
                sentence = sentence.substring(0, sentenceEnd + 1);
                text = text.substring(sentenceEnd + 1, text.length());
            } else if (wordEnd != -1) {
                sentence = sentence.substring(0, wordEnd + 1);
                text = text.substring(wordEnd + 1, text.length());
            } else {
                text = text.substring(sentence.length(), text.length());
            }
            chunks.add(sentence);
        }
        return chunks;
    }

    @SuppressWarnings("deprecation")
    public void setSpeechRate(float rate, boolean retainCurrentPosition) {
        speechRate = rate;
        if (tts != null) {
            tts.setSpeechRate(speechRate);
            // pendingAction 0 leaves the index unchanged, so the ticker restarts the current chunk
            // at the new rate, provided autoAdvance is set.
            pendingAction = 0;
            stopSpeaking();
        }
    }

    public void release() {
        if (splitTask != null) {
            // cancel(false) doesn't interrupt the split, but onPostExecute checks isCancelled, so
            // the split neither replaces chunks nor creates an engine.
            splitTask.cancel(false);
            splitTask = null;
        }
        if (tts != null) {
            stopTts();
            tts.shutdown();
        }
        if (progressTicker != null) {
            // The interrupt makes the ticker's wait throw, which ends its loop. Clearing the field
            // lets startSpeaking create a fresh ticker.
            progressTicker.cancel(true);
            progressTicker = null;
        }
    }

    public void startReading(ArrayList<String> sentences, int startPosition) {
        release();
        stopTts();
        currentIndex = startPosition;
        // A new reading moves on from chunk to chunk, whatever an earlier stop left set.
        autoAdvance = true;
        pendingAction = 2;
        // Speaking begins only after the split finishes and the new engine calls onInit.
        startPreparing(sentences);
    }

    public void resume(boolean smoothly) {
        // With pendingAction 2, the ticker steps to the chunk after currentIndex and speaks it.
        if (!starting && currentIndex < chunks.size()) {
            autoAdvance = true;
            pendingAction = 2;
            stopSpeaking();
        }
    }

    public void startSpeaking() {
        starting = true;
        if (tts != null) {
            if (progressTicker == null) {
                progressTicker = new ProgressTicker();
                progressTicker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            // Covers the -1 left by togglePlayback or by playPrevious at chunk 0: the first chunk
            // is spoken.
            if (currentIndex >= chunks.size() || currentIndex < 0)
                currentIndex = 0;
            speakChunk(chunks.get(currentIndex));
            speaking = true;
            postStatus();
        }
    }

    private class InitListener implements TextToSpeech.OnInitListener {
        @Override
        public void onInit(int status) {
            if (status != TextToSpeech.ERROR) {
                loadLanguages();
                tts.setLanguage(locale);
                tts.setPitch(pitch);
                tts.setSpeechRate(speechRate);
                startSpeaking();
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onDone(String utteranceId) {
                        speaking = false;
                        postStatus();
                    }

                    @Override
                    public void onError(String utteranceId) {
                    }

                    @Override
                    public void onStart(String utteranceId) {
                        speaking = true;
                        postStatus();
                    }
                });
            }
        }
    }

    public void loadLanguages() {
        // From API 23 on, the engine lists its languages itself. Older versions instead scan every
        // JVM locale and ask the engine about each one.
        if (sdkVersion >= Build.VERSION_CODES.M) {
            availableLocales = new ArrayList<>(tts.getAvailableLanguages());
        } else {
            availableLocales = new ArrayList<>();
            Locale available[] = Locale.getAvailableLocales();
            int messageId = 0;
            try {
                Set<String> languageTracker = new LinkedHashSet<>();
                for (Locale currentLocale : available) {
                    // getISO3Language throws MissingResourceException for a locale that has no
                    // three-letter code, and that exception ends the whole scan, keeping only the
                    // locales found so far.
                    if (currentLocale.getISO3Language().length() == 3) {
                        int supportStatus = tts.isLanguageAvailable(currentLocale);
                        if (supportStatus != TextToSpeech.LANG_MISSING_DATA &&
                                supportStatus != TextToSpeech.LANG_NOT_SUPPORTED) {
                            // Only the first locale for each display language is kept. If en_US
                            // comes before en_GB, both show "English" and only en_US is added.
                            if (languageTracker.add(currentLocale.getDisplayLanguage())) {
                                availableLocales.add(currentLocale);
                            }
                        }
                    }
                }
            } catch (MissingResourceException e) {
                messageId = R.string.tts_language_unsupported;
            } catch (IllegalArgumentException e) {
                messageId = R.string.tts_problem;
            }
            // Only report a failure while the context is still alive
            if (messageId != 0 && contextRef.get() != null)
                ScreenUtils.showMessage(messageId, Toast.LENGTH_LONG, contextRef.get());
        }
        if (availableLocales.size() > 0) {
            Collections.sort(availableLocales, new LocaleComparator());
        }
        postStatus();
    }

    public final class LocaleComparator implements Comparator<Locale> {
        private LocaleComparator() {
        }

        @Override
        public final int compare(Locale current, Locale comparison) {
            // Compares the display-language strings in the default locale, using String.compareTo,
            // which is case-sensitive.
            return current.getDisplayLanguage().compareTo(comparison.getDisplayLanguage());
        }
    }

    public void postStatus() {
        // The event is sticky, so subscribers that register later still receive the latest status.
        // The third flag is true while a chunk follows currentIndex: with 5 chunks, index 3 gives
        // true and index 4 gives false.
        EventBus.getDefault().postSticky(new UpdateAloudReadingStatusEvent(
                false,
                speaking,
                currentIndex < chunks.size() - 1,
                true,
                chunks.size(),
                currentIndex,
                false,
                availableLocales));
    }

    public void playPrevious() {
        if (!starting) {
            autoAdvance = true;
            // The ticker decrements the index and speaks that chunk. At chunk 0 the index becomes
            // -1, and startSpeaking clamps it back to 0.
            pendingAction = 1;
            stopSpeaking();
        }
    }

    public void setRate(float rate) {
        // Only stores the rate, which speakChunk applies to the next chunk.
        this.speechRate = rate;
    }


    public void stopSpeaking() {
        if (tts != null) {
            tts.stop();
            postStatus();
            // Clearing speaking here, rather than in the ticker, keeps pendingAction as the caller
            // set it, because the ticker resets it to 2 only when it sees the engine stop by
            // itself.
            speaking = false;
        }
    }

    public void stopReading() {
        speaking = false;
        // With autoAdvance false the ticker won't restart playback.
        autoAdvance = false;
        pendingAction = 0;
        stopSpeaking();
    }

    public void stopTts() {
        if (tts != null) {
            // Stops the engine without touching the flags or posting a status.
            tts.stop();
        }
    }

    public void togglePlayback() {
        if (!starting) {
            if (speaking) {
                stopReading();
            } else {
                // At the last chunk the index goes to -1, so the ticker increments it to 0 and
                // reading starts over; for example, with 4 chunks, index 3 becomes -1 and then 0.
                // Otherwise pendingAction 0 replays the chunk at currentIndex.
                if (currentIndex == chunks.size() - 1) {
                    currentIndex = -1;
                    pendingAction = 2;
                } else {
                    pendingAction = 0;
                }
                autoAdvance = true;
            }
        }
    }

    /**
     * Polls on a background thread and does all its work in onProgressUpdate on the main thread,
     * where it can touch the engine and the fields.
     */
    @SuppressLint("StaticFieldLeak")
    private class ProgressTicker extends AsyncTask<Void, Boolean, Void> {
        @Override
        public Void doInBackground(Void... args) {
            synchronized (this) {
                while (true) {
                    try {
                        // Wakes every 50 ms and publishes the check to the main thread; an
                        // interrupt ends the loop.
                        this.wait(50);
                        publishProgress(true);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
            return null;
        }

        /**
         * Runs every 50 ms and turns each silence from the engine into the next move, as set by
         * pendingAction.
         */
        @Override
        public void onProgressUpdate(Boolean... arg) {
            // Check for end of file completions and start playback
            if (currentIndex == chunks.size() - 1) {
                // At the last chunk, auto-advance turns off so playback stops instead of running
                // past the end. A pending step back (1) still goes through.
                if (pendingAction != 1) {
                    autoAdvance = false;
                }
                postStatus();
            }
            if (starting) {
                // Startup ends only once the engine reports that it is speaking, and until then
                // the tick returns early, so no chunk is skipped during the start-up delay.
                starting = !tts.isSpeaking();
                return;
            } else {
                if (speaking) {
                    speaking = tts.isSpeaking();
                    if (!speaking) {
                        postStatus();
                        // A chunk that ended by itself leaves pendingAction 2, so the index moves
                        // on before the next chunk is spoken.
                        pendingAction = 2;
                    }
                }
            }
            // pendingAction 2 moves forward, 1 moves back and 0 keeps the index. Resetting it to 2
            // afterwards makes the following chunks advance normally.
            if (autoAdvance && !speaking) {
                switch (pendingAction) {
                    case 2:
                        postIncrementIndex();
                        break;
                    case 1:
                        postDecrementIndex();
                        break;
                }
                pendingAction = 2;
                startSpeaking();
            }
        }

        @Override
        public void onPostExecute(Void result) {

        }
    }

    /**
     * Builds the speaking chunks off the main thread, then creates the engine on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class ChunkBuilder extends AsyncTask<Void, Void, ArrayList<String>> {
        List<String> sentences;

        ChunkBuilder(List<String> sentences) {
            this.sentences = sentences;
        }

        /**
         * Sentences over 900 characters go through splitText, and empty ones are skipped. A
         * sentence under 150 characters absorbs the sentences after it, joined by newlines, while
         * it stays under 300 and each addition keeps the total under 600. For example, sentences
         * of 10, 20 and 30 characters become one chunk, "a\nb\nc". Sentences of 150 to 900
         * characters stay on their own.
         */
        @Override
        public ArrayList<String> doInBackground(Void... arg) {
            ArrayList<String> result = new ArrayList<>();
            for (int i = 0; i < sentences.size(); i++) {
                String sentence = sentences.get(i);
                if (!TextUtils.isEmpty(sentence)) {
                    if (sentence.length() > 900) {
                        result.addAll(SpeechReader.splitText(sentence));
                    } else {
                        String currentSentence = sentence;
                        if (currentSentence.length() < 150) {
                            int j = i + 1;
                            while (currentSentence.length() < 300 && i < sentences.size() - 1) {
                                String nextChunk = sentences.get(j);
                                if (currentSentence.length() + nextChunk.length() >= 600) {
                                    break;
                                }
                                currentSentence += "\n" + nextChunk;
                                if (j == sentences.size())
                                    break;
                                // Moves i onto the sentence just merged, so the outer loop resumes
                                // after it.
                                i = j++;
                            }
                        }
                        if (!TextUtils.isEmpty(currentSentence))
                            result.add(currentSentence);
                    }

                }
            }
            // The closing string becomes the final chunk, which is the one at which the ticker
            // turns auto-advance off.
            if (contextRef.get() != null)
                result.add(contextRef.get().getString(R.string.the_end_article));
            return result;
        }

        @Override
        public void onPostExecute(ArrayList<String> newChunks) {
            // A cancelled split leaves the chunks and the engine as they were. A new engine calls
            // InitListener once it is ready.
            if (!isCancelled()) {
                chunks = newChunks;
                if (contextRef.get() == null)
                    return;
                if (engine == null)
                    tts = new TextToSpeech(contextRef.get(), new InitListener());
                else
                    tts = new TextToSpeech(contextRef.get(), new InitListener(), engine);
            }

        }
    }
}
