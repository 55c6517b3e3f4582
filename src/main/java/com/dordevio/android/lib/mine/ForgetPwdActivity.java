/*
 * Password reset screen. The send-code button asks the server to send a code to the entered phone
 * and toasts the reply. The reset button checks the code and password locally, sends phone, code
 * and new password, and closes on an accepted reply. Both actions first need a non-empty trimmed
 * phone. A null from UserHttpHelper.checkResult ends the flow silently. The subclass supplies
 * getLayoutId(), which must hold the forget_ views.
 */
package com.dordevio.android.lib.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.common.android.utils.http.BaseHttpHelper;
import com.common.android.utils.util.ToastUtil;
import com.dordevio.android.lib.R;
import com.dordevio.android.lib.base.activity.TopTitleBarActivity;
import com.dordevio.android.lib.base.entity.ReqResult;
import com.dordevio.android.lib.base.entity.ServerResult;
import com.dordevio.android.lib.user.request.UserHttpHelper;

/**
 * 找回密码界面：向手机发送验证码，凭验证码设置新密码
 */
public abstract class ForgetPwdActivity extends TopTitleBarActivity implements View.OnClickListener {

    private EditText mEtPhone;
    private EditText mEtCode;
    private EditText mEtPwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 标题栏默认隐藏，子类按需显示
        showTitle(false);
        // Runs after super.onCreate has inflated getLayoutId(), so these lookups find the subclass
        // layout's views.
        mEtPhone = (EditText) findViewById(R.id.forget_phone);
        mEtCode = (EditText) findViewById(R.id.forget_code);
        mEtPwd = (EditText) findViewById(R.id.forget_pwd);
        setViewClickListener(findViewById(R.id.forget_send_code), this);
        setViewClickListener(findViewById(R.id.forget_btn), this);
    }

    @Override
    protected String getTitleContent() {
        return getString(R.string.forget_pwd);
    }

    @Override
    public void onClick(View v) {
        // The phone is read and checked once for both buttons, so an empty phone blocks sending a
        // code and resetting alike.
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(R.string.shuruphoneoremail);
            return;
        }
        if (v.getId() == R.id.forget_send_code) {
            UserHttpHelper.sendCode(phone, new BaseHttpHelper.ICallback<ReqResult>() {
                @Override
                public void onResult(boolean success, ReqResult data) {
                    // The server's message is toasted only for a reply that passes checkResult.
                    ServerResult result = UserHttpHelper.checkResult(success, data);
                    if (result != null) {
                        ToastUtil.show(result.getMsg());
                    }
                }
            });
        } else if (v.getId() == R.id.forget_btn) {
            resetPwd(phone);
        }
    }

    private void resetPwd(String phone) {
        String code = mEtCode.getText().toString().trim();
        // The password is not trimmed, so spaces count toward its length; for example, "abc" plus
        // three spaces has length 6 and passes.
        String pwd = mEtPwd.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(R.string.shuruyanzhengma);
            return;
        }
        // Fewer than 6 characters is rejected before any request.
        if (pwd.length() < 6) {
            ToastUtil.show(R.string.pwd_length_tip);
            return;
        }
        UserHttpHelper.resetPwd(phone, code, pwd, new BaseHttpHelper.ICallback<ReqResult>() {
            @Override
            public void onResult(boolean success, ReqResult data) {
                ServerResult result = UserHttpHelper.checkResult(success, data);
                if (result != null) {
                    ToastUtil.show(result.getMsg());
                    // Closes only after an accepted reply; otherwise the form stays open for
                    // another try.
                    finish();
                }
            }
        });
    }
}
