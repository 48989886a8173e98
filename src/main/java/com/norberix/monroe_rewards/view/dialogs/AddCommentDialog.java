/*
 * Shows a dialog without a title where the user types a comment. Pressing send wraps the text in a
 * Comment, hands it to the listener given at construction and closes the dialog. An empty field
 * instead triggers an alert and leaves the dialog open.
 */
package com.norberix.monroe_rewards.view.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.entity.Comment;
import com.norberix.monroe_rewards.view.utility.DialogUtility;

public class AddCommentDialog extends Dialog implements View.OnClickListener {
    private Button btnSendComment;
    private EditText txtCommentContent;
    private IDialogButtonClickListener listener;

    public AddCommentDialog(Context context, IDialogButtonClickListener listener) {
        super(context);
        // This must run before the content view is set, which happens later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_add_new_comment);

        btnSendComment = (Button) findViewById(R.id.btnSendComment);
        btnSendComment.setOnClickListener(this);

        txtCommentContent = (EditText) findViewById(R.id.txtCommentContent);

    }

    @Override
    public void onClick(View v) {
        if (v == btnSendComment) {
            // Only a fully empty field is rejected here; the text stored below is trimmed.
            if (txtCommentContent.getText().toString().equalsIgnoreCase("")) {
                DialogUtility.alert(getContext(), getContext().getString(R.string.message_comment));
                return;
            }
            Comment comment = new Comment();
            comment.setdetailComment(txtCommentContent.getText().toString().trim());

            // The Comment arrives as an Object, so the listener must cast it back. Dismissing
            // after the callback lets the listener act first.
            listener.buttonOkClick(comment);
            dismiss();
        }
    }
}
