// Stand-in for FirebaseUI Auth's sign-in screen (see AuthUI): e-mail and name, no password, no server.
// "Sign in" signs the user in to the FirebaseAuth stand-in with the first provider asked for and
// finishes with RESULT_OK; back finishes with RESULT_CANCELED.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

public class KickoffActivity extends Activity {
    static final String EXTRA_PROVIDERS = "providers";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText email = new EditText(this);
        email.setId(android.R.id.text1);
        email.setHint("E-mail");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        EditText name = new EditText(this);
        name.setId(android.R.id.text2);
        name.setHint("Name");
        Button signIn = new Button(this);
        signIn.setId(android.R.id.button1);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> {
            if (email.getText().toString().trim().isEmpty()) {
                email.setError("Enter an e-mail");
                return;
            }
            List<String> providers = getIntent().getStringArrayListExtra(EXTRA_PROVIDERS);
            String provider = providers != null && !providers.isEmpty() ? providers.get(0) : "password";
            FirebaseAuth.getInstance().signInForStandIn(email.getText().toString(), name.getText().toString(), provider);
            setResult(RESULT_OK);
            finish();
        });
        layout.addView(email);
        layout.addView(name);
        layout.addView(signIn);
        setContentView(layout);
        setResult(RESULT_CANCELED);
    }
}
