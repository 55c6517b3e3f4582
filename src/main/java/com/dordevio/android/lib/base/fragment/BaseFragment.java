/*
 * Fragment base. It inflates getLayoutId() without attaching it and runs initView on the new view
 * before returning it. It also has the same start-by-class and null-safe click helpers as
 * BaseActivity.
 */
package com.dordevio.android.lib.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 作用：Fragment基类，加载 getLayoutId() 的布局后调用 initView
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager adds the returned view to container.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    public void startActivity(Class<?> clazz) {
        // getContext() is null while the fragment is detached, so call this only while attached.
        startActivity(new Intent(getContext(), clazz));
    }

    protected void setViewClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);
}
