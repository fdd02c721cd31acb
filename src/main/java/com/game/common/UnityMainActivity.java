/*
 * Bridges a Unity game to the channel SDK. Lifecycle callbacks are forwarded to McSdkManager, and
 * static methods called from Unity drive ads, payments and events. Results go back to Unity
 * through UnityPlayer.UnitySendMessage, to the "ADManager" or "PayManager" objects. Static fields
 * hold shared state: mMainActivity is set in onCreate and is needed by nearly every static call,
 * and sdkInitialized is set by initSDK, before which sendAdAction drops everything. Counters kept
 * in SPUtil decide which milestone actions sendAdAction reports.
 */
package com.game.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.adc.dhm.AdcCallBack;
import com.adc.dhm.AdcsdkManager;
import com.mokubtez.McSdkManager;
import com.mokubtez.McUIManager;
import com.mokubtez.util.NormalCallBack;
import com.mokubtez.util.SPUtil;
import com.mokubtez.wcpqdmybjz.ExitListener;
import com.mokubtez.wcpqdmybjz.PayListener;
import com.mokubtez.wcpqdmybjz.ReturnCallback;
import com.mokubtez.wcpqdmybjz.RunUICallback;
import com.mokubtez.wcpqdmybjz.uvshmiu;
import com.mokubtez.wtbqfnqv.ChggManager;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import oaidutil.OaidManager;

/*
 * TODO 此类为Activity类，是联系SDK与游戏之间的纽带
 * 需要在此类中添加Unity中所调用的方法
 */
public class UnityMainActivity extends UnityPlayerActivity {

    /**
     * Volatile because onResume/onPause write it on the UI thread while the timer thread started
     * by abcd reads it; while true, no seconds are counted.
     */
    static volatile boolean isPause = false;

    /**
     * Time of the last counted second; starting at 0 makes the first pass of the timer count at
     * once.
     */
    static long lastTickMillis  = 0;

    /**
     * Seconds counted while not paused, kept only in memory; every 60th one adds a minute to the
     * stored "gametimes".
     */
    static int secondCount = 0;

    /**
     * Makes abcd start its thread at most once per process.
     */
    static boolean timerStarted = false;

    /**
     * Set from initSDK's isxin and passed to OaidManager.setAppid.
     */
    static boolean newUrl = true;
    private static OaidManager.Channel curChannel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before anything else because actapp, the timer thread and the static Unity calls
        // all read mMainActivity.
        mMainActivity = this;
        /*
         * TODO 以下是初始化每个渠道SDK的相关初始化操作
         */

        //渠道初始化
        McSdkManager.getInstance().activityInit(UnityMainActivity.this);

        // AdcsdkManager must be initialized here for getAwardCDK to use it later.
        AdcsdkManager.getInstane().init(this);
        // Starts the play-time timer; repeated onCreate calls do not start a second thread because
        // of timerStarted.
        abcd(mMainActivity);

        //延迟2s再走query
        new Handler().postDelayed(new Runnable(){
            // Runs 2000 ms after onCreate; a successful query passes its type to orderSuccess,
            // which sends it to PayManager.orderSuccess, while false and cancel results are
            // ignored.
            public void run(){
                McSdkManager.getInstance().doQuery(new PayListener() {
                    @Override
                    public void onSuccess(int type) {
                        orderSuccess(type);
                    }
                    @Override
                    public void onFalse(int type) {}
                    @Override
                    public void onCancel(int type) {
                    }
                });
            }
        }, 2000);



        System.out.println("===on create==");
        // When the SDK reports the game center opened, Unity's ADManager receives
        // enterVivoGameCenterSucccess with an empty argument.
        McSdkManager.getInstance().regGameCenterOpen(new NormalCallBack() {
            @Override
            public void doCallBack() {
                System.out.println("===enterVivoGameCenterSucccess==");
                UnityPlayer.UnitySendMessage("ADManager", "enterVivoGameCenterSucccess", "");
            }
        });
    }

    /**
     * Gate read by sendAdAction; stays false until Unity calls initSDK.
     */
    static boolean sdkInitialized = false;
    /**
     * qd picks the channel: 0 OPPO, 1 HUAWEI, 2 VIVO, 3 Honor; any other value leaves gamechannel
     * as it was. For Honor, actapp waits until the getOaid reply has been stored with setOaid;
     * other channels call actapp at once.
     */
    public static void initSDK(String str,int qd,boolean isxin){
        // Set first so the activation action sent from actapp is not dropped by sendAdAction.
        sdkInitialized = true;
        newUrl = isxin;
        System.out.println(str+"getinitsdk:"+qd+","+isxin);
        OaidManager.getInstance().setAppid(str,newUrl);
        if(qd ==0)OaidManager.getInstance().gamechannel = OaidManager.Channel.OPPO;
        if(qd ==1)OaidManager.getInstance().gamechannel = OaidManager.Channel.HUAWEI;
        if(qd ==2)OaidManager.getInstance().gamechannel = OaidManager.Channel.VIVO;
        if(qd ==3)OaidManager.getInstance().gamechannel = OaidManager.Channel.Honor;
        if(OaidManager.getInstance().gamechannel ==  OaidManager.Channel.Honor){
            McSdkManager.getInstance().getMessage("what:ad,msg:getOaid,canshu:0", new ReturnCallback() {
                @Override
                public void uiCallBack(String msg) {
                    OaidManager.getInstance().setOaid(msg);
                    actapp();
                }
            });
        }else{
            actapp();
        }



    }
    /**
     * Sends the activation action once per install: while the stored "firsttime" is 0 it is saved
     * as 1 and "active" (new API) or "1" (old API) is sent; isNewApi and isOldApi are complements,
     * so exactly one of them fires. Later calls find 1 and do nothing.
     */
    private static void actapp() {
        int firsttime =  SPUtil.getValue(mMainActivity,"firsttime",0);
        if(firsttime == 0){
            firsttime = firsttime+1;
            System.out.println("激活");
            SPUtil.putValue(mMainActivity,"firsttime",firsttime);
            if(isNewApi())sendAdAction("active");
            if(isOldApi())sendAdAction("1");
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this intent before the SDK sees it.
        setIntent(intent);
        McSdkManager.getInstance().onNewIntentInvoked(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        McSdkManager.getInstance().onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        McSdkManager.getInstance().onRestart();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        McSdkManager.getInstance().onActivityResult(requestCode,resultCode,intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        McSdkManager.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        McSdkManager.getInstance().onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does not close the activity; Unity's ADManager.exitGame decides what to do,
        // and false is returned for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UnityPlayer.UnitySendMessage("ADManager", "exitGame", "");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        McSdkManager.getInstance().onResume();
        // Resumes the timer's second counting.
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        McSdkManager.getInstance().onPause();
        // Stops the timer from counting seconds while in the background.
        isPause = true;
    }

    // ------------------以上是SDK生命周期回调，以下是渠道对接接口，需要在Unity中调用------------------------------
    // ---------------------------------------------------------------------------------------------------------------------

    // 计时器，每分钟累计游戏时长并上报
    public static void abcd(Context mContext) {
        // Guard so only one counting thread ever runs.
        if (timerStarted) return;
        timerStarted = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (!isPause) {
                        // Counts a second once at least 1000 ms have passed since the last tick;
                        // the tick time is reset to now rather than advanced by 1000.
                        if (System.currentTimeMillis() - lastTickMillis >= 1000) {
                            lastTickMillis = System.currentTimeMillis();
                            secondCount++;
                            // Every 60 counted seconds adds one minute to the stored "gametimes"
                            // counter.
                            if (secondCount % 60 == 0) {
                                // 每分钟累计游戏时长

                                int gametimes = SPUtil.getValue(mMainActivity,"gametimes",0);
                                gametimes = gametimes+1;


                                System.out.println("进行时间："+gametimes);
                                SPUtil.putValue(mMainActivity,"gametimes",gametimes);


                                // On the new API, minutes 1, 5, 10, 15, 20, 25 and 30 send
                                // "time1", "time5" … "time30"; minute 31 and later send nothing.
                                if(isNewApi()){
                                    if(gametimes == 1)sendAdAction("time"+gametimes);
                                    if(gametimes%5==0&&gametimes<=30){
                                        sendAdAction("time"+gametimes);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }).start();
    }


    public static void enterVivoGameCenter(){
        // The cast needs mMainActivity to be set, that is, onCreate must have run.
        McSdkManager.getInstance().enterGameCenter((Activity)mMainActivity);
    }




    public static void enterGameMenu(){



    }




    public static void more(){
        System.out.println("==more==");
        McSdkManager.getInstance().more();
    }
    public static void showNative(int w,int h,int a) {
        McSdkManager.getInstance().nativeCpingObg(w,h,a,null);
    }
    public static void showInsertId(String a){
        System.out.println("==showInsert==");
        // The argument is appended after "canshu:", e.g. "2" gives
        // "what:ad,msg:nativeinsert_type,canshu:2"; no reply is handled.
        McSdkManager.getInstance().sendMessage("what:ad,msg:nativeinsert_type,canshu:"+a,null);
    }

    public static void showInsertIdIndex(int a){
        System.out.println("==showInsertIdIndex=="+a);
        McSdkManager.getInstance().sendMessage("what:ad,msg:nativeinsert_type,canshu:"+a,new ReturnCallback() {
            @Override
            public void uiCallBack(String msg) {

            }
        });
    }

    public static void showNativeImage_self() {
        ChggManager.getInstance().getMessage("what:ad,msg:nativeinsert_self,canshu:0", new ReturnCallback() {
            @Override
            public void uiCallBack(String msg) {
                // The reply text is forwarded unchanged to ADManager.onRetrurnBtnStr.
                UnityPlayer.UnitySendMessage("ADManager","onRetrurnBtnStr", msg);

            }
        });
    }

    public static void showNativeImage_selfId(String a,String b,String c,int d){
        // Packs the arguments as b--c;d--a, e.g. a="x", b="1", c="2", d=3 gives "1--2;3--x".
        String data = b+"--"+c+";"+d+"--"+a;
        ChggManager.getInstance().getMessage("what:ad,msg:nativeImage_self_v1,canshu:"+data,null);
    }
    public static void nativeImageBtnClicked_self(){
        McSdkManager.getInstance().sendMessage("what:ad,msg:clickAd_self,canshu:0",null);
    }


    public static void showNativeImage(int id,int w,int h ){
        System.out.println("==showInsert==");
        // Parameters are joined with dashes, e.g. 5, 300, 200 give "canshu:5-300-200"; the reply
        // is sent to Unity as the button text.
        McSdkManager.getInstance().sendMessage("what:ad,msg:nativeinsert,canshu:"+id+"-"+w+"-"+h,new ReturnCallback() {
            @Override
            public void uiCallBack(String msg) {
                System.out.println("返回的按钮文字"+msg);
                UnityPlayer.UnitySendMessage("ADManager","onRetrurnBtnStr", msg);
            }
        });
    }
    public static void getAwardCDK(String a){
        System.out.println("getAwardCDK："+a);
        AdcsdkManager.getInstane().awardByADC(a, new AdcCallBack() {
            @Override
            public void onResult(int code, String msg) {
                // Only the result code reaches Unity, as a string; msg is not passed on.
                UnityPlayer.UnitySendMessage("ADManager","resultCDK", ""+code);
            }
        });
    }




    public static void engterGame(){
        System.out.println("engterGame");
        // Old API only, and once per install: the "engterGame_oppo" flag is set to 1 after "3" is
        // sent.
        if(isOldApi()&&SPUtil.getValue(mMainActivity,"engterGame_oppo",0) == 0){
            sendAdAction("3");
            SPUtil.putValue(mMainActivity,"engterGame_oppo",1);
        }


    }

    public static void overGame(){
        // New API only: finished games are counted under the key "gametiemes", separate from the
        // minute counter "gametimes". Game 1 sends "L1", then even counts up to 10 send "L2", "L4"
        // … "L10", so game 3 sends nothing.
        if(isNewApi()){
            int gametiemes = SPUtil.getValue(mMainActivity,"gametiemes",0);
            gametiemes = gametiemes +1;
            SPUtil.putValue(mMainActivity,"gametiemes",gametiemes);

            if(gametiemes == 1)sendAdAction("L"+gametiemes);
            if(gametiemes%2==0&&gametiemes<=10){
                sendAdAction("L"+gametiemes);
            }
        }
    }


    /**
     * Every tracked action goes through here. It is a no-op until initSDK has set sdkInitialized.
     */
    public static void sendAdAction(String a){
        // Actions before initSDK are discarded, not queued.
        if(sdkInitialized == false)return;
        System.out.println("sendAdAction：");
        // Concatenating with "" turns a null argument into the string "null".
        OaidManager.getInstance().sendAdAction(""+a,mMainActivity);
    }


    public static void hideNativeImage(){
        McSdkManager.getInstance().sendMessage("what:ad,msg:hideImage,canshu:0",null);
    }

    public static void nativeImageBtnClicked(){
        McSdkManager.getInstance().sendMessage("what:ad,msg:clickAd,canshu:0",null);
    }

    public static void hideNative(){
        McSdkManager.getInstance().hideNativeCpingObg();
    }


    public static void hideBanner(){
        McSdkManager.getInstance().hideHengfObg();
    }

    public static void showInsert(){
        System.out.println("==showInsert==");
        McSdkManager.getInstance().hivac(new uvshmiu() {
            @Override
            public void onGgShow() {


                // VIVO only: the stored "insertShowTime" show count sends "screen2", "screen4" …
                // "screen10"; odd counts and counts above 10 send nothing. The new count is saved
                // after the check.
                if(isVIVO()){
                    int insertShowTime = SPUtil.getValue(mMainActivity,"insertShowTime",0);
                    insertShowTime = insertShowTime +1;
                    if(insertShowTime%2==0&&insertShowTime<=10)sendAdAction("screen"+insertShowTime);
                    SPUtil.putValue(mMainActivity,"insertShowTime",insertShowTime);
                }






            }

            @Override
            public void onFailed(String msg) {

            }

            @Override
            public void onCompleteAward() {

            }

            @Override
            public void onClick() {


                System.out.println("==trigcilck==");
                // Stored click count, incremented before the checks. Old API: clicks 1, 3 and 6
                // send "5", "6" and "7". New API: clicks 1 to 5 send "click1" … "click5".
                int firstadclick = SPUtil.getValue(mMainActivity,"firstadclick",0);
                firstadclick = firstadclick +1;
                System.out.println("==trigcilck=="+firstadclick);

                if(isOldApi()){
                    if(firstadclick == 1)sendAdAction("5");
                    if(firstadclick ==3)sendAdAction("6");
                    if(firstadclick == 6)sendAdAction("7");
                }
                if(isNewApi()){
                    if(firstadclick<=5)sendAdAction("click"+firstadclick);
                }

                // Saved after reporting, so the next click sees this count plus one.
                SPUtil.putValue(mMainActivity,"firstadclick",firstadclick);
            }

            @Override
            public void onClose(boolean isCompleteAward) {

            }





        });
    }

    public static void showInsertSzie(int a){
        System.out.println("==showInsert==");
        McSdkManager.getInstance().sendMessage("what:ad,msg:insert,canshu:"+a,null);
    }

    public static void yszc(){
        McSdkManager.getInstance().ysxy(mMainActivity);
    }


    public static void showBanner() {
        System.out.println("==showBanner==");
        McSdkManager.getInstance().lnplldmy(null);
    }


    public static boolean isOldApi(){
        // Always the opposite of isNewApi, so milestone code picks exactly one reporting scheme.
        return !OaidManager.getInstance().isNewApi;
    }

    public static boolean isHW(){
        return OaidManager.getInstance().gamechannel == OaidManager.Channel.HUAWEI;
    }
    public static boolean isVIVO(){
            return OaidManager.getInstance().gamechannel == OaidManager.Channel.VIVO;
        }





    public static boolean isNewApi() {
        return OaidManager.getInstance().isNewApi;
    }
    public static void showVideo() {
        System.out.println("==showVideo==");
        McSdkManager.getInstance().h(new uvshmiu() {
            @Override
            public void onGgShow() {
                // Each video event is forwarded to ADManager with an empty argument.
                UnityPlayer.UnitySendMessage("ADManager", "onVideoShow", "");
            }

            @Override
            public void onFailed(String msg) {
                UnityPlayer.UnitySendMessage("ADManager", "onVideoFailed", "");
            }

            @Override
            public void onCompleteAward() {



                // Counts rewarded completions. Old API: the 1st sends "9" and the 3rd sends "10".
                // New API: completions 1 to 5 send "vclick1" … "vclick5". The count is saved
                // before Unity is told onVideoComplete.
                int videotime = SPUtil.getValue(mMainActivity,"videotime",0);
                videotime = videotime+1;
                System.out.println("==videotime=="+videotime);


                if(isOldApi()){
                    if(videotime == 1)sendAdAction("9");
                    if(videotime ==3)sendAdAction("10");
                }
                if(isNewApi()) {
                    if (videotime <= 5) sendAdAction("vclick" + videotime);
                }

                SPUtil.putValue(mMainActivity,"videotime",videotime);

                UnityPlayer.UnitySendMessage("ADManager", "onVideoComplete", "");
            }

            @Override
            public void onClose(boolean isCompleteAward) {

                // Only closes without a reward send onVideoClose; rewarded closes have already
                // produced onVideoComplete.
                if(isCompleteAward == false){
                    UnityPlayer.UnitySendMessage("ADManager", "onVideoClose", "");
                }

            }

            @Override
            public void onClick() {
            }
        });

    }



    public static void haoping() {
        System.out.println("==haoping==");
        McSdkManager.getInstance().getMessage("what:qd,msg:haoping,canshu:0", null);
    }

    /**
     * The running activity, held as Context and cast to Activity by callers; it stays null until
     * onCreate runs.
     */
    private static Context mMainActivity;


    public static void onEvent(String a) {
        System.out.println("onEvent:" + a);
        McSdkManager.getInstance().onEvent(a);
    }

    public static void onEventValue(String a) {
        McSdkManager.getInstance().onEventValue(a);
    }

    public static void FullScreenVideo() {
        System.out.println("FullScreenVideo");
        final Activity activity = (Activity) mMainActivity;
        // SDK work is posted to the UI thread instead of running on the calling thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                McSdkManager.getInstance().fsSpingObj(null);
            }
        });
    }

    public static void exitGame() {

        McSdkManager.getInstance().exit(new ExitListener() {
            @Override
            public void onExit() {
                System.out.println("exit====");
                UnityPlayer.UnitySendMessage("ADManager", "unityExitGame", "");
                System.out.println("===exit====");
            }

            @Override
            public void onCancel() {
                System.out.println("cancel====");
            }
        });
    }


    public static void slts(int type,String a) {
        final Activity activity =(Activity) mMainActivity;
        // type and a are captured unchanged and passed with the activity on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                McSdkManager.getInstance().shilingtishi(activity,type,a);
            }
        });
    }

    public static void pay(final int id, final float price, final String goodname) {

        // The callbacks report payId from this call, not the id the SDK passes back.
        final int payId = id;

        McUIManager.getInstance().runUiThead(new RunUICallback() {

            @Override
            public void uiCallBack() {
                McSdkManager.getInstance().mcpay(payId,price,goodname,new PayListener() {
                    @Override
                    public void onSuccess(int id) {

                        // Unity receives PayManager.paySuccess with the requested id.
                        paySuccess(payId);

                    }
                    @Override
                    public void onFalse(int id) {

                        // Failure and cancel both map to PayManager.payFalse.
                        payfalse(payId);
                    }
                    @Override
                    public void onCancel(int id) {

                        payfalse(payId);
                    }
                });
            }
        });

    }

    public static void androidToast(final String message) {
        final Activity activity =(Activity) mMainActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shown with LENGTH_LONG whatever the message length.
                Toast.makeText(mMainActivity, message, Toast.LENGTH_LONG).show();
            }
        });
    }
    public static void orderSuccess(int orderid){
        // The order type from the delayed query is sent as text to PayManager.orderSuccess.
        UnityPlayer.UnitySendMessage("PayManager", "orderSuccess", "" + orderid);
    }
    public static void paySuccess(int id) {
        UnityPlayer.UnitySendMessage("PayManager", "paySuccess", "" + id);
    }


    public  static void payfalse(int id) {
        UnityPlayer.UnitySendMessage("PayManager", "payFalse", "" + id);
    }





    /**
     * Instance method, unlike the static bridge calls, so it needs an activity object.
     */
    public  int getLanguageType() {
        return McSdkManager.getInstance().getLanguageType();
    }

    public  void toastShow(String content, int toastType) {
        // A toastType of 1 gives a long toast; any other value, including 0, gives a short one.
        if (toastType == 1) {
            Toast.makeText(this, content, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
        }
    }



    public int getGGtype() {
        return McSdkManager.getInstance().getGGValue();
    }



    public String getGameVersion() {
        String result = "";
        String pckName = getPackageName();
        PackageManager pm = getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(pckName, 0);
            result = info.versionCode + "." + info.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            result = "0.0.0";
        }
        return result;
    }


}
