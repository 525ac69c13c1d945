/*
 * Holds app start-up until the device meets its requirements, listing what is still wrong: mock
 * locations enabled, GPS off, or apps reported by ForbiddenAppsChecker still installed. onResume
 * rebuilds the list from scratch, so the checks run again each time the user returns from a
 * settings screen or an uninstall dialog. When nothing is left, or when
 * FeatureFlags.showConnectionDialog is false, the activity finishes with RESULT_OK. Tapping a row
 * maps its id to a system settings screen or an uninstall request.
 */
package com.jaldario.taxi.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.AppBaseActivity;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.FeatureFlags;
import com.jaldario.taxi.security.ForbiddenAppsChecker;
import com.jaldario.taxi.ui.ListItem;
import com.jaldario.taxi.utils.intents.IntentItem;
import com.jaldario.utils.android.SystemUtils;
import com.taptaxi.terminal.R;

import java.util.List;

public class PreLoaderSettingsActivity
        extends AppBaseActivity
        implements AdapterView.OnItemClickListener {

    private ListView listView;

    /**
     * Fixed ids for the two settings rows. Package rows start at FIRST_PACKAGE_INDEX so their ids
     * stay clear of these and fall to the default branch of onItemClick.
     */
    private static final int DEVELOPER_ITEM_ID = 1;
    private static final int GPS_ITEM_ID = 2;
    private static final int FIRST_PACKAGE_INDEX = 10;

    /**
     * Next id for package rows, shared by addInstalledPackages and addPackageNames. It is static,
     * so every instance shares it, and onResume resets it to 0 before each rebuild.
     */
    private static int itemIndex;


    @Override
    protected boolean shouldShowLogo() {
        return false;
    }

    @Override
    public void onGpsRequired() {
        onPermissionRequired("GPS");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that a back press, or any finish other than the success path in onResume,
        // reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);

        setActionBarTitle(getString(R.string.Requirements));
        setHomeAsUpIcon(null);

        listView = (ListView) findViewById(R.id.preLoaderList);
        listView.setOnItemClickListener(this);

        if (!AppSettings.isNightMode(this)) {
            setSystemBarColors(false);
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListItem item = (ListItem) parent.getItemAtPosition(position);
        Intent intent;
        switch (item.getId()) {
            case DEVELOPER_ITEM_ID:

                // Tries the settings component by explicit class first, then the
                // development-settings action, then the general application settings. Each
                // candidate is checked with IntentItem.isResolvable before falling back to the
                // next.
                intent = new Intent()
                        .setClassName("com.android.settings", "com.android.settings.DevelopmentSettings");
                if (!IntentItem.isResolvable(this, intent)) {
                    intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                    if (!IntentItem.isResolvable(this, intent)) {
                        intent = new Intent(android.provider.Settings.ACTION_APPLICATION_SETTINGS);
                    }
                }
                break;
            case GPS_ITEM_ID:
                intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                break;
            default:
                // Package rows carry their package name in the item's additional info. When it is
                // missing, buildRemoveIntent returns null and the check below launches nothing.
                intent = buildRemoveIntent(item);
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        itemIndex = 0;
        ArrayAdapter<ListItem> adapter = new ArrayAdapter<>(
                this,
                AppSettings.isNightMode(this) ? R.layout.simple_list_item : R.layout.simple_list_item_day
        );

        if (SystemUtils.isMockLocationEnabled(this)) {
            adapter.add(new ListItem(DEVELOPER_ITEM_ID, getString(R.string.Disable_mock_locations)));
            AppLogger.info("Включены \"Фиктивные местоположения\"!");
        }

        if (!SystemUtils.isGpsEnabled(this)) {
            adapter.add(new ListItem(GPS_ITEM_ID, getString(R.string.Enable_GPS)));
            AppLogger.info("Выключен GPS!");
        }

        addInstalledPackages(this, adapter, FIRST_PACKAGE_INDEX);
        addPackageNames(this, adapter);

        // With the flag off, the list is never shown and start-up always proceeds. With it on,
        // start-up proceeds only when no row was added.
        if (!FeatureFlags.showConnectionDialog || adapter.getCount() == 0) {
            setResult(RESULT_OK);
            finish();
        } else {
            AppLogger.info("Не даём запуститься, т.к. не все условия выполнены!");
            listView.setAdapter(adapter);
        }
    }

    /**
     * Adds one removal row per package from getForbiddenPackages, using the app label in the title
     * and the package name as extra info. startIndex rises per row, so two packages get ids 10 and
     * 11 and leave itemIndex at 12. With a null package manager nothing is added and itemIndex is
     * left as it was.
     */
    private static void addInstalledPackages(Context context, ArrayAdapter<ListItem> adapter, int startIndex) {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            List<PackageInfo> packages = ForbiddenAppsChecker.getForbiddenPackages(pm);
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo pi = packages.get(i);
                String title = pi.applicationInfo.loadLabel(pm).toString();
                String packageName = pi.packageName;

                adapter.add(new ListItem(
                        startIndex++,
                        context.getResources().getString(R.string.Remove_application, title),
                        packageName
                ));
            }
            itemIndex = startIndex;
        }
    }

    /**
     * Adds a removal row for each string from getMockLocationApps. The same string is used in the
     * title and as the package name for the uninstall intent, and ids continue from itemIndex.
     */
    private static void addPackageNames(Context context, ArrayAdapter<ListItem> adapter) {
        List<String> forbiddenApps = ForbiddenAppsChecker.getMockLocationApps(context);
        for (int i = 0; i < forbiddenApps.size(); i++) {
            String appName = forbiddenApps.get(i);
            String packageName = forbiddenApps.get(i);
            adapter.add(new ListItem(
                    itemIndex++,
                    context.getResources().getString(R.string.Remove_application, appName),
                    packageName
            ));
        }
    }

    /**
     * Builds an ACTION_DELETE intent with a package: URI; for example, info "x.y" gives
     * "package:x.y". A null item or empty info is logged as an error and yields null.
     */
    private static Intent buildRemoveIntent(ListItem item) {
        if (item != null
                && item.getAdditionalInfo() != null
                && item.getAdditionalInfo().length() > 0) {
            Uri uri = Uri.parse("package:" + item.getAdditionalInfo());
            return new Intent(Intent.ACTION_DELETE, uri);
        }
        AppLogger.error("Ошибка конфигурации, не найден пакет, который нужно удалить!");
        return null;
    }

    @Override
    protected boolean shouldStopBridgeOnPause() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return AppSettings.isNightMode(this) ? R.layout.activity_pre_loader_settings : R.layout.activity_pre_loader_settings_day;
    }

    /**
     * Covers every startActivity call from this activity, including those from onItemClick. The
     * intent launches only if an activity resolves for it; otherwise, or on
     * ActivityNotFoundException, a toast says the application isn't available. Failures while
     * showing the toast are swallowed.
     */
    @Override
    public void startActivity(Intent intent) {
        PackageManager packageManager = getPackageManager();
        try {

            if (intent.resolveActivity(packageManager) != null) {
                super.startActivity(intent);
            } else {
                try {
                    Toast.makeText(this, "Application isn't available", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }
        } catch (ActivityNotFoundException e) {
            try {
                Toast.makeText(this, "Application isn't available", Toast.LENGTH_LONG).show();
            } catch (Exception e2) {

            }
        }
    }
}
