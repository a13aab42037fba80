/*
 * Collects a name, phone, house number and a map-picked address, and returns them to the calling
 * screen. initData reads disType from the launching intent, picks the title from it, then installs
 * the click listeners. Tapping the address row opens ChooseMapAddressActivity for a result, and
 * onActivityResult stores the picked address and coordinates in fields that the commit listener
 * later reads. The commit button checks name and phone before returning everything with result
 * code 5001.
 */
package com.melverex.deliverybusiness.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverex.deliverybusiness.R;

public class WriteDistributionMessageActivity extends BaseActivity {


    @BindView(R.id.tv_distributionMessage_Address)
    TextView tvDistributionMessageAddress;
    @BindView(R.id.et_distributionMessage_HomeNum)
    EditText etDistributionMessageHomeNum;
    @BindView(R.id.et_distributionMessage_Name)
    EditText etDistributionMessageName;
    @BindView(R.id.et_distributionMessage_Phone)
    EditText etDistributionMessagePhone;
    @BindView(R.id.distributionMessage_Commit)
    TextView distributionMessageCommit;
    @BindView(R.id.ll_distributionMessage_Address)
    LinearLayout llDistributionMessageAddress;
    /**
     * Set only by onActivityResult, so if no address was picked before commit, address is sent as
     * null and both coordinates as 0.
     */
    private String address;
    private double latitude;
    private double longitude;
    /**
     * Is 0 when the intent is null or lacks the extra, and is echoed back unchanged in the result.
     */
    private int disType;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            disType = intent.getIntExtra("disType", 0);
        }
        // Values 1 and 2 choose specific titles; any other value, including the default 0, falls
        // through to a generic one.
        switch (disType) {
            case 1:
                setTitle("寄送方信息");
                break;
            case 2:
                setTitle("接收方信息");
                break;
            default:
                setTitle("填写信息");
                break;
        }
        initClick();
    }

    @Override
    public void initView() {

    }

    private void initClick() {
        showImageLeft(R.mipmap.ic_white_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                finish();
            }
        });
        // setOnClickListener replaces any listener the view held before, so whichever of these
        // handlers and the binding's onViewClicked listener was set last is the one that handles
        // clicks.
        llDistributionMessageAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WriteDistributionMessageActivity.this, ChooseMapAddressActivity.class);
                // 5004 is the request code that onActivityResult checks for before reading the
                // picked location.
                startActivityForResult(intent, 5004);
            }
        });
        //提交
        distributionMessageCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String homeNum = etDistributionMessageHomeNum.getText().toString();
                String name = etDistributionMessageName.getText().toString();
                String phone = etDistributionMessagePhone.getText().toString();
                // Name is checked before phone, so with both empty only the name toast shows; the
                // house number is never checked and may be empty.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(WriteDistributionMessageActivity.this, "姓名不可为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(WriteDistributionMessageActivity.this, "电话不可为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("disType", disType);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("address", address);
                intent.putExtra("name", name);
                intent.putExtra("phone", phone);
                intent.putExtra("homeNum", homeNum);
                setResult(5001, intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and a non-null intent are checked, so any result code that carries
        // data updates the location; each coordinate defaults to 0 when absent.
        if (requestCode == 5004 && data != null) {
            address = data.getStringExtra("address");
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);

            tvDistributionMessageAddress.setText(address);
        }
    }

    @OnClick({R.id.ll_distributionMessage_Address, R.id.distributionMessage_Commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_distributionMessage_Address:

                break;
            case R.id.distributionMessage_Commit:

                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_write_distribution_message;
    }
}
