package mic.app.gastosdiarios_clasico.dialogs;

public class DialogLoading {
}
