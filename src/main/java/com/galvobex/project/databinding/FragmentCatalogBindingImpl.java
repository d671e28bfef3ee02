/*
 * Records one bit per input in mDirtyFlags. Setters and LiveData changes set bits and ask for a
 * rebind; executeBindings later takes and clears the bits and updates only the views whose
 * expressions read a set bit. The model's two LiveData fields are observed under local ids 0 and 1
 * through updateLiveDataRegistration, and onFieldChange maps their changes back to bits. Each
 * store choice gets its own click callback carrying its index, which _internalCallbackOnClick
 * turns back into a Store. The constructor ends with invalidateAll, so the first pass binds every
 * view and attaches the click listeners.
 */
package com.galvobex.project.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.galvobex.project.BR;
import com.galvobex.project.R;
import com.galvobex.project.model.CategoryModel;
import com.galvobex.project.preferences.Store;

import java.util.List;

/**
 * Concrete binding of fragment_catalog: the catalog LiveData fills the list, the progress shows
 * while nothing is loaded and the error once loading failed; at the first level the store choices
 * show, the current store selected, and a tap goes to the StoreClickListener.
 */
public class FragmentCatalogBindingImpl extends FragmentCatalogBinding implements com.galvobex.project.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are declared here, so mapBindings gets null for them.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids but no expressions take the slots after the bound views 0 to 4, so the
        // recycler view, progress and error are found at indexes 5, 6 and 7.
        sViewsWithIds.put(R.id.recyclerview, 5);
        sViewsWithIds.put(R.id.progress, 6);
        sViewsWithIds.put(R.id.error, 7);
    }
    /**
     * The store of each choice view, in the order of the bound views 2 to 4.
     */
    private static final Store[] STORES = {Store.FOR_WOMEN, Store.FOR_MEN, Store.FOR_KIDS};
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView[] mboundStores;
    @NonNull
    private final android.view.View.OnClickListener[] mCallbacks;

    public FragmentCatalogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are mapped: the five bound views (0 to 4) plus the three id-only views (5 to
        // 7).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentCatalogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed fields: model.catalog (0) and model.exception (1).
        super(bindingComponent, root, 2
            , LayoutErrorBinding.bind((View) bindings[7])
            , LayoutProgressBinding.bind((View) bindings[6])
            , (com.galvobex.project.ui.view.CatalogRecyclerView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tags keeps the layout's binding tags off the views once they have been
        // mapped; setRootTag then ties the root view to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Both arrays are sized from STORES, so the choice views are taken from bindings[2],
        // bindings[3] and bindings[4]. The layout therefore needs exactly that many choice views,
        // in the same order.
        this.mboundStores = new android.widget.TextView[STORES.length];
        this.mCallbacks = new android.view.View.OnClickListener[STORES.length];
        for (int i = 0; i < STORES.length; i++) {
            this.mboundStores[i] = (android.widget.TextView) bindings[2 + i];
            this.mboundStores[i].setTag(null);
            // listeners
            this.mCallbacks[i] = new com.galvobex.project.generated.callback.OnClickListener(this, i);
        }
        setRootTag(root);
        // The first pass is scheduled here, after every view field has been assigned, because
        // executeBindings reads all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which setters and LiveData observers may change while a
        // rebind is pending.
        synchronized(this) {
                // 0x80 sets up the click listeners and evaluates every expression once.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from any setter or field change until executeBindings takes the flags and
        // resets them to zero.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an id this layout does not use, so the caller can tell that the variable
     * was ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.galvobex.project.viewmodel.CatalogViewModel) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.galvobex.project.ui.listener.CatalogClickListener) variable);
        }
        else if (BR.storeClickListener == variableId) {
            setStoreClickListener((com.galvobex.project.ui.listener.StoreClickListener) variable);
        }
        else if (BR.store == variableId) {
            setStore((Store) variable);
        }
        else if (BR.ids == variableId) {
            setIds((java.lang.String[]) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The bits are 0x1 for the catalog value, 0x2 for the error value, 0x4 for the model, 0x8 for
     * the click listener, 0x20 for the store, 0x40 for the ids and 0x80 for the first pass. Each
     * setter ORs in its own bit and asks for a rebind, which runs later rather than inside the
     * call.
     */
    public void setModel(@Nullable com.galvobex.project.viewmodel.CatalogViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    public void setClickListener(@Nullable com.galvobex.project.ui.listener.CatalogClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    /**
     * Read when a choice is tapped, so it sets no dirty bit.
     */
    public void setStoreClickListener(@Nullable com.galvobex.project.ui.listener.StoreClickListener StoreClickListener) {
        this.mStoreClickListener = StoreClickListener;
    }
    public void setStore(@Nullable Store Store) {
        this.mStore = Store;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.store);
        super.requestRebind();
    }
    public void setIds(@Nullable java.lang.String[] Ids) {
        this.mIds = Ids;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.ids);
        super.requestRebind();
    }

    /**
     * Returning true makes the base class schedule a rebind. Ids other than 0 and 1 return false,
     * so nothing is scheduled for them.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A new value of model.catalog (0) or model.exception (1) rebinds what depends on it.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1 :
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset in one locked step. A change that arrives while the views
        // are being updated sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galvobex.project.viewmodel.CatalogViewModel model = mModel;
        LiveData<List<CategoryModel>> modelCatalog = null;
        LiveData<java.lang.Exception> modelException = null;
        List<CategoryModel> modelCatalogGetValue = null;
        java.lang.Exception modelExceptionGetValue = null;

        // 0x87 means a model change, a new catalog or error value, or the initial pass.
        if ((dirtyFlags & 0x87L) != 0) {
                // When there is no model, both LiveData references stay null. The registrations
                // below then drop any earlier observers, and the progress view is shown.
                if (model != null) {
                    // read model.catalog
                    modelCatalog = model.getCatalog();
                    // read model.exception
                    modelException = model.getException();
                }
                // Registering is what makes onFieldChange fire for ids 0 and 1. Registering a new
                // LiveData under the same id replaces the observer of the old one.
                updateLiveDataRegistration(0, modelCatalog);
                updateLiveDataRegistration(1, modelException);
                if (modelCatalog != null) {
                    modelCatalogGetValue = modelCatalog.getValue();
                }
                if (modelException != null) {
                    modelExceptionGetValue = modelException.getValue();
                }

            // With no catalog and no error, the progress view shows. With a catalog, progress and
            // error are both hidden. With an error, the error view shows and progress is hidden,
            // whatever the catalog value.
            this.recyclerview.setCatalog(modelCatalogGetValue);
            // read model.catalog == null && model.exception == null ? View.VISIBLE : View.GONE
            this.progress.getRoot().setVisibility((modelCatalogGetValue == null && modelExceptionGetValue == null) ? (View.VISIBLE) : (View.GONE));
            // read model.exception != null ? View.VISIBLE : View.GONE
            this.error.getRoot().setVisibility((modelExceptionGetValue != null) ? (View.VISIBLE) : (View.GONE));
        }
        // 0x88 means the first pass or a new click listener, so the listener is passed on without
        // re-reading the model.
        if ((dirtyFlags & 0x88L) != 0) {
            this.recyclerview.setClickListener(mClickListener);
        }
        // 0xC0 means the first pass or new ids. The store row shows only for an array of length 1;
        // null or a length of 2 hides it.
        if ((dirtyFlags & 0xC0L) != 0) {
            // read ids.length == 1 ? View.VISIBLE : View.GONE
            this.mboundView1.setVisibility((mIds != null && mIds.length == 1) ? (View.VISIBLE) : (View.GONE));
        }
        // 0xA0 means the first pass or a new store. Only the choice whose Store equals mStore is
        // selected, so a null store selects none.
        if ((dirtyFlags & 0xA0L) != 0) {
            for (int i = 0; i < STORES.length; i++) {
                this.mboundStores[i].setText(STORES[i].getName(getRoot().getContext()));
                // read store == STORES[i]
                this.mboundStores[i].setSelected(STORES[i] == mStore);
            }
        }
        // Only the first pass (0x80) attaches the listeners. The callbacks read
        // mStoreClickListener when tapped, so a later change of listener needs no rebind.
        if ((dirtyFlags & 0x80L) != 0) {
            for (int i = 0; i < STORES.length; i++) {
                this.mboundStores[i].setOnClickListener(mCallbacks[i]);
            }
        }
    }
    /**
     * sourceId is the index i given to the callback in the constructor, so it maps straight back
     * to STORES[i] and to the tapped view.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.galvobex.project.ui.listener.StoreClickListener storeClickListener = mStoreClickListener;
        // A tap with no listener set does nothing.
        if (storeClickListener != null) {
            storeClickListener.onStoreClick(callbackArg_0, STORES[sourceId]);
        }
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
