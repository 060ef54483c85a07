// Placeholder until issue 11: the plainest activity under the name ads/ArticleBinder and VideoHelper start; the build
// uses it only while src/main/java's VideoDetailActivity is on the pom's not-compiling list.
package com.midania.articleviewer.activity;

import androidx.appcompat.app.AppCompatActivity;

public class VideoDetailActivity extends AppCompatActivity {
}
