/*
 * Bottom sheet offering sign-in through Twitter, Facebook or Google. Each button dismisses the
 * sheet and launches the FirebaseUI sign-in flow with that one provider. The flow is started from
 * the host activity with request code 100, so the result is handled by the activity.
 */
package com.midania.articleviewer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midania.articleviewer.databinding.SigninFragmentBinding;
import com.firebase.ui.auth.AuthUI;

import java.util.Arrays;
import java.util.List;

public class LoginFragment extends ArticleBottomSheet {
    private SigninFragmentBinding binding;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.twitterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A one-item provider list limits the sign-in screen to Twitter.
                List<AuthUI.IdpConfig> providers = Arrays.asList(
                        new AuthUI.IdpConfig.TwitterBuilder().build());
                // Launched on the activity, not on this sheet, so the result for request code 100
                // reaches the activity's onActivityResult.
                getActivity().startActivityForResult(
                        AuthUI.getInstance()
                                .createSignInIntentBuilder()
                                .setAvailableProviders(providers)
                                .build(),
                        100);
            }
        });

        binding.facebookIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Facebook sign-in asks for the email and public_profile permissions.
                List<AuthUI.IdpConfig> providers = Arrays.asList(
                        new AuthUI.IdpConfig.FacebookBuilder().setPermissions(
                                Arrays.asList(
                                        "email",
                                        "public_profile")

                        ).build());
                getActivity().startActivityForResult(
                        AuthUI.getInstance()
                                .createSignInIntentBuilder()
                                .setAvailableProviders(providers)
                                .build(),
                        100);
            }
        });

        binding.googleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A one-item provider list limits the sign-in screen to Google.
                List<AuthUI.IdpConfig> providers = Arrays.asList(
                        new AuthUI.IdpConfig.GoogleBuilder().build());
                getActivity().startActivityForResult(
                        AuthUI.getInstance()
                                .createSignInIntentBuilder()
                                .setAvailableProviders(providers)
                                .build(),
                        100);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field for onViewCreated to wire.
        binding = SigninFragmentBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }
}
