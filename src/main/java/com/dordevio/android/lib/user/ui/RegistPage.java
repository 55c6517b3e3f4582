/*
 * Registration form logic bound to an existing view tree. onCreateView looks up the phone,
 * password and repeat fields and wires the button. A tap validates the input locally before
 * calling UserHttpHelper.regist. A successful reply's data is turned into a LoginInfo and handed
 * to the listener; this class does not store it anywhere. Refusals and network errors are toasted
 * by checkResult.
 */
package com.dordevio.android.lib.user.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.common.android.utils.http.BaseHttpHelper;
import com.common.android.utils.util.ToastUtil;
import com.dordevio.android.lib.R;
import com.dordevio.android.lib.base.entity.ReqResult;
import com.dordevio.android.lib.base.entity.ServerResult;
import com.dordevio.android.lib.user.entity.LoginInfo;
import com.dordevio.android.lib.user.request.UserHttpHelper;

import org.json.JSONObject;

/**
 * 作用：注册页面，在给定的根View里找到输入框和注册按钮
 */
public class RegistPage {

    private EditText mEtPhone;
    private EditText mEtPwd;
    private EditText mEtPwdAgain;
    private IRegistPageListener mListener;

    /**
     * Must run before any tap, because regist reads the three fields found here.
     */
    public void onCreateView(ViewGroup root) {
        mEtPhone = (EditText) root.findViewById(R.id.regist_phone);
        mEtPwd = (EditText) root.findViewById(R.id.regist_pwd);
        mEtPwdAgain = (EditText) root.findViewById(R.id.regist_pwd_again);
        root.findViewById(R.id.regist_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regist();
            }
        });
    }

    public void setListener(IRegistPageListener listener) {
        mListener = listener;
    }

    /**
     * Drops the listener so that a reply arriving after the view is gone is not passed on; the
     * request itself keeps running.
     */
    public void onDestroyView() {
        mListener = null;
    }

    private void regist() {
        // Only the phone is trimmed; the password is used exactly as typed, spaces included.
        String phone = mEtPhone.getText().toString().trim();
        String pwd = mEtPwd.getText().toString();
        // The checks run in order and stop at the first failure, so each tap shows at most one
        // toast.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(R.string.shuruphoneoremail);
            return;
        }
        // Requires at least six characters: "12345" is refused and "secret1" passes.
        if (pwd.length() < 6) {
            ToastUtil.show(R.string.pwd_length_tip);
            return;
        }
        if (!pwd.equals(mEtPwdAgain.getText().toString())) {
            ToastUtil.show(R.string.pwd_not_same_tip);
            return;
        }
        UserHttpHelper.regist(phone, pwd, new BaseHttpHelper.ICallback<ReqResult>() {
            @Override
            public void onResult(boolean success, ReqResult data) {
                ServerResult result = UserHttpHelper.checkResult(success, data);
                if (result != null && mListener != null) {
                    // Expects the reply data to be a JSON object that carries a "user" object for
                    // LoginInfo.
                    mListener.onRegistSuccess(new LoginInfo((JSONObject) result.getData()));
                }
            }
        });
    }

    public interface IRegistPageListener {
        void onRegistSuccess(LoginInfo loginInfo);
    }
}
