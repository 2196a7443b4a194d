/*
 * Shows language titles as checkable rows in a RecyclerView and checks only the row whose position
 * equals selectedPosition. Each bound row gets a LanguageClickListener, which writes the tapped
 * position back into this adapter, rebinds every row and passes the position to languageListener.
 * The caller fills languages and must set selectedPosition before any row is bound.
 */
package app.common.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import galvetro.whistleapp.phonefinder.phonetracker.R;
import galvetro.whistleapp.phonefinder.phonetracker.model.Languages;

import app.listener.LanguageSelectionListener;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * A custom implementation of [RecyclerView] adapter
 * listing languages by title
 */
public final class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by LanguageClickListener on each tap and read back there to report the choice.
     */
    public Integer lastClickedPosition;
    public Integer selectedPosition;
    public ArrayList<Languages> languages;
    public LanguageSelectionListener languageListener;

    /**
     * The list starts empty, so no rows exist until the caller adds languages and notifies the
     * adapter.
     */
    public LanguageAdapter(LanguageSelectionListener getLanguage) {
        Intrinsics.checkNotNullParameter(getLanguage, "getLanguage");
        languageListener = getLanguage;
        languages = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        ArrayList<Languages> tempList= this.languages;
        Intrinsics.checkNotNull(tempList != null ? tempList.size() : null);
        return tempList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LanguageHolder holder = (LanguageHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        CheckedTextView textView = holder.label;
        ArrayList<Languages> arrayList = languages;
        Languages language = arrayList != null ? arrayList.get(position) : null;
        textView.setText(language != null ? language.getTitle() : null);
        // A null selectedPosition makes this check throw when any row is bound, so it needs a
        // value before the list has items.
        Integer selected = selectedPosition;
        Intrinsics.checkNotNull(selected);
        // Both branches are needed because a reused row keeps its previous checked state; with
        // selectedPosition 2, only row 2 ends up checked.
        if (position == selected.intValue()) {
            holder.label.setChecked(true);
        } else {
            holder.label.setChecked(false);
        }
        CheckedTextView textView2 = holder.label;
        textView2.setOnClickListener(new LanguageClickListener(this,position,holder))
        ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_language, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        return new LanguageHolder(view);
    }

    public final class LanguageHolder extends RecyclerView.ViewHolder {

        public CheckedTextView label;


        public LanguageHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // The row layout must provide a CheckedTextView with id text1, or this cast fails.
            View findViewById = view.findViewById(R.id.text1);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.text1)");
            this.label = (CheckedTextView) findViewById;
        }
    }
}
