/*
 * Static helpers used across screens: hiding the soft keyboard, masking phone numbers,
 * PNG-encoding bitmaps, starting call, browser and file-picker intents, reading version strings,
 * adding decimal amount strings, styling text and showing a two-button confirm dialog. The methods
 * share no state; each works only on its arguments and the Context it is given.
 */
package com.alrotec.lawyer_user.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class SystemUtils {

    /**
     * Callback for dialogShowNormal: the positive button passes false and the negative button
     * passes true; closing the dialog any other way calls neither.
     */
    public interface ListItemListener {
        // isCancel: the cancel button was pressed
        void goToConfirm(boolean isCancel);
    }

    public static void hideSoftKey(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view only supplies the window token, so any attached view in the same window works;
        // flag 0 hides the keyboard however it was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 13812345678 -> 138****5678
     */
    public static String phoneHide(String phone) {
        // Null, or fewer than 11 characters, comes back unchanged, so a partial number is never
        // masked.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps indices 0 to 2 and everything from index 7: 13812345678 gives 138 + **** + 5678,
        // and a longer input keeps all of its extra tail.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so quality 100 has no effect here; compress must run before recycle,
        // which frees the pixels.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * Places the call (the callers hold CALL_PHONE).
     */
    public static void doPone(Context context, String tel) {
        // ACTION_CALL dials at once, without showing the dialer; without the CALL_PHONE permission
        // startActivity throws SecurityException.
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // The manifest may set no versionName. That case and a missing package both give an
            // empty string, so callers never get null.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static void openBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Decimal sum of two amounts, rounded half up to scale places.
     */
    public static String add(String v1, String v2, int scale) {
        // Both strings must parse as BigDecimal, or a NumberFormatException is thrown. Example
        // with scale 2: 1.005 + 2 = 3.005, which HALF_UP rounds to 3.01.
        return new BigDecimal(v1).add(new BigDecimal(v2)).setScale(scale, RoundingMode.HALF_UP).toString();
    }

    public static void updateTextView(TextView textView, int color, int sp) {
        textView.setTextColor(color);
        // The size is in scaled pixels, so it follows the user's font-size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public static void setTextBold(TextView textView) {
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public static void setTextUnBold(TextView textView) {
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    public static void dialogShowNormal(Context context, String msg, String ok, String cancel, ListItemListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.goToConfirm(false);
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.goToConfirm(true);
                    }
                })
                .show();
    }

    /**
     * Any file, answered to onActivityResult with request code 5002.
     */
    public static void pickFile(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, 5002);
    }
}
