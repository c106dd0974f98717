package com.music.search.base;

import android.app.Activity;

/**
 * Base screen: each activity finds its views in initView, creates its models in initData and
 * wires its listeners in initListener, in the order its onCreate chooses.
 */
public abstract class BaseActivity extends Activity {

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initListener();
}
