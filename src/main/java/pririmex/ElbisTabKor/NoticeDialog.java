/*
 * AlertDialog with chained setup: the setters store a title, a message, button labels and a
 * listener, and each returns this. onCreate then inflates dialog_notice and applies those fields
 * once, so setters called after the dialog is first shown have no visible effect. Each visible
 * button calls its listener method when a listener is set, then dismisses the dialog. The positive
 * button is always wired. The negative one can be hidden, and the third appears only after the
 * four-argument listener setter.
 */
package pririmex.ElbisTabKor;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NoticeDialog extends AlertDialog {

    /**
     * By default the negative button is shown, while the third button and the title row stay
     * hidden until their setters turn them on.
     */
    boolean isShowNegativeButton = true, isShowNaturalButton = false, isShowTitle = false;
    private NoticeDialogCallbackListener noticeDialogCallbackListener;
    /**
     * Labels start null and are written to the buttons only on the three-button path; otherwise
     * the layout's own texts stay.
     */
    private String title, message, positive = null, negative = null, natural = null;
    Context context;

    public NoticeDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Any call turns the title row on, even with a null title.
     */
    public NoticeDialog setTitle(String title) {
        this.title = title;
        this.isShowTitle = true;
        return this;
    }

    public NoticeDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public NoticeDialog setShowNegativeButton(boolean isShowNegativeButton) {
        this.isShowNegativeButton = isShowNegativeButton;
        return this;
    }

    public NoticeDialog setNoticeDialogCallbackListener(NoticeDialogCallbackListener noticeDialogCallbackListener) {
        this.noticeDialogCallbackListener = noticeDialogCallbackListener;
        return this;
    }

    /**
     * Sets all three labels at once and turns the third button on; a null label shows as empty
     * text.
     */
    public NoticeDialog setNoticeDialogCallbackListener(String positive, String negative, String natural, NoticeDialogCallbackListener noticeDialogCallbackListener) {
        this.noticeDialogCallbackListener = noticeDialogCallbackListener;
        this.positive = positive;
        this.negative = negative;
        this.natural = natural;
        this.isShowNaturalButton = true;
        return this;
    }

    /**
     * Wraps setCancelable so it can be chained with the other setters.
     */
    public NoticeDialog setNoticeCancelable(boolean isCancelAble) {
        this.setCancelable(isCancelAble);
        return this;
    }


    /**
     * All three methods must be implemented even if the third button is never shown; each runs
     * just before dismiss.
     */
    public interface NoticeDialogCallbackListener {
        void positive();

        void negative();

        void natural();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notice, null, false);
        setContentView(view);
        LinearLayout titleLayout = view.findViewById(R.id.lo_title);
        TextView titleTextView = view.findViewById(R.id.tv_title);
        TextView messageTextView = view.findViewById(R.id.tv_message);
        TextView positiveTextView = view.findViewById(R.id.tv_positive);
        TextView negativeTextView = view.findViewById(R.id.tv_negative);
        TextView naturalTextView = view.findViewById(R.id.tv_natural);
        FrameLayout positiveFrameLayout = view.findViewById(R.id.lo_positive);
        FrameLayout negativeFrameLayout = view.findViewById(R.id.lo_negative);
        FrameLayout naturalFrameLayout = view.findViewById(R.id.lo_natural);

        // The title text is set even when its row stays hidden.
        titleTextView.setText(title);
        messageTextView.setText(message);
        // Wired in every case; with no listener, a tap only dismisses.
        positiveFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(noticeDialogCallbackListener != null)
                    noticeDialogCallbackListener.positive();
                dismiss();
            }
        });

        // A hidden negative button gets no click listener.
        if(isShowNegativeButton) {
            negativeFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noticeDialogCallbackListener != null)
                        noticeDialogCallbackListener.negative();
                    dismiss();
                }
            });
        } else {
            negativeFrameLayout.setVisibility(View.GONE);
        }

        if(isShowTitle) {
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        // On the two-button path no label is set, so the positive and negative buttons keep the
        // layout's texts.
        if(isShowNaturalButton) {
            naturalFrameLayout.setVisibility(View.VISIBLE);
            positiveTextView.setText(positive);
            negativeTextView.setText(negative);
            naturalTextView.setText(natural);
            naturalFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(noticeDialogCallbackListener != null)
                        noticeDialogCallbackListener.natural();
                    dismiss();
                }
            });
        } else {
            naturalFrameLayout.setVisibility(View.GONE);
        }
    }
}
