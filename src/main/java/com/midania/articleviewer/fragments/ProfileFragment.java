/*
 * Profile sheet for the signed-in Firebase user. It shows the email, name and avatar, and has rows
 * for logout, feedback, settings, notifications and the home tab. Each view creation adds an auth
 * state listener that dismisses the sheet and shows a "Logged out" snackbar once no user is signed
 * in. onDestroyView removes that listener.
 */
package com.midania.articleviewer.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midania.articleviewer.activity.HomeActivity;
import com.midania.articleviewer.activity.NotificationsActivity;
import com.midania.articleviewer.activity.SettingsActivity;
import com.midania.articleviewer.databinding.ProfileFragmentBinding;
import com.midania.articleviewer.models.User;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.webianks.easy_feedback.EasyFeedback;

public class ProfileFragment extends ArticleBottomSheet {
    private FirebaseAuth auth;
    private ProfileFragmentBinding binding;
    private FirebaseAuth.AuthStateListener authStateListener;

    /**
     * The local record for the current user is deleted before sign-out. Sign-out then fires the
     * auth listener, which closes the sheet.
     */
    private void logOut(View view) {
        User.deleteUser(auth.getCurrentUser());
        auth.signOut();
    }

    private void sendFeedback(View view) {
        dismiss();
        // Opens the feedback flow with a fixed recipient address and device system info attached.
        EasyFeedback.Builder builder = new EasyFeedback.Builder(getActivity());
        builder.withEmail("admin@mail.example");
        builder.withSystemInfo();
        builder.build().start();
    }

    private void openSettings(View view) {
        dismiss();
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        getActivity().startActivity(intent);
    }

    private void openNotifications(View view) {
        dismiss();
        Intent intent = new Intent(getActivity(), NotificationsActivity.class);
        getActivity().startActivity(intent);
    }

    private void openHomeTab(View view) {
        dismiss();
        // Assumes the host is HomeActivity; any other host makes this cast throw.
        HomeActivity activity = (HomeActivity) getActivity();
        activity.resetToHomeTab();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        auth = FirebaseAuth.getInstance();
        // Firebase also calls the listener once with the current state on registration, so the
        // sheet closes at once when nobody is signed in.
        auth.addAuthStateListener(authStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                if (firebaseAuth.getCurrentUser() == null) {
                    HomeActivity activity = (HomeActivity) getActivity();
                    dismiss();
                    if (activity != null) {
                        Snackbar.make(activity.floatingActionButton, "Logged out", Snackbar.LENGTH_SHORT).setAnchorView(activity.tab_layout).show();
                    }
                }
            }
        });
        binding.logoutText.setOnClickListener(this::logOut);
        FirebaseUser user = auth.getCurrentUser();
        if (user != null) {
            // A blank or missing account email falls back to the first non-blank email among the
            // provider data. If there is none, the email text is left unchanged.
            if (user.getEmail() != null && !user.getEmail().trim().isEmpty()) {
                binding.emailText.setText(user.getEmail());
            } else {
                for (com.google.firebase.auth.UserInfo userInfo : user.getProviderData()) {
                    if (userInfo.getEmail() != null && !userInfo.getEmail().trim().isEmpty()) {
                        binding.emailText.setText(userInfo.getEmail());
                        break;
                    }
                }
            }
            binding.nameText.setText(user.getDisplayName());
            // The avatar is loaded from the user's photo URL into the image view.
            Glide.with(getActivity()).load(user.getPhotoUrl())
                    .into(binding.avatarImage);
        }
        binding.feedbackLayout.setOnClickListener(this::sendFeedback);
        binding.settingsLayout.setOnClickListener(this::openSettings);
        binding.notificationLayout.setOnClickListener(this::openNotifications);
        binding.favLayout.setOnClickListener(this::openHomeTab);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view adds its own listener, so it goes with the view.
        auth.removeAuthStateListener(authStateListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ProfileFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
