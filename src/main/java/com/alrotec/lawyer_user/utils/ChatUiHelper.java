/*
 * Wires the chat input row. A touch on the text field closes the bottom panel and brings the
 * keyboard back. The add button either does the same or hides the keyboard and opens the panel.
 * The bind methods each return the same helper for chaining. bindEditText, bindBottomLayout and
 * bindAddLayout must run before the first touch or click, because the listeners read those fields.
 */
package com.alrotec.lawyer_user.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The chat screen's input area: the "+" button swaps the keyboard for the bottom panel (photo,
 * video, file), a touch on the text field swaps it back.
 */
public class ChatUiHelper {
    private final InputMethodManager imm;
    private EditText editText;
    private RelativeLayout bottomLayout;
    private LinearLayout addLayout;

    /**
     * Looks up the input method service once; it is used both to show and to hide the keyboard.
     */
    private ChatUiHelper(Activity activity) {
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static ChatUiHelper with(Activity activity, Context context) {
        return new ChatUiHelper(activity);
    }

    public ChatUiHelper bindContentLayout(LinearLayout contentLayout) {
        return this;
    }

    public ChatUiHelper bindttToSendButton(TextView sendButton) {
        return this;
    }

    @SuppressLint("ClickableViewAccessibility")
    public ChatUiHelper bindEditText(EditText editText) {
        this.editText = editText;
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_UP, so one tap closes the panel once instead of on both down
                // and up.
                if (event.getAction() == MotionEvent.ACTION_UP && isBottomLayoutShown()) {
                    hideBottomLayout(true);
                }
                // Returning false lets the EditText still handle the touch itself, placing the
                // cursor and taking focus.
                return false;
            }
        });
        return this;
    }

    public ChatUiHelper bindBottomLayout(RelativeLayout bottomLayout) {
        this.bottomLayout = bottomLayout;
        return this;
    }

    public ChatUiHelper bindAddLayout(LinearLayout addLayout) {
        this.addLayout = addLayout;
        return this;
    }

    public ChatUiHelper bindToAddButton(ImageView addButton) {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBottomLayoutShown()) {
                    hideBottomLayout(true);
                } else {
                    // The keyboard is hidden before the panel is shown, so the two do not appear
                    // at the same time.
                    hideSoftInput();
                    // Both the inner add layout and the outer panel are made visible;
                    // hideBottomLayout hides only the outer one.
                    addLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        return this;
    }

    public boolean isBottomLayoutShown() {
        // The outer panel's visibility is the only state kept; INVISIBLE counts as not shown.
        return bottomLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Closes the bottom panel, opening the keyboard in its place when asked.
     */
    public void hideBottomLayout(boolean showSoftInput) {
        bottomLayout.setVisibility(View.GONE);
        if (showSoftInput) {
            // Focus is requested first because showSoftInput acts on the focused view.
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        }
    }

    public void hideSoftInput() {
        // Uses the text field's window token, so bindEditText must have run first.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
