package mic.app.gastosdiarios_clasico.adapters;



public class AdapterListAccounts extends android.widget.BaseAdapter {


}
