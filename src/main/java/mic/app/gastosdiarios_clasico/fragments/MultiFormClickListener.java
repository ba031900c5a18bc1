/*
 * Routes three form buttons through one class: saving or registering a user in FragmentSettings,
 * and confirming deletion of all frequent records in FragmentFrequentRecords. The settings
 * constructor takes kind from the caller, the frequent-records one fixes it at 2, and onClick
 * casts the loosely typed fields back to the constructor's types.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Click listener shared by {@link FragmentSettings} and {@link FragmentFrequentRecords};
 * {@link #kind} selects which handler receives the click.
 */
public final class MultiFormClickListener implements View.OnClickListener {

    public final int kind;
    public final Fragment fragment;
    public final Object first;
    public final View second;
    public final TextView third;
    public final TextView title;
    public final TextView subtitle;
    /**
     * Typed as KeyEvent.Callback because it must hold either an ImageView or a Dialog, and both
     * Android classes implement that interface.
     */
    public final KeyEvent.Callback holder;

    /**
     * Callers must pass 0 or 1 here. Any other kind sends the click to the frequent-records
     * branch, where casting a FragmentSettings throws ClassCastException.
     */
    public MultiFormClickListener(FragmentSettings settings, TextView title, TextView subtitle, EditText first, EditText second, EditText third, ImageView holder, int kind) {
        this.kind = kind;
        this.fragment = settings;
        this.title = title;
        this.subtitle = subtitle;
        this.first = first;
        this.second = second;
        this.third = third;
        this.holder = holder;
    }

    /**
     * Kind is fixed at 2, which onClick reaches through its default branch.
     */
    public MultiFormClickListener(FragmentFrequentRecords fragment, String first, ListView second, Button third, TextView title, TextView subtitle, Dialog holder) {
        this.kind = 2;
        this.fragment = fragment;
        this.first = first;
        this.second = second;
        this.third = third;
        this.title = title;
        this.subtitle = subtitle;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: FragmentSettings.onSaveUserClick((FragmentSettings) fragment, title, subtitle, (EditText) first, (EditText) second, (EditText) third, (ImageView) holder, view); break;
            case 1: FragmentSettings.onRegisterUserClick((FragmentSettings) fragment, title, subtitle, (EditText) first, (EditText) second, (EditText) third, (ImageView) holder, view); break;
            default:
                FragmentFrequentRecords.onDeleteAllConfirmClick((FragmentFrequentRecords) fragment, (String) first, (ListView) second, (Button) third, title,
                        subtitle, (Dialog) holder, view); break;
        }
    }
}
