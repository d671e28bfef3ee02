/*
 * Fills one catalog row from a CategoryModel: a clickable FrameLayout root, a title TextView, a
 * count TextView and an ImageView. setModel and setClickListener store their value, set a dirty
 * bit and request a rebind. executeBindings later takes and clears the bits under the object's
 * lock and writes only the values whose bits were set. A click on the root goes through a callback
 * object to _internalCallbackOnClick, which reads the listener and model at click time. Bit 0x1 is
 * model, 0x8 the listener, 0x10 a full rebind; higher bits mark branch choices.
 */
package com.galvobex.project.databinding;

import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvobex.project.BR;

public class ViewItemCatalogBindingImpl extends ViewItemCatalogBinding implements com.galvobex.project.generated.callback.OnClickListener.Listener {

    /**
     * Both are null because the layout has no included layouts and no views picked out by ID, so
     * mapBindings gathers the four views only by index.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ViewItemCatalogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the four bound views into an array indexed 0 to 3, which the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewItemCatalogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Each tag is cleared once its view is captured, and setRootTag then ties the root back to
        // this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.galvobex.project.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones start value of mDirtyFlags with only the full-rebind bit 0x10, so
        // the first pass attaches the click listener and writes every model-derived value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Any other id returns false so the caller can see it was not taken.
        if (BR.model == variableId) {
            setModel((com.galvobex.project.model.CategoryModel) variable);
        }
        else if (BR.language == variableId) {
            setLanguage((java.lang.String) variable);
        }
        else if (BR.isFirstLevel == variableId) {
            setIsFirstLevel((boolean) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.galvobex.project.ui.listener.CatalogClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.galvobex.project.model.CategoryModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    /**
     * Only stores the value, unlike setModel: no dirty bit, property notification or rebind
     * follows.
     */
    public void setLanguage(@Nullable java.lang.String Language) {
        this.mLanguage = Language;
    }
    public void setIsFirstLevel(boolean IsFirstLevel) {
        this.mIsFirstLevel = IsFirstLevel;
    }
    public void setClickListener(@Nullable com.galvobex.project.ui.listener.CatalogClickListener ClickListener) {
        // Bit 0x8 drives no write in executeBindings; the new listener takes effect because the
        // click callback reads mClickListener when a click happens.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the constructor passed a local field count of 0), so a
        // field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setter that runs during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelCountString = null;
        boolean modelIsBold = false;
        com.galvobex.project.model.CategoryModel model = mModel;
        int countInt = 0;
        android.text.Spanned modelTitleModelTitleJavaLangObjectNullModelTitleModelTitleJavaLangObjectNull = null;
        java.util.List<com.galvobex.project.model.CategoryModel> modelChildren = null;
        int modelChildrenSizeInt0 = 0;
        java.lang.String modelTitle = null;
        com.galvobex.project.ui.listener.CatalogClickListener clickListener = mClickListener;
        int modelColor = 0;
        boolean modelChildrenSizeInt0ModelChildrenSizeInt0Int0 = false;
        boolean modelCountInt0 = false;
        boolean modelChildrenSizeInt0ModelCountInt0 = false;
        int modelCountVisibility = 0;
        boolean modelIsNoUrl = false;
        int modelIsNoUrlViewGONEViewVISIBLE = 0;

        // Runs when the model changed or everything was invalidated; with a null model every read
        // keeps its default, giving an empty title, colour 0, count text "0" hidden, and a visible
        // image.
        if ((dirtyFlags & 0x11L) != 0) {



                if (model != null) {
                    // read model.bold
                    modelIsBold = model.isBold();
                    // read model.count
                    countInt = model.getCount();
                    // read model.children
                    modelChildren = model.getChildren();
                    // read model.noUrl
                    modelIsNoUrl = model.isNoUrl();
                    // read model.color
                    modelColor = model.getColor();
                    // read model.title
                    modelTitle = model.getTitle();
                }
            if((dirtyFlags & 0x11L) != 0) {
                if(modelIsNoUrl) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read String.valueOf(model.count)
                modelCountString = java.lang.String.valueOf(countInt);
                // read model.noUrl ? View.GONE : View.VISIBLE
                modelIsNoUrlViewGONEViewVISIBLE = ((modelIsNoUrl) ? (View.GONE) : (View.VISIBLE));
                // read Html.fromHtml(model.title)
                modelTitleModelTitleJavaLangObjectNullModelTitleModelTitleJavaLangObjectNull = Html.fromHtml(modelTitle != null ? modelTitle : "");

                // A null children list is treated as size 0, so it counts as having no children.
                if (modelChildren != null) {
                    // read model.children.size()
                    modelChildrenSizeInt0 = modelChildren.size();
                }


                // read model.children.size() > 0
                modelChildrenSizeInt0ModelChildrenSizeInt0Int0 = (modelChildrenSizeInt0) > (0);
            if((dirtyFlags & 0x11L) != 0) {
                if(modelChildrenSizeInt0ModelChildrenSizeInt0Int0) {
                        // The children check sets 0x40 or 0x20, and only 0x20 (no children) lets
                        // the count == 0 test below take effect.
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        // read model.count == 0, only needed when the model has no children
        modelCountInt0 = ((dirtyFlags & 0x20L) != 0) && (countInt == 0);
        // The count is hidden when the row has children or its count is 0: 3 children gives GONE
        // whatever the count, no children with count 5 gives VISIBLE showing "5", no children with
        // count 0 gives GONE.
        if ((dirtyFlags & 0x11L) != 0) {

                // read model.children.size() > 0 ? true : model.count == 0
                modelChildrenSizeInt0ModelCountInt0 = ((modelChildrenSizeInt0ModelChildrenSizeInt0Int0) ? (true) : (modelCountInt0));
            if((dirtyFlags & 0x11L) != 0) {
                if(modelChildrenSizeInt0ModelCountInt0) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // read (model.children.size() > 0 ? true : model.count == 0) ? View.GONE : View.VISIBLE
                modelCountVisibility = ((modelChildrenSizeInt0ModelCountInt0) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Attached only on a full rebind since mCallback4 never changes, so replacing the
            // listener needs no re-attach.
            this.mboundView0.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelTitleModelTitleJavaLangObjectNullModelTitleModelTitleJavaLangObjectNull);
            // The colour is applied as a raw ARGB int, so a model colour of 0 draws the title
            // fully transparent.
            this.mboundView1.setTextColor(modelColor);
            com.galvobex.project.ui.binding.TextViewBindingAdapter.setBold(this.mboundView1, modelIsBold);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelCountString);
            this.mboundView2.setVisibility(modelCountVisibility);
            // The image is GONE when the model has noUrl set and VISIBLE otherwise.
            this.mboundView3.setVisibility(modelIsNoUrlViewGONEViewVISIBLE);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.galvobex.project.ui.listener.CatalogClickListener clickListener = mClickListener;
        com.galvobex.project.model.CategoryModel model = mModel;

        boolean clickListenerJavaLangObjectNull = false;


        // Without a listener the click does nothing; the model is passed on even when it is null.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {




            clickListener.onCatalogClick(callbackArg_0, model);
        }
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
