package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import io.mimi.sdk.profile.personalized.MimiPlayerView;
import io.mimi.sdk.profile.results.ptt.EarSwitchView;
import io.mimi.sdk.profile.results.ptt.audiogram.PTTAudiogramView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.mimi.sdk.profile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.mimi_view_ptt_results; pttIssuesSection is the included issues section.
 */
public final class MimiViewPttResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PTTAudiogramView audiogramPlot;

  @NonNull
  public final TextView disclaimerBtn;

  @NonNull
  public final EarSwitchView leftEarPlotSwitch;

  @NonNull
  public final MimiPlayerView mimiPlayerView;

  @NonNull
  public final TextView mimiPttLastTestFooterTxt;

  @NonNull
  public final TextView mimiPttLastTestHeaderTxt;

  @NonNull
  public final SwitchCompat personalizationSwitch;

  @NonNull
  public final Group pttIssuesGroup;

  @NonNull
  public final MimiPttIssuesSectionBinding pttIssuesSection;

  @NonNull
  public final EarSwitchView rightEarPlotSwitch;

  @NonNull
  public final Button testAgainBtn;

  private MimiViewPttResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull PTTAudiogramView audiogramPlot,
      @NonNull TextView disclaimerBtn,
      @NonNull EarSwitchView leftEarPlotSwitch,
      @NonNull MimiPlayerView mimiPlayerView,
      @NonNull TextView mimiPttLastTestFooterTxt,
      @NonNull TextView mimiPttLastTestHeaderTxt,
      @NonNull SwitchCompat personalizationSwitch,
      @NonNull Group pttIssuesGroup,
      @NonNull MimiPttIssuesSectionBinding pttIssuesSection,
      @NonNull EarSwitchView rightEarPlotSwitch,
      @NonNull Button testAgainBtn) {
    this.rootView = rootView;
    this.audiogramPlot = audiogramPlot;
    this.disclaimerBtn = disclaimerBtn;
    this.leftEarPlotSwitch = leftEarPlotSwitch;
    this.mimiPlayerView = mimiPlayerView;
    this.mimiPttLastTestFooterTxt = mimiPttLastTestFooterTxt;
    this.mimiPttLastTestHeaderTxt = mimiPttLastTestHeaderTxt;
    this.personalizationSwitch = personalizationSwitch;
    this.pttIssuesGroup = pttIssuesGroup;
    this.pttIssuesSection = pttIssuesSection;
    this.rightEarPlotSwitch = rightEarPlotSwitch;
    this.testAgainBtn = testAgainBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiViewPttResultsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.audiogramPlot;
      PTTAudiogramView audiogramPlot = (PTTAudiogramView) ViewBindings.findChildViewById(rootView, id);
      if (audiogramPlot == null) {
        break missingId;
      }

      id = R.id.disclaimerBtn;
      TextView disclaimerBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (disclaimerBtn == null) {
        break missingId;
      }

      id = R.id.leftEarPlotSwitch;
      EarSwitchView leftEarPlotSwitch = (EarSwitchView) ViewBindings.findChildViewById(rootView, id);
      if (leftEarPlotSwitch == null) {
        break missingId;
      }

      id = R.id.mimiPlayerView;
      MimiPlayerView mimiPlayerView = (MimiPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (mimiPlayerView == null) {
        break missingId;
      }

      id = R.id.mimiPttLastTestFooterTxt;
      TextView mimiPttLastTestFooterTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mimiPttLastTestFooterTxt == null) {
        break missingId;
      }

      id = R.id.mimiPttLastTestHeaderTxt;
      TextView mimiPttLastTestHeaderTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mimiPttLastTestHeaderTxt == null) {
        break missingId;
      }

      id = R.id.personalizationSwitch;
      SwitchCompat personalizationSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (personalizationSwitch == null) {
        break missingId;
      }

      id = R.id.pttIssuesGroup;
      Group pttIssuesGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (pttIssuesGroup == null) {
        break missingId;
      }

      id = R.id.pttIssuesSection;
      View pttIssuesSectionView = ViewBindings.findChildViewById(rootView, id);
      if (pttIssuesSectionView == null) {
        break missingId;
      }
      MimiPttIssuesSectionBinding pttIssuesSection = MimiPttIssuesSectionBinding.bind(pttIssuesSectionView);

      id = R.id.rightEarPlotSwitch;
      EarSwitchView rightEarPlotSwitch = (EarSwitchView) ViewBindings.findChildViewById(rootView, id);
      if (rightEarPlotSwitch == null) {
        break missingId;
      }

      id = R.id.testAgainBtn;
      Button testAgainBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (testAgainBtn == null) {
        break missingId;
      }

      return new MimiViewPttResultsBinding((ConstraintLayout) rootView, audiogramPlot, disclaimerBtn, leftEarPlotSwitch, mimiPlayerView, mimiPttLastTestFooterTxt, mimiPttLastTestHeaderTxt, personalizationSwitch, pttIssuesGroup, pttIssuesSection, rightEarPlotSwitch, testAgainBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MimiViewPttResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mimi_view_ptt_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
