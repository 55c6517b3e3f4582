/*
 * Screen that requests an acrostic poem from the server and shows it in one text view. onCreate
 * finds the view and starts loadVerse. loadVerse builds the query from the intent extras and sends
 * a GET request. The reply's data array is joined into lines and passed to showContent, which
 * switches to the UI thread before setting the text. The title and the requested name both come
 * from the versename extra.
 */
package com.dordevio.newsignedtoolpro.gexing;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.common.android.utils.http.HttpCallback;
import com.common.android.utils.http.HttpClient;
import com.dordevio.android.lib.base.activity.TopTitleBarActivity;
import com.dordevio.android.lib.base.entity.ServerResult;
import com.dordevio.android.lib.user.request.UserHttpHelper;
import com.dordevio.newsignedtoolpro.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;

import okhttp3.Call;

/**
 * 藏头诗详情：按名字、藏字位置、字数和押韵方式向服务器请求，每个字一行
 */
public class VerseParticularsActivity extends TopTitleBarActivity {

    private TextView mTvContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate, because this class never sets the content view itself.
        mTvContent = (TextView) findViewById(R.id.verse_content);
        loadVerse();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verse_particulars;
    }

    @Override
    protected String getTitleContent() {
        return getIntent().getStringExtra("versename");
    }

    private void loadVerse() {
        // Missing extras default to mode 1, length 5 and yayun 1. A name "ab" with no other extras
        // gives poem/acrostic?name=ab&mode=1&length=5&yayun=1 after the base URL.
        String url = UserHttpHelper.getBaseUrl() + "poem/acrostic?name=" + Uri.encode(getTitleContent())
                + "&mode=" + getIntent().getIntExtra("mode", 1)
                + "&length=" + getIntent().getIntExtra("length", 5)
                + "&yayun=" + getIntent().getIntExtra("yayun", 1);
        HttpClient.get(url, new HttpCallback.HttpStringResponse() {
            @Override
            protected void onFailure(Call call, IOException e) {
                showContent(getString(R.string.req_failure_tip));
            }

            @Override
            protected void onResponse(Call call, String response) {
                try {
                    ServerResult result = new ServerResult(response);
                    if (!result.isSucc()) {
                        // The server's message is shown in place of the poem.
                        showContent(result.getMsg());
                        return;
                    }
                    // Data that is not an array throws ClassCastException, which is caught below
                    // together with JSON errors.
                    JSONArray lines = (JSONArray) result.getData();
                    StringBuilder verse = new StringBuilder();
                    for (int i = 0; i < lines.length(); i++) {
                        // Adds a newline only between entries: ["A","B"] becomes "A\nB", and an
                        // empty array shows empty text.
                        verse.append(i == 0 ? "" : "\n").append(lines.getString(i));
                    }
                    showContent(verse.toString());
                } catch (JSONException | ClassCastException e) {
                    showContent(getString(R.string.req_failure_tip));
                }
            }
        });
    }

    private void showContent(final String content) {
        // The HTTP callbacks are not assumed to run on the UI thread, and views may only be
        // changed there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvContent.setText(content);
            }
        });
    }
}
