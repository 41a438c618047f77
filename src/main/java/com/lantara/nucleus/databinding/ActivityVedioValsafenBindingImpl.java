/*
 * Keeps the player screen's views in step with four LiveData<Boolean> flags of PlayerViewModel:
 * buffering, seekable, UI required and playing. Changes arrive either through setViewModel or
 * through LiveData observers routed via onFieldChange. Each change sets a bit in mDirtyFlags and
 * asks for a rebind. executeBindings later takes and clears those bits under the lock, recomputes
 * only the groups whose bits are set, re-registers observers on the current model's LiveData, and
 * pushes visibility and icon values onto the views. Every read and write of mDirtyFlags is
 * synchronized on the binding itself.
 */
package com.lantara.nucleus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantara.nucleus.R;

public class ActivityVedioValsafenBindingImpl extends ActivityVedioValsafenBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that carry an id but no binding expression, mapped to their slot in the bindings
     * array: 6 for the player view and 7 for the overlay. Slots 0 to 5 belong to the bound views,
     * whose tags are reset in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.valsaFenView, 6);
        sViewsWithIds.put(R.id.playerClickableOverlay, 7);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

    /**
     * Bit meanings: 0x1 buffering, 0x2 seekable, 0x4 UI required and 0x8 playing changed; 0x10
     * view model replaced; 0x20 full invalidate. Starting with every bit set means a pending pass
     * is reported until the constructor's invalidateAll narrows the value to 0x20.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityVedioValsafenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 8 views, indexed as described for
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityVedioValsafenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData slots (0 buffering, 1 seekable, 2 UI required, 3
        // playing) that updateLiveDataRegistration and onFieldChange share.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.valsafen.android.api.ValsaFenView) bindings[6]
            );
        // The tags were only needed to locate bound views during mapBindings, so they are reset to
        // null here.
        this.layoutConstraint.setTag(null);
        this.loadingSpinner.setTag(null);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.playPauseButton.setTag(null);
        this.skipBackwardButton.setTag(null);
        this.skipForwardButton.setTag(null);
        // Records this binding on the root view; invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone is enough because every group mask in executeBindings (0x31, 0x32,
                // 0x34, 0x38) includes it, so all four groups are recomputed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((com.lantara.nucleus.models.PlayerViewModel) variable);
        }
        else {
            // Any other id returns false and the value is ignored, telling the caller this layout
            // has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lantara.nucleus.models.PlayerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of every group mask, so replacing the model rereads and re-registers
            // all four LiveData of the new model, or unregisters them when the model is null.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot that was given to updateLiveDataRegistration, and it selects which
     * flag bit to set. Returning true tells the base class a rebind is needed; an unknown slot
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsBuffering((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsSeekable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsUIRequired((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsPlaying((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsBuffering(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsBuffering, int fieldId) {
        // LiveData observers report with field id 0, so only that id marks buffering bit 0x1. The
        // other three handlers follow the same pattern with 0x2, 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSeekable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSeekable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsUIRequired(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsUIRequired, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPlaying(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step. A change that arrives while views
        // are being updated therefore sets a fresh bit and leads to another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses the same model even if setViewModel runs
        // meanwhile.
        com.lantara.nucleus.models.PlayerViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsPlayingGetValue = null;
        android.graphics.drawable.Drawable viewModelIsPlayingIcPauseIcPlay = null;
        int viewModelIsUIRequiredViewVISIBLEViewGONE = 0;
        int viewModelIsUIRequiredViewVISIBLEViewGONE1 = 0;
        int viewModelIsBufferingViewINVISIBLEViewVISIBLE = 0;
        java.lang.Boolean viewModelIsBufferingGetValue = null;
        int viewModelIsSeekableViewVISIBLEViewGONE = 0;
        int viewModelIsBufferingViewVISIBLEViewGONE = 0;
        int viewModelIsSeekableViewVISIBLEViewGONE1 = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsBuffering = null;
        java.lang.Boolean viewModelIsSeekableGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSeekable = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsUIRequired = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPlaying = null;
        java.lang.Boolean viewModelIsUIRequiredGetValue = null;
        boolean viewModelIsBufferingViewModelBoolean = false;
        boolean viewModelIsSeekableViewModelBoolean = false;
        boolean viewModelIsUIRequiredViewModelBoolean = false;
        boolean viewModelIsPlayingViewModelBoolean = false;

        // 0x3f covers all six change bits, and each group below runs only for its own flag bit
        // plus 0x10 and 0x20. Example: an isSeekable change leaves dirtyFlags at 0x2, so only the
        // 0x32 group runs and only the skip buttons are touched.
        if ((dirtyFlags & 0x3fL) != 0) {

                if ((dirtyFlags & 0x31L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isBuffering
                            viewModelIsBuffering = viewModel.getIsBuffering();
                        }
                        // Registering even a null LiveData matters. With no view model it drops
                        // the observer from the previous model, and with a new model it moves the
                        // observer to the new LiveData.
                        updateLiveDataRegistration(0, viewModelIsBuffering);


                        if (viewModelIsBuffering != null) {
                            // read viewModel.isBuffering.getValue()
                            viewModelIsBufferingGetValue = viewModelIsBuffering.getValue();
                        }

                        // safeUnbox maps a null value (no model, or a LiveData with no value yet)
                        // to false, so the spinner starts GONE and the play/pause button VISIBLE.
                        // While buffering, the button turns INVISIBLE rather than GONE, keeping
                        // its space in the layout while the spinner shows.
                        viewModelIsBufferingViewModelBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsBufferingGetValue);
                    if((dirtyFlags & 0x31L) != 0) {
                        if(viewModelIsBufferingViewModelBoolean) {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x1000L;
                        }
                    }
                        // read viewModel.isBuffering ? View.INVISIBLE : View.VISIBLE
                        viewModelIsBufferingViewINVISIBLEViewVISIBLE = ((viewModelIsBufferingViewModelBoolean) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                    // read viewModel.isBuffering ? View.VISIBLE : View.GONE
                    viewModelIsBufferingViewVISIBLEViewGONE = ((viewModelIsBufferingViewModelBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isSeekable
                            viewModelIsSeekable = viewModel.getIsSeekable();
                        }
                        // Same pattern in slot 1: when seekable is false, both skip buttons are
                        // GONE and drop out of the layout.
                        updateLiveDataRegistration(1, viewModelIsSeekable);


                        if (viewModelIsSeekable != null) {
                            // read viewModel.isSeekable.getValue()
                            viewModelIsSeekableGetValue = viewModelIsSeekable.getValue();
                        }

                        viewModelIsSeekableViewModelBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSeekableGetValue);
                    if((dirtyFlags & 0x32L) != 0) {
                        if(viewModelIsSeekableViewModelBoolean) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                        // read viewModel.isSeekable ? View.VISIBLE : View.GONE
                        viewModelIsSeekableViewVISIBLEViewGONE = ((viewModelIsSeekableViewModelBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.isSeekable ? View.VISIBLE : View.GONE
                    viewModelIsSeekableViewVISIBLEViewGONE1 = ((viewModelIsSeekableViewModelBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isUIRequired
                            viewModelIsUIRequired = viewModel.getIsUIRequired();
                        }
                        // Slot 2: the UI-required flag sets the visibility of the layoutConstraint
                        // container.
                        updateLiveDataRegistration(2, viewModelIsUIRequired);


                        if (viewModelIsUIRequired != null) {
                            // read viewModel.isUIRequired.getValue()
                            viewModelIsUIRequiredGetValue = viewModelIsUIRequired.getValue();
                        }

                        viewModelIsUIRequiredViewModelBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsUIRequiredGetValue);
                    if((dirtyFlags & 0x34L) != 0) {
                        if(viewModelIsUIRequiredViewModelBoolean) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                        // read viewModel.isUIRequired ? View.VISIBLE : View.GONE
                        viewModelIsUIRequiredViewVISIBLEViewGONE = ((viewModelIsUIRequiredViewModelBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.isUIRequired ? View.VISIBLE : View.GONE
                    viewModelIsUIRequiredViewVISIBLEViewGONE1 = ((viewModelIsUIRequiredViewModelBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isPlaying
                            viewModelIsPlaying = viewModel.getIsPlaying();
                        }
                        // Slot 3: playing selects the pause icon, otherwise the play icon. Both
                        // are resolved against the play/pause button.
                        updateLiveDataRegistration(3, viewModelIsPlaying);


                        if (viewModelIsPlaying != null) {
                            // read viewModel.isPlaying.getValue()
                            viewModelIsPlayingGetValue = viewModelIsPlaying.getValue();
                        }

                        viewModelIsPlayingViewModelBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPlayingGetValue);
                    if((dirtyFlags & 0x38L) != 0) {
                        if(viewModelIsPlayingViewModelBoolean) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                        // read viewModel.isPlaying ? @drawable/ic_pause : @drawable/ic_play
                        viewModelIsPlayingIcPauseIcPlay = ((viewModelIsPlayingViewModelBoolean) ? (getDrawableFromResource(playPauseButton, R.drawable.ic_pause)) : (getDrawableFromResource(playPauseButton, R.drawable.ic_play)));
                }
        }
        // Views are written only for groups whose bits were set, using the same masks as above.
        // The values computed there are only filled in when the matching mask passed, so these
        // guards must stay paired with them.
        if ((dirtyFlags & 0x34L) != 0) {

            this.layoutConstraint.setVisibility(viewModelIsUIRequiredViewVISIBLEViewGONE1);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.loadingSpinner.setVisibility(viewModelIsBufferingViewVISIBLEViewGONE);
            // Buffering drives the spinner and the play/pause button in opposite directions, so
            // exactly one of the two is visible.
            this.playPauseButton.setVisibility(viewModelIsBufferingViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.playPauseButton.setIcon(viewModelIsPlayingIcPauseIcPlay);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.skipBackwardButton.setVisibility(viewModelIsSeekableViewVISIBLEViewGONE);
            this.skipForwardButton.setVisibility(viewModelIsSeekableViewVISIBLEViewGONE1);
        }
    }
}
