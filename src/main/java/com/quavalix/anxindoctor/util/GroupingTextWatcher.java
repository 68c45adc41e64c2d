/*
 * Reformats an EditText's content into space-separated groups as the user types. Phone format
 * gives 3-4-4, so "13812345678" becomes "138 1234 5678", and card format gives groups of four.
 * beforeTextChanged records the old length and space count, and onTextChanged copies the new text
 * and decides whether to format. afterTextChanged strips all spaces, reinserts them, moves the
 * cursor past any added spaces and writes the text back.
 */
package com.quavalix.anxindoctor.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class GroupingTextWatcher implements TextWatcher {
    private EditText editText;
    private char[] chars;
    /** true按手机号码格式分隔 否则按卡号格式分隔*/
    private boolean phoneFormat = true;

    private int lastLength = 0;
    private int currentLength = 0;

    private boolean needsFormat = false;

    // 光标位置
    private int cursorPosition = 0;

    // 保存用户输入的content
    private StringBuffer textBuffer = new StringBuffer();

    // 记录空格数量
    private int spaceCount = 0;

    public GroupingTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public GroupingTextWatcher(boolean phoneFormat, EditText editText) {
        super();
        this.phoneFormat = phoneFormat;
        this.editText = editText;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        lastLength = s.length();

        if (textBuffer.length() > 0) {
            textBuffer.delete(0, textBuffer.length());
        }
        spaceCount = 0;
        for (int x = 0; x < s.length(); x++) {
            if (s.charAt(x) == ' ') {
                spaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentLength = s.length();

        textBuffer.append(s.toString());

        // setText in afterTextChanged fires this watcher again. The toggle sets the flag true for
        // the user's edit and false for that nested call, so formatting runs once instead of
        // looping. Text of three characters or fewer is left alone.
        if (currentLength != lastLength && currentLength > 3) {
            needsFormat = !needsFormat;
        } else {
            needsFormat = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (needsFormat) {
            cursorPosition = editText.getSelectionEnd();

            int x = 0;
            while (x < textBuffer.length()) {
                if (textBuffer.charAt(x) == ' ') {
                    textBuffer.deleteCharAt(x);
                    continue;
                }
                x++;
            }

            int spaceCountW = 0;

            // 在固定位置加入空格
            if (phoneFormat) {
                // Each insert during the loop shifts later characters, so indexes 3 and 8 fall
                // after the first three digits and after the next four plus the new space.
                for (int z = 0; z < textBuffer.length(); z++) {
                    // index 3 8 增加空格
                    if (z == 3 || z == 8) {
                        textBuffer.insert(z, ' ');
                        spaceCountW++;
                    }
                }
            } else {
                for (int z = 0; z < textBuffer.length(); z++) {
                    // index 4 9 14 19增加空格
                    if (z == 4 || z == 9 || z == 14 || z == 19) {
                        textBuffer.insert(z, ' ');
                        spaceCountW++;
                    }
                }
            }

            // The cursor moves right by the net number of spaces added. Typing a fourth digit into
            // "138" adds one space, so the cursor goes from 4 to 5.
            if (spaceCountW > spaceCount) {
                cursorPosition += (spaceCountW - spaceCount);
            }

            chars = new char[textBuffer.length()];
            textBuffer.getChars(0, textBuffer.length(), chars, 0);
            String str = textBuffer.toString();
            if (cursorPosition > str.length()) {
                cursorPosition = str.length();
            } else if (cursorPosition < 0) {
                cursorPosition = 0;
            }
            // This call re-enters all three callbacks and refills textBuffer, which is why str is
            // taken beforehand.
            editText.setText(str);
            Selection.setSelection(editText.getText(), cursorPosition);

            needsFormat = false;
        }
    }

}
