package mic.app.gastosdiarios_clasico.adapters;



public class AdapterImageText extends android.widget.BaseAdapter {


}
