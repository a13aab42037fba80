/*
 * Settings screen that shows the image cache size, switches push delivery on and off, and handles
 * logout, cache clearing and opening the Bluetooth search. Logout wipes the stored user info and
 * alias, closes every activity and then opens login. Clearing the cache asks for confirmation
 * first and then shows the new size.
 */
package com.melverex.deliverybusiness.view.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.utils.ActivityGroupUtils;
import com.melverex.deliverybusiness.model.utils.GlideCacheUtil;
import com.melverex.deliverybusiness.view.dialog.ConfirmDialog;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.switch1)
    Switch switch1;
    @BindView(R.id.switch2)
    Switch switch2;
    @BindView(R.id.tv_cache)
    TextView tvCache;

    @Override
    public void initView() {
        setTitle("设置");
        // The size text is read once here and read again after clearing, so it can go stale if the
        // cache grows while the screen is open.
        tvCache.setText(GlideCacheUtil.getInstance().getCacheSize(this));
    }

    @Override
    public void initData() {
        switch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires only when the switch changes, so push is not started or stopped just by
                // opening the screen.
                if (isChecked) {
                    JPushInterface.resumePush(getApplicationContext());
                } else {
                    JPushInterface.stopPush(getApplicationContext());
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.exit, R.id.rl_cache, R.id.tv_bluetooth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bluetooth:
                startNewActivity(SearchBluetoothActivity.class);
                break;
            case R.id.exit:
                // Stored credentials are cleared first, and login is started after
                // finishAllActivity so the new login screen is not closed along with the others.
                preferencesUtils.putObject("userInfo", null);
                preferencesUtils.put("aliasId", "");
                ActivityGroupUtils.finishAllActivity();
                startNewActivity(LoginActivity.class);
                JPushInterface.stopPush(this);
                break;
            case R.id.rl_cache:
                // Only the right button's listener clears the cache; the left button gets no
                // listener.
                ConfirmDialog.showDialog(this, "提示", "清空缓存？", "取消",
                        "确定", null, new ConfirmDialog.OnRightListener() {
                            @Override
                            public void onClick(ConfirmDialog dialog) {
                                GlideCacheUtil.getInstance().clearImageAllCache(SettingActivity.this);
                                Toast.makeText(SettingActivity.this, "清理成功", Toast.LENGTH_SHORT).show();
                                // Reads the size again so the label shows the result of the clear.
                                tvCache.setText(GlideCacheUtil.getInstance().getCacheSize(SettingActivity.this));
                            }
                        });
                break;
        }
    }
}
