package com.midania.articleviewer.fragments;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.R;
import com.midania.articleviewer.databinding.ReportActivityBinding;
import com.midania.articleviewer.models.Report;
import com.midania.articleviewer.models.User;
import com.midania.articleviewer.service.SyncUserService;
import com.google.firebase.auth.FirebaseAuth;

public class ReportFragment extends ArticleBottomSheet {
    private long articleId;
    /**
     * The previously checked radio, kept so its tint can be reset to grey when another is chosen.
     */
    private RadioButton selectedRadio;
    private String reportType;
    private Report report;
    ReportActivityBinding binding;

    /**
     * Used when the sheet is rebuilt; the article id then comes from the arguments.
     */
    public ReportFragment() {
    }

    /**
     * The article id goes into the arguments bundle, so the sheet can be rebuilt through the
     * no-argument constructor.
     */
    public ReportFragment(long articleId) {
        Bundle bundle = new Bundle();
        bundle.putLong("articleId", articleId);
        setArguments(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // requireArguments throws if the sheet was created through the no-argument constructor
        // with no bundle.
        articleId = requireArguments().getLong("articleId");

        report = new Report();
        report.setArticleid(articleId);
        User user = User.getUser(FirebaseAuth.getInstance().getCurrentUser());
        // The user id is 0 when no local user matches the Firebase user.
        report.setUserid(user != null ? user.getServerid() : 0);
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both text layouts are hidden first, and only the one for the new choice is shown
                // again.
                if (binding.emailLayout.getVisibility() == View.VISIBLE)
                    binding.emailLayout.setVisibility(View.GONE);
                if (binding.otherLayout.getVisibility() == View.VISIBLE)
                    binding.otherLayout.setVisibility(View.GONE);
                RadioButton checkedRadio = group.findViewById(checkedId);

                if (checkedRadio.isChecked()) {
                    if (selectedRadio != null)
                        selectedRadio.setButtonTintList(ColorStateList.valueOf((ContextCompat.getColor(getActivity(), R.color.grey_60))));
                    selectedRadio = checkedRadio;
                    checkedRadio.setButtonTintList(ColorStateList.valueOf((ContextCompat.getColor(getActivity(), R.color.blue_dark))));


                    reportType = checkedRadio.getText().toString();

                    if ((checkedRadio.getId() != binding.copyrightRadio.getId()) && (checkedRadio.getId() != binding.othersRadio.getId())) {
                        binding.submitButton.setBackgroundColor(getResources().getColor(R.color.md_light_blue_A700));
                        binding.submitButton.setClickable(true);
                        report.setReason(null);
                    } else {
                        if (checkedRadio.getId() == binding.copyrightRadio.getId()) {
                            // Clearing the field fires its watcher with empty text, which greys
                            // out submit and makes it not clickable until more than five
                            // characters are typed.
                            binding.emailEdit.setText("");
                            binding.submitButton.setBackgroundColor(getResources().getColor(R.color.grey_40));
                            if (binding.emailLayout.getVisibility() == View.GONE)
                                binding.emailLayout.setVisibility(View.VISIBLE);
                        } else if (checkedRadio.getId() == binding.othersRadio.getId()) {
                            binding.otherEdit.setText("");
                            binding.submitButton.setBackgroundColor(getResources().getColor(R.color.grey_40));
                            if (binding.otherLayout.getVisibility() == View.GONE)
                                binding.otherLayout.setVisibility(View.VISIBLE);
                        }

                    }
                }
                // The type is set on every change, using the text of the last checked radio.
                report.setType(reportType);
            }
        });

        binding.emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, "abcde" (5 characters) keeps submit disabled, while "abcdef"
                // enables it and stores the text as the reason. Every later keystroke overwrites
                // the reason.
                if (s.toString().length() > 5) {
                    report.setReason(s.toString());
                    binding.submitButton.setBackgroundColor(getResources().getColor(R.color.blue_dark));
                    binding.submitButton.setClickable(true);
                } else {
                    binding.submitButton.setBackgroundColor(getResources().getColor(R.color.grey_40));
                    binding.submitButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.otherEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule for the others field: more than five characters stores the reason and
                // enables submit.
                if (s.toString().length() > 5) {
                    report.setReason(s.toString());
                    binding.submitButton.setBackgroundColor(getResources().getColor(R.color.blue_dark));
                    binding.submitButton.setClickable(true);
                } else {
                    binding.submitButton.setBackgroundColor(getResources().getColor(R.color.grey_40));
                    binding.submitButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Toast.makeText(getActivity(), "Report submitted", Toast.LENGTH_SHORT).show();
                // The report is inserted locally, and the sync service is started with the
                // application instance rather than this dismissed sheet.
                Report.insert(report);
                Intent intent = new Intent(ArticleViewer.getInstance(), SyncUserService.class);
                ArticleViewer.getInstance().startService(intent);
            }
        });
        // Setting the listener made the button clickable; it waits for a reason to be chosen.
        binding.submitButton.setClickable(false);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // The binding is kept in a field for onViewCreated to wire.
         binding=ReportActivityBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }
}
