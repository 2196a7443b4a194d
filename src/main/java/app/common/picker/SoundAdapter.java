/*
 * Lists sounds as checkable rows and checks each row whose path equals selectedPath, rather than
 * tracking a position. Taps go to SoundClickListener, which plays a short preview through the
 * shared mediaPlayer, updates the paths, rebinds the rows and hands the path to soundCallback. The
 * adapter also acts as a KoinComponent so that a MainViewModel can be resolved lazily from the
 * global Koin instance.
 */
package app.common.picker;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import galvetro.whistleapp.phonefinder.phonetracker.R;
import galvetro.whistleapp.phonefinder.phonetracker.model.Sounds;

import app.ads2.AppUtils;
import app.listener.SoundPathListener;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.Koin;
import org.koin.core.KoinComponent;

/**
 * A custom implementation of [RecyclerView] adapter
 * provide file path along with file name
 */
public final class SoundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements KoinComponent {

    /**
     * One player shared by all rows; SoundClickListener replaces it on each preview and
     * StopPlayerTask stops it later.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Both are set from the tapped sound; selectedPath decides the check marks, while clickedPath
     * is what gets reported.
     */
    public String clickedPath,selectedPath;
    public ArrayList<Sounds> sounds;
    public SoundPathListener soundCallback;
    public final Lazy lazyMainViewModel;

    public SoundAdapter(SoundPathListener getRingtoneVal) {
        Intrinsics.checkNotNullParameter(getRingtoneVal, "getRingtoneVal");
        // NONE mode adds no locking, so the view model should be read for the first time from one
        // thread only.
        lazyMainViewModel = AppUtils.lazy(LazyThreadSafetyMode.NONE, new LazyMainViewModelInit(this,null,null));
        soundCallback = getRingtoneVal;
        sounds = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        ArrayList<Sounds> tempList= this.sounds;
        Intrinsics.checkNotNull(tempList != null ? tempList.size() : null);
        return tempList.size();
    }

    @Override
    public Koin getKoin() {return AppUtils.getGlobalKoin();}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        SoundHolder holder = (SoundHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        CheckedTextView textView = holder.label;
        ArrayList<Sounds> arrayList = sounds;
        Sounds sound = arrayList != null ? arrayList.get(position) : null;
        textView.setText(sound != null ? sound.getTitle() : null);
        ArrayList<Sounds> arrayList2 = sounds;
        Sounds sound2 = arrayList2 != null ? arrayList2.get(position) : null;
        // areEqual accepts nulls, so two sounds sharing a path are both checked, and while
        // selectedPath is null any sound without a path is checked.
        if(Intrinsics.areEqual(sound2 != null ? sound2.getPath() : null,selectedPath)){
            holder.label.setChecked(true);
        }
        else{
            holder.label.setChecked(false);
        }
        CheckedTextView checkedTextView = holder.label;
        checkedTextView.setOnClickListener(new SoundClickListener(this, position, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Uses a different row layout from the language list, but it must also hold a
        // CheckedTextView with id text1.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        return new SoundHolder(view);
    }

    public final class SoundHolder extends RecyclerView.ViewHolder {

        public CheckedTextView label;


        public SoundHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.text1);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.text1)");
            this.label = (CheckedTextView) findViewById;
        }
    }
}
