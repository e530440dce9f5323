/*
 * Stand-in for zxing's barcode scanner activity (com.google.zxing.client.android, not served
 * here): without a camera scanner the code is typed in. "Done" on the keyboard returns it as the
 * scanner would, RESULT_OK with the text in the "SCAN_RESULT" extra; back cancels.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText code = new EditText(this);
        code.setInputType(InputType.TYPE_CLASS_TEXT);
        code.setImeOptions(EditorInfo.IME_ACTION_DONE);
        code.setSingleLine(true);
        code.setOnEditorActionListener((v, actionId, event) -> {
            // Only SCAN_RESULT is set, whereas zxing's scanner also returns SCAN_RESULT_FORMAT.
            setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", code.getText().toString()));
            finish();
            return true;
        });
        setContentView(code);
    }
}
