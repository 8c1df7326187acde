/*
 * Text view that applies a font named by its first styled attribute. It loads the font from the
 * app assets and caches each loaded Typeface in a static map shared by all instances.
 */
package com.welbeTra.doubletap.lock.utils.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import app.config.ThemeIds;
import app.text.StringUtil;

import java.util.HashMap;

public class TextViewPlus extends AppCompatTextView {
    public static HashMap<String, Typeface> typefaces = new HashMap<>();

    public TextViewPlus(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, ThemeIds.ids);
        String string = obtainStyledAttributes.getString(0);
        if (string != null) {
            // The cache is keyed by the raw attribute value, so a font found only under the fonts/
            // prefix is still cached under the bare name. For example, "a.ttf" loads fonts/a.ttf
            // and is stored as "a.ttf".
            Typeface typeface = typefaces.get(string);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), string);
                    typefaces.put(string, typeface);
                } catch (Exception ignored) {
                    try {
                        typeface = Typeface.createFromAsset(context.getAssets(), StringUtil.newBuilder("fonts/").append(string).toString());
                        typefaces.put(string, typeface);
                    } catch (Exception e) {
                        Log.e("TextViewPlus", StringUtil.newBuilder("Could not get typeface: ").append(e.getMessage()).toString());
                        // Recycled here because the return skips the recycle at the end. The view
                        // keeps its default typeface.
                        obtainStyledAttributes.recycle();
                        return;
                    }
                }
            }
            setTypeface(typeface);
        }
        obtainStyledAttributes.recycle();
    }
}
