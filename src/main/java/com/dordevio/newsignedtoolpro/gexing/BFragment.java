/*
 * Gathers the options for an acrostic verse and opens VerseParticularsActivity with them. The user
 * types up to seven Chinese characters and taps chips that set three fields: line length (5 or 7),
 * the position of the hidden characters (1 to 5) and the rhyme mode (1 to 3). onClick updates
 * those fields and restyles the chip group. The create button first checks a stored counter and
 * login/VIP state. It then checks the text, and only then packs the fields into the Intent.
 */
package com.dordevio.newsignedtoolpro.gexing;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dordevio.android.lib.base.fragment.BaseFragment;
import com.dordevio.android.lib.user.LoginManager;
import com.dordevio.newsignedtoolpro.R;
import com.dordevio.newsignedtoolpro.main.MainActivity;
import com.dordevio.newsignedtoolpro.mine.MyLoginActivity;
import com.dordevio.newsignedtoolpro.mine.MyVipActivity;
import com.dordevio.newsignedtoolpro.util.UserInfoUtil;

/**
 * The lint suppression is needed because of the constructor that takes a MainActivity. The
 * framework re-creates fragments only through the empty constructor at 41.
 */
@SuppressLint("ValidFragment")
public class BFragment extends BaseFragment implements View.OnClickListener {
    private MainActivity homePageActivity;
    private View view;
    private TextView tv_zishu1, tv_zishu2, tv_weizhi1, tv_weizhi2, tv_weizhi3, tv_weizhi4, tv_weizhi5, tv_create;
    private TextView tv_yayun1, tv_yayun2, tv_yayun3;
    private EditText edit_verse;
    //判断七絮还是五絮，默认五絮
    private int verseLength = 5;
    //藏头位置，取值 1-5，对应 cang_location1-5
    private int cang = 1;
    //押韵方式，取值 1-3，对应 cang_yayun1-3
    private int yayunfangshi = 1;

    /**
     * Counts create taps on this fragment instance only, starting from 0 each time the fragment is
     * constructed. This value, not the stored one, is what gets written back through UserInfoUtil.
     */
    private int createCount = 0;
    /**
     * Holds the counter read from UserInfoUtil at the start of each create tap. It is only used
     * for the login/VIP gate.
     */
    private int times = 0;

    public BFragment() {
    }


    public BFragment(MainActivity homePageActivity) {
        this.homePageActivity = homePageActivity;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here and initView is called directly, so every view field is
        // bound before the view is returned and any click can arrive.
        view = inflater.inflate(R.layout.fragment_b, container, false);
        initView(view);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_b;
    }

    @Override
    protected void initView(View view) {
        edit_verse = view.findViewById(R.id.cang_edit);
        tv_zishu1 = view.findViewById(R.id.cang_wu);
        tv_zishu2 = view.findViewById(R.id.cang_qi);

        tv_weizhi1 = view.findViewById(R.id.cang_location1);
        tv_weizhi2 = view.findViewById(R.id.cang_location2);
        tv_weizhi3 = view.findViewById(R.id.cang_location3);
        tv_weizhi4 = view.findViewById(R.id.cang_location4);
        tv_weizhi5 = view.findViewById(R.id.cang_location5);

        tv_yayun1 = view.findViewById(R.id.cang_yayun1);
        tv_yayun2 = view.findViewById(R.id.cang_yayun2);
        tv_yayun3 = view.findViewById(R.id.cang_yayun3);


        tv_zishu1.setOnClickListener(this);
        tv_zishu2.setOnClickListener(this);

        tv_weizhi1.setOnClickListener(this);
        tv_weizhi2.setOnClickListener(this);
        tv_weizhi3.setOnClickListener(this);
        tv_weizhi4.setOnClickListener(this);
        tv_weizhi5.setOnClickListener(this);

        tv_yayun1.setOnClickListener(this);
        tv_yayun2.setOnClickListener(this);
        tv_yayun3.setOnClickListener(this);

        tv_create = view.findViewById(R.id.cang_create);
        tv_create.setOnClickListener(this);
    }

    /**
     * Holds the last submitted text. It is assigned only when the length checks pass, just before
     * the character check and launch.
     */
    private String versename;

    @Override
    public void onClick(View view) {
        // The option cases share one pattern. A case stores its value, gives the tapped chip white
        // text on shape_btn_select, and resets every other chip in the same group to text_color on
        // shape_btn. Only the tapped group changes, so selections in the other groups stay as they
        // are.
        switch (view.getId()) {
            case R.id.cang_yayun1:
                yayunfangshi = 1;
                tv_yayun1.setTextColor(getResources().getColor(R.color.white));
                tv_yayun1.setBackgroundResource(R.drawable.shape_btn_select);
                tv_yayun2.setTextColor(getResources().getColor(R.color.text_color));
                tv_yayun2.setBackgroundResource(R.drawable.shape_btn);
                tv_yayun3.setTextColor(getResources().getColor(R.color.text_color));
                tv_yayun3.setBackgroundResource(R.drawable.shape_btn);
                break;
            case R.id.cang_yayun2:
                yayunfangshi = 2;
                tv_yayun1.setTextColor(getResources().getColor(R.color.text_color));
                tv_yayun1.setBackgroundResource(R.drawable.shape_btn);
                tv_yayun2.setTextColor(getResources().getColor(R.color.white));
                tv_yayun2.setBackgroundResource(R.drawable.shape_btn_select);
                tv_yayun3.setTextColor(getResources().getColor(R.color.text_color));
                tv_yayun3.setBackgroundResource(R.drawable.shape_btn);
                break;
            case R.id.cang_yayun3:
                yayunfangshi = 3;
                tv_yayun1.setTextColor(getResources().getColor(R.color.text_color));
                tv_yayun1.setBackgroundResource(R.drawable.shape_btn);
                tv_yayun2.setTextColor(getResources().getColor(R.color.text_color));
                tv_yayun2.setBackgroundResource(R.drawable.shape_btn);
                tv_yayun3.setTextColor(getResources().getColor(R.color.white));
                tv_yayun3.setBackgroundResource(R.drawable.shape_btn_select);
                break;
            case R.id.cang_qi:
                verseLength = 7;
                tv_zishu1.setTextColor(getResources().getColor(R.color.text_color));
                tv_zishu1.setBackgroundResource(R.drawable.shape_btn);
                tv_zishu2.setTextColor(getResources().getColor(R.color.white));
                tv_zishu2.setBackgroundResource(R.drawable.shape_btn_select);
                break;
            case R.id.cang_wu:
                verseLength = 5;
                tv_zishu1.setTextColor(getResources().getColor(R.color.white));
                tv_zishu1.setBackgroundResource(R.drawable.shape_btn_select);
                tv_zishu2.setTextColor(getResources().getColor(R.color.text_color));
                tv_zishu2.setBackgroundResource(R.drawable.shape_btn);
                break;
            // The five position chips map one-to-one to cang values 1 to 5. The case body repeats
            // for each chip with only the selected index changed, so adding a chip means updating
            // every case in this group.
            case R.id.cang_location1:
                cang = 1;
                tv_weizhi1.setTextColor(getResources().getColor(R.color.white));
                tv_weizhi1.setBackgroundResource(R.drawable.shape_btn_select);

                tv_weizhi2.setTextColor(getResources().getColor(R.color.text_color));
                tv_weizhi2.setBackgroundResource(R.drawable.shape_btn);
                tv_weizhi3.setTextColor(getResources().getColor(R.color.text_color));
                tv_weizhi3.setBackgroundResource(R.drawable.shape_btn);
                tv_weizhi4.setTextColor(getResources().getColor(R.color.text_color));
                tv_weizhi4.setBackgroundResource(R.drawable.shape_btn);
                tv_weizhi5.setTextColor(getResources().getColor(R.color.text_color));
                tv_weizhi5.setBackgroundResource(R.drawable.shape_btn);
                break;
            case R.id.cang_location2:
                cang = 2;
                tv_weizhi2.setTextColor(getResources().getColor(R.color.white));
                tv_weizhi2.setBackgroundResource(R.drawable.shape_btn_select);

                tv_weizhi1.setTextColor(getResources().getColor(R.color.text_color));
                tv_weizhi1.setBackgroundResource(R.drawable.shape_btn);
                tv_weizhi3.setTextColor(getResources().getColor(R.color.text_color));
                tv_weizhi3.setBackgroundResource(R.drawable.shape_btn);
                tv_weizhi4.setTextColor(getResources().getColor(R.color.text_color));
                tv_weizhi4.setBackgroundResource(R.drawable.shape_btn);
                tv_weizhi5.setTextColor(getResources().getColor(R.color.text_color));
                tv_weizhi5.setBackgroundResource(R.drawable.shape_btn);
                break;
            case R.id.cang_location3:
                cang = 3;
                tv_weizhi3.setTextColor(getResources().getColor(R.color.white));
                tv_weizhi3.setBackgroundResource(R.drawable.shape_btn_select);

                tv_weizhi2.setTextColor(getResources().getColor(R.color.text_color));
                tv_weizhi2.setBackgroundResource(R.drawable.shape_btn);
                tv_weizhi1.setTextColor(getResources().getColor(R.color.text_color));
                tv_weizhi1.setBackgroundResource(R.drawable.shape_btn);
                tv_weizhi4.setTextColor(getResources().getColor(R.color.text_color));
                tv_weizhi4.setBackgroundResource(R.drawable.shape_btn);
                tv_weizhi5.setTextColor(getResources().getColor(R.color.text_color));
                tv_weizhi5.setBackgroundResource(R.drawable.shape_btn);
                break;
            case R.id.cang_location4:
                cang = 4;
                tv_weizhi4.setTextColor(getResources().getColor(R.color.white));
                tv_weizhi4.setBackgroundResource(R.drawable.shape_btn_select);

                tv_weizhi2.setTextColor(getResources().getColor(R.color.text_color));
                tv_weizhi2.setBackgroundResource(R.drawable.shape_btn);
                tv_weizhi3.setTextColor(getResources().getColor(R.color.text_color));
                tv_weizhi3.setBackgroundResource(R.drawable.shape_btn);
                tv_weizhi1.setTextColor(getResources().getColor(R.color.text_color));
                tv_weizhi1.setBackgroundResource(R.drawable.shape_btn);

                tv_weizhi5.setTextColor(getResources().getColor(R.color.text_color));
                tv_weizhi5.setBackgroundResource(R.drawable.shape_btn);
                break;
            case R.id.cang_location5:
                cang = 5;
                tv_weizhi5.setTextColor(getResources().getColor(R.color.white));
                tv_weizhi5.setBackgroundResource(R.drawable.shape_btn_select);

                tv_weizhi2.setTextColor(getResources().getColor(R.color.text_color));
                tv_weizhi2.setBackgroundResource(R.drawable.shape_btn);
                tv_weizhi3.setTextColor(getResources().getColor(R.color.text_color));
                tv_weizhi3.setBackgroundResource(R.drawable.shape_btn);
                tv_weizhi4.setTextColor(getResources().getColor(R.color.text_color));
                tv_weizhi4.setBackgroundResource(R.drawable.shape_btn);
                tv_weizhi1.setTextColor(getResources().getColor(R.color.text_color));
                tv_weizhi1.setBackgroundResource(R.drawable.shape_btn);
                break;
            case R.id.cang_create:
                times = UserInfoUtil.getTimes(getActivity());
                boolean isLogin = LoginManager.getInstance().isLogin();
                // The gate applies only once the stored counter exceeds 1. In that case a
                // logged-out user is sent to MyLoginActivity, and a logged-in user whose VIP days
                // equal 0 is sent to MyVipActivity. Both branches return before any validation or
                // counting.
                if (times > 1) {
                    if (!isLogin) {
                        startActivity(new Intent(getActivity(), MyLoginActivity.class));
                        return;
                    } else {
                        if (LoginManager.getInstance().getUserInfo().getVip_info().getDays() == 0) {
                            startActivity(new Intent(getActivity(), MyVipActivity.class));
                            return;
                        }
                    }

                }
                // The counter is increased and saved before the input is checked, so a tap that
                // ends in an error toast still counts.
                createCount = createCount + 1;
                UserInfoUtil.setTimes(getActivity(), createCount);
                // The checks run in order: empty text, then length, then character class. Only the
                // first failing check shows a toast.
                if (TextUtils.isEmpty(edit_verse.getText().toString())) {
                    Toast.makeText(getActivity().getApplicationContext(), "请输入正确内容", Toast.LENGTH_SHORT).show();
                } else if (edit_verse.getText().toString().length() >= 8) {
                    Toast.makeText(getActivity().getApplicationContext(), "最多可以输入7个字", Toast.LENGTH_SHORT).show();
                } else {
                    versename = edit_verse.getText().toString();
                    // Input passes only if every character is in the basic CJK range. "春风" is
                    // accepted, while "春a" and "12" both fail the regex and get the
                    // no-digits-or-letters toast.
                    if (judgeHanzi(versename) && !TextUtils.isDigitsOnly(edit_verse.getText().toString())) {
                        Intent intent = new Intent(getActivity(), VerseParticularsActivity.class);
                        intent.putExtra("versename", versename);
                        // The position choice travels under the key "mode", while length and rhyme
                        // travel under "length" and "yayun". Renaming a key here changes where the
                        // receiving activity finds the value.
                        intent.putExtra("mode", cang);
                        intent.putExtra("length", verseLength);
                        intent.putExtra("yayun", yayunfangshi);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "请不要输入数字或字母喔", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }
    }

    /**
     * Uses String.matches, which must match the whole string, and the + needs at least one
     * character. An empty string therefore returns false, and a single character outside the range
     * anywhere makes the result false.
     */
    public boolean judgeHanzi(String str) {

        String regex = "[\\u4e00-\\u9fa5]+";

        return str.matches(regex);

    }

}
