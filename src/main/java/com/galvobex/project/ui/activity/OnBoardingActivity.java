/*
 * Runs the first-launch flow in a ViewFlipper over a looping background video: an optional
 * language step, a store choice, then a push choice. Picking a language finishes at once with the
 * language in the result. The caller can then apply it and relaunch with EXTRA_SKIP_LANG. Store
 * buttons save a Store and advance the flipper. Push buttons only call PushManager, and the flow
 * ends when PushManager calls onPushEnabled or onPushDisabled. The activity is PushManager's
 * listener only while resumed.
 */
package com.galvobex.project.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import com.galvobex.project.R;
import com.galvobex.project.locale.LocaleManager;
import com.galvobex.project.preferences.AppPreferencesProvider;
import com.galvobex.project.preferences.Store;
import com.galvobex.project.push.PushManager;
import com.galvobex.project.widget.TextureVideoView;

public class OnBoardingActivity extends AppCompatActivity implements PushManager.Listener {

    /**
     * Only the presence of this extra is checked with hasExtra, so its value is never read.
     */
    public static final String EXTRA_SKIP_LANG = "EXTRA_SKIP_LANG";

    /**
     * Key of the chosen language in the result intent, read back through getLangResult.
     */
    private static final String RESULT_LANG = "RESULT_LANG";


    private TextureVideoView cropTextureView;
    private ViewFlipper viewSwitcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_onboarding);

        TextView mutableSettingsView = findViewById(R.id.tv_mutable_settings);
        // The underline flag is ORed onto the existing paint flags so the others stay set.
        mutableSettingsView.setPaintFlags(mutableSettingsView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        View forWomenView = findViewById(R.id.button_for_women);
        View forMenView = findViewById(R.id.button_for_men);
        View forKidsView = findViewById(R.id.button_for_kids);

        // Each button gets its own listener instance, and the listener dispatches on the clicked
        // view's id.
        forWomenView.setOnClickListener(getShopTypeListener());
        forMenView.setOnClickListener(getShopTypeListener());
        forKidsView.setOnClickListener(getShopTypeListener());

        View enablePushButton = findViewById(R.id.button_enable_push);
        View disablePushButton = findViewById(R.id.button_disable_push);
        enablePushButton.setOnClickListener(getNotificationsOptionListener());
        disablePushButton.setOnClickListener(getNotificationsOptionListener());

        viewSwitcher = findViewById(R.id.view_switcher);

        cropTextureView = findViewById(R.id.texture_view);
        cropTextureView.setScaleType(TextureVideoView.ScaleType.CENTER_CROP);
        // The video plays from this raw resource descriptor. It starts in onResume, pauses in
        // onPause and stops in onDestroy.
        AssetFileDescriptor videoAssetFileDescriptor = getResources().openRawResourceFd(R.raw.video);
        cropTextureView.setDataSource(videoAssetFileDescriptor);
        cropTextureView.setLooping(true);

        String[] langValues = getResources().getStringArray(R.array.LANGUAGE_VALUE);
        // The language step shows only with at least two display values and no skip extra, and
        // only the first two values are used. Otherwise the flipper advances one view past its
        // first page.
        if (langValues.length > 1 && !getIntent().hasExtra(EXTRA_SKIP_LANG)) {
            TextView btnLang1 = findViewById(R.id.button_lang_1);
            TextView btnLang2 = findViewById(R.id.button_lang_2);
            btnLang1.setText(langValues[0]);
            btnLang2.setText(langValues[1]);
            btnLang1.setOnClickListener(getLanguageClickListener());
            btnLang2.setOnClickListener(getLanguageClickListener());
        } else {
            showNextOption();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cropTextureView.pause();
        // Clearing the listener here and setting it in onResume makes this activity the listener
        // only while it is resumed.
        PushManager.get().setListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PushManager.get().setListener(this);
        cropTextureView.play();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cropTextureView.stop();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context passes through LocaleManager before attaching, so this activity reads
        // its resources from the context that call returns.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    private View.OnClickListener getShopTypeListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unknown id leaves the stored store unchanged, but the flipper still advances.
                int id = v.getId();
                if (id == R.id.button_for_women) {
                    AppPreferencesProvider.getPreferences().setStore(Store.FOR_WOMEN);
                } else if (id == R.id.button_for_men) {
                    AppPreferencesProvider.getPreferences().setStore(Store.FOR_MEN);
                } else if (id == R.id.button_for_kids) {
                    AppPreferencesProvider.getPreferences().setStore(Store.FOR_KIDS);
                }
                showNextOption();
            }
        };
    }

    private View.OnClickListener getNotificationsOptionListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Any view other than the enable button counts as disable. The outcome arrives
                // later through the PushManager callbacks.
                if (id == R.id.button_enable_push) {
                    PushManager.get().enablePush();
                } else {
                    PushManager.get().disablePush();
                }
            }
        };
    }

    private View.OnClickListener getLanguageClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result uses LANGUAGE_KEY while the buttons display LANGUAGE_VALUE, and the
                // two arrays pair by index. Button 2 returns key [1], and any other view returns
                // key [0].
                String[] langValues = getResources().getStringArray(R.array.LANGUAGE_KEY);
                String language = langValues[0];
                if (v.getId() == R.id.button_lang_2) {
                    language = langValues[1];
                }
                Intent resultIntent = new Intent();
                resultIntent.putExtra(RESULT_LANG, language);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        };
    }

    private void showNextOption() {
        viewSwitcher.showNext();
    }

    @Override
    public void onPushEnabled() {
        // Marks onboarding done and returns RESULT_OK with no data. getLangResult then yields null
        // and the launcher navigates.
        AppPreferencesProvider.getPreferences().disableOnBoarding();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPushDisabled() {
        AppPreferencesProvider.getPreferences().disableOnBoarding();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onRequireSettings() {
        // Opens the settings intent from PushManager; if no activity can handle it, the exception
        // is only printed.
        try {
            Intent intent = PushManager.get().getSettingsIntent();
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null intent, and also when the extra is absent, as in the push-callback
     * results.
     */
    public static String getLangResult(Intent intent) {
        if (intent != null) {
            return intent.getStringExtra(RESULT_LANG);
        }
        return null;
    }
}
