/*
 * Lets a shop view delivery cards for sale, pick one and start buying it. initData sends two
 * requests whose responses arrive in getOnSuccess by type: 1 is the card list and 2 is the shop's
 * current card. Type 3 is the order created by createCardOrder. The cardId field ties these
 * together: the list response and grid taps set it, and the buy button's listener, installed by
 * the type 2 response, reads it. The details at the top follow the selected card.
 */
package com.melverex.deliverybusiness.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.CardOrderBean;
import com.melverex.deliverybusiness.model.bean.DisCardModel;
import com.melverex.deliverybusiness.model.bean.TradeCardBean;
import com.melverex.deliverybusiness.model.utils.MyGsonUtils;
import com.melverex.deliverybusiness.presenter.HttpCent;
import com.melverex.deliverybusiness.view.adapter.TradeCardAdapter;

import java.util.List;

/**
 * 名    称：商家配送卡
 */

public class DistrbutionCardActivity extends BaseActivity {
    /**
     * Read from the "data" intent extra in initView and sent with the card and order requests.
     */
    private String shopId;
    @BindView(R.id.myDisCarName)
    TextView myDisCarName;
    @BindView(R.id.myDisCarMoney)
    TextView myDisCarMoney;
    @BindView(R.id.myDisCarDescribe)
    TextView myDisCarDescribe;
    @BindView(R.id.disCard_GridView)
    GridView disCardGridView;
    @BindView(R.id.disCard_commit)
    TextView disCardCommit;
    private TradeCardAdapter adapter;
    private List<TradeCardBean> list;
    private DisCardModel disCardModel;

    @Override
    protected int getLayout() {
        return R.layout.activity_distrbution_card;
    }

    @Override
    public void initView() {
        shopId = getIntent().getStringExtra("data");
        setTitle("我的配送卡");
    }

    @Override
    public void initData() {
        get(HttpCent.getMyDisCard(shopId,this),true,2);
        get(HttpCent.getCards(this),true, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * Id of the selected card. It is 0 until the list response selects its first entry, and the
     * buy button does nothing while it is 0.
     */
    private int cardId =0;
    @Override
    public void getOnSuccess(String data, int type) {
        switch (type){
            case 1:
                Log.e("TAG", "dataBack: "+type );
                list = MyGsonUtils.getBeanListData(data, new TypeToken<List<TradeCardBean>>() {
                });
                // The third argument is the highlighted position, and 0 marks the first card,
                // matching the details filled in below.
                adapter = new TradeCardAdapter(list,this,0);
                disCardGridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                if (list!=null&&list.size()>0){
                    cardId = list.get(0).getId();
                    myDisCarName.setText(list.get(0).getCardName());
                    myDisCarMoney.setText(list.get(0).getPrice()+"元");
                    // For a card with useDay 30 and useNum 10 this reads 自购买当日起30天内可免费配送10次.
                    myDisCarDescribe.setText("自购买当日起"+list.get(0).getUseDay()+"天内可免费配送"+list.get(0).getUseNum()+"次");
                }
                disCardGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // list is the field replaced on each type 1 response, so the tap indexes
                        // the list the grid currently shows.
                        TradeCardBean bean = list.get(position);
                        cardId = bean.getId();
                        myDisCarName.setText(bean.getCardName());
                        myDisCarMoney.setText(bean.getPrice()+"元");
                        myDisCarDescribe.setText("自购买当日起"+bean.getUseDay()+"天内可免费配送"+bean.getUseNum()+"次");
                        // A new adapter built with the tapped position redraws the grid with that
                        // card highlighted.
                        adapter = new TradeCardAdapter(list,DistrbutionCardActivity.this,position);
                        disCardGridView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case 2:
                Log.e("TAG", "dataBack: "+type );
                    disCardModel = MyGsonUtils.getBeanByJson(data, DisCardModel.class);
                if (disCardModel!=null){
                    // A non-null user card means the shop already holds one, so the button shows
                    // the renewal notice and gets no listener.
                    if (disCardModel.getUserCard()!=null){
                        disCardCommit.setText("已购配送卡失效后才可续费");
                    }else {
                        disCardCommit.setText("开通配送卡");
                    }
                }else {
                    disCardCommit.setText("开通配送卡");
                }
                // The branch is chosen by reading back the label just set. Changing either label
                // string above changes which case gets the click listener.
                if (disCardCommit.getText().toString().equals("开通配送卡")){
                    disCardCommit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (cardId!=0){
                                createCardOrder(cardId);
                            }

                        }
                    });
                }else {
                    // The gray style, together with having no click listener, presents the button
                    // as inactive.
                    disCardCommit.setBackgroundResource(R.drawable.gray_shape_8_no_stroke);
                    disCardCommit.setTextColor(getResources().getColor(R.color.gray));
                }
                break;
            case 3:
                // The created order's id is passed to ChoosePaysOrderActivity as "orderId".
                CardOrderBean beanByJson = MyGsonUtils.getBeanByJson(data, CardOrderBean.class);
                Intent intent = new Intent(this,ChoosePaysOrderActivity.class);
                intent.putExtra("orderId",beanByJson.getId());
                startActivity(intent);
                break;
        }

    }
    /**
     * Sends the order request with response type 3, which getOnSuccess turns into the payment
     * screen.
     */
    private void createCardOrder(int useCardId){
        get(HttpCent.createCardOrder(shopId,useCardId,2,this),true,3);
    }
}
