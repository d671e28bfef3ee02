/*
 * Builds the More menu screen. Most rows forward their view id to a MenuNavigationListener set by
 * the host, while the notification row and its switch toggle push through PushManager. invalidate
 * refreshes the language label, the store label, the notification switch and the login-dependent
 * rows from LocaleManager, app preferences, PushManager and AuthProvider. It runs when the view is
 * created, on each resume, and whenever PushManager reports a push state change. The fragment is
 * PushManager's listener from onViewCreated until onDestroyView, and it opens PushManager's
 * settings intent when asked to.
 */
package com.galvobex.project.ui.fragment;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galvobex.project.R;
import com.galvobex.project.auth.AuthProvider;
import com.galvobex.project.locale.LocaleManager;
import com.galvobex.project.preferences.AppPreferencesProvider;
import com.galvobex.project.push.PushManager;

public class MoreFragment extends Fragment implements PushManager.Listener {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_more, container, false);
        // getOnClickListener reads the listener field at click time, so setListener may be called
        // before or after the view exists.
        result.findViewById(R.id.menu_login).setOnClickListener(getOnClickListener());
        result.findViewById(R.id.menu_profile).setOnClickListener(getOnClickListener());
        result.findViewById(R.id.menu_orders).setOnClickListener(getOnClickListener());
        result.findViewById(R.id.menu_store).setOnClickListener(getOnClickListener());
        result.findViewById(R.id.menu_language).setOnClickListener(getOnClickListener());
        result.findViewById(R.id.menu_notifications).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PushManager.get().toggle();
            }
        });

        // The call row and its divider start hidden, and nothing in this fragment shows them
        // again.
        result.findViewById(R.id.menu_call).setVisibility(View.GONE);
        result.findViewById(R.id.divider_call_email).setVisibility(View.GONE);
        result.findViewById(R.id.menu_call).setOnClickListener(getOnClickListener());
        result.findViewById(R.id.menu_write).setOnClickListener(getOnClickListener());
        result.findViewById(R.id.menu_help).setOnClickListener(getOnClickListener());
        result.findViewById(R.id.menu_about).setOnClickListener(getOnClickListener());
        result.findViewById(R.id.menu_policy).setOnClickListener(getOnClickListener());
        result.findViewById(R.id.menu_rules).setOnClickListener(getOnClickListener());
        result.findViewById(R.id.menu_version).setOnClickListener(getOnClickListener());
        result.findViewById(R.id.menu_logout).setOnClickListener(getOnClickListener());

        // The switch toggles push on its own click; its checked state is set from
        // PushManager.isPushEnabled whenever invalidate runs.
        result.findViewById(R.id.switch_notofications).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PushManager.get().toggle();
            }
        });
        return result;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering before invalidate means that any push change reported from now on refreshes
        // this view.
        PushManager.get().setListener(this);
        invalidate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that PushManager no longer calls back into this fragment once its view is
        // gone.
        PushManager.get().setListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume picks up changes made while the screen was away, for example a
        // login or a new store or language.
        invalidate();
    }

    public interface MenuNavigationListener {
        void onClick(int viewId);
    }

    private MenuNavigationListener listener;

    public void setListener(MenuNavigationListener listener) {
        this.listener = listener;
    }

    private void setLanguage(View container) {
        TextView textLanguage = container.findViewById(R.id.text_language);
        int checkedItem = 0;
        String language = LocaleManager.getLanguage();
        String[] languageKeys = getResources().getStringArray(R.array.LANGUAGE_KEY);
        String[] languageValues = getResources().getStringArray(R.array.LANGUAGE_VALUE);
        for (int i = 0; i < languageKeys.length; i++) {
            // The match ignores case; when no key matches, the first value is shown.
            if (languageKeys[i].equalsIgnoreCase(language)) {
                checkedItem = i;
                break;
            }
        }
        textLanguage.setText(languageValues[checkedItem]);

        // With one language or none there is nothing to choose, so the row and its divider are
        // hidden.
        if (languageKeys.length <= 1) {
            container.findViewById(R.id.menu_language).setVisibility(View.GONE);
            container.findViewById(R.id.divider_language).setVisibility(View.GONE);
        }
    }

    private void setStoreType(View container) {
        TextView textStore = container.findViewById(R.id.text_store);
        textStore.setText(AppPreferencesProvider.getPreferences().getStore().getName(getContext()));
    }

    private void setNotificationsStatus(View container) {
        Switch notifications = container.findViewById(R.id.switch_notofications);
        notifications.setChecked(PushManager.get().isPushEnabled());
    }

    private void setSessionStatus(View container) {
        boolean visible;
        // When a session is started, the login row is hidden and the profile, orders and logout
        // rows are shown; when signed out, the reverse applies.
        visible = AuthProvider.getService().isSessionStarted();
        container.findViewById(R.id.menu_login).setVisibility(visible ? View.GONE : View.VISIBLE);
        container.findViewById(R.id.menu_profile).setVisibility(visible ? View.VISIBLE : View.GONE);
        container.findViewById(R.id.divider_profile).setVisibility(visible ? View.VISIBLE : View.GONE);
        container.findViewById(R.id.menu_orders).setVisibility(visible ? View.VISIBLE : View.GONE);
        container.findViewById(R.id.container_logout).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns a new listener on each call; it reports only the clicked view's id and leaves
     * navigation to the host.
     */
    private View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v.getId());
                }
            }
        };
    }

    public void invalidate() {
        View container = getView();
        // Does nothing when the view is gone, so calls from PushManager or the host after
        // onDestroyView have no effect.
        if (container != null) {
            setLanguage(container);
            setStoreType(container);
            setNotificationsStatus(container);
            setSessionStatus(container);
        }
    }

    @Override
    public void onPushEnabled() {
        invalidate();
    }

    @Override
    public void onPushDisabled() {
        invalidate();
    }

    @Override
    public void onRequireSettings() {
        // The settings intent may have no matching activity; the exception is then printed and the
        // request ends there.
        try {
            startActivity(PushManager.get().getSettingsIntent());
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
