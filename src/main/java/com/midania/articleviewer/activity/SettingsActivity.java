/*
 * Hosts a `PreferenceFragmentCompat` built from the settings XML as the whole content. The only
 * behaviour beyond storing values is that the "copy_link" switch starts or stops the clipboard
 * service as it is toggled.
 */
package com.midania.articleviewer.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.midania.articleviewer.R;
import com.midania.articleviewer.utils.AppIntents;

/**
 * The preferences the app reads (res/xml/settings.xml).
 */
public class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on first creation; after a recreation the fragment manager
        // restores it, and adding it again would create a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.settings, rootKey);
            // copied links are saved while "copy_link" is on
            findPreference("copy_link").setOnPreferenceChangeListener((preference, on) -> {
                if ((Boolean) on) {
                    AppIntents.startClipboardService(requireContext());
                } else {
                    AppIntents.stopClipboardService();
                }
                // Returning true lets the preference store the new value as well as toggling the
                // service.
                return true;
            });
        }
    }
}
