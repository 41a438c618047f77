/*
 * Declares the typed binding for the player screen layout. It holds seven view references
 * (container, loading spinner, play/pause and skip buttons, click overlay and player view) plus
 * the bound PlayerViewModel. Callers get an instance from an inflate overload, which inflates the
 * layout and returns the concrete subclass, or from bind on a root that is already inflated. The
 * subclass's setViewModel stores the model in mViewModel, and getViewModel reads it back.
 */
package com.lantara.nucleus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantara.nucleus.R;
import com.lantara.nucleus.models.PlayerViewModel;
import com.google.android.material.button.MaterialButton;
import com.valsafen.android.api.ValsaFenView;

/**
 * Binding for the activity_vedio_valsafen layout. The view fields are final and set once in the
 * constructor; the subclass fills them from the inflated hierarchy.
 */
public abstract class ActivityVedioValsafenBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutConstraint;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final MaterialButton playPauseButton;

  @NonNull
  public final FrameLayout playerClickableOverlay;

  @NonNull
  public final MaterialButton skipBackwardButton;

  @NonNull
  public final MaterialButton skipForwardButton;

  @NonNull
  public final ValsaFenView valsaFenView;

  @Bindable
  protected PlayerViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to track; the concrete
   * subclass passes 4, one for each LiveData flag it observes.
   */
  protected ActivityVedioValsafenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutConstraint, ProgressBar loadingSpinner, MaterialButton playPauseButton,
      FrameLayout playerClickableOverlay, MaterialButton skipBackwardButton,
      MaterialButton skipForwardButton, ValsaFenView valsaFenView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutConstraint = layoutConstraint;
    this.loadingSpinner = loadingSpinner;
    this.playPauseButton = playPauseButton;
    this.playerClickableOverlay = playerClickableOverlay;
    this.skipBackwardButton = skipBackwardButton;
    this.skipForwardButton = skipForwardButton;
    this.valsaFenView = valsaFenView;
  }

  public abstract void setViewModel(@Nullable PlayerViewModel viewModel);

  @Nullable
  public PlayerViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. attachToRoot has the usual LayoutInflater meaning: when
   * true, the inflated root is added to root.
   */
  @NonNull
  public static ActivityVedioValsafenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVedioValsafenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVedioValsafenBinding>inflateInternal(inflater, R.layout.activity_vedio_valsafen, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no container layout params are applied and the caller must
   * attach the returned root itself.
   */
  @NonNull
  public static ActivityVedioValsafenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVedioValsafenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVedioValsafenBinding>inflateInternal(inflater, R.layout.activity_vedio_valsafen, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_vedio_valsafen layout, or the cast in the
   * overload below fails.
   */
  public static ActivityVedioValsafenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVedioValsafenBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityVedioValsafenBinding)bind(component, view, R.layout.activity_vedio_valsafen);
  }
}
