/*
 * Base activity that builds a modal loading dialog in onCreate for subclasses to show and hide
 * through processDialog. The dialog ignores outside touches, is not cancelable and swallows the
 * first back press, so it stays up until code dismisses it. onDestroy dismisses it if it is still
 * showing and then nulls the field, so getProcessDialog returns null after destruction.
 */
package com.alrotec.lawyer_user.base;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alrotec.lawyer_user.R;

public class BaseActivity extends AppCompatActivity {
    public MaterialDialog processDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setProcessDialog();
    }



    protected void setProcessDialog() {
        processDialog = new MaterialDialog.Builder(BaseActivity.this)
                .customView(R.layout.dialog_loading, false)
                .canceledOnTouchOutside(false)
                .build();
        // A transparent window background leaves only the custom loading layout visible.
        processDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        processDialog.setCancelable(false);
        processDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning true consumes a back press whose repeat count is 0. Other keys and
                // repeated events return false and pass on to the dialog's normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getProcessDialog() != null) {
            if (getProcessDialog().isShowing()) {
                getProcessDialog().dismiss();
            }
            // This calls the one-argument setter, not the no-argument builder, so the field is
            // only cleared.
            setProcessDialog(null);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void setProcessDialog(MaterialDialog processDialog) {
        this.processDialog = processDialog;
    }

    public MaterialDialog getProcessDialog() {
        return processDialog;
    }
}
