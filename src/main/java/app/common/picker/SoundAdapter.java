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
import app.listener.TextListener;

import java.util.ArrayList;

import o.t.c.i;

import r.a.c.f;

/**
 * A custom implementation of [RecyclerView] adapter
 * provide file path along with file name
 */
public final class SoundAdapter extends RecyclerView.d implements f {

    /**
     * One preview player shared by all rows. selectedPath decides which row is checked;
     * clickedPath is the path sent to the callback. A click sets both to the same value.
     */
    public MediaPlayer mediaPlayer;
    public String clickedPath,selectedPath;
    public ArrayList<Sounds> sounds;
    public TextListener soundCallback;
    public final o.d lazyMainViewModel;

    public SoundAdapter(TextListener getRingtoneVal) {
        i.e(getRingtoneVal, "getRingtoneVal");
        // The view model comes from LazyMainViewModelInit and is only resolved when first read.
        lazyMainViewModel = AppUtils.createLazy(o.e.NONE, new LazyMainViewModelInit(this,null,null));
        soundCallback = getRingtoneVal;
        sounds = new ArrayList<>();
    }

    /**
     * Item count is the list size; sounds must not be replaced with null.
     */
    @Override
    public int a() {
        ArrayList<Sounds> tempList= this.sounds;
        i.c(tempList != null ? tempList.size() : null);
        return tempList.size();
    }

    @Override
    public r.a.c.a getKoin() {return AppUtils.getGlobalKoin();}

    @Override
    public void d(RecyclerView.z viewHolder, final int position) {
        SoundHolder holder = (SoundHolder) viewHolder;
        i.e(holder, "holder");
        CheckedTextView textView = holder.label;
        ArrayList<Sounds> arrayList = sounds;
        Sounds sound = arrayList != null ? arrayList.get(position) : null;
        textView.setText(sound != null ? sound.getTitle() : null);
        ArrayList<Sounds> arrayList2 = sounds;
        Sounds sound2 = arrayList2 != null ? arrayList2.get(position) : null;
        // Rows are matched by path rather than position, so the check follows the sound if the
        // list is reordered or reloaded.
        if(i.a(sound2 != null ? sound2.getPath() : null,selectedPath)){
            holder.label.setChecked(true);
        }
        else{
            // Cleared explicitly because recycled holders would otherwise keep an old check.
            holder.label.setChecked(false);
        }
        CheckedTextView checkedTextView = holder.label;
        checkedTextView.setOnClickListener(new SoundClickListener(this, position, holder));
    }

    @Override
    public RecyclerView.z e(ViewGroup viewGroup, int viewType) {
        i.e(viewGroup, "parent");
        // Inflating with the parent but without attaching gives correct layout params;
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row, viewGroup, false);
        i.d(view, "itemView");
        return new SoundHolder(view);
    }

    public final class SoundHolder extends RecyclerView.z {

        public CheckedTextView label;


        public SoundHolder(View view) {
            super(view);
            i.e(view, "view");
            // The row layout must contain a CheckedTextView with id text1, or this cast fails.
            View findViewById = view.findViewById(R.id.text1);
            i.d(findViewById, "view.findViewById(R.id.text1)");
            this.label = (CheckedTextView) findViewById;
        }
    }
}
