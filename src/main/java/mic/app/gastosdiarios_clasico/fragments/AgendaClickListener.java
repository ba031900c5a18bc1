/*
 * Forwards clicks on the agenda screen to FragmentAgenda's static handlers, with the code fixed at
 * construction deciding which of eight handlers runs.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.view.View;

/**
 * Click listener for {@link FragmentAgenda}; {@link #kind} selects which handler receives the click.
 */
public final class AgendaClickListener implements View.OnClickListener {

    /**
     * Codes 0 to 6 map one-to-one onto handlers; every other value, negatives included, is treated
     * as save by the default branch.
     */
    public final int kind;
    public final FragmentAgenda agenda;

    public AgendaClickListener(FragmentAgenda agenda, int kind) {
        this.kind = kind;
        this.agenda = agenda;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: FragmentAgenda.onAddClick(agenda, v); break;
            case 1: FragmentAgenda.onEditClick(agenda, v); break;
            case 2: FragmentAgenda.onDeleteClick(agenda, v); break;
            case 3: FragmentAgenda.onDateClick(agenda, v); break;
            case 4: FragmentAgenda.onAmountClick(agenda, v); break;
            case 5: FragmentAgenda.onCategoryClick(agenda, v); break;
            case 6: FragmentAgenda.onAccountClick(agenda, v); break;
            default: FragmentAgenda.onSaveClick(agenda, v); break;
        }
    }
}
