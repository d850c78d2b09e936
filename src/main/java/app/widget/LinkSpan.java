package app.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import androidx.core.content.ContextCompat;

import com.bank.plug.admit.R;

/**
 * Marks a keyword in a text: the app's accent colour, bold, underlined when asked.
 */
public class LinkSpan extends CharacterStyle implements UpdateAppearance {
    private final int color;
    private final boolean underline;

    public LinkSpan(Context context, boolean underline) {
        // Read once here, so a later theme change does not reach existing spans.
        this.color = ContextCompat.getColor(context, R.color.style);
        this.underline = underline;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        // Fake bold keeps whatever typeface the text already uses.
        paint.setFakeBoldText(true);
        paint.setUnderlineText(underline);
    }
}
