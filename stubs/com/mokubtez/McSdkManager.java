// Stand-in for the channel SDK (ads, payment, notices, ratings, event reports). It shows no ad and
// answers nothing by itself: every call is recorded in order, and the last listener or callback of
// each kind is kept so that a test plays the ad network's, the dialog's or the SDK's answer.
// Billing answers unpaid unless a test's own call to setPaid says otherwise.
package com.mokubtez;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mokubtez.util.NormalCallBack;
import com.mokubtez.wcpqdmybjz.ExitListener;
import com.mokubtez.wcpqdmybjz.PayListener;
import com.mokubtez.wcpqdmybjz.ReturnCallback;
import com.mokubtez.wcpqdmybjz.uvshmiu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class McSdkManager {
    private static final McSdkManager instance = new McSdkManager();

    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    public uvshmiu adListener;
    public PayListener payListener;
    public ExitListener exitListener;
    public ReturnCallback returnCallback;
    public NormalCallBack gameCenterOpen;
    private boolean paid;
    private int unfinishedOrder;

    public static McSdkManager getInstance() {
        return instance;
    }

    /** Test only: billing answers paid, and doQuery finds this unfinished order. */
    public void setPaid(int unfinishedOrder) {
        this.paid = true;
        this.unfinishedOrder = unfinishedOrder;
    }

    /** Test only: forgets the calls and listeners, and billing answers unpaid again. */
    public void clear() {
        calls.clear();
        adListener = null;
        payListener = null;
        exitListener = null;
        returnCallback = null;
        gameCenterOpen = null;
        paid = false;
    }

    private void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (i > 0) call.append(", ");
            if (arg == null || arg instanceof String || arg instanceof Number) {
                call.append(arg);
            } else {
                Class<?> type = arg.getClass().isAnonymousClass() ? arg.getClass().getInterfaces()[0] : arg.getClass();
                call.append(type.getSimpleName());
            }
            if (arg instanceof uvshmiu) adListener = (uvshmiu) arg;
            if (arg instanceof PayListener) payListener = (PayListener) arg;
            if (arg instanceof ExitListener) exitListener = (ExitListener) arg;
            if (arg instanceof ReturnCallback) returnCallback = (ReturnCallback) arg;
            if (arg instanceof NormalCallBack) gameCenterOpen = (NormalCallBack) arg;
        }
        String line = call.append(')').toString();
        System.out.println("McSdkManager." + line);
        calls.add(line);
    }

    public void activityInit(Activity activity) { record("activityInit", activity); }

    public void onNewIntentInvoked(Intent intent) { record("onNewIntentInvoked", intent); }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        record("onActivityResult", requestCode, resultCode, intent);
    }

    public void onStart() { record("onStart"); }

    public void onRestart() { record("onRestart"); }

    public void onResume() { record("onResume"); }

    public void onPause() { record("onPause"); }

    public void onStop() { record("onStop"); }

    public void onDestroy() { record("onDestroy"); }

    public void regGameCenterOpen(NormalCallBack callBack) { record("regGameCenterOpen", callBack); }

    /** Opens no game centre, but reports it opened to the callback that regGameCenterOpen kept. */
    public void enterGameCenter(Activity activity) {
        record("enterGameCenter", activity);
        if (gameCenterOpen != null) gameCenterOpen.doCallBack();
    }

    public void getMessage(String message, ReturnCallback callback) { record("getMessage", message, callback); }

    public void sendMessage(String message, ReturnCallback callback) { record("sendMessage", message, callback); }

    public void more() { record("more"); }

    public void nativeCpingObg(int w, int h, int a, uvshmiu listener) { record("nativeCpingObg", w, h, a, listener); }

    public void hideNativeCpingObg() { record("hideNativeCpingObg"); }

    public void lnplldmy(uvshmiu listener) { record("lnplldmy", listener); }

    public void hideHengfObg() { record("hideHengfObg"); }

    public void hivac(uvshmiu listener) { record("hivac", listener); }

    public void h(uvshmiu listener) { record("h", listener); }

    public void fsSpingObj(uvshmiu listener) { record("fsSpingObj", listener); }

    public void ysxy(Context context) { record("ysxy", context); }

    public void shilingtishi(Activity activity, int type, String text) { record("shilingtishi", activity, type, text); }

    public void onEvent(String event) { record("onEvent", event); }

    public void onEventValue(String event) { record("onEventValue", event); }

    public void exit(ExitListener listener) { record("exit", listener); }

    public void mcpay(int id, float price, String name, PayListener listener) {
        record("mcpay", id, price, name, listener);
        if (paid) {
            listener.onSuccess(id);
        } else {
            listener.onFalse(id);
        }
    }

    /** Looks for an order that was paid but not delivered: none while unpaid. */
    public void doQuery(PayListener listener) {
        record("doQuery", listener);
        if (paid) listener.onSuccess(unfinishedOrder);
    }

    public int getLanguageType() {
        record("getLanguageType");
        return 0;
    }

    public int getGGValue() {
        record("getGGValue");
        return 0;
    }
}
