// Replacement for the unserved countrypicker library: a dialog listing the JDK's countries, hands the picked one back.
package com.mukesh.countrypicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.mukesh.countrypicker.listeners.OnCountryPickerListener;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CountryPicker {

    public static final int SORT_BY_NAME = 1;

    private final Builder builder;
    private final List<Country> countries = new ArrayList<>();

    private CountryPicker(Builder builder) {
        this.builder = builder;
        for (String code : Locale.getISOCountries()) {
            String name = new Locale("", code).getDisplayCountry(Locale.ENGLISH);
            if (!name.isEmpty()) {
                countries.add(new Country(name));
            }
        }
        if (builder.sortBy == SORT_BY_NAME) {
            Collator collator = Collator.getInstance(Locale.ENGLISH);
            Collections.sort(countries, (a, b) -> collator.compare(a.getName(), b.getName()));
        }
    }

    /**
     * Unlike the library, which opens a bottom sheet with a search field and flags, this stub
     * shows a plain AlertDialog listing English country names only.
     */
    public void showBottomSheet(Activity activity) {
        Context context = builder.style != 0 ? new ContextThemeWrapper(activity, builder.style) : activity;
        String[] names = new String[countries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = countries.get(i).getName();
        }
        new AlertDialog.Builder(context)
                .setItems(names, (dialog, which) -> {
                    if (builder.listener != null) {
                        builder.listener.onSelectCountry(countries.get(which));
                    }
                })
                .show();
    }

    public static class Builder {
        private OnCountryPickerListener listener;
        private int style;
        private int sortBy;

        public Builder with(Context context) {
            return this;
        }

        public Builder listener(OnCountryPickerListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder style(int style) {
            this.style = style;
            return this;
        }

        /**
         * Ignored here; the library uses it to show a search box.
         */
        public Builder canSearch(boolean canSearch) {
            return this;
        }

        public Builder sortBy(int sortBy) {
            this.sortBy = sortBy;
            return this;
        }

        public CountryPicker build() {
            return new CountryPicker(this);
        }
    }
}
