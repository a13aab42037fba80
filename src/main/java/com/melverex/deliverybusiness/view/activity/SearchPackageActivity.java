/*
 * Shows a shop's package records and narrows them by exact pay number. onResume fetches the full
 * list as request code 1, and getOnSuccess stores it in records and sets a new adapter and
 * item-click handler. Pressing Enter in the field either refetches when the field is empty, or
 * filters the cached records locally into a new list and adapter. Clicking a row opens
 * PackageDetailActivity with that record and the shop id.
 */
package com.melverex.deliverybusiness.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.bean.DisPackListModel;
import com.melverex.deliverybusiness.model.bean.RecordsBean;
import com.melverex.deliverybusiness.model.utils.MyGsonUtils;
import com.melverex.deliverybusiness.presenter.HttpCent;
import com.melverex.deliverybusiness.view.adapter.SearchPackageDisAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchPackageActivity extends BaseActivity {

    @BindView(R.id.searchPackage_et)
    EditText searchPackageEt;
    @BindView(R.id.searchPackage_listView)
    ListView searchPackageListView;
    private List<RecordsBean> records;
    private String shopId;
    private SearchPackageDisAdapter adapter;



    @Override
    public void initView() {
       // The shop id is sent with each list request and also passed on to the detail screen.
       shopId = getIntent().getStringExtra("data");
        setTitle("查包裹");
        showImageLeft(R.mipmap.ic_white_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Fetching in onResume reloads the list every time the screen returns, which replaces any
     * filtered view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        get(HttpCent.getDisOrderList(shopId,this), true, 1);
    }

    @Override
    public void initData() {
        initClick();
    }

    @Override
    public void getOnSuccess(String result, int reqCode) {
        if (reqCode == 1) {
            // A reply that does not parse to a model leaves the previous records and adapter in
            // place.
            DisPackListModel disPackListModel = MyGsonUtils.getBeanByJson(result, DisPackListModel.class);
            if (disPackListModel != null) {
                records = disPackListModel.getRecords();
                // Each non-empty load builds a fresh adapter rather than updating the existing
                // one.
                if (records!=null&&records.size()>=1){
                    adapter = new SearchPackageDisAdapter(records, this);
                    searchPackageListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // Reads the row shown at the clicked position; a later empty load leaves these
                    // rows on screen while records is empty.
                    searchPackageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(SearchPackageActivity.this, PackageDetailActivity.class);
                            // The row object comes from the adapter and is cast to Serializable so
                            // it can travel in the intent.
                            intent.putExtra("disOrder", (Serializable) parent.getItemAtPosition(position));
                            intent.putExtra("data",shopId);
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    private void initClick() {
        searchPackageEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handling only ACTION_DOWN makes one Enter press act once, not once for key-down
                // and again for key-up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String payNum = searchPackageEt.getText().toString();
                        // An empty field restores the full list by refetching from the server, not
                        // from the cache.
                        if (TextUtils.isEmpty(payNum)){
                            get(HttpCent.getDisOrderList(shopId,SearchPackageActivity.this), true, 1);
                        }else {
                            final List<RecordsBean> recordsBeans = new ArrayList<>();
                            // The null check yields an empty result if Enter is pressed before the
                            // first load. Matching is exact and case-sensitive: with pay numbers
                            // "A1" and "B2", entering "A1" leaves one row.
                            for (int i=0; records!=null&&i<records.size();i++){
                                if (records.get(i).getPayNum().equals(payNum)){
                                    recordsBeans.add(records.get(i));
                                }
                            }
                            adapter = new SearchPackageDisAdapter(recordsBeans, SearchPackageActivity.this);
                            searchPackageListView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            searchPackageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(SearchPackageActivity.this, PackageDetailActivity.class);
                                    // Clicks index into the filtered list captured here, not into
                                    // records.
                                    intent.putExtra("disOrder", recordsBeans.get(position));
                                    intent.putExtra("data",shopId);
                                    startActivity(intent);
                                }
                            });
                        }
                }
                // Returning false lets the field still process the key normally.
                return false;
            }
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search_package;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs once super.onCreate has returned, so fields are looked up in the content
        // view present at that point.
        ButterKnife.bind(this);
    }
}
