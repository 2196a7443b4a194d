/*
 * Reacts to the melody switch on HomeActivity. It reads the selected tab from R.id.tablayout and
 * stores the new switch state in the activity's view model as the whistle melody (tab 0) or the
 * clap melody (tab 1). It then restyles the melody panel to match. Off disables the length and
 * volumn seek bars with a dull thumb and applies the false-state label colours, the off
 * backgrounds and the ic_melody icon. On re-enables both bars with white thumbs and applies the
 * true-state colour to all three labels, the on backgrounds and the ic_music_melody icon. Every
 * view is looked up again through the activity on each call, so nothing is cached between toggles.
 */
package app.ads;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

import galvetro.whistleapp.phonefinder.phonetracker.R;
import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

/**
 * Applies the melody switch to the selected tab: tab 0 drives the whistle melody and tab 1 the
 * clap melody.
 * With any other tab, or no TabLayout, nothing changes.
 */
public final class MelodyToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Runs on every change of the switch. buttonView is never read, so only isChecked and the
     * selected tab decide what happens.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // icon, background and musicCard are declared outside the branches because the checked
        // paths fill background and musicCard, and these are applied once after the if/else.
        Drawable icon;
        Drawable background;
        ViewGroup musicCard;

        // Off path: tab 0 is tested first, and only when that fails is tab 1 tested. Any other
        // position returns before the view model or any view is touched.
        if (!isChecked) {
            TabLayout tablayout = (TabLayout) activity.findViewById(R.id.tablayout);
            // A missing tablayout counts as "not tab 0", so it is looked up again for the tab-1
            // test, which then returns because it is still null.
            if (tablayout == null || tablayout.getSelectedTabPosition() != 0) {
                TabLayout tablayout2 = (TabLayout) activity.findViewById(R.id.tablayout);
                if (tablayout2 == null || tablayout2.getSelectedTabPosition() != 1) {
                    return;
                }
                // Tab 1: isChecked is false here, so the clap melody is turned off.
                HomeActivity.getViewModelOf(this.activity).setClapMelody(isChecked);
                SeekBar length = (SeekBar) activity.findViewById(R.id.volumn);
                // checkNotNullExpressionValue throws, naming the view, when findViewById returns
                // null, so a layout without volumn fails here instead of skipping the restyle.
                Intrinsics.checkNotNullExpressionValue(length, "volumn");
                // A disabled seek bar no longer responds to dragging, so volume and length can't
                // be changed while the melody is off. The dull thumb marks the bar as inactive.
                length.setEnabled(false);
                length = (SeekBar) activity.findViewById(R.id.volumn);
                Intrinsics.checkNotNullExpressionValue(length, "volumn");
                length.setThumb(activity.getResources().getDrawable(R.drawable.custom_thumb_dull));
                length = (SeekBar) activity.findViewById(R.id.length);
                length.setEnabled(false);
                length = (SeekBar) activity.findViewById(R.id.length);
                Intrinsics.checkNotNullExpressionValue(length, "length");
                length.setThumb(activity.getResources().getDrawable(R.drawable.custom_thumb_dull));
                HomeActivity homeActivity = this.activity;
                // resolveColorAttr returns a Number that may be null. When it is null, textView5
                // keeps its current colour.
                Number resolveColorAttr = homeActivity.resolveColorAttr(R.attr.shorttextformelodyflase);
                if(resolveColorAttr != null) {
                  int colorInt = resolveColorAttr.intValue();
                  ((TextView) homeActivity.findViewById(R.id.textView5)).setTextColor(colorInt);
                }
                HomeActivity homeActivity2 = this.activity;
                // textView4 takes textcolorforfalse while textView5 and lengthtext take
                // shorttextformelodyflase, so when off the first label can differ in colour from
                // the other two.
                Number resolveColorAttr2 = homeActivity2.resolveColorAttr(R.attr.textcolorforfalse);
                if(resolveColorAttr2 != null) {
                  int colorInt = resolveColorAttr2.intValue();
                  ((TextView) homeActivity2.findViewById(R.id.textView4)).setTextColor(colorInt);
                }
                HomeActivity homeActivity3 = this.activity;
                Number resolveColorAttr3 = homeActivity3.resolveColorAttr(R.attr.shorttextformelodyflase);
                if(resolveColorAttr3 != null) {
                  ((TextView) homeActivity3.findViewById(R.id.lengthtext)).setTextColor(resolveColorAttr3.intValue());
                }
                // The off background is applied only when the musicbackground card exists. If
                // resolveDrawableAttr yields null, setBackground(null) removes the card's
                // background.
                Drawable cardBackground = activity.resolveDrawableAttr(R.attr.backgroundForOff);
                ViewGroup cardView = (ConstraintLayout) activity.findViewById(R.id.musicbackground);
                if (cardView != null) {
                    cardView.setBackground(cardBackground);
                }

                // The icon container gets its own off background, separate from the card's.
                Drawable iconBackground = activity.resolveDrawableAttr(R.attr.musiciconbackgroundfalse);
                ViewGroup iconLayout = (LinearLayout) activity.findViewById(R.id.musiclayout);
                if (iconLayout != null) {
                    iconLayout.setBackground(iconBackground);
                }

            } else {
                // Tab 0: the whistle melody is turned off with the same visual changes as the tab-1
                // branch.
                HomeActivity.getViewModelOf(this.activity).setWhistleMelody(isChecked);
                // This is the same restyle as the tab-1 branch, except that both bars are disabled
                // first and their thumbs swapped afterwards. The end state is identical because
                // each call sets a different property.
                SeekBar length = (SeekBar) activity.findViewById(R.id.length);
                Intrinsics.checkNotNullExpressionValue(length, "length");
                length.setEnabled(false);
                length = (SeekBar) activity.findViewById(R.id.volumn);
                Intrinsics.checkNotNullExpressionValue(length, "volumn");
                length.setEnabled(false);
                length = (SeekBar) activity.findViewById(R.id.length);
                Intrinsics.checkNotNullExpressionValue(length, "length");
                length.setThumb(activity.getResources().getDrawable(R.drawable.custom_thumb_dull));
                length = (SeekBar) activity.findViewById(R.id.volumn);
                Intrinsics.checkNotNullExpressionValue(length, "volumn");
                length.setThumb(activity.getResources().getDrawable(R.drawable.custom_thumb_dull));
                HomeActivity homeActivity4 = this.activity;
                Number resolveColorAttr4 = homeActivity4.resolveColorAttr(R.attr.shorttextformelodyflase);
                if(resolveColorAttr4 != null){
                  int colorInt = resolveColorAttr4.intValue();
                  ((TextView) homeActivity4.findViewById(R.id.textView5)).setTextColor(colorInt);
                }
                HomeActivity homeActivity5 = this.activity;
                Number resolveColorAttr5 = homeActivity5.resolveColorAttr(R.attr.textcolorforfalse);
                if (resolveColorAttr5 != null) {
                    int colorInt = resolveColorAttr5.intValue();
                    ((TextView) homeActivity5.findViewById(R.id.textView4)).setTextColor(colorInt);
                }

                HomeActivity homeActivity6 = this.activity;
                Number resolveColorAttr6 = homeActivity6.resolveColorAttr(R.attr.shorttextformelodyflase);
                if (resolveColorAttr6 != null) {
                    ((TextView) homeActivity6.findViewById(R.id.lengthtext)).setTextColor(resolveColorAttr6.intValue());
                }

                Drawable cardBackground = activity.resolveDrawableAttr(R.attr.backgroundForOff);
                // musicCard is used here only for the off styling. The off path returns before the
                // closing setBackground, so that line never sees this value.
                musicCard = (ConstraintLayout) activity.findViewById(R.id.musicbackground);
                if (musicCard != null) {
                    musicCard.setBackground(cardBackground);
                }

                Drawable iconBackground = activity.resolveDrawableAttr(R.attr.musiciconbackgroundfalse);
                ViewGroup iconLayout = (LinearLayout) activity.findViewById(R.id.musiclayout);
                if (iconLayout != null) {
                    iconLayout.setBackground(iconBackground);
                }
            }
            // Both off branches reach this point, because every other tab returned earlier.
            // ContextCompat.getDrawable loads the plain icon in a way that works across API
            // levels.
            icon = ContextCompat.getDrawable(this.activity, R.drawable.ic_melody);
            ((ImageView) activity.findViewById(R.id.musicicon)).setImageDrawable(icon);
            // Returning here skips the shared setBackground after the if/else, because the off
            // branches have already applied backgroundForOff to the card themselves.
            return;
        } else {
            // On path: tab 0 turns the whistle melody on and tab 1 the clap melody. Both re-enable
            // the two seek bars with white thumbs and the "true" colours.
            TabLayout tabLayout = (TabLayout) activity.findViewById(R.id.tablayout);
            // A null tablayout fails this test, and the layout is then looked up again for the
            // tab-1 check, where the method returns.
            if (tabLayout != null && tabLayout.getSelectedTabPosition() == 0) {
                // The view model is updated before any view, so if a later lookup throws, the
                // stored state is already on.
                HomeActivity.getViewModelOf(this.activity).setWhistleMelody(isChecked);
                SeekBar length = (SeekBar) activity.findViewById(R.id.length);
                // Re-enabling both bars lets volume and length be adjusted again. Each bar is
                // looked up again before its thumb is replaced.
                length.setEnabled(true);
                length = (SeekBar) activity.findViewById(R.id.length);
                Intrinsics.checkNotNullExpressionValue(length, "length");
                length.setThumb(activity.getResources().getDrawable(R.drawable.custom_thumb_white));
                length = (SeekBar) activity.findViewById(R.id.volumn);
                Intrinsics.checkNotNullExpressionValue(length, "volumn");
                length.setEnabled(true);
                length = (SeekBar) activity.findViewById(R.id.volumn);
                Intrinsics.checkNotNullExpressionValue(length, "volumn");
                length.setThumb(activity.getResources().getDrawable(R.drawable.custom_thumb_white));

                HomeActivity homeActivity7 = this.activity;
                // All three labels take textcolorfortrue when on, so the split between textView4
                // and the other two labels seen on the off path disappears.
                Number resolveColorAttr7 = homeActivity7.resolveColorAttr(R.attr.textcolorfortrue);
                if(resolveColorAttr7 != null){
                  int colorInt = resolveColorAttr7.intValue();
                  ((TextView) homeActivity7.findViewById(R.id.textView4)).setTextColor(colorInt);
                }

                HomeActivity homeActivity8 = this.activity;
                Number resolveColorAttr8 = homeActivity8.resolveColorAttr(R.attr.textcolorfortrue);
                if(resolveColorAttr8 != null){
                  int colorInt = resolveColorAttr8.intValue();
                  ((TextView) homeActivity8.findViewById(R.id.textView5)).setTextColor(colorInt);
                }

                HomeActivity homeActivity9 = this.activity;
                Number resolveColorAttr9 = homeActivity9.resolveColorAttr(R.attr.textcolorfortrue);
                if(resolveColorAttr9 != null){
                  ((TextView) homeActivity9.findViewById(R.id.lengthtext)).setTextColor(resolveColorAttr9.intValue());
                }

                // The icon container gets sameForTrueIconBackgroundmelody, applied only if
                // musiclayout exists.
                Drawable iconBackground = activity.resolveDrawableAttr(R.attr.sameForTrueIconBackgroundmelody);
                ViewGroup iconLayout = (LinearLayout) activity.findViewById(R.id.musiclayout);
                if (iconLayout != null) {
                    iconLayout.setBackground(iconBackground);
                }

                icon = ContextCompat.getDrawable(this.activity, R.drawable.ic_music_melody);
                ((ImageView) activity.findViewById(R.id.musicicon)).setImageDrawable(icon);
                // The card's on background is resolved here but applied after the branches. When
                // the card is missing the method returns, so the final setBackground never runs on
                // null.
                background = activity.resolveDrawableAttr(R.attr.sameBackgroundForOnmelody);
                musicCard = (ConstraintLayout) activity.findViewById(R.id.musicbackground);
                if (musicCard == null) {
                    return;
                }
            } else {
                TabLayout tabLayout2 = (TabLayout) activity.findViewById(R.id.tablayout);
                // On the checked path, a missing tablayout or any tab other than 0 and 1 returns
                // before the view model is touched, so the switch state is not stored.
                if (tabLayout2 == null || tabLayout2.getSelectedTabPosition() != 1) {
                    return;
                }
                // As with tab 0, the view model is written before the views are restyled.
                HomeActivity.getViewModelOf(this.activity).setClapMelody(isChecked);
                SeekBar length = (SeekBar) activity.findViewById(R.id.length);
                Intrinsics.checkNotNullExpressionValue(length, "length");
                length.setEnabled(true);
                length = (SeekBar) activity.findViewById(R.id.length);
                Intrinsics.checkNotNullExpressionValue(length, "length");
                length.setThumb(activity.getResources().getDrawable(R.drawable.custom_thumb_white));
                length = (SeekBar) activity.findViewById(R.id.volumn);
                length.setEnabled(true);
                length = (SeekBar) activity.findViewById(R.id.volumn);
                Intrinsics.checkNotNullExpressionValue(length, "volumn");
                length.setThumb(activity.getResources().getDrawable(R.drawable.custom_thumb_white));

                HomeActivity homeActivity10 = this.activity;
                Number resolveColorAttr10 = homeActivity10.resolveColorAttr(R.attr.textcolorfortrue);
                if(resolveColorAttr10 != null){
                  int colorInt = resolveColorAttr10.intValue();
                  ((TextView) homeActivity10.findViewById(R.id.textView4)).setTextColor(colorInt);
                }
                HomeActivity homeActivity11 = this.activity;
                Number resolveColorAttr11 = homeActivity11.resolveColorAttr(R.attr.textcolorfortrue);
                if(resolveColorAttr11 != null){
                  int colorInt = resolveColorAttr11.intValue();
                  ((TextView) homeActivity11.findViewById(R.id.textView5)).setTextColor(colorInt);
                }

                HomeActivity homeActivity12 = this.activity;
                Number resolveColorAttr12 = homeActivity12.resolveColorAttr(R.attr.textcolorfortrue);
                if(resolveColorAttr12 != null){
                  ((TextView) homeActivity12.findViewById(R.id.lengthtext)).setTextColor(resolveColorAttr12.intValue());
                }

                Drawable iconBackground = activity.resolveDrawableAttr(R.attr.sameForTrueIconBackgroundmelody);
                ViewGroup iconLayout = (LinearLayout) activity.findViewById(R.id.musiclayout);
                if (iconLayout != null) {
                    iconLayout.setBackground(iconBackground);
                }

                // The icon and card background are the same as for tab 0. The two on branches
                // differ only in which view-model setter they call.
                icon = ContextCompat.getDrawable(this.activity, R.drawable.ic_music_melody);
                ((ImageView) activity.findViewById(R.id.musicicon)).setImageDrawable(icon);
                background = activity.resolveDrawableAttr(R.attr.sameBackgroundForOnmelody);
                musicCard = (ConstraintLayout) activity.findViewById(R.id.musicbackground);
                if (musicCard == null) {
                    return;
                }
            }
        }
        // Only the checked branches reach this line, and both have set background and a non-null
        // musicCard.
        musicCard.setBackground(background);
    }

    /**
     * Every view lookup, theme attribute and the view model come from this activity, so its layout
     * must hold the tab layout, both seek bars, the three labels, the music card, icon layout and
     * icon.
     */
    public final HomeActivity activity;

    /**
     * The activity is stored without checks, so a null value only surfaces when the switch first
     * changes.
     */
    public MelodyToggleListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
