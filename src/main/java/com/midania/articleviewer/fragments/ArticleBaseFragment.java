package com.midania.articleviewer.fragments;

import androidx.fragment.app.Fragment;

/**
 * A page of the article and video pagers. The pager tells the page when it is hidden, shown or
 * resumed; the article pager switches a page between its reader and web views (onStateChanged).
 */
public class ArticleBaseFragment extends Fragment {
    /** True while the page shows its web view (ArticleRootFragment). */
    protected boolean webViewShown;

    public void markHidden() {
    }

    public void markVisible() {
    }

    public void markResumed() {
    }

    /**
     * Each hook is empty here; a subclass overrides only the ones it needs, and other pages ignore
     * the pager's calls.
     */
    public void onStateChanged(int state) {
    }
}
