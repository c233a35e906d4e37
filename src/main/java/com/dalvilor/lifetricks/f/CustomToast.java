/*
 * Shows a short toast built from the custom_toast layout, with its text drawn in a font loaded
 * from the app's assets.
 */
package com.dalvilor.lifetricks.f;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvilor.lifetricks.R;

public class CustomToast {
    Typeface typeface;
    Context context;
    String fontPath="fonts/comicbd.ttf";


    /**
     * The typeface is loaded once here and reused by every showToast call.
     */
    public CustomToast(Context mContext) {
        this.context=mContext;
        typeface=Typeface.createFromAsset(mContext.getAssets(),fontPath);
    }


    /**
     * Uses the context passed in, not the one stored by the constructor, both to inflate the
     * layout and to create the toast.
     */
    public void showToast(Context mContext, String message) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View toastView = inflater.inflate(R.layout.custom_toast, null);
        TextView toastMessage = (TextView) toastView.findViewById(R.id.my_custom_toast);
        toastMessage.setText(message);
        toastMessage.setTypeface(typeface);
        Toast toast=new Toast(mContext);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
