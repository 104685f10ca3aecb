/*
 * Inflates the search layout and makes the activity itself the single click listener, which acts
 * by view ID in onClick.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.discover;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.socks.library.KLog;

/**
 * Search screen. Back closes it, clear empties the search field, and cancel logs the trimmed
 * query.
 */
public class DiscoverSearchActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack;
    private EditText edSearch;
    private ImageView ivClear;
    private MyTextView appSearchCancel;
    private LinearLayout topLlParents;
    private ImageView ivClearHistory;
    private RecyclerView rcvSearchHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_search);
        initView();
    }

    /**
     * Looks up the layout's views by ID; only back, clear and cancel are registered with this
     * activity as their click listener.
     */
    private void initView() {
        ivBack = ((ImageView) findViewById(R.id.iv_back));
        ivBack.setOnClickListener(this);
        edSearch = ((EditText) findViewById(R.id.ed_search));
        ivClear = ((ImageView) findViewById(R.id.iv_clear));
        ivClear.setOnClickListener(this);
        appSearchCancel = ((MyTextView) findViewById(R.id.app_search_cancel));
        appSearchCancel.setOnClickListener(this);
        topLlParents = ((LinearLayout) findViewById(R.id.top_ll_parents));
        ivClearHistory = ((ImageView) findViewById(R.id.iv_clear_history));
        rcvSearchHistory = ((RecyclerView) findViewById(R.id.rcv_search_history));
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view ID not listed match no case and do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear:
                edSearch.setText("");
                break;
            case R.id.app_search_cancel:
                // trim drops leading and trailing whitespace before logging, so "  abc  " is
                // logged as "abc".
                KLog.i(edSearch.getText().toString().trim());
                break;
        }
    }
}
