package mic.app.gastosdiarios_clasico.adapters;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView a0, int a1, View a2);
    }
}
