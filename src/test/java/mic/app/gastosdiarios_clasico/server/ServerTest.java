package mic.app.gastosdiarios_clasico.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityDailyExpenses4;
import mic.app.gastosdiarios_clasico.activities.ActivityDailyExpenses4Login;
import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.server.backups.RequestBackups;
import server.LocalServer;

// Against the replacement server (stubs/server), started by each test on a free loopback port.
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalServer(0);
        setServerUrl(server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void setServerUrl(String url) {
        context.getSharedPreferences("store_values", Context.MODE_PRIVATE).edit().putString("server_url", url).commit();
    }

    // Idles the main looper, where Volley answers, until done (10 s at most).
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ActivityDailyExpenses4Login submit(String email, String password, boolean register) {
        ActivityDailyExpenses4Login login = Robolectric.buildActivity(ActivityDailyExpenses4Login.class).setup().get();
        if (register) login.findViewById(R.id.buttonRegister).performClick();
        ((EditText) login.findViewById(R.id.editEmail)).setText(email);
        ((EditText) login.findViewById(R.id.editPassword)).setText(password);
        login.findViewById(R.id.buttonSubmit).performClick();
        return login;
    }

    private ServerDailyExpenses4 registered(String email) throws Exception {
        ServerDailyExpenses4 user = new ServerDailyExpenses4(context);
        user.register(email, "secret", (error, message) -> { });
        await(user::isLogged);
        return user;
    }

    @Test
    public void registerFromTheAccountScreenThenLogOutAndIn() throws Exception {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.openScreen(main.getResources().getStringArray(R.array.menu_screens).length - 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityDailyExpenses4.class.getName(), intent.getComponent().getClassName());
        ActivityController<ActivityDailyExpenses4> controller = Robolectric.buildActivity(ActivityDailyExpenses4.class, intent).setup();
        ActivityDailyExpenses4 account = controller.get();
        account.findViewById(R.id.buttonLogin).performClick();
        assertEquals(ActivityDailyExpenses4Login.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        ActivityDailyExpenses4Login login = submit("ana@example.com", "secret", true);
        await(login::isFinishing);
        controller.pause().resume();
        assertEquals(context.getString(R.string.server_message_02, "ana@example.com"), text(account, R.id.textEmail));

        account.findViewById(R.id.buttonLogout).performClick();
        assertEquals(context.getString(R.string.server_message_03), text(account, R.id.textEmail));
        await(submit("ana@example.com", "secret", false)::isFinishing);
    }

    @Test
    public void refusedLoginAndGoogleSignInShowWhy() throws Exception {
        registered("ana@example.com").logout();
        ActivityDailyExpenses4Login login = submit("ana@example.com", "wrong", false);
        await(() -> text(login, R.id.textMessage).equals("Wrong password."));
        assertFalse(login.isFinishing());
        assertFalse(new ServerDailyExpenses4(context).isLogged());

        login.findViewById(R.id.buttonGoogle).performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(text(login, R.id.textMessage).startsWith(context.getString(R.string.server_message_04, "")));
    }

    @Test
    public void aServerThatDoesNotAnswerIsReported() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            setServerUrl("http://127.0.0.1:" + socket.getLocalPort());
        }
        ActivityDailyExpenses4Login login = submit("ana@example.com", "secret", false);
        await(() -> text(login, R.id.textMessage).equals(context.getString(R.string.server_message_01)));
        assertFalse(login.isFinishing());
    }

    @Test
    public void backupOnTheServerRestoresTheSameData() throws Exception {
        registered("ana@example.com");
        SQLiteDatabase db = new Database(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", "Rent");
        values.put("amount", 450.75);
        values.put("done", 0);
        values.putNull("detail");
        db.insert("table_agenda", null, values);
        String before = new RequestBackups(context).getDatabaseJson().toString();

        ActivityDailyExpenses4 account = Robolectric.buildActivity(ActivityDailyExpenses4.class).setup().get();
        account.findViewById(R.id.buttonBackups).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listView);
        dialog.findViewById(R.id.buttonBackup).performClick();
        await(() -> ShadowDialog.getLatestDialog() != dialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        await(() -> list.getCount() == 1);

        db.delete("table_agenda", null, null);
        db.delete("table_accounts", null, null);
        list.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        Dialog restore = ShadowDialog.getLatestDialog();
        await(() -> restore.findViewById(R.id.buttonClose).getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.message_information_02), ((TextView) restore.findViewById(R.id.textMessage)).getText().toString());
        ProgressBar progress = restore.findViewById(R.id.progressBar);
        assertEquals(progress.getMax(), progress.getProgress());
        assertEquals(before, new RequestBackups(context).getDatabaseJson().toString());
    }

    @Test
    public void backupInTheS3StoreIsListed() throws Exception {
        registered("ana@example.com");
        ActivityDailyExpenses4 account = Robolectric.buildActivity(ActivityDailyExpenses4.class).setup().get();
        account.findViewById(R.id.buttonBackupsS3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.buttonBackup).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        ListView list = dialog.findViewById(R.id.listView);
        await(() -> list.getCount() == 1);
    }

    @Test
    public void mailIsSentThroughTheServer() throws Exception {
        Boolean[] sent = new Boolean[1];
        new RequestMail(context).send("ana@example.com", "Report", "Hello", (success, message) -> sent[0] = success);
        await(() -> sent[0] != null);
        assertTrue(sent[0]);
        assertEquals("Hello", server.getMails().get(0).getString("message"));
    }

    @Test
    public void exchangeRateComesFromTheServersTable() throws Exception {
        String[] rate = new String[2];
        new RequestExchangeRate(context).request("USD", "EUR", (success, result) -> rate[0] = success + " " + result);
        new RequestExchangeRate(context).request("USD", "XYZ", (success, result) -> rate[1] = success + " " + result);
        await(() -> rate[0] != null && rate[1] != null);
        assertEquals("true 0.92", rate[0]);
        assertEquals("false Unknown currency.", rate[1]);
    }
}
