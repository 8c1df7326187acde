/*
 * Row-click action for the apps list. It flips one item's selection and icon, then rebuilds the
 * list of selected package names from all of the screen's items. It stores that list as JSON under
 * PREFERENCE_APPS_LST and refreshes the adapter. Each click replaces the whole stored list rather
 * than adding or removing a single entry.
 */
package app.home.actions;

import android.content.SharedPreferences;

import app.lock.util.PrefsHelper;
import app.model.AppListItem;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.welbeTra.doubletap.lock.R;
import com.welbeTra.doubletap.lock.screens.AppsListScreen;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SaveAppsListAction extends Lambda<Unit> implements Function1<AppListItem, Unit> {
    public final AppsListScreen screen;

    public SaveAppsListAction(AppsListScreen appsListScreen) {
        super(1);
        this.screen = appsListScreen;
    }

    @Override
    public Unit invoke(AppListItem appListItem) {
        AppListItem item = appListItem;
        Intrinsics.checkNotNullParameter(item, "data");
        AppsListScreen appsListScreen = this.screen;
        Objects.requireNonNull(appsListScreen);
        // The flipped item is counted below only if it is also in screen.items.
        item.isSelected = !item.isSelected;
        item.selectionIcon = item.isSelected ? R.drawable.ic_checked : R.drawable.ic_uncheck;
        ArrayList selectedPackages = new ArrayList();
        Iterable<?> allItems = appsListScreen.items;
        ArrayList selectedItems = new ArrayList();
        // Two passes: keep the selected AppListItem entries, then map them to package names in
        // item order, skipping other types. Example: p1 selected, p2 not, p3 just checked gives
        // [p1, p3]; a package name shared by two selected items appears twice.
        for (Object listItem : allItems) {
            if (listItem instanceof AppListItem && ((AppListItem) listItem).isSelected) {
                selectedItems.add(listItem);
            }
        }
        for (Object listItem : selectedItems) {
            if (listItem instanceof AppListItem) {
                selectedPackages.add(((AppListItem) listItem).packageName);
            }
        }
        String key = "PREFERENCE_APPS_LST";
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(selectedPackages, "appsList");
        Gson gson = new Gson();
        Class<?> listClass = selectedPackages.getClass();
        StringWriter stringWriter = new StringWriter();
        try {
            // Gson writes the ArrayList as a JSON array of strings, for example ["p1","p3"]; with
            // nothing selected it stores [].
            gson.toJson(selectedPackages, listClass, gson.newJsonWriter(stringWriter));
            String json = stringWriter.toString();
            Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(appsList)");
            SharedPreferences sharedPreferences = PrefsHelper.prefs;
            // Without a preferences object nothing is saved, but the adapter is still notified.
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                if (edit != null) {
                    SharedPreferences.Editor putString = edit.putString(key, json);
                    if (putString != null) {
                        putString.apply();
                    }
                }
            }
            appsListScreen.getMainAdapter().notifyDataSetChanged();
            return Unit.INSTANCE;
        } catch (IOException e) {
            // Writer failures surface as Gson's unchecked JsonIOException.
            throw new JsonIOException(e);
        }
    }
}
