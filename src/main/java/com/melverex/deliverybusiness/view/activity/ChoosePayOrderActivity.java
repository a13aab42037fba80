/*
 * Lets the user choose how to pay for an order and returns the choice as an integer payType extra
 * with result code 5003. Four radio buttons are toggled by tapping their rows. The balance, Wx and
 * Zfb buttons are kept mutually exclusive by their listeners. Two intent flags set the rules for
 * the card: isCard hides its row, and isCardDistance decides whether the card stands alone or can
 * be added to one of the other methods. On commit, the checked combination is validated and mapped
 * to a code from 1 to 7.
 */
package com.melverex.deliverybusiness.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.bean.RecordsBean;

public class ChoosePayOrderActivity extends BaseActivity {

    @BindView(R.id.ll_choosePay_card)
    LinearLayout llChoosePayCard;
    @BindView(R.id.ll_choosePay_yuE)
    LinearLayout llChoosePayYuE;
    @BindView(R.id.ll_choosePay_wx)
    LinearLayout llChoosePayWx;
    @BindView(R.id.ll_choosePay_zfb)
    LinearLayout llChoosePayZfb;
    @BindView(R.id.rb_choosePay_yuE)
    RadioButton rbChoosePayYuE;
    @BindView(R.id.rb_choosePay_wx)
    RadioButton rbChoosePayWx;
    @BindView(R.id.rb_choosePay_zfb)
    RadioButton rbChoosePayZfb;
    @BindView(R.id.rb_choosePay_card)
    RadioButton rbChoosePayCard;

    @BindView(R.id.tv_choosePay_commit)
    TextView tvChoosePayCommit;

    private RecordsBean disOrder;
    /**
     * Only decides whether the card row is shown. In onViewClicked a local variable of the same
     * name shadows it and holds the card button's state.
     */
    private boolean isCard;
    /**
     * When true, the card excludes the other three methods and may be submitted alone. When false,
     * it can only be combined with one of them.
     */
    private boolean isCardDistance;

    @Override
    public void initView() {
        setTitle("选择支付方式");

        this.showImageLeft(R.mipmap.ic_white_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        disOrder= (RecordsBean) getIntent().getSerializableExtra("disOrder");
        isCard = getIntent().getBooleanExtra("isCard",false);
        isCardDistance = getIntent().getBooleanExtra("isCardDistance",false);

        // With the row hidden, the card option cannot be tapped on this screen.
        if(!isCard){
            llChoosePayCard.setVisibility(View.GONE);

        }

        initClick();
    }

    private void initClick() {

        // Checking balance clears Wx and Zfb, so at most one of the three non-card methods is set.
        // The card is also cleared, but only under isCardDistance.
        rbChoosePayYuE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rbChoosePayWx.setChecked(false);
                    rbChoosePayZfb.setChecked(false);
                    if(isCardDistance){
                        rbChoosePayCard.setChecked(false);
                    }

                }

            }
        });
        rbChoosePayWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rbChoosePayYuE.setChecked(false);
                    rbChoosePayZfb.setChecked(false);
                    if(isCardDistance){
                        rbChoosePayCard.setChecked(false);
                    }
                }

            }
        });
        rbChoosePayZfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rbChoosePayYuE.setChecked(false);
                    rbChoosePayWx.setChecked(false);
                    if(isCardDistance){
                        rbChoosePayCard.setChecked(false);
                    }
                }


            }
        });
        // The card clears the other methods only under isCardDistance. Otherwise it can sit beside
        // one of them, which gives the combined codes 4 to 6.
        rbChoosePayCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked && isCardDistance){
                    rbChoosePayYuE.setChecked(false);
                    rbChoosePayWx.setChecked(false);
                    rbChoosePayZfb.setChecked(false);
                }

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_pay_order;
    }

    @OnClick({R.id.ll_choosePay_card, R.id.ll_choosePay_yuE, R.id.ll_choosePay_wx, R.id.ll_choosePay_zfb, R.id.tv_choosePay_commit})
    public void onViewClicked(View view) {
        Intent intent;
        boolean isYuE,isWx,isZfb,isCard;
        switch (view.getId()) {
            case R.id.ll_choosePay_card:
                // A row tap flips its button. Turning it on fires the listeners above, while
                // turning it off clears only that button.
                rbChoosePayCard.setChecked(!rbChoosePayCard.isChecked());
                break;
            case R.id.ll_choosePay_yuE:
                rbChoosePayYuE.setChecked(!rbChoosePayYuE.isChecked());
                break;
            case R.id.ll_choosePay_wx:
                rbChoosePayWx.setChecked(!rbChoosePayWx.isChecked());
                break;
            case R.id.ll_choosePay_zfb:
                rbChoosePayZfb.setChecked(!rbChoosePayZfb.isChecked());
                break;
            case R.id.tv_choosePay_commit:
                isYuE = rbChoosePayYuE.isChecked();
                isWx = rbChoosePayWx.isChecked();
                isZfb = rbChoosePayZfb.isChecked();
                isCard=rbChoosePayCard.isChecked();


                // Under isCardDistance, any single checked option passes, including the card
                // alone. Otherwise one of the three non-card methods must be checked, so the card
                // alone is rejected.
                if(isCardDistance){
                    if(!isYuE && !isWx && !isZfb && !isCard){
                        Toast.makeText(ChoosePayOrderActivity.this,"选择支付方式!",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else {
                    if(!isYuE && !isWx && !isZfb){
                        Toast.makeText(ChoosePayOrderActivity.this,"配送卡不满足条件!",Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
                intent = new Intent();
                // Codes are balance 1, Wx 2, Zfb 3; the same with the card 4, 5, 6; card alone 7.
                // For example, isCardDistance false with Wx and the card checked gives 5.
                // isCardDistance true with only the card checked falls through to 7.
                if(isYuE && !isCard) { //余额支付
                    intent.putExtra("payType",1);
                }else if(isYuE && isCard){  //配送卡+余额
                    intent.putExtra("payType",4);

                }else if(isWx && !isCard){  //微信
                    intent.putExtra("payType",2);

                }else if(isWx && isCard){  //配送卡+微信
                    intent.putExtra("payType",5);

                }else if(isZfb && !isCard){  //支付宝
                    intent.putExtra("payType",3);

                }else if(isZfb && isCard){
                    intent.putExtra("payType",6);
                }else if(isCard){  //配送卡
                    intent.putExtra("payType",7);
                }
                // The caller reads payType from the data returned with code 5003.
                setResult(5003,intent);
                finish();
                break;
        }
    }


}
