package mic.app.gastosdiarios_clasico.adapters;



public class AdapterGallerySectioned {


}
