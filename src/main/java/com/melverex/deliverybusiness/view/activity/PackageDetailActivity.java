/*
 * Shows one delivery order passed in the intent as "disOrder" and opens the next step for it.
 * initData copies sender, receiver, price and time fields into the views and maps the status and
 * pay type to labels. initView reads the shop id and sets the title and back arrow. Tapping the
 * order layout either opens PayDisOrderActivity for an unpaid order, forwarding the shop id, or
 * shows a DistributionDetailDialog chosen by status. Returning from payment with result 5002
 * closes this screen.
 */
package com.melverex.deliverybusiness.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melverex.deliverybusiness.PayDisOrderActivity;
import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.bean.RecordsBean;
import com.melverex.deliverybusiness.view.dialog.DistributionDetailDialog;

public class PackageDetailActivity extends BaseActivity {

    @BindView(R.id.packageDetail_orderNo)
    TextView packageDetailOrderNo;
    @BindView(R.id.packageDetail_orderTime)
    TextView packageDetailOrderTime;
    @BindView(R.id.packageDetail_sendName)
    TextView packageDetailSendName;
    @BindView(R.id.packageDetail_sendPhone)
    TextView packageDetailSendPhone;
    @BindView(R.id.packageDetail_sendAddress)
    TextView packageDetailSendAddress;
    @BindView(R.id.packageDetail_getName)
    TextView packageDetailGetName;
    @BindView(R.id.packageDetail_getPhone)
    TextView packageDetailGetPhone;
    @BindView(R.id.packageDetail_getAddress)
    TextView packageDetailGetAddress;
    @BindView(R.id.packageDetail_money)
    TextView packageDetailMoney;
    @BindView(R.id.packageDetail_payType)
    TextView packageDetailPayType;
    @BindView(R.id.packageDetail_xdTime)
    TextView packageDetailXdTime;
    @BindView(R.id.packageDetail_orderPSLayout)
    LinearLayout packageDetailOrderPSLayout;
    @BindView(R.id.packageDetail_psType)
    TextView packageDetailPsType;

    /**
     * Only forwarded to PayDisOrderActivity as "data".
     */
    private String shopId;
    /**
     * Stays null when the extra is missing; initData and onViewClicked both return early in that
     * case.
     */
    private RecordsBean bean;

    @BindView(R.id.ll_packageDetail_payType)
    LinearLayout llPackageDetailPayType;
    @BindView(R.id.packageDetail_contactBtn)
    TextView packageDetailContactBtn;

    @Override
    public void initData() {
        bean = (RecordsBean) getIntent().getSerializableExtra("disOrder");
        // With no order, every view keeps its layout text.
        if (bean == null) {
            return;
        }
        packageDetailOrderNo.setText(bean.getPayNum());
        packageDetailOrderTime.setText(bean.getCreateTime());
        packageDetailSendName.setText(bean.getStartName());
        packageDetailSendPhone.setText(bean.getStartPhone());
        packageDetailSendAddress.setText(bean.getStartAddress());

        packageDetailGetName.setText(bean.getEndName());
        packageDetailGetPhone.setText(bean.getEndPhone());
        packageDetailGetAddress.setText(bean.getEndAddress());

        // Concatenating with "" turns the price into a String, so it never reaches the int setText
        // overload, which treats its argument as a resource id.
        packageDetailMoney.setText("" + bean.getOrderPrice());
        packageDetailXdTime.setText(bean.getPayTime());

        // Statuses 1 and 3 both read as delivering and are the only ones that make the contact
        // button visible; status 2 and unknown values leave the label at its layout text.
        switch (bean.getStatus()) {
            case 0:
                packageDetailPsType.setText("未支付");
                // An unpaid order hides the pay-type row.
                llPackageDetailPayType.setVisibility(View.GONE);
                break;
            case 1:
                packageDetailPsType.setText("配送中");
                packageDetailContactBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                break;
            case 3:
                packageDetailPsType.setText("配送中");
                packageDetailContactBtn.setVisibility(View.VISIBLE);
                break;
            case 4:
                packageDetailPsType.setText("已取货");
                break;
            case 5:
                packageDetailPsType.setText("已送达");
                break;
            case 6:
                packageDetailPsType.setText("已取消");
                break;
        }

        // Pay type 0 is balance, 1 Alipay, 2 WeChat and 3 delivery card; any other value shows the
        // unpaid label.
        switch (bean.getPayType()) {
            case 1:
                packageDetailPayType.setText("支付宝支付");
                break;
            case 2:
                packageDetailPayType.setText("微信支付");
                break;
            case 3:
                packageDetailPayType.setText("配送卡支付");
                break;
            case 0:
                packageDetailPayType.setText("余额支付");
                break;
            default:
                packageDetailPayType.setText("未支付");
                break;
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_package_detail;
    }

    @Override
    public void initView() {
        // Stored for the payment screen launched from onViewClicked.
        shopId = getIntent().getStringExtra("data");

        setTitle("配送订单详情");
        // The back arrow only finishes this activity.
        showImageLeft(R.mipmap.ic_white_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler after super.onCreate has run.
        ButterKnife.bind(this);
    }

    /**
     * Only the order layout has a branch here, and a tap on it is ignored while bean is null.
     */
    @OnClick({R.id.packageDetail_orderPSLayout, R.id.packageDetail_contactBtn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.packageDetail_orderPSLayout) {
            if (bean == null) {
                return;
            }
            // The status picks the dialog's second argument: 1 gives 2, 3 gives 3, 4 and 5 both
            // give 4, 6 gives 1, and 2 opens nothing. The third argument is always 1, and the rest
            // are the order id and its start and end coordinates.
            switch (bean.getStatus()) {
                case 0: {
                    Intent intent = new Intent(this, PayDisOrderActivity.class);
                    intent.putExtra("disOrder", bean);
                    intent.putExtra("data", shopId);
                    // Request code 5002 is matched in onActivityResult.
                    startActivityForResult(intent, 5002);
                    break;
                }
                case 1: {
                    new DistributionDetailDialog(
                            this,
                            2,
                            1,
                            bean.getId(),
                            bean.getStartLatitude(),
                            bean.getStartLongitude(),
                            bean.getEndLatitude(),
                            bean.getEndLongitude())
                            .show();
                    break;
                }
                case 2: {
                    break;
                }
                case 3: {
                    new DistributionDetailDialog(
                            this,
                            3,
                            1,
                            bean.getId(),
                            bean.getStartLatitude(),
                            bean.getStartLongitude(),
                            bean.getEndLatitude(),
                            bean.getEndLongitude())
                            .show();
                    break;
                }
                case 4: {
                    new DistributionDetailDialog(
                            this,
                            4,
                            1,
                            bean.getId(),
                            bean.getStartLatitude(),
                            bean.getStartLongitude(),
                            bean.getEndLatitude(),
                            bean.getEndLongitude())
                            .show();
                    break;
                }
                case 5: {
                    new DistributionDetailDialog(
                            this,
                            4,
                            1,
                            bean.getId(),
                            bean.getStartLatitude(),
                            bean.getStartLongitude(),
                            bean.getEndLatitude(),
                            bean.getEndLongitude())
                            .show();
                    break;
                }
                case 6: {
                    new DistributionDetailDialog(
                            this,
                            1,
                            1,
                            bean.getId(),
                            bean.getStartLatitude(),
                            bean.getStartLongitude(),
                            bean.getEndLatitude(),
                            bean.getEndLongitude())
                            .show();
                    break;
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request and result codes must be 5002; any other combination leaves this screen
        // open.
        if (requestCode == 5002 && resultCode == 5002) {
            finish();
        }
    }
}
