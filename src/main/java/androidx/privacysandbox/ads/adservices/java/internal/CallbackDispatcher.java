/*
 * Adapts one object to several listener interfaces from billing, tasks, Volley, data transport and
 * futures. Each instance holds a callbackType code plus a target and an argument fixed at
 * construction. Whichever interface method the library calls forwards to a static handler with
 * target, argument and the callback's own data. Only the method for the interface it was
 * registered under should fire. The casts assume that method's branch matches the stored objects,
 * so a mismatch fails with ClassCastException only when the callback runs.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

import kotlinx.coroutines.Deferred;

import mic.app.gastosdiarios_clasico.activities.ActivityLicensePurchase;
import mic.app.gastosdiarios_clasico.activities.ActivityStore;
import mic.app.gastosdiarios_clasico.dialogs.DialogLoading;
import mic.app.gastosdiarios_clasico.dialogs.DialogShare;
import mic.app.gastosdiarios_clasico.fragments.FragmentDatabase;
import mic.app.gastosdiarios_clasico.fragments.FragmentIntro01;
import mic.app.gastosdiarios_clasico.server.RequestLicense;
import mic.app.gastosdiarios_clasico.server.RequestMail;
import mic.app.gastosdiarios_clasico.server.ServerDailyExpenses4;
import mic.app.gastosdiarios_clasico.server.Services;
import mic.app.gastosdiarios_clasico.server.backups.RequestBackups;
import mic.app.gastosdiarios_clasico.server.backups.RequestBackupsS3;

import org.json.JSONObject;

// One class serving many callback interfaces; callbackType selects the target call.
public final class CallbackDispatcher implements CallbackToFutureAdapter.Resolver, SynchronizationGuard.CriticalSection, AcknowledgePurchaseResponseListener, OnCompleteListener, Services.OnFinished, RequestLicense.OnFinishedListener, Response.Listener, Response.ErrorListener {
    /**
     * Read only by the methods that switch on it; any code without a matching case falls through
     * to that method's default branch.
     */
    public final int callbackType;
    public final Object target;
    public final Object argument;

    /**
     * Nothing is validated here, so a wrong combination of code, target and argument surfaces only
     * when the callback is delivered.
     */
    public CallbackDispatcher(int callbackType, Object target, Object argument) {
        this.callbackType = callbackType;
        this.target = target;
        this.argument = argument;
    }

    @Override // com.android.billingclient.api.AcknowledgePurchaseResponseListener
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Code 3 routes to the license purchase screen, and every other code routes to the store
        // screen; both receive the stored Purchase with the billing result.
        switch (this.callbackType) {
            case 3:
                ActivityLicensePurchase.onPurchaseAcknowledged((ActivityLicensePurchase) this.target, (Purchase) this.argument, billingResult);
                break;
            default:
                ActivityStore.onPurchaseAcknowledged((ActivityStore) this.target, (Purchase) this.argument, billingResult);
                break;
        }
    }

    /**
     * callbackType is ignored here; the stored sign-in client is passed with the completed task to
     * the database fragment.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        FragmentDatabase.onGoogleSignInComplete((FragmentDatabase) this.target, (GoogleSignInClient) this.argument, task);
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        // The value returned here becomes the result of the guarded section. Code 1 expects an
        // Iterable argument, while any other code expects a HashMap.
        switch (this.callbackType) {
            case 1:
                return Uploader.e((Uploader) this.target, (Iterable) this.argument);
            default:
                return Uploader.h((Uploader) this.target, (HashMap) this.argument);
        }
    }

    /**
     * callbackType is ignored: the stored String goes to the intro fragment, followed by the
     * callback's flag and text.
     */
    @Override
    public final void finish(boolean z, String str) {
        FragmentIntro01.onLicenseFinished((FragmentIntro01) this.target, (String) this.argument, z, str);
    }

    /**
     * Here the target field holds a JSONObject rather than a handler object, so an instance built
     * for this path has a different field layout than one used by onResponse.
     */
    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        ServerDailyExpenses4.onUserRequestError((JSONObject) this.target, (ServerDailyExpenses4.OnResponseUser) this.argument, volleyError);
    }

    /**
     * CallbackToFutureAdapter uses the returned object only as a debug label for the future, and
     * the completer is handed over so the Deferred's outcome can complete it.
     */
    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return CoroutineAdapterKt.a((Deferred) this.target, this.argument, completer);
    }

    @Override
    public final void onFinish(Boolean success, String result) {
        // Code 6 routes to the database fragment, and any other code routes to the share dialog;
        // both receive the stored loading dialog with the outcome.
        switch (this.callbackType) {
            case 6:
                FragmentDatabase.onLoadingFinished((FragmentDatabase) this.target, (DialogLoading) this.argument, success, result);
                break;
            default:
                DialogShare.onLoadingFinished((DialogShare) this.target, (DialogLoading) this.argument, success, result);
                break;
        }
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        // The response's type depends on the request that produced it, so each case casts it to
        // the type its handler expects.
        switch (this.callbackType) {
            case 9:
                ServerDailyExpenses4.onUserResponse((ServerDailyExpenses4) this.target, (ServerDailyExpenses4.OnResponseUser) this.argument, (JSONObject) response);
                break;
            case 11:
                RequestBackups.onBackupResponse((RequestBackups) this.target, (Services.OnBackupFinished) this.argument, (JSONObject) response);
                break;
            case 12:
                RequestBackups.onDownloadResponse((RequestBackups) this.target, (Services.OnDownloadFinished) this.argument, (JSONObject) response);
                break;
            case 13:
                RequestBackups.onSearchResponse((RequestBackups) this.target, (Services.OnSearchFinished) this.argument, (JSONObject) response);
                break;
            case 14:
                RequestBackupsS3.onSearchResponse((RequestBackupsS3) this.target, (Services.OnSearchFinished) this.argument, (JSONObject) response);
                break;
            // Only this case expects a raw NetworkResponse; every other branch casts the response
            // to JSONObject.
            case 8:
                RequestMail.onMailResponse((RequestMail) this.target, (Services.OnFinished) this.argument, (NetworkResponse) response);
                break;
            // Catches every code other than 8, 9 and 11 to 14; for example, code 10 reaches the S3
            // backup handler.
            default:
                RequestBackupsS3.onBackupResponse((RequestBackupsS3) this.target, (Services.OnBackupFinished) this.argument, (JSONObject) response);
                break;
        }
    }
}
