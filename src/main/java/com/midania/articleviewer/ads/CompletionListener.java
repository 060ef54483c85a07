/*
 * Callback with one no-argument method, called when a task completes.
 */
package com.midania.articleviewer.ads;

public interface CompletionListener {
    void onComplete();
}
