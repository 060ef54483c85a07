package com.midania.articleviewer.fragments;

/**
 * Placeholder until issue 10 (report sheet): the detail screen's report item shows it for an article.
 */
public class ReportFragment extends ArticleBottomSheet {
    public ReportFragment(long articleId) {
    }
}
