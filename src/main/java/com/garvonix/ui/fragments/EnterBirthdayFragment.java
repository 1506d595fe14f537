/*
 * Collects a birthday in a masked date field, rebuilding the displayed text on every edit and then
 * either sending it to the server or keeping it locally. afterTextChanged counts digits to decide
 * whether one was typed or deleted, moves currentCursor and currentLength, fills the untyped
 * positions from dateMask and writes the text back, while onSelectionChanged pins the caret to
 * currentCursor. Once eight digits are present the text is parsed with datePattern, and a date at
 * least a year old goes into birthdayToSave and reveals the next button. nextPressed then patches
 * the current user or stores the time in shared preferences, depending on the patch_user argument
 * read in onCreateView.
 */
package com.garvonix.ui.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.core.SharedPrefsWrapper;
import com.garvonix.models.User;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.shared.models.PendingUser;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.listeners.OnSelectionChangeListener;
import com.garvonix.ui.views.RmdProgressBar;
import com.garvonix.utils.AnimationUtils;
import com.garvonix.utils.DateWrapper;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;

public class EnterBirthdayFragment 
    extends BasePostSignUpFragment
    implements TextWatcher, View.OnClickListener, OnSelectionChangeListener
{
    private EnhancedEditText birthday;
    private RmdProgressBar progressBar;
    private EnhancedButton nextButton;
    private EnhancedTextView invalidDateError;
    private EnhancedTextView dateWithinOneYearError;
    /**
     * Caret index in the formatted text, which includes two three-character " / " separators, so
     * it runs from 0 to 14 for eight digits.
     */
    private int  currentCursor            = 0;
    /**
     * Number of digits the user has actually typed, kept between 0 and 8; positions beyond it are
     * filled from dateMask.
     */
    private int  currentLength            = 0;
    /**
     * The code uses the first two entries as the widths of the first and second digit groups; the
     * remaining digits form the last group.
     */
    private int  cursorOrder[];
    private String dateMaskOrder;
    private String dateMask;
    private String datePattern;
    /**
     * Records whether the last edit left a valid birthday, so onCreateView can show the next
     * button again when the view is recreated.
     */
    private boolean nextButtonHidden      = true;
    
    /**
     * The text this fragment last wrote into the field; afterTextChanged compares against it to
     * skip the change event caused by its own setText.
     */
    private String currentBirthday = "";
    /**
     * Replaced only when a complete date passes the one-year check; nextPressed sends or stores
     * whatever it holds.
     */
    private Date birthdayToSave = new Date();
    
    /**
     * The flag goes into the arguments so it survives re-creation and is read back in
     * onCreateView.
     */
    public static EnterBirthdayFragment newInstance(boolean patch)
    {
        EnterBirthdayFragment fragment = new EnterBirthdayFragment();
        
        Bundle args = new Bundle();
        args.putBoolean("patch_user", patch);
        fragment.setArguments(args);
        
        return fragment;
    }
  
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, 
                             ViewGroup container, 
                             Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_enter_birthday, container, false);
        
        // getArguments() is assumed non-null here, which holds for instances built through
        // newInstance.
        patchUser = getArguments().getBoolean("patch_user");
        
        birthday      = (EnhancedEditText)ViewFinder.byId(v, R.id.enter_birthday);
        birthday.addTextChangedListener(this);
        // Monospace gives digits and mask characters equal widths.
        birthday.setTypeface(Typeface.MONOSPACE);
        // Routes caret moves to onSelectionChanged, which keeps the caret at currentCursor.
        birthday.setOnSelectionChangeListener(this);
        
        nextButton      = (EnhancedButton)ViewFinder.byId(v, R.id.next_button);
        nextButton.setEnabled(true);
        nextButton.setText(nextButton.getText(), TextView.BufferType.SPANNABLE);
        nextButton.setOnClickListener(new TrackableClickListener(this, this, "next"));
        invalidDateError = (EnhancedTextView)ViewFinder.byId(v, R.id.invalid_date);
        
        dateWithinOneYearError = (EnhancedTextView)ViewFinder.byId(v, R.id.date_within_one_year);
        progressBar  = (RmdProgressBar)ViewFinder.byId(v, R.id.progress_bar);
       
        dateMaskOrder = DateWrapper.get().getBirthdayMaskOrder(Locale.getDefault());
        dateMask  = DateWrapper.get().getBirthdayMask(dateMaskOrder);
        datePattern = DateWrapper.get().getBirthdayPattern(dateMaskOrder);
        cursorOrder = DateWrapper.get().getCursorOrder(dateMaskOrder);
        
        // Splits the mask into three groups joined by " / ". For example, widths 2 and 2 give the
        // first two mask characters, the next two, and then everything after the fourth.
        birthday.setHint(String.format("%s / %s / %s",
            dateMask.substring(0, cursorOrder[0]), 
            dateMask.substring(cursorOrder[0], cursorOrder[0] + cursorOrder[1]), 
            dateMask.substring(cursorOrder[0] + cursorOrder[1])));
        
        // Fields outlive the view, so a previously valid date brings the button back when the
        // layout is inflated again.
        if(!nextButtonHidden)
        {
            nextButton.setVisibility(View.VISIBLE);
        }
        
        return v;
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) 
    {
        // nextPressed disables the button, and it is enabled again whenever the page becomes
        // visible, but only once the view exists.
        super.setUserVisibleHint(isVisibleToUser);
        
        if(getView() != null && isVisibleToUser)
        {
            nextButton.setEnabled(true);
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        
    }
    
    @Override
    public void afterTextChanged(Editable s)
    {
        // Ignore changes caused by the masks
        if(s.toString().equals(currentBirthday))
        {
            return;
        }
        
        // Strips the separators, keeping digits and dots. The branches below treat nine such
        // characters as one digit typed and seven as one deleted, relative to the eight the field
        // otherwise holds.
        String onlyDigitsBirthday    = s.toString().replaceAll("[^\\d.]", "");
        int currentOnlyDigitsLength  = onlyDigitsBirthday.length();
        
        if(currentOnlyDigitsLength == 1)
        {
            // First digit entered
            currentCursor++;
            // Starting from an empty field, the first digit puts the caret after it at index 1.
            currentLength++;
        }
        
        else if(currentOnlyDigitsLength == 9 && currentLength < 8)
        {
            // if + 1
            currentLength++;
            // currentLength < 8 stops counting once the date is complete, so further nine-digit
            // edits leave both counters unchanged.
            currentCursor++;
            
            // Example with cursorOrder {2, 2}: typing the third digit moves the caret from 2 to 3,
            // which equals cursorOrder[0] + 1, so it jumps to 6, past the separator and just after
            // that digit. Likewise 8 becomes 11 at the second separator.
            if( currentCursor == cursorOrder[0] + 1 
             || currentCursor == cursorOrder[0] + cursorOrder[1] + 4)
            {
                currentCursor = currentCursor + 3;
            }
        }
        
        else if(currentOnlyDigitsLength == 7)
        {
            // if - 1
            currentLength--;
            currentCursor--;
            
            // Mirror of the insertion jump. With cursorOrder {2, 2}, deleting from 6 gives 5,
            // which equals cursorOrder[0] + 3, so the caret goes back to 2, before the separator;
            // 10 likewise becomes 7.
            if( currentCursor == cursorOrder[0] + 3 
                || currentCursor == cursorOrder[0] + cursorOrder[1] + 6)
            {
                currentCursor = currentCursor - 3;
            }
        }
        
        // The clamps keep both counters in range when edits arrive in other amounts. currentLength
        // may never exceed the digits present, so the substring below stays in bounds.
        currentCursor = Math.max(0, currentCursor);
        currentLength = Math.max(0, currentLength);
        currentLength = Math.min(8, currentLength);
        currentLength = Math.min(currentLength, onlyDigitsBirthday.length());
        
        // Typed digits followed by the unfilled tail of the mask. The result always has dateMask's
        // length, e.g. three typed digits plus mask positions 3 onward.
        String newBirthday = onlyDigitsBirthday.substring(0, currentLength) + dateMask.substring(currentLength);
        
        // User still inputing birthday
        if(currentLength < 8)
        {
            // While the date is incomplete, the button slides away and both date errors fade out.
            AnimationUtils.animateViewDown(nextButton, 250);
            AnimationUtils.fadeViewOut(invalidDateError, 100);
            AnimationUtils.fadeViewOut(dateWithinOneYearError, 100);
            nextButtonHidden = true;
        }
        
        // User is trying to submit a birthday
        else
        {
            try
            {
                // parseDateTime throws IllegalArgumentException for text that is not a valid date
                // in datePattern, handled below.
                DateTime requestedBirthday = DateTimeFormat.forPattern(datePattern).parseDateTime(newBirthday);
                Years yearsBetween = Years.yearsBetween(requestedBirthday, new DateTime());
                
                // Future dates give a negative year count, so they land in this branch along with
                // birthdays less than a year ago.
                if(yearsBetween.isLessThan(Years.years(1)))
                {
                    AnimationUtils.fadeViewIn(dateWithinOneYearError, 100);
                    nextButtonHidden = true;
                }
                
                else
                {
                    birthdayToSave = requestedBirthday.toDate();
                    
                    AnimationUtils.animateViewUp(nextButton, 250);
                    nextButtonHidden = false;
                }                
            }
            
            catch(IllegalArgumentException e)
            {
                AnimationUtils.fadeViewIn(invalidDateError, 100);
                nextButtonHidden = true;
            }
        }

        // Rebuilds the displayed text in the same three-group layout as the hint: fourteen
        // characters for eight digits and two separators.
        currentBirthday = String.format("%s / %s / %s",
            newBirthday.substring(0, cursorOrder[0]), 
            newBirthday.substring(cursorOrder[0], cursorOrder[0] + cursorOrder[1]),
            newBirthday.substring(cursorOrder[0] + cursorOrder[1]));
        
        Spannable  newBirthdaySpan = new SpannableString(currentBirthday);
        
        int eclipse = ResUtil.getColor(com.garvonix.ui.R.color.eclipse);
        
        // Index cursorOrder[0] + 1 is the first slash; it gets the eclipse colour once the caret
        // has moved past it.
        if(currentCursor > cursorOrder[0] + 1)
        {
            newBirthdaySpan.setSpan(new ForegroundColorSpan(eclipse), cursorOrder[0] + 1, cursorOrder[0] + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        
        // cursorOrder[0] + cursorOrder[1] + 4 is the second slash, coloured once the caret passes
        // it.
        if(currentCursor > cursorOrder[0] + cursorOrder[1] + 1 + 3)
        {
            newBirthdaySpan.setSpan(new ForegroundColorSpan(eclipse), cursorOrder[0] + cursorOrder[1] + 4, cursorOrder[0] + cursorOrder[1] + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        
        // Everything from the caret to the end, the untyped mask part, also gets the eclipse
        // colour. At 14 the caret is at the end and nothing is left to colour.
        if(currentCursor < 14)
        {
            newBirthdaySpan.setSpan(new ForegroundColorSpan(ResUtil.getColor(com.garvonix.ui.R.color.eclipse)), currentCursor, currentBirthday.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        
        // This setText re-enters afterTextChanged, which returns at once because the text now
        // equals currentBirthday.
        birthday.setText(newBirthdaySpan, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.next_button)
        {
            nextPressed();
        }
    }
    
    private void nextPressed()
    {
        // Disabling first means further taps do nothing until onResponseFail or setUserVisibleHint
        // enables the button again.
        nextButton.setEnabled(false);
        
        if(patchUser)
        {
            PendingUser user = new PendingUser();
            user.setDOB(birthdayToSave);
            progressBar.setVisibility(View.VISIBLE);
            // Passing this registers onResponseFail as the error path; on success the progress bar
            // is hidden and the flow advances.
            V2.getInstance().users().patchCurrentUser(user, new RemindRequest.OnResponseSuccessListener<User>() {
                @Override
                public void onResponseSuccess(int statusCode, User response, RmdBundle bundle) {
                    progressBar.setVisibility(View.INVISIBLE);
                    
                    if(listener != null)
                    {
                        listener.nextPressed();   
                    }
                }
            }, this);
        }
        
        else
        {
            // Without patching, the date is kept as epoch milliseconds under registration_bd.
            SharedPrefsWrapper.get().putLong("registration_bd", birthdayToSave.getTime());
            
            if(listener != null)
            {
                listener.nextPressed();   
            }
            
        }
    }
    
    @Override
    public void onResponseFail(RemindRequestException error)
    {
        super.onResponseFail(error);
        
        // The views may be gone by the time a request fails, hence the null checks.
        if(nextButton != null)
        {
            nextButton.setEnabled(true);
        }
        
        if(progressBar != null)
        {
            progressBar.setVisibility(View.INVISIBLE);   
        }
    }

    @Override
    public void onSelectionChanged(EnhancedTextView textView, int selStart, int selEnd)
    {
        // Moves the caret back to currentCursor unless it is already a collapsed selection there.
        // The check keeps setSelection from re-triggering this callback endlessly.
        if(!(selStart == selEnd && selStart == currentCursor))
        {
            birthday.setSelection(currentCursor);
        }
    }
    
    @Override
    public boolean onBackPressed()
    {
        // Going back discards the locally stored birthday.
        SharedPrefsWrapper.get().remove("registration_bd");
        return false;
    }
    
    @Override
    public String getScreenName(Map<String, Object> customParams)
    {
        return "nux_birthday";
    }
}
