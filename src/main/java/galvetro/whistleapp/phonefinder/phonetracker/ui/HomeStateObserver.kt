/*
 * Keeps the home screen's controls in step with values pushed from the activity's view model,
 * using one generic observer class for two kinds of stream. The mode fixed at construction decides
 * the meaning of each value: in mode 0 it is a tab index, and the flash, vibration and melody
 * cards are rebuilt from that tab's settings; in mode 1 it is a level for the volumn seek bar.
 * Each change reads the settings fresh through owner.viewModel and looks every view up again by id
 * on the host activity. Nothing is cached between calls, so the last value delivered decides what
 * the shared views show.
 */
package galvetro.whistleapp.phonefinder.phonetracker.ui

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.ads2.AdProvider
import app.viewmodel.MainViewModel
import com.google.android.material.tabs.TabLayout
import galvetro.whistleapp.phonefinder.phonetracker.R

// Mode 0 refreshes the home controls for the selected tab, mode 1 mirrors the volume level on the seek bar.
class HomeStateObserver<T>(private val mode: Int,private val target: Any): Observer<T>{
    /**
     * Casts target again on every access, so each use below repeats the cast. If target is not a
     * HomeActivity, the first use throws ClassCastException. All view lookups, attribute
     * resolution and view-model reads in this class go through this activity.
     */
    private val owner: HomeActivity
        get() = target as HomeActivity

    /**
     * The body reads and changes views, so by Android's rule it must run on the main thread. The
     * value is the only input; everything else is read from owner at the time of the call.
     */
    override fun onChanged(value: T) {
        // The cast is unchecked because T is erased, so a non-Int value throws ClassCastException
        // here, while null passes through as null. In mode 0 a null matches neither tab branch and
        // the call changes nothing; in mode 1 it fails at the !! further down.
        val value1 = value as Int?
        when(mode){
            // Only the values 0 and 1 are handled. For example, a value of 2 falls through both
            // branches and leaves the tab strip and all three cards as they were, with no error.
            0 -> {
                if(value1 != null && value1==0){
                    // Selects the first tab so the tab strip agrees with the value. getTabAt
                    // returns null when no tab exists at that index, and the safe calls then skip
                    // the selection instead of throwing.
                    owner.findViewById<TabLayout>(R.id.tablayout)?.getTabAt(0)?.select()
                    // The three flags are read once, before any view changes. Flash and vibration
                    // come straight from the repository getters, while melody goes through the
                    // view model's isWhistleMelodyOn. All three cards below are drawn from this
                    // single set of readings.
                    var flashOn = owner.viewModel.repository.getWhistleFlashlight()
                    var vibrationOn = owner.viewModel.repository.getWhistleVibration()
                    var melodyOn = owner.viewModel.isWhistleMelodyOn()
                    // Chooses between two looks for the flash card. The on look uses
                    // textcolorfortrue, the sameBackgroundForOnflash and
                    // sameForTrueIconBackgroundflash attributes and ic_flash_white. The off look
                    // uses textcolorforfalse, backgroundForOff, flashiconbackgroundfalse and
                    // ic_flashlight. Both branches set the same five properties, so changing tabs
                    // leaves none of the previous tab's look behind.
                    if(flashOn){
                        // The safe call skips the change if the switch is missing. By the
                        // CompoundButton contract, setting isChecked calls any checked-change
                        // listener attached to the switch, but only when the state actually
                        // changes.
                        owner.findViewById<SwitchCompat>(R.id.flashlight_switch)?.isChecked = true
                        // resolveColorAttr returns a nullable value. When it returns null, the let
                        // block is skipped and the label keeps whatever colour it had before.
                        // Otherwise the result is converted with toInt() and passed as a colour
                        // int.
                        owner.resolveColorAttr(R.attr.textcolorfortrue)?.let { owner.findViewById<TextView>(R.id.textView2).setTextColor(it.toInt()) }
                        // The card and icon backgrounds are looked up through R.attr attributes
                        // via the activity, while the icon image further down is a fixed
                        // R.drawable resource.
                        var cardBackground = owner.resolveDrawableAttr(R.attr.sameBackgroundForOnflash)
                        owner.findViewById<ConstraintLayout>(R.id.flashligh)?.background = cardBackground
                        var iconBackground = owner.resolveDrawableAttr(R.attr.sameForTrueIconBackgroundflash)
                        owner.findViewById<LinearLayout>(R.id.linearLayout)?.background = iconBackground
                        // The image view is used without a safe call, unlike the switch and the
                        // backgrounds above. A layout without flashicon therefore throws here
                        // rather than skipping the icon.
                        var change = ContextCompat.getDrawable(owner,R.drawable.ic_flash_white)
                        owner.findViewById<ImageView>(R.id.flashicon).setImageDrawable(change)
                        // The per-network block runs only when isOverridden() returns false.
                        // getAdNetWorkType then selects the ADMOB or FACEBOOK path, and any other
                        // provider value skips both paths.
                        if(!owner.viewModel.isOverridden()){
                            if(owner.getAdNetWorkType() == AdProvider.ADMOB) {
                                if(!owner.findViewById<SwitchCompat>(R.id.flashlight_switch).isChecked) {
                                    if(!owner.findViewById<SwitchCompat>(R.id.flashlight_switch).isChecked && owner.viewModel.admobFlashState()!=true)
                                    {
                                        owner.viewModel.admobFlashState()==false
                                    }
                                }else{
                                    if(!owner.viewModel.admobFlashState()!!) owner.viewModel.admobFlashState()!!
                                }
                            } else if(owner.getAdNetWorkType() == AdProvider.FACEBOOK) {
                                if (!owner.findViewById<SwitchCompat>(R.id.flashlight_switch).isChecked) {
                                    if (!owner.findViewById<SwitchCompat>(R.id.flashlight_switch).isChecked && owner.viewModel.facebookFlashState() != true) {
                                        owner.viewModel.facebookFlashState() == false
                                    }
                                } else {
                                    if (!owner.viewModel.facebookFlashState()!!) owner.viewModel.facebookFlashState()!!
                                }
                            }
                        }else{
                            owner.viewModel.isOverridden()
                        }
                    }else if(!flashOn){
                        // Reached only when flashOn is false. The off look is written to the same
                        // views as the on branch, so whichever branch runs last decides how the
                        // card looks.
                        owner.findViewById<SwitchCompat>(R.id.flashlight_switch)?.isChecked = false
                        owner.resolveColorAttr(R.attr.textcolorforfalse)?.let { owner.findViewById<TextView>(R.id.textView2).setTextColor(it.toInt()) }
                        var cardBackground = owner.resolveDrawableAttr(R.attr.backgroundForOff)
                        owner.findViewById<ConstraintLayout>(R.id.flashligh)?.background = cardBackground
                        var iconBackground = owner.resolveDrawableAttr(R.attr.flashiconbackgroundfalse)
                        owner.findViewById<LinearLayout>(R.id.linearLayout)?.background = iconBackground
                        var change = ContextCompat.getDrawable(owner,R.drawable.ic_flashlight)
                        owner.findViewById<ImageView>(R.id.flashicon).setImageDrawable(change)
                        if(!owner.viewModel.isOverridden()){
                            if(owner.getAdNetWorkType() == AdProvider.ADMOB) {
                                if(!owner.findViewById<SwitchCompat>(R.id.flashlight_switch).isChecked && !owner.findViewById<SwitchCompat>(R.id.flashlight_switch).isChecked && owner.viewModel.admobFlashState()!=true)
                                {
                                    owner.viewModel.admobFlashState()==false
                                }
                            }else if(owner.getAdNetWorkType() == AdProvider.FACEBOOK) {
                                if (!owner.findViewById<SwitchCompat>(R.id.flashlight_switch).isChecked && !owner.findViewById<SwitchCompat>(R.id.flashlight_switch).isChecked && owner.viewModel.facebookFlashState() != true) {
                                    owner.viewModel.facebookFlashState() == false
                                }
                            }
                        }else{
                            owner.viewModel.isOverridden()
                        }
                    }

                    // The vibration card follows the flash pattern, using its own views:
                    // switchvibrate, textView3, vibration, vibrationlayout and vibrationicon. It
                    // has its own on and icon attributes; only backgroundForOff, the card
                    // background in the off state, is shared with the flash card.
                    if(vibrationOn){
                        owner.findViewById<SwitchCompat>(R.id.switchvibrate)?.isChecked = true
                        owner.resolveColorAttr(R.attr.textcolorfortrue)?.let { owner.findViewById<TextView>(R.id.textView3).setTextColor(it.toInt()) }
                        var cardBackground = owner.resolveDrawableAttr(R.attr.sameBackgroundForOnvib)
                        owner.findViewById<ConstraintLayout>(R.id.vibration)?.background = cardBackground
                        var iconBackground = owner.resolveDrawableAttr(R.attr.sameForTrueIconBackgroundvib)
                        owner.findViewById<LinearLayout>(R.id.vibrationlayout)?.background = iconBackground
                        var change = ContextCompat.getDrawable(owner,R.drawable.ic_vib_white)
                        owner.findViewById<ImageView>(R.id.vibrationicon).setImageDrawable(change)
                        if(!owner.viewModel.isOverridden()){
                            if(owner.getAdNetWorkType() == AdProvider.ADMOB) {
                                if(!owner.findViewById<SwitchCompat>(R.id.switchvibrate).isChecked) {
                                    if(!owner.findViewById<SwitchCompat>(R.id.switchvibrate).isChecked && owner.viewModel.admobVibrateState()!=true)
                                    {
                                        owner.viewModel.admobVibrateState()==false
                                    }
                                }else{
                                    if(!owner.viewModel.admobVibrateState()!!) owner.viewModel.admobVibrateState()!!
                                }
                            } else if(owner.getAdNetWorkType() == AdProvider.FACEBOOK) {
                                if (!owner.findViewById<SwitchCompat>(R.id.switchvibrate).isChecked) {
                                    if (!owner.findViewById<SwitchCompat>(R.id.switchvibrate).isChecked && owner.viewModel.facebookVibrateState() != true) {
                                        owner.viewModel.facebookVibrateState() == false
                                    }
                                } else {
                                    if (!owner.viewModel.facebookVibrateState()!!) owner.viewModel.facebookVibrateState()!!
                                }
                            }
                        }else{
                            owner.viewModel.isOverridden()
                        }
                    }else{
                        // Off state for vibration: the switch is unchecked, textView3 takes
                        // textcolorforfalse, the icon background comes from vibiconbackgroundfalse
                        // and the icon becomes ic_vibration.
                        owner.findViewById<SwitchCompat>(R.id.switchvibrate)?.isChecked = false
                        owner.resolveColorAttr(R.attr.textcolorforfalse)?.let { owner.findViewById<TextView>(R.id.textView3).setTextColor(it.toInt()) }
                        var cardBackground = owner.resolveDrawableAttr(R.attr.backgroundForOff)
                        owner.findViewById<ConstraintLayout>(R.id.vibration)?.background = cardBackground
                        var iconBackground = owner.resolveDrawableAttr(R.attr.vibiconbackgroundfalse)
                        owner.findViewById<LinearLayout>(R.id.vibrationlayout)?.background = iconBackground
                        var change = ContextCompat.getDrawable(owner,R.drawable.ic_vibration)
                        owner.findViewById<ImageView>(R.id.vibrationicon).setImageDrawable(change)
                        if(!owner.viewModel.isOverridden()){
                            if(owner.getAdNetWorkType() == AdProvider.ADMOB) {
                                if(!owner.findViewById<SwitchCompat>(R.id.switchvibrate).isChecked && !owner.findViewById<SwitchCompat>(R.id.switchvibrate).isChecked && owner.viewModel.admobVibrateState() != true)
                                {
                                    owner.viewModel.admobVibrateState()==false
                                }
                            }else if(owner.getAdNetWorkType() == AdProvider.FACEBOOK) {
                                if (!owner.findViewById<SwitchCompat>(R.id.switchvibrate).isChecked && !owner.findViewById<SwitchCompat>(R.id.switchvibrate).isChecked && owner.viewModel.facebookVibrateState() != true) {
                                    owner.viewModel.facebookVibrateState() == false
                                }
                            }
                        }else{
                            owner.viewModel.isOverridden()
                        }
                    }

                    // Melody drives more than its own card. When it is on, the length and volumn
                    // seek bars are enabled and get the white thumb. When it is off, they are
                    // disabled and get the dull thumb, and a disabled SeekBar ignores touch, so
                    // both bars can only be dragged while melody is on.
                    if(melodyOn){
                        owner.findViewById<SeekBar>(R.id.length).setThumb(owner.resources.getDrawable(R.drawable.custom_thumb_white))
                        owner.findViewById<SeekBar>(R.id.length).isEnabled = true
                        owner.findViewById<SeekBar>(R.id.volumn).isEnabled = true
                        owner.findViewById<SeekBar>(R.id.volumn).setThumb(owner.resources.getDrawable(R.drawable.custom_thumb_white))
                        owner.findViewById<SwitchCompat>(R.id.musciswitch)?.isChecked = true
                        // All three melody labels take textcolorfortrue here. In the off branch
                        // the colours split: textView4 takes textcolorforfalse, while textView5
                        // and lengthtext take shorttextformelodyflase.
                        owner.resolveColorAttr(R.attr.textcolorfortrue)?.let { owner.findViewById<TextView>(R.id.textView4).setTextColor(it.toInt()) }
                        owner.resolveColorAttr(R.attr.textcolorfortrue)?.let { owner.findViewById<TextView>(R.id.textView5).setTextColor(it.toInt()) }
                        owner.resolveColorAttr(R.attr.textcolorfortrue)?.let { owner.findViewById<TextView>(R.id.lengthtext).setTextColor(it.toInt()) }
                        // The icon background is assigned twice. The value from the
                        // sameForTrueIconBackgroundmelody attribute is replaced at once by the
                        // fixed music_dark_background drawable, and that drawable is what stays on
                        // the view.
                        var themedIconBackground = owner.resolveDrawableAttr(R.attr.sameForTrueIconBackgroundmelody)
                        owner.findViewById<LinearLayout>(R.id.musiclayout)?.background = themedIconBackground
                        var iconBackground = ContextCompat.getDrawable(owner,R.drawable.music_dark_background)
                        owner.findViewById<LinearLayout>(R.id.musiclayout)?.background = iconBackground

                        var check = ContextCompat.getDrawable(owner, R.drawable.ic_music_melody)
                        owner.findViewById<ImageView>(R.id.musicicon)?.setImageDrawable(check)

                        // The card background is also assigned twice. The sameBackgroundForOnvib
                        // attribute is applied first, then replaced by the fixed medoly_background
                        // drawable, which is what remains. The attribute is the same one the
                        // vibration card uses in its on state.
                        var themedCardBackground = owner.resolveDrawableAttr(R.attr.sameBackgroundForOnvib)
                        owner.findViewById<ConstraintLayout>(R.id.musicbackground)?.background = themedCardBackground

                        var cardBackground = ContextCompat.getDrawable(owner,R.drawable.medoly_background)
                        owner.findViewById<ConstraintLayout>(R.id.musicbackground)?.background = cardBackground
                    }else{
                        // The bars are disabled here, before their thumbs are replaced with
                        // custom_thumb_dull. The thumb drawable is fetched twice, once for each
                        // bar, so the two bars are given separate Drawable objects.
                        owner.findViewById<SeekBar>(R.id.length).isEnabled = false
                        owner.findViewById<SeekBar>(R.id.volumn).isEnabled = false
                        owner.findViewById<SwitchCompat>(R.id.musciswitch)?.isChecked = false
                        var lengthThumb = ContextCompat.getDrawable(owner,R.drawable.custom_thumb_dull)
                        owner.findViewById<SeekBar>(R.id.length).setThumb(lengthThumb)
                        var volumeThumb = ContextCompat.getDrawable(owner,R.drawable.custom_thumb_dull)
                        owner.findViewById<SeekBar>(R.id.volumn).setThumb(volumeThumb)
                        owner.resolveColorAttr(R.attr.textcolorforfalse)?.let { owner.findViewById<TextView>(R.id.textView4).setTextColor(it.toInt()) }
                        owner.resolveColorAttr(R.attr.shorttextformelodyflase)?.let { owner.findViewById<TextView>(R.id.textView5).setTextColor(it.toInt()) }
                        owner.resolveColorAttr(R.attr.shorttextformelodyflase)?.let { owner.findViewById<TextView>(R.id.lengthtext).setTextColor(it.toInt()) }
                        // In the off state the melody card takes backgroundForOff, the same
                        // attribute as the flash and vibration cards, and its icon background
                        // comes from musiciconbackgroundfalse.
                        var cardBackground = owner.resolveDrawableAttr(R.attr.backgroundForOff)
                        owner.findViewById<ConstraintLayout>(R.id.musicbackground)?.background = cardBackground
                        var iconBackground = owner.resolveDrawableAttr(R.attr.musiciconbackgroundfalse)
                        owner.findViewById<LinearLayout>(R.id.musiclayout)?.background = iconBackground

                        // The icon falls back to ic_melody. The on branch uses ic_music_melody, so
                        // the icon alone shows the melody state even when the label colours look
                        // alike.
                        var check = ContextCompat.getDrawable(owner, R.drawable.ic_melody)
                        owner.findViewById<ImageView>(R.id.musicicon)?.setImageDrawable(check)
                    }
                }else if(value1!=null && value1==1){

                    // The clap tab reuses the same view ids as tab 0 but reads getClapFlashlight,
                    // getClapVibration and isClapMelodyOn. A value of 1 therefore overwrites
                    // whatever a value of 0 drew on the cards, and the reverse also holds.
                    owner.findViewById<TabLayout>(R.id.tablayout)?.getTabAt(1)?.select()
                    var flashOn = owner.viewModel.repository.getClapFlashlight()
                    var vibrationOn = owner.viewModel.repository.getClapVibration()
                    var melodyOn = owner.viewModel.isClapMelodyOn()
                    // For flashOn true, the flash row is set exactly as for the first tab. The
                    // switch is on, with the on colours, on backgrounds and white flash icon.
                    if(flashOn){
                        owner.findViewById<SwitchCompat>(R.id.flashlight_switch)?.isChecked = true
                        owner.resolveColorAttr(R.attr.textcolorfortrue)?.let { owner.findViewById<TextView>(R.id.textView2).setTextColor(it.toInt()) }
                        var cardBackground = owner.resolveDrawableAttr(R.attr.sameBackgroundForOnflash)
                        owner.findViewById<ConstraintLayout>(R.id.flashligh)?.background = cardBackground
                        var iconBackground = owner.resolveDrawableAttr(R.attr.sameForTrueIconBackgroundflash)
                        owner.findViewById<LinearLayout>(R.id.linearLayout)?.background = iconBackground
                        var change = ContextCompat.getDrawable(owner,R.drawable.ic_flash_white)
                        owner.findViewById<ImageView>(R.id.flashicon).setImageDrawable(change)
                        if(!owner.viewModel.isOverridden()){
                            if(owner.getAdNetWorkType() == AdProvider.ADMOB) {
                                if(!owner.findViewById<SwitchCompat>(R.id.flashlight_switch).isChecked) {
                                    if(!owner.findViewById<SwitchCompat>(R.id.flashlight_switch).isChecked && owner.viewModel.admobFlashState()!=true)
                                    {
                                        owner.viewModel.admobFlashState()==false
                                    }
                                }else{
                                    if(!owner.viewModel.admobFlashState()!!) owner.viewModel.admobFlashState()!!
                                }
                            } else if(owner.getAdNetWorkType() == AdProvider.FACEBOOK) {
                                if (!owner.findViewById<SwitchCompat>(R.id.flashlight_switch).isChecked) {
                                    if (!owner.findViewById<SwitchCompat>(R.id.flashlight_switch).isChecked && owner.viewModel.facebookFlashState() != true) {
                                        owner.viewModel.facebookFlashState() == false
                                    }
                                } else {
                                    if (!owner.viewModel.facebookFlashState()!!) owner.viewModel.facebookFlashState()!!
                                }
                            }
                        }else{
                            owner.viewModel.isOverridden()
                        }
                    }else if(!flashOn){
                        // Off look for the flash card on this tab. It uses the same attributes and
                        // icon as the tab 0 off branch, so the two tabs differ only in which
                        // setting they read.
                        owner.findViewById<SwitchCompat>(R.id.flashlight_switch)?.isChecked = false
                        owner.resolveColorAttr(R.attr.textcolorforfalse)?.let { owner.findViewById<TextView>(R.id.textView2).setTextColor(it.toInt()) }
                        var cardBackground = owner.resolveDrawableAttr(R.attr.backgroundForOff)
                        owner.findViewById<ConstraintLayout>(R.id.flashligh)?.background = cardBackground
                        var iconBackground = owner.resolveDrawableAttr(R.attr.flashiconbackgroundfalse)
                        owner.findViewById<LinearLayout>(R.id.linearLayout)?.background = iconBackground
                        var change = ContextCompat.getDrawable(owner,R.drawable.ic_flashlight)
                        owner.findViewById<ImageView>(R.id.flashicon).setImageDrawable(change)
                        if(!owner.viewModel.isOverridden()){
                            if(owner.getAdNetWorkType() == AdProvider.ADMOB) {
                                if(!owner.findViewById<SwitchCompat>(R.id.flashlight_switch).isChecked && !owner.findViewById<SwitchCompat>(R.id.flashlight_switch).isChecked && owner.viewModel.admobFlashState()!=true)
                                {
                                    owner.viewModel.admobFlashState()==false
                                }
                            }else if(owner.getAdNetWorkType() == AdProvider.FACEBOOK) {
                                if (!owner.findViewById<SwitchCompat>(R.id.flashlight_switch).isChecked && !owner.findViewById<SwitchCompat>(R.id.flashlight_switch).isChecked && owner.viewModel.facebookFlashState() != true) {
                                    owner.viewModel.facebookFlashState() == false
                                }
                            }
                        }else{
                            owner.viewModel.isOverridden()
                        }
                    }

                    // For vibration on this tab, the switch, label colour, card and icon
                    // backgrounds and icon are set exactly as in the matching tab 0 branch.
                    if(vibrationOn){
                        owner.findViewById<SwitchCompat>(R.id.switchvibrate)?.isChecked = true
                        owner.resolveColorAttr(R.attr.textcolorfortrue)?.let { owner.findViewById<TextView>(R.id.textView3).setTextColor(it.toInt()) }
                        var cardBackground = owner.resolveDrawableAttr(R.attr.sameBackgroundForOnvib)
                        owner.findViewById<ConstraintLayout>(R.id.vibration)?.background = cardBackground
                        var iconBackground = owner.resolveDrawableAttr(R.attr.sameForTrueIconBackgroundvib)
                        owner.findViewById<LinearLayout>(R.id.vibrationlayout)?.background = iconBackground
                        var change = ContextCompat.getDrawable(owner,R.drawable.ic_vib_white)
                        owner.findViewById<ImageView>(R.id.vibrationicon).setImageDrawable(change)
                        if(!owner.viewModel.isOverridden()){
                            if(owner.getAdNetWorkType() == AdProvider.ADMOB) {
                                if(!owner.findViewById<SwitchCompat>(R.id.switchvibrate).isChecked && !owner.findViewById<SwitchCompat>(R.id.switchvibrate).isChecked && owner.viewModel.admobVibrateState() != true)
                                {
                                    owner.viewModel.admobVibrateState()==false
                                }
                            } else if(owner.getAdNetWorkType() == AdProvider.FACEBOOK) {
                                if (!owner.findViewById<SwitchCompat>(R.id.switchvibrate).isChecked && !owner.findViewById<SwitchCompat>(R.id.switchvibrate).isChecked && owner.viewModel.admobVibrateState() != true) {
                                    owner.viewModel.admobVibrateState() == false
                                }
                            }
                        }else{
                            owner.viewModel.isOverridden()
                        }

                    }else{
                        // Off state for vibration on this tab: textcolorforfalse,
                        // backgroundForOff, vibiconbackgroundfalse and ic_vibration, the same as
                        // on tab 0.
                        owner.findViewById<SwitchCompat>(R.id.switchvibrate)?.isChecked = false
                        owner.resolveColorAttr(R.attr.textcolorforfalse)?.let { owner.findViewById<TextView>(R.id.textView3).setTextColor(it.toInt()) }
                        var cardBackground = owner.resolveDrawableAttr(R.attr.backgroundForOff)
                        owner.findViewById<ConstraintLayout>(R.id.vibration)?.background = cardBackground
                        var iconBackground = owner.resolveDrawableAttr(R.attr.vibiconbackgroundfalse)
                        owner.findViewById<LinearLayout>(R.id.vibrationlayout)?.background = iconBackground
                        var change = ContextCompat.getDrawable(owner,R.drawable.ic_vibration)
                        owner.findViewById<ImageView>(R.id.vibrationicon).setImageDrawable(change)
                        if(!owner.viewModel.isOverridden()){
                            if(owner.getAdNetWorkType() == AdProvider.ADMOB) {
                                if(!owner.findViewById<SwitchCompat>(R.id.switchvibrate).isChecked && !owner.findViewById<SwitchCompat>(R.id.switchvibrate).isChecked && owner.viewModel.admobVibrateState()!=true)
                                {
                                    owner.viewModel.admobVibrateState()==false
                                }
                            }else if(owner.getAdNetWorkType() == AdProvider.FACEBOOK) {
                                if (!owner.findViewById<SwitchCompat>(R.id.switchvibrate).isChecked && !owner.findViewById<SwitchCompat>(R.id.switchvibrate).isChecked && owner.viewModel.facebookVibrateState() != true) {
                                    owner.viewModel.facebookVibrateState() == false
                                }
                            }
                        }else{
                            owner.viewModel.isOverridden()
                        }
                    }

                    // The white thumb is applied to both bars when melody is on.
                    if(melodyOn){
                        // This branch enables the bars before setting their thumbs and loads the
                        // thumbs with ContextCompat.getDrawable. The switch, labels and icon end
                        // in the same state as the tab 0 melody-on branch.
                        owner.findViewById<SeekBar>(R.id.length).isEnabled = true
                        owner.findViewById<SeekBar>(R.id.volumn).isEnabled = true
                        var lengthThumb = ContextCompat.getDrawable(owner,R.drawable.custom_thumb_white)
                        owner.findViewById<SeekBar>(R.id.length).setThumb(lengthThumb)
                        var volumeThumb = ContextCompat.getDrawable(owner,R.drawable.custom_thumb_white)
                        owner.findViewById<SeekBar>(R.id.volumn).setThumb(volumeThumb)
                        owner.findViewById<SwitchCompat>(R.id.musciswitch)?.isChecked = true
                        owner.resolveColorAttr(R.attr.textcolorfortrue)?.let { owner.findViewById<TextView>(R.id.textView4).setTextColor(it.toInt()) }
                        owner.resolveColorAttr(R.attr.textcolorfortrue)?.let { owner.findViewById<TextView>(R.id.textView5).setTextColor(it.toInt()) }
                        owner.resolveColorAttr(R.attr.textcolorfortrue)?.let { owner.findViewById<TextView>(R.id.lengthtext).setTextColor(it.toInt()) }
                        var themedIconBackground = owner.resolveDrawableAttr(R.attr.sameForTrueIconBackgroundmelody)
                        // As on tab 0, the attribute-based background is replaced on the next
                        // assignment. The final icon background is music_dark_background, and the
                        // final card background is medoly_background.
                        owner.findViewById<LinearLayout>(R.id.musiclayout)?.background = themedIconBackground
                        var iconBackground = ContextCompat.getDrawable(owner,R.drawable.music_dark_background)
                        owner.findViewById<LinearLayout>(R.id.musiclayout)?.background = iconBackground

                        var check = ContextCompat.getDrawable(owner, R.drawable.ic_music_melody)
                        owner.findViewById<ImageView>(R.id.musicicon)?.setImageDrawable(check)

                        var themedCardBackground = owner.resolveDrawableAttr(R.attr.sameBackgroundForOnvib)
                        owner.findViewById<ConstraintLayout>(R.id.musicbackground)?.background = themedCardBackground

                        var cardBackground = ContextCompat.getDrawable(owner,R.drawable.medoly_background)
                        owner.findViewById<ConstraintLayout>(R.id.musicbackground)?.background = cardBackground

                    }else{
                        // Here the switch is unchecked first, and then the bars are disabled. The
                        // views, thumbs, label colours and drawables then match the tab 0
                        // melody-off branch.
                        owner.findViewById<SwitchCompat>(R.id.musciswitch)?.isChecked = false
                        owner.findViewById<SeekBar>(R.id.length).isEnabled = false
                        owner.findViewById<SeekBar>(R.id.volumn).isEnabled = false
                        var lengthThumb = ContextCompat.getDrawable(owner,R.drawable.custom_thumb_dull)
                        owner.findViewById<SeekBar>(R.id.length).setThumb(lengthThumb)
                        var volumeThumb = ContextCompat.getDrawable(owner,R.drawable.custom_thumb_dull)
                        owner.findViewById<SeekBar>(R.id.volumn).setThumb(volumeThumb)
                        // textView4 takes the general off colour, while textView5 and lengthtext
                        // take shorttextformelodyflase, giving the same colour split as on tab 0.
                        owner.resolveColorAttr(R.attr.textcolorforfalse)?.let { owner.findViewById<TextView>(R.id.textView4).setTextColor(it.toInt()) }
                        owner.resolveColorAttr(R.attr.shorttextformelodyflase)?.let { owner.findViewById<TextView>(R.id.textView5).setTextColor(it.toInt()) }
                        owner.resolveColorAttr(R.attr.shorttextformelodyflase)?.let { owner.findViewById<TextView>(R.id.lengthtext).setTextColor(it.toInt()) }
                        var cardBackground = owner.resolveDrawableAttr(R.attr.backgroundForOff)
                        owner.findViewById<ConstraintLayout>(R.id.musicbackground)?.background = cardBackground
                        var iconBackground = owner.resolveDrawableAttr(R.attr.musiciconbackgroundfalse)
                        owner.findViewById<LinearLayout>(R.id.musiclayout)?.background = iconBackground

                        var check = ContextCompat.getDrawable(owner, R.drawable.ic_melody)
                        owner.findViewById<ImageView>(R.id.musicicon)?.setImageDrawable(check)
                    }
                }
            }
            // Volume mode: the value goes straight to the volumn seek bar as its progress.
            // ProgressBar keeps progress within its range, so with a max of 100 a value of 130
            // shows as 100. A null value throws at the !!. This branch does not check the melody
            // state, so it moves the bar even while the bar is disabled.
            1->{
                owner.findViewById<SeekBar>(R.id.volumn).setProgress(value1!!)
            }
            else -> throw NullPointerException()
        }
    }
}

// The view model keeps no per-network ad state for the checks above: nothing is overridden and
// every state reads false, so those checks change nothing.
private fun MainViewModel.isOverridden(): Boolean = false
/**
 * The remaining helpers return the nullable Boolean? type with the value false, so the callers' !=
 * true tests hold and their !! calls never throw. They are private extensions, visible only in
 * this file. If MainViewModel declares a member with the same name and signature, Kotlin calls the
 * member instead.
 */
private fun MainViewModel.admobFlashState(): Boolean? = false
private fun MainViewModel.facebookFlashState(): Boolean? = false
private fun MainViewModel.admobVibrateState(): Boolean? = false
private fun MainViewModel.facebookVibrateState(): Boolean? = false
