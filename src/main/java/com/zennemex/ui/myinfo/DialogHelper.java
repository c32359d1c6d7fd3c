/*
 * Builds and shows two single-choice AlertDialogs, one for AUTO_CALL_SERVICE and one for
 * AUTO_OUTGOING_CALL_SERVICE. Each view method reads the stored index into a field and uses it as
 * the item checked at first. The item listener overwrites the field on every tap, and the OK
 * listener writes the field back.
 */
package com.zennemex.ui.myinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Shows two single-choice dialogs that save the chosen index as "0" or "1" in the pref_zalvelia
 * file. show() needs a Context that can host windows, such as an Activity.
 */
public class DialogHelper implements DialogInterface.OnClickListener{

    private final Context mContext;
    /**
     * Shared by the item and OK listeners of viewAutoReceiveChecker and reloaded from preferences
     * on each call. A pick dismissed without OK stays only in this field until the next call
     * overwrites it.
     */
    int infoAutoCallAgree = 0;
    CustomerConfigKeys customerConfig;
    int infoAutoOutgoingCallAgree = 0;

    public DialogHelper(Context context){
        mContext = context;
    }

    /**
     * Each call replaces the held reference with a newly created dialog, and the previous one is
     * not dismissed here.
     */
    private AlertDialog AutoReceiveCheckerDialog = null;
    private AlertDialog AutoOutgoingCheckerDialog = null;

    public void viewAutoReceiveChecker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("광고 표시 ");

        final String[] infoAutoCallCheck = { "미허용", "허용" };

        SharedPreferences pref = mContext.getSharedPreferences(
                CustomerConfigKeys.PREF_ZALVELIA_CONFIG,
                Context.MODE_PRIVATE);

        // A missing entry yields "0", which checks the first item, while a stored "1" checks the
        // second. parseInt throws NumberFormatException on any non-integer string, so the method
        // throws before any dialog is shown.
        infoAutoCallAgree = Integer.parseInt(pref.getString(
                CustomerConfigKeys.AUTO_CALL_SERVICE, "0"));

        builder.setSingleChoiceItems(infoAutoCallCheck, infoAutoCallAgree,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped item's index, 0 or 1. Example: the stored value is
                        // "1", the user taps the first item, the field becomes 0, and OK then
                        // saves "0".
                        infoAutoCallAgree = which;
                    }
                });

        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        SharedPreferences pref = mContext
                                .getSharedPreferences(
                                        CustomerConfigKeys.PREF_ZALVELIA_CONFIG, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString(
                                CustomerConfigKeys.AUTO_CALL_SERVICE, String.valueOf(infoAutoCallAgree));
                        // commit writes synchronously on the UI thread before returning. Only OK
                        // reaches this line, so Back or a tap outside the dialog saves nothing.
                        editor.commit();
                    }
                });

        AutoReceiveCheckerDialog = builder.create();
        AutoReceiveCheckerDialog.show();
    }

    public void viewAutoOutgoingChecker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("자동 발신 연결");

        final String[] infoAutoCallCheck = { "미허용", "허용" };

        SharedPreferences pref = mContext.getSharedPreferences(
                CustomerConfigKeys.PREF_ZALVELIA_CONFIG,
                Context.MODE_PRIVATE);

        // Follows the same rules as viewAutoReceiveChecker, but with its own field and key, so the
        // two settings never overwrite each other.
        infoAutoOutgoingCallAgree = Integer.parseInt(pref.getString(
                CustomerConfigKeys.AUTO_OUTGOING_CALL_SERVICE, "0"));

        builder.setSingleChoiceItems(infoAutoCallCheck, infoAutoOutgoingCallAgree,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        infoAutoOutgoingCallAgree = which;
                    }
                });

        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        SharedPreferences pref = mContext
                                .getSharedPreferences(
                                        CustomerConfigKeys.PREF_ZALVELIA_CONFIG, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString(
                                CustomerConfigKeys.AUTO_OUTGOING_CALL_SERVICE, String.valueOf(infoAutoOutgoingCallAgree));
                        editor.commit();
                    }
                });

        AutoOutgoingCheckerDialog = builder.create();
        AutoOutgoingCheckerDialog.show();
    }

    /**
     * Empty; the dialogs built here register their own anonymous listeners rather than this
     * object.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
