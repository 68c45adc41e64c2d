/*
 * Lets the doctor search diagnoses by typing, and returns the chosen one through the event bus.
 * Each edit that leaves text in the field sends a DiagnosisSearchRequest. A reply is applied only
 * if the field still holds the key it was sent for, so a slow reply cannot overwrite newer
 * results. Tapping a row posts DiagnosisSelectedEvent and closes the screen.
 */
package com.quavalix.anxindoctor.recipe;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.net.request.ApiRequest;
import com.quavalix.anxindoctor.net.request.DiagnosisSearchRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.event.DiagnosisSelectedEvent;
import com.quavalix.anxindoctor.recipe.adapter.DiagnosisAdapter;
import com.quavalix.anxindoctor.util.ExpandUtils;
import com.quavalix.anxindoctor.util.SimpleTextWatcher2;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.vo.Diagnosisillness;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

public class SearchDiagnosisActivity extends BaseActivity {
    private EditText searchKeyEditText;
    private ImageView deleteImage;
    private XListView resultListView;
    private EmptyView emptyView;
    private DiagnosisAdapter diagnosisAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // isNotHomePage must run before initConfigDao, because the listeners are attached to views
        // it finds.
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_select_diagnosis);
        isNotHomePage();
        initConfigDao();
        ExpandUtils.setDefaultSize((Context) this, 50);
    }

    private void initConfigDao() {
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read from parent.getAdapter(), the adapter the list itself reports,
                // at the position the click gives, rather than from diagnosisAdapter directly.
                Diagnosisillness d = (Diagnosisillness) parent.getAdapter().getItem(position);
                eventBus.post(new DiagnosisSelectedEvent(d));
                finish();
            }
        });
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field triggers the watcher, which hides this icon; no search is
                // sent for empty text, so the list keeps its last rows.
                searchKeyEditText.setText("");
            }
        });
        searchKeyEditText.addTextChangedListener(new SimpleTextWatcher2() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A request goes out on every edit that leaves text, with no delay between
                // keystrokes: typing "abc" sends three searches, and only the reply for "abc" can
                // update the list while the field still reads "abc".
                if (TextUtils.isEmpty(s)) {
                    deleteImage.setVisibility(View.GONE);
                } else {
                    deleteImage.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(s.toString())) {
                        showLoadingDialog(s.toString());
                    }
                }
            }

        });
    }

    private void isNotHomePage() {
        // The empty view starts visible because the adapter has no rows before the first search.
        emptyView = new EmptyView(this);
        diagnosisAdapter = new DiagnosisAdapter(this);
        titleBar.setTitle("选择诊断结果");
        emptyView.setEmptyText("暂无记录");
        searchKeyEditText = (EditText) findView(R.id.search_key_et);
        deleteImage = (ImageView) findView(R.id.del_iv);
        resultListView = (XListView) findView(R.id.list_lv);
        resultListView.setPullRefreshEnable(false);
        resultListView.setPullLoadEnable(false);
        resultListView.setAdapter(diagnosisAdapter);
        emptyView.attachTo(resultListView);
        emptyView.setVisible(true);
        deleteImage.setVisibility(View.GONE);
    }

    /**
     * key is captured final so the callback can compare it with the field's current text when the
     * reply arrives.
     */
    private void showLoadingDialog(final String key) {
        DiagnosisSearchRequest request = new DiagnosisSearchRequest(this, key);
        request.execute(new ApiRequest.ResultCallback<List<Diagnosisillness>>() {
            @Override
            public void onResult(Throwable error, List<Diagnosisillness> result) {
                // Replies for text that has since changed are dropped.
                if (!key.equals(searchKeyEditText.getText().toString())) {
                    return;
                }
                // A failed search leaves the list as it was. The empty view
                // shows whenever the adapter ends up with no rows.
                if (error != null) {
                    return;
                }
                diagnosisAdapter.setData(result);
                emptyView.setVisible(diagnosisAdapter.getCount() == 0);
            }
        });
    }

}
