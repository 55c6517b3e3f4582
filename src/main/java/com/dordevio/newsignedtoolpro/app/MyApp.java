/*
 * Sets up the application process. On creation it records itself as the global instance and starts
 * the video lookup module and QmManager. The overridden flags switch on three optional features of
 * the base app and take the debug and isHw settings from BuildConfig.
 */
package com.dordevio.newsignedtoolpro.app;

import android.app.Activity;

import com.dordevio.android.lib.app.BaseApp;
import com.dordevio.android.lib.console.CtrlManager;
import com.dordevio.android.lib.newvideo.NewVideoGetter;
import com.dordevio.android.lib.user.LoginManager;
import com.dordevio.newsignedtoolpro.BuildConfig;
import com.dordevio.newsignedtoolpro.mine.MyLoginActivity;
import com.dordevio.newsignedtoolpro.mine.MyVipActivity;
import com.dordevio.newsignedtoolpro.qianming.QmManager;

/**
 * 作用：app
 */
public class MyApp extends BaseApp {

    private static final String TAG = "MyApp";

    private static MyApp instance;

    /**
     * Null until onCreate has run.
     */
    public static MyApp getInstance(){
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        NewVideoGetter.init(this);//视频获取模块初始化
        QmManager.getInstance().init();
    }

    @Override
    protected boolean addConsoleCtrl() {
        return true;//是否需要云端管理控制项
    }

    @Override
    protected boolean addUmeng() {
        return true;//是否需要使用友盟功能
    }

    @Override
    protected boolean isDebug() {
        return BuildConfig.DEBUG;//是否运行在调试模式
    }

    @Override
    protected boolean isHw() {
        return BuildConfig.isHw;//是否为华为版本
    }

    @Override
    protected boolean addUserSystem() {
        return true;//是否需要使用用户系统
    }

    @Override
    protected String getUserSystemUrl() {
        return "https://api.example/api/v1/";
    }

    @Override
    protected void onPingDialogBtnClick(boolean positive) {
        // Only a positive tap with the user system enabled in the console does anything; a
        // logged-in user goes to the VIP activity and anyone else to the login activity.
        if(positive && CtrlManager.getInstance().isEnableUserSys()){
            if(LoginManager.getInstance().isLogin()){
                startActivity(getVipActivityClass());
            }else{
                startActivity(getLoginActivityClass());
            }
        }
    }

    @Override
    protected Class<? extends Activity> getLoginActivityClass() {
        return MyLoginActivity.class;
    }

    @Override
    protected Class getVipActivityClass() {
        return MyVipActivity.class;
    }
}
