package com.midania.articleviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midania.articleviewer.R;
import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ReportActivityBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText emailEdit;

  /**
   * Paired with otherLayout, the TextInputLayout that wraps it. Text is read from this edit view,
   * while hints and errors belong on the layout.
   */
  @NonNull
  public final TextInputEditText otherEdit;

  @NonNull
  public final TextInputLayout otherLayout;

  /**
   * Holds the reason buttons. RadioGroup's checked id tells which reason, if any, is selected, and
   * is -1 when none is.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final MaterialRadioButton copyrightRadio;

  @NonNull
  public final MaterialRadioButton othersRadio;

  @NonNull
  public final View dividerView;

  /**
   * Takes nineteen views in a fixed order, and ReportActivityBindingImpl must pass them in exactly
   * that order. Several parameters share the MaterialRadioButton type, so mixing two of them up
   * still compiles.
   */
  protected ReportActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton submitButton, TextInputLayout emailLayout, TextInputEditText emailEdit,
      TextInputEditText otherEdit, NestedScrollView contentScroll, TextInputLayout otherLayout,
      RadioGroup radioGroup, MaterialRadioButton copyrightRadio, MaterialRadioButton fakeNewsRadio,
      MaterialRadioButton formatErrorRadio, MaterialRadioButton othersRadio,
      MaterialRadioButton outdatedRadio, MaterialRadioButton repeatedRadio,
      MaterialRadioButton sexualContentRadio, MaterialRadioButton spamRadio,
      MaterialRadioButton violatedContentRadio,
      MaterialRippleLayout rippleLayout, TextView title, View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.emailLayout = emailLayout;
    this.emailEdit = emailEdit;
    this.otherEdit = otherEdit;
    this.otherLayout = otherLayout;
    this.radioGroup = radioGroup;
    this.copyrightRadio = copyrightRadio;
    this.othersRadio = othersRadio;
    this.dividerView = dividerView;
  }

  @NonNull
  public static ReportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and forwards the call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is nullable, and attachToRoot decides whether the new view is added to it. The cast
    // relies on the library returning a subclass of this type.
    return (ReportActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.report_activity, root, attachToRoot, component);
  }
}
