package com.garvonix.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcelable;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.QwertyKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.Group;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Edit text that lets the user pick multiple groups from an adapter.
 * Selected groups are shown as "chips", spans placed within the text of this view.
 */
public class ChipsEditTextView extends EnhancedEditText implements TextView.OnEditorActionListener {

    /**
     * Typing either character ends the current token. afterTextChanged treats both the same way,
     * and isCompletedToken stops filtering on them.
     */
    private static final char COMMIT_CHAR_SEMICOLON = ';';
    private static final char COMMIT_CHAR_COMMA = ',';

    private Filter filter;
    /**
     * The default tokenizer separates chips in the text with the unit separator U+001F, not with
     * the commas the user types.
     */
    private MultiAutoCompleteTextView.Tokenizer tokenizer = new CommaTokenizer();
    private LayoutInflater inflater;
    private RecipientsListener recipientsListener;
    private ListAdapter adapter;

    @LayoutRes
    private int recipientTokenViewId;

    @Nullable
    private GroupChip selectedChip;

    public ChipsEditTextView(Context context) {
        this(context, null);
    }

    public ChipsEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChipsEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Initialze the views. Setup the inputs for the edit text view and create the layot inflater.
     * @param attrs
     */
    private void init(@Nullable AttributeSet attrs) {
        // Turn off keyboard suggestions for this field.
        setInputType(getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        inflater = LayoutInflater.from(getContext());
        addTextChangedListener(new RecipientsWatcher());

        if(attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ChipsEditTextView);
            // Index 0 of the ChipsEditTextView styleable holds the layout that is inflated for
            // every chip.
            recipientTokenViewId = typedArray.getResourceId(0, NO_ID);
            typedArray.recycle();
        }
    }

    /**
     * The bound makes the adapter both a list source and filterable. Filtering runs at once on the
     * current text so suggestions match what is already typed.
     */
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        this.adapter = adapter;
        filter = adapter.getFilter();
        performFiltering(getText());
    }

    public void setTokenizer(MultiAutoCompleteTextView.Tokenizer t) {
        tokenizer = t;
    }

    /**
     * Grabs the proper recipient and updates the entire list. Returns the recipient that
     * was added.
     */
    public Group addAndUpdateRecipientsList(int position) {
        // May be null when position is at or past the adapter count, or the group is already a
        // chip. addRecipientByPosition skips a null entry.
        Group recipient = getRecipientEntryIfUnique(position);
        List<Group> listRecipients = getAllRecipients();
        listRecipients.add(recipient);
        // The whole text is rebuilt rather than appended to, so every chip but the last can be
        // labeled with a trailing comma.
        updateListRecipients(listRecipients);
        return recipient;
    }

    /**
     * Removes a specific recipientEntry and chip based on the item from the list of recipients
     */
    public void removeAndUpdateRecipientsList(Group recipientEntry) {
        List<Group> listRecipients = getAllRecipients();
        listRecipients.remove(recipientEntry);
        updateListRecipients(listRecipients);
    }

    /**
     * Updates the list of recipients. Clears current list and will regenerate
     * a new list based on the input.
     */
    public void updateListRecipients(List<Group> listRecipients) {
        int listSize = listRecipients.size();
        // Clear all text
        getText().clear();

        // Clearing the text drops every chip span, so all chips are recreated in list order. Only
        // the final entry gets isLast, which leaves off its comma.
        for (int i = 0; i < listSize; i++) {
            addRecipientByPosition(listRecipients.get(i), listSize == i + 1);
        }
    }

    public Group addRecipientByPosition(Group recipient, boolean isLast) {

        if (recipient == null) {
            return null;
        }

        // Any IME composing span is dropped before the text under the cursor is replaced.
        clearComposingText();

        // The replaced range runs from just after the delimiter before the cursor to the next
        // delimiter after it, so only the typed text since the last chip is swapped out.
        int end = getSelectionEnd();
        int start = tokenizer.findTokenStart(getText(), end);
        end = tokenizer.findTokenEnd(getText(), end);

        Editable editable = getText();
        QwertyKeyListener.markAsReplaced(editable, start, end, "");
        CharSequence chip = createChip(recipient, false, isLast);

        if (chip != null) {
            // If a chip already starts at the token start and ends within the range, the new chip
            // is inserted before it instead of replacing it, so that chip is kept.
            TokenViewSpan chipAtRange = getChipForRange(start, end - start + 1);
            if (chipAtRange != null) {
                editable.insert(start, chip);
            }
            else if (start >= 0 && end >= 0) {
                // Negative bounds leave the text untouched while the sanitizing and notifying
                // below still run.
                editable.replace(start, end, chip);
            }

            // The cursor goes to the end so typing continues after the last chip.
            setSelection(this.length());
        }

        // Sanitize the final result
        sanitizeBetween();

        // Make sure none of the chips are selected.
        unselectChip(selectedChip);

        // Notify the recipient list so that it can be kept in sync with the chip list
        notifyRecipientsChanged();

        return recipient;
    }

    /**
     * A group counts as already added when an equal group is among the chips.
     */
    private Group getRecipientEntryIfUnique(int position) {
        if(adapter.getCount() <= position) {
            return null;
        }
        Group item = (Group) adapter.getItem(position);
        if (getAllRecipients().contains(item)) {
            return null;
        }
        return item;
    }


    private CharSequence createChip(Group recipient, boolean pressed, boolean isLast) {
        if (tokenizer != null) {
            CharSequence displayName = tokenizer.terminateToken(recipient.getClassName());
            if (!TextUtils.isEmpty(displayName)) {
                int length = displayName.length();
                SpannableString chip = new SpannableString(displayName);
                GroupChip tokenSpan = constructChipSpan(recipient, pressed, isLast);
                tokenSpan.setOriginalText(chip.toString());
                // Always leave a blank space at the end of a chip.
                chip.setSpan(tokenSpan, 0, length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return chip;
            }
        }
        return null;
    }

    private GroupChip constructChipSpan(Group recipient, boolean pressed, boolean isLast) {
        // Each chip gets its own freshly inflated view with no parent, holding the label and the
        // selected state.
        EnhancedTextView chipTextView = (EnhancedTextView) inflater.inflate(recipientTokenViewId, null);
        String name = recipient.getClassName();

        // Only the displayed label gets the comma. The text in the field holds the delimiter
        // instead.
        if(!isLast) {
            name += ",";
        }

        chipTextView.setText(name);
        chipTextView.setSelected(pressed);
        // Remove any compound drawables from the chip.
        chipTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

        return new GroupChip(chipTextView, recipient);
    }

    /**
     * Handles the filtering and performing the filtering for the auto complete text view.
     */
    protected void performFiltering(CharSequence text) {

        // Only need to filter the text that the user is typing, so if a char separator
        // was typed just return
        boolean completedToken = isCompletedToken(text);
        // Filtering is skipped when a chip covers the token range up to the cursor, so suggestions
        // follow only free text being typed.
        if (!completedToken && filter != null) {
            int end = getSelectionEnd();
            int start = tokenizer.findTokenStart(text, end);
            Spannable span = getText();
            TokenViewSpan[] chips = span.getSpans(start, end, GroupChip.class);
            if (chips == null || chips.length <= 0) {
                // Add in the filter to grab the text and filter it.
                filter.filter(text.subSequence(start, end));
            }
        } else if (filter != null) {
            // A null constraint is passed once the token ends in a comma or semicolon.
            filter.filter(null);
        }
    }

    /**
     * Checks the input string and looks to see if that string was just entered as a "chip"
     * and returns true/false.
     */
    private boolean isCompletedToken(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            int end = text.length();
            // Only the last token is checked, after trimming, so "Math, " counts as completed.
            int start = tokenizer.findTokenStart(text, end);
            String token = text.toString().substring(start, end).trim();
            if (!TextUtils.isEmpty(token)) {
                char last = token.charAt(token.length() - 1);
                if (last == COMMIT_CHAR_COMMA || last == COMMIT_CHAR_SEMICOLON) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Creates a list of recipients from all the spans found in the edit text view.
     */
    private GroupChip[] getSortedRecipients() {
        // Sorted so index 0 is the leftmost chip. sanitizeBetween relies on this order.
        final GroupChip[] recips = getText().getSpans(0, getText().length(), GroupChip.class);

        //TODO: What if I don't want to sort them by position?
        ArrayList<GroupChip> recipientsList = new ArrayList<>(Arrays.asList(recips));

        final Spannable spannable = getText();
        Collections.sort(recipientsList, new Comparator<GroupChip>() {
            public int compare(GroupChip recip1, GroupChip recip2) {
                int start1 = spannable.getSpanStart(recip1);
                int start2 = spannable.getSpanStart(recip2);
                if (start1 < start2) {
                    return (-1);
                } else if (start1 > start2) {
                    return (1);
                } else {
                    return (0);
                }
            }
        });

        return (recipientsList.toArray(new GroupChip[recipientsList.size()]));
    }

    /**
     * Ensures that every chip is followed by exactly one space, and removes any
     * spaces in front of the first chip.
     */
    private void sanitizeBetween() {
        final Editable text = getText();
        final GroupChip[] recips = getSortedRecipients();

        // Chip ends are read from the live text on each pass, so the edits made for one chip leave
        // no stale offsets for the next.
        int pos = recips.length - 1;
        int originalSize = recips.length;
        while (pos >= 0) {
            GroupChip recip = recips[pos];
            int end = getChipEnd(recip);

            int i = end;
            while (i < text.length() && text.charAt(i) == ' ') {
                i++;
            }
            // E.g. three spaces after a chip (i - end == 3) become one. Exactly one is left alone,
            // and none gets one inserted.
            if (i - end > 1) {
                text.replace(end, i, " ");
            } else if (i - end == 0) {
                text.insert(end, " ");
            }

            pos--;
        }

        if (originalSize == 0) {
            return;
        }
        GroupChip firstChip = recips[0];
        int firstChipStart = getChipStart(firstChip);
        // Text before the first chip is removed only if it is all spaces, so typed text in front
        // of it survives.
        if (firstChipStart != 0) {
            boolean removeUpToFirstChar = true;
            for (int i = 0; i < firstChipStart; i++) {
                if (text.charAt(i) != ' ') {
                    removeUpToFirstChar = false;
                    break;
                }
            }
            if (removeUpToFirstChar) {
                text.delete(0, firstChipStart);
            }
        }
    }

    /**
     * Need to return if were able to handle the touch event. If handled, return true,
     * otherwise return false (so typing still works).
     *
     * If the view did not have focus, it handles the click and puts the view in focus accordingly.
     * If the view did have focus, it checks to see if the tap was on a chip
     * and handles that event accordingly.
     *
     * @param event
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled;

        // While unfocused, the default handling gives focus. On release the cursor is then put at
        // the end instead of at the tap.
        if (!isFocused()) {
            // Ignore any chip taps until this view is focused.
            handled = super.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Move the cursor to the end of the text.
                Editable text = getText();
                setSelection(text.length());
            }
            return handled;
        }

        // Default handling runs first so the cursor moves as usual. Chip selection then overrides
        // it on ACTION_UP.
        handled = super.onTouchEvent(event);
        boolean chipWasSelected = false;

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            // Chips are matched by their drawn rects in view coordinates. A tap in a gap between
            // two chips on one row picks the left chip.
            GroupChip currentChip = findChip((int) x, (int) y);

            // Handle clicks
            // Clicking on a chip will select it
            if (currentChip != null) {

                // If we have selected a chip and selected a 2nd chip
                // need to auto unselect the old chip and select the new chip
                // otherwise, if no chip is selected, select the one clicked on
                if (selectedChip != null && selectedChip != currentChip) {
                    clearSelectedChip();
                    selectChip(currentChip);
                } else if (selectedChip == null) {
                    selectChip(currentChip);
                } else {
                    // The same chip tapped again is toggled back to unselected.
                    onChipSecondClick(selectedChip);
                }

                chipWasSelected = true;
                handled = true;
            }

            // If the click(s) were not on a chip, still update
            // the selection behavior. For now, need to still
            // do the filtering on the current text.
            performFiltering(getText());
        }

        // Not starting as a else if statement for safety
        // so clicking on the chip will still trigger the second if statement.
        if (action == MotionEvent.ACTION_UP && !chipWasSelected) {
            // True means no selected chip
            clearSelectedChip();
        }

        return handled;
    }

    /**
     * Unselects the chip when it is clicked on again.
     *
     * @param chip
     */
    public void onChipSecondClick(GroupChip chip) {
        // Only a selected chip is acted on. An unselected one is left as is.
        if (chip.isSelected()) {
            unselectChip(chip);
        }
    }

    /**
     * Looks at the current text within the view and sees if it correlates to what
     * exists as a potential chip. If a chip is found before you add it, it will
     * skip adding it.
     *
     * This should only be called after a user has completed typing a word (analagous to
     * hitting comma or semicolon).
     * @param lastChipSeparator the text typed for the pending chip, matched against the first adapter entry.
     * @return true if something was committed
     */
    private boolean commitFirst(String lastChipSeparator) {
        // Committing the first.
        if (tokenizer != null) {
            // Only the adapter's first entry is considered. This is null if the adapter is empty
            // or that group is already a chip.
            Group chipText = getRecipientEntryIfUnique(0);

            if (chipText != null) {
                // Need to lowercase the contents to compare
                // as some AutoCompleteTextViews have different ways of handling
                // the formatting of a selected or string input.
                String toAddTrimmed = chipText.getClassName().toLowerCase(Locale.US);
                String lastSeparatorTrimmed = lastChipSeparator.toLowerCase(Locale.US);

                // Case-insensitive substring match in Locale.US, so "mat" commits "Math 101". An
                // empty argument matches any name, so the first entry is committed outright.
                if (toAddTrimmed.contains(lastSeparatorTrimmed)) {
                    // We match, meaning whatever we have on screen is not yet a chip
                    List<Group> listRecipients = getAllRecipients();
                    listRecipients.add(chipText);
                    // The whole text is rebuilt so every chip but the last is labeled with a
                    // trailing comma.
                    updateListRecipients(listRecipients);
                }
            }

            // Regardless of if we add anything or not, we stop processing
            return true;
        }

        return false;
    }

    /**
     * Moves an offset that falls in trailing-free white space back to the nearest text or chip.
     *
     * @param offset the offset of the single touch or if using multitouch the left side of the screen
     * @return an updated offset if offset was originally in white space, otherwise same offset is returned.
     */
    private int putOffsetInRange(int offset) {
        int possibleOffset = offset;
        Editable text = getText();
        // Trailing spaces are excluded. For "ab  " realLength is 2, and offsets 2 and 3 come back
        // unchanged.
        int realLength = text.length();
        for (int i = realLength - 1; i >= 0; i--) {
            if (text.charAt(i) == ' ') {
                realLength--;
            } else {
                break;
            }
        }

        if (possibleOffset < realLength) {
            Editable editable = getText();

            // On some devices you can select space between words using the cursor
            // or dragging cursored across space, only snap to a position by finding the
            // next word with "work", aka, a name.
            int curs = offset;
            // Keep subtracting until we see a char that is not a space
            // But we are OK if we find a chip there
            while (curs >= 0 && findText(editable, curs) == -1 && findChip(curs) == null) {
                curs--;
            }
            // curs is -1 when every position from the offset down to 0 is a space outside any
            // chip.
            possibleOffset = curs;
        }

        return possibleOffset;
    }

    private int findText(Editable text, int cursorPosition) {
        // The caller must pass an index inside the text, or charAt throws.
        if (text.charAt(cursorPosition) == ' ') {
            return -1;
        } else {
            return cursorPosition;
        }
    }

    private GroupChip findChipById(long id) {
        GroupChip[] chips = getText().getSpans(0, getText().length(), GroupChip.class);
        for (GroupChip chip : chips) {
            Group entry = chip.tokenValue;
            // Matches by group id, not by object identity. The first chip returned by getSpans
            // with that id wins.
            if (entry.getId() == id) {
                return chip;
            }
        }

        return null;
    }

    /**
     * Locates the drawing bounds that match the x,y coordinates and returns the corresponding token span for it.
     * If no bounds contain the point but there are chips on both sides of it on that line, the nearest
     * chip to the left is returned.
     *
     * @param xLoc x coordinate of the touch
     * @param yLoc y coordinate of the touch
     * @return null if no token is found.
     */
    private GroupChip findChip(int xLoc, int yLoc) {
        GroupChip[] tokens = getText().getSpans(0, getText().length(), GroupChip.class);
        GroupChip rightChip = null;
        GroupChip leftChip = null;
        for (GroupChip token : tokens) {
            Rect bounds = token.getDrawingRect();
            if (bounds.contains(xLoc, yLoc)) {
                return token;
            }
            // Candidates count only when the touch's y lies within the chip's rect. The left
            // candidate keeps the largest left edge, and the right candidate the smallest right
            // edge.
            if (bounds.left <= xLoc && bounds.top <= yLoc && bounds.bottom >= yLoc) {
                if (leftChip == null || leftChip.getDrawingRect().left <= bounds.left) {
                    leftChip = token;
                }
            } else if (xLoc <= bounds.right && bounds.top <= yLoc && bounds.bottom >= yLoc
                    && (rightChip == null || rightChip.getDrawingRect().right >= bounds.right)) {
                rightChip = token;
            }
        }

        // A point is snapped only when chips lie on both sides of it. Before the first chip or
        // beyond the last, null is returned.
        if (rightChip != null && leftChip != null) {
            return leftChip;
        }
        return null;
    }

    /**
     * Locates the a token that is overlapping or right below the offset given.
     *
     * @param offset the offset we are looking to correlate with a chip
     * @return null if no token is found.
     */
    private GroupChip findChip(int offset) {
        GroupChip[] tokens = getText().getSpans(0, getText().length(), GroupChip.class);
        for (GroupChip token : tokens) {
            int start = getChipStart(token);
            int end = getChipEnd(token);
            // The end is inclusive, so the offset just after a chip still finds it.
            if (offset >= start && offset <= end) {
                return token;
            }
        }

        return null;
    }

    /**
     * Looks at the chip the user is currently selecting and removes it from list of selected items
     */
    private void clearSelectedChip() {
        if (selectedChip != null) {
            unselectChip(selectedChip);
            selectedChip = null;
        }
        // The cursor is shown again even when no chip was selected.
        setCursorVisible(true);
    }

    /**
     * Select a given chip by setting it's selected property to true and making the cursor act
     * appropriately
     *
     * @param chipToSelect
     */
    private void selectChip(GroupChip chipToSelect) {
        int start = getChipStart(chipToSelect);
        int end = getChipEnd(chipToSelect);
        // A span no longer in the text reports -1 for its start and end.
        if (start == -1 || end == -1) {
            TeacherApp.log("The chip being selected no longer exists but should.");
        } else {
            chipToSelect.setSelected(true);
            selectedChip = chipToSelect;
            // The cursor is parked after the chip and hidden while the chip is selected.
            setSelection(end);
            setCursorVisible(false);
        }
    }

    /**
     * Unselect a given chip by setting it's selected property to false and making the cursor act
     * appropriately
     *
     * @param chipToUnselect
     */
    private void unselectChip(GroupChip chipToUnselect) {
        if (chipToUnselect != null) {
            int start = getChipStart(chipToUnselect);
            int end = getChipEnd(chipToUnselect);
            if (start == -1 || end == -1) {
                TeacherApp.log("The chip doesn't exist or may be a chip a user was editing");
            } else {
                chipToUnselect.setSelected(false);
                setSelection(end);
            }

            setCursorVisible(true);

            // selectedChip is cleared whichever chip was passed in.
            selectedChip = null;
        }
    }

    /**
     * Removes the chip whose group has the given id.
     */
    public Group removeAndUpdateRecipientsList(long id) {
        GroupChip chip = findChipById(id);

        // Listeners are notified even when no chip has this id, so they still get the current
        // list.
        if (chip == null) {
            notifyRecipientsChanged();
            return null;
        }

        // Remove it from the list of recipients, we aren't deleting the group,
        // just removing from this current session
        removeAndUpdateRecipientsList(chip.tokenValue);
        return chip.tokenValue;
    }

    /**
     * Notified whenever the selected groups change.
     */
    public interface RecipientsListener {

        void onSelectedGroupsChanged(@NonNull List<Group> selectedRecipients);
    }

    /**
     * Registered once in init. It removes itself during afterTextChanged so its own edits do not
     * call it again.
     */
    private class RecipientsWatcher implements TextWatcher {

        // A chip is potentially being deleted. Store the potential chip
        private GroupChip chipToRemove;

        @Override
        public void afterTextChanged(Editable text) {
            // If the user is editing a chip appropriately (removing a potential " "
            // Simply remove the spans from the text. Doing this here opposed to in onSelectionChanged
            // Allows us to go back to a chip if the user re-adds the text
            removeTextChangedListener(this);

            // chipToRemove was set in beforeTextChanged when a deletion touched a chip. The rest
            // of that chip and the spaces after it are deleted here.
            if (chipToRemove != null) {
                int spanStart = getChipStart(chipToRemove);
                int spanEnd = getChipEnd(chipToRemove);

                // spanEnd is extended over the following spaces, e.g. a chip ending at 5 followed
                // by one space is deleted through 6.
                while (spanEnd >= 0 && spanEnd < text.length() && text.charAt(spanEnd) == ' ') {
                    spanEnd++;
                }

                //If the span has not been deleted yet, delete it here and remove any extra text.
                if (spanStart >= 0 && spanEnd >= 0) {
                    text.removeSpan(chipToRemove);
                    text.delete(spanStart, spanEnd);
                } else {
                    // There was extra characters that we can remove cleanly.
                    int cursorPos = getSelectionStart();
                    // The chip span is already gone from the text, so only spaces right after the
                    // cursor are cleared.
                    int curs = cursorPos;
                    while (curs < text.length() && text.charAt(curs) == ' ') {
                        curs++;
                    }
                    if (curs - cursorPos != 0) {
                        // Remove them and leave the cursor at the position it was,
                        // otherwise, backspace will be disabled.
                        text.delete(cursorPos, curs);
                    }
                }

                chipToRemove = null;

                // Now that we clear the extra text, we need to reenable the cursor to the view.
                setCursorVisible(true);

                // Notify the recipient list so that it can be kept in sync with the chip list
                notifyRecipientsChanged();
            }

            // If a comma or semicolon was just typed, try to commit the typed text as a chip.
            if (text.length() > 0) {
                // Look at the character just before the cursor.
                int end;
                // end indexes the character just before the cursor, i.e. the one just typed, or 0
                // when the cursor is at the start.
                if (getSelectionEnd() == 0) {
                    end = 0;
                } else {
                    end = getSelectionEnd() - 1;
                }
                int len = ChipsEditTextView.this.length() - 1;

                char last;
                if (end != len) {
                    last = text.charAt(end);
                } else {
                    last = text.charAt(len);
                }

                if (last == COMMIT_CHAR_SEMICOLON || last == COMMIT_CHAR_COMMA) {

                    // Replace the , with the delimeter
                    String changedString = text.toString().replace(';', ',').replace(',', '\u001f');
                    String[] chips = changedString.split("\u001f");
                    if (chips.length > 0) {
                        String chipText = chips[chips.length - 1].trim();
                        commitFirst(chipText);
                    } else {
                        commitFirst("");
                    }
                }
            }

            // Filtering runs after this listener's own edits and before the listener is re-added.
            performFiltering(text);
            addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // after == 0 means a pure deletion of count characters at start.
            if (after == 0) {
                // Text is being removed; remember the chip it affects so it can be removed afterwards.
                if (count == 1 && s.charAt(start) == ' ') {
                    // A space is being deleted, remove the previous chip.
                    int originalCursorPosition = start;
                    while (originalCursorPosition >= 0 && s.charAt(originalCursorPosition) == ' ') {
                        originalCursorPosition--;
                    }
                    chipToRemove = getChipThatEndsAt(originalCursorPosition + 1);
                } else {
                    // If we are deleting part of the text - or someone else
                    // changed part of the text, we need to make sure we remove the chip
                    // but still account for the text at the end.
                    chipToRemove = getChipForRange(start, count);
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    private int getChipStart(GroupChip chip) {
        return getText().getSpanStart(chip);
    }

    private int getChipEnd(GroupChip chip) {
        return getText().getSpanEnd(chip);
    }

    private GroupChip getChipForRange(int start, int length) {
        // Only chips covering start are checked. A chip qualifies if it starts exactly at start
        // and ends no later than start + length.
        GroupChip[] last = getText().getSpans(start, start, GroupChip.class);
        for (GroupChip chip : last) {
            if (getText().getSpanStart(chip) == start) {
                if (getText().getSpanEnd(chip) <= start + length) {
                    return chip;
                }
            }
        }
        return null;
    }

    private GroupChip getChipThatEndsAt(int end) {
        // Finds the chip whose span ends exactly where a deleted run of spaces begins.
        GroupChip[] last = getText().getSpans(end, end, GroupChip.class);
        for (GroupChip chip : last) {
            if (getText().getSpanEnd(chip) == end) {
                return chip;
            }
        }
        return null;
    }


    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // On enter or the done action, commit the typed text instead of inserting a line break.
        if ((keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
            // An empty match text commits the adapter's first entry if it is not already a chip.
            commitFirst("");

            // If a chip is selected, unselect it and consume the event.
            if(selectedChip != null){
                clearSelectedChip();
                return true;
            }

            // Move focus to the next view and consume the event if that worked.
            if(focusNext()) {
                return true;
            }
        }
        return false;
    }

    private boolean focusNext() {
        // FOCUS_DOWN looks for the next view below. The event is consumed only if one is found.
        final View nextView = focusSearch(FOCUS_DOWN);
        if (nextView != null) {
            nextView.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Order is whatever getSpans returns. getSortedRecipients gives left-to-right order.
     */
    public ArrayList<Group> getAllRecipients() {
        ArrayList<Group> list = new ArrayList<>();
        GroupChip[] chips = getText().getSpans(0, getText().length(), GroupChip.class);
        for (GroupChip chip : chips) {
            list.add(chip.tokenValue);
        }
        return list;
    }

    /**
     * Each call builds a new list from the chips currently in the text.
     */
    protected void notifyRecipientsChanged() {
        if (recipientsListener != null) {
            recipientsListener.onSelectedGroupsChanged(getAllRecipients());
        }
    }

    public void registerRecipientsListener(RecipientsListener contactCountListener) {
        recipientsListener = contactCountListener;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The listener receives the recipients found in the restored text.
        super.onRestoreInstanceState(state);
        // After we've restored the state, reset the listener changed watcher value.
        notifyRecipientsChanged();
    }

    /**
     * Tokenizer that separates tokens with the unit separator character.
     */
    public static class CommaTokenizer implements MultiAutoCompleteTextView.Tokenizer {
        /**
         * The unit separator U+001F marks the end of each chip in the text. It is not a character
         * the user types.
         */
        public static final char DELIMITER = '\u001f';

        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            int i = cursor;

            while (i > 0 && text.charAt(i - 1) != DELIMITER) {
                i--;
            }
            while (i < cursor && text.charAt(i) == ' ') {
                i++;
            }

            return i;
        }

        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
            int i = cursor;
            int len = text.length();

            // Returns the index of the next delimiter at or after the cursor, or the text length
            // if there is none.
            while (i < len) {
                if (text.charAt(i) == DELIMITER) {
                    return i;
                } else {
                    i++;
                }
            }

            return len;
        }

        @Override
        public CharSequence terminateToken(CharSequence text) {
            int i = text.length();

            // Text already ending in the delimiter, ignoring trailing spaces, is returned
            // unchanged. Otherwise the delimiter and one space are appended.
            while (i > 0 && text.charAt(i - 1) == ' ') {
                i--;
            }

            if (i > 0 && text.charAt(i - 1) == DELIMITER) {
                return text;
            } else {
                // Spans on the source are copied to the same offsets in the longer string.
                if (text instanceof Spanned) {
                    SpannableString sp = new SpannableString(text + String.valueOf(DELIMITER) + " ");
                    TextUtils.copySpansFrom((Spanned) text, 0, text.length(), Object.class, sp, 0);
                    return sp;
                } else {
                    return text + String.valueOf(DELIMITER) + " ";
                }
            }
        }
    }

    private class GroupChip extends TokenViewSpan<Group> {

        /**
         * The text this chip was created from before it was inserted into the edit text view.
         */
        private String mOriginalText;

        /**
         * Constructor
         *
         * @param v     The view associated with the span
         * @param entry The {@link Group}
         */
        public GroupChip(EnhancedTextView v, Group entry) {
            super(v, ChipsEditTextView.this, entry);
        }

        /**
         * Set the OriginalText of this chip span.
         */
        public void setOriginalText(String text) {
            // Stored trimmed. Null or empty is stored as is, and getOriginalText reads it back as
            // an empty string.
            this.mOriginalText = TextUtils.isEmpty(text) ? text : text.trim();
        }

        /**
         * Gets the OriginalText of this chip span.
         */
        public CharSequence getOriginalText() {
            return TextUtils.isEmpty(mOriginalText) ? "" : mOriginalText;
        }


        @Override
        public boolean isSelected() {
            // Selection state lives on the chip's own view.
            return view.isSelected();
        }

        @Override
        public void setSelected(boolean selected) {
            view.setSelected(selected);
        }

    }
}
