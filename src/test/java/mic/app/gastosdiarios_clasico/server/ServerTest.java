/*
 * Checks the client for the app's account server end to end: registering and logging in from the
 * screens, refused and failing logins, backups that are saved and restored, mail, and exchange
 * rates. Before each test a LocalServer is started on a free port and its address is written to
 * the server_url preference, which the client reads; after each test the server is stopped.
 * Helpers chain in a fixed order: backups() first registers, then opens the account screen and its
 * backup dialog. Waits go through waitFor because replies arrive asynchronously.
 */
package mic.app.gastosdiarios_clasico.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.*;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.util.Arrays;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.Screens;
import mic.app.gastosdiarios_clasico.activities.*;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.fragments.FragmentAccounts;
import mic.app.gastosdiarios_clasico.server.backups.RequestBackups;
import server.LocalServer;

// Against the replacement server (stubs/server), started by each test on a free loopback port.
public class ServerTest extends Screens {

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
        preferences().edit().putString("server_url", url).commit();
    }

    /**
     * Launches the login screen, switches it to registering when asked, and submits fixed
     * credentials. The screen is returned so callers can wait for it to finish or read its
     * message.
     */
    private ActivityDailyExpenses4Login submit(String password, boolean register) {
        ActivityDailyExpenses4Login login = launch(ActivityDailyExpenses4Login.class);
        if (register) tap(login, R.id.buttonRegister);
        type(login, R.id.editEmail, "ana@example.com");
        type(login, R.id.editPassword, password);
        tap(login, R.id.buttonSubmit);
        return login;
    }

    private void registered() {
        ServerDailyExpenses4 user = new ServerDailyExpenses4(context);
        // Registers through the client itself, ignoring the callback, and waits until the user
        // counts as logged in.
        user.register("ana@example.com", "secret", (error, message) -> { });
        waitFor(user::isLogged);
    }

    /**
     * Registers a user, opens the account screen, taps the given list button and then the backup
     * button in the resulting dialog, and returns that dialog with its list.
     */
    private Dialog backups(int button) {
        registered();
        tap(launch(ActivityDailyExpenses4.class), button);
        Dialog dialog = dialog();
        tap(dialog, R.id.buttonBackup);
        return dialog;
    }

    @Test
    public void registerFromTheAccountScreenThenLogOutAndIn() {
        ActivityMain main = start();
        tap(main, R.id.buttonMenu);
        // The menu item is found by its label; indexOf gives -1 when no item carries it.
        tapItem(Arrays.asList(main.getResources().getStringArray(R.array.menu_screens)).indexOf("Daily Expenses 4"));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityDailyExpenses4.class.getName(), intent.getComponent().getClassName());
        ActivityController<ActivityDailyExpenses4> controller = Robolectric.buildActivity(ActivityDailyExpenses4.class, intent).setup();
        ActivityDailyExpenses4 account = controller.get();
        tap(account, R.id.buttonLogin);
        assertEquals(ActivityDailyExpenses4Login.class.getName(), started(account));
        waitFor(submit("secret", true)::isFinishing);
        // Pausing and resuming runs the account screen's lifecycle callbacks again after the login
        // activity has finished.
        controller.pause().resume();
        assertEquals(context.getString(R.string.server_message_02, "ana@example.com"), text(account, R.id.textEmail));

        tap(account, R.id.buttonLogout);
        assertEquals(context.getString(R.string.server_message_03), text(account, R.id.textEmail));
        waitFor(submit("secret", false)::isFinishing);
    }

    @Test
    public void refusedLoginGoogleSignInAndSilentServerShowWhy() throws Exception {
        registered();
        // Logs out after registering, so the wrong password below is checked by the server and not
        // skipped by a stored session.
        new ServerDailyExpenses4(context).logout();
        ActivityDailyExpenses4Login login = submit("wrong", false);
        waitFor(() -> text(login, R.id.textMessage).equals("Wrong password."));
        assertFalse(login.isFinishing());
        assertFalse(new ServerDailyExpenses4(context).isLogged());

        tap(login, R.id.buttonGoogle);
        // A cancelled Google sign-in result produces the message beginning with server_message_04.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(text(login, R.id.textMessage).startsWith(context.getString(R.string.server_message_04, "")));

        // The socket is closed on leaving the try, so the address names a loopback port that no
        // longer has a listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            setServerUrl("http://127.0.0.1:" + socket.getLocalPort());
        }
        ActivityDailyExpenses4Login silent = submit("secret", false);
        // With no server answering, the login shows server_message_01 and stays open.
        waitFor(() -> text(silent, R.id.textMessage).equals(context.getString(R.string.server_message_01)));
        assertFalse(silent.isFinishing());
    }

    @Test
    public void backupOnTheServerRestoresTheSameData() throws Exception {
        SQLiteDatabase db = new Database(context).getWritableDatabase();
        db.execSQL("INSERT INTO table_agenda (title, amount, done, detail) VALUES ('Rent', 450.75, 0, NULL)");
        // JSON of the whole database taken before the backup, compared with the state after the
        // restore.
        String before = new RequestBackups(context).getDatabaseJson().toString();
        Dialog dialog = backups(R.id.buttonBackups);
        ListView list = dialog.findViewById(R.id.listView);
        // A different dialog opens on top of the list; its OK saves the backup, which then appears
        // as the only entry.
        waitFor(() -> dialog() != dialog);
        tap(dialog(), R.id.buttonOk);
        waitFor(() -> list.getCount() == 1);

        // Deletes the data the backup holds, so the restore is the only way back to the snapshot.
        db.delete("table_agenda", null, null);
        db.delete("table_accounts", null, null);
        tapItem(list, 0);
        tap(dialog(), R.id.buttonOk);
        Dialog restore = dialog();
        waitFor(() -> restore.findViewById(R.id.buttonClose).getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.message_information_02), text(restore, R.id.textMessage));
        ProgressBar progress = restore.findViewById(R.id.progressBar);
        // A full progress bar and the closing message mean the restore ran to its end.
        assertEquals(progress.getMax(), progress.getProgress());
        assertEquals(before, new RequestBackups(context).getDatabaseJson().toString());
    }

    @Test
    public void backupInTheS3StoreIsListed() {
        Dialog dialog = backups(R.id.buttonBackupsS3);
        tap(dialog(), R.id.buttonOk);
        ListView list = dialog.findViewById(R.id.listView);
        waitFor(() -> list.getCount() == 1);
    }

    @Test
    public void mailIsSentThroughTheServer() throws Exception {
        // An array holder, because the lambda cannot assign a local; null means no answer yet.
        Boolean[] sent = new Boolean[1];
        new RequestMail(context).send("ana@example.com", "Report", "Hello", (success, message) -> sent[0] = success);
        waitFor(() -> sent[0] != null);
        assertTrue(sent[0]);
        // The local server keeps each mail it receives, so the message can be checked.
        assertEquals("Hello", server.getMails().get(0).getString("message"));
    }

    @Test
    public void exchangeRateIsAnsweredToTheAccount() {
        ActivityMain activity = start();
        // All accounts use COP, so the refresh asks the server for that currency's rate.
        new Database(context).getWritableDatabase().execSQL("UPDATE table_accounts SET currency = 'COP'");
        ListView list = open(activity, new FragmentAccounts()).findViewById(R.id.listAccounts);
        waitFor(() -> list.getAdapter() != null && list.getCount() == 1);
        tapItem(list, 0);
        Dialog options = dialog();
        tap(options, R.id.imageRefresh);
        waitFor(() -> text(options, R.id.editRate).equals("0.000256"));
        // The rate returned by the server is also stored on the account row.
        assertEquals("0.000256", row("SELECT rate FROM table_accounts"));
        String[] rate = new String[1];
        new RequestExchangeRate(context).request("USD", "XYZ", (success, result) -> rate[0] = success + " " + result);
        waitFor(() -> rate[0] != null);
        // A code the server does not know yields success false and the server's message.
        assertEquals("false Unknown currency.", rate[0]);
    }
}
