/*
 * Verifies a phone number by first requesting an SMS code, then submitting the phone and code
 * together. getCode validates the number, starts a 60-second button countdown on a worker thread
 * and posts the number to the send-code URL with OkHttp. checkPhone validates both fields and
 * sends them through UserHttpHelper.phoneActive with the current login token. The background steps
 * do not touch views: they set the shared messages field and post a what code to mHandler, which
 * shows toasts, the progress dialog and the button state. A successful check closes the screen.
 */
package com.dordevio.android.lib.mine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.android.utils.http.BaseHttpHelper;
import com.common.android.utils.util.ToastUtil;
import com.dordevio.android.lib.R;
import com.dordevio.android.lib.base.entity.ReqResult;
import com.dordevio.android.lib.base.entity.ServerResult;
import com.dordevio.android.lib.user.LoginManager;
import com.dordevio.android.lib.user.request.HttpInterfaceName;
import com.dordevio.android.lib.user.request.UserHttpHelper;
import com.dordevio.android.lib.user.util.ScreenUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCheckActivity extends Activity implements View.OnClickListener{

    private TextView tv_title,tv_register,tv_check,tv_getcode;
    private LinearLayout back;
    private ProgressDialog promptDialog;
    /**
     * Overwritten with the typed code by checkPhone before anything is sent.
     */
    private String yanzheng = "123456";
    /**
     * Seconds left on the send-code button; getCode resets it to 60, the fasong thread decrements
     * it and off() reads it.
     */
    private int recLen = 60;
    private EditText phoneEditText,codeEditText;
    /**
     * messages holds the server or error text that the GET_CODE_FAILED and REGISTER_SUCCESS cases
     * show; it is written just before the matching message is posted.
     */
    private String phone,messages;
    /**
     * what codes for mHandler; each background step posts one of these instead of updating views
     * itself.
     */
    private static final int REGISTER_START = 10010;
    private static final int REGISTER_SUCCESS = 10011;
    private static final int REGISTER_FAILED = 10012;
    private static final int GET_CODE_FAILED = 10013;
    private static final int GET_CODE_SUCCESS = 10014;
    private static final int GET_CODE_START = 10015;
    private static final int GET_CODE_ON = 10016;
    private static final int GET_CODE_OFF = 10017;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setFullscreen(this);
        setContentView(R.layout.activity_phone_check);
        initView();
    }

    private void initView(){
        back = (LinearLayout) findViewById(R.id.pass_back);
        back.setOnClickListener(this);
        tv_register = (TextView) findViewById(R.id.register);
        tv_register.setOnClickListener(this);
        phoneEditText = (EditText) findViewById(R.id.phone_et);
        codeEditText = (EditText) findViewById(R.id.code_et);
        tv_getcode = (TextView) findViewById(R.id.send_code);
        tv_getcode.setOnClickListener(this);
        promptDialog = new ProgressDialog(this);
        tv_check = (TextView) findViewById(R.id.over_check);
        tv_check.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Views are matched by id; the register view also gets this listener but has no branch
        // here, so its clicks do nothing.
        if (v.getId() == R.id.pass_back){
            finish();
        }else if (v.getId() == R.id.send_code){
            getCode();
        }else if (v.getId() == R.id.over_check){
            checkPhone();
        }
    }

    /**
     * Starts the given activity class and finishes this one, so it is not left on the back stack.
     */
    public void enterActivity(Class clazz){
        Intent intent = new Intent();
        intent.setClass(this,clazz);
        startActivity(intent);
        finish();
    }

    /**
     * Created with the default constructor during activity construction on the main thread, so
     * handleMessage runs there and may update views and the dialog.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case REGISTER_START:
                    promptDialog.setTitle("验证中...");
                    promptDialog.show();
                    break;
                case GET_CODE_FAILED:
                    ToastUtil.show(messages);
                    break;
                case GET_CODE_SUCCESS:
                    ToastUtil.show(" 验证码发送成功！");
                    break;
                // GET_CODE_OFF re-enables the send button through on(), while GET_CODE_ON disables
                // it through off() with the current recLen.
                case GET_CODE_OFF:
                    on();
                    break;
                case GET_CODE_ON:
                    off();
                    break;
                case REGISTER_FAILED:
                    promptDialog.dismiss();
                    // A reply that could not be read comes with its own text in obj.
                    ToastUtil.show(msg.obj != null ? (String) msg.obj : "手机验证失败，请重试！");
                    break;
                case REGISTER_SUCCESS:
                    promptDialog.dismiss();
                    ToastUtil.show(messages);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    private void getCode(){
        System.out.println("getCode==========1");
        // Reset first, so each countdown started below begins at 60 s.
        recLen = 60;
        phone = phoneEditText.getText().toString();

        if (TextUtils.isEmpty(phone)){
            Toast.makeText(this,getResources().getString(R.string.phoneandemailweikong),Toast.LENGTH_SHORT).show();
            return;
        }
        phone = phoneEditText.getText().toString();
        if (phone.contains("@")){
            ToastUtil.show(getString(R.string.shoujihao));
            return;
        }
        // Accepts 1 to 11 characters, so a 13-character input such as "1234567890123" is rejected;
        // the characters themselves are not checked beyond the "@" test.
        if (phone.length() < 1 || phone.length() > 11){
            ToastUtil.show(getString(R.string.phone_length_err));
            return;
        }
        // The countdown starts before the request is sent, so the button stays disabled for the
        // full 60 s even if the request fails.
        fasong();
        mHandler.sendEmptyMessage(GET_CODE_START);
        String url = HttpInterfaceName.generateSendCodeUrl(UserHttpHelper.getBaseUrl());
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // position 1 selects the OkHttp path in request, whose reply goes to parseCode.
        request(url, json.toString(),1);

    }

    // 倒计时 60 秒，每秒刷新一次按钮文字，结束后恢复按钮
    private void fasong(){
        // Runs 60 ticks on a background thread. Each tick posts GET_CODE_ON, then sleeps 1 s and
        // decrements recLen, so the button shows 60s down to 1s. GET_CODE_OFF follows after about
        // 60 s, or within a second once the screen is destroyed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 60;i>0 && !isDestroyed();i--){
                    mHandler.sendEmptyMessage(GET_CODE_ON);
                    if (i <= 0) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                        recLen--;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                mHandler.sendEmptyMessage(GET_CODE_OFF);
            }
        }).start();
    }
    /**
     * Reads "msg" before "code"; a reply missing either key, or one that is not JSON, replaces
     * messages with the analysis_exception text and posts GET_CODE_FAILED. Only a code equal to
     * ServerResult.CODE_SUCC counts as sent.
     */
    private void parseCode(String result){
        try {
            JSONObject jsonObject = new JSONObject(result);
            messages = jsonObject.getString("msg");
            int code = jsonObject.getInt("code");
            if (code == ServerResult.CODE_SUCC) {
                mHandler.sendEmptyMessage(GET_CODE_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(GET_CODE_FAILED);
            }
        } catch (JSONException e) {
            messages = getString(R.string.analysis_exception);
            mHandler.sendEmptyMessage(GET_CODE_FAILED);
            e.printStackTrace();
        }
    }

    private void checkPhone(){
        phone = phoneEditText.getText().toString();
        yanzheng = codeEditText.getText().toString();
        System.out.println("yanzheng=============="+yanzheng);

        if (phone.isEmpty()){
            Toast.makeText(this,getResources().getString(R.string.shuruphoneoremail),Toast.LENGTH_SHORT).show();
            return;
        }
        if (yanzheng.isEmpty()){
            Toast.makeText(this,getResources().getString(R.string.shuruyanzhengma),Toast.LENGTH_SHORT).show();
            return;
        }
        if (phone.isEmpty() && phone.length() < 11 && yanzheng.isEmpty()){
            Toast.makeText(this,getResources().getString(R.string.shuruphoneoremail),Toast.LENGTH_SHORT).show();
            return;
        }
        if (phone.contains("@")){
            ToastUtil.show(getString(R.string.shoujihao));
            return;
        }
        // Same 1 to 11 character and no "@" rules as getCode.
        if (phone.length() < 1 || phone.length() > 11){
            ToastUtil.show(getString(R.string.phone_length_err));
            return;
        }
        // The dialog shown here is dismissed only by REGISTER_SUCCESS or REGISTER_FAILED.
        mHandler.sendEmptyMessage(REGISTER_START);
        JSONObject json = new JSONObject();
        try {
            json.put("phone",phone);
            json.put("code",yanzheng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = json.toString();
        Log.d("TAG","content========"+content);
        // The URL is empty because position 2 never reads it and goes through UserHttpHelper
        // instead.
        request("",content, 2);

    }
    /**
     * Reads "code" before "msg"; text that is not JSON or lacks either key fails with the
     * regist_exception text carried in msg.obj. A non-success code leaves msg.obj null, so the
     * handler shows its fixed failure text rather than the server's msg, which is shown only on
     * success.
     */
    private void parseRegister(String json){
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            messages = jsonObject.getString("msg");
            if (code == ServerResult.CODE_SUCC){
                mHandler.sendEmptyMessage(REGISTER_SUCCESS);
            }else {
                mHandler.sendEmptyMessage(REGISTER_FAILED);
            }
        } catch (JSONException e) {
            Message message = mHandler.obtainMessage();
            message.what = REGISTER_FAILED;
            message.obj = getString(R.string.regist_exception);
            mHandler.sendMessage(message);
            e.printStackTrace();
        }
    }
    /**
     * Dispatches on position: 1 posts content to url with OkHttp and feeds the body to parseCode;
     * 2 sends content through UserHttpHelper.phoneActive and feeds the result to parseRegister;
     * any other value sends nothing. OkHttp's enqueue callbacks run on a background thread, so
     * their results reach the views only through mHandler.
     */
    public void request(String url, String content, final int position){
        System.out.println("uurl========"+url);
        MediaType mediaType = MediaType.parse("text/x-markdown; charset=utf-8");
        if (position == 1) {
            Request request = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(mediaType, content))
                    .build();
            OkHttpClient client = new OkHttpClient();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    System.out.println("onResponse========" + e.getMessage());
                    if (position == 1) {
                        messages = "获取验证码失败";
                        mHandler.sendEmptyMessage(GET_CODE_FAILED);
                    } else if (position == 2) {
                        messages = "验证失败";
                        mHandler.sendEmptyMessage(REGISTER_FAILED);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // The body is read as a string whatever the HTTP status, so a non-success
                    // response is parsed too, and a body that is not JSON ends in parseCode's
                    // catch.
                    String res = response.body().string();
                    System.out.println("onResponse========" + res);
                    Log.d("TAG", "onResponse========" + res);
                    if (position == 1) {
                        parseCode(res);
                    }
                }
            });
        }else if (position == 2){
            // Falls back to an empty token when there is no login info; phoneActive is still
            // called.
            String token = "";
            if (LoginManager.getInstance().getLoginInfo() != null){
                token = LoginManager.getInstance().getLoginInfo().getToken();
            }

            // Only whether the token is empty is logged, not the token itself.
            Log.d("Constraints","mtoken=========="+(TextUtils.isEmpty(token) ? "empty" : "***"));
            UserHttpHelper.phoneActive(token, content, new BaseHttpHelper.ICallback<ReqResult>() {
                @Override
                public void onResult(boolean success, ReqResult data) {
                    Log.d("Constraints","msucess=========="+success);
                    // A failed request posts REGISTER_FAILED. Every server answer goes to
                    // parseRegister, which posts REGISTER_SUCCESS for code 200 and
                    // REGISTER_FAILED for the rest.
                    if (!success) {
                        mHandler.sendEmptyMessage(REGISTER_FAILED);
                        return;
                    }
                    ServerResult result = data.getServerResult();
                    int code = result.getCode();
                    Log.d("Constraints","mcode=========="+code);
                    // parseRegister parses this string as JSON, so it must hold "code" and
                    // "msg".
                    String register = result.toString();
                    Log.d("Constraints","mres=========="+ register);
                    parseRegister(register);
                }
            });
        }
    }

    private void on(){
        tv_getcode.setEnabled(true);
        tv_getcode.setText("发送验证码");
    }
    private void off(){
        tv_getcode.setEnabled(false);
        tv_getcode.setText(recLen+"s");
    }
}
