package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

/**
 * The base of the home screen; the update dialog's listener closes it when an update is refused.
 */
public class HomeParentActivity extends BaseActivity {
}
