/*
 * Lists the saved number searches read from the local SQLite database and opens the detail screen
 * for a number when its row is tapped. onCreate creates the database handler, binds the views in
 * initComponentsData, and only then loads the rows in AddSearch_History. That load method depends
 * on both view fields already being set. Depending on the result, it either attaches an adapter
 * over the loaded list or shows the empty-history text. click indexes the same list field by the
 * row position.
 */
package com.welvono.mobilenumberlocation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvono.mobilenumberlocation.R;
import com.welvono.mobilenumberlocation.adapter.SearchHistoryScrnAdapter;
import com.welvono.mobilenumberlocation.common.SQLiteDatabaseHandler;
import com.welvono.mobilenumberlocation.model.AddSearchValuesToDBModel;
import com.welvono.mobilenumberlocation.sdkad.AllAdCommonClass;
import com.welvono.mobilenumberlocation.sdkad.Common;
import com.welvono.mobilenumberlocation.sdkad.TemplateView;
import com.welvono.mobilenumberlocation.view.SimpleDividerItemDecoration;

import java.util.ArrayList;

/**
 * Implements the adapter's ClickItem callback, so row taps arrive at click with only a position.
 */
public class SearchHistoryScreenActivity extends BaseActivity implements SearchHistoryScrnAdapter.ClickItem {

    private Activity activity = null;
    private RecyclerView revSearchHistory;
    private TextView txtNoSearchHistory;
    /**
     * Replaced wholesale by the database result in AddSearch_History; click reads from whatever
     * list this field holds at the time.
     */
    private ArrayList<AddSearchValuesToDBModel> addSearchValuesToDBModelsArrList = new ArrayList<>();
    private SearchHistoryScrnAdapter searchHistoryScrnAdapter = null;
    private SQLiteDatabaseHandler dbSql;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_history_screen);
        AllAdCommonClass.AdSplashRequestQue(this);

        activity = this;
        // Created before AddSearch_History runs, since that method reads all rows through this
        // handler.
        dbSql = new SQLiteDatabaseHandler(this);

        // The order matters: AddSearch_History sets the visibility of revSearchHistory and
        // txtNoSearchHistory, which stay null until initComponentsData assigns them.
        initComponentsData();
        AddSearch_History();
    }

    @Override
    public void onResume() {
        super.onResume();
        RelativeLayout viewImage = findViewById(R.id.view_image);
        RelativeLayout blurImage = findViewById(R.id.blur_image);
        TemplateView myTemplate = findViewById(R.id.my_template);
        Common.AMNativeSmall(this, viewImage, blurImage, myTemplate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AllAdCommonClass.AdDestroy();
    }

    /**
     * Loads the search history once per onCreate. It shows either the list with a fresh adapter or
     * the empty-history text, never both.
     */
    private void AddSearch_History() {
        addSearchValuesToDBModelsArrList.clear();
        // The cast compiles against whatever getAllSearchValues declares. At runtime, the returned
        // object must really be an ArrayList, or a ClassCastException is thrown.
        addSearchValuesToDBModelsArrList = (ArrayList<AddSearchValuesToDBModel>) dbSql.getAllSearchValues();
        Log.e("14/03 Country size--->", "" + addSearchValuesToDBModelsArrList.size());
        if (addSearchValuesToDBModelsArrList == null) {
            revSearchHistory.setVisibility(View.GONE);
            txtNoSearchHistory.setVisibility(View.VISIBLE);
        } else if (addSearchValuesToDBModelsArrList.size() > 0) {
            // With at least one saved search, the list is shown and an adapter is built over this
            // same list field, linked back to this activity for taps.
            revSearchHistory.setVisibility(View.VISIBLE);
            txtNoSearchHistory.setVisibility(View.GONE);
            searchHistoryScrnAdapter = new SearchHistoryScrnAdapter(activity, addSearchValuesToDBModelsArrList);
            searchHistoryScrnAdapter.PlacesInterface(this);
            revSearchHistory.setAdapter(searchHistoryScrnAdapter);
        } else {
            // An empty history hides the list and shows the no-history text instead.
            revSearchHistory.setVisibility(View.GONE);
            txtNoSearchHistory.setVisibility(View.VISIBLE);
        }
    }

    private void initComponentsData() {
        //revSearchHistory
        revSearchHistory = findViewById(R.id.revSearchHistory);
        revSearchHistory.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        revSearchHistory.addItemDecoration(new SimpleDividerItemDecoration(this));

        //txtNoSearchHistory
        txtNoSearchHistory = findViewById(R.id.txtNoSearchHistory);
        // Hidden at start; AddSearch_History decides whether it appears.
        txtNoSearchHistory.setVisibility(View.GONE);

        //ivBack
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void click(int position) {
        // The position indexes addSearchValuesToDBModelsArrList, so the adapter's row order must
        // match this list. The tapped row's number is passed under the "mobile_number" extra.
        startActivity(new Intent(activity, MobileNumberLocationDetailScreenActivity.class).putExtra("mobile_number", addSearchValuesToDBModelsArrList.get(position).getMobilenumber()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
