/*
 * Fans clicks from the home screen out to seventeen static handlers of FragmentHome, one per
 * action code, each receiving the fragment held here and the clicked view.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.view.View;

public final class HomeClickListener implements View.OnClickListener {
    
    public final FragmentHome home;
    public final int action;

    public HomeClickListener(FragmentHome home, int action) {
        this.home = home;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Codes 0 to 15 each pick a named handler; 16 and every unlisted value, such as 20 or -1,
        // fall to the accounts-menu handler, so a mistyped code reaches that handler rather than
        // failing.
        switch (action) {
            case 0 -> FragmentHome.onIntroClick(home, view);
            case 1 -> FragmentHome.onInfoClick(home, view);
            case 2 -> FragmentHome.onExportClick(home, view);
            case 3 -> FragmentHome.onChangeIncomeClick(home, view);
            case 4 -> FragmentHome.onImportClick(home, view);
            case 5 -> FragmentHome.onView3dClick(home, view);
            case 6 -> FragmentHome.onAddRecordClick(home, view);
            case 7 -> FragmentHome.onAdsClick(home, view);
            case 8 -> FragmentHome.onViewListClick(home, view);
            case 9 -> FragmentHome.onFilterClick(home, view);
            case 10 -> FragmentHome.onReviewClick(home, view);
            case 11 -> FragmentHome.onChangeExpenseClick(home, view);
            case 12 -> FragmentHome.onToRecordClick(home, view);
            case 13 -> FragmentHome.onCalculatorClick(home, view);
            case 14 -> FragmentHome.onDropboxImportClick(home, view);
            case 15 -> FragmentHome.onDropboxExportClick(home, view);
            default -> FragmentHome.onAccountsMenuClick(home, view);
        }
    }

}
