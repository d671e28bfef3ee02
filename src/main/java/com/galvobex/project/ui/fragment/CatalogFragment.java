/*
 * Hosts a catalog screen bound through data binding to a CatalogViewModel, which is built from a
 * Retrofit ApiService and a path string and then loaded with catalog ids. The ids come from the
 * arguments set by newInstance. When those are absent, the saved store's single catalog id is used
 * instead. onCreateView creates the model and binding, and onViewCreated then starts loading and
 * wires the retry button. Category and store clicks are passed on to the host activity when it
 * implements the matching listener.
 */
package com.galvobex.project.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.galvobex.project.R;
import com.galvobex.project.databinding.FragmentCatalogBinding;
import com.galvobex.project.model.CategoryModel;
import com.galvobex.project.network.ApiService;
import com.galvobex.project.network.RetrofitClientInstance;
import com.galvobex.project.preferences.AppPreferencesProvider;
import com.galvobex.project.preferences.Store;
import com.galvobex.project.ui.listener.CatalogClickListener;
import com.galvobex.project.ui.listener.StoreClickListener;
import com.galvobex.project.viewmodel.CatalogViewModel;

public class CatalogFragment extends Fragment implements CatalogClickListener, StoreClickListener {
    private CatalogViewModel model;

    private static final String ARG_IDS = "ARG_IDS";
    /**
     * Ids are resolved lazily and cached by getIds; the field stays null until the first call.
     */
    private String[] ids;

    public static CatalogFragment newInstance(String[] ids) {
        Bundle args = new Bundle();
        args.putStringArray(ARG_IDS, ids);
        CatalogFragment fragment = new CatalogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public String[] getIds() {
        if (ids == null) {
            // With no arguments or no ARG_IDS key, the ids become a one-element array holding the
            // saved store's catalog id.
            if (getArguments() == null || !getArguments().containsKey(ARG_IDS)) {
                ids = new String[]{AppPreferencesProvider.getPreferences().getStore().getCatalogId()};
            } else {
                // If the key is present but holds null, ids stays null and is resolved again on
                // the next call.
                ids = getArguments().getStringArray(ARG_IDS);
            }
        }
        return ids;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ApiService service = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        CatalogViewModel.Factory factory = new CatalogViewModel.Factory(service, getString(R.string.PATH_JSON));
        // The provider is scoped to this fragment, so it returns the existing model after a
        // configuration change and the factory only builds it the first time.
        model = new ViewModelProvider(this, factory).get(CatalogViewModel.class);

        FragmentCatalogBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_catalog, container, false);
        binding.setModel(model);
        binding.setClickListener(this);
        binding.setStoreClickListener(this);
        binding.setLifecycleOwner(this);
        binding.setStore(AppPreferencesProvider.getPreferences().getStore());
        binding.setIds(getIds());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so model is already set; load is called each time the view is
        // created, including when the view is recreated.
        model.load(getIds());

        view.findViewById(R.id.button_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.retry();
            }
        });
    }

    @Override
    public void onCatalogClick(View view, CategoryModel category) {
        // Ignored when the activity does not implement the listener or the fragment is detached,
        // because getActivity() is then null and instanceof is false.
        if (getActivity() instanceof CatalogClickListener) {
            ((CatalogClickListener) getActivity()).onCatalogClick(view, category);
        }
    }

    @Override
    public void onStoreClick(View view, Store store) {
        if (getActivity() instanceof StoreClickListener) {
            ((StoreClickListener) getActivity()).onStoreClick(view, store);
        }
    }
}
