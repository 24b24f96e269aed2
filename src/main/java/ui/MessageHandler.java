/*
 * Runs on the main looper, so it may touch views. A show-count message sets the count text and
 * starts a flash sequence. Each flash message sets the two flash views and, while its count is
 * above 0, posts the next one 80 ms later with the count lowered by one.
 */
package ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.jalravan.android.ultimatewordsearch.WordCountHeader;

/**
 * Shows a delayed word count on WordCountHeader and then flashes the count: arg1 alternations of
 * the flash-on and flash-off views.
 */
public final class MessageHandler extends Handler {
    public static final int MSG_SHOW_COUNT = 43;
    public static final int MSG_FLASH = 44;
    private static final long FLASH_INTERVAL_MS = 80L;

    public final WordCountHeader header;

    public MessageHandler(WordCountHeader header) {
        super(Looper.getMainLooper());
        this.header = header;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_COUNT:
                if (header.countView != null) {
                    header.countView.setText((CharSequence) msg.obj);
                }
                // Dropping pending flashes first keeps an earlier sequence from interleaving with
                // the new one.
                removeMessages(MSG_FLASH);
                sendMessage(obtainMessage(MSG_FLASH, msg.arg1, 0));
                break;
            case MSG_FLASH: {
                int left = msg.arg1;
                // Even counts show the flash-on view, odd ones the flash-off view; 0 hides both.
                setVisible(header.flashOnView, left > 0 && left % 2 == 0);
                // With arg1 3: off view at 3, on view at 2, off view at 1, then both hidden at 0,
                // each step 80 ms apart.
                setVisible(header.flashOffView, left % 2 == 1);
                if (left > 0) {
                    sendMessageDelayed(obtainMessage(MSG_FLASH, left - 1, 0), FLASH_INTERVAL_MS);
                }
                break;
            }
            default:
                super.handleMessage(msg);
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
