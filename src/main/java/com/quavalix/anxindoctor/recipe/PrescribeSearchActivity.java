/*
 * Drug search screen. Each non-blank edit of the search field runs a SearchDrugCmd, and its
 * results fill a SearchDrugAdapter list. A tapped result is posted as a DrugResultEvent on the
 * event bus and the screen closes, so any subscriber receives the chosen drug. Responses are
 * applied only while their query text still matches the field, and an EmptyView shows whenever the
 * list has no rows.
 */
package com.quavalix.anxindoctor.recipe;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.biz.recipe.cmd.SearchDrugCmd;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.event.DrugResultEvent;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.util.KeyboardUtils;
import com.quavalix.anxindoctor.biz.recipe.adapter.SearchDrugAdapter;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

public class PrescribeSearchActivity extends BaseActivity {

    private EditText searchKeyEt;
    private ImageView delIv;
    private XListView listView;
    private EmptyView emptyView;
    private SearchDrugAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.prescribe_search_activity);
        initViews();
        bindListeners();
        // Brings up the soft keyboard after a delay of 50, so typing can start without tapping the
        // field.
        KeyboardUtils.toggleSoftInputWithDelay((Context) this, 50);
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Drug drug = (Drug) parent.getAdapter().getItem(position);
                eventBus.post(new DrugResultEvent(drug));
                finish();
            }
        });

        delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field fires onTextChanged with empty text, which hides this icon;
                // the result list keeps its last rows.
                searchKeyEt.setText("");
            }
        });

        searchKeyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text only hides the delete icon. Whitespace-only text such as two spaces
                // shows the icon but trims to empty, so no query is sent.
                if (TextUtils.isEmpty(s)) {
                    delIv.setVisibility(View.GONE);
                } else {
                    delIv.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(s.toString().trim())) {
                        // A request goes out on each qualifying edit; the callback below drops
                        // answers that no longer match the field.
                        showLoadingDialog(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initViews() {
        emptyView = new EmptyView(this);
        searchAdapter = new SearchDrugAdapter(this);

        titleBar.setTitle("搜索药品");
        emptyView.setEmptyText("暂无记录");
        searchKeyEt = (EditText) findView(R.id.search_key_et);
        delIv = (ImageView) findView(R.id.del_iv);
        listView = (XListView) findView(R.id.list_lv);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAdapter(searchAdapter);
        emptyView.bindListView(listView);
        // The empty view starts shown, before any search has run.
        emptyView.setVisible(true);
        delIv.setVisibility(View.GONE);
    }

    private void showLoadingDialog(final String input) {
        new SearchDrugCmd(0, this, input).execute(new ApiRequest.ResultCallback<List<Drug>>() {
            @Override
            public void onResult(Throwable error, List<Drug> resultList) {
                // A failed request changes nothing on screen. A late answer for "ab" that arrives
                // after the field reads "abc" fails the equals check and is dropped, so older
                // results never overwrite newer ones.
                if (error == null && input.equals(searchKeyEt.getText().toString())) {
                    searchAdapter.updateData(resultList);
                    // The empty view follows the new row count, so a search with no hits shows the
                    // empty text.
                    emptyView.setVisible(searchAdapter.getCount() == 0);
                }
            }
        });
    }
}
