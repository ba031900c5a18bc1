package mic.app.gastosdiarios_clasico.adapters;



public class AdapterListCategories extends android.widget.BaseAdapter {


}
