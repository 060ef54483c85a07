package com.midania.articleviewer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.midania.articleviewer.R;
import com.midania.articleviewer.activity.HomeActivity;
import com.midania.articleviewer.models.User;
import com.midania.articleviewer.utils.ArticleStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SignInProfileTest {
    @After
    public void closeStore() {
        ArticleStore.getBoxStore().close();
    }

    @Test
    public void signInThroughTheSheetStoresTheUserTheProfileShowsItAndLogoutRemovesIt() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        LoginFragment login = new LoginFragment();
        login.show(home.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        login.requireView().findViewById(R.id.iv_google).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(100, signIn.requestCode);

        KickoffActivity kickoff = Robolectric.buildActivity(KickoffActivity.class, signIn.intent).setup().get();
        ((EditText) kickoff.findViewById(android.R.id.text1)).setText("rita@mail.example");
        ((EditText) kickoff.findViewById(android.R.id.text2)).setText("Rita Reader");
        kickoff.findViewById(android.R.id.button1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(kickoff).getResultCode());

        // what the host (HomeActivity, issue 8) does with request 100's RESULT_OK
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        User.insertUserandSync(user);
        for (int i = 0; i < 500 && User.getUser(user) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("Rita Reader", User.getUser(user).getName());

        ProfileFragment profile = new ProfileFragment();
        profile.show(home.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Rita Reader", ((TextView) profile.requireView().findViewById(R.id.tv_name)).getText().toString());
        assertEquals("rita@mail.example", ((TextView) profile.requireView().findViewById(R.id.tv_email)).getText().toString());

        profile.requireView().findViewById(R.id.tv_Logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(User.getUser(user));
        assertFalse(profile.isAdded());
    }
}
