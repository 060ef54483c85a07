package com.midania.articleviewer.models.eventbus;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Snapshot of read-aloud playback state, passed as one event. It holds the processing and playing
 * flags, whether next or previous pieces exist, the current piece and the piece count, whether
 * playback finished, and the available locales. Fields are set once in the constructor and only
 * read afterwards.
 */
public class UpdateAloudReadingStatusEvent {

  private boolean mIsProcessing;
  private boolean mIsPlaying;
  private boolean mHaveNext;
  private boolean mHavePrev;
  private int mCurrentTextPieceNumber;
  private int mTextPiecesCount;
  private boolean mIsFinishedPlayback;
  private ArrayList<Locale> mAvailableLocales;

  /**
   * textPiecesCount comes before currentTextPieceNumber here, the reverse of the field order. Both
   * are ints, so swapping them at a call site still compiles.
   */
  public UpdateAloudReadingStatusEvent(
      boolean isProcessing,
      boolean isPlaying,
      boolean haveNext,
      boolean havePrev,
      int textPiecesCount,
      int currentTextPieceNumber,
      boolean isFinishedPlayback,
      ArrayList<Locale> availableLocales) {
    mIsProcessing = isProcessing;
    mIsPlaying = isPlaying;
    mHaveNext = haveNext;
    mHavePrev = havePrev;
    mTextPiecesCount = textPiecesCount;
    mCurrentTextPieceNumber = currentTextPieceNumber;
    mIsFinishedPlayback = isFinishedPlayback;
    // The list is kept by reference, so later changes the sender makes to it show through
    // getAvailableLocales.
    mAvailableLocales = availableLocales;
  }

  public ArrayList<Locale> getAvailableLocales() {
    return mAvailableLocales;
  }

  public int getCurrentTextPieceNumber() {
    return mCurrentTextPieceNumber;
  }

  public int getTextPiecesCount() {
    return mTextPiecesCount;
  }

  public boolean isFinishedPlayback() {
    return mIsFinishedPlayback;
  }

  public boolean isHaveNext() {
    return mHaveNext;
  }

  public boolean isHavePrev() {
    return mHavePrev;
  }

  public boolean isPlaying() {
    return mIsPlaying;
  }

  public boolean isProcessing() {
    return mIsProcessing;
  }

  @Override
  public String toString() {
    return "mIsProcessing: " + mIsProcessing + "mIsPlaying: " + mIsPlaying;
  }
}
