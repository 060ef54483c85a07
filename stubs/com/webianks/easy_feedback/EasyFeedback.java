// Stand-in for easy-feedback (package com.webianks.easy_feedback, not served): start() opens the user's mail app
// with a message to the given address, its body carrying the device and app facts when withSystemInfo() was asked.
package com.webianks.easy_feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class EasyFeedback {
    private final Builder builder;

    private EasyFeedback(Builder builder) {
        this.builder = builder;
    }

    public void start() {
        Context context = builder.context;
        String body = "";
        if (builder.systemInfo) {
            String version;
            try {
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                version = "?";
            }
            body = "\n\n" + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + ", app " + version;
        }
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + builder.email))
                .putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                .putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(mail, "Send feedback"));
    }

    public static class Builder {
        private final Context context;
        private String email;
        private boolean systemInfo;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder withSystemInfo() {
            systemInfo = true;
            return this;
        }

        public EasyFeedback build() {
            return new EasyFeedback(this);
        }
    }
}
