/*
 * Carries the arguments for two unrelated clicks: requesting an exchange rate in FragmentAccounts
 * and deleting all created frequent records in FragmentFrequentRecords. The chosen constructor
 * fixes kind and fills the shared fields, and onClick casts them back before calling the matching
 * handler.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Click listener shared by {@link FragmentAccounts} and {@link FragmentFrequentRecords}; the
 * constructor used sets {@link #kind}.
 */
public final class FormClickListener implements View.OnClickListener {

    public final int kind;
    public final Fragment fragment;
    /**
     * Loosely typed fields whose contents depend on the constructor. For accounts, view is an
     * ImageView and source and detail are Strings; for frequent records, they are a ListView, a
     * Button and a TextView.
     */
    public final View view;
    public final String label;
    public final Object source;
    public final Object detail;
    public final TextView display;

    public FormClickListener(FragmentAccounts fragment, ImageView view, String label, String source, String detail, EditText display) {
        this.kind = 0;
        this.fragment = fragment;
        this.view = view;
        this.label = label;
        this.source = source;
        this.detail = detail;
        this.display = display;
    }

    public FormClickListener(FragmentFrequentRecords fragment, String label, ListView view, Button source, TextView detail, TextView display) {
        this.kind = 1;
        this.fragment = fragment;
        this.label = label;
        this.view = view;
        this.source = source;
        this.detail = detail;
        this.display = display;
    }

    @Override
    public void onClick(View v) {
        // Kind 0 comes only from the accounts constructor and kind 1 only from the
        // frequent-records constructor, so each branch's casts match what was stored.
        switch (kind) {
            case 0: FragmentAccounts.onRequestExchangeRateClick((FragmentAccounts) fragment, (ImageView) view, label, (String) source, (String) detail, (EditText) display, v); break;
            default:
                FragmentFrequentRecords.onDeleteAllCreatedClick((FragmentFrequentRecords) fragment, label, (ListView) view, (Button) source,
                        (TextView) detail, display, v); break;
        }
    }
}
