/*
 * Screen for creating a patient group or renaming an existing one, chosen by the boolean intent
 * extra "isAdd". onCreate first reads that flag and sets up the title, the hint and an 8-character
 * name field. It then wires the listeners, and in edit mode fills the field from the "groupId" and
 * "groupName" extras. The confirm button sends a GroupRenameRequest in either mode, with an empty
 * group id when creating. On success the activity returns RESULT_OK and closes; on failure it only
 * hides the loading indicator and stays open.
 */
package com.quavalix.anxindoctor.activity.patient;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.GroupRenameRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.db.entity.Group;
import com.quavalix.anxindoctor.view.ContentEditView;

/**
 * 创建编辑新组
 */

public class AddNewGroup extends BaseActivity {

    private Button enterButton;       //完成按钮
    private ContentEditView groupNameInput;

    /**
     * Read from the intent in initViews, which onCreate runs before isNotHomePage, the method that
     * depends on this flag.
     */
    private boolean isAdd = false;      //true 创建分组, false 编辑分组
    private TextView topHintText;
    private String groupName;
    /**
     * Only filled in edit mode; the create path sends an empty id instead.
     */
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initContentView(R.layout.add_group_activity, R.color.white);

        initViews();
        bindListeners();
        isNotHomePage();
    }


    /**
     * Edit mode only: keeps the id to rename and shows the current name in the input.
     */
    private void isNotHomePage() {
        if (!isAdd) {
            groupId = getIntent().getStringExtra("groupId");
            groupName = getIntent().getStringExtra("groupName");
            groupNameInput.setContent(groupName);
        }
    }

    private void bindListeners() {
        groupNameInput.setTextChangeListener(new ContentEditView.TextChangeListener() {
            @Override
            public boolean onTextEntered(String content) {
                return false;
            }

            @Override
            public void onTextChanged(CharSequence s) {
                // Keeps the counter in step with the text, e.g. three characters show "3 / 8"; the
                // limit itself comes from setMaxLength(8) in initViews.
                groupNameInput.setCountText(s.length() + " / 8");
                // While the text is empty the button stays disabled, so neither request can be
                // sent from it with an empty name.
                enterButton.setEnabled(s.length() > 0);
            }

        });

        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches send the same request type; only the group id passed differs.
                if (isAdd) {
                    createGroup();
                } else {
                    initConfigDao();
                }

            }
        });
    }

    /**
     * Renames the group identified by groupId to the current input text.
     */
    public void initConfigDao() {
        showDefaultLoading();
        GroupRenameRequest request = new GroupRenameRequest(this, groupNameInput.getContent() , groupId);
        request.send(new ApiRequest.ResultCallback<Group>() {
            @Override
            public void onResult(Throwable e, Group data) {
                dismissLoading();
                if (e == null) {
                    // Tells the caller the group changed; on failure the screen stays open so the
                    // user can try again.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    private void createGroup() {
        showDefaultLoading();
        // An empty id marks this request as a creation rather than a rename.
        final GroupRenameRequest request = new GroupRenameRequest(this, groupNameInput.getContent(), "");
        request.send(new ApiRequest.ResultCallback<Group>() {
            @Override
            public void onResult(Throwable e, Group data) {
                dismissLoading();
                if (e == null) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }


    private void initViews() {
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        groupNameInput = new ContentEditView(this, R.id.group_name_ll,"","");
        enterButton = (Button) findView(R.id.enter_btn);
        // Starts disabled because the field is empty; the text listener enables it once text is
        // entered.
        enterButton.setEnabled(false);

        topHintText = (TextView) findView(R.id.top_hint_tv);
        groupNameInput.showCountText();
        groupNameInput.setCountText("0 / 8");
        groupNameInput.setMaxLength(8);
        if (isAdd) {
            titleBar.setHeader("", getString(R.string.create_new_group), "", R.drawable.back_icon, 0, 0);
            topHintText.setText(getString(R.string.input_new_group_name));
        } else {
            titleBar.setHeader("", getString(R.string.edit_group), "", R.drawable.back_icon, 0, 0);
            topHintText.setText(getString(R.string.input_edit_group_name));
        }
        groupNameInput.focusInput();
    }
}
