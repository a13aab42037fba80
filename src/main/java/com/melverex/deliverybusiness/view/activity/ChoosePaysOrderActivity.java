/*
 * Lets the user pick a payment method (balance, WeChat, Alipay or card) for a delivery order, then
 * either returns the choice to the calling screen or pays the order through the server. Intent
 * extras read in initData decide the mode: an order object with orderId 0 makes commit return a
 * payType code with result 5003, while a nonzero orderId makes commit call one of three pay
 * methods. Row clicks toggle radio buttons, and checked-change listeners keep balance, WeChat and
 * Alipay mutually exclusive, plus the card when isCardDistance is set. Each network call runs as
 * an RxJava Single on a new thread and reports back on the main thread, treating a code below 2000
 * as success.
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

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.api.BaseResponse;
import com.melverex.deliverybusiness.api.HttpClient;
import com.melverex.deliverybusiness.model.InfoModel;
import com.melverex.deliverybusiness.model.bean.RecordsBean;
import com.melverex.deliverybusiness.model.bean.WxPay;
import com.melverex.deliverybusiness.model.entity.UserInfo;
import com.melverex.deliverybusiness.model.utils.MyGsonUtils;
import com.melverex.deliverybusiness.model.utils.PayUtils;
import com.melverex.deliverybusiness.model.utils.PreferencesUtils;

import java.util.concurrent.Callable;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChoosePaysOrderActivity extends BaseActivity implements PayUtils.AliPayCallBack{

    @BindView(R.id.rb_choosePay_yuE)
    RadioButton rbChoosePayYuE;
    @BindView(R.id.tv_yu)
    TextView tv_yu;
    @BindView(R.id.ll_choosePay_yuE)
    LinearLayout llChoosePayYuE;
    @BindView(R.id.rb_choosePay_wx)
    RadioButton rbChoosePayWx;
    @BindView(R.id.ll_choosePay_wx)
    LinearLayout llChoosePayWx;
    @BindView(R.id.rb_choosePay_zfb)
    RadioButton rbChoosePayZfb;
    @BindView(R.id.ll_choosePay_zfb)
    LinearLayout llChoosePayZfb;
    @BindView(R.id.rb_choosePay_card)
    RadioButton rbChoosePayCard;
    @BindView(R.id.ll_choosePay_card)
    LinearLayout llChoosePayCard;
    @BindView(R.id.tv_choosePay_commit)
    TextView tvChoosePayCommit;
    /**
     * Order passed in by the caller; when present together with orderId 0, commit only reports the
     * choice back.
     */
    private RecordsBean disOrder;
    /**
     * isCard and isCardDistance must both be true for the card row to stay visible; isCardDistance
     * also makes the card exclusive with the other methods and lets it count as a valid choice on
     * commit.
     */
    private boolean isCard;
    private boolean isCardDistance;
    /**
     * Zero means there is no order to pay here; any other value makes commit pay that order
     * directly.
     */
    private int orderId=0;
    /**
     * Static, so these are shared by every instance of the activity and outlive it; each initView
     * refills them.
     */
    public static PreferencesUtils preferencesUtils;
    private static UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; initData reads these views and sets listeners on them, so it
        // relies on this binding having happened first.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_pay_order;
    }

    @Override
    public void initView() {
          // Runs before the stored user is loaded; initData starts the balance request and wires
          // the click handling.
          initData();
        preferencesUtils = PreferencesUtils.get(this);
        String userjson = preferencesUtils.getString("userInfo");
        // The user is parsed from the JSON string stored under the userInfo key.
        userInfo = MyGsonUtils.getBeanByJson(userjson, UserInfo.class);
    }

    @Override
    public void initData() {
        disOrder = (RecordsBean) getIntent().getSerializableExtra("disOrder");
        isCard = getIntent().getBooleanExtra("isCard",false);
        isCardDistance = getIntent().getBooleanExtra("isCardDistance",false);
        orderId = getIntent().getIntExtra("orderId",0);

        // The two checks are separate, so the row is hidden if either flag is false and shown only
        // when both are true.
        if (!isCard) {
            llChoosePayCard.setVisibility(View.GONE);
        }
        if (!isCardDistance) {
            llChoosePayCard.setVisibility(View.GONE);
        }
        getInfo();
        initClick();
    }

    private void initClick() {

        // Tapping a row flips its radio button, so a selected method can be cleared again; the
        // checked-change listeners below then uncheck the other methods.
        llChoosePayYuE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbChoosePayYuE.setChecked(!rbChoosePayYuE.isChecked());
            }
        });

        llChoosePayWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbChoosePayWx.setChecked(!rbChoosePayWx.isChecked());
            }
        });

        llChoosePayZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbChoosePayZfb.setChecked(!rbChoosePayZfb.isChecked());
            }
        });

        llChoosePayCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbChoosePayCard.setChecked(!rbChoosePayCard.isChecked());
            }
        });

        tvChoosePayCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean rbYuE = rbChoosePayYuE.isChecked();
                boolean rbWX = rbChoosePayWx.isChecked();
                boolean rbZFB = rbChoosePayZfb.isChecked();
                boolean rbCrad = rbChoosePayCard.isChecked();
                // The card counts as a choice only when isCardDistance is set; otherwise at least
                // one of balance, WeChat or Alipay must be checked.
                if (isCardDistance) {
                    if (rbYuE == false && rbWX == false && rbZFB == false&&rbCrad==false) {
                        showInfo("选择支付方式!");
                        return;
                    }
                }else {
                    if (rbYuE == false && rbWX == false && rbZFB == false) {
                        showInfo("选择支付方式!");
                        return;
                    }
                }

                // Selection mode: the branches are tried in order, pairing each method with the
                // card flag. For example, balance alone gives payType 1, balance with card gives 4
                // and card alone gives 7; WeChat gives 2 or 5, and Alipay gives 3 or 6.
                if (disOrder!=null&&orderId==0) {
                    Intent intent = new Intent();
                    if (rbYuE && rbCrad==false) {
                        intent.putExtra("payType", 1);
                    }else if (rbYuE && rbCrad) {
                        intent.putExtra("payType", 4);
                    } else if (rbWX && rbCrad==false) {
                        intent.putExtra("payType", 2);
                    }else if (rbWX && rbCrad) {
                        intent.putExtra("payType", 5);
                    } else if (rbZFB && rbCrad==false) {
                        intent.putExtra("payType", 3);
                    }else if (rbZFB && rbCrad) {
                        intent.putExtra("payType", 6);
                    } else if (rbCrad) {
                        intent.putExtra("payType", 7);
                    }
                    // The caller receives result code 5003 together with the chosen payType.
                    setResult(5003, intent);
                    finish();
                }else if (orderId!=0){
                    if (rbYuE) {
                        payOrderByYuE(orderId);
                    } else if (rbWX) {
                        payWx(orderId);
                    } else if (rbZFB) {
                        payZfb(orderId);
                    }
                }

            }
        });


        // Each listener clears the other methods only when its own button becomes checked. Each
        // setChecked(false) here fires the other listeners with isChecked false, and those do
        // nothing, so the calls never loop.
        rbChoosePayYuE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbChoosePayWx.setChecked(false);
                    rbChoosePayZfb.setChecked(false);
                    // When isCardDistance is false the card is left alone, so it can stay checked
                    // alongside another method.
                    if (isCardDistance) {
                        rbChoosePayCard.setChecked(false);
                    }
                }
            }
        });
        rbChoosePayWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbChoosePayYuE.setChecked(false);
                    rbChoosePayZfb.setChecked(false);
                    if (isCardDistance) {
                        rbChoosePayCard.setChecked(false);
                    }
                }
            }
        });
        rbChoosePayZfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbChoosePayYuE.setChecked(false);
                    rbChoosePayWx.setChecked(false);
                    if (isCardDistance) {
                        rbChoosePayCard.setChecked(false);
                    }
                }
            }
        });
        rbChoosePayCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without isCardDistance, checking the card never clears the other methods.
                if (isChecked&&isCardDistance) {
                    rbChoosePayYuE.setChecked(false);
                    rbChoosePayWx.setChecked(false);
                    rbChoosePayZfb.setChecked(false);
                }
            }
        });
    }

    /**
     * Pays from the account balance; on success it opens MainActivity and closes this screen,
     * otherwise it shows the server's message.
     */
    public void payOrderByYuE(int orderId) {
        HttpClient client = HttpClient.getInstance(this);
        // The callable runs on a fresh thread and the subscriber runs on the main thread, so the
        // callbacks may touch views and show toasts.
        Single<BaseResponse<Object>> single = Single.fromCallable(new Callable<BaseResponse<Object>>() {
            @Override
            public BaseResponse<Object> call() throws Exception {
                return client.payOrderByYuEs(orderId);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        single.subscribe(new SingleSubscriber<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> value) {
                //判断返回code值
                if (value == null) {
                    // A null response is ignored without any message.
                    return;
                }
                // Codes below 2000 mean success; any code from 2000 up is an error whose text
                // comes from getMsg.
                if (value.getCode() < 2000) {
                    Toast.makeText(ChoosePaysOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(ChoosePaysOrderActivity.this, MainActivity.class));
                    finish();
                } else {
                    showInfo(value.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(ChoosePaysOrderActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches account info and shows the balance in tv_yu followed by 元; an error only shows a
     * network message.
     */
    public void getInfo() {
        HttpClient client = HttpClient.getInstance(this);
        Single<BaseResponse<InfoModel>> single = Single.fromCallable(new Callable<BaseResponse<InfoModel>>() {
            @Override
            public BaseResponse<InfoModel> call() throws Exception {
                return client.getInfo();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        single.subscribe(new SingleSubscriber<BaseResponse<InfoModel>>() {
            @Override
            public void onSuccess(BaseResponse<InfoModel> value) {
                //判断返回code值
                if (value == null) {
                    return;
                }
                if (value.getCode() < 2000) {
                    // Relies on a successful response carrying data.
                    tv_yu.setText(value.getData().getAccount()+"元");
                }
            }

            @Override
            public void onError(Throwable e) {
                showInfo("网络异常");
            }
        });

    }

    /**
     * Requests WeChat payment parameters for the order and hands them to PayUtils.wChatPay;
     * nothing happens if the data is null.
     */
    public void payWx(Integer orderId) {
        HttpClient client = HttpClient.getInstance(this);
        Single<BaseResponse<WxPay>> single = Single.fromCallable(new Callable<BaseResponse<WxPay>>() {
            @Override
            public BaseResponse<WxPay> call() throws Exception {
                return client.payWxs(orderId);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        single.subscribe(new SingleSubscriber<BaseResponse<WxPay>>() {
            @Override
            public void onSuccess(BaseResponse<WxPay> value) {
                //判断返回code值
                if (value == null) {
                    return;
                }
                if (value.getCode() < 2000) {
                    WxPay data = value.getData();
                    if (data != null) {
                        PayUtils.wChatPay(ChoosePaysOrderActivity.this, data);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(ChoosePaysOrderActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Requests an Alipay order string and passes it to PayUtils.aliPay with this activity as the
     * callback, which then receives call or fail.
     */
    public void payZfb(Integer orderId) {
        HttpClient client = HttpClient.getInstance(this);
        Single<BaseResponse<Object>> single = Single.fromCallable(new Callable<BaseResponse<Object>>() {
            @Override
            public BaseResponse<Object> call() throws Exception {
                return client.payZfbs(orderId);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        single.subscribe(new SingleSubscriber<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> value) {
                //判断返回code值
                if (value == null) {
                    return;
                }
                if (value.getCode() < 2000) {
                    // The data is cast to String, so the server must return the order info as a
                    // plain string here.
                    String orderInfo = (String) value.data;
                    PayUtils.aliPay(ChoosePaysOrderActivity.this, orderInfo,ChoosePaysOrderActivity.this);
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(ChoosePaysOrderActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Alipay success shows a message and closes the screen without setting a result.
     */
    @Override
    public void call() {
        showInfo("支付成功!");
        finish();
    }

    /**
     * Alipay failure keeps the screen open so the user can choose another method.
     */
    @Override
    public void fail() {
        showInfo("支付失败!");
    }
}
