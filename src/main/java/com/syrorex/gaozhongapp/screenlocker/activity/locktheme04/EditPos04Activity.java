package com.syrorex.gaozhongapp.screenlocker.activity.locktheme04;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme05.EditPos05Activity;

/**
 * Widget-position editor of theme 04, opened by Edit04Activity with the selected background as
 * "backUrls". Theme 04 has the same widgets as theme 05 (vertical cheer-up text), so this is theme
 * 05's editor with theme 04's clock font.
 */
public class EditPos04Activity extends EditPos05Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvTimeTitle = findViewById(R.id.tv_time_title);
        tvTimeTitle.setTypeface(Typeface.createFromAsset(getAssets(), "chappa-Black-2.ttf"));
    }
}
