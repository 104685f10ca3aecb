package com.syrorex.gaozhongapp.screenlocker.activity.locktheme4;

import com.syrorex.gaozhongapp.screenlocker.activity.locktheme2.EditLocker2Activity;

/**
 * Editor of old theme 4 ("specialOld4"). Theme 4 has no lock screen of its own, and the old-theme
 * editors differ only in layout and lock screen, so it is theme 2's editor as it stands.
 */
public class EditLocker4Activity extends EditLocker2Activity {
}
