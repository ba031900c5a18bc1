package mic.app.gastosdiarios_clasico.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * A gallery of icons (drawable ids) under section titles, to choose an icon for an account or a
 * category. Each section title spans the whole row of the grid that layoutManager makes.
 */
public class AdapterGallerySectioned extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ICON = 1;
    private final Context context;
    /**
     * A flat list: a String is a section title, an Integer a drawable id. {"A": [x, y], "B": [z]}
     * gives ["A", x, y, "B", z], with titles at 0 and 3.
     */
    private final List<Object> items = new ArrayList<>();

    /**
     * sections maps each title to its icons, in the map's order (a LinkedHashMap keeps it).
     */
    public AdapterGallerySectioned(Context context, Map<String, int[]> sections) {
        this.context = context;
        for (Map.Entry<String, int[]> section : sections.entrySet()) {
            items.add(section.getKey());
            for (int icon : section.getValue()) items.add(icon);
        }
    }

    /**
     * Positions must be within getItemCount().
     */
    public boolean isSection(int position) {
        return items.get(position) instanceof String;
    }

    /**
     * The drawable id at the position, 0 on a section title.
     */
    public int getIcon(int position) {
        // Unboxes the stored Integer.
        return isSection(position) ? 0 : (Integer) items.get(position);
    }

    /**
     * Must be the grid's layout manager, or titles take a single cell.
     */
    public GridLayoutManager layoutManager(int columns) {
        GridLayoutManager manager = new GridLayoutManager(context, columns);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 4 columns a title takes all 4 and starts its own row; each icon takes 1.
                return isSection(position) ? columns : 1;
            }
        });
        return manager;
    }

    @Override
    public int getItemViewType(int position) {
        return isSection(position) ? TYPE_SECTION : TYPE_ICON;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_SECTION ? R.layout.row_gallery_section : R.layout.row_gallery_icon;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        // ViewHolder is abstract, hence the empty subclass; rows are looked up in
        // onBindViewHolder.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isSection(position)) {
            // Titles take the dialog's text colour.
            TextView text = new Theme(context, holder.itemView).setTextDialog(R.id.text);
            text.setText((String) items.get(position));
        } else {
            ((ImageView) holder.itemView.findViewById(R.id.image)).setImageResource(getIcon(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
