/*
 * Keeps one shared Toast so that repeated messages replace its text instead of queuing new toasts.
 * The showText methods create a standard toast on first use, while showTextView builds one from
 * the toast_normal layout and stores its TextView in sTextView. Once that custom view exists,
 * later showText calls also write into it. All show methods are synchronized on the class because
 * they read and replace the shared fields.
 */
package com.evbetec.maisha.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evbetec.maisha.R;

public class ToastUtils {

    /**
     * Created by the first show call and reused after that; its duration is fixed when it is
     * created, so later duration arguments have no effect until showTextView rebuilds it.
     */
    private static Toast sToast;

    /**
     * Non-null once a custom-view toast has been built; it decides whether text goes into this
     * view or through Toast.setText.
     */
    private static TextView sTextView;

    public static synchronized void showText(Context context, CharSequence text, int duration) {
        // Nothing is shown for a null context; the application context is used so the shared toast
        // holds no activity.
        if (context == null) {
            return;
        }

        if (sToast == null) {
            sToast = Toast.makeText(context.getApplicationContext(), text, duration);
        } else if (sTextView != null) {
            // The toast has the custom view of showTextView, which setText can't change.
            sTextView.setText(text);
        } else {
            sToast.setText(text);
        }
        sToast.show();
    }

    public static synchronized void showText(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        if (sToast == null) {
            sToast = Toast.makeText(context.getApplicationContext(), resId, duration);
        } else if (sTextView != null) {
            sTextView.setText(resId);
        } else {
            sToast.setText(resId);
        }
        sToast.show();
    }

    public static synchronized void showTextView(Context context, CharSequence text, int duration) {
        if (context == null) {
            return;
        }
        // The custom layout is inflated only when no toast with it exists yet. After that, only
        // sTextView's text is changed.
        if (sToast == null || sTextView == null) {
            // A standard toast made by showText has no sTextView, so here it is replaced by a
            // custom-view toast with the given duration.
            View view = initToastView(context.getApplicationContext(), text);
            sToast = new Toast(context.getApplicationContext());
            sToast.setDuration(duration);
            sToast.setView(view);
        } else {
            sTextView.setText(text);
        }

        sToast.show();
    }

    public static synchronized void showTextView(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        if (sToast == null || sTextView == null) {
            // Same rebuild rule as the CharSequence version, with the text taken from a string
            // resource.
            View view = initToastView(context.getApplicationContext(), resId);
            sToast = new Toast(context.getApplicationContext());
            sToast.setDuration(duration);
            sToast.setView(view);
        } else {
            sTextView.setText(resId);
        }

        sToast.show();
    }

    private static View initToastView(Context context, CharSequence text) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_normal, null);
        // Stores the TextView as a side effect; this is what sends later showText and showTextView
        // calls into the custom view.
        sTextView = (TextView) view.findViewById(R.id.tv_content);
        sTextView.setText(text);
        return view;

    }

    private static View initToastView(Context context, int resId) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_normal, null);
        sTextView = (TextView) view.findViewById(R.id.tv_content);
        sTextView.setText(resId);
        return view;

    }

    /**
     * Hides the current toast but keeps the instance, so the next show call reuses it.
     */
    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
        }
    }
}
