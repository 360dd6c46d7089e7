/* Stand-in for the Imaging module's IMGTextEditDialogNew (local module, not available here): a dialog
   with a text box and OK; OK with some text hands an IMGText (blue, 20sp) to the callback. */
package me.minetsh.imaging;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import me.minetsh.imaging.core.IMGText;

public class IMGTextEditDialogNew extends Dialog {

    public interface Callback {
        void onText(IMGText text);
    }

    private final Callback callback;
    private EditText editText;

    public IMGTextEditDialogNew(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("添加文字");
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        editText = new EditText(getContext());
        editText.setHint("请输入文字");
        root.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Button ok = new Button(getContext());
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            String text = editText.getText().toString();
            if (!text.trim().isEmpty() && callback != null) {
                callback.onText(new IMGText(text, Color.BLUE, 20));
            }
            dismiss();
        });
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (editText != null) {
            editText.setText("");
        }
    }
}
