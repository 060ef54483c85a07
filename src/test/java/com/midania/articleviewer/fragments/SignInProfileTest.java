/*
 * Robolectric tests for the profile item in HomeActivity's navigation drawer. Channels are stored
 * before Home starts. Opening the item shows LoginFragment when signed out and ProfileFragment
 * when signed in. The first test goes through sign-in via the KickoffActivity result, waits for
 * the User row, checks the profile's name and email, then logs out. The second signs in first,
 * recreates Home and checks that logout from the restored profile sheet still removes the user and
 * closes the sheet.
 */
package com.midania.articleviewer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.firebase.ui.auth.KickoffActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.midania.articleviewer.R;
import com.midania.articleviewer.activity.HomeActivity;
import com.midania.articleviewer.models.AppConfigs;
import com.midania.articleviewer.models.NewsTag;
import com.midania.articleviewer.models.User;
import com.midania.articleviewer.models.VideoTag;
import com.midania.articleviewer.utils.ArticleStore;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SignInProfileTest {
    @After
    public void closeStore() {
        ArticleStore.getBoxStore().close();
    }

    /** The drawer's profile item: the sheet it shows (sign-in when signed out, the profile when signed in). */
    private static <T extends Fragment> T openProfileFromTheDrawer(HomeActivity home, Class<T> sheet) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        // Idling runs the sheet's pending transaction, so it appears among Home's fragments.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments())
            if (sheet.isInstance(fragment)) return sheet.cast(fragment);
        // Null means the drawer item showed no fragment of the requested class.
        return null;
    }

    @Test
    public void signInThroughTheSheetStoresTheUserTheProfileShowsItAndLogoutRemovesIt() throws InterruptedException {
        // Home after a first start: channels stored (none is "foryou", so no list loads by itself)
        NewsTag news = new NewsTag();
        news.setTag("world");
        news.setTagName("World");
        AppConfigs.insertNewsTags(Collections.singletonList(news));
        VideoTag videos = new VideoTag();
        videos.setTag("travel");
        videos.setTagName("Travel");
        AppConfigs.insertVideoTags(Collections.singletonList(videos));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        LoginFragment login = openProfileFromTheDrawer(home, LoginFragment.class);
        // Tapping the Google icon is expected to start the sign-in screen for a result.
        login.requireView().findViewById(R.id.iv_google).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(home).getNextStartedActivityForResult();
        // Request code 100 is the one Home is later handed back along with RESULT_OK.
        assertEquals(100, signIn.requestCode);

        // Robolectric records a started activity instead of launching it, so the recorded intent
        // is used to build KickoffActivity here.
        KickoffActivity kickoff = Robolectric.buildActivity(KickoffActivity.class, signIn.intent).setup().get();
        ((EditText) kickoff.findViewById(android.R.id.text1)).setText("rita@mail.example");
        ((EditText) kickoff.findViewById(android.R.id.text2)).setText("Rita Reader");
        kickoff.findViewById(android.R.id.button1).performClick();
        // The button click is expected to finish sign-in with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(kickoff).getResultCode());

        // back in Home with request 100's RESULT_OK: Home stores the signed-in user
        shadowOf(home).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Up to 500 rounds of idling and 10 ms sleeps, about five seconds at most, giving work on
        // other threads time to store the user.
        for (int i = 0; i < 500 && User.getUser(user) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("Rita Reader", User.getUser(user).getName());

        ProfileFragment profile = openProfileFromTheDrawer(home, ProfileFragment.class);
        assertEquals("Rita Reader", ((TextView) profile.requireView().findViewById(R.id.tv_name)).getText().toString());
        assertEquals("rita@mail.example", ((TextView) profile.requireView().findViewById(R.id.tv_email)).getText().toString());

        profile.requireView().findViewById(R.id.tv_Logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // A null here shows the stored User row was removed on logout.
        assertNull(User.getUser(user));
        // isAdded false shows the sheet was dismissed.
        assertFalse(profile.isAdded());
    }

    @Test
    public void logoutFromTheProfileSheetAfterHomeIsRecreatedClosesIt() {
        NewsTag news = new NewsTag();
        news.setTag("world");
        AppConfigs.insertNewsTags(Collections.singletonList(news));
        VideoTag videos = new VideoTag();
        videos.setTag("travel");
        AppConfigs.insertVideoTags(Collections.singletonList(videos));
        // Signing in before Home starts makes the drawer item open the profile sheet directly.
        FirebaseAuth.getInstance().signInForStandIn("rita@mail.example", "Rita Reader", "password");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        openProfileFromTheDrawer(home.get(), ProfileFragment.class);
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is looked up again in the new Home, because the instance opened before
        // recreate no longer belongs to the live activity.
        ProfileFragment profile = (ProfileFragment) home.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProfileFragment).findFirst().get();
        profile.requireView().findViewById(R.id.tv_Logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(profile.isAdded());
    }
}
