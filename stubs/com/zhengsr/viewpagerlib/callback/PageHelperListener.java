// Stand-in for the viewpagerlib library's PageHelperListener (not served by any registry): a small replacement written from this app's calls.
package com.zhengsr.viewpagerlib.callback;

import android.view.View;

/** 每一页视图创建后回调，由使用方填充内容。 */
public interface PageHelperListener {
    void getItemView(View view, Object data);
}
