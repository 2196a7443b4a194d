/*
 * Handles a tap on one language row. The bound position becomes both lastClickedPosition and
 * selectedPosition, and the row is checked at once. Every row is then rebound so the previously
 * checked one clears, and the position is reported to the adapter's listener when one is set.
 */
package app.common.picker;

import android.view.View;

import app.listener.LanguageSelectionListener;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final int position;
    public final LanguageAdapter.LanguageHolder holder;


    @Override
    public final void onClick(View view) {
        LanguageAdapter languageAdapter = this.adapter;
        languageAdapter.lastClickedPosition = this.position;
        LanguageAdapter languageAdapter2 = adapter;
        LanguageAdapter.LanguageHolder languageHolder = holder;

        int selected = position;
        Intrinsics.checkNotNullParameter(languageHolder, "holder");
        languageHolder.label.setChecked(true);
        languageAdapter2.selectedPosition = Integer.valueOf(selected);
        // Rebinding all rows is what unchecks the old selection, since onBindViewHolder checks
        // only the row at selectedPosition.
        languageAdapter2.notifyDataSetChanged();
        LanguageAdapter languageAdapter3 = adapter;
        LanguageSelectionListener listener = languageAdapter3.languageListener;
        if (listener != null) {
            Integer clickedPosition=languageAdapter3.lastClickedPosition;
            Intrinsics.checkNotNull(clickedPosition);
            listener.onLanguageSelected(clickedPosition);
        }
    }

    public LanguageClickListener(LanguageAdapter languageAdapter, int position, LanguageAdapter.LanguageHolder languageHolder) {
        this.adapter = languageAdapter;
        this.position = position;
        this.holder = languageHolder;
    }
}
